/*
 * Gson TypeToken subclass whose getType() yields ArrayList<YXCashTicketBean>, used by
 * WalletCouponsCallBack to parse appended ticket-list pages; it keeps that callback.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXCashTicketBean;

import java.util.ArrayList;

class CouponTicketListTypeB extends TypeToken<ArrayList<YXCashTicketBean>> {
    final WalletCouponsCallBack couponCallBack;

    CouponTicketListTypeB(WalletCouponsCallBack walletCouponsCallBack) {
        couponCallBack = walletCouponsCallBack;
    }
}
