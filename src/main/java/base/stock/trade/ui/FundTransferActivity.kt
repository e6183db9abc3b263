/*
 * Lets the user move cash in one currency from one account segment to another. The direction comes
 * from the launching intent and must be a supported pair. FutureTradeModel requests return as
 * broadcast events to the receivers set up in onCreateEventHandler: first the currency list, then
 * the maximum for the chosen currency. Each typed amount goes through onAmountChange, which shows
 * balances before and after the transfer and updates the maximum label and submit button. Changing
 * direction or currency sets the maximum to zero and clears the amount before new data is
 * requested.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.AvailableSegmentTransfer
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.FutureTradeModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberPrecisionFilter
import base.stock.tools.NumberUtil
import base.stock.tools.addTextChangedListener
import base.stock.tools.format
import base.stock.tools.ignoreNull
import base.stock.tools.parseDouble
import base.stock.tools.setOnItemSelectedListener
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.widget.FundTransferPicker

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.keyboard.PriceKeyboard
import com.quaroza.stock.ui.widget.LeftRightTextView

class FundTransferActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * The limit the typed amount is checked against. It stays 0.0 until an available-amount answer
     * for the current currency arrives, so until then no positive amount can enable submit.
     */
    private var maxTransferAmount: Double = 0.0;

    /**
     * This direction and currency are defaults. onCreate replaces the direction with the intent's
     * choice when it is supported, and the currency list answer replaces the currency.
     */
    private var srcSegType: SegType = SegType.SEC
    private var dstSegType: SegType = SegType.FUT
    private var currency: Currency = Currency.USD

    private lateinit var textSrcAccount: TextView
    private lateinit var textDstAccount: TextView
    private lateinit var spinnerCurrency: Spinner
    private lateinit var textMaxAmount: TextView
    private lateinit var editAmount: EditText
    private lateinit var btnSubmit: Button
    private lateinit var keyboardView: PriceKeyboard

    private lateinit var adapterCurrency: MyArrayAdapter<Currency>

    /**
     * Index 0 holds the risk-control or available-funds rows, and index 1 holds the cash-balance
     * rows. In each pair, first is the before-transfer view and second is the after-transfer view.
     */
    private lateinit var lrTvList: Array<Pair<LeftRightTextView, LeftRightTextView>>
    private lateinit var pairPinned: Pair<TextView, TextView>

    /**
     * Parsed from the field on every read, so it always matches the text currently shown.
     */
    private val inputAmount: Double
        get() = editAmount.text.toString().parseDouble()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_future_transfer)
        setTitle(R.string.common_transfer_1)
        setBackEnabled(true)
        // 获取 transfer 信息
        val src = SegType.fromString(intent?.getStringExtra(TRANSFER_SRC))
        val dst = SegType.fromString(intent?.getStringExtra(TRANSFER_DST))
        // The requested source is used only if it is in the supported list; otherwise SEC is kept.
        // For example, an extra naming FUT, if supported, makes FUT the source.
        val srcSegType = FundTransferPicker.getSegTypesTransferSupported()
        if (srcSegType.contains(src)) this.srcSegType = src
        // These are the destinations allowed for the chosen source. The value is null when the map
        // has no entry for that source.
        val dsts = FundTransferPicker.getSegTypesMapTransferSupported(srcSegType)[this.srcSegType]
        // keep the requested destination if supported, otherwise fall back to the first supported one
        val dstSegType = if (dsts != null && dsts.contains(dst)) dst else dsts?.firstOrNull()
        // With no allowed destination there is nothing to transfer, so the screen closes.
        // Returning here skips binding the views and attaching the listeners.
        if (dstSegType == null) {
            finish()
            return
        }
        this.dstSegType = dstSegType
        // init UI
        textSrcAccount = findViewById(R.id.text_future_transfer_src)
        textDstAccount = findViewById(R.id.text_future_transfer_dst)
        textMaxAmount = findViewById(R.id.text_future_transfer_max_amount)
        spinnerCurrency = findViewById(R.id.spinner_future_transfer_currency)
        editAmount = findViewById(R.id.edit_future_amount)
        btnSubmit = findViewById(R.id.btn_submit)
        keyboardView = findViewById(R.id.stock_keyboard)
        progressBar = findViewById(R.id.progress_container_solid)
        lrTvList = arrayOf(
                Pair(findViewById(R.id.lrtv_future_transfer_pre_1), findViewById(R.id.lrtv_future_transfer_after_1)),
                Pair(findViewById(R.id.lrtv_future_transfer_pre_2), findViewById(R.id.lrtv_future_transfer_after_2))
        )
        pairPinned = Pair(findViewById(R.id.text_segment_transfer_pined_1), findViewById(R.id.text_segment_transfer_pined_2))

        btnSubmit.setOnClickListener(this)
        findViewById<View>(R.id.image_future_transfer).setOnClickListener(this)
        textSrcAccount.setOnClickListener(this)
        textDstAccount.setOnClickListener(this)

        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.exchangeHistoryIcon))
        // This only attaches listeners. The first data request is made in loadDataOnCreate.
        initViews()

        showGuide()
    }

    private fun showGuide() {
        // Runs 500 ms after creation and anchors the direction-switch guide popup to the swap
        // image.
        handler.postDelayed({
            val guideComp = PopupComponent2(
                context, R.drawable.guide_pop_down_center, ResourceUtil.getString(R.string.common_switch_transfering_direction),
                2,
                32, 0, -DensityUtil.dp2px(10f)
            )
            GuideHelper.showPopupGuide(GuideHelper.GuideEvent.SWITCH_TRANSFER_DIRECTION, activity, findViewById(R.id.image_future_transfer), guideComp, false)
        }, 500)
    }

    private fun initViews() {
        adapterCurrency = MyArrayAdapter(this, R.layout.spinner_future_transfer_default_item)
        adapterCurrency.setDropDownViewResource(R.layout.spinner_future_transfer_drop_down)
        spinnerCurrency.adapter = adapterCurrency
        // A selection that is not a Currency keeps the previous currency. Either way,
        // onCurrencyChange(true) resets the amount and requests the maximum for that currency.
        spinnerCurrency.setOnItemSelectedListener({ _, _, _, _ ->
            val currency = spinnerCurrency.selectedItem as? Currency
            this.currency = currency ?: this.currency
            onCurrencyChange(true)
        })
        // Every edit re-runs the preview, the maximum label colour and the button state.
        editAmount.addTextChangedListener { _, _, _, _ ->
            onAmountChange(inputAmount)
        }
        editAmount.filters = arrayOf(NumberPrecisionFilter(2))
        // Returning false lets the EditText still handle the touch after the custom keyboard is
        // attached to it.
        editAmount.setOnTouchListener { _, _ ->
            keyboardView.attachTo(editAmount)
            false
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Runs after the listeners are attached, so clearing the text here also goes through the
        // text watcher, and after the receivers are registered, so the currency list's answer is heard.
        onSwitchTransfer()

        ExchangeModel.updateCurrency(false)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // onReceiveMaxAmount applies an answer only when its currency matches the selected one. A
        // late answer for a previously selected currency therefore changes nothing.
        registerEvent(Event.FUTURE_TRANSFER_AVAILABLE_AMOUNT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    onReceiveMaxAmount(AvailableSegmentTransfer.fromJson(IntentUtil.extractMsg(intent))!!)
                }
            }
        })
        registerEvent(Event.FUTURE_TRANSFER_FUNDS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The loading dialog opened on submit is closed on failure too, where isSuccess
                // shows the server's reason.
                hideLoadingDialog()
                if (IntentUtil.isSuccess(intent)) {
                    ITradeNavigations.startFutureConfirmPage(this@FundTransferActivity, IntentUtil.extractMsg(intent))
                    finish()
                }
            }
        })
        // The currency list carries an amount for each currency, so no separate amount request is
        // made. That is why onCurrencyChange is called with false.
        registerEvent(Event.FUTURE_TRANSFER_AVAILABLE_CURRENCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val listSegmentTransfer = AvailableSegmentTransfer.listFromJson(IntentUtil.extractMsg(intent))
                    val listCurrency = listSegmentTransfer?.map { Currency.getCurrencyByName(it.currency) }?.toList()
                    if (listCurrency != null && listCurrency.isNotEmpty()) {
                        adapterCurrency.set(listCurrency)
                        // The spinner is moved to the first item after 500 ms, but the currency
                        // field is set at once so the steps below use it.
                        spinnerCurrency.postDelayed({
                            spinnerCurrency.setSelection(0, false)
                        }, 500)
                        currency = listCurrency[0]
                        // Order matters here. onCurrencyChange sets the maximum to zero, and the
                        // next line then sets it from the list; swapping the two calls would leave
                        // the maximum at zero.
                        onCurrencyChange(false)
                        onReceiveMaxAmount(listSegmentTransfer!!.find { currency.isSameName(it.currency) }!!)
                    }
                }
            }
        })
    }

    private fun onReceiveMaxAmount(segmentTransfer: AvailableSegmentTransfer) {
        if (currency.isSameName(segmentTransfer.currency)) {
            // A null amount becomes 0.0, which keeps submit disabled.
            maxTransferAmount = segmentTransfer.amount.ignoreNull(0.0)
            // For example, 1234.5 in USD is shown as the formatted maximum followed by USD.
            textMaxAmount.text = ResourceUtil.getString(R.string.common_the_biggest_amount_to_transfer, maxTransferAmount.format(), segmentTransfer.currency)
            // An amount typed while the maximum was pending is checked again against the new one.
            onAmountChange(inputAmount)
        }
    }

    override fun onClickIconRight() {
        editAmount.clearFocus()
        ITradeNavigations.openFutureTransferRecord(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> onClickTransfer()
            R.id.image_future_transfer -> {
                // Swaps the two ends. A transfer from SEC to FUT becomes FUT to SEC, and
                // onSwitchTransfer then reloads the currencies for the new direction.
                val tmp = srcSegType
                srcSegType = dstSegType
                dstSegType = tmp
                onSwitchTransfer()

                TrackUtils.onActionClick("", "", mapOf(
                    "type" to TrackUtils.getCurrentAccountStatsName(),
                    "name" to "\u8d44\u91d1\u5212\u8f6c\u65b9\u5411-\u5207\u6362",
                    "model" to "\u4ea4\u6613"
                ))
            }
            R.id.text_future_transfer_src, R.id.text_future_transfer_dst -> {
                // The dialog hands back the chosen pair, which is applied and reloaded the same
                // way as a swap.
                TradeDialogs.showFundTransferDialog(activity, srcSegType, dstSegType, R.string.mobile_comm_common_confirm, R.string.mobile_comm_common_cancel) { _, src, dst ->
                    srcSegType = src
                    dstSegType = dst
                    onSwitchTransfer()
                }
            }
        }
    }

    private fun onClickTransfer() {
        // Builds the balances shown in the confirm dialog, both read in the selected currency. For
        // example, a source cash of 1000 and a destination cash of 500 with 200 typed give 800 and
        // 700.
        val beforeFromCash = ElmeRioDataModel.getOmnibusAsset(srcSegType, null).getCashBalanceByCurrency(currency)
        val beforeToCash = ElmeRioDataModel.getOmnibusAsset(dstSegType, null).getCashBalanceByCurrency(currency)
        val remainFromCash = beforeFromCash - inputAmount
        val remainToCash = beforeToCash + inputAmount
        TradeDialogs.showFutureTransferConfirm(this, srcSegType, dstSegType, inputAmount, currency, remainFromCash, remainToCash) {
            // The result comes back through the FUTURE_TRANSFER_FUNDS receiver, which closes the
            // loading dialog and, on success, opens the confirm page and closes this screen.
            FutureTradeModel.transferSegmentFunds(srcSegType, dstSegType, currency, inputAmount, Event.FUTURE_TRANSFER_FUNDS)
            showLoadingDialog(ResourceUtil.getString(R.string.common_loading_2))
        }
    }

    /**
     * Updates the account labels and clears the amount and maximum, then asks for the currency
     * list. The answer sets the currency and maximum through the currency-list receiver.
     */
    private fun onSwitchTransfer() {
        textSrcAccount.text = srcSegType.getAccountName()
        textDstAccount.text = dstSegType.getAccountName()

        // An SEC source is labelled as risk control, FUT and DIGI as available funds, and any
        // other source as risk control. onCurrencyChange and onAmountChange use the same mapping.
        val risk = ResourceUtil.getString(
            when (srcSegType){
                SegType.SEC -> R.string.common_risk_control
                SegType.FUT -> R.string.mobile_comm_common_available_funds
                SegType.DIGI -> R.string.mobile_comm_common_available_funds
                else -> R.string.common_risk_control
        })
        setBothLeft(lrTvList[0], ResourceUtil.getString(R.string.common_ss_2, risk, currency.name))
        pairPinned.first.text = ResourceUtil.getString(R.string.common_pretransfer_s, srcSegType.getName())
        pairPinned.second.text = ResourceUtil.getString(R.string.common_posttransfer_s, srcSegType.getName())
        maxTransferAmount = 0.0
        // Clearing the text also fires the text watcher, which runs onAmountChange with the parsed
        // empty text before the explicit call with 0.0.
        editAmount.setText("")
        onAmountChange(0.0)
        FutureTradeModel.getTransferAvailableCurrency(srcSegType.name, dstSegType.name, Event.FUTURE_TRANSFER_AVAILABLE_CURRENCY)
    }

    /**
     * load is false when the caller already holds the maximum, as the currency-list receiver does.
     * Otherwise the maximum is requested for the new currency.
     */
    private fun onCurrencyChange(load: Boolean) {
        val risk =  ResourceUtil.getString(
            when (srcSegType){
                SegType.SEC -> R.string.common_risk_control
                SegType.FUT -> R.string.mobile_comm_common_available_funds
                SegType.DIGI -> R.string.mobile_comm_common_available_funds
                else -> R.string.common_risk_control
            })
        // Unlike onSwitchTransfer, this also relabels the cash rows with the currency's cash
        // balance name.
        setBothLeft(lrTvList[0], ResourceUtil.getString(R.string.common_ss_2, risk, currency.name))
        setBothLeft(lrTvList[1], currency.getCashBalanceName())
        maxTransferAmount = 0.0
        editAmount.setText("")
        onAmountChange(0.0)
        if (load) {
            FutureTradeModel.getTransferAvailableAmount(srcSegType.name, dstSegType.name, this.currency.name, Event.FUTURE_TRANSFER_AVAILABLE_AMOUNT)
        }
    }

    private fun onAmountChange(amount: Double) {
        val asset = ElmeRioDataModel.getOmnibusAsset(srcSegType, null)
        val beforeCash = asset.getCashBalanceByCurrency(currency)
        // The first row's value is the source asset's riskLevel for SEC, or availableEE for FUT
        // and DIGI. It is converted from the asset's own currency into the selected currency.
        val beforeRiskLevelOrFunds =
        when (srcSegType) {
            SegType.SEC -> ExchangeModel.exchange(asset.riskLevel, asset.currency.name, currency.name)
            SegType.FUT -> ExchangeModel.exchange(asset.availableEE, asset.currency.name, currency.name)
            SegType.DIGI -> ExchangeModel.exchange(asset.availableEE, asset.currency.name, currency.name)
            else->ExchangeModel.exchange(asset.riskLevel, asset.currency.name, currency.name)
            }
        lrTvList[0].first.setTextRight(beforeRiskLevelOrFunds.format())
        lrTvList[1].first.setTextRight(beforeCash.format())
        lrTvList[0].second.setTextColorRight(ResourceUtil.getColorFromTheme(this, android.R.attr.textColorPrimary))
        lrTvList[1].second.setTextColorRight(ResourceUtil.getColorFromTheme(this, android.R.attr.textColorPrimary))

        // The after values are shown only for a valid amount. With a maximum of 500, typing 200
        // shows both balances minus 200, while typing 600 or 0 shows the placeholder string in
        // both after rows.
        if (amount > 0.0 && amount <= maxTransferAmount) {
            val afterValue1 = (beforeRiskLevelOrFunds - amount).ignoreNull(0.0)
            val afterValue2 = (beforeCash - amount).ignoreNull(0.0)
            lrTvList[0].second.setTextRight(afterValue1.format())
            lrTvList[1].second.setTextRight(afterValue2.format())
            // The first row turns red at zero or below, and the cash row only when negative. For
            // example, 200 before and 200 typed leaves a risk value of 0, shown red, and cash of
            // 0, shown in the normal colour.
            if (afterValue1 <= 0) {
                lrTvList[0].second.setTextColorRight(ResourceUtil.getColor(R.color.rise_down_red_white))
            }
            if (afterValue2 < 0) {
                lrTvList[1].second.setTextColorRight(ResourceUtil.getColor(R.color.rise_down_red_white))
            }
        } else {
            lrTvList[0].second.setTextRight(R.string.common_22)
            lrTvList[1].second.setTextRight(R.string.common_22)
        }

        updateState(textMaxAmount, amount)
        updateState(btnSubmit, amount)
    }

    /**
     * If the pair is null or the label is blank, the rows keep their previous left text.
     */
    private fun setBothLeft(pair: Pair<LeftRightTextView, LeftRightTextView>?, left: String?) {
        if (pair != null && !left.isNullOrBlank()) {
            pair.first.setTextLeft(left)
            pair.second.setTextLeft(left)
        }
    }

    /**
     * An amount above the maximum turns the maximum label red and shakes it once the view has been
     * laid out. While the maximum is still 0.0, typing 5 already triggers this.
     */
    private fun updateState(textView: TextView, amount: Double) {
        if (amount > maxTransferAmount) {
            textView.setTextColor(ResourceUtil.getColor(R.color.rise_down_red_white))
            textView.post {
                ViewUtil.shake(textView)
            }
        } else {
            textView.setTextColor(ResourceUtil.getColorFromTheme(this, android.R.attr.textColorTertiary))
        }
    }

    /**
     * The button is enabled only when 0 < amount <= maximum. For example, 200 against 500 gives a
     * label built from the formatted amount, the currency's detail name and the destination
     * account name; anything else shows the plain transfer label.
     */
    private fun updateState(button: Button, amount: Double) {
        if (amount > 0.0 && amount <= maxTransferAmount) {
            button.isEnabled = true
            button.text =
                    ResourceUtil.getString(R.string.common_transfer_ss_to_s, NumberUtil.formatPrice(amount), currency.getDetailName(), dstSegType.getAccountName())
        } else {
            button.isEnabled = false
            button.text = ResourceUtil.getString(R.string.common_transfer)
        }
    }

    companion object {
        private const val TRANSFER_SRC = "transfer_src"
        private const val TRANSFER_DST = "transfer_dst"
        /**
         * Writes the enum names that onCreate reads back with SegType.fromString. An unsupported
         * pair is replaced there, or the screen closes.
         */
        fun addExtra(intent: Intent, src: SegType, dst: SegType) {
            intent.putExtra(TRANSFER_SRC, src.name)
            intent.putExtra(TRANSFER_DST, dst.name)
        }
    }

}
