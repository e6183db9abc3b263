/*
 * A panel that shows one of three broker data tables in a single ListView, picked by the position
 * of a SingleChoiceView. Choosing position 0, 1 or 2 fires the choice listener, which swaps the
 * list header, adapter, empty view, settlement date and unit label for that table. setContract
 * must run before any table is drawn, because it builds the three adapters that the listener
 * dereferences with !!. The three data properties only store their value and redraw when their own
 * table is the one on screen, so data for hidden tables is shown the next time its position is
 * chosen.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationHolding
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionChange
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionRatio
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.PositionChangeAdapter
import com.quaroza.stockdetail.ui.adapter.PositionRatioAdapter
import com.quaroza.stockdetail.ui.adapter.TrendAdapter

class HKBrokerHoldingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var singleChoice: SingleChoiceView
    private lateinit var list: ListView
    private lateinit var emptyView: View
    private lateinit var settlementDay: TextView
    private lateinit var unitsTenThousand: TextView
    private var contract: IBContract? = null

    /**
     * Holding data belongs to position 1, so the list is rebuilt only while that position is
     * selected; otherwise the value just waits for the next switch.
     */
    var hKOrganizationHolding: HKOrganizationHolding? = null
        set(value) {
            field = value
            if (singleChoice.isSelectPos(1)) {
                singleChoice.reselect()
            }
        }
    var hKOrganizationPositionChange: HKOrganizationPositionChange? = null
        set(value) {
            field = value
            if (singleChoice.isSelectPos(0)) {
                singleChoice.reselect()
            }
        }
    var hKOrganizationPositionRatio: HKOrganizationPositionRatio? = null
        set(value) {
            field = value
            if (singleChoice.isSelectPos(2)) {
                singleChoice.reselect()
            }
        }

    /**
     * All three stay null until setContract creates them; getPositionChangePeriod and
     * setSelectedPeriod check for that case.
     */
    private var positionChangeAdapter: PositionChangeAdapter? = null
    private var positionRatioAdapter: PositionRatioAdapter? = null
    private var trendAdapter: TrendAdapter? = null

    init {
        init(context)
        // The frame keeps focus itself, so none of the inflated children can take it.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_hk_stock_broker_hold, this)
        settlementDay = view.findViewById(R.id.tv_settlement_day)
        singleChoice = view.findViewById(R.id.single_choice)
        emptyView = view.findViewById(R.id.layout_empty_view)
        list = view.findViewById(R.id.list)
        unitsTenThousand = view.findViewById(R.id.tv_unit_ten_thousand)
        // The unit label is shown only by position 0 when it has data.
        unitsTenThousand.invisible()

        // Label order must match the when branches below: index 0 is position change, 1 is holding
        // trend, 2 is position ratio.
        singleChoice.setData(listOf(ResourceUtil.getString(R.string.common_position_3),
                ResourceUtil.getString(R.string.common_holding_),
                ResourceUtil.getString(R.string.common_position)))

        singleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                when (pos) {
                    0 -> {
                        if (byUser) {
                            TrackUtils.onAppBehavior("标的详情页", "经纪商-增仓/减仓")
                        }
                        resetHeaderView()
                        // Unlike the other two branches, this header is added before the data
                        // check, so it stays visible above the empty view.
                        list.addHeaderView(positionChangeAdapter!!.headerView)
                        // Both lists are emptied first so an empty or null item cannot leave the
                        // previous contract's rows on screen.
                        positionChangeAdapter?.setIncrease(ArrayList())
                        positionChangeAdapter?.setDecrease(ArrayList())
                        val item = hKOrganizationPositionChange?.item
                        if (item != null && !item.isEmpty()) {
                            // A non-empty item is taken to carry both lists and a period; a null
                            // among them throws here.
                            positionChangeAdapter?.setIncrease(item.increaseItems!!)
                            positionChangeAdapter?.setDecrease(item.decreaseItems!!)
                            positionChangeAdapter?.period = item.period!!
                            emptyView.gone()
                            unitsTenThousand.visible()
                        } else {
                            unitsTenThousand.invisible()
                            emptyView.visible()
                        }
                        list.adapter = positionChangeAdapter
                        positionChangeAdapter?.notifyDataSetChanged()
                        // Dashes become slashes, so "yyyy-MM-dd" shows as "yyyy/MM/dd"; with no
                        // item the text is set to null.
                        settlementDay.text = hKOrganizationPositionChange?.item?.date?.replace("-", "/")
                    }
                    1 -> {
                        if (byUser) {
                            TrackUtils.onAppBehavior("标的详情页", "经纪商-持股变化")
                        }
                        resetHeaderView()
                        // Cleared before the check so an empty result shows only the empty view,
                        // not old rows.
                        trendAdapter!!.clear()
                        val item = hKOrganizationHolding?.item
                        if (item != null && !item.isEmpty()) {
                            list.addHeaderView(trendAdapter!!.headerView)
                            trendAdapter!!.addAll(item.items)
                            emptyView.gone()
                        } else {
                            emptyView.visible()
                        }
                        list.adapter = trendAdapter
                        settlementDay.text = hKOrganizationHolding?.item?.date?.replace("-", "/")
                        unitsTenThousand.invisible()
                    }
                    2 -> {
                        if (byUser) {
                            TrackUtils.onAppBehavior("标的详情页", "经纪商-仓位占比")
                        }
                        resetHeaderView()
                        positionRatioAdapter!!.clear()
                        val item = hKOrganizationPositionRatio?.item
                        if (item != null && !item.isEmpty()) {
                            list.addHeaderView(positionRatioAdapter!!.headerView)
                            // Bars may use up to 45% of the list width, e.g. 1000 px gives 450 px;
                            // before the list is measured this is 0.
                            positionRatioAdapter!!.barMaxWidth = (list.measuredWidth * 0.45f).toInt()
                            positionRatioAdapter!!.addAll(item.brokerPositions)
                            emptyView.gone()
                        } else {
                            emptyView.visible()
                        }
                        list.adapter = positionRatioAdapter
                        settlementDay.text = hKOrganizationPositionRatio?.item?.date?.replace("-", "/")
                        unitsTenThousand.invisible()
                    }
                }
            }

        })
    }

    /**
     * Removes every table's header so that each branch can add exactly one without headers
     * stacking across switches.
     */
    private fun resetHeaderView() {
        list.removeHeaderView(trendAdapter?.headerView)
        list.removeHeaderView(positionChangeAdapter?.headerView)
        list.removeHeaderView(positionRatioAdapter?.headerView)
    }

    /**
     * A null contract is ignored and leaves the current adapters and data in place. The contract
     * is cast to Contract for TrendAdapter, so it must be one. isAll only reaches
     * PositionChangeAdapter.
     */
    fun setContract(contract: IBContract?, isAll: Boolean) {
        if (contract == null) return
        this.contract = contract
        resetHeaderView()
        context.let {
            trendAdapter = TrendAdapter(it, contract as Contract)
            positionChangeAdapter = PositionChangeAdapter(it, contract, isAll)
            positionRatioAdapter = PositionRatioAdapter(it, contract)
        }
        trendAdapter!!.clear()
        positionChangeAdapter!!.clear()
        positionRatioAdapter!!.clear()
        // Each setter redraws if its position is selected, so the current table is already rebuilt
        // empty here before the final reselect below.
        hKOrganizationHolding = null
        hKOrganizationPositionRatio = null
        hKOrganizationPositionChange = null
        // Redraws the selected table with the fresh, empty adapters.
        singleChoice.reselect()
    }

    /**
     * Before setContract there is no adapter, so "day" is returned.
     */
    fun getPositionChangePeriod(): String {
        if (positionChangeAdapter == null) {
            return "day"
        }
        return positionChangeAdapter!!.period
    }

    fun setSelectedTab(tab: Int) {
        singleChoice.setSelectedPos(tab)
    }

    fun reselect() {
        singleChoice.reselect()
    }

    /**
     * Has no effect before setContract, and a redraw of position 0 replaces it with the data
     * item's own period.
     */
    fun setSelectedPeriod(period: String) {
        positionChangeAdapter?.period = period
    }

    /**
     * Reads straight from the choice view, so it reflects the last selection whether made by the
     * user or by setSelectedTab.
     */
    val currentTab: Int
        get() = singleChoice.selectedPos
}
