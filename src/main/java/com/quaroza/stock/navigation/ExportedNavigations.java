/*
 * Static pass-through helpers that open other screens of the app. Each method hands its Context,
 * and any link, title, contract or stock id, unchanged to a Navigations method. The
 * withdraw/deposit record screen is the exception and goes through ITradeNavigations.Companion.
 */
package com.quaroza.stock.navigation;

import android.content.Context;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;

class ExportedNavigations {
    public static void startInnerBrowserWithParam(Context context, String linkText, String title) {
        Navigations.startInnerBrowserWithParam(context, linkText, title);
    }

    public static void startCashPlusActivity(Context context) {
        Navigations.startCashPlusActivity(context);
    }

    public static void startFundHoldingPage(Context context) {
        Navigations.startFundHoldingPage(context);
    }

    public static void startIpoDetail(Context context, IBContract contract) {
        Navigations.startIpoDetail(context, contract);
    }

    /**
     * Opens the screen reached by Navigations.startMain; no portfolio-specific argument is passed.
     */
    public static void starPortfolioPage(Context context) {
        Navigations.startMain(context);
    }

    public static void startStockDetailByStockId(Context context, String stockId) {
        Navigations.startStockDetailByStockId(context, stockId);
    }

    public static void startCurrentWithdrawDepositRecord(Context context) {
        ITradeNavigations.Companion.startWithdrawDepositRecord(context);
    }

    public static void startOpenAccount(Context context) {
        Navigations.startOpenAccount(context);
    }
}
