/*
 * Home-screen holder that inflates a placeholder layout and, on the first emitted opportunity,
 * adds a single OpportunityView with its title shown.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Observer

import base.stock.trade.data.StockOpportunity
import base.stock.trade.ui.R

class HomeOpportunityView(context: Context, val attrs: AttributeSet?) :
        FrameLayout(context, attrs), Observer<StockOpportunity>, DefaultLifecycleObserver {

    init {
        inflate(context, R.layout.layout_home_holder, this)
    }

    /**
     * The emitted value is never read; it only triggers the lazy creation, and the childCount
     * check stops later emissions from adding duplicates.
     */
    override fun onChanged(t: StockOpportunity) {
        if (childCount == 0) {
            addView(OpportunityView(context, attrs).apply {
                setShowTitle(true)
            })
        }
    }

}
