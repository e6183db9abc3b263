/*
 * Forwards each value, null included, to the view cast as a lifecycle Observer; a view that is not
 * one throws ClassCastException.
 */
package base.stock.trade.ui

import android.view.View

import androidx.lifecycle.Observer

import base.stock.trade.data.OpenAccountData

class OpenAccountObserver(
    private val view: View
) : (OpenAccountData?) -> Unit {

    override fun invoke(p1: OpenAccountData?) {
        (view as Observer<OpenAccountData?>).onChanged(p1)
    }
}
