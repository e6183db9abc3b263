/*
 * Shows the constituent-change list for a fund identified by the `symbol` and `region` extras of
 * the launching intent. Each resume issues a load request through `FundamentalModel`. The result
 * comes back as a broadcast event and is not returned from that call. The receiver registered in
 * `onCreateEventHandler` parses the message and installs a new adapter on the list.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.ConstituentChangeAdapter

import android.widget.ListView

class ETFConstituentChangeActivity : BaseStockActivity() {

    private val changeList by lazyFind<ListView>(R.id.list_constituent_change)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_etf_constituent_changes)
        setTitle(R.string.common_constituent_changes)
        setBackEnabled(true)
    }

    /**
     * Runs on every resume, so returning to the screen requests the data again. The region string
     * is converted to a `Region` before the request is made.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        val symbol = intent.getStringExtra("symbol")
        val region = intent.getStringExtra("region")
        FundamentalModel.loadUSStockETFConstituentDetailData(Region.getRegionByRegionString(region), symbol)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // This receiver is the only place the list gets data. If the event never arrives, the list
        // stays empty.
        registerEvent(Event.STOCK_DETAIL_US_ETF_CONSTITUENT_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // When parsing yields null, the previous adapter is left in place. Any earlier
                // list therefore stays visible instead of being cleared.
                val changesList = ETFConstituent.HoldChangesBean.listFromJson(IntentUtil.extractMsg(intent))
                if (changesList != null) {
                    changeList.adapter = ConstituentChangeAdapter(activity, changesList)
                }
            }
        })
    }
}
