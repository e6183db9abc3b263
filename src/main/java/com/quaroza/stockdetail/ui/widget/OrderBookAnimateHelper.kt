/*
 * Keeps a one-shot flash color for each order book row key. recordUpdate compares the old and new
 * level and stores the up or down shimmer color. getAnimationColor hands the color out once and
 * removes it.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.stock.BaseUIPrefs

import java.util.concurrent.ConcurrentSkipListMap

class OrderBookAnimateHelper {

    private val animationRecorder = ConcurrentSkipListMap<String, Int>()

    fun getAnimationColor(position: String): Int {
        // Removing the entry makes each recorded change flash only once; a key with nothing
        // recorded returns 0.
        return animationRecorder.remove(position) ?: 0
    }

    fun setAnimationColor(position: String, color: Int) {
        animationRecorder[position] = color
    }

    /**
     * A price change takes precedence, and volume is compared only when prices are equal; when
     * both match, nothing is stored and any earlier color is kept. For example, price 10.0 to 10.5
     * gives a diff of 0.5 and the up color, while the same price with volume 300 to 200 gives the
     * down color.
     */
    fun recordUpdate(oldData: MarketAskBidTape.Item?, newData: MarketAskBidTape.Item?, pos: String) {
        if (oldData == null || newData == null) return
        if (oldData?.price != newData?.price) {
            recordChange(newData.price - oldData.price, pos)
        } else if (oldData?.volume != newData?.volume) {
            recordChange((newData.volume - oldData.volume).toDouble(), pos)
        }
    }

    private fun recordChange(diff: Double, pos: String) {
        when {
            diff > 0 -> animationRecorder[pos] = BaseUIPrefs.getPortfolioShimmerColor(true)
            diff < 0 -> animationRecorder[pos] = BaseUIPrefs.getPortfolioShimmerColor(false)
        }
    }


    fun clearAni() {
        animationRecorder.clear()
    }
}
