/*
 * Fetches lifecycle detail for one contract and publishes it to the screen through live data,
 * along with the data for an explanation table. The table has a fixed column of row labels, built
 * once at construction. It also has one value column per underlying, built from each successful
 * response. A 404 failure shows a toast and sets a flag asking the page to finish. Two nested
 * enums map string keys from the data to display text.
 */
package base.stock.trade.ui.fcn.viewmodel

import android.content.Context
import android.text.TextUtils

import base.stock.tiger.trade.data.FCNLifeCycleDetail
import base.stock.tiger.trade.data.UnderlyingInfo
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.adapter.FCNExplanationListItem

import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.utils.api
import com.quaroza.stock.navigation.IOrderNavigations

class FCNLifeCycleDetailViewModel : BaseViewModel() {

    val fcnLifeCycleDetailData = createLiveData<FCNLifeCycleDetail?>()
    val fcnExplanationLeftData = createLiveData<List<FCNExplanationListItem>?>()
    /**
     * Holds one inner list per underlying. Each inner list has eight items, aligned row by row
     * with the eight labels in fcnExplanationLeftData.
     */
    val fcnExplanationPagerData = createLiveData<List<List<FCNExplanationListItem>>?>()
    val finishPageAction = createLiveData<Boolean>(false)

    init {
        // The labels do not depend on the network, so they are posted in init and are available
        // before any request completes.
        postValue(fcnExplanationLeftData, explanationLeftData())
    }

    fun getFCNLifeCycleTotalAsset(contractId: Long) {
        api {
            request { TradeOmniApi.getFCNLifeCycleDetailData(contractId) }
            // A response with null data does not take the success path, so observers never receive
            // a null detail from here.
            isSuccess { it.data != null }
            onSuccess {
                postValue(fcnLifeCycleDetailData, it.data)
                // A null underlyingInfos gives an empty pager list rather than null.
                postValue(fcnExplanationPagerData, explanationPagerData(it.data?.underlyingInfos))
            }
            onFail {
                // No lifecycle data for this contract: notify and close the page
                if (it.code == 404) {
                    Toasts.show(R.string.mobile_comm_common_fcn_lifecycle_no_data)
                    postValue(finishPageAction, true)
                }
            }
        }
    }

    fun startOrderDetailActivity(context: Context, orderId: Long?) {
        // Rapid repeated taps are dropped by the fast-click check, and a null orderId does
        // nothing.
        if (ViewUtil.isFastClick().not() && orderId != null) {
            IOrderNavigations.startOrderDetail(context, orderId)
        }
    }

    private fun explanationLeftData(): List<FCNExplanationListItem> {
        return mutableListOf<FCNExplanationListItem>().also {
            it.add(FCNExplanationListItem.fromResource(0, R.string.mobile_comm_common_symbol))
            it.add(FCNExplanationListItem.fromResource(0, R.string.mobile_comm_common_lastest_market_close_price))
            it.add(FCNExplanationListItem.fromResource(0, R.string.mobile_comm_common_relative_price))
            // Items created with 1 carry a second label line. They line up with the pager rows
            // whose items set a bottom value, so the order here must match explanationPagerData.
            it.add(FCNExplanationListItem.fromResource(1, R.string.mobile_comm_common_knockout_price, R.string.mobile_comm_common_absolute_value))
            it.add(FCNExplanationListItem.fromResource(0, R.string.mobile_comm_common_knockout_event_result))
            it.add(FCNExplanationListItem.fromResource(0, R.string.mobile_comm_common_knockin_event_result))
            it.add(FCNExplanationListItem.fromResource(1, R.string.mobile_comm_common_initial_price, R.string.mobile_comm_common_absolute_value))
            it.add(FCNExplanationListItem.fromResource(1, R.string.mobile_comm_common_strike_price, R.string.mobile_comm_common_absolute_value))
        }
    }

    /**
     * Two underlyings yield two lists of eight items each. An empty input list yields an empty
     * result.
     */
    internal fun explanationPagerData(underlyingInfos: List<UnderlyingInfo>?): List<List<FCNExplanationListItem>> {
        return if (underlyingInfos == null) {
            emptyList()
        } else {
            return mutableListOf<List<FCNExplanationListItem>>().apply {
                underlyingInfos.forEach { item ->
                    mutableListOf<FCNExplanationListItem>().let {
                        it.add(FCNExplanationListItem(0, top = item.symbol))
                        it.add(FCNExplanationListItem(0, top = item.latestPriceString))
                        it.add(FCNExplanationListItem(0, top = item.relativePriceString))
                        it.add(FCNExplanationListItem(1, top = item.knockOutPercentageString, bottom = item.knockOutPriceAbsoluteValue))
                        // The knock-out result keeps its own colour from the underlying and passes
                        // it as topColor.
                        it.add(FCNExplanationListItem(0, top = item.koEventResultString, topColor = item.koEventResultColor))
                        // The knock-in row always shows "--" for every underlying, whatever the
                        // data holds.
                        it.add(FCNExplanationListItem(0, top = "--"))
                        it.add(FCNExplanationListItem(1, top = item.initialPercentageString, bottom = item.initialPriceAbsoluteValue))
                        it.add(FCNExplanationListItem(1, top = item.strikePercentageString, bottom = item.strikePriceAbsoluteValue))
                        add(it)
                    }
                }
            }
        }
    }

    /**
     * Each text is read through ResourceUtil once, when the enum constants are initialised, not on
     * every lookup. NA and MIX resolve to the same string.
     */
    enum class SettlementType(val key: String, val text: String) {
        CASH("CASH", ResourceUtil.getString(R.string.mobile_comm_common_cash_balance)),
        ENTITY("ENTITY", ResourceUtil.getString(R.string.mobile_comm_common_updating)),
        NA("NA", ResourceUtil.getString(R.string.common_22)),
        MIX("MIX", ResourceUtil.getString(R.string.common_22));

        companion object {
            /**
             * The key must match exactly, case included. For example, "CASH" gives CASH, while
             * "cash", an unknown key, null or "" all give null.
             */
            fun getValue(key: String?): SettlementType? {
                if (TextUtils.isEmpty(key)) return null

                for (value in values()) {
                    if (value.key == key) {
                        return value
                    }
                }
                return null
            }
        }
    }

    enum class OrderType(val key: String, val text: String) {
        MOC("MOC", ResourceUtil.getString(R.string.mobile_comm_common_market_close)),
        NA("NA", ResourceUtil.getString(R.string.common_22));

        companion object {
            /**
             * Uses the same rules as SettlementType.getValue. For example, "MOC" gives MOC, and
             * any other non-"NA" key gives null.
             */
            fun getValue(key: String?): OrderType? {
                if (TextUtils.isEmpty(key)) return null

                for (value in values()) {
                    if (value.key == key) {
                        return value
                    }
                }
                return null
            }
        }
    }
}
