/*
 * Caches one WalletAdapter row's item view and its time, amount and state texts for reuse.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class WalletHolder {

    final WalletAdapter adapter;
    View itemView;

    TextView timeView;
    TextView amountView;
    TextView stateView;

    WalletHolder(WalletAdapter adapter){
        this.adapter = adapter;
    }
}
