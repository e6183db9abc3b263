/*
 * Shows coupon usage as a bottom-sheet dialog with one tab and page for each tab key the presenter
 * supplies. The presenter is set through newInstance before the dialog is shown. onViewCreated
 * uses it to size the sheet from the largest coupon count, then attaches the pager adapter and tab
 * strip. The adapter reads tab keys and counts from the same presenter, which is cleared in
 * onDestroy.
 */
package base.stock.trade.ui.couponlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.tools.component.AndroidUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.PagerSlidingTabStrip
import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.stock.ui.LoaderDialogFragment

class AutoInvestCouponDialogUsageFragment : LoaderDialogFragment() {

    companion object {
        fun newInstance(presenter: IAutoInvestCouponUsagePresenter?): AutoInvestCouponDialogUsageFragment {
            return AutoInvestCouponDialogUsageFragment().also {
                it.presenter = presenter
            }
        }
    }

    /**
     * Held only in this field and never put into the fragment arguments, so it must be set again
     * whenever the fragment is created.
     */
    var presenter: IAutoInvestCouponUsagePresenter? = null

    private val vAbHolder: View by lazyFind(R.id.ab_holder)

    private val pagerTabStrip2: PagerSlidingTabStrip by lazyFind(R.id.choose_coupon_card_pager_tab)
    private val viewPager2: ViewPager2 by lazyFind(R.id.choose_coupon_card_view_pager2)

    private var pagerAdapter: ChooseCouponPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewUtil.newInstance(requireContext(), R.layout.dialog_fragment_auto_invest_coupon_usage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The largest count across all tabs decides the height. With tabs of 3 and 1 coupons,
        // count is 3 and the sheet is not resized. A null presenter or empty tab list gives 0, so
        // the sheet is cut to 68% of the screen.
        val count = presenter?.tabs?.takeIf { it.isNotEmpty() }?.maxOf { presenter?.getData(it)?.count ?: 0 }
            ?: 0
        // With few coupons in every tab, limit the sheet to part of the screen height
        if (count <= 2) {
            view.layoutParams?.height = (AndroidUtil.getScreenHeight() * 0.68f).toInt()
        }

        vAbHolder.setOnClickListener {
            // Allowing state loss lets the tap dismiss the sheet even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
        pagerAdapter = ChooseCouponPagerAdapter(childFragmentManager, lifecycle)
        viewPager2.adapter = pagerAdapter
        // Runs after the adapter is set so the strip can read the page count and titles.
        pagerTabStrip2.setViewPager(viewPager2)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the adapter reports zero pages and empty titles.
        presenter = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            // A peek height of the full screen makes the sheet open fully expanded.
            behavior.peekHeight = AndroidUtil.getScreenHeight()
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    private inner class ChooseCouponPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle), PagerSlidingTabStrip.IconTabProvider2 {

        private var fragments = emptyArray<AutoInvestCouponUsageFragment?>()

        private fun cacheFragment(position: Int, fragment: AutoInvestCouponUsageFragment) {
            // Grows the cache to the current page count, filling new slots with null.
            if (fragments.size < itemCount) {
                fragments = fragments.copyOf(itemCount)
            }
            fragments[position] = fragment
        }

        override fun getItemCount() = presenter?.tabs?.size ?: 0

        override fun createFragment(position: Int): Fragment {
            // Build a new page each time the pager asks for one and keep it for this position.
            val key = presenter?.tabs?.getOrNull(position)
            val f = AutoInvestCouponUsageFragment.newInstance(key, presenter)
            cacheFragment(position, f)
            return f
        }

        /**
         * A key "A" with 2 coupons gives "A (2)". A zero count gives just "A", and a missing or
         * empty key gives an empty title.
         */
        override fun getPageTitle(position: Int): String {
            val key = presenter?.tabs?.getOrNull(position)
            if (!key.isNullOrEmpty()) {
                val num = presenter?.getData(key)?.count ?: 0
                if (num > 0) {
                    return "$key ($num)"
                }
                return key
            }
            return ""
        }
    }
}
