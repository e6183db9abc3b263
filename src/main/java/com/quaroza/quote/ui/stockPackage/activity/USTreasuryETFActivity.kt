/*
 * Shows a US Treasury ETF list on top of GlobalETFActivity, but loads pages through
 * USTreasuryETFViewModel. The base class gets its presenter from newPresenter, which first reads
 * topicId from the intent and then returns the lazy etfPresenter. That presenter's onRefresh
 * forwards region, id, order, compare and page to viewModel.request. The observer registered in
 * onCreate then takes each result, copies totalPage back into the presenter and hands the data to
 * onGlobalETFComplete.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.presenter.GlobalEtfPresenter
import com.quaroza.quote.ui.stockPackage.viewmodel.USTreasuryETFViewModel

class USTreasuryETFActivity : GlobalETFActivity() {


    /**
     * Neither flag is reassigned in this class, so tabs stay hidden and isGlobalETF reports false.
     */
    private var showTabs = false
    private var isGlobalETF = false

    private val viewModel by viewModels<USTreasuryETFViewModel>()

    override fun getShowTabs(): Boolean {
        return showTabs
    }

    override fun getTitleString(): String {
        return ResourceUtil.getString(R.string.mobile_comm_common_bond_ustreasury_etf)
    }

    override fun isGlobalETF(): Boolean {
        return isGlobalETF
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.liveData.observe(this) {
            etfPresenter.totalPage = it.totalPage
            // The second argument is true only for page 0, so only a first-page result is flagged
            // as the start of the list.
            onGlobalETFComplete(it, etfPresenter.page == 0)
            hideActionBarProgress()
        }
    }

    override fun newPresenter(): GlobalEtfPresenter {
        // This must run before etfPresenter is first read, because the lazy block passes topicId
        // to the constructor only once; a missing extra becomes an empty string.
        topicId = intent.getStringExtra("topicId") ?: ""
        return etfPresenter
    }

    private val etfPresenter by lazy {
        object : GlobalEtfPresenter(topicId, curRegion, this@USTreasuryETFActivity, order, compare) {
            override fun onRefresh() {
                viewModel.request(this@USTreasuryETFActivity.curRegion, id, order, compare, page)
            }
        }
    }

    companion object {
        /**
         * The market defaults to "us" and is stored under package_region; topicId goes under the
         * key that newPresenter reads.
         */
        @JvmStatic
        fun startThisActivity(context: Context, market: String = "us", topicId: String) {
            val intent = Intent(context, USTreasuryETFActivity::class.java)
            intent.putExtra("package_region", market)
            intent.putExtra("topicId", topicId)

            Navigations.startActivity(context, intent)
        }
    }
}
