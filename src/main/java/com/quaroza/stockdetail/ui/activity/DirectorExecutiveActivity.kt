/*
 * Shows a stock's directors and executives in an expandable list. onCreate parses a contract from
 * the intent and requests the member data; a non-null result goes to onDataComplete. That method
 * builds a flat list of section headers, members and placeholder rows, adds a header view with the
 * stock's region, name and status, then attaches the adapter. Expanding a group collapses the
 * previously expanded one, tracked in the shared lastPosition.
 */
package com.quaroza.stockdetail.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutive
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutiveInfo
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalApi
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.DirectorExecutiveDetailAdapter

class DirectorExecutiveActivity : BaseStockActivity() {
    companion object {
        /**
         * Holds the last expanded group position, with -1 meaning none yet. Because it lives in
         * the companion object, every instance of this activity shares the same value.
         */
        var lastPosition = -1
        const val INTENT_KEY_CONTRACT = "contract"
    }
    private var contract: IBContract? = null
    private val listDirectorExecutive: ExpandableListView by lazy { findViewById<ExpandableListView>(R.id.list_detail_director_executive) }
    private val adapterList = mutableListOf<DirectorExecutiveInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_director_executive)
        setBackEnabled(true)
        setTitle(getString(R.string.common_directors_and_executives))
        // run hands the possibly null extra to IBContract.fromString as this. When contract ends
        // up null, no request is made and the list is never populated.
        contract = intent?.getStringExtra(INTENT_KEY_CONTRACT).run {
            IBContract.fromString(this)
        }
        contract?.let {
            // Only a non-null result reaches onDataComplete, and the error argument is ignored.
            FundamentalApi.requestDirectorExecutiveDetail(it.symbol, it.region.name).scheduleUIResumed(this).whenComplete { t, _ ->
                if (t != null) {
                    onDataComplete(t)
                }
            }
        }
    }

    private fun onDataComplete(directorExecutive: DirectorExecutive?){
        // 董事
        val directorTitle = ResourceUtil.getString(R.string.common_directors)
        // itemType 1 marks a section header, and itemType 2 marks a single placeholder row. The
        // placeholder is used when the list is missing or empty.
        val directorHeader = DirectorExecutiveInfo(itemType = 1, title = directorTitle)
        // Entries are appended in display order: directors header, then members or one
        // placeholder, then executives header, then members or one placeholder. For example, 2
        // directors and no executives give [header, d1, d2, header, placeholder], which is 5
        // entries.
        adapterList.add(directorHeader)
        if (directorExecutive?.data?.directors.isNullOrEmpty()) {
            val emptyDirectors = ResourceUtil.getString(R.string.common_no_directors_data)
            adapterList.add(DirectorExecutiveInfo(itemType = 2, title = emptyDirectors))
        } else {
            // The isNullOrEmpty check just failed, so the list is non-null here. withTitle is set
            // on a header only when real members follow it.
            adapterList.addAll(directorExecutive?.data?.directors!!)
            directorHeader.withTitle = true
        }

        val executivesTitle = ResourceUtil.getString(R.string.common_insiders)
        val executivesHeader = DirectorExecutiveInfo(itemType = 1, title = executivesTitle)
        adapterList.add(executivesHeader)
        if (directorExecutive?.data?.executives.isNullOrEmpty()) {
            val emptyExecutives = ResourceUtil.getString(R.string.common_no_executives_data)
            adapterList.add(DirectorExecutiveInfo(itemType = 2, title = emptyExecutives))
        } else {
            adapterList.addAll(directorExecutive?.data?.executives!!)
            executivesHeader.withTitle = true
        }

        // The parent is passed so the layout params resolve, but attach is false because
        // addHeaderView attaches the view later.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_director_executive_list_header, listDirectorExecutive, false)
        val region = view.findViewById<ImageView>(R.id.imv_director_executive_stock_region)
        val stockInfo = view.findViewById<TextView>(R.id.text_director_executive_stock_info)
        val stockStatus = view.findViewById<TextView>(R.id.txt_director_executive_stock_status)
        UIUtils.setRegionIcon(region, contract?.region)
        // This is the fallback label; it is replaced by nameCN when QuoteModel has a cached detail
        // for the contract key.
        stockInfo.text = contract?.nameAndSymbol ?: ""
        val stockDetail = QuoteModel.getStockDetail(contract?.key)
        stockDetail?.let { s ->
            var statusText: String?
            var statusColor: Int
            // Branch order sets precedence, so a suspended stock that is also delisted shows the
            // suspension label. Only a stock matching none of the flags shows the price, change
            // and change ratio joined by spaces, colored by its change color.
            when {
                s.isSuspension -> {
                    statusText = ResourceUtil.getString(R.string.common_suspension)
                    statusColor = ColorConfigs.getDefaultColor()
                }
                s.isDelisted -> {
                    statusText = ResourceUtil.getString(R.string.common_delisting)
                    statusColor = ColorConfigs.getDefaultColor()
                }
                s.isChangeCode -> {
                    statusText = ResourceUtil.getString(R.string.common_change_4)
                    statusColor = ColorConfigs.getDefaultColor()
                }
                s.isIPO -> {
                    statusText = ResourceUtil.getString(R.string.common_ipo)
                    statusColor = ColorConfigs.getDefaultColor()
                }
                else -> {
                    statusText = "${s.latestPriceString} ${s.changeString} ${s.changeRatioString}"
                    statusColor = s.changeColor
                }
            }
            stockInfo.text = s.nameCN
            with(stockStatus) {
                setTextColor(statusColor)
                text = statusText ?: ""
            }
        }


        // The header view is added before the adapter is set.
        listDirectorExecutive.addHeaderView(view)
        listDirectorExecutive.setAdapter(DirectorExecutiveDetailAdapter(this, adapterList))
        listDirectorExecutive.setOnGroupExpandListener {
            // 埋点
            TrackUtils.onAppBehavior("标的详情页", "资料Tab-切换查看成员资料")
            // 只保留一个展开的分组
            if (lastPosition != it && lastPosition != -1) {
                listDirectorExecutive.collapseGroup(lastPosition)
            }
            lastPosition = it
        }
        // expandGroup is deferred until after the list has been laid out. The expand listener also
        // fires for it, so lastPosition becomes 1.
        listDirectorExecutive.post {
            listDirectorExecutive.expandGroup(1)
        }

    }
}
