/*
 * Adds a contract string and a futures flag to a caller's Intent under the keys "contract" and
 * "is_fut".
 */
package com.quaroza.stock.pnl;

import android.content.Intent;

import com.quaroza.stock.ui.BaseStockActivity;

public class BasePnlDetailActivity extends BaseStockActivity {

    public static void addExtras(Intent intent, String contract, boolean fut) {
        intent.putExtra("contract", contract);
        intent.putExtra("is_fut", fut);
    }
}
