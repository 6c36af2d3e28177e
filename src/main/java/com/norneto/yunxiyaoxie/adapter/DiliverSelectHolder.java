/*
 * Caches one picker row's views so DiliverSelectAdapter can skip lookups on recycled rows; a null
 * secondRow makes the adapter rebuild the row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class DiliverSelectHolder {
    
    View commonLabel;
    View secondRow;
    public View rowLayout;
    public TextView nameView;
    public TextView phoneView;
    public TextView codeView;
    
    final DiliverSelectAdapter adapter;

    DiliverSelectHolder(DiliverSelectAdapter adapter) {
        this.adapter = adapter;
    }

}
