/*
 * Caches the child views of one PavilionAdapter grid cell so recycled cells can be rebound without
 * new lookups.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class PavilionHolder {

    final PavilionAdapter adapter;

    View itemView1;
    View itemView2;

    TextView grayImgView;
    TextView pavilionImgView;
    TextView pavilionNameView;

    PavilionHolder(PavilionAdapter adapter){
        this.adapter = adapter;
    }

}
