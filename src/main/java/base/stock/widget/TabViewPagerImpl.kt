/*
 * Adapts a classic ViewPager to ITabViewPager, reading the page count and titles from its adapter
 * and forwarding page events to ViewPager2-style callbacks.
 */
package base.stock.widget

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class TabViewPagerImpl(val viewPager: ViewPager) : ITabViewPager {
    override val currentItem: Int
        get() = viewPager.currentItem

    override fun setCurrentItem(value: Int) {
        viewPager.setCurrentItem(value)
    }

    /**
     * With no adapter set there are zero items, and getPageTitle likewise returns null.
     */
    override val itemCount: Int
        get() = viewPager.adapter?.count ?: 0

    override fun getPageTitle(position: Int): CharSequence? {
        return viewPager.adapter?.getPageTitle(position)
    }

    override fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        // Each call adds a new wrapping listener, so registering one callback twice delivers every
        // event to it twice.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                callback.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                callback.onPageScrollStateChanged(state)
            }
        })
    }
}
