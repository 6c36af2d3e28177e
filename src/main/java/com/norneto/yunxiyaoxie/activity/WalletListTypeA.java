/*
 * Gson TypeToken subclass whose getType() yields ArrayList<YXWalletBean>, used by
 * WalletListCallBack for appended wallet pages; it keeps that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXWalletBean;

import java.util.ArrayList;

class WalletListTypeA extends TypeToken<ArrayList<YXWalletBean>> {
    final WalletListCallBack walletCallBack;

    WalletListTypeA(WalletListCallBack walletListCallBack) {
        walletCallBack = walletListCallBack;
    }
}
