/*
 * Shows one reporting period's main-business revenue rows in a list inside a SyncScrollView, with
 * the period's start, end and announcement dates above it. newInstance stores the period and names
 * as JSON in the arguments. onCreateView parses them once and passes them to updateData, which
 * fills RevenueAdapter; later updateData calls replace the rows. updateCompare sets a flag that
 * the adapter reads while binding, so rows redraw with or without the year-over-year text.
 * willShow moves the scroller to a ScrollPositionProvider's Y offset and installs its listener, so
 * provider must be set before willShow has any effect.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.Names
import com.quaroza.kernel.data.Period
import com.quaroza.kernel.data.Revenue
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.widget.SyncScrollView
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.MainBusinessUtils

class MainBusinessRightFragment : BaseLoaderFragment() {

    /**
     * These lazy lookups read rootView, so touching any of them before onCreateView assigns it
     * throws, because rootView is lateinit.
     */
    private val listRevenue : FullHeightListView by lazyFind { rootView.findViewById<FullHeightListView>(R.id.list_main_business_data) }
    private val layoutScroller : SyncScrollView by lazyFind { rootView.findViewById<SyncScrollView>(R.id.layout_scroller) }
    private val startDate : TextView by lazyFind { rootView.findViewById<TextView>(R.id.txt_start_date) }
    private val endDate : TextView by lazyFind { rootView.findViewById<TextView>(R.id.txt_end_date) }
    private val publishDate : TextView by lazyFind { rootView.findViewById<TextView>(R.id.text_publish_date) }

    private lateinit var rootView : View
    private var adapter : RevenueAdapter? = null

    private var period : Period?      = null
    private var compare: Boolean = false
    var provider : ScrollPositionProvider? = null

    companion object {
        const val INTENT_KEY_PERIOD = "period"
        const val INTENT_KEY_NAMES = "names"
        fun newInstance(period: Period, names: Names) : MainBusinessRightFragment {
            val fragment = MainBusinessRightFragment()
            val args = Bundle().apply {
                putString(INTENT_KEY_PERIOD, period.toJson())
                putString(INTENT_KEY_NAMES, names.toJson())
            }

            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        // rootView is kept once built, so the arguments are parsed and the first load runs only
        // once; later calls return the same view with its current rows.
        if (!::rootView.isInitialized) {
            rootView = ViewUtil.newInstance(context, R.layout.fragment_main_business_right)
            val period = GsonHelper.fromJson(arguments?.getString(INTENT_KEY_PERIOD), Period::class.java)
            val names = GsonHelper.fromJson(arguments?.getString(INTENT_KEY_NAMES), Names::class.java)
            // Either value may be null here; updateData skips all work when period is null.
            updateData(period = period, names = names)
        }
        return rootView
    }

    fun updateData(period: Period?, names: Names?) {
        period?.let {
            this.period = it
            startDate.text = TimeUtil.toDate(it.startDate)
            endDate.text = TimeUtil.toDate(it.endDate)
            publishDate.text = TimeUtil.toDate(it.announcementDate)

            // names is force-unwrapped, so a non-null period must always come with non-null names
            // or this throws.
            val revenueList = MainBusinessUtils.toAdapterList(it.value, names!!)
            // The first load creates the adapter and attaches it to the list; later loads clear
            // and refill the same adapter, so the list is never handed a new one.
            if (adapter == null) {
                // requireContext throws if the fragment is not attached, so updateData must only
                // run while attached.
                adapter = RevenueAdapter(requireContext())
                adapter!!.addAll(revenueList)
                listRevenue.adapter = adapter
            } else {
                adapter!!.addAllAfterClear(revenueList)
            }

        }
    }

    fun updateCompare(isChecked: Boolean) {
        this.compare = isChecked
        // compare is read in getView, so notifying the adapter rebinds the visible revenue rows
        // with the new setting.
        adapter?.notifyDataSetChanged()
    }

    fun scrollTo(x : Int, y : Int) {
        layoutScroller?.scrollTo(x, y)
    }

    interface ScrollPositionProvider {
        fun getScrollChangedListener() : SyncScrollView.OnScrollChangeListener
        fun getScrollY() : Int
    }

    fun willShow(){
        // Copying the provider's Y first and only then setting its listener makes the view start
        // at the shared offset before it reports scroll changes back.
        if(provider != null && layoutScroller != null){
            layoutScroller.scrollTo(0, provider!!.getScrollY())
            layoutScroller.setScrollChangeListener(provider!!.getScrollChangedListener())
        }
    }

    /**
     * Rows use Revenue.type: 0 is a revenue row, 1 is a 40dp blank spacer, and any other type is a
     * divider. getViewTypeCount returns 3, so the list's view recycling expects types 0 to 2.
     */
    private inner class RevenueAdapter(context : Context) : MyArrayAdapter<Revenue>(context, 0) {

        override fun getViewTypeCount() : Int {
            return 3
        }

        override fun getItemViewType(position : Int) : Int {
            return getItem(position)!!.type
        }

        override fun getView(position : Int, convertView : View?, parent : ViewGroup?) : View {
            var convertView = convertView
            when (getItemViewType(position)) {
                0 -> {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_item_main_business_revenue, parent, false)
                    }
                    val txtYoy = ViewHolder.get(convertView, R.id.txt_revenue_yoy) as TextView
                    val txtValue = ViewHolder.get(convertView, R.id.txt_revenue_value) as TextView
                    val txtPercent = ViewHolder.get(convertView, R.id.txt_revenue_percent) as TextView
                    getItem(position)?.let {
                        if (compare) {
                            txtYoy.visible()
                            // A yoy of exactly 0.0 shows "--"; value and percent below follow the
                            // same rule, so a 0.0 percent displays "--" rather than a percentage.
                            val yoy = if (it.yoy == 0.0) "--" else it.getColoredYoy()
                            txtYoy.text = yoy
                        } else {
                            // invisible rather than gone, so the row keeps the space for the yoy
                            // text when comparison is off.
                            txtYoy.invisible()
                        }
                        txtValue.text = if (it.value == 0.0) "--" else NumberUtil.doubleBigToStringWithUnit(it.value, false)
                        txtPercent.text = if (it.percent == 0.0) "--" else NumberUtil.doubleToPercentageString(it.percent)
                    }
                }
                1 -> {
                    val lp = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40f))
                    // Spacer and divider rows are built fresh on each call instead of reusing
                    // convertView.
                    convertView = View(context)
                    convertView.layoutParams = lp
                }
                else -> {
                    convertView = ViewUtil.newInstance(context, R.layout.list_item_main_business_divider)
                }
            }
            return convertView!!
        }
    }

}
