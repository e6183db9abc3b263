/*
 * Hands each StockOpportunity, or null, to the view cast as an Observer; this throws
 * ClassCastException if the view isn't one.
 */
package base.stock.trade.ui

import android.view.View

import androidx.lifecycle.Observer

import base.stock.trade.data.StockOpportunity

class HomeOpportunityObserver(
    private val view: View
) : (StockOpportunity?) -> Unit {

    override fun invoke(p1: StockOpportunity?) {
        (view as Observer<StockOpportunity?>).onChanged(p1)
    }
}
