/*
 * Keeps typing focus on the right input while list rows are rebound. attachRowListeners wires each
 * row's three inputs. A TouchRecorder stores the touched row and view id in focusedRow and
 * focusedViewId, and a FocusWatcher copies edits into the adapter item while the input has focus.
 * Each bind clears the view's focus and posts a RestoreFocusTask for 300 ms later, which then
 * calls restoreFocus.
 */
package com.norneto.yunxiyaoxie.focus;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.common.LogActs;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.adapter.DeliverAddHelper;

public class FocusRestorer {
    /**
     * Stays -1 until a touch is recorded, so restoreFocus does nothing before the first tap.
     */
    int focusedRow = -1;
    int focusedViewId = -1;
    private BaseActivity activity;
    SimpleAdapter adapter;

    public FocusRestorer(BaseActivity activity, SimpleAdapter adapter, ListView addressGroupList){
        this.activity = activity;
        this.adapter = adapter;
    }

    private void attachViewListeners(int position, TextView biew){
        biew.setOnTouchListener(new TouchRecorder(this, position));

        FocusWatcher focusWatcher = new FocusWatcher(this, position,biew.getId());
        biew.setOnFocusChangeListener(focusWatcher);

        biew.clearFocus();
        biew.postDelayed(new RestoreFocusTask(this, position, biew), 300);
    }

    public void restoreFocus(int position, TextView view) {
        // Example: after the phone input of row 2 was tapped, rebinding row 2 refocuses only that
        // input and puts the cursor after its last character, so position 3 for "138".
        if (focusedRow != -1 && focusedRow == position) {
            if (focusedViewId != view.getId()) {
                return;
            }

            view.requestFocus();

            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                CharSequence text = view.getText();
                LogActs.d("CharSequence-->"+text.length());
                editText.setSelection(text.length());
            }
        }
    }

    public void attachRowListeners(DeliverAddHelper helper,int position) {
        attachViewListeners(position, helper.nameInput);
        attachViewListeners(position, helper.phoneInput);
        attachViewListeners(position, helper.addressInput);
    }
}
