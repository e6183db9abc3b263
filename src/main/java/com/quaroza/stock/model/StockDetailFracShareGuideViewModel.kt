package com.quaroza.stock.model

import android.graphics.RectF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quaroza.kernel.retrofit.BaseViewModel

/**
 * Shared (activity-scoped) state of the stock detail page's fractional-share guide: the trade
 * dialog publishes where its buy button is (rect, the guide's next target), and a tap on that
 * target in the guide is passed back to the dialog as a trade click (clickTrade).
 */
class StockDetailFracShareGuideViewModel : BaseViewModel() {

    /** Screen rectangle of the trade dialog's buy button and its label. */
    val rect = createLiveData<RectF>()

    private val clickTradeEvents = ClickEvents()

    /** Fires once per doClickTrade; an observer added later does not get earlier clicks. */
    val clickTrade: LiveData<Long> = clickTradeEvents

    fun setTargetRect(rect: RectF) {
        setValue(this.rect, rect)
    }

    /** The guide's trade target was tapped: the trade dialog acts as if its buy button was. */
    fun doClickTrade() {
        clickTradeEvents.value = (clickTradeEvents.value ?: 0L) + 1
    }

    /** Click counter whose observers only see clicks made after they started observing. */
    private class ClickEvents : MutableLiveData<Long>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Long>) {
            val seen = value ?: 0L
            super.observe(owner) { count ->
                if (count != null && count > seen) observer.onChanged(count)
            }
        }
    }
}
