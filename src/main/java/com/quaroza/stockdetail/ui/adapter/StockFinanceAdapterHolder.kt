/*
 * Builds the adapters for a two-part finance table: a fixed left column of row labels and one
 * right-side column adapter per reporting page of a StockFinanceData.Tab. update rebuilds the body
 * adapters on every call. It refreshes the date header rows only when contract.isCn() is false.
 * clear empties the left adapters and both per-page lists.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData
import com.quaroza.stockdetail.R

class StockFinanceAdapterHolder(val context: Context, val contract: IBContract) {
    /**
     * The three date row labels, in the same order as the three cells built per page in update:
     * start date, end date, latest disclosure date.
     */
    val leftHeaderList = listOf(
        StockFinanceData.Header(ResourceUtil.getString(R.string.common_start_date_1), false, false),
        StockFinanceData.Header(ResourceUtil.getString(R.string.common_end_date), false, false),
        StockFinanceData.Header(
            ResourceUtil.getString(R.string.common_latest_disclosure_date),
            false,
            false
        )
    )

    val leftHeadAdapter = StockFinanceTableHeadAdapter(context)
    val leftBodyAdapter = StockFinanceTableHeadAdapter(context)

    /**
     * Entry i of each list belongs to tab.pages[i]; update rebuilds both lists in page order.
     */
    val rightHeaderAdapterList = ArrayList<StockFinanceTablePageAdapter>()
    val rightBodyAdapterList = ArrayList<StockFinanceTablePageAdapter>()

    val defaultRightHeaderAdapter = StockFinanceTablePageAdapter(context,contract)

    fun update(
        tab: StockFinanceData.Tab
    ) {
        // When isCn() is true the header adapters are left as they were, so they keep whatever an
        // earlier update or clear left in them.
        if (!contract.isCn()) {
            leftHeadAdapter.set(leftHeaderList)

            //更新HEADER 右侧部分
            rightHeaderAdapterList.clear()
            // Each page gets a three-cell adapter holding its startDate, date and filingDate, so
            // cell k lines up with leftHeaderList[k].
            rightHeaderAdapterList.addAll(tab.pages.map { page ->
                StockFinanceTablePageAdapter(context, contract).apply {
                    addAll(
                        listOf(
                            StockFinanceData.Cell(page.startDate, false, false),
                            StockFinanceData.Cell(page.date, false, false),
                            StockFinanceData.Cell(page.filingDate, false, false)
                        )
                    )
                }
            })
        }
        //更新BODY
        leftBodyAdapter.updateData(tab.headers, contract)
        leftBodyAdapter.setOnPositionClickListener(null)

        // The list is cleared before refilling, so afterwards it has exactly tab.pages.size
        // adapters, or none for an empty tab.
        rightBodyAdapterList.clear()
        rightBodyAdapterList.addAll(tab.pages.map { page ->
            StockFinanceTablePageAdapter(context, contract).apply {
                updatePageData(page)
            }
        })
    }


    fun clear() {
        leftHeadAdapter.clear()
        leftBodyAdapter.clear()
        rightHeaderAdapterList.clear()
        rightBodyAdapterList.clear()
    }

}
