/*
 * Gson TypeToken subclass whose getType() yields ArrayList<YXCashTicketBean>, used by
 * WalletCashesCallBack to parse appended cash-list pages; it keeps that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXCashTicketBean;

import java.util.ArrayList;

class CashTicketListTypeB extends TypeToken<ArrayList<YXCashTicketBean>> {
    final WalletCashesCallBack cashCallBack;

    CashTicketListTypeB(WalletCashesCallBack walletCashesCallBack) {
        cashCallBack = walletCashesCallBack;
    }
}
