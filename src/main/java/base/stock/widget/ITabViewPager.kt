package base.stock.widget

import androidx.viewpager2.widget.ViewPager2

/** What a tab strip needs of a pager, ViewPager or ViewPager2 (see TabViewPagerImpl and TabViewPagerImpl2). */
interface ITabViewPager {
    val currentItem: Int

    fun setCurrentItem(value: Int)

    val itemCount: Int

    fun getPageTitle(position: Int): CharSequence?

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback)
}
