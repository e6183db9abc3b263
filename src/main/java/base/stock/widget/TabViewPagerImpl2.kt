/*
 * Adapts a ViewPager2 to ITabViewPager, passing page events straight to the pager's own callback
 * registration.
 */
package base.stock.widget

import android.text.TextUtils

import androidx.viewpager2.widget.ViewPager2

import base.stock.tools.ResourceUtil

open class TabViewPagerImpl2(val viewPager: ViewPager2) : ITabViewPager {
    override val currentItem: Int
        get() = viewPager.currentItem

    override fun setCurrentItem(value: Int) {
        viewPager.setCurrentItem(value)
    }

    override val itemCount: Int
        get() = viewPager.adapter?.itemCount ?: 0

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles come only from adapters implementing IconTabProvider2, and any other adapter, or
        // none, yields null. An empty or null title falls back to the string of the provider's
        // title resource id.
        val provider = (viewPager.adapter as? PagerSlidingTabStrip.IconTabProvider2)?: return null
        val title = provider.getPageTitle(position)
        return if (TextUtils.isEmpty(title)) {
            ResourceUtil.getString(provider.getPageTitleResId(position))
        } else title
    }

    override fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(callback)
    }
}
