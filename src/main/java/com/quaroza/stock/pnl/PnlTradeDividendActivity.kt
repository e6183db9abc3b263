/*
 * Shows the dividend history of one contract in a pull-to-refresh list. The contract arrives as a
 * serialized string extra and is parsed in onCreate. loadData sends the request through PnlModel,
 * either at creation or when the user pulls down. The result does not come back to loadData: it
 * arrives as a broadcast event registered in onCreateEventHandler. That handler stops the refresh,
 * hands the parsed list to the adapter and shows or hides the empty view.
 */
package com.quaroza.stock.pnl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.tiger.trade.data.DividendV2
import base.stock.tiger.trade.model.PnlModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.horizontalMoveOptimized

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PnlTradeDividendActivity: BaseStockActivity() {
    companion object {
        /**
         * A null contract adds no extra, so the opened screen has nothing to request and only
         * stops its refresh.
         */
        fun newIntent(context: Context, contract: IBContract?): Intent {
            return Intent(context, PnlTradeDividendActivity::class.java).apply {
                contract?.let { contract ->
                    putExtra("contract", IBContract.toString(contract))
                }
            }
        }
    }

    private val vRefreshLayout: PtrClassicFrameLayout by lazyFind(R.id.refresh_layout)
    private val vList: RecyclerView by lazyFind(R.id.list)
    private val adapter = PnlTradeDividendAdapter()

    // Empty list
    private val couponListEmpty: View by lazyFind(R.id.layout_empty)
    private val couponListEmptyTv: TextView by lazyFind(R.id.list_data_no_text)

    private var contract: IBContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_dividends)
        setContentView(R.layout.activity_pnl_trade_dividend)

        // A missing or empty extra leaves contract null, which loadData handles by making no
        // request.
        val contractStr = intent.getStringExtra("contract")
        if (!contractStr.isNullOrEmpty()) {
            contract = IBContract.fromString(contractStr)
        }
        horizontalMoveOptimized(vRefreshLayout)

        vRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadData()
            }

            // A pull is allowed only when vList cannot scroll further up. The list is checked
            // rather than the content view passed in.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, vList, header)
            }
        })

        vList.layoutManager = LinearLayoutManager(context)
        vList.adapter = adapter

        // Places the theme's no-content drawable above the empty-state text.
        couponListEmptyTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ResourceUtil.getDrawableFromAttr(couponListEmptyTv, R.attr.commonEmptyNoContent),
                null,
                null
        )
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadData()
    }

    private fun loadData() {
        // Without a contract no request is sent, and the refresh indicator is stopped at once so
        // it does not keep spinning.
        contract?.let {
            PnlModel.requestDividendHistoryV2(it)
        } ?: kotlin.run {
            refreshComplete()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The refresh is ended before the outcome is checked, so it stops on failure too. On
        // failure the adapter keeps its previous list, and the empty view follows that list.
        registerEvent(Event.PNL_DIVIDEND_HISTORY_OMNIBUS_V2, object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshComplete()
                if (IntentUtil.isSuccess(intent)) {
                    val list = GsonHelper.listFromJson(IntentUtil.extractMsg(intent), DividendV2::class.java)
                    adapter.setDatas(list)
                }
                // itemCount includes the header row, yet it is zero only when there are no
                // dividends, so the empty view appears exactly then.
                couponListEmpty.visibleOrGone(adapter.itemCount == 0)
            }
        })
    }

    private fun refreshComplete() {
        vRefreshLayout.refreshComplete()
    }

}
