/*
 * Logs an app-behavior event for a cash-flow index selection; only values 1 and 2 are tracked,
 * each with its own label, and any other value logs nothing.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.utils.TrackUtils

object CashIndexClickAction : (Int) -> Unit {

    override fun invoke(it: Int) {
        when(it) {
            1 -> {
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-投资现金流btn")
            }
            2 -> {
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-筹资现金流btn")
            }
        }
    }

}
