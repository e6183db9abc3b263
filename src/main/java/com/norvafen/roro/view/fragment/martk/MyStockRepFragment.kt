/*
 * Hosts two MyStockRepPageFragment pages in a ViewPager2 with hand-styled US and HK tab labels. A
 * lazy-load signal from MainActivityViewModel sets lazyLoaded and activates the current page. From
 * then on, every page selection activates the selected page. A market-setting change is passed to
 * both pages. page() looks up the live fragment the pager created, so calls reach the instance
 * that is on screen.
 */
package com.norvafen.roro.view.fragment.martk

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentMyStockRepBinding
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.view.fragment.base.AppBaseFragment

/**
 * The "my holdings" tab of the market page: US and HK holdings, one MyStockRepPageFragment each.
 * Nothing loads until MarketFragment starts the lazy load (the tab is shown); then the visible page
 * loads, and each page loads when it is switched to.
 */
class MyStockRepFragment : AppBaseFragment<FragmentMyStockRepBinding>(FragmentMyStockRepBinding::inflate) {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Created once per fragment instance. After recreation the adapter may restore its own
     * fragments instead, which is why page() looks them up by tag first.
     */
    private val pages = listOf(MyStockRepPageFragment.newInstance("US"), MyStockRepPageFragment.newInstance("HK"))
    /**
     * Until the signal arrives, switching pages only restyles the tabs.
     */
    private var lazyLoaded = false

    override fun onLoad() = Unit

    override fun onInitView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        binding.tvUsStock.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tvHkStock.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
                if (lazyLoaded) page(position).onPageActivated()
            }
        })
        // The tab styles start on US to match the pager's first page.
        selectTab(0)
        mainActivityViewModel.getMyRepLazyLiveData().observe(viewLifecycleOwner) {
            lazyLoaded = true
            // Activates whichever page is showing when the signal arrives, which may already be
            // HK.
            page(binding.viewPager.currentItem).onPageActivated()
        }
        mainActivityViewModel.updateMarketSettingTypeChangeLiveData.observe(viewLifecycleOwner) {
            // Both pages are told, including one that is not on screen.
            pages.indices.forEach { page(it).onMarketSettingChanged() }
        }
    }

    private fun page(position: Int): MyStockRepPageFragment =
        childFragmentManager.findFragmentByTag("f$position") as? MyStockRepPageFragment ?: pages[position]

    private fun selectTab(position: Int) {
        // Both colours are resolved through themedColor on every call, so the tabs follow the
        // current theme.
        val selected = themedColor(R.color.mar_black)
        val normal = themedColor(R.color.verification_code)
        binding.tvUsStock.setTextColor(if (position == 0) selected else normal)
        binding.tvHkStock.setTextColor(if (position == 1) selected else normal)
        // INVISIBLE keeps the underline's space, so the labels do not shift when the selection
        // changes.
        binding.usViewLine.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        binding.hkViewLine.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
    }
}
