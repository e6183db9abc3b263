/*
 * Screen for filing an option exercise instruction on one securities holding, picked by contract
 * id. The "type" extra is either "Expire" (do not exercise) or "Exercise" (early exercise).
 * onCreate checks the extras and the holding, then wires views and LiveData observers. Data loaded
 * through the view model, plus two broadcast receivers, drives the price, moneyness, quantity and
 * date fields. While the page is resumed it holds a quote subscription and polls stock detail.
 * Submitting opens a confirmation sheet, after a server preview for "Exercise" only, and
 * confirming hands the quantity and the out-of-the-money switch state to viewModel.submit.
 */
package base.stock.trade.ui.addoptionexercise

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tiger.trade.data.OptionExerciseStockChangePreviewData
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.DateRangeSelector
import com.quaroza.stock.ui.widget.LeftRightTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddOptionExerciseActivity : BaseStockActivity() {

    companion object {

        const val KEY_TYPE = "type"
        const val KEY_CONTRACT_ID = "contractId"

        /**
         * Both extras are required: onCreate finishes the page if the type is missing or the
         * contract id is 0.
         */
        fun startActivity(context: Context, type: String, contractId: Long) {
            val intent = Intent(context, AddOptionExerciseActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_CONTRACT_ID, contractId)
            context.startActivity(intent)
        }
    }

    internal val viewModel: AddOptionExerciseViewModel by viewModels()
    /**
     * Set on every ACTION_DOWN and kept for the rest of that gesture. If a tap closed the
     * keyboard, its later MOVE and UP events are swallowed too, instead of reaching the view
     * underneath.
     */
    private var consumeTouchEventForHideKeyboard: Boolean = false
    /**
     * Stock-detail polling coroutine. It is replaced in onResume and cancelled in onPause.
     */
    private var loadDetailJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pageType = intent.getStringExtra(KEY_TYPE)
        if (pageType == null) {
            finish()
            return
        }
        viewModel.type = pageType

        // A missing extra reads as 0L, so 0 is treated as "no contract" and the page closes.
        val contractId = intent.getLongExtra(KEY_CONTRACT_ID, 0L)
        if (contractId == 0L) {
            finish()
            return
        }
        // Only SEC-segment holdings are searched. If the contract is not among them, the page
        // closes before any view is set up.
        val holding = ElmeRioDataModel.getHoldings(SegType.SEC).values.find { it.contractId == contractId }
        if (holding == null) {
            finish()
            return
        }
        viewModel.setHolding(holding)

        // Any type other than the two known strings gets an empty title, but the page still opens.
        title = when (viewModel.type) {
            "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_do_not_exercise)
            "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_early_exercise)
            else -> ""
        }
        setBackEnabled(true)
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))

        setContentView(R.layout.activity_add_option_exercise)

        // Runs after setContentView because the lazily found views used by initView and the
        // observers need the inflated layout.
        initView()
        observerHolding()
        observerStockDetail()
        observerOptionExerciseInfo()
        observerOptionDetail()
        observerCurrentDateSelect()
        observerFinishPage()
        observerJumpOptionExerciseListPage()
        observerPreviewData()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        viewModel.loadOptionExerciseInfo()
        // The option detail, which sets the date range, answers as a broadcast: loaded once the
        // page's receivers are registered (onResume), not when the holding first shows (onStart).
        viewModel.loadOptionDetail()
    }

    override fun onResume() {
        super.onResume()
        subStockDetail()
        // Cancelling first means a resume without a matching pause never leaves two polling loops
        // running.
        loadDetailJob?.cancel()
        loadDetailJob = lifecycleScope.launch {
            // The loop ends only through cancellation. delay is the suspension point where
            // cancellation from onPause or from lifecycleScope takes effect.
            while (true) {
                viewModel.loadStockDetail()
                delay(6000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        loadDetailJob?.cancel()
        unsubStockDetail()
    }

    private fun subStockDetail() {
        // Unsubscribing the same key first keeps the subscribe and unsubscribe calls paired across
        // repeated resumes.
        unsubStockDetail()
        KernelService.getQuoteService().subStockDetail(viewModel.holding.value?.key)
    }

    private fun unsubStockDetail() {
        KernelService.getQuoteService().unsubStockDetail(viewModel.holding.value?.key)
    }

    /**
     * A touch-down outside the visible in-page keyboard hides it and consumes the whole gesture.
     * Touches inside the keyboard, or made while it is hidden, are dispatched normally. Raw screen
     * coordinates are compared against the keyboard's bounds.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            consumeTouchEventForHideKeyboard = if (keyboard.isVisible() && !ViewUtil.isPointInsideView(ev.rawX, ev.rawY, keyboard)) {
                keyboard.hideKeyboardWithAnimation()
                true
            } else {
                false
            }
        }
        if (consumeTouchEventForHideKeyboard) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    private val symbol: TextView by lazyFind(R.id.symbol)
    private val lastPricePrefix: TextView by lazyFind(R.id.last_price_prefix)
    private val lastPrice: TextView by lazyFind(R.id.last_price)
    private val moneyness: LeftRightTextView by lazyFind(R.id.moneyness)
    private val positionQty: LeftRightTextView by lazyFind(R.id.position_qty)
    private val applicableQty: LeftRightTextView by lazyFind(R.id.applicable_qty)
    private val qtyInputValue: AdjustNumEditText by lazyFind(R.id.qty_input_value)
    private val dateValue: TextView by lazyFind(R.id.date_value)
    /**
     * In-layout numeric keyboard. The system soft input is switched off for the quantity field in
     * initView, so this is the only keyboard used for it.
     */
    private val keyboard: StockKeyboardLite by lazyFind(R.id.keyboard)

    /** 同意价外行权开关 */
    private val otmSwitchContainer: ViewGroup by lazyFind(R.id.otm_switch_container)

    /** 同意价外行权开关说明文字 */
    private val otmSwitchDescView: View by lazyFind(R.id.allow_otm_description)

    /** 同意价外行权开关CheckBox */
    private val otmSwitchCheckBox: CheckBox by lazyFind(R.id.allow_otm_switch)

    /** 正股持仓 */
    private val stockHoldingPrevTv: TextView by lazyFind(R.id.stock_holding_prev_tv)
    /**
     * Filled from info.stkPosition, with up to five decimals, followed by the shares label.
     */
    private val stockHoldingCountTV: TextView by lazyFind(R.id.stock_holding_count_tv)
    private val tips: TextView by lazyFind(R.id.tips)

    private fun initView() {
        positionQty.setTextLeft(ResourceUtil.getString(R.string.mobile_comm_common_position_qty) + ":")
        applicableQty.setTextLeft(ResourceUtil.getString(R.string.mobile_comm_common_applicable_qty) + ":")

        val infoPanel: View = findViewById(R.id.info_panel)
        infoPanel.softenShadows()

        // 同意价外行权开关
        otmSwitchContainer.visibleOrGone(viewModel.type == "Exercise"
                && FeaturesConfigModel.isTrue("OptionExerciseOutOfTheMoneySettingShow"))
        // Opens only an explanatory bottom dialog and a tracking event. The switch itself is never
        // changed here.
        otmSwitchDescView.setOnClickListener {
            TrackUtils.onActionClick("期权行权", "同意价外行权说明",
                    mapOf("track_sign" to "aholdings.b16025.c16027.behavior.action", "requirement_id" to "188"))
            CommonDialogs.showBottomDialog(
                activity as BaseStockActivity,
                base.stock.R.string.mobile_comm_common_final_decision,
                base.stock.R.string.empty,
                base.stock.R.string.mobile_comm_common_final_decision_expln,
                base.stock.R.string.common_done
            )
        }
        // Only tracks changes. The checked state is read once, when the confirmation sheet's
        // positive button is pressed.
        otmSwitchCheckBox.setOnCheckedChangeListener { _, isChecked ->
            TrackUtils.onActionClick("期权行权", "同意价外行权开关",
                    mapOf("switch_state" to isChecked,
                            "track_sign" to "aholdings.b16025.c16026.behavior.action",
                            "requirement_id" to "188"))
        }


        qtyInputValue.setShowFrame(true)
        qtyInputValue.setTextMedium(false)
        qtyInputValue.showQuickChangeLabels(false)
        qtyInputValue.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        KeyboardUtil.setNotAutoShowSoftInput(qtyInputValue.editText)
        // A step with zero decimals and size 1 keeps the quantity in whole units, which matches
        // the later displayValue.toInt() calls.
        qtyInputValue.setStep(Contract.Step(0, 1.0)) //默认1
        qtyInputValue.setHint("")
        // Returning false lets the EditText still handle the touch, for focus and cursor
        // placement. The custom keyboard is attached on finger-up.
        qtyInputValue.editText.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                showKeyboardForQuantity()
            }
            false
        }

        dateValue.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(4f), ResourceUtil.getColorFromTheme(this, R.attr.colorA3), DensityUtil.dp2px(1f))

        // The fast-click guard stops a double tap from starting two previews or two confirmation
        // sheets.
        findViewById<View>(R.id.submit_btn).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }

            submit()
        }

        val qtyInputKey: TextView = findViewById(R.id.qty_input_key)
        qtyInputKey.text = when (viewModel.type) {
            "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_dne_qty)
            "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_early_exercise_qty)
            else -> ""
        }

        val dateContainer: View = findViewById(R.id.date_container)
        // Only early exercise picks a date, so the date row is hidden for "Expire".
        dateContainer.visibleOrGone(viewModel.type == "Exercise")
        dateValue.setOnClickListener {
            showDateSelector()
        }

        // 提示信息
        if (viewModel.type == "Expire"
            && FeaturesConfigModel.isTrue("ExerciseMandatoryTips")) {
            // Set only for "Expire" with the feature flag on; otherwise the tips view keeps
            // whatever the layout gives it.
            tips.text =
                    ResourceUtil.getString(R.string.mobile_comm_common_noted_that_exercise_opt) +
                            "\n" +
                            ResourceUtil.getString(R.string.mobile_comm_common_exercise_mandatory_itm_more_than_3_percent)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The broadcast's payload is not checked for symbol. On any successful stock-detail event,
        // the cached detail for the holding's underlying is read from the quote service. A null
        // cache result is skipped.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    KernelService.getQuoteService().getStockDetail(viewModel.holding.value?.underlyingSymbol)?.let {
                        viewModel.onLoadStockDetailComplete(it)
                    }
                }
            }
        })
        // Parse or callback failures are swallowed by runCatching. The date range then stays
        // unset, and showDateSelector returns early.
        registerEvent(Event.OPTION_DETAIL_FIRST_OPT_BRIEF, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    runCatching {
                        val detail = OptionDetail.fromJson(intent.extractMsg(), null)
                        viewModel.onLoadOptionDetailComplete(detail)
                    }
                }
            }
        })
    }

    private fun observerPreviewData() {
        viewModel.previewData.observe(this) {
            // A null preview is ignored, so only non-null server previews open the sheet.
            it ?: return@observe
            showPreviewDialog(it)
        }
    }

    private fun observerHolding() {
        viewModel.holding.observe(this) {
            symbol.text = it.fullSymbol
            // Moneyness needs both the holding and the stock detail. Both observers call it, and
            // nothing is shown until both are present.
            updateMoneyness()
        }
    }

    private fun observerStockDetail() {
        viewModel.stockDetail.observe(this) {
            lastPricePrefix.text = "${viewModel.holding.value?.pureSymbol} ${ResourceUtil.getString(R.string.mobile_comm_common_last_price)}:"
            lastPrice.text = it.latestPriceString
            lastPrice.setTextColor(it.changeColor)
            updateMoneyness()
        }
    }

    private fun observerOptionExerciseInfo() {
        viewModel.optionExerciseInfo.observe(this) { info ->
            positionQty.setTextRight(info.position?.let { NumberUtil.formatNumber(it, 0, 2) } ?: "--")
            info.availableQuantity?.let {
                // Each new exercise info overwrites the quantity field with the available
                // quantity, replacing any number the user typed.
                qtyInputValue.setNum(it)
            }
            applicableQty.setTextRight(info.availableQuantity?.let { NumberUtil.formatNumber(it, 0, 2) } ?: "--")
            stockHoldingPrevTv.text = "${viewModel.holding.value?.pureSymbol} ${ResourceUtil.getString(R.string.mobile_comm_common_stock_holdings)}:"
            stockHoldingCountTV.text = (info.stkPosition?.let { NumberUtil.formatNumber(it, 0, 5) } ?: "--") + " " + ResourceUtil.getString(R.string.mobile_comm_common_shares_position)
        }
    }

    private fun observerOptionDetail() {
        viewModel.optionDetail.observe(this) { detail ->
            if (viewModel.type == "Exercise") { // 期权提前行权 当日收盘前刷新日期
                val openTimeItems: List<List<Long>>? = detail.openAndCloseTimeList
                if (openTimeItems.isNullOrEmpty()) return@observe
                // The last entry of openAndCloseTimeList is taken as the current session, and its
                // last element as that day's close time.
                val currentDayTimeEntry = openTimeItems[openTimeItems.size - 1]
                if (currentDayTimeEntry.isEmpty()) return@observe
                val region = Region.getRegionBySymbol(detail.symbol)
                val currentDayCloseTime = currentDayTimeEntry[currentDayTimeEntry.size - 1]
                val timeFrameForSelector = BaseQuoteTime.serverTime
                // Today's close is rebuilt in the region's time zone from the server date plus the
                // close's HH:mm, so the comparison uses today's date even if the session entry
                // carries another date.
                val currentDayCloseTimeHHmm = TimeUtil.toString(currentDayCloseTime, "HH:mm", TimeUtil.getTimeZoneByRegion(region))
                val currentDay = TimeUtil.toString(timeFrameForSelector, "yyyy-MM-dd", TimeUtil.getTimeZoneByRegion(region))
                val comparedTime = TimeUtil.fromString("$currentDay $currentDayCloseTimeHHmm", "yyyy-MM-dd HH:mm", TimeUtil.getTimeZoneByRegion(region))
                // Example with a 16:00 close: at 17:00 server time, from becomes now plus 24 hours
                // (tomorrow); at 10:00, from is now.
                val from = if (timeFrameForSelector > comparedTime) timeFrameForSelector + 24 * 60 * 60 * 1000L else timeFrameForSelector // 原时间大于当日收盘前还是小于当日收盘前判断
                // The range end is the expiry minus one day. Example: expiry tomorrow, checked
                // after today's close gives to = today < from = tomorrow, so to is raised to from.
                var to = viewModel.holding.value?.expiryLong ?: return@observe
                to -= 24 * 60 * 60 * 1000L
                if (to < from) to = from // 期权最后可行权日为到期日前一天 如果前一天小于from 则日期只允许选择今天
                // Each new option detail resets both the allowed range and the selected date to
                // from, dropping any earlier pick.
                viewModel.dateTimeRangeForSelector = from to to
                viewModel.setCurrentDateSelect(from)
            }
        }
    }

    private fun observerCurrentDateSelect() {
        viewModel.currentDateSelect.observe(this) {
            val symbol = viewModel.holding.value?.symbol ?: return@observe
            val region = Region.getRegionBySymbol(symbol)
            // The date is formatted in the time zone of the holding's region, the same zone used
            // to compute the range.
            dateValue.text = TimeUtil.toDate(it, TimeUtil.getTimeZoneByRegion(region))
        }
    }

    private fun observerFinishPage() {
        viewModel.finishPage.observe(this) {
            // Only true closes the page; false is ignored.
            if (it) {
                finish()
            }
        }
    }

    private fun observerJumpOptionExerciseListPage() {
        viewModel.jumpOptionExerciseListPage.observe(this) {
            if (it) {
                // Opens the exercise list page; this page stays open unless finishPage also fires.
                ITradeNavigations.startOptionExerciseListActivity(context)
            }
        }
    }

    private fun showKeyboardForQuantity() {
        // Focus is requested before attaching so the keyboard's input goes into the quantity
        // field.
        qtyInputValue.editText.requestFocus()
        val editText = qtyInputValue.editText
        val params = StockKeyboardLite.AttachParams()
        params.type = StockKeyboardLite.Type.QUANTITY
        params.enterTextColor = Color.WHITE
        // The enter key uses the BUY display background with white text.
        params.enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(OrderOrientation.BUY, context)
        keyboard.attachTo(editText, params)
    }

    private fun updateMoneyness() {
        val lastPriceValue = viewModel.stockDetail.value?.latestPrice
        val strikePrice = viewModel.holding.value?.strikeDouble
        val right: OptRight? = viewModel.holding.value?.right
        if (lastPriceValue == null || strikePrice == null || right == null) return
        // Relative distance of the last price from the strike. Example: last 110, strike 100 gives
        // 0.10. A CALL reads in the money 10.00%, a PUT out of the money 10.00%.
        val moneyness = (lastPriceValue - strikePrice) / strikePrice
        var moneynessPrefix = ""
        var isAtTheMoney = false
        when (right) {
            OptRight.CALL -> when {
                moneyness > 0 -> moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_this_option_is_now, ResourceUtil.getString(R.string.mobile_comm_common_in_the_money))
                moneyness < 0 -> moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_this_option_is_now, ResourceUtil.getString(R.string.mobile_comm_common_out_of_the_money))
                else -> {
                    isAtTheMoney = true
                    moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_opt_at_the_money)
                }
            }
            OptRight.PUT -> when {
                moneyness < 0 -> moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_this_option_is_now, ResourceUtil.getString(R.string.mobile_comm_common_in_the_money))
                moneyness > 0 -> moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_this_option_is_now, ResourceUtil.getString(R.string.mobile_comm_common_out_of_the_money))
                else -> {
                    isAtTheMoney = true
                    moneynessPrefix = ResourceUtil.getString(R.string.mobile_comm_common_opt_at_the_money)
                }
            }
            else -> {}
        }
        this.moneyness.setTextLeft(moneynessPrefix)
        // The sign is dropped, since the in- or out-of-the-money wording already carries the
        // direction.
        this.moneyness.setTextRight(if (isAtTheMoney) "" else NumberUtil.formatNumber(Math.abs(moneyness) * 100, 2, 2) + "%")
    }

    private fun showDateSelector() {
        // Returns silently if the region, the date range or the current selection is missing, for
        // example before option detail has loaded.
        val region = viewModel.holding.value?.symbol?.let { Region.getRegionBySymbol(it) } ?: return

        val timeRange = viewModel.dateTimeRangeForSelector ?: return
        val currentDateSelect = viewModel.currentDateSelect.value ?: return

        val dateSelectorView = DateRangeSelector(context)
        dateSelectorView.init(currentDateSelect, null, timeRange.first, timeRange.second,
            null, null, TimeUtil.getTimeZoneByRegion(region), true)
        commonBottomSheet {
            setTitle(ResourceUtil.getString(R.string.mobile_comm_common_early_exercise_date))
            setContentViewNoScroll(dateSelectorView)
            // Only timeFrom is read: the selector is given a single date with no end, so it picks
            // one day.
            setPositiveButton(R.string.mobile_comm_common_ok) { viewModel.setCurrentDateSelect(dateSelectorView.timeFrom) }
            setNegativeButton(R.string.mobile_comm_common_cancel)
        }.show(this)
    }

    private fun submit() {
        val param = "期权行权"
        // Tracking fires before validation, so rejected empty submissions are also counted.
        TrackUtils.onActionClick(param, if (viewModel.type == "Expire") "option_dne_exercise_submit" else "option_early_exercise_submit")
        // An empty quantity shakes the field and nothing is sent.
        if (qtyInputValue.isEmpty) {
            qtyInputValue.shimmerError()
            return
        }
        if (viewModel.type == "Exercise") {
            // Early exercise first asks for a server preview. The sheet opens later from the
            // previewData observer, with stock-change data.
            viewModel.requestPreviewNetwork(qtyInputValue.displayValue.toInt())
        } else {
            showPreviewDialog()
        }
    }

    private fun showPreviewDialog(stockChangeData: OptionExerciseStockChangePreviewData? = null) {
        val holding = viewModel.holding.value ?: return
        // The quantity is read when the sheet is built and captured by the confirm action, so
        // edits made while the sheet is open are not submitted.
        val applyQuantity = qtyInputValue.displayValue.toInt()
        val fullSymbol = holding.fullSymbol
        val content = when (viewModel.type) {
            "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_submit_dne_request, fullSymbol, applyQuantity)
            "Exercise" -> {
                if (stockChangeData == null) {// 实际只有当请求后端接口返回此数据
                    ResourceUtil.getString(R.string.mobile_comm_common_submit_early_exercise_request, fullSymbol, applyQuantity)
                } else {
                    val right: OptRight? = viewModel.holding.value?.right
                    when (right) {
                        OptRight.CALL -> {
                            val format = R.string.mobile_comm_common_common_call_post_exe
                            // CALL and PUT share the same arguments but use different format
                            // strings: position before, symbol, absolute change (or "--"),
                            // position after. The change direction comes only from the chosen
                            // format.
                            ResourceUtil.getString(R.string.mobile_comm_common_submit_early_exercise_request, fullSymbol, applyQuantity) + "\n\n" +
                                    ResourceUtil.getString(format, stockChangeData.stkPositionBefore,
                                            stockChangeData.symbol, stockChangeData.stkPositionChange?.let { Math.abs(it) } ?: "--", stockChangeData.stkPositionAfter)
                        }
                        OptRight.PUT -> {
                            val format = R.string.mobile_comm_common_put_post_exe
                            ResourceUtil.getString(R.string.mobile_comm_common_submit_early_exercise_request, fullSymbol, applyQuantity) + "\n\n" +
                                    ResourceUtil.getString(format, stockChangeData.stkPositionBefore,
                                            stockChangeData.symbol, stockChangeData.stkPositionChange?.let { Math.abs(it) } ?: "--", stockChangeData.stkPositionAfter)
                        }
                        else -> ""
                    }
                }
            }
            else -> ""
        }
        commonBottomSheet {
            setTitle(when (viewModel.type) {
                "Expire" -> ResourceUtil.getString(R.string.mobile_comm_common_preview_dne)
                "Exercise" -> ResourceUtil.getString(R.string.mobile_comm_common_preview_ee)
                else -> ""
            })
            setContent(content)
            setNegativeButton(R.string.mobile_comm_common_cancel)
            // The checkbox state is passed even when its container is hidden for this type or
            // feature flag.
            setPositiveButton(R.string.mobile_comm_common_confirm) { viewModel.submit(applyQuantity, this@AddOptionExerciseActivity.context, otmSwitchCheckBox.isChecked) }
        }.show(context)
    }
}
