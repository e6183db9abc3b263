/*
 * Home-screen holder that inflates a placeholder layout and lazily adds one TradePortfolioView
 * with its title shown on the first portfolio emission.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import base.stock.trade.data.TradePortfolioData
import base.stock.trade.ui.R

class HomeTradePortfolioView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), Observer<TradePortfolioData> {

    init {
        inflate(context, R.layout.layout_home_holder, this)
    }

    /**
     * The emitted value is not used; adding happens only while the container has no children, so
     * further emissions are no-ops.
     */
    override fun onChanged(t: TradePortfolioData) {
        if (childCount == 0) {
            addView(TradePortfolioView(context, attrs).apply {
                setShowTitle(true)
            })
        }
    }

}
