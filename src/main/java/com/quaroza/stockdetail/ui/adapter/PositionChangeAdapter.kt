/*
 * Draws a two-column list of organizations whose holdings rose (left) or fell (right), each side
 * with a name, a value label and a horizontal bar scaled against the first entry of its list.
 * Callers set the two lists with setIncrease and setDecrease, which also compute each side's full
 * bar width. getView then sizes every bar as changeShares over the row-0 value times that width.
 * The header's TabBar clears both lists and loads data for the period mapped from the tab index,
 * while the period setter moves the tab to match. Tapping either half of a row opens the detail
 * screen for that side's organization.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.OneOneMap
import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.HKOrganizationPositionChange
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.navigation.IHKBrokerNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R
import java.util.ArrayList
import java.util.Objects

/**
 * Rows come from the increase and decrease lists rather than the array adapter's own items,
 * because getCount is overridden.
 */
class PositionChangeAdapter(context: Context, contractP: IBContract, all: Boolean) : MyArrayAdapter<Objects>(context, 0) {
    private var contract: IBContract = contractP
    private var isAll: Boolean = all

    private var increase: List<HKOrganizationPositionChange.ItemBean.ChangeItemsBean> = ArrayList()

    private var decrease: List<HKOrganizationPositionChange.ItemBean.ChangeItemsBean> = ArrayList()

    /**
     * Stores the list reference as given and, only when it is non-empty, recomputes the left bar
     * width from its first entry; it does not notify the list itself.
     */
    fun setIncrease(increase: List<HKOrganizationPositionChange.ItemBean.ChangeItemsBean>) {
        this.increase = increase
        if (!CollectionUtil.isEmpty(increase)) {
            // For example, a six-character label with dp2px(50f)=150 and dp2px(4f)=12 on a 1080 px
            // screen gives 540 - 150 - 72 = 318 px.
            barMaxWidthLeft = getBarMaxWidth(increase[0].changeShares.toDouble())
        }
    }

    fun setDecrease(decrease: List<HKOrganizationPositionChange.ItemBean.ChangeItemsBean>) {
        this.decrease = decrease
        if (!CollectionUtil.isEmpty(decrease)) {
            barMaxWidthRight = getBarMaxWidth(decrease[0].changeShares.toDouble())
        }
    }

    /**
     * Pixel width of a full-length left bar; 0 means not computed yet, which setBarWidthLeft tests
     * for.
     */
    private var barMaxWidthLeft = 0f

    private var barMaxWidthRight = 0f

    /**
     * Set only when row 0 is bound; every other row reuses whatever value was last stored here.
     */
    private var maxIncrease: Long = 0
    private var maxDecrease: Long = 0
    /**
     * Two-way map between tab index and period string: the tab listener reads it by index, the
     * period setter by value.
     */
    private val periodMap: OneOneMap<Int, String> = OneOneMap()

    // Half the screen width minus the space taken by the value label
    private fun getBarMaxWidth(value: Double): Float {
        // The label width is estimated at 4 dp per character of the formatted value.
        val str: String = NumberUtil.doubleBigToStringWithUnit(value, true)
        return DensityUtil.getScreenWidth() / 2F - DensityUtil.dp2px(50f) - DensityUtil.dp2px(4f) * str.length
    }

    // One row per index of the longer of the two lists
    override fun getCount(): Int {
        return increase.size.coerceAtLeast(decrease.size)
    }

    /**
     * A view is inflated and given click listeners only once, then reused. The listeners read the
     * holder's position at click time, so a recycled row opens the entry it currently shows.
     */
    override fun getView(position: Int, convertView0: View?, parent: ViewGroup): View {
        var convertView0 = convertView0
        var viewHolder: ViewHolder?
        if (convertView0 == null) {
            viewHolder = ViewHolder()
            convertView0 = LayoutInflater.from(context).inflate(R.layout.list_item_analysis_tab_position, parent, false)
            viewHolder.bind(convertView0)
            convertView0!!.tag = viewHolder
            convertView0.findViewById<View>(R.id.left).setOnClickListener(View.OnClickListener {
                // The left list can be shorter than the row count, so clicks on empty left cells
                // do nothing.
                if (viewHolder!!.position < increase.size) {
                    val bean: HKOrganizationPositionChange.ItemBean.ChangeItemsBean = increase[viewHolder!!.position]
                    // Passes the period in effect when the click happens.
                    IHKBrokerNavigations.Companion.startOrgnizationDetailActivity(context, contract as Contract, bean.orgId, bean.orgName, period)
                }
            })
            convertView0.findViewById<View>(R.id.right).setOnClickListener(View.OnClickListener {
                if (viewHolder!!.position < decrease.size) {
                    val bean: HKOrganizationPositionChange.ItemBean.ChangeItemsBean = decrease[viewHolder!!.position]
                    IHKBrokerNavigations.Companion.startOrgnizationDetailActivity(context, contract as Contract, bean.orgId, bean.orgName, period)
                }
            })
        }
        viewHolder = convertView0.tag as ViewHolder
        // Updated on every bind so the click listeners target the row now displayed.
        viewHolder.position = position
        val layoutParamsLeft: ViewGroup.LayoutParams = viewHolder.bar1!!.getLayoutParams()
        if (position < increase.size) {
            val bean1: HKOrganizationPositionChange.ItemBean.ChangeItemsBean = increase[position]
            if (position == 0) {
                maxIncrease = bean1.changeShares
            }
            // Example: maxIncrease 2,000,000, changeShares 500,000 and a 318 px width give 0.25 ×
            // 318 = 79.5, truncated to 79 px.
            layoutParamsLeft.width = (bean1.changeShares / maxIncrease.toFloat() * barMaxWidthLeft).toInt()
            viewHolder.bar1!!.setLayoutParams(layoutParamsLeft)
            viewHolder.name1!!.setText(bean1.orgName)
            viewHolder.value1!!.setText(NumberUtil.doubleBigToStringWithUnit(bean1.changeShares.toDouble(), true))
        } else {
            // Past the end of the left list, the bar collapses and the texts are cleared so a
            // recycled view shows no stale entry.
            layoutParamsLeft.width = 0
            viewHolder.name1!!.setText(R.string.empty)
            viewHolder.value1!!.setText(R.string.empty)
            viewHolder.bar1!!.setLayoutParams(layoutParamsLeft)
        }
        val layoutParamsRight: ViewGroup.LayoutParams = viewHolder.bar2!!.getLayoutParams()
        if (position < decrease.size) {
            val bean2: HKOrganizationPositionChange.ItemBean.ChangeItemsBean = decrease[position]
            if (position == 0) {
                maxDecrease = bean2.changeShares
            }
            // Same scaling as the left side, using maxDecrease and barMaxWidthRight.
            layoutParamsRight.width = (bean2.changeShares / maxDecrease.toFloat() * barMaxWidthRight).toInt()
            viewHolder.bar2!!.setLayoutParams(layoutParamsRight)
            viewHolder.name2!!.setText(bean2.orgName)
            viewHolder.value2!!.setText(NumberUtil.doubleBigToStringWithUnit(bean2.changeShares.toDouble(), true))
        } else {
            layoutParamsRight.width = 0
            viewHolder.name2!!.setText(R.string.empty)
            viewHolder.value2!!.setText(R.string.empty)
            viewHolder.bar2!!.setLayoutParams(layoutParamsRight)
        }
        return convertView0
    }

    /**
     * Reading headerView here builds the header if needed and reinstalls its tab listener before
     * the tab is moved.
     */
    var period: String = PERIOD_DAY
        set(value) {
            headerView?.findViewById<TabBar>(R.id.tab_bar)?.setCurrentTab(periodMap.getKeyByValue(value))
            field = value
        }

    /**
     * Takes a measured width less 10 px, but only when no width is set yet, then refreshes the
     * list.
     */
    private fun setBarWidthLeft(barWidthLeft: Float, convertView: View) {
        if (barMaxWidthLeft == 0f) {
            barMaxWidthLeft = barWidthLeft - 10
            // Posted to the view's queue, so the refresh runs after the current pass instead of
            // inside it.
            convertView.post(Runnable { notifyDataSetChanged() })
        }
    }

    private fun setBarWidthRight(barWidthRight: Float, convertView: View) {
        if (barMaxWidthRight == 0f) {
            barMaxWidthRight = barWidthRight - 10
            convertView.post(Runnable { notifyDataSetChanged() })
        }
    }

    /**
     * Inflated once and cached, but every read sets the tab listener again.
     */
    var headerView: View? = null
        get() {
            if (field == null) {
                field = ViewUtil.newInstance(context, R.layout.list_item_analysis_tab_position_header)
            }
            val tabBar = field!!.findViewById<TabBar>(R.id.tab_bar)
            // Switching tabs clears the lists and reloads data for the chosen period
            tabBar.setTabSelectedListener { _, pos ->
                setIncrease(ArrayList())
                setDecrease(ArrayList())
                // The widths are zeroed explicitly because the setters skip the width update for
                // empty lists.
                barMaxWidthLeft = 0f
                barMaxWidthRight = 0f
                FundamentalModel.loadHKOrganizationPositionChange(contract, isAll, periodMap.getVal(pos))
            }
            return field
        }

    /**
     * Period strings passed to the loader and used as values in periodMap.
     */
    companion object {
        const val PERIOD_DAY = "day"
        const val PERIOD_WEEK = "week"
        const val PERIOD_MONTH = "month"
        const val PERIOD_QUARTER = "quarter"
        const val PERIOD_YEAR = "year"
    }

    /**
     * Indices 0 to 4 must match the tab order in the header's TabBar.
     */
    init {
        periodMap.put(0, PERIOD_DAY)
        periodMap.put(1, PERIOD_WEEK)
        periodMap.put(2, PERIOD_MONTH)
        periodMap.put(3, PERIOD_QUARTER)
        periodMap.put(4, PERIOD_YEAR)
    }

    /**
     * Caches the six row views once per inflated view, plus the row position that the click
     * listeners read.
     */
    inner class ViewHolder {
        var name1: TextView? = null
        var bar1: View? = null
        var value1: TextView? = null
        var name2: TextView? = null
        var bar2: View? = null
        var value2: TextView? = null
        var position = 0
        /**
         * Needs a non-null view; the first !! throws otherwise.
         */
        fun bind(convertView: View?) {
            name1 = convertView!!.findViewById(R.id.tv_name_1)
            bar1 = convertView.findViewById(R.id.bar_1)
            value1 = convertView.findViewById(R.id.tv_value_1)
            name2 = convertView.findViewById(R.id.tv_name_2)
            bar2 = convertView.findViewById(R.id.bar_2)
            value2 = convertView.findViewById(R.id.tv_value_2)
        }
    }
}
