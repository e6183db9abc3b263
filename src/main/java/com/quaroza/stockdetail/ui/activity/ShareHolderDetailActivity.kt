/*
 * Shows one shareholder's holdings in a single stock. putExtras writes the stock symbol, name,
 * market and shareholder id/name into the launching Intent, and getExtras reads them back in
 * onCreate. loadDataOnCreate sends those fields in the owner-holder-detail request, parses the
 * "data" object, and fills three views: a non-scrolling RecyclerView of holding periods, a
 * ListView of child-company holders, and a line chart of held percent. updateLineChart reverses
 * the period list, and both its x-axis labels and its touch marker look up a period through the
 * entry's x index into that reversed list.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone

import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.data.quote.fundamental.ShareHolderData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.getShareHolderAdapter

import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

class ShareHolderDetailActivity : BaseStockActivity() {

    private var colorText = 0
    /**
     * Colour of the held-ratio line and its legend swatch. It is resolved in onCreate, so the
     * chart and legend code must run after that.
     */
    private var colorRatio = 0

    private var digits = 0
    private var symbol: String?=null
    private var name: String?=null
    private var market: String?=null
    /**
     * Stays 0L when the Intent lacks the extra, because getExtras passes the current value as the
     * default.
     */
    private var shareHolderId: Long = 0L
    /**
     * Created in onCreate. The load callback clears and refills it, so onCreate must run before
     * that callback.
     */
    private lateinit var  subHolderAdapter : SubHolderAdapter
    private val recyclerView: RecyclerView by lazyFind(R.id.list)
    private val subHolderList: ListView by lazyFind(R.id.list_sub_holders)
    private val lineChart: Chart by lazyFind(R.id.line_chart)
    private val legendView: HorizontalLegendView by lazyFind(R.id.legend)
    private val shareHolderNameView: TextView by lazyFind(R.id.share_holder_name)
    private val dateView: TextView by lazyFind(R.id.text_date)
    private val emptyView: TextView by lazyFind(R.id.empty_view)
    private val layoutSubHolder: View by lazyFind(R.id.layout_subHolder)


    /**
     * Built at construction but attached to recyclerView only after the first successful response.
     */
    private val adapter: DslAdapter<ShareHolderData.HolderListItem> = getShareHolderAdapter(true)

    /**
     * With no Intent it returns early, leaving the fields null or 0. It also writes to a view, so
     * it must follow setContentView.
     */
    private fun getExtras() {
        intent ?: return
        symbol = intent.getStringExtra(EXTRA_SYMBOL)
        name = intent.getStringExtra(EXTRA_NAME)
        market = intent.getStringExtra(EXTRA_MARKET);
        shareHolderId = intent.getLongExtra(EXTRA_SHAREHOLDER_ID, shareHolderId)
        shareHolderNameView.text =  intent.getStringExtra(EXTRA_SHAREHOLDER_NAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_details_of_shareholder)
        setContentView(R.layout.activity_share_holder_detail)
        colorText = ResourceUtil.getColorFromTheme(context, R.attr.agencyDetailHeader)
        colorRatio = ResourceUtil.getColor(R.color.agency_detail_buy)
        // The list is laid out in full inside the page, so it does not scroll by itself
        recyclerView.layoutManager = object : LinearLayoutManager(this@ShareHolderDetailActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        getExtras()
        val stockNameView = findViewById<TextView>(R.id.stock_name)
        stockNameView.text = String.format("%s(%s)", name, symbol)
        // The !! calls throw if the region has no icon resource. setBounds is required because
        // setCompoundDrawables draws the drawable with the bounds it already has.
        val iconId = UIUtils.getRegionImageRes(Region.getRegionBySymbol(symbol))
        val icon = ResourceUtil.getDrawable(iconId!!)
        icon!!.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        stockNameView.setCompoundDrawables(icon, null, null, null)
        // Legend entry: a rectangle in the line colour followed by the localized holding-ratio
        // label with "(%)".
        legendView.addElement(FormEle(Shape.RECT, colorRatio))
        legendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_holding_ratio) + "(%)"))
        subHolderAdapter = SubHolderAdapter(context)
        subHolderList.adapter = subHolderAdapter

    }


    /**
     * A null or empty list hides the legend and resets the chart. Otherwise the list is plotted as
     * one entry per period.
     */
    private fun updateLineChart(list: List<ShareHolderData.HolderListItem>?) {
        ViewUtil.setVisibleOrGone(legendView, list != null && !list.isEmpty())
        val isEmpty = list == null || list.isEmpty()
        if (isEmpty) {
            lineChart.reset()
            return
        }
        val ratioList = ArrayList<Entry>()
        // Oldest period first along the x axis
        val points = list!!.reversed()

        val count = points.size

        for (i in 0 until  count) {
            // Scales the value by 100, so a heldPercentNumber of 0.125 is plotted at 12.5. The
            // y-label formatter divides by 100 again.
            ratioList.add(Entry(i.toDouble(), 100 * points[i].heldPercentNumber))
        }
        val setRatio = DataSet(ratioList)
        setRatio.color = colorRatio
        val chartRenderer = LineChartRenderer(setRatio)
        val xLabelRenderer = XLabelRenderer().apply {
            setStep(2)
            setValueFormatter { value: Double ->
                if (value < points.size) {
                    points[value.toInt()].date
                } else {
                    ""
                }
            }
        }
        chartRenderer.addLabelRenderer(xLabelRenderer)
        val leftYLabelRenderer = LeftYLabelRenderer(6).apply {
            setValueFormatter { value ->
                NumberUtil.doubleToPercentageString(value / 100)
            }
        }
        chartRenderer.addLabelRenderer(leftYLabelRenderer)
        chartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
        // The marker adds two lines per touch, the date and the holding ratio. They pair in order
        // with the two colours and shapes given here.
        chartRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(
            intArrayOf(0, ResourceUtil.getColor(R.color.blue_44)),
            arrayOf(Shape.RECT, Shape.LINE)
        ) {
            override fun refreshContent(
                touchPoint: Highlight,
                touchPointValue: IEntry,
                lines: MutableList<in CharSequence>
            ) {
                // Entries were created with x equal to their index in points, so truncating x maps
                // the touch back to its period.
                val index = touchPointValue.x.toInt()
                lines.add(points[index].dateTime)
                lines.add(
                    ResourceUtil.getString(R.string.common_holding_ratio) + " " + points[index].heldPercent
                )
            }
        })
        lineChart.setChartRenderer(chartRenderer)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The request takes the symbol, market and shareholder id that getExtras filled in. null
        // values are passed as they are.
        val param  = mutableMapOf("symbol" to symbol, "market" to market, "ownerId" to shareHolderId)
        UniversalQuoteModel.getOwnerHolderDetail(param)
            .scheduleUIResumed(this)
            .whenComplete { response, e ->
                if (e == null && response != null && response.isSuccessful && response.body() != null) {
                    // Re-serializes the "data" object and parses it into HolderDetail. Because of
                    // this, data and its lists are treated as nullable below.
                    val data = GsonHelper.fromJson(response.body()!!.getAsJsonObject("data").toJson(), ShareHolderData.HolderDetail::class.java)
                    // Attaches the adapter only once, so later reloads reuse the same adapter
                    // instead of resetting the list.
                    if (recyclerView.adapter != adapter) {
                        recyclerView.adapter = adapter
                    }
                    // Both adapters are cleared before refilling, so a reload does not duplicate
                    // rows.
                    adapter.clear()
                    subHolderAdapter.clear()
                    if (!CollectionUtil.isEmpty(data?.childCompanyList)) {
                        subHolderAdapter.addAll(data?.childCompanyList)
                    }
                    if (!CollectionUtil.isEmpty(data?.holderList)) {
                        adapter.addAll(data?.holderList!!)
                        // The date shown is the period end of holderList's first item.
                        // updateLineChart places that item at the right end of the chart.
                        dateView.text = TimeUtil.toDate(data!!.holderList!![0].periodEndDate)
                    }

                    adapter.notifyDataSetChanged()
                    ViewUtil.setVisibleOrGone(emptyView, adapter.isEmpty())
                    // The chart is drawn only when checkValidHeldPercent passes. Otherwise null is
                    // passed, which resets the chart and hides the legend.
                    val items: List<ShareHolderData.HolderListItem>? =if(data != null && data.checkValidHeldPercent()) data.holderList else null
                    updateLineChart(items)
                    // The sub-holder section is shown only when child companies arrived.
                    layoutSubHolder.visibleOrGone(!subHolderAdapter.isEmpty)
                }

            }


    }

    /**
     * Builds a grouped number pattern with the given number of decimal places. For example, 2
     * gives "###,###,###,##0.00" and 0 gives "###,###,###,##0" with no decimal point. It also
     * stores digits in the field.
     */
    private fun getAxisValueFormatter(digits: Int): DecimalFormat {
        this.digits = digits
        val b = StringBuffer()
        for (i in 0 until digits) {
            if (i == 0) {
                b.append(".")
            }
            b.append("0")
        }
        return DecimalFormat("###,###,###,##0$b")
    }

    /**
     * The resource id is 0 because getView inflates list_item_sub_holder_detail itself. Each call
     * inflates a new row and fills in the name, amount held, percent and change.
     */
    class SubHolderAdapter(context: Context) : MyArrayAdapter<ShareHolderData.HolderListItem>(context, 0) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = ViewUtil.newInstance(context,R.layout.list_item_sub_holder_detail)
            val textHolderName = itemView.findViewById<AppCompatTextView>(R.id.text_holder_name)
            val textHolderAmount = itemView.findViewById<TextView>(R.id.text_holder_amount)
            val textHolderPercent = itemView.findViewById<TextView>(R.id.text_holder_percent)

            val textHolderChange = itemView.findViewById<TextView>(R.id.text_holder_change)
            // The !! assumes the adapter never holds null items.
            val item = getItem(position)!!
            textHolderName.text = item.name
            textHolderAmount.text = item.held
            textHolderPercent.text = item.heldPercent
            textHolderChange.text = item.heldChanged
            // Applied after the texts are set, so every TextView in the row gets the primary text
            // colour.
            TextViewUtil.setTextColorsPrimary(itemView)
            return itemView
        }
    }

    companion object {

        private const val LABEL_COUNT = 5
        private const val MAX_AXIS_X = 8
        /**
         * These keys are shared by putExtras and getExtras. Renaming one side without the other
         * makes getExtras read null, or 0 for the id.
         */
        private const val EXTRA_SYMBOL = "symbol"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_SHAREHOLDER_ID = "shareholder_id"
        private const val EXTRA_SHAREHOLDER_NAME = "shareholder_name"
        private const val EXTRA_MARKET = "market"

        /**
         * Call this on the Intent before starting the activity. It writes all five values that
         * getExtras reads.
         */
        @JvmStatic
        fun putExtras(
            intent: Intent,
            symbol: String,
            name: String,
            market: String,
            shareHolderName: String,
            shareHolderId: Long
        ) {
            intent.putExtra(EXTRA_SYMBOL, symbol).putExtra(EXTRA_NAME, name).putExtra(EXTRA_MARKET, market).putExtra(
                EXTRA_SHAREHOLDER_NAME, shareHolderName
            ).putExtra(EXTRA_SHAREHOLDER_ID, shareHolderId)
        }
    }
}
