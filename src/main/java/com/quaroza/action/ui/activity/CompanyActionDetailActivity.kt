/*
 * Lists the corporate actions of one contract in a ListView under a header whose time label
 * depends on the market. onCreate decodes the contract and creates the adapter. loadDataOnCreate
 * runs both on creation and when the right refresh icon is tapped. It requests the actions through
 * FundamentalModel, receives the result via scheduleUIResumed, sorts it by date with BannerManager
 * and replaces the list rows. The progress indicator is shown once the request is scheduled and
 * hidden on both success and failure.
 */
package com.quaroza.action.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.action.ui.adapter.CompanyActionAdapter2
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R

class CompanyActionDetailActivity : BaseStockActivity() {

    private var contract: IBContract? = null
    private var actionAdapter: CompanyActionAdapter2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This key must match the one written by putExtra in the companion.
        val contractStr = intent.getStringExtra("contract")
        contract = IBContract.fromString(contractStr)

        setBackEnabled(true)
        setContentView(R.layout.activity_company_action_detail)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))
        setTitle(R.string.common_corporate_actions)

        val listView = findViewById<ListView>(R.id.list_view)
        // list header
        val headerView = layoutInflater.inflate(
            R.layout.layout_company_action_list_header,
            listView, false
        )

        val tvDate = headerView.findViewById<TextView>(R.id.tv_date)
        // With a null contract, the header keeps the layout's default date text.
        contract?.let {
            // UK uses London time, US uses ET and HK uses its own label. Any other market falls
            // back to the ET label.
            tvDate.setText(when {
                it.isUk -> R.string.common_time_london
                it.isUs -> R.string.common_timeet
                it.isHk -> R.string.mobile_comm_common_time
                else -> R.string.common_timeet
            })
        }

        // The header is added before the adapter is set, because older Android ListView versions
        // reject headers added after setAdapter.
        listView.addHeaderView(headerView)
        // list view
        actionAdapter = CompanyActionAdapter2(activity as Activity, false)
        listView.adapter = actionAdapter
    }

    override fun onClickIconRight() {
        loadDataOnCreate()
    }

    override fun loadDataOnCreate() {
        val future = FundamentalModel.loadStockCompanyAction(contract, -1)
        scheduleUIResumed(future, this)
                .whenComplete { syncActions, throwable ->
                    if (throwable != null) {
                        hideActionBarProgress()
                        return@whenComplete
                    }
                    val dataSource = BannerManager.getDateSortedActions(syncActions, contract)
                    // An empty or null result leaves the previous rows in place, so a refresh that
                    // returns nothing keeps the old list.
                    if (!CollectionUtil.isEmpty(dataSource)) {
                        // addAllAfterClear swaps the whole list. The !! assumes onCreate created
                        // the adapter before any load runs.
                        actionAdapter!!.addAllAfterClear(dataSource)
                    }
                    hideActionBarProgress()
                }
        // This is called after scheduling; the completion callback hides the indicator on both
        // paths.
        showActionBarProgress()
    }

    companion object {
        /**
         * Callers use this to set the contract extra under the key onCreate reads.
         */
        fun putExtra(intent: Intent, contract: IBContract) {
            intent.putExtra("contract", IBContract.toString(contract))
        }
    }
}
