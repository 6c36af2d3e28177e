/*
 * Gson TypeToken subclass whose getType() yields ArrayList<YXWalletBean>, used by
 * WalletListCallBack for the first wallet page; it keeps that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXWalletBean;

import java.util.ArrayList;

class WalletListTypeB extends TypeToken<ArrayList<YXWalletBean>> {
    final WalletListCallBack walletCallBack;

    WalletListTypeB(WalletListCallBack walletListCallBack) {
        walletCallBack = walletListCallBack;
    }
}
