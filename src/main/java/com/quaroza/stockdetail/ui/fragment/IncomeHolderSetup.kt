/*
 * Prepares a finance holder for the income section. It sets index type 2, binds the income layout,
 * lists three index labels and keeps the chosen period in the income keys of QuotePrefs. Unlike
 * the analysis setup, its handlers are inline lambdas. They open the finance page, record which
 * income tab was shown and send exposure and behavior tracking events.
 */
package com.quaroza.stockdetail.ui.fragment

import android.text.TextUtils
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder

internal class IncomeHolderSetup(private val fragment: CommonStockDetailFinanceFragment) :
        (AbsFinanceHolder) -> Unit {
    override fun invoke(holder: AbsFinanceHolder) {
        with(holder) {
            indexType = 2
            itemView = fragment.requireView().findViewById(R.id.layout_income)

            frag = fragment
            stockDetail = fragment.stockDetail

            indexes = listOf(R.string.mobile_comm_common_net_income, R.string.common_total_operating_income, R.string.common_op_profit)

            periodId = QuotePrefs.getIncomePeriodId()
            onPeriodSelect = QuotePrefs::setIncomePeriodId

            onDetailClick { ctx, sheet ->
                if (!TextUtils.isEmpty(sheet.type) && "product_profit_index" != sheet.type) {
                    StockDetailNavigations.startStockFinancePage(ctx, fragment.contract, sheet.type)
                    TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-利润表二级页btn")
                }
            }
            onShare { TrackUtils.onAppBehavior("标的详情页", "财务分析分享") }
            // Only 1 and 2 get their own branches. Any other value, such as 0 or an index past the
            // list, falls to the else branch.
            onIndexClick { index ->
                when (index) {
                    1 -> {
                        fragment.apply {
                            // incomeTab keeps the same label that is sent as the exposure event
                            // below, so the fragment remembers the last tab shown.
                            incomeTab = "公司-财务-利润表-营业总收入曝光"
                            // Each call passes a new empty map, so the exposure event carries no
                            // extra parameters.
                            ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-财务-利润表-营业总收入曝光", contract, mutableMapOf())
                            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-利润表-营业总收入btn")
                        }
                    }
                    2 -> {
                        fragment.apply {
                            incomeTab = "公司-财务-利润表-营业利润曝光"
                            ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-财务-利润表-营业利润曝光", contract, mutableMapOf())
                            TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-利润表-营业利润btn")
                        }
                    }
                    else -> {
                        // This fallback records the exposure but, unlike the other two branches,
                        // sends no behavior event.
                        fragment.apply {
                            incomeTab = "公司-财务-利润表-净利润曝光"
                            ContractTrackUtils.onImpressionExposure("标的详情页-公司", "公司-财务-利润表-净利润曝光", contract, mutableMapOf())
                        }
                    }
                }
            }
        }
    }
}
