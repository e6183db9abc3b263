/*
 * Feeds the fragments in TradeFragment's list to a ViewPager2, so the page count and page order
 * follow that list.
 */
package com.norvafen.roro.view.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Viewpager2 适配器
 */
class TradeFragmentPagerAdapter(
    private val tradeFragment: TradeFragment
) : FragmentStateAdapter(tradeFragment) {
    override fun getItemCount(): Int {
        return tradeFragment.list.size
    }

    override fun createFragment(position: Int): Fragment {
        return tradeFragment.list[position]
    }
}
