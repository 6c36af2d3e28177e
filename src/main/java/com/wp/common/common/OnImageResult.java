/*
 * Shows a loaded bitmap as the background of a message dialog and resizes the dialog window and
 * its outer layout so the image keeps its aspect ratio. The width used is ToolOfDialog.width.
 * ToolOfDialog.showMessageDialog creates one of these per call and passes in the views and dialog
 * it is showing. Only onGetBitmap does any work.
 */
package com.wp.common.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.wp.common.net.core.async.SyncBitmap;
import com.norneto.yunxiyaoxie.R;

class OnImageResult implements SyncBitmap.OnGetBitmapListener {
    private LinearLayout view;
    private Activity activity;
    private Dialog dialog;
    private LinearLayout devOut;

    public OnImageResult(LinearLayout devOut, LinearLayout view, Activity activity, Dialog dialog) {
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
        this.devOut = devOut;
    }

    @Override
    public void onStart() {

    }

    @Override
    public Bitmap onDoing(Bitmap mBitmap) {
        return null;
    }

    @Override
    public void onGetBitmap(Bitmap result) {
        // Nothing is changed once the activity is finishing or no target view was given, so a late
        // result leaves a closing screen alone.
        if (view != null && activity != null && !activity.isFinishing()) {
            if (result != null) {
                float width = result.getWidth();
                float height = result.getHeight();
                // This fallback height is used when the bitmap reports a zero size. With a width
                // of 810 it is 810 * 500 / 546 = 741, which matches showMessageDialog's initial
                // content size.
                int defHeight = ToolOfDialog.width * 500 / 546;
                if (width > 0 && height > 0) {
                    // The height follows the bitmap's aspect ratio. For example, a 600 x 400
                    // bitmap at width 810 gives 400 / 600 * 810 = 540.
                    defHeight = (int) (height / width * ToolOfDialog.width);
                }
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = ToolOfDialog.width;
                    params.height = defHeight;
                    window.setAttributes(params);
                    ViewGroup.LayoutParams layoutParams = devOut.getLayoutParams();
                    layoutParams.height = defHeight;
                    layoutParams.width = ToolOfDialog.width;
                    devOut.requestLayout();
                }
                view.setBackgroundDrawable(new BitmapDrawable(result));
            } else {
                // A null bitmap gets the fixed drawable, and the window size stays as it was.
                view.setBackgroundResource(R.drawable.dialog_message);
            }
        }
    }
}
