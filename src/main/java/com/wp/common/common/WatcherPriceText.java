/*
 * Keeps an EditText's text within an optional length cap and, when price limiting is on, in a
 * price-like shape, then notifies an optional listener after each change. Corrections happen in
 * onTextChanged, which writes a shortened or prefixed string back through editText.setText and
 * moves the cursor to its end. afterTextChanged then calls the listener with no arguments. The
 * length cap and the price switch are set from outside and read on every change.
 */
package com.wp.common.common;

import android.text.Editable;
import android.widget.EditText;

public class WatcherPriceText extends WatcherClear{
    public WatcherPriceText(EditText editText) {
        super(editText);
    }
    /**
     * Maximum character count; null, or a value of zero or less, turns the cap off.
     */
    private Integer len = null;
    /** * 是否限制价钱 */
    private boolean isPriceLimit = true;
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        System.out.println("afterTextChanged-->");
        if (onTextUpdateListener != null){
            onTextUpdateListener.onTextChange();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // The trimmed text is measured, so with len 5 the input "123456" becomes "12345".
        if(len!=null&&len.intValue()>0){
            String str = s.toString().trim();
            if(str.length()>len.intValue()){
                String str2 = str.substring(0, len.intValue());
                editText.setText(str2);
                editText.setSelection(str2.length());
            }
        }

        if(isPriceLimit){
            String str = s.toString();
            // Keeps at most two digits after the first dot: in "12.345" the dot is at index 2 and
            // three characters follow it, so the text is cut to "12.34".
            if (str.contains(".") && s.length() - 1 - str.indexOf(".") > 2) {
                s = str.subSequence(0, str.indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }

            // A lone "." becomes "0." with the cursor placed after the dot.
            if (str.trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }

            // A leading zero may only be followed by a dot: "05" is cut back to "0", while "0.5"
            // is left as is.
            if (str.startsWith("0") && str.trim().length() > 1) {
                if (!str.substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }
    }

    public void setIsPriceLimit(boolean isPriceLimit) {
        this.isPriceLimit = isPriceLimit;
    }
    public void setLengthLimit(Integer len) {
        this.len = len;
    }

    /**
     * onTextChange takes varargs, and afterTextChanged calls it with no arguments.
     */
    public interface OnTextUpdateListener{
        public void onTextChange(Object... objeObjects);
    }
    private OnTextUpdateListener onTextUpdateListener;

    public OnTextUpdateListener getOnTextUpdateListener() {
        return onTextUpdateListener;
    }
    public void setOnTextUpdateListener(OnTextUpdateListener onTextUpdateListener) {
        this.onTextUpdateListener = onTextUpdateListener;
    }
}
