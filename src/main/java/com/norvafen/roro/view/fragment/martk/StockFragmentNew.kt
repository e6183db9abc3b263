/*
 * Shows two stock pages, US at position 0 and HK at position 1, in a ViewPager2, with two tab
 * labels whose underline, weight and colour follow the selected page. The binding is inflated once
 * in onCreate and its root is handed back from every onCreateView, so the same view tree outlives
 * view recreation. lazyLoad builds a fresh adapter each time it runs, at creation and on every
 * stockLazyLiveData emission. A horizontal fling past the first or last page is passed to the
 * parent MarketFragment. onResume rebuilds the pager when the stored theme index differs from the
 * one last applied.
 */
package com.norvafen.roro.view.fragment.martk

import android.graphics.Typeface
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentStockNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.utils.TigerSdkThemeAdapter
import com.norvafen.roro.view.fragment.MarketFragment
import com.quaroza.quote.ui.market.HKStockFragment
import com.quaroza.quote.ui.market.USStockFragment
import kotlin.math.abs

class StockFragmentNew : Fragment() {

    private lateinit var binding: FragmentStockNewBinding
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Holds -1 until a theme has been applied; rebuildStockPagerIfThemeChanged compares the stored
     * index against it.
     */
    private var appliedTigerThemeIndex = -1
    /**
     * Keeps the tabs in step with swipes as well as taps; lazyLoad reuses this one instance so
     * that it can unregister it before registering again.
     */
    private val stockPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateTabUi(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the binding already exists when onCreateView returns its
        // root.
        init()
        lazyLoad()
    }

    private fun init() {
        binding = FragmentStockNewBinding.inflate(layoutInflater)
    }

    // 懒加载
    private fun lazyLoad() {
        LogD(this,"lazy页面懒加载 StockFragmentNew 加载数据...")
        // Records the applied index before the adapter is built, because the adapter's item ids
        // depend on it.
        val themeIndex = applyTigerSdkTheme()
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.adapter = createStockPagerAdapter(themeIndex)
        // Unregistering first means repeated lazyLoad calls leave only one registration.
        binding.viewPager.unregisterOnPageChangeCallback(stockPageChangeCallback)
        binding.viewPager.registerOnPageChangeCallback(stockPageChangeCallback)
        installPagerSwipeBridge()
        binding.tvUsStock.setOnClickListener { switchStockPage(0) }
        binding.tvHkStock.setOnClickListener { switchStockPage(1) }
        // The tabs are synced by hand because the callback is not guaranteed to fire for the page
        // that is already current.
        updateTabUi(binding.viewPager.currentItem)
    }

    private fun switchStockPage(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
        updateTabUi(position)
    }

    /**
     * Reset in onDestroyView so the gesture bridge is installed again for a new view.
     */
    private var pagerTouchBridgeInstalled = false
    private lateinit var stockSwipeGestureDetector: GestureDetector
    /**
     * Returns false so the RecyclerView and its pages still receive every event; the listener only
     * feeds the gesture detector.
     */
    private val stockItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            stockSwipeGestureDetector.onTouchEvent(e)
            return false
        }
    }

    private fun installPagerSwipeBridge() {
        if (pagerTouchBridgeInstalled) {
            return
        }
        stockSwipeGestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // With no starting event there is no distance to measure, so the fling is
                    // ignored.
                    val start = e1 ?: return false
                    // A positive deltaX means the finger moved left. For example, start x 500 and
                    // end x 300 give deltaX 200, which clears the 120 threshold.
                    val deltaX = start.x - e2.x
                    val deltaY = start.y - e2.y
                    // Vertical or diagonal-equal flings are ignored so that vertical list
                    // scrolling on the pages never switches markets.
                    if (abs(deltaX) <= abs(deltaY)) {
                        return false
                    }
                    // Both the distance and the horizontal speed must reach their thresholds. A
                    // long but slow drag, such as 300 px at 150 px/s, is rejected.
                    if (abs(deltaX) < STOCK_SWIPE_DISTANCE_THRESHOLD ||
                        abs(velocityX) < STOCK_SWIPE_VELOCITY_THRESHOLD
                    ) {
                        return false
                    }
                    return if (deltaX > 0) {
                        handleSwipeToNext()
                    } else {
                        handleSwipeToPrevious()
                    }
                }
            })

        val swipeTouchListener = View.OnTouchListener { _, event ->
            stockSwipeGestureDetector.onTouchEvent(event)
            false
        }
        binding.root.setOnTouchListener(swipeTouchListener)
        binding.viewPager.setOnTouchListener(swipeTouchListener)
        // Deferred with post, and the child's type is checked before use, so the listener attaches
        // only when that child is the RecyclerView. This lets the detector see touches that the
        // page contents would otherwise consume.
        binding.viewPager.post {
            val child = binding.viewPager.getChildAt(0)
            if (child is RecyclerView) {
                child.removeOnItemTouchListener(stockItemTouchListener)
                child.addOnItemTouchListener(stockItemTouchListener)
            }
        }
        pagerTouchBridgeInstalled = true
    }

    private fun handleSwipeToNext(): Boolean {
        val currentItem = binding.viewPager.currentItem
        val itemCount = binding.viewPager.adapter?.itemCount ?: 0
        // Only the last page hands off to the parent; elsewhere false lets ViewPager2 page
        // normally. With two pages, currentItem 1 satisfies 1 >= 1. With no adapter, itemCount 0
        // makes the bound -1, so page 0 also hands off.
        return if (currentItem >= itemCount - 1) {
            switchToNextMarketPage()
        } else {
            false
        }
    }

    private fun handleSwipeToPrevious(): Boolean {
        val currentItem = binding.viewPager.currentItem
        // Mirror of handleSwipeToNext: only page 0 hands off to the previous market page.
        return if (currentItem <= 0) {
            switchToPreviousMarketPage()
        } else {
            false
        }
    }

    private fun switchToNextMarketPage(): Boolean {
        // Outside a MarketFragment parent the swipe is reported as unhandled.
        val marketFragment = parentFragment as? MarketFragment ?: return false
        marketFragment.switchToNextMarketPage()
        return true
    }

    private fun switchToPreviousMarketPage(): Boolean {
        val marketFragment = parentFragment as? MarketFragment ?: return false
        marketFragment.switchToPreviousMarketPage()
        return true
    }

    companion object {
        /**
         * Compared with MotionEvent coordinates in pixels and GestureDetector velocity in pixels
         * per second.
         */
        private const val STOCK_SWIPE_DISTANCE_THRESHOLD = 120
        private const val STOCK_SWIPE_VELOCITY_THRESHOLD = 200
    }
    private fun updateTabUi(position: Int) {
        // Any position other than 0 is treated as the HK tab.
        val isUsSelected = position == 0
        binding.usViewLine.visibility = if (isUsSelected) View.VISIBLE else View.GONE
        binding.hkViewLine.visibility = if (isUsSelected) View.GONE else View.VISIBLE
        binding.tvUsStock.typeface = if (isUsSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvHkStock.typeface = if (isUsSelected) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        binding.tvUsStock.setTextColor(
            themedColor(if (isUsSelected) R.color.purple_500 else R.color.mar_black)
        )
        binding.tvHkStock.setTextColor(
            themedColor(if (isUsSelected) R.color.mar_black else R.color.purple_500)
        )
    }

    private fun applyTigerSdkTheme(): Int {
        val themeIndex = TigerSdkThemeAdapter.applyStoredTheme(resources)
        appliedTigerThemeIndex = themeIndex
        return themeIndex
    }

    private fun themedColor(colorResId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorResId)
    }

    private fun createStockPagerAdapter(themeIndex: Int): ViewPagerAdapter {
        return ViewPagerAdapter(
            this,
            listOf(USStockFragment(), HKStockFragment()),
            themeIndex
        )
    }

    /**
     * With an unchanged index, the stored theme is still reapplied but the pages are kept. With a
     * changed index, a new adapter is built and the previous page is restored without animation.
     */
    private fun rebuildStockPagerIfThemeChanged() {
        val storedThemeIndex = TigerSdkThemeAdapter.resolveStoredThemeIndex(resources)
        if (storedThemeIndex == appliedTigerThemeIndex) {
            TigerSdkThemeAdapter.applyStoredTheme(resources)
            return
        }
        val currentItem = binding.viewPager.currentItem
        appliedTigerThemeIndex = TigerSdkThemeAdapter.applyStoredTheme(resources)
        binding.viewPager.adapter = createStockPagerAdapter(appliedTigerThemeIndex)
        binding.viewPager.setCurrentItem(currentItem, false)
        updateTabUi(currentItem)
    }


    /**
     * Returns the binding inflated in onCreate; the inflater and container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so each new view adds one observer that triggers lazyLoad
        // again.
        mainActivityViewModel.stockLazyLiveData.observe(viewLifecycleOwner) {
            lazyLoad()
        }
    }

    /**
     * Creates the fragments up front and returns them by index, so each adapter owns exactly one
     * US page and one HK page.
     */
    private inner class ViewPagerAdapter(
        fragment: Fragment,
        val fragments: List<Fragment>,
        private val themeIndex: Int
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

        /**
         * Ids combine the theme index with the position. A new theme therefore yields new ids, and
         * FragmentStateAdapter discards the old page fragments instead of reusing them.
         */
        override fun getItemId(position: Int): Long {
            return TigerSdkThemeAdapter.fragmentItemId(themeIndex, position)
        }

        /**
         * Must accept exactly the ids getItemId produces for the current theme; ids from an
         * earlier theme return false.
         */
        override fun containsItem(itemId: Long): Boolean {
            return fragments.indices.any { index ->
                itemId == TigerSdkThemeAdapter.fragmentItemId(themeIndex, index)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        rebuildStockPagerIfThemeChanged()
    }

    override fun onDestroyView() {
        binding.viewPager.unregisterOnPageChangeCallback(stockPageChangeCallback)
        // The view is reused after this, so clearing the flag lets installPagerSwipeBridge attach
        // its listeners again on the next lazyLoad.
        pagerTouchBridgeInstalled = false
        super.onDestroyView()
    }

}
