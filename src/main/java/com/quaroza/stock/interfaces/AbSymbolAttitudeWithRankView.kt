package com.quaroza.stock.interfaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quaroza.kernel.data.IBContract

/**
 * The community's bullish/bearish votes on a stock with their ranking, shown on the stock detail
 * page and made by the community module (ICommunityNavigations.createSymbolTrendAttitudeWithRankView).
 */
abstract class AbSymbolAttitudeWithRankView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /** The block's title. */
    abstract var title: CharSequence?

    /** Loads and shows the votes on [contract]. */
    abstract fun loadSymbolTrendAttitude(contract: IBContract?)

    /** Tapping the number of posts runs [listener]. */
    abstract fun setOnClickTweetCountListener(listener: () -> Unit)
}
