/*
 * Passes each value, null included, to the view cast as a lifecycle Observer; a view that is not
 * an Observer throws ClassCastException.
 */
package base.stock.trade.ui

import android.view.View

import androidx.lifecycle.Observer

import base.stock.trade.data.DepositAccountData

class DepositAccountObserver(
    private val view: View
) : (DepositAccountData?) -> Unit {

    override fun invoke(p1: DepositAccountData?) {
        (view as Observer<DepositAccountData?>).onChanged(p1)
    }
}
