/*
 * Builds and shows the dialogs and popup windows for one activity. These are confirm and ensure
 * prompts, a confirm prompt with a radio group, bottom sheets holding a list, a grid or two image
 * options, an image message dialog, a reward dialog and two popups. Each kind lives in its own
 * field: it is created and inflated on first use, then reused, with only its texts, listeners and
 * visibility rebound on later calls. Every show method first checks whether the activity is
 * finishing; if it is, the method clears that field and returns null without showing anything. The
 * constructor stores three quarters of the screen width in the static width, which OnImageResult
 * also reads.
 */
package com.wp.common.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.DialogCheckListAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class ToolOfDialog {
    private BaseActivity baseActivity;
    /**
     * This is the image loader that showMessageDialog hands the url and an OnImageResult to.
     */
    private SyncBitmap syncBitmap;
    private LayoutInflater inflater;
    /**
     * These are the cached dialogs. Each is null until its first show and is set back to null when
     * a show call finds the activity finishing.
     */
    private Dialog ensureDialog = null,
            confirmDialog = null,
            confirmCheckDialog = null;
    /**
     * This records the layout resource the cached ensureDialog was inflated from, so both
     * showEnsureDialog variants can tell whether the instance matches the layout they need. It is
     * 0 until the first ensure dialog is built.
     */
    private int ensureLayoutId;
    /**
     * Screen sizes are in pixels and read once in the constructor. padding is the text_20
     * dimension placed around dialog content.
     */
    private int widthFull, heightFull, padding;
    /**
     * The dialog width in pixels. It is static and package-visible so OnImageResult can read it,
     * and each new ToolOfDialog overwrites it with the value for its own display.
     */
    static int width;

    public ToolOfDialog(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        syncBitmap = SyncBitmap.create(baseActivity);
        this.inflater = (LayoutInflater) baseActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) baseActivity
                .getSystemService(Context.WINDOW_SERVICE);
        // Display sizes are pixel values. The dialog width is three quarters of the screen width,
        // for example 1080 * 3 / 4 = 810.
        widthFull = wm.getDefaultDisplay().getWidth();
        width = widthFull * 3 / 4;
        heightFull = wm.getDefaultDisplay().getHeight();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        padding = (int) baseActivity.getResources().getDimension(R.dimen.text_20);
    }

    /**
     * Dismisses every cached dialog and popup that is showing but keeps the instances, so the next
     * show call reuses them. The reward dialog is closed through dismissRewardDialog.
     */
    public void dismissDialog() {
        if (ensureDialog != null && ensureDialog.isShowing()) {
            ensureDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (confirmCheckDialog != null && confirmCheckDialog.isShowing()) {
            confirmCheckDialog.dismiss();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (checkImageDialog != null && checkImageDialog.isShowing()) {
            checkImageDialog.dismiss();
        }
        if (checkListDialog != null && checkListDialog.isShowing()) {
            checkListDialog.dismiss();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (listPop != null && listPop.isShowing()) {
            listPop.dismiss();
        }
        if (remainPop != null && remainPop.isShowing()) {
            remainPop.dismiss();
        }
        dismissRewardDialog();
    }

    Dialog checkImageDialog = null;

    /**
     * Shows a bottom sheet with two option items and a cancel button. The dismiss listener and
     * both item listeners are rebound on every call, while the cancel button is bound once at
     * creation.
     */
    public Dialog showCheckImage(DialogInterface.OnDismissListener listener,
                                 View.OnClickListener i1Listener, View.OnClickListener i2Listener) {
        if (baseActivity.isFinishing()) {
            checkImageDialog = null;
        } else {
            // On reuse the views are looked up through the dialog window, because the inflated
            // layout is not kept in a field.
            if (checkImageDialog != null) {
                checkImageDialog.setOnDismissListener(listener);
                Window dialogWindow = checkImageDialog.getWindow();
                View item1 = dialogWindow.findViewById(R.id.item1);
                View item2 = dialogWindow.findViewById(R.id.item2);
                item1.setOnClickListener(i1Listener);
                item2.setOnClickListener(i2Listener);
            } else {
                checkImageDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet);
                checkImageDialog.setCanceledOnTouchOutside(true);
                checkImageDialog.setOnDismissListener(listener);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_checkimage, null);
                // The minimum width is the full screen width, so the sheet spans the display.
                layout.setMinimumWidth(widthFull);
                WindowManager.LayoutParams params = checkImageDialog.getWindow()
                        .getAttributes();
                params.x = 0;// 设置对话框位置
                params.y = -1000;// 设置对话框位置
                // Bottom gravity pins the sheet to the lower edge of the screen.
                params.gravity = Gravity.BOTTOM;
                checkImageDialog.onWindowAttributesChanged(params);// 设置生效
                View vicancel = layout.findViewById(R.id.cancel);
                vicancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing here also fires whichever dismiss listener the last call set.
                        checkImageDialog.dismiss();
                    }
                });
                View item1 = layout.findViewById(R.id.item1);
                View item2 = layout.findViewById(R.id.item2);
                item1.setOnClickListener(i1Listener);
                item2.setOnClickListener(i2Listener);
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                checkImageDialog.setContentView(layout, layoutparams);
            }
            // show runs on both the new and the reused path.
            checkImageDialog.show();
        }
        // This is null when the activity was finishing and the shown dialog otherwise.
        return checkImageDialog;
    }

    private Dialog checkListDialog = null;

    /**
     * These convenience overloads pass null for the selected entries and for the ensure listener,
     * so the ok row is hidden.
     */
    public Dialog showCheckList(List<?> objects,
                                AdapterView.OnItemClickListener listener) {

        return showCheckList(objects, listener, null);
    }

    public Dialog showCheckList(List<?> objects,
                                AdapterView.OnItemClickListener listener, ArrayList<String> sl) {

        return showCheckList(objects, listener, sl, null);
    }

    /**
     * Shows a bottom sheet listing objects through a DialogCheckListAdapter. sl is handed to the
     * adapter as the selected entries, and listener receives item clicks. The row holding the ok
     * button appears only when ensureListener is non-null.
     */
    public Dialog showCheckList(List<?> objects,
                                AdapterView.OnItemClickListener listener, ArrayList<String> sl,
                                View.OnClickListener ensureListener) {
        if (baseActivity.isFinishing()) {
            checkListDialog = null;
        } else {
            if (checkListDialog != null) {
                Window dialogWindow = checkListDialog.getWindow();
                View okOut = dialogWindow.findViewById(R.id.okOut);
                // The ok row's visibility is set on every call, so a call without ensureListener
                // hides a row an earlier call showed.
                if (ensureListener != null) {
                    okOut.setVisibility(View.VISIBLE);
                    View ensure = dialogWindow.findViewById(R.id.ok);
                    ensure.setOnClickListener(ensureListener);
                } else {
                    okOut.setVisibility(View.GONE);
                }
                ListView lv = (ListView) dialogWindow.findViewById(R.id.listView);
                // A new adapter is built on each reuse, which replaces the previous list contents
                // and selection entirely.
                DialogCheckListAdapter adapter = new DialogCheckListAdapter(baseActivity);
                adapter.setSelectedS(sl);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(listener);
                adapter.setData(objects);
            } else {
                checkListDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet);
                checkListDialog.setCanceledOnTouchOutside(true);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_checklist, null);

                View okOut = layout.findViewById(R.id.okOut);
                if (ensureListener != null) {
                    okOut.setVisibility(View.VISIBLE);
                    View ensure = layout.findViewById(R.id.ok);
                    ensure.setOnClickListener(ensureListener);
                } else {
                    okOut.setVisibility(View.GONE);
                }

                // The sheet takes the full screen width, as the image sheet does.
                layout.setMinimumWidth(widthFull);
                WindowManager.LayoutParams params = checkListDialog.getWindow()
                        .getAttributes();
                params.x = 0;// 设置对话框位置
                params.y = -1000;// 设置对话框位置
                // The window height attribute is set to 100 here, while the content layout params
                // below wrap their content.
                params.height = 100;
                params.gravity = Gravity.BOTTOM;
                checkListDialog.onWindowAttributesChanged(params);// 设置生效

                ListView lv = (ListView) layout.findViewById(R.id.listView);
                DialogCheckListAdapter adapter = new DialogCheckListAdapter(
                        baseActivity);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(listener);
                adapter.setSelectedS(sl);
                adapter.setData(objects);
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                checkListDialog.setContentView(layout, layoutparams);
            }
            checkListDialog.show();
        }
        return checkListDialog;
    }

    private RadioGroup radioGroup;

    /**
     * Returns the checked radio button id of the confirm-check dialog, or -1 if that dialog was
     * never shown. RadioGroup also reports -1 when nothing is checked, so callers cannot tell
     * those cases apart.
     */
    public int getCheckId() {
        if (radioGroup != null) {
            return radioGroup.getCheckedRadioButtonId();
        } else {
            return -1;
        }
    }

    /**
     * Confirm prompt with a title, content, two buttons and a radio group whose choice getCheckId
     * reads afterwards. The label order here is cancel before ensure, which is the reverse of the
     * eight-argument showComfirmDialog.
     */
    public Dialog showComfirmCheckDialog(
            DialogInterface.OnDismissListener listener,
            View.OnClickListener ensureListener,
            View.OnClickListener cancelListener, String title,
            CharSequence content, String cancel, String ensure, boolean showImage) {
        if (baseActivity.isFinishing()) {
            confirmCheckDialog = null;
        } else {
            // Clears the choice left by the previous showing, so getCheckId returns -1 until the
            // user picks an option again.
            if (radioGroup != null) {
                radioGroup.clearCheck();
            }
            if (confirmCheckDialog != null) {
                confirmCheckDialog.setOnDismissListener(listener);
                Window dialogWindow = confirmCheckDialog.getWindow();
                View titleView = dialogWindow.findViewById(R.id.dialogTitle);
                // An empty or null title hides the title view; otherwise the title is shown with
                // its text.
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) dialogWindow.findViewById(R.id.dialogTitle))
                            .setText(title);
                }
                // radioGroup is looked up again from the reused window, so getCheckId reads the
                // group of the dialog now on screen.
                radioGroup = (RadioGroup) dialogWindow
                        .findViewById(R.id.olddevicerecover);

                ((TextView) dialogWindow.findViewById(R.id.dialogContent))
                        .setText(content);
                LinearLayout pad = (LinearLayout) dialogWindow
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) dialogWindow
                        .findViewById(R.id.dialogImage);
                // With the image shown, the top padding shrinks to two thirds. For example,
                // padding 30 gives 20 on top and 30 on the other sides.
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                Button eb = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                Button sb = (Button) dialogWindow.findViewById(R.id.dialogCancel);
                sb.setOnClickListener(cancelListener);
                // An empty label keeps whatever text the button already has, which on a reused
                // dialog can be a label from an earlier call.
                if (!TextUtils.isEmpty(ensure)) {
                    eb.setText(ensure);
                }
                if (!TextUtils.isEmpty(cancel)) {
                    sb.setText(cancel);
                }
            } else {
                confirmCheckDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet1);
                confirmCheckDialog.setOnDismissListener(listener);
                // Outside touches do not close this prompt.
                confirmCheckDialog.setCanceledOnTouchOutside(false);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_comfirm_check, null);
                // On first build the group comes from the freshly inflated layout, before the
                // dialog is shown.
                radioGroup = (RadioGroup) layout
                        .findViewById(R.id.olddevicerecover);
                View titleView = layout.findViewById(R.id.dialogTitle);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.dialogTitle))
                            .setText(title);
                }

                ((TextView) layout.findViewById(R.id.dialogContent))
                        .setText(content);
                Button eb = (Button) layout.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                Button sb = (Button) layout.findViewById(R.id.dialogCancel);
                sb.setOnClickListener(cancelListener);
                if (!TextUtils.isEmpty(ensure)) {
                    eb.setText(ensure);
                }
                if (!TextUtils.isEmpty(cancel)) {
                    sb.setText(cancel);
                }
                LinearLayout pad = (LinearLayout) layout
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) layout
                        .findViewById(R.id.dialogImage);
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                // The content is laid out at the shared dialog width, with a height that wraps its
                // content.
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                confirmCheckDialog.setContentView(layout, layoutparams);
            }
            confirmCheckDialog.show();
        }
        return confirmCheckDialog;
    }

    /**
     * Confirm prompt with default button labels and no image.
     */
    public Dialog showComfirmDialog(
            DialogInterface.OnDismissListener listener,
            View.OnClickListener ensureListener,
            View.OnClickListener cancelListener, String title,
            CharSequence content) {
        return showComfirmDialog(listener, ensureListener, cancelListener, title, content, false);
    }

    /**
     * Shows the confirm prompt built from alert_dialog_comfirm_layout. Every overload reuses this
     * one instance, so each call rebinds the dismiss listener, title, content, padding, image
     * visibility and both button listeners.
     */
    public Dialog showComfirmDialog(
            DialogInterface.OnDismissListener listener,
            View.OnClickListener ensureListener,
            View.OnClickListener cancelListener, String title,
            CharSequence content, String ensure, String cancel, boolean showImage) {
        if (baseActivity.isFinishing()) {
            confirmDialog = null;
        } else {
            if (confirmDialog != null) {
                confirmDialog.setOnDismissListener(listener);
                Window dialogWindow = confirmDialog.getWindow();
                View titleView = dialogWindow.findViewById(R.id.dialogTitle);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) dialogWindow.findViewById(R.id.dialogTitle))
                            .setText(title);
                }

                ((TextView) dialogWindow.findViewById(R.id.dialogContent))
                        .setText(content);
                LinearLayout pad = (LinearLayout) dialogWindow
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) dialogWindow
                        .findViewById(R.id.dialogImage);
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                Button eb = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                Button sb = (Button) dialogWindow.findViewById(R.id.dialogCancel);
                sb.setOnClickListener(cancelListener);
                // Empty labels keep the button's current text, which may come from an earlier
                // call.
                if (!TextUtils.isEmpty(cancel)) {
                    sb.setText(cancel);
                }
                if (!TextUtils.isEmpty(ensure)) {
                    eb.setText(ensure);
                }
            } else {
                // The instance is created only once; later calls take the reuse branch above,
                // whatever labels or image flag they pass.
                confirmDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet1);
                confirmDialog.setOnDismissListener(listener);
                confirmDialog.setCanceledOnTouchOutside(false);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_comfirm_layout, null);

                View titleView = layout.findViewById(R.id.dialogTitle);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.dialogTitle))
                            .setText(title);
                }

                ((TextView) layout.findViewById(R.id.dialogContent))
                        .setText(content);
                Button eb = (Button) layout.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                Button sb = (Button) layout.findViewById(R.id.dialogCancel);
                sb.setOnClickListener(cancelListener);
                if (!TextUtils.isEmpty(cancel)) {
                    sb.setText(cancel);
                }
                if (!TextUtils.isEmpty(ensure)) {
                    eb.setText(ensure);
                }
                LinearLayout pad = (LinearLayout) layout
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) layout
                        .findViewById(R.id.dialogImage);
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                confirmDialog.setContentView(layout, layoutparams);
            }
            confirmDialog.show();

        }
        return confirmDialog;
    }

    /**
     * Passes null labels, so the buttons keep their current text.
     */
    public Dialog showComfirmDialog(
            DialogInterface.OnDismissListener listener,
            View.OnClickListener ensureListener,
            View.OnClickListener cancelListener, String title,
            CharSequence content, boolean showImage) {
        return showComfirmDialog(listener, ensureListener, cancelListener, title, content, null, null, showImage);
    }

    /**
     * Passes no dismiss listener, which replaces any listener an earlier call set with null.
     */
    public Dialog showComfirmDialog(View.OnClickListener ensureListener,
                                    View.OnClickListener cancelListener, String title,
                                    CharSequence content) {
        return showComfirmDialog(null, ensureListener, cancelListener, title,
                content);
    }

    /**
     * Ensure prompt without the image.
     */
    public Dialog showEnsureDialog(DialogInterface.OnDismissListener listener,
                                   View.OnClickListener ensureListener, String title, String content) {
        return showEnsureDialog(listener, ensureListener, title, content, false);
    }

    /**
     * Single-button prompt built from alert_dialog_ensure_layout. The cached ensureDialog is
     * reused only if it was inflated from that layout. If the layout-id overload built it from
     * another layout, the old dialog is dismissed when showing and then replaced.
     */
    public Dialog showEnsureDialog(DialogInterface.OnDismissListener listener,
                                   View.OnClickListener ensureListener, String title, String content, boolean showImage) {
        if (baseActivity.isFinishing()) {
            ensureDialog = null;
        } else {
            if (ensureDialog != null && ensureLayoutId == R.layout.alert_dialog_ensure_layout) {
                ensureDialog.setOnDismissListener(listener);
                Window dialogWindow = ensureDialog.getWindow();
                // In this prompt an empty title hides the whole titleOut container, not just the
                // title text.
                View titleView = dialogWindow.findViewById(R.id.titleOut);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) dialogWindow.findViewById(R.id.dialogTitle))
                            .setText(title);
                }

                ((TextView) dialogWindow.findViewById(R.id.dialogContent))
                        .setText(content);
                LinearLayout pad = (LinearLayout) dialogWindow
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) dialogWindow
                        .findViewById(R.id.dialogImage);
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                Button eb = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
            } else {
                // A dialog built from a different layout is dismissed before the field is
                // overwritten, so it is not left showing with no reference to it.
                if (ensureDialog != null && ensureDialog.isShowing()) {
                    ensureDialog.dismiss();
                }
                // The layout is recorded before building, so later calls of either overload know
                // which layout is cached.
                ensureLayoutId = R.layout.alert_dialog_ensure_layout;
                ensureDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet1);
                ensureDialog.setOnDismissListener(listener);
                ensureDialog.setCanceledOnTouchOutside(false);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_ensure_layout, null);
                View titleView = layout.findViewById(R.id.titleOut);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.dialogTitle))
                            .setText(title);
                }
                ((TextView) layout.findViewById(R.id.dialogContent))
                        .setText(content);
                Button eb = (Button) layout.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                LinearLayout pad = (LinearLayout) layout
                        .findViewById(R.id.contentOut);
                TextView dialogImage = (TextView) layout
                        .findViewById(R.id.dialogImage);
                if (showImage) {
                    pad.setPadding(padding, padding * 2 / 3, padding, padding);
                    dialogImage.setVisibility(View.VISIBLE);
                } else {
                    dialogImage.setVisibility(View.GONE);
                    pad.setPadding(padding, padding, padding, padding);
                }
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ensureDialog.setContentView(layout, layoutparams);
            }
            ensureDialog.show();
        }
        return ensureDialog;
    }

    /**
     * Shares the ensureDialog instance with the overload above. layoutId is inflated only when no
     * instance with that layout exists yet. Once one exists, only the ensure button listener is
     * rebound.
     */
    public Dialog showEnsureDialog(View.OnClickListener ensureListener,
                                   int layoutId) {
        // Like the other show methods, a finishing activity clears the field and the method
        // returns null.
        if (baseActivity.isFinishing()) {
            ensureDialog = null;
        } else {
            // The reuse branch leaves the dismiss listener untouched, so a listener set by the
            // other overload stays active.
            if (ensureDialog != null && ensureLayoutId == layoutId) {
                Window dialogWindow = ensureDialog.getWindow();
                Button eb = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
            } else {
                if (ensureDialog != null && ensureDialog.isShowing()) {
                    ensureDialog.dismiss();
                }
                ensureLayoutId = layoutId;
                // An instance built here starts with no dismiss listener, and title, content and
                // padding keep their layout defaults.
                ensureDialog = new Dialog(baseActivity,
                        R.style.MMTheme_DataSheet1);
                ensureDialog.setCanceledOnTouchOutside(false);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        layoutId, null);
                // The given layout must contain a Button with the id dialogEnsure, because its
                // listener is bound without a null check.
                Button eb = (Button) layout.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ensureDialog.setContentView(layout, layoutparams);
            }
            ensureDialog.show();
        }
        return ensureDialog;
    }

    /**
     * Passes no dismiss listener, so null replaces any listener set earlier.
     */
    public Dialog showEnsureDialog(View.OnClickListener ensureListener, String title,
                                   String content) {
        return showEnsureDialog(null, ensureListener, title, content);
    }

    Dialog shareDialog;

    /**
     * Bottom sheet with a title, a grid backed by adapter and a cancel button. The dialog is built
     * with the given context, while the finishing check uses the activity. The title, adapter,
     * item listener and cancel listener are set on every call.
     */
    public Dialog showGridAlert(Context context, ListAdapter adapter,
                                AdapterView.OnItemClickListener listener, String title) {
        TextView type;
        TextView cancel;
        GridView view;
        if (baseActivity.isFinishing()) {
            shareDialog = null;
        } else {
            // The layout is inflated only on first use; after that the views are looked up through
            // the dialog window.
            if (shareDialog == null) {
                shareDialog = new Dialog(context,
                        R.style.MMTheme_DataSheet);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_dialog_menu_layout, null);
                layout.setMinimumWidth(10000);
                WindowManager.LayoutParams params = shareDialog.getWindow()
                        .getAttributes();
                params.x = 0;// 设置对话框位置
                params.y = -1000;// 设置对话框位置
                params.gravity = Gravity.BOTTOM;
                shareDialog.onWindowAttributesChanged(params);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setContentView(layout);
                type = (TextView) layout.findViewById(R.id.dialogTitle);
                cancel = (TextView) layout.findViewById(R.id.dialogCancel);
                view = (GridView) layout.findViewById(R.id.content_list);
            } else {
                Window dialogWindow = shareDialog.getWindow();
                type = (TextView) dialogWindow.findViewById(R.id.dialogTitle);
                cancel = (TextView) dialogWindow.findViewById(R.id.dialogCancel);
                view = (GridView) dialogWindow.findViewById(R.id.content_list);
            }
            // The title view stays visible here even for a null or empty title.
            type.setText(title);
            // A new cancel listener is attached on each call, and all it does is dismiss the
            // sheet.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            view.setAdapter(adapter);
            view.setOnItemClickListener(listener);
            shareDialog.show();
        }
        return shareDialog;
    }

    private PopupWindow listPop;

    /**
     * Shows a list in a popup right below parent, full width and wrapping its height. The popup is
     * created once, and later calls swap in the new adapter and item listener.
     */
    public PopupWindow showListPop(View parent, ListAdapter adapter,
                                   AdapterView.OnItemClickListener listener) {
        if (baseActivity.isFinishing()) {
            listPop = null;
        } else {
            ListView content_list;
            if (listPop == null) {
                listPop = new PopupWindow(baseActivity);
                listPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                listPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                listPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(
                        R.layout.alert_pop_list_layout, null);
                listPop.setContentView(layout);
                content_list = (ListView) layout.findViewById(R.id.content_list);
            } else {
                // On reuse the list is found through the popup's content view, the layout set at
                // creation.
                content_list = (ListView) listPop.getContentView().findViewById(R.id.content_list);
            }
            content_list.setAdapter(adapter);
            content_list.setOnItemClickListener(listener);
            // The touch, focus and outside-touch flags are set before every show, whether the
            // popup is new or reused.
            listPop.setTouchable(true);
            listPop.setFocusable(true);
            listPop.setOutsideTouchable(true);
            // showAsDropDown anchors the popup below parent's bottom-left corner.
            listPop.showAsDropDown(parent);
        }
        return listPop;
    }

    private Dialog messageDialog = null;

    /**
     * Shows a dialog whose background is loaded from url. Each call makes a new OnImageResult
     * bound to this dialog's bgOut and devOut views and passes it with the url to syncBitmap. That
     * listener sets the background and resizes the window when it receives the bitmap.
     */
    public Dialog showMessageDialog(DialogInterface.OnDismissListener listener, View.OnClickListener ensureListener,
                                    String url) {
        if (baseActivity.isFinishing()) {
            messageDialog = null;
        } else {
            LinearLayout devOut;
            LinearLayout bgOut;
            if (messageDialog != null) {
                messageDialog.setOnDismissListener(listener);
                Window dialogWindow = messageDialog.getWindow();
                bgOut = (LinearLayout) dialogWindow.findViewById(R.id.bgOut);
                devOut = (LinearLayout) dialogWindow.findViewById(R.id.devOut);
                Button eb = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                // On reuse only the ensure listener and the dismiss listener are rebound; the
                // content size stays at whatever the last image set.
                eb.setOnClickListener(ensureListener);
            } else {
                messageDialog = new Dialog(baseActivity, R.style.MMTheme_DataSheet2);
                messageDialog.setOnDismissListener(listener);
                messageDialog.setCanceledOnTouchOutside(true);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.alert_dialog_message, null);
                bgOut = (LinearLayout) layout.findViewById(R.id.bgOut);
                devOut = (LinearLayout) layout.findViewById(R.id.devOut);
                Button eb = (Button) layout.findViewById(R.id.dialogEnsure);
                eb.setOnClickListener(ensureListener);
                // This is the initial content size before any image arrives: width by width * 500
                // / 546, for example 810 by 741.
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, width * 500 / 546);
                messageDialog.setContentView(layout, layoutparams);
            }
            OnImageResult result = new OnImageResult(devOut, bgOut, baseActivity, messageDialog);
            syncBitmap.getBitmap(url, result);
            // show runs right after the request is handed to syncBitmap; the image sizing happens
            // whenever the listener gets the bitmap.
            messageDialog.show();
        }
        return messageDialog;
    }

    private PopupWindow remainPop;

    /**
     * Shows info in a full-width text popup at the bottom of parent's window. The content is a
     * plain TextView created in code, and its background and text are reset on every call.
     */
    public PopupWindow showRemaintPop(View parent, String info) {
        TextView content_list;
        if (baseActivity.isFinishing()) {
            remainPop = null;
        } else {
            if (remainPop == null) {
                remainPop = new PopupWindow(baseActivity);
                remainPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
                remainPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                remainPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                content_list = new TextView(baseActivity);
                remainPop.setContentView(content_list);
            } else {
                // The content view set at creation is the TextView itself, so it is cast back
                // directly.
                content_list = (TextView) remainPop.getContentView();
            }
            content_list.setBackgroundResource(R.drawable.xb_bg_corner3_blue0);
            content_list.setText(info);
            remainPop.setTouchable(true);
            remainPop.setFocusable(true);
            // Unlike listPop, this popup does not enable outside touches.
            remainPop.setOutsideTouchable(false);
            // The popup sits at the bottom of the window parent belongs to, with no offset.
            remainPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return remainPop;
    }

    private Dialog rewardDialog = null;

    /**
     * Only dismisses; the instance stays cached. dismissDialog and the reward dialog's close view
     * both call this.
     */
    public void dismissRewardDialog() {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
    }

    /**
     * Shows the reward dialog with content, yen and address texts and up to two action buttons.
     * Texts, listeners and visibility are all set on every call, so on reuse nothing from an
     * earlier call carries over except the inflated layout.
     */
    public Dialog showRewardDialog(DialogInterface.OnDismissListener listener,
                                   View.OnClickListener toVerify, View.OnClickListener ensureListener, String content, String yen, String address) {
        TextView dialogContent, dialogYen, dialogInfo;
        Button dialogEnsure;
        Button toVerifyButton;
        View rewardClose;
        if (baseActivity.isFinishing()) {
            rewardDialog = null;
        } else {
            // A new close listener is created on each call. It dismisses through
            // dismissRewardDialog, so the dismiss listener set below fires.
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissRewardDialog();
                }
            };
            if (rewardDialog != null) {
                rewardDialog.setOnDismissListener(listener);
                Window dialogWindow = rewardDialog.getWindow();
                dialogContent = (TextView) dialogWindow.findViewById(R.id.dialogContent);
                dialogYen = (TextView) dialogWindow.findViewById(R.id.dialogYen);
                dialogInfo = (TextView) dialogWindow.findViewById(R.id.dialogInfo);
                dialogEnsure = (Button) dialogWindow.findViewById(R.id.dialogEnsure);
                toVerifyButton = (Button) dialogWindow.findViewById(R.id.toVerify);
                rewardClose = dialogWindow.findViewById(R.id.rewardClose);
            } else {
                rewardDialog = new Dialog(baseActivity, R.style.MMTheme_DataSheet2);
                rewardDialog.setOnDismissListener(listener);
                rewardDialog.setCanceledOnTouchOutside(false);
                LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.alert_dialog_reward, null);
                dialogContent = (TextView) layout.findViewById(R.id.dialogContent);
                dialogYen = (TextView) layout.findViewById(R.id.dialogYen);
                dialogInfo = (TextView) layout.findViewById(R.id.dialogInfo);
                dialogEnsure = (Button) layout.findViewById(R.id.dialogEnsure);
                toVerifyButton = (Button) layout.findViewById(R.id.toVerify);
                rewardClose = layout.findViewById(R.id.rewardClose);
                rewardDialog.setContentView(layout);
            }
            // Fake bold draws the content and yen text with a synthetic bold on their paint.
            dialogContent.getPaint().setFakeBoldText(true);
            dialogContent.setText(content);
            dialogYen.getPaint().setFakeBoldText(true);
            dialogYen.setText(yen);
            dialogInfo.setText(address);
            // An empty or null address hides the info line, and any other value shows it.
            if (TextUtils.isEmpty(address)) {
                dialogInfo.setVisibility(View.GONE);
            } else {
                dialogInfo.setVisibility(View.VISIBLE);
            }
            dialogEnsure.setOnClickListener(ensureListener);
            // A null listener hides its button, so callers choose which actions appear by passing
            // null.
            if (ensureListener == null) {
                dialogEnsure.setVisibility(View.GONE);
            } else {
                dialogEnsure.setVisibility(View.VISIBLE);
            }
            toVerifyButton.setOnClickListener(toVerify);
            if (toVerify == null) {
                toVerifyButton.setVisibility(View.GONE);
            } else {
                toVerifyButton.setVisibility(View.VISIBLE);
            }
            rewardClose.setOnClickListener(closeListener);
            rewardDialog.show();
        }
        return rewardDialog;
    }
}
