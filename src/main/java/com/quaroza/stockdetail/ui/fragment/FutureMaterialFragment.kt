/*
 * Shows a futures contract's details as a two-column table, with row labels on the left and values
 * on the right. initTableView builds the rows from the label resource ids in `list` and adds a
 * notice icon to rows that have help text. updateView fills each value cell by matching its row's
 * label. onRefresh starts three loads, and the broadcast receivers registered in
 * onCreateEventHandler store each parsed result and call renderUI. Value cells are found by child
 * index, so the order in `list` must match the order in which rows were added to the table.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.FutureMargin
import base.stock.data.contract.FutureContract
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.data.FutureExchange
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.richText.LinkClickSpan
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class FutureMaterialFragment : BaseStockDetailFragment() {

    /**
     * Looked up on first use from backgroundView, so these views must not be touched before that
     * view exists, or the `!!` throws; NONE mode assumes main-thread access only.
     */
    private val textEmpty by lazy(LazyThreadSafetyMode.NONE) { backgroundView!!.findViewById<TextView>(R.id.text_empty) }
    private val table by lazy(LazyThreadSafetyMode.NONE) { backgroundView!!.findViewById<TableBorderLayout>(R.id.tb_material) }
    private val title by lazy(LazyThreadSafetyMode.NONE) { backgroundView!!.findViewById<TextView>(R.id.title) }
    override val rootLayoutId: Int get() = R.layout.fragment_future_material

    /**
     * Filled from the LOAD_MAIN_RELATIVE_CONTRACT result; for a main future, updateView shows this
     * contract instead of the current one.
     */
    private var mainRelativeContract: FutureContract? = null
    private var futureMargin: FutureMargin? = null
    /**
     * Exchange data; supplies the exchange name and time zone rows, and its zoneId is passed to
     * the notice and last-trading date formatting.
     */
    private var data: FutureExchange? = null

    /**
     * Row labels in display order; this default set is used until contractInfo exists, after which
     * initTableView replaces it with the base rows plus any margin rows.
     */
    val list : ArrayList<Int> = arrayListOf(
            R.string.common_contract_name,
            R.string.common_contract_code_1,
            R.string.common_contact_alias,
            R.string.common_exchange_1,
            R.string.common_contract_type,
            R.string.common_delivery_method,
            R.string.common_contract_unit,
            R.string.common_currency_4,
            R.string.common_minimum_fluctuation_unit,
            R.string.common_contract_value,
            R.string.common_trading_hours,
            R.string.common_time_zone,
            R.string.common_first_notice_day,
            R.string.common_last_trading_day,
            R.string.common_exchange_specs
    )
    /**
     * Maps a row label to the body text of its notice dialog; SparseIntArray.get returns 0 for
     * absent keys, which initTableView reads as "no notice".
     */
    private val noticeContent = SparseIntArray().apply {
        put(R.string.common_trading_hours, R.string.common_the_trading_hours_is_shown)
        put(R.string.common_first_notice_day, R.string.common_the_contract_will_not_open)
        put(R.string.common_last_trading_day, R.string.common_all_types_of_contracts_will)
        put(R.string.common_initial_margin, R.string.common_the_amount_of_margin_required_2)
        put(R.string.common_maintenance_margin, R.string.common_margin_requirement_for_shorting_one_2)
        put(R.string.common_discount_period, R.string.common_there_will_be_a_certain_1)

        put(R.string.common_long_initial_margin, R.string.common_the_amount_of_margin_required)
        put(R.string.common_long_maintenance_margin, R.string.common_margin_requirement_for_shorting_one)
        put(R.string.common_short_initial_margin, R.string.common_the_amount_of_margin_required_1)
        put(R.string.common_short_maintenance_margin, R.string.common_margin_requirement_for_shorting_one_1)
    }
    /**
     * Dialog titles per row; only trading hours has one, so other rows open their dialog with
     * title id 0.
     */
    private val noticeTitle = SparseIntArray().apply {
        put(R.string.common_trading_hours, R.string.common_trading_hours)
    }

    override fun onCreateView() {
        super.onCreateView()
        // Weights 4 and 5 give the label column 4/9 of the width and the value column 5/9.
        table.setColWeight(0, 4)
        table.setColWeight(1, 5)
        initTableView()
    }

    /**
     * New contract info can add or drop margin rows, so the table is rebuilt; the null check keeps
     * the lazy views from being read before the layout exists.
     */
    override fun onContractInfoUpdate() {
        super.onContractInfoUpdate()
        if (backgroundView != null) {
            initTableView()
        }
    }

    private fun initTableView() {

        val contractInfo = contractInfo
        if (contractInfo != null) {
            // Rebuilt from the 14 base rows. Example: with only longInitialMargin and
            // shortInitialMargin above zero, the list ends with those two rows, then discount
            // period and exchange specs, for 18 rows.
            list.clear()
            list.addAll(arrayListOf(
                    R.string.common_contract_name,
                    R.string.common_contract_code_1,
                    R.string.common_contact_alias,
                    R.string.common_exchange_1,
                    R.string.common_contract_type,
                    R.string.common_delivery_method,
                    R.string.common_contract_unit,
                    R.string.common_currency_4,
                    R.string.common_minimum_fluctuation_unit,
                    R.string.common_contract_value,
                    R.string.common_trading_hours,
                    R.string.common_time_zone,
                    R.string.common_first_notice_day,
                    R.string.common_last_trading_day))
            // Each margin row is added only for a value above zero; zero or negative margins get
            // no row.
            if (contractInfo.discountedDayInitialMargin > 0) {
                list.add(R.string.common_intraday_initial_margin)
            }
            if (contractInfo.discountedDayMaintenanceMargin > 0) {
                list.add(R.string.common_discount_maintence_margin)
            }
            if (contractInfo.longInitialMargin > 0) {
                list.add(R.string.common_long_initial_margin)
            }
            if (contractInfo.longMaintenanceMargin > 0) {
                list.add(R.string.common_long_maintenance_margin)
            }
            if (contractInfo.shortInitialMargin > 0) {
                list.add(R.string.common_short_initial_margin)
            }
            if (contractInfo.shortMaintenanceMargin > 0) {
                list.add(R.string.common_short_maintenance_margin)
            }
            list.add(R.string.common_discount_period)
            list.add(R.string.common_exchange_specs)
            // Old rows are cleared here before the new ones are appended below.
            table.removeAllViews()
        }

        // Each row adds two children, label then value, so row i's value cell is child i * 2 + 1;
        // updateView depends on this layout.
        table.setRowColCount(list.size, 2)
        var i = 0
        val size = list.size
        while (i < size) {
            val name = ViewUtil.newInstance(context, R.layout.table_future_material_cell_key)
            val value = ViewUtil.newInstance(context, R.layout.table_future_material_cell_text_view)
            val nameText = name.findViewById<TextView>(R.id.table_cell_text)
            nameText.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
            nameText.setText(list[i])
            TextViewUtil.adjustWidth(nameText)

            // Shows the notice icon if the row has a title, a body or both. Discount period has
            // only a body, so its dialog opens with title 0.
            val resId = noticeTitle.get(list[i])
            val resIdContent = noticeContent.get(list[i])
            if (resId != 0 || resIdContent != 0) {
                val notice = name.findViewById<View>(R.id.iv_notice)
                notice.setOnClickListener {
                    MessageDialogs.showMessage(context, resId, resIdContent, 0, 0, null, null)
                }

                notice.visibility = View.VISIBLE
            }

            table.addView(name)
            table.addView(value)

            i++
        }

        // Asks for a render so the freshly built rows get their values.
        if (backgroundView != null) {
            renderUI()
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        onRefresh()
    }

    /**
     * Only futures trigger loading; the three requests complete independently, and their results
     * arrive through the events registered in onCreateEventHandler, in any order.
     */
    override fun onRefresh() {
        val stockDetail = stockDetail
        if (stockDetail?.isFuture == true) {
            FutureQuoteModel.loadMainRelativeContract(stockDetail as IBContract)
            FutureQuoteModel.loadFutureMargin(stockDetail as IBContract)

            // The exchange is looked up by the current contract's exchangeId, even when a main
            // future later displays its related contract.
            FutureQuoteModel.loadExchanged(stockDetail?.futureContract?.exchangeId)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each receiver handles one load result; the exchange one is handled inline.
        registerEvent(Event.LOAD_FUTURE_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadFutureMarginComplete(intent)
            }
        })

        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMainRelativeContractComplete(intent)
            }
        })

        registerEvent(Event.LOAD_FUTURE_EXCHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // A failed result is ignored and the previous exchange data stays in place.
                    data = FutureExchange.fromJson(IntentUtil.extractMsg(intent))
                    renderUI()
                }
            }
        })
    }

    private fun onLoadFutureMarginComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // A failed result keeps the previous margin; the parsed value only feeds the validity
            // check in onUIRender.
            futureMargin = FutureMargin.fromJson(IntentUtil.extractMsg(intent))
            renderUI()
        }
    }

    private fun onLoadMainRelativeContractComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val s = IntentUtil.extractMsg(intent)
            // An empty message is treated as "no related contract" and leaves the old one in
            // place.
            if (!TextUtils.isEmpty(s)) {
                mainRelativeContract = FutureContract.fromJson(s)
                renderUI()
            }
        }
    }

    override fun onUIRender() {
        // Any one loaded object makes the table visible. contractInfo alone does not count, so
        // margin rows stay hidden until one of the three loads succeeds.
        val isValid = data != null || futureMargin != null || mainRelativeContract != null
        table.visibleOrGone(isValid)
        title.visibleOrGone(isValid)
        textEmpty.visibleOrGone(!isValid)

        updateView()
    }

    fun updateView() {
        // The title is set only for a main future whose related contract has loaded and whose own
        // code is non-empty; otherwise it keeps its current text.
        if (contract.isMainFuture && mainRelativeContract != null && contract.futureContract != null && !TextUtils.isEmpty(contract.futureContract?.contractCode)) {
            title.text = ResourceUtil.getString(R.string.common_the_information_of_the_lead_1,contract.futureContract?.contractCode)
        }
        // This local shadows the `contract` property from here on: the related contract for a main
        // future, otherwise the current future's own contract. The link lambda below captures this
        // local.
        val contract = if (contract.isMainFuture && mainRelativeContract != null) mainRelativeContract else contract.futureContract
        val string1 = ResourceUtil.getString(R.string.common_specs_link)
        // The clickable part is the whole string, so tapping anywhere on it opens
        // productExchangeUrl in the in-app browser.
        var link = UIUtils.getColorClickTextSpannable(string1, string1, LinkClickSpan(ResourceUtil.getColor(R.color.text_link2)) { v ->
            Navigations.startInnerBrowser(context, contract?.description?.productExchangeUrl)
        })

        var i = 0
        val size = list.size
        while (i < size) {
            // With colCount 2, row 3's value cell is child 3 * 2 + 1 = 7, right after its label at
            // child 6.
            val valueText = table.getChildAt(i * table.colCount + 1).findViewById<TextView>(R.id.table_cell_text)
            val sequence = when (list[i]) {
                R.string.common_contract_name -> contract?.name
                R.string.common_contract_code_1 -> contract?.contractCode
                R.string.common_contact_alias -> contract?.description?.productAlias
                R.string.common_exchange_1 -> data?.name
                R.string.common_contract_type -> contract?.description?.productType
                R.string.common_delivery_method -> contract?.deliveryMode
                R.string.common_contract_unit -> contract?.description?.productScale
                R.string.common_currency_4 -> contract?.getCurrencyName()
                R.string.common_minimum_fluctuation_unit -> contract?.description?.productPriceIncrement
                R.string.common_contract_value -> contract?.description?.productWorth
                R.string.common_trading_hours -> contract?.description?.productTradingTime
                // Blank until exchange data loads; otherwise the zone and its name joined by a
                // space.
                R.string.common_time_zone -> if (data == null) "" else data?.zone + " " + data?.zoneName
                R.string.common_first_notice_day -> contract?.getFirstNoticeDate(data?.zoneId)
                R.string.common_last_trading_day -> contract?.getLastTradingDate(data?.zoneId)
                // The formatted margin is followed directly by the currency name with no
                // separator; margins come from contractInfo, not from the displayed contract.
                R.string.common_intraday_initial_margin -> NumberUtil.formatNumber(contractInfo?.discountedDayInitialMargin, false) + contract?.getCurrencyName()
                R.string.common_discount_maintence_margin -> NumberUtil.formatNumber(contractInfo?.discountedDayMaintenanceMargin, false) + contract?.getCurrencyName()
                R.string.common_long_initial_margin -> NumberUtil.formatNumber(contractInfo?.longInitialMargin, false) + contract?.getCurrencyName()
                R.string.common_long_maintenance_margin -> NumberUtil.formatNumber(contractInfo?.longMaintenanceMargin, false) + contract?.getCurrencyName()
                R.string.common_short_initial_margin -> NumberUtil.formatNumber(contractInfo?.shortInitialMargin, false) + contract?.getCurrencyName()
                R.string.common_short_maintenance_margin -> NumberUtil.formatNumber(contractInfo?.shortMaintenanceMargin, false) + contract?.getCurrencyName()
                // Blank unless contractInfo reports a valid discounted period; otherwise it is
                // shown as "zone start-end".
                R.string.common_discount_period -> if (contractInfo == null || !contractInfo!!.isDiscountedTimeValid) {
                    ""
                } else {
                    contractInfo?.discountedTimeZoneCode + " " + contractInfo?.discountedStartAt + "-" + contractInfo?.discountedEndAt
                }
                R.string.common_exchange_specs -> {
                    // A link movement method is needed for the span's click handler to receive
                    // taps in this TextView.
                    TextViewUtil.setLinkMovementMethod(valueText)
                    link
                }
                else -> ""
            }
            // Label ids not matched above get an empty string, so no row keeps stale text from an
            // earlier render.
            valueText.text = sequence
            i++
        }
    }
}
