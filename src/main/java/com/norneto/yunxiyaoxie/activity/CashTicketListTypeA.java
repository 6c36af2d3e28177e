/*
 * Gson TypeToken subclass whose getType() yields ArrayList<YXCashTicketBean>, used by
 * WalletCashesCallBack to parse a first cash-list page; it keeps that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXCashTicketBean;

import java.util.ArrayList;

class CashTicketListTypeA extends TypeToken<ArrayList<YXCashTicketBean>> {
    final WalletCashesCallBack cashCallBack;

    CashTicketListTypeA(WalletCashesCallBack walletCashesCallBack) {
        cashCallBack = walletCashesCallBack;
    }
}
