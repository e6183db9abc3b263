/*
 * Shows a portfolio's orders in two tabs, funds then stocks, with its own back button in place of
 * the action bar. The adapter's title list sets both the tab count and the labels. update() fills
 * that list before the tab strip is bound, and later changes reach the strip through the
 * registered observer. Page 0 comes from the fund navigation module. Page 1 is a securities
 * OrdersFragment, kept in orderFragment.
 */
package com.quaroza.stock.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.data.SegType
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.fragment.OrdersFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.BannerView

class PortfolioOrdersActivity : BaseStockActivity() {

    companion object {
        fun newIntent(context: Context, portfolioId: Long?): Intent =
                Intent(context, PortfolioOrdersActivity::class.java).apply {
                    // The id is added only when given, so a missing id leaves the extra absent.
                    if(portfolioId != null) {
                        putExtra("portfolio_id", portfolioId)
                    }
                }
    }

    private val back: ImageView by lazyFind(R.id.orders_back)
    private val bannerView: BannerView by lazyFind(R.id.banner_tips)
    private val tabLayout: PagerSlidingTabStrip by lazyFind(R.id.orders_tab_strip)
    private val viewPager: ViewPager2 by lazyFind(R.id.orders_view_pager)
    private val adapter by quickLazy { OrdersPageAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        setContentView(R.layout.activity_portfolio_orders)
        back.setOnClickListener { finish() }
        viewPager.adapter = adapter
        // The titles must exist before setViewPager below reads the adapter. This first notify
        // happens before the observer is registered, so it does not reach the tab strip.
        adapter.update()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                tabLayout.notifyDataSetChanged()
            }
        })
        tabLayout.setViewPager(viewPager)
        // With two pages this limit keeps both alive.
        viewPager.offscreenPageLimit = 2
        ExtremeScenarioModel.bindBannerView("19", bannerView)
        setNotificationPriority(4)
    }

    private inner class OrdersPageAdapter(activity: AppCompatActivity) :
            FragmentStateAdapter(activity), PagerSlidingTabStrip.IconTabProvider2 {

        /**
         * Stays null until page 1 is created, and is replaced each time that page is recreated.
         */
        var orderFragment: OrdersFragment? = null
        private val orderFragmentTypes = mutableListOf<String>()

        fun update() {
            orderFragmentTypes.apply {
                clear()
                add(ResourceUtil.getString(R.string.mobile_comm_common_funds_orders))
                add(ResourceUtil.getString(R.string.mobile_comm_common_stocks_orders))
            }
            notifyDataSetChanged()
        }

        /**
         * Returns null for any position past the title list.
         */
        override fun getPageTitle(position: Int): String? =
                orderFragmentTypes.getOrNull(position)

        override fun getItemCount(): Int =
                orderFragmentTypes.size

        /**
         * Position 0 is the fund list, and every other position builds a securities orders page
         * with no second argument.
         */
        override fun createFragment(position: Int): Fragment =
                if (position == 0) {
                    IFundNavigations.createFundOrdersFragment()
                } else {
                    OrdersFragment.newInstance(SegType.SEC, null).also {
                        orderFragment = it
                    }
                }
    }
}
