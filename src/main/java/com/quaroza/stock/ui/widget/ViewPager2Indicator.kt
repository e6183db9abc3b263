/*
 * Drives the base dot row from a ViewPager2: the dot count is read from its adapter when the pager
 * is set, and each page selection moves the highlight.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2

/** ViewPagerIndicator for a ViewPager2: one dot per page, following its page changes. */
class ViewPager2Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewPagerIndicator(context, attrs, defStyleAttr) {

    private var pager2: ViewPager2? = null
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            select(position)
        }
    }

    fun setViewPager(pager: ViewPager2?) {
        // Unregisters from the previous pager first, so it stops moving the dots.
        pager2?.unregisterOnPageChangeCallback(callback)
        pager2 = pager
        pager?.registerOnPageChangeCallback(callback)
        setNum(pager?.adapter?.itemCount ?: 0)
        select(pager?.currentItem ?: 0)
    }
}
