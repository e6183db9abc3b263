package com.quaroza.quote.ui.widget.share

import android.content.Context
import android.util.AttributeSet

/**
 * The intraday chart drawn into trade-scene share images (price and volume of the day, with the
 * trade marks given by setTradeRecords): the shared TimeIndexChart wrapper.
 */
class StockTradeSceneShareChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TimeIndexChartShare(context, attrs, defStyleAttr)
