/*
 * Home-screen holder that inflates a placeholder layout and adds one TradeAssetsView when assets
 * data is first observed.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import base.stock.trade.data.TradeAssetsData
import base.stock.trade.ui.R

class HomeTradeAssetsView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), Observer<TradeAssetsData> {

    init {
        inflate(context, R.layout.layout_home_holder, this)
    }

    /**
     * The data is not read; the empty-container check keeps the view from being added twice.
     */
    override fun onChanged(t: TradeAssetsData) {
        if (childCount == 0) addView(TradeAssetsView(context, attrs))
    }

}
