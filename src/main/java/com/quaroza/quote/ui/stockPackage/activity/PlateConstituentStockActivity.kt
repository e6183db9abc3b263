/*
 * Hosts USChinaAndStarFragment to list a plate's constituent stocks. onCreate reads id, name and
 * region from the intent extras, then installs the fragment with the list type chosen by id and
 * the same extras as its arguments. The refresh icon forwards to the fragment's presenter, and
 * onLoadMoreFinish passes hasMore to the fragment.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone

import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.fragment.USChinaAndStarFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.TabBar

class PlateConstituentStockActivity : BaseStockActivity() {
    private val tabBarType: TabBar by lazyFind(this, R.id.tab_bar_headers)
    private val fragment: USChinaAndStarFragment = USChinaAndStarFragment()
    private var name: String? = null
    private var id: String? = null

    private var region: Region? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        // Must run before switchListType and the title assignment, since both read the fields it
        // fills.
        extractBundleExtra()
        setContentView(R.layout.activity_china_and_star_stock_list)
        tabBarType.visibleOrGone(false)
        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
        switchListType()
        title = name
    }

    private fun switchListType() {
        fragment.switchListType(id)
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.china_and_start_fragment, fragment)
                .commitAllowingStateLoss()
    }

    override fun onClickIconRight() {
        onRefresh()
    }

    private fun onRefresh() {
        showActionBarProgress()
        // If the fragment has no presenter yet, no reload is requested.
        val presenter = fragment.getPresenter()
        presenter?.onRefresh()
    }

    fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean, page: Int) {
        fragment.hasMore = hasMore
        // Page 1 counts as the first page here, so a fresh list scrolls back to the top.
        if (page == 1) {
            fragment.scrollToTopPosition()
        }
    }

    private fun extractBundleExtra() {
        val bundle = intent.extras
        if (bundle != null) {
            id = bundle.getString("id")
            name = bundle.getString("name")
            region = Region.fromString(intent.getStringExtra("package_region"))

        }
    }
}
