/*
 * Shows, for the warrants of one underlying symbol, implied volatility and traded amount per price
 * region, with calls and puts in two side-by-side lists. onCreate wires the views and three
 * spinners, then updateBySymbol stores the contract and sends a load request. The result comes
 * back as an Event.WI_OS_IVS_DETAIL broadcast; the receiver parses it, builds one IvsDetailAdapter
 * per list and fills the average legends. Every spinner change sends the request again for the
 * current symbol. The contract must be set before any request, and warrantsIVSDetail keeps the
 * last parsed response.
 */
package com.quaroza.warrant.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.market.R
import com.quaroza.quote.data.WarrantsIVSDetail
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent

/**
H-Warrants Call/Put Implied Volatility Smile
 */
class WarrantIVSActivity : BaseStockActivity() {
    private lateinit var popupWindow: PopupWindow
    private lateinit var layoutExpiredMonths: KeyValueSpinner
    private lateinit var layoutTradeDates: KeyValueSpinner
    private lateinit var layoutPriceIntervals: KeyValueSpinner
    private lateinit var callList: ListView
    private lateinit var putList: ListView
    private lateinit var searchBtn: TextView
    private lateinit var bearListEmpty: View
    private lateinit var bullListEmpty: View
    private lateinit var noWarrants: View
    private lateinit var scrollView: ScrollView
    private lateinit var layoutContentView: View
    private lateinit var callPriceType: TextView
    private lateinit var putPriceType: TextView
    private lateinit var callLegend: HorizontalLegendView
    private lateinit var putLegend: HorizontalLegendView
    private lateinit var contract: IBContract
    /**
     * Stays null until the first successful response, then holds the latest parsed result.
     */
    private var warrantsIVSDetail: WarrantsIVSDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warrant_ivs_stock_detail)
        initView()
        popupWindow = PopupWindow(getContext())
        searchBtn.setOnClickListener { Navigations.startSearchStockActivity(activity, true) }
        layoutExpiredMonths = findViewById(R.id.layout_expired_months)
        layoutTradeDates = findViewById(R.id.layout_trade_dates)
        layoutPriceIntervals = findViewById(R.id.layout_price_intervals)
        layoutExpiredMonths.init(layoutExpiredMonths)
        layoutTradeDates.init(layoutTradeDates)
        layoutPriceIntervals.init(layoutPriceIntervals)

        // All three spinners share this listener, so any selection reloads with the current expiry
        // month and trade date. The price interval is not sent; the receiver applies it when the
        // response arrives.
        val spinnerItemSelectedListener = object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(value: String?) {
                OptionModel.loadHKWarrantIVSDetail(Event.WI_OS_IVS_DETAIL, contract.symbol, 0, layoutExpiredMonths.value, layoutTradeDates.value)
            }
        }

        layoutExpiredMonths.onItemSelectedListener = spinnerItemSelectedListener
        layoutTradeDates.onItemSelectedListener = spinnerItemSelectedListener
        layoutPriceIntervals.onItemSelectedListener = spinnerItemSelectedListener
        // These three labels are the only values getIntByPriceType maps to a region filter.
        layoutPriceIntervals.selection = mutableListOf(ALL_PRICE, IN_PRICE, OUT_PRICE)
        // Missing extras become empty strings, so a request is still sent with an empty symbol.
        updateBySymbol(intent.getStringExtra("symbol") ?: "", intent.getStringExtra("name") ?: "")
    }

    private fun initView() {
        callList = findViewById(R.id.call_list)
        putList = findViewById(R.id.put_list)
        searchBtn = findViewById(R.id.search_button)
        bearListEmpty = findViewById(R.id.bear_list_empty)
        bullListEmpty = findViewById(R.id.bull_list_empty)
        noWarrants = findViewById(R.id.empty_view)
        scrollView = findViewById(R.id.layout_scroll_view)
        layoutContentView = findViewById(R.id.layout_bull_bear_list)
        // Both headers use the same child id, so each price-type label is looked up inside its own
        // header.
        callPriceType = findViewById<View>(R.id.bear_list_header).findViewById(R.id.tv_price_type)
        putPriceType = findViewById<View>(R.id.bull_list_header).findViewById(R.id.tv_price_type)
        callLegend = findViewById(R.id.call_legend_View)
        putLegend = findViewById(R.id.put_legend_View)
        putList.isFocusable = false
        callList.isFocusable = false
        title = ResourceUtil.getString(R.string.common_iv_1)
        showNoticeIcon(ResourceUtil.getDrawableResId(getContext(), R.attr.explanationIcon))
        // Tapping the title opens a dialog explaining implied volatility.
        titleLayout.setOnClickListener {
            MessageDialogs.showMessage(
                getContext(), R.string.common_iv_1, R.string.common_the_implied_volatility_is_an, 0, null)
        }
        callLegend.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary))
        putLegend.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorPrimary))
        setBackEnabled(true)
        // The legends show "0" until the first successful response replaces them.
        setLegendValue("0", "0")
    }

    /**
     * Both legends are cleared first, so each call rebuilds each legend as a colored square, a
     * label and a value. Calls use the bull color and puts the bear color.
     */
    private fun setLegendValue(callText: String, putText: String) {
        callLegend.resetLegendElement()
        putLegend.resetLegendElement()
        callLegend.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.bg_warrant_bull)))
        callLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_call_iv_avg)))
        callLegend.addElement(LabelEle(callText))
        putLegend.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.bg_warrant_bear)))
        putLegend.addElement(LabelEle(ResourceUtil.getString(R.string.common_put_iv_avg)))
        putLegend.addElement(LabelEle(putText))
    }

    private fun refreshData() {
        // Sends no month or date filter. On the first load, the receiver then seeds the spinners
        // from the response.
        OptionModel.loadHKWarrantIVSDetail(Event.WI_OS_IVS_DETAIL, contract.symbol, 0, null, null)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_OS_IVS_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val warrantsIVSDetailFromJson = WarrantsIVSDetail.fromJson(IntentUtil.extractMsg(intent))
                    warrantsIVSDetail = warrantsIVSDetailFromJson
                    // Maps the interval label to a filter (all 0, in-the-money 1, out-of-the-money
                    // -1). Both lists get the same regions; isCall decides which fields each
                    // adapter reads.
                    val collection = warrantsIVSDetailFromJson.getRegions(getIntByPriceType(layoutPriceIntervals.value))
                    // A new adapter is built for each response, so its maxima come only from this
                    // data.
                    callList.adapter = IvsDetailAdapter(
                        getContext(), 0, true).apply {
                        addAll(collection)
                    }
                    putList.adapter = IvsDetailAdapter(
                        getContext(), 0, false).apply {
                        addAll(collection)
                    }
                    // Runs only while the expiry spinner has no value. It takes the first month
                    // and date, or "" when a list is empty, and resets the interval to all.
                    if (layoutExpiredMonths.value.isEmpty()) {
                        layoutExpiredMonths.value =
                            warrantsIVSDetailFromJson.getExpireMonths().let { if (it.lastIndex >= 0) it[0] else "" }
                        layoutTradeDates.value =
                            warrantsIVSDetailFromJson.getUpdateDates().let { if (it.lastIndex >= 0) it[0] else "" }
                        layoutPriceIntervals.value = ALL_PRICE
                    }
                    // The month and date option lists are replaced on every successful response.
                    warrantsIVSDetail?.apply {
                        layoutExpiredMonths.selection = getExpireMonths()
                        layoutTradeDates.selection = getUpdateDates()
                    }
                    callPriceType.text = layoutPriceIntervals.value
                    putPriceType.text = layoutPriceIntervals.value
                    setLegendValue(
                        NumberUtil.formatPrice(warrantsIVSDetailFromJson.getIvAvg().ivCall),
                        NumberUtil.formatPrice(warrantsIVSDetailFromJson.getIvAvg().ivPut)
                    )
                    gone(noWarrants)
                    visible(scrollView)
                } else {
                    visible(noWarrants)
                    gone(scrollView)
                }
            }
        })
    }

    /**
     * Handles only request code 1111 with RESULT_OK. A null data intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            1111 -> if (resultCode == Activity.RESULT_OK) {
                val symbol = data.getStringExtra("symbol") ?: ""
                val name = data.getStringExtra("name") ?: ""
                updateBySymbol(symbol, name)
            }
            else -> {
            }
        }
    }

    /**
     * Replaces the contract, shows the name followed by the symbol on the search button, and
     * reloads.
     */
    fun updateBySymbol(symbol: String, name: String) {
        contract = IBContract(symbol, name)
        searchBtn.setText("$name $symbol")
        refreshData()
    }

    /**
     * Draws each price region as a row with an IV bar and an amount bar. Each bar's width is the
     * row's value scaled against the largest value added through addAll. isCall selects the call
     * or the put fields.
     */
    class IvsDetailAdapter(context: Context, resource: Int, var isCall: Boolean) :
        MyArrayAdapter<WarrantsIVSDetail.PriceRegionsBean>(context, resource), AdapterView.OnItemClickListener {
        private var maxIVS: Double = 0.0
        private var maxVolume: Double = 0.0
        private var ivsBarWidth: Int
        private var amountBarWidth: Int
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        init {
            // These are the full bar widths in pixels, reached by the row holding the maximum.
            ivsBarWidth = DensityUtil.dp2px(70f)
            amountBarWidth = DensityUtil.dp2px(50f)
        }

        /**
         * An empty collection returns before anything is added, so the maxima stay 0. Otherwise
         * the maxima come from this collection only, and negative maxima are clamped to 0.
         */
        override fun addAll(collection: Collection<WarrantsIVSDetail.PriceRegionsBean>) {
            if (collection.isEmpty()) return
            super.addAll(collection)
            if (isCall) {
                maxIVS = collection.maxByOrNull { it.getIvCall() }!!.getIvCall()
                maxVolume = collection.maxByOrNull { it.getAmountCall() }!!.getAmountCall()
            } else {
                maxIVS = collection.maxByOrNull { it.getIvPut() }!!.getIvPut()
                maxVolume = collection.maxByOrNull { it.getAmountPut() }!!.getAmountPut()
            }
            maxIVS = maxIVS.coerceAtLeast(0.0)
            maxVolume = maxVolume.coerceAtLeast(0.0)
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given, or inflates the bar layout.
            val row = (convertView ?: ViewUtil.newInstance(context, R.layout.list_item_warrant_ivs_bar))!!
            val item = getItem(position)
            val ivs_bar = row.findViewById<View>(R.id.ivs_bar)
            val amountBar = row.findViewById<View>(R.id.amount_bar)
            val amountValue = row.findViewById<TextView>(R.id.tv_amount_value)
            val ivsBarItemWidth: Int
            val amountBarItemWidth: Int
            if (isCall) {
                // Width = full width × value ÷ maximum, truncated. For example, with a full width
                // of 210 px, an IV of 0.3 and a maximum of 0.6, the bar is 105 px wide.
                ivsBarItemWidth = (ivsBarWidth * item.getIvCall() / maxIVS).toInt()
                amountBarItemWidth = (amountBarWidth * item.getAmountCall() / maxVolume).toInt()
                amountValue.text = "${NumberUtil.formatVolume(item.getAmountCall().toLong())}"
            } else {
                ivsBarItemWidth = (ivsBarWidth * item.getIvPut() / maxIVS).toInt()
                amountBarItemWidth = (amountBarWidth * item.getAmountPut() / maxVolume).toInt()
                amountValue.text = "${NumberUtil.formatVolume(item.getAmountPut().toLong())}"
            }
            // A formatted amount of exactly "-1" is shown as "--".
            if (amountValue.text == "-1") {
                amountValue.text = "--"
            }

            var layoutParams = ivs_bar.layoutParams
            // Negative widths become 0.
            layoutParams.width = ivsBarItemWidth.coerceAtLeast(0)
            ivs_bar.layoutParams = layoutParams
            // Only the IV bar is recolored here: bull color for calls, bear color for puts.
            ivs_bar.setBackgroundColor(ResourceUtil.getColor(if (isCall) R.color.bg_warrant_bull else R.color.bg_warrant_bear))

            layoutParams = amountBar.layoutParams
            layoutParams.width = amountBarItemWidth.coerceAtLeast(0)
            amountBar.layoutParams = layoutParams
            row.findViewById<TextView>(R.id.tv_ivs_avg).apply {
                text = NumberUtil.formatPrice(if (isCall) item.getIvCall() else item.getIvPut())
            }
            row.findViewById<TextView>(R.id.tv_level).apply {
                // Low and high are floats, so a 5–10 region reads "5.0%~10.0%". A low of -100
                // switches to "high% + following" and a high of 100 to "low% + above". The low
                // check is tested first.
                text = "${item.getLow()}%~${item.getHigh()}%"
                if (item.getLow() == -100f) {
                    text = "${item.getHigh()}%${ResourceUtil.getString(R.string.common_the_following)}"
                } else if (item.getHigh() == 100f) {
                    text = "${item.getLow()}%${ResourceUtil.getString(R.string.common_the_above)}"
                }
            }
            return row
        }
    }

    companion object {
        /**
         * These labels are resolved once, when the companion is initialized. They serve both as
         * spinner options and as keys in getIntByPriceType, so matching relies on the same
         * localized strings.
         */
        val ALL_PRICE = ResourceUtil.getString(R.string.mobile_comm_common_all)
        val IN_PRICE = ResourceUtil.getString(R.string.common_itm)
        val OUT_PRICE = ResourceUtil.getString(R.string.common_otm)

        /**
         * Any other text, including "", maps to 0, the same as all.
         */
        fun getIntByPriceType(text: String): Int {
            return when (text) {
                ALL_PRICE -> 0
                IN_PRICE -> 1
                OUT_PRICE -> -1
                else -> 0
            }
        }

        @JvmStatic
        fun putExtra(intent: Intent, symbol: String, name: String) {
            intent.putExtra("symbol", symbol)
            intent.putExtra("name", name)
        }
    }
}
