/*
 * Creates, edits or deletes a quote alert for one contract. The launching intent carries the
 * contract as JSON and either an existing alert JSON, which puts the screen in edit mode, or a
 * preset price. onCreate builds the category and type rows and wires the custom keyboards, the
 * radio groups and the shared numeric editor. Contract info and stock detail arrive asynchronously
 * through registered broadcast events, and each arrival calls updateStep, which sets the editor's
 * tick step and then fills the initial price once. Submitting builds an Alert from alertType,
 * alertFrequency and alertCategory and hands it to AlertModel; the PUSH_ALERT_* events then close
 * the screen on success or show the returned message.
 */
package com.quaroza.alert.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.Alert
import com.quaroza.quote.data.AlertCategory
import com.quaroza.quote.data.AlertCondition
import com.quaroza.quote.data.AlertFrequency
import com.quaroza.quote.data.AlertType
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.keyboard.PriceKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stockdetail.R
import org.json.JSONObject
import kotlin.math.pow

class UpdateAlertActivity : BaseStockActivity(), View.OnClickListener {

    companion object {

        /**
         * Intent extra keys. The contract travels as Gson JSON, the alert as a raw JSON string and
         * the preset price as a double.
         */
        private const val EXTRA_CONTRACT = "extra_contract"

        private const val EXTRA_ALERT = "extra_alert"

        private const val EXTRA_PRICE = "extra_price"

        /**
         * Prepares a launch intent for editing. The alert string is stored as given, and a
         * non-null parse of it later puts the screen in modify mode. A null intent makes the call
         * do nothing.
         */
        fun addExtra(intent: Intent?, contract: IBContract, alert: String?) {
            intent?.apply {
                putExtra(EXTRA_CONTRACT, GsonHelper.toJson(contract))
                putExtra(EXTRA_ALERT, alert)
            }
        }

        /**
         * Prepares a launch intent for creating an alert at a preset price. No alert extra is
         * written, so the screen opens in create mode. A price of 0.0 is later treated the same as
         * having no preset.
         */
        fun addExtra(intent: Intent?, contract: IBContract, alertPrice: Double) {
            intent?.apply {
                putExtra(EXTRA_CONTRACT, GsonHelper.toJson(contract))
                putExtra(EXTRA_PRICE, alertPrice)
            }
        }
    }

    /**
     * Assigned in onCreate from the intent before initViews reads it. onLoadStockDetailComplete
     * later replaces it with the loaded market object, so latestPrice reads made after that use
     * the fresher quote.
     */
    private lateinit var contract: IBContract

    /**
     * Null until a CONTRACT_INFO event succeeds. updateStep returns early while it is null, and
     * the tiered step lookups depend on it.
     */
    private var contractInfo: BaseContractInfo? = null

    /**
     * Parsed lazily from the intent on first use, which is the title lookup in onCreate.
     * isModifyMode is simply a non-null check on this value.
     */
    private val alert: Alert? by lazy {
        Alert.fromJson(intent?.getStringExtra(EXTRA_ALERT))
    }

    /**
     * Reads 0.0 when the extra is absent. getInputPrice and updateInputPrice treat 0.0 as "no
     * preset price".
     */
    private val alertPreset: Double by lazy {
        intent.getDoubleExtra(EXTRA_PRICE, 0.0)
    }

    /**
     * Set through a safe cast of the loaded market object, so it stays null if that object is not
     * a StockDetail. While it is null, updateStep does nothing and the keyboards fall back to a
     * latest price of 0.0.
     */
    private var stockDetail: StockDetail? = null

    /**
     * Clicks on this area reach onClick's else branch, which only hides the custom keyboards.
     */
    private val contentLayout by lazy {
        findViewById<LinearLayout>(R.id.update_alert_layout)
    }

    private val categoryContainer by lazy {
        findViewById<LinearLayout>(R.id.update_alert_category_container)
    }

    /**
     * quote
     */

    private val quoteLayout by lazy {
        findViewById<LinearLayout>(R.id.alerts_quote_layout)
    }

    private val quoteNameTV by lazy {
        findViewById<TextView>(R.id.alerts_quote_name)
    }

    private val quoteCodeTV by lazy {
        findViewById<TextView>(R.id.alerts_quote_code)
    }

    private val quoteHourTradeTV by lazy {
        findViewById<TextView>(R.id.alerts_quote_hour_trade)
    }

    private val quotePriceTV by lazy {
        findViewById<TextView>(R.id.alerts_quote_price_info)
    }

    private val modifyTV by lazy {
        findViewById<TextView>(R.id.update_alert_modify)
    }

    private val deleteTV by lazy {
        findViewById<TextView>(R.id.update_alert_delete)
    }

    private val createTV by lazy {
        findViewById<TextView>(R.id.update_alert_create)
    }

    /**
     * Floating hint placed over the editor by updatePopupText. It shows how far the typed price is
     * from the latest price.
     */
    private val popupTextView by lazy {
        findViewById<TextView>(R.id.update_alert_price_pop_warning)
    }


    //content layout one
    private val label by lazy {
        findViewById<TextView>(R.id.update_alert_content_label)
    }

    private val alertContentLayout1 by lazy {
        findViewById<LinearLayout>(R.id.update_alert_content_1)
    }

    /**
     * Uses the same view id as label. label carries the click that opens the liquidity tips
     * dialog, and this reference receives each non-indicator type's title.
     */
    private val alertContentLabel by lazy {
        findViewById<TextView>(R.id.update_alert_content_label)
    }

    /**
     * Single numeric input shared by every non-indicator alert type. Whether it holds a price, a
     * percentage or a plain quantity follows alertType. It is internal so that InputValidator can
     * read and attach to it.
     */
    internal val priceEditor by lazy {
        findViewById<AdjustNumEditText>(R.id.update_alert_content_price)
    }

    /**
     * Made visible by updateAlert when the submitted value is 0 or less, and hidden again on the
     * next submit that passes that check.
     */
    private val tips by lazy {
        findViewById<TextView>(R.id.tip)
    }

    private val unitTV by lazy {
        findViewById<TextView>(R.id.update_alert_content_unit)
    }

    /**
     * The shortcut listener is installed on first access. Every path that shows this keyboard goes
     * through this property, so the handler is in place before the keyboard appears.
     */
    private val stockKeyboard by lazy {
        val kb = findViewById<StockKeyboard>(R.id.stock_keyboard)
        kb.onPriceItemClickListener = object : OnPriceShortcutItemClickListener {
            // The chosen shortcut price is written into the editor the keyboard serves.
            override fun onItemClick(view: com.quaroza.stock.ui.widget.AdjustNumEditText, position: Int, price: String) {
                // Writes the chosen shortcut price as plain text. Text watchers on the editor then
                // refresh the popup and the submit buttons.
                view.setText(price)
            }
        }
        kb
    }

    /**
     * The price-type selector is hidden here, and hidden again each time the touch handler
     * attaches the keyboard.
     */
    private val futureKeyboard by lazy {
        val kb = findViewById<FutureKeyboard>(R.id.future_keyboard)
        kb.showPriceType(false)
        kb.onPriceItemClickListener = object : OnPriceShortcutItemClickListener {
            // The chosen shortcut price is written into the editor the keyboard serves.
            override fun onItemClick(view: com.quaroza.stock.ui.widget.AdjustNumEditText, position: Int, price: String) {
                view.setText(price)
            }
        }
        kb
    }

    /**
     * Plain number keyboard, used only for types in decimal mode (see the editor touch handler).
     */
    private val priceKeyboard by lazy {
        findViewById<PriceKeyboard>(R.id.simple_price_keyboard)
    }

    /**
     * Shown only after a click on the "always" frequency option. Every other click that goes
     * through onClick hides it.
     */
    private val textPriceAlertTips by lazy {
        findViewById<TextView>(R.id.text_price_alert_tips)
    }


    // content layout two
    private val alertContentLayout2 by lazy {
        // Panel for indicator alerts, shown instead of alertContentLayout1. It holds the K-line,
        // RSI and MA radio groups.
        findViewById<LinearLayout>(R.id.update_alert_content_2)
    }

    private val indexAlertTypeName by lazy {
        findViewById<TextView>(R.id.update_alert_index_name)
    }

    /**
     * K-line period buttons are split across two RadioGroups (daily and weekly in the first,
     * monthly in the second). The paired listeners below keep at most one of them checked across
     * both groups.
     */
    private val kLineTypeRG by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_line_type_group_1)
    }

    private val kLineTypeRG2 by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_line_type_group_2)
    }

    /**
     * RSI choices are split the same way: RSI6 and RSI12 in the first group, RSI24 in the second.
     */
    private val rsiRG by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_rsi_group_1)
    }

    private val rsiRG2 by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_rsi_group_2)
    }

    /**
     * MA choices are spread over three groups: MA5/MA10, MA20/MA30 and MA60.
     */
    private val maRG1 by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_ma_group_1)
    }

    private val maRG2 by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_ma_group_2)
    }

    private val maRG3 by lazy {
        findViewById<RadioGroup>(R.id.update_alert_index_ma_group_3)
    }

    //one frequency setting
    private var alertFrequency: AlertFrequency = AlertFrequency.OncePerDay

    /**
     * Current alert type. It decides the editor mode, the keyboard, the validator texts and the
     * units. It changes when a type row is tapped, when a stored alert is loaded in modify mode,
     * or when updateInputPrice applies a preset price.
     */
    private var alertType: AlertType = AlertType.RiseTo

    /**
     * Set from the tapped row's category tag, or from the stored alert in modify mode. Its code is
     * written into the saved alert.
     */
    private var alertCategory: AlertCategory = AlertCategory.PriceAlert

    /**
     * Sub-selections for indicator alerts. Each starts as Null, is set by the radio listeners, and
     * is added to alertType.code in updateAlert.
     */
    private var kLineAlertType: AlertType = AlertType.Null

    private var rsiAlertType: AlertType = AlertType.Null

    private var maAlertType: AlertType = AlertType.Null

    /**
     * The three frequency containers behave as one radio set: onClick sets alertFrequency and
     * updateSelect marks one container selected.
     */
    private val alertPerDayContainer by lazy {
        findViewById<FrameLayout>(R.id.update_alert_content_frequency_radio_daily)
    }

    private val alertOnceContainer by lazy {
        findViewById<FrameLayout>(R.id.update_alert_content_frequency_radio_once)
    }

    private val alertAlwaysContainer by lazy {
        findViewById<FrameLayout>(R.id.update_alert_content_frequency_radio_always)
    }

    private val alertOnceImg by lazy {
        findViewById<ImageView>(R.id.alert_once_img)
    }

    private val alertPerDayImg by lazy {
        findViewById<ImageView>(R.id.alert_per_day_img)
    }

    private val alertAlwaysImg by lazy {
        findViewById<ImageView>(R.id.alert_always_img)
    }

    /**
     * Checking in the first MA group clears the other two groups. Their listeners are detached
     * first, because clearCheck fires OnCheckedChangeListener; the sibling listener would
     * otherwise run with -1 and overwrite maAlertType with Null. The listeners are restored before
     * maAlertType is set from the checked id.
     */
    private val maOnCheckListener1: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            maRG2.setOnCheckedChangeListener(null)
            maRG3.setOnCheckedChangeListener(null)
            maRG2.clearCheck()
            maRG3.clearCheck()
            maRG2.setOnCheckedChangeListener(maOnCheckListener2)
            maRG3.setOnCheckedChangeListener(maOnCheckListener3)
            maAlertType = when (checkedId) {
                R.id.update_alert_index_ma_5 -> AlertType.MA5
                R.id.update_alert_index_ma_10 -> AlertType.MA10
                else -> AlertType.Null
            }
        }
    }

    /**
     * Listener for the second MA group, using the same detach, clear and reattach pattern.
     * Checking MA20 clears groups one and three and sets maAlertType to MA20.
     */
    private val maOnCheckListener2: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            maRG1.setOnCheckedChangeListener(null)
            maRG3.setOnCheckedChangeListener(null)
            maRG1.clearCheck()
            maRG3.clearCheck()
            maRG1.setOnCheckedChangeListener(maOnCheckListener1)
            maRG3.setOnCheckedChangeListener(maOnCheckListener3)
            maAlertType = when (checkedId) {
                R.id.update_alert_index_ma_20 -> AlertType.MA20
                R.id.update_alert_index_ma_30 -> AlertType.MA30
                else -> AlertType.Null
            }
        }
    }

    /**
     * Listener for the third MA group. Only MA60 lives here; any other id, including -1 from a
     * clear, maps to Null.
     */
    private val maOnCheckListener3: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            maRG1.setOnCheckedChangeListener(null)
            maRG2.setOnCheckedChangeListener(null)
            maRG1.clearCheck()
            maRG2.clearCheck()
            maRG1.setOnCheckedChangeListener(maOnCheckListener1)
            maRG2.setOnCheckedChangeListener(maOnCheckListener2)
            maAlertType = when (checkedId) {
                R.id.update_alert_index_ma_60 -> AlertType.MA60
                else -> AlertType.Null
            }
        }
    }

    /**
     * Listener for the first K-line group. It clears the monthly group with that group's listener
     * detached, then maps daily or weekly to kLineAlertType.
     */
    private val kLineTypeRG1Listener1: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            kLineTypeRG2.setOnCheckedChangeListener(null)
            kLineTypeRG2.clearCheck()
            kLineTypeRG2.setOnCheckedChangeListener(kLineTypeRG1Listener2)
            kLineAlertType =
                    when (checkedId) {
                        R.id.update_alert_index_line_type_daily -> AlertType.DAILY
                        R.id.update_alert_index_line_type_weekly -> AlertType.WEEKLY
                        else -> AlertType.Null
                    }
        }
    }

    /**
     * Listener for the monthly group. It clears the first K-line group without triggering that
     * group's listener.
     */
    private val kLineTypeRG1Listener2: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            kLineTypeRG.setOnCheckedChangeListener(null)
            kLineTypeRG.clearCheck()
            kLineTypeRG.setOnCheckedChangeListener(kLineTypeRG1Listener1)
            kLineAlertType =
                    when (checkedId) {
                        R.id.update_alert_index_line_type_monthly -> AlertType.MONTHLY
                        else -> AlertType.Null
                    }
        }
    }

    /**
     * Listener for the first RSI group. It clears the RSI24 group silently and stores RSI6 or
     * RSI12.
     */
    private val rsiRgListener1: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            rsiRG2.setOnCheckedChangeListener(null)
            rsiRG2.clearCheck()
            rsiRG2.setOnCheckedChangeListener(rsiRgListener2)
            rsiAlertType =
                    when (checkedId) {
                        R.id.update_alert_index_rsi_6 -> AlertType.RSI6
                        R.id.update_alert_index_rsi_12 -> AlertType.RSI12
                        else -> AlertType.Null
                    }
        }
    }

    /**
     * Listener for the RSI24 group. It clears the first RSI group silently; ids other than RSI24
     * give Null.
     */
    private val rsiRgListener2: RadioGroup.OnCheckedChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            rsiRG.setOnCheckedChangeListener(null)
            rsiRG.clearCheck()
            rsiRG.setOnCheckedChangeListener(rsiRgListener1)
            rsiAlertType =
                    when (checkedId) {
                        R.id.update_alert_index_rsi_24 -> AlertType.RSI24
                        else -> AlertType.Null
                    }
        }
    }

    /**
     * Built lazily with the RiseTo texts. Constructing it attaches priceWatcher to the editor, so
     * the first access also wires updatePopupText to every text change.
     */
    internal val inputValidator by lazy {
        InputValidator(R.string.common_the_increased_price_cannot_be,
                ResourceUtil.getString(R.string.common_than_the_current_up_2), false)
    }

    /**
     * Ensures updateInputPrice fills the editor at most once. loadDataOnResume resets it, so a
     * resume that receives fresh data may fill the editor again.
     */
    private var isPriceUpdated = false

    /**
     * After each edit, refreshes the popup hint and the error colour. InputValidator's init
     * attaches it when not in percent mode.
     */
    private val priceWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePopupText(inputValidator)
            }
        }
    }

    /**
     * Does the same as priceWatcher. It is the instance attached in percent mode, so init can
     * remove one by identity and add the other.
     */
    private val percentWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePopupText(inputValidator)
            }
        }
    }

    /**
     * Holds the range, error message, hint prefix and mode for the editor's current alert type.
     * Type-row clicks rewrite errMsg, tips and isPercent. isPercent is read only in init, so the
     * watcher choice is made once, when the lazy instance is created.
     */
    internal inner class InputValidator(var errMsg: Int, var tips: String?, var isPercent: Boolean) {

        /**
         * Inclusive bounds checked by validate. Both are 0 until updateValidator calls
         * setHighAndLow.
         */
        var low: Double = 0.toDouble()

        var high: Double = 0.toDouble()

        /**
         * Set to DEFAULT by updateValidator for index contracts and for non-price modes.
         */
        var step: Contract.Step = Contract.Step.DEFAULT

        /**
         * Removes the other watcher before adding its own, so both watchers are not attached
         * through this path.
         */
        init {
            if (isPercent) {
                priceEditor.editText.removeTextChangedListener(priceWatcher)
                priceEditor.addTextChangedListener(percentWatcher)
            } else {
                priceEditor.editText.removeTextChangedListener(percentWatcher)
                priceEditor.addTextChangedListener(priceWatcher)
            }
        }

        fun setHighAndLow(low: Double, high: Double) {
            this.high = high
            this.low = low
        }

        /**
         * Parses the editor text, using the interest-future parser for those contracts, and checks
         * it against the inclusive range. Example: with low 0 and high 10000000, "12.5" passes and
         * "-1" fails.
         */
        fun validate(): Boolean {
            val validatePrice = priceEditor.editText.text.toString()
            var price = NumberUtil.parseDouble(validatePrice)
            if (contract.isInterestFuture) {
                price = FutureUtils.fromInterestFuturePrice(validatePrice)
            }
            return price in low..high
        }

        /**
         * Delegates to updateInputPrice. That call only acts in price mode and only while
         * isPriceUpdated is false.
         */
        fun formatNumber() {
            updateInputPrice()
        }
    }


    /**
     * Hides the system soft input before super.onCreate, because the custom keyboards replace it.
     * The contract must be parsed before initViews, which reads it throughout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onCreate(savedInstanceState)
        useA1Mode()
        contract = IBContract.fromString(intent?.getStringExtra(EXTRA_CONTRACT))
        setBackEnabled(true)
        // The title is the first read of alert, so the lazy parse of the intent happens here.
        setTitle(if (isModifyMode()) R.string.common_edit_alert else R.string.common_create_alert)
        setContentView(R.layout.activity_update_alert)
        initViews()
        // Back first closes any custom keyboard that is showing. Only a back press with no
        // keyboard showing finishes the screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (stockKeyboard.isShown() || futureKeyboard.isShown() ||
                        priceKeyboard.isShown()) {
                    hideKeyboard()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Wires the whole screen in order: click listeners, editor setup, category rows, the stored
     * alert's values, the frequency selection, the radio listeners, the editor listeners and the
     * quote header. The stored type's row is clicked after the watchers exist, so its setup takes
     * effect.
     */
    private fun initViews() {
        modifyTV.setOnClickListener(this)
        deleteTV.setOnClickListener(this)
        createTV.setOnClickListener(this)
        quoteLayout.setOnClickListener(this)
        contentLayout.setOnClickListener(this)
        label.setOnClickListener(this)

        priceEditor.isEnabled = true
        priceEditor.showQuickChangeLabels(false)
        priceEditor.setAutoShrinkSizeWhenHintTooLong(false)
        priceEditor.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        priceEditor.setEditTextWatcherMediumStyle()
        // Initial step derived from the accuracy for the latest price: accuracy 2 gives Step(2,
        // 0.01) and accuracy 3 gives Step(3, 0.001). updateStep may later replace it.
        priceEditor.setStep(contract.getPriceAccuracy(contract.latestPrice).let { accuracy ->
            Contract.Step(accuracy, 1.0 / 10.0.pow(accuracy))
        }, true)

        if (isModifyMode()) {
            visible(modifyTV)
            visible(deleteTV)
            gone(createTV)
        } else {
            gone(modifyTV)
            gone(deleteTV)
            visible(createTV)
        }

        // Rows are added as a header followed by its type rows. Price alerts are always added.
        // Handicap alerts are added for every non-index contract, with options and warrants using
        // their own list. Indicator alerts are added only for US or HK contracts that are neither
        // options nor WI.
        categoryContainer.addView(generateCategoryView(AlertCategory.PriceAlert.getTitleStringRes()))
        for (type in AlertType.priceAlerts) {
            categoryContainer.addView(generateCategoryTypeView(type.getTitleString(), type, AlertCategory.PriceAlert))
        }
        if (!contract.isIndex) {
            categoryContainer.addView(generateCategoryView(AlertCategory.HandicapAlert.getTitleStringRes()))
            if (contract.isOption || contract.isWI) {
                for (type in AlertType.optionOrWiAlerts) {
                    categoryContainer.addView(generateCategoryTypeView(type.getTitleString(), type, AlertCategory.HandicapAlert))
                }
            } else {
                for (type in AlertType.getHandicapAlerts(contract)) {
                    categoryContainer.addView(generateCategoryTypeView(type.getTitleString(), type, AlertCategory.HandicapAlert))
                }
            }
        }
        // `or` on two Booleans evaluates both sides and otherwise means the same as ||.
        if (contract.isUs or contract.isHk) {
            if (contract.isOption || contract.isWI) {
            } else {
                categoryContainer.addView(generateCategoryView(AlertCategory.IndicatorAlert.getTitleStringRes()))
                for (type in AlertType.grandIndicatorAlerts) {
                    categoryContainer.addView(generateCategoryTypeView(type.getTitleString(), type, AlertCategory.IndicatorAlert))
                }
            }
        }
        priceEditor.setInterestFuture(contract.isInterestFuture)
        // 期货支持小数位精度
        priceEditor.setDecimalByStep(contract.isFuture)
        // The editor adjusts its step when the price changes only for UK, AU, HK or SI stocks and
        // for digital currencies. These markets overlap the set for which updateStep installs a
        // price-based step updater.
        priceEditor.setAdjustStepWhenPriceUpdate(
                (contract.isStock && (contract.isUk || contract.isAu || contract.isHk || contract.isSi))
                        || contract.isDigiccy)
        // In modify mode the stored type, frequency and category replace the defaults before the
        // panel is chosen. alert is non-null in this branch, because isModifyMode has just checked
        // it.
        if (isModifyMode()) {
            alertType = alert!!.getAlertTypeEnum()
            alertFrequency = alert!!.getAlertFrequencyEnum()
            alertCategory = alert!!.getAlertCategoryEnum()
        }
        // Indicator alerts take no typed number, so their submit buttons start enabled. Other
        // types start disabled until the editor watcher sees text.
        if (AlertType.isGrandIndicatorAlert(alertType)) {
            gone(alertContentLayout1)
            visible(alertContentLayout2)
            modifyTV.isEnabled = true
            createTV.isEnabled = true
        } else {
            gone(alertContentLayout2)
            visible(alertContentLayout1)
            modifyTV.isEnabled = false
            createTV.isEnabled = false
        }
        alertOnceContainer.setOnClickListener(this)
        alertPerDayContainer.setOnClickListener(this)
        alertAlwaysContainer.setOnClickListener(this)
        // The click goes through onClick, which sets alertFrequency to OncePerDay and refreshes
        // the three check icons.
        alertPerDayContainer.isSelected = true
        alertPerDayContainer.performClick()
        kLineTypeRG.setOnCheckedChangeListener(kLineTypeRG1Listener1)
        kLineTypeRG2.setOnCheckedChangeListener(kLineTypeRG1Listener2)
        rsiRG.setOnCheckedChangeListener(rsiRgListener1)
        rsiRG2.setOnCheckedChangeListener(rsiRgListener2)
        maRG1.setOnCheckedChangeListener(maOnCheckListener1)
        maRG2.setOnCheckedChangeListener(maOnCheckListener2)
        maRG2.setOnCheckedChangeListener(maOnCheckListener3)
        // Stops the system keyboard from opening when the editor gains focus; the touch handler
        // below shows a custom keyboard instead.
        KeyboardUtil.setNotAutoShowSoftInput(priceEditor.editText)
        // On each touch, closes any open custom keyboard and then attaches the one that fits the
        // mode. In price mode, futures get the future keyboard (interest or plain price) and other
        // contracts get the stock keyboard with shortcuts around the latest price. Percentage mode
        // gets the stock keyboard, and decimal mode gets the plain price keyboard. Returning false
        // lets the EditText still handle the touch for focus and the cursor.
        priceEditor.editText.setOnTouchListener { _, _ ->
            hideKeyboard()
            when {
                AlertType.isInPriceMode(alertType) -> {
                    if (contract.isFuture) {
                        futureKeyboard.apply {
                            // Before stock detail has loaded, the shortcuts are built around 0.0.
                            updatePriceShortcut(stockDetail?.realLatestPrice ?: 0.0, priceEditor)
                            setAttachText(priceEditor.editText,
                                    if (contract.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE
                                    else FutureKeyboard.Type.PRICE,
                                    false)
                            showPriceType(false)
                        }
                    } else {
                        stockKeyboard.setType(StockKeyboard.Type.PRICE)
                        stockKeyboard.updatePrices(
                                stockDetail?.realLatestPrice ?: 0.0,
                                priceEditor)
                    }
                }
                AlertType.isInPercentageMode(alertType) -> {
                    stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    stockKeyboard.attachTo(priceEditor.editText, false)
                }
                AlertType.isInDecimalMode(alertType) -> {
                    priceKeyboard.attachTo(priceEditor.editText)
                }
            }
            false
        }
        // Gaining focus refreshes the popup. Losing it hides the popup and the keyboards. The
        // validate result is not used here.
        priceEditor.editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updatePopupText(inputValidator)
            } else {
                inputValidator.validate()
                gone(popupTextView)
                hideKeyboard()
            }
        }
        // Keeps the submit buttons in step with the editor: they are always enabled for indicator
        // types, and for other types only when text is present.
        priceEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (AlertType.isGrandIndicatorAlert(alertType)) {
                    modifyTV.isEnabled = true
                    createTV.isEnabled = true
                } else {
                    if (editable != null) {
                        modifyTV.isEnabled = editable.isNotEmpty()
                        createTV.isEnabled = editable.isNotEmpty()
                    } else {
                        modifyTV.isEnabled = false
                        createTV.isEnabled = false
                    }
                }
            }
        })
        // Fills the header from the intent's contract so it shows data before the stock detail
        // event arrives.
        updateStockQuote(contract)
        // Performs a click on the row whose type tag equals alertType. This runs the full row
        // setup: category, panel, units, validator and initial formatting. In create mode the type
        // is the RiseTo default. Header views carry no type tag and never match.
        for (i in 0 until categoryContainer.childCount) {
            if (categoryContainer.getChildAt(i).getTag(R.id.update_alert_group_child) == alertType)
                categoryContainer.getChildAt(i).performClick()
        }
        // Create mode falls back to daily. Modify mode clicks the container for the stored
        // frequency, and anything other than OncePerDay or Always, OnlyOnce included, selects
        // "once".
        if (!isModifyMode()) {
            alertPerDayContainer.performClick()
            alertPerDayContainer.isSelected = true
        } else {
            when (alert?.getAlertFrequencyEnum()) {
                AlertFrequency.OncePerDay -> alertPerDayContainer.performClick()
                AlertFrequency.Always -> alertAlwaysContainer.performClick()
                else -> {
                    alertOnceContainer.performClick()
                    alertOnceContainer.isSelected = true
                }
            }
        }
        // Restores saved values. Indicator alerts re-check their radio groups, and percentage and
        // decimal types show the stored threshold with two decimals. Price-mode thresholds are
        // left to updateInputPrice, which runs after stock detail and contract info have loaded.
        if (isModifyMode()) {
            if (AlertType.isGrandIndicatorAlert(alertType)) {
                updateIndexAlertContent()
            } else {
                val conditionJson = alert?.getAlertConditionJson()
                if (conditionJson != null && conditionJson.has("threshold")) {
                    val threshold = conditionJson.getDouble("threshold")
                    if (!AlertType.isInPriceMode(alertType)) {
                        if (AlertType.isInPercentageMode(alertType)) {
                            priceEditor.setText(NumberUtil.formatNumber(threshold, 2, false))
                        } else if (AlertType.isInDecimalMode(alertType)) {
                            priceEditor.setText(NumberUtil.formatNumber(threshold, 2, false))
                        }
                    }
                }
            }
        }
    }

    /**
     * Single click handler for the frequency options, the submit buttons, delete, the quote header
     * and the liquidity label. Any other view that is routed here only hides the custom keyboards.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.update_alert_content_frequency_radio_once -> {
                alertFrequency = AlertFrequency.OnlyOnce
                updateSelect(alertOnceContainer, alertPerDayContainer, alertAlwaysContainer)
            }
            R.id.update_alert_content_frequency_radio_daily -> {
                alertFrequency = AlertFrequency.OncePerDay
                updateSelect(alertPerDayContainer, alertOnceContainer, alertAlwaysContainer)
            }
            R.id.update_alert_content_frequency_radio_always -> {
                alertFrequency = AlertFrequency.Always
                updateSelect(alertAlwaysContainer, alertPerDayContainer, alertOnceContainer)
            }
            // Create and modify share updateAlert, which uses isModifyMode to choose between
            // AlertModel.modifyAlert and createAlert.
            R.id.update_alert_modify,
            R.id.update_alert_create -> updateAlert()
            R.id.update_alert_delete -> {
                if (isModifyMode()) {
                    deleteAlert()
                }
            }
            R.id.alerts_quote_layout -> {
                Navigations.startStockDetail(this, contract)
            }
            R.id.update_alert_content_label -> {
                ViewUtil.showDialog(context, CommonDialog.Builder(context)
                        .setTitle(R.string.common_warm_tips)
                        .setContent(R.string.common_due_to_insufficient_liquidity_pre)
                        .setPositiveButton(R.string.common_got_it_2, null)
                        .build())
            }
            else -> {
                hideKeyboard()
            }
        }
        // Runs after every branch. The "always" tip is shown only when the clicked view was the
        // always option, and any other click hides it.
        textPriceAlertTips.visibleOrGone(v?.id == R.id.update_alert_content_frequency_radio_always)
    }

    /**
     * The icon follows the container's isSelected flag, so callers must set that flag first.
     */
    private fun setImageSelected(img: ImageView, view: View) {
        img.setImageDrawable(ResourceUtil.getDrawable(
                if (view.isSelected) R.drawable.icon_calendar_filter_select else 0))
    }

    /**
     * Marks one container selected and the other two unselected, then redraws all three icons from
     * their new state.
     */
    private fun updateSelect(selectedView: View, otherView1: View, otherView2: View) {
        selectedView.isSelected = true
        otherView1.isSelected = false
        otherView2.isSelected = false
        setImageSelected(alertOnceImg, alertOnceContainer)
        setImageSelected(alertPerDayImg, alertPerDayContainer)
        setImageSelected(alertAlwaysImg, alertAlwaysContainer)
    }

    /**
     * Turns a stored combined alertType code back into radio selections. The K-line period comes
     * from getKLineAlertType. RSI is read at index 1 of the decomposition when that decomposition
     * has exactly three elements, and MA is read from its last element. Each check call fires the
     * matching listener, which also sets the sub-type field.
     */
    private fun updateIndexAlertContent() {
        if (AlertType.isGrandIndicatorAlert(alertType)) {
            indexAlertTypeName.text = alertType.getTitleString()
            kLineAlertType = AlertType.getKLineAlertType(alert?.alertType ?: 0)
            kLineTypeRG.check(when (kLineAlertType) {
                AlertType.DAILY -> {
                    R.id.update_alert_index_line_type_daily
                }
                AlertType.WEEKLY -> {
                    R.id.update_alert_index_line_type_weekly
                }
                else -> {
                    0
                }
            })
            // Monthly lives in the second K-line group, so it is checked there. Its listener then
            // clears the first group.
            if (kLineAlertType == AlertType.MONTHLY) kLineTypeRG2.check(R.id.update_alert_index_line_type_monthly)
            // RSI groups are shown only when the type supports RSI and the stored code splits into
            // three parts. Otherwise both groups are hidden.
            if (AlertType.hasRsiAlertTypes(alertType)) {
                if (AlertType.getAlertTypesFromCode(alert?.alertType
                                ?: 0).size == 3) {
                    rsiAlertType = AlertType.getAlertTypesFromCode(alert?.alertType
                            ?: 0)[1]
                    visible(rsiRG)
                    visible(rsiRG2)
                    rsiRG.check(when (rsiAlertType) {
                        AlertType.RSI6 -> {
                            R.id.update_alert_index_rsi_6
                        }
                        AlertType.RSI12 -> {
                            R.id.update_alert_index_rsi_12
                        }
                        else -> {
                            0
                        }
                    })
                    if (rsiAlertType == AlertType.RSI24) rsiRG2.check(R.id.update_alert_index_rsi_24)
                } else {
                    gone(rsiRG)
                    gone(rsiRG2)
                }
            } else {
                gone(rsiRG)
                gone(rsiRG2)
            }
            for (alertType in AlertType.getAlertTypesFromCode(alert?.alertType
                    ?: 0)) {
                println(alertType.getTitleString())
            }

            // MA5..MA10 codes map to group one, MA20..MA30 to group two and MA60 to group three.
            // The range tests rely on the codes' numeric order, and the inner when re-checks the
            // exact type. All three groups are shown whenever MA applies.
            if (AlertType.hasMaAlertTypes(alertType)) {
                maAlertType = AlertType.getAlertTypesFromCode(alert?.alertType
                        ?: 0).last()
                when (maAlertType.code) {
                    in AlertType.MA5.code..AlertType.MA10.code -> {
                        maRG1.check(when (maAlertType) {
                            AlertType.MA5 -> {
                                R.id.update_alert_index_ma_5
                            }
                            AlertType.MA10 -> {
                                R.id.update_alert_index_ma_10
                            }
                            else -> {
                                0
                            }
                        })
                    }
                    in AlertType.MA20.code..AlertType.MA30.code -> {
                        maRG2.check(when (maAlertType) {
                            AlertType.MA20 -> {
                                R.id.update_alert_index_ma_20
                            }
                            AlertType.MA30 -> {
                                R.id.update_alert_index_ma_30
                            }
                            else -> {
                                0
                            }
                        })
                    }
                    AlertType.MA60.code -> {
                        if (maAlertType == AlertType.MA60) {
                            maRG3.check(R.id.update_alert_index_ma_60)
                        }
                    }
                }
                visible(maRG1)
                visible(maRG2)
                visible(maRG3)
            } else {
                gone(maRG1)
                gone(maRG2)
                gone(maRG3)
            }
        }
    }

    /**
     * Requests contract info once per creation. The result arrives as the CONTRACT_INFO event.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        KernelService.getTradeService().loadContractInfo(contract, Event.CONTRACT_INFO)
    }

    /**
     * Reloads stock detail on every resume and clears isPriceUpdated, so the next updateStep may
     * fill the editor again.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        isPriceUpdated = false
    }

    /**
     * Failed loads are ignored, leaving contractInfo as it was. On success, updateStep may now
     * have both inputs it needs.
     */
    private fun onLoadContractInfoComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val infoString = IntentUtil.extractMsg(intent)
            contractInfo = ContractInfo.fromJson(infoString)
            updateStep()
        }
    }

    private fun getInputPrice(): Double {
        return when {
            isModifyMode() -> {
                alert?.getAlertConditionJson()?.optString("threshold", "0")?.replace(",", "")?.toDouble()
            }
            alertPreset == 0.0 -> {
                stockDetail?.realLatestPrice
            }
            else -> {
                alertPreset
            }

        } ?: 0.0
    }

    /**
     * Fills the editor once, and only in price mode. In modify mode, a stored price below the
     * editor minimum clears the field. Otherwise interest futures use their own format, other
     * futures use contract.formatPrice and stocks use setNum. Create mode with a preset writes the
     * preset and picks RiseTo if it is above the latest price, else FallTo: a preset of 105
     * against a latest of 100 gives RiseTo. Without a preset the editor is left alone.
     */
    private fun updateInputPrice() {
        if (!AlertType.isInPriceMode(alertType) || isPriceUpdated) {
            return
        }
        if (isModifyMode()) {
            val price = getInputPrice()
            if (price < priceEditor.min) {
                priceEditor.setText("")
            } else {
                if (contract.isInterestFuture) {
                    val formatInterestFuturePrice = FutureUtils.formatInterestFuturePrice(price, false)
                    priceEditor.setText(formatInterestFuturePrice)
                } else {
                    if (contract.isFuture) {
                        priceEditor.setText(contract.formatPrice(price))
                    } else {
                        priceEditor.setNum(price)
                    }
                }
            }
        } else {
            if (alertPreset == 0.0) {
                // do not change input price
            } else {
                if (contract.isInterestFuture) {
                    val formatInterestFuturePrice = FutureUtils.formatInterestFuturePrice(alertPreset, false)
                    priceEditor.setText(formatInterestFuturePrice)
                } else {
                    priceEditor.setText(contract.formatPrice(alertPreset))
                }
                alertType = if (alertPreset > contract.latestPrice) {
                    AlertType.RiseTo
                } else {
                    AlertType.FallTo
                }
            }
        }
        // Set at the end of every path that gets past the first check, including the create-mode
        // path with no preset, so later step updates do not overwrite what the user typed.
        isPriceUpdated = true
    }

    /**
     * Registers one receiver per event. Delete, create and modify replies all go to
     * onAlertUpdated.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadStockDetailComplete(intent)
            }
        })
        registerEvent(Event.PUSH_ALERT_DELETE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAlertUpdated(intent)
            }
        })
        registerEvent(Event.PUSH_ALERT_CREATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAlertUpdated(intent)
            }
        })
        registerEvent(Event.PUSH_ALERT_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAlertUpdated(intent)
            }
        })
    }

    /**
     * A successful reply returns RESULT_OK to the caller and closes the screen. A failed reply
     * shows its message and keeps the form open.
     */
    private fun onAlertUpdated(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            Toasts.show(IntentUtil.extractMsg(intent))
        }
    }

    /**
     * Inflates a category header row. It has no click handling and no type tag.
     */
    private fun generateCategoryView(@StringRes strRes: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.list_item_alert_group, null)
        val titleTV = view.findViewById<TextView>(R.id.update_alert_group_name)
        titleTV.text = getString(strRes)
        return view
    }

    /**
     * Builds a selectable type row. The category and type are stored as view tags, and the click
     * handler reads them back rather than capturing the arguments.
     */
    private fun generateCategoryTypeView(str: CharSequence, type: AlertType, category: AlertCategory): View {
        val view = LayoutInflater.from(this).inflate(R.layout.list_item_alert_group_child, null)
        val titleTV = view.findViewById<TextView>(R.id.update_alert_group_child)
        titleTV.text = str
        titleTV.setTag(R.id.update_alert_group_name, category)
        titleTV.setTag(R.id.update_alert_group_child, type)
        titleTV.setOnClickListener {
            it?.apply {
                hideKeyboard()
                // Switches panels by category: indicator categories show the radio panel, and
                // every other category shows the numeric editor.
                if (getTag(R.id.update_alert_group_name) is AlertCategory) {
                    alertCategory = getTag(R.id.update_alert_group_name) as AlertCategory
                    if (AlertCategory.isIndicatorCategory(alertCategory)) {
                        gone(alertContentLayout1)
                        visible(alertContentLayout2)
                    } else {
                        gone(alertContentLayout2)
                        visible(alertContentLayout1)
                    }
                }
                if (getTag(R.id.update_alert_group_child) is AlertType) {
                    alertType = getTag(R.id.update_alert_group_child) as AlertType
                    // In create mode, every type change resets the frequency to daily.
                    if (!isModifyMode()) {
                        alertPerDayContainer.performClick()
                    }
                    // Indicator defaults: daily K-line, RSI6 when the type supports RSI, and MA5
                    // when it supports MA. Each check fires its listener, which sets the matching
                    // sub-type. Unsupported groups are hidden and cleared, and the clears reset
                    // their fields to Null through the listeners.
                    if (AlertType.isGrandIndicatorAlert(alertType)) {
                        updatePopupText(inputValidator)
                        modifyTV.isEnabled = true
                        createTV.isEnabled = true
                        indexAlertTypeName.text = alertType.getTitleString()
                        kLineTypeRG.check(R.id.update_alert_index_line_type_daily)
                        if (AlertType.hasRsiAlertTypes(alertType)) {
                            visible(rsiRG)
                            rsiRG.check(R.id.update_alert_index_rsi_6)
                            visible(rsiRG2)
                        } else {
                            gone(rsiRG)
                            rsiRG.clearCheck()
                            gone(rsiRG2)
                            rsiRG2.clearCheck()
                        }
                        if (AlertType.hasMaAlertTypes(alertType)) {
                            visible(maRG1)
                            visible(maRG2)
                            visible(maRG3)
                            maRG1.check(R.id.update_alert_index_ma_5)
                        } else {
                            gone(maRG1)
                            gone(maRG2)
                            gone(maRG3)
                            maRG1.clearCheck()
                            maRG2.clearCheck()
                            maRG3.clearCheck()
                        }
                    } else {
                        // Non-indicator types start from an empty editor with no error and the
                        // normal text colour, so switching types discards earlier input.
                        priceEditor.editText.hint = ResourceUtil.getString(R.string.common_please_input_s_number, alertType.getTitleString())
                        alertContentLabel.text = alertType.getTitleString()
                        priceEditor.setText("")
                        priceEditor.editText.error = null
                        priceEditor.editText.setTextColor(ResourceUtil.getColorStateListFromAttr(this@UpdateAlertActivity, android.R.attr.textColorPrimary))
                        // Price mode shows the currency as the unit. RiseTo and FallTo get their
                        // own error and hint texts, and other price types get a generic number
                        // message with no hint.
                        if (AlertType.isInPriceMode(alertType)) {
                            unitTV.text = AlertModel.getCurrency(stockDetail ?: contract)
                            if (alertType == AlertType.RiseTo) {
                                inputValidator.apply {
                                    errMsg = R.string.common_the_increased_price_cannot_be
                                    tips = ResourceUtil.getString(R.string.common_than_the_current_up_2)
                                    isPercent = false
                                }
                            } else if (alertType == AlertType.FallTo) {
                                inputValidator.apply {
                                    errMsg = R.string.common_the_price_drop_cannot_be
                                    tips = ResourceUtil.getString(R.string.common_than_the_current_down_1)
                                    isPercent = false
                                }
                            } else {
                                inputValidator.apply {
                                    errMsg = R.string.common_please_enter_number
                                    tips = null
                                    isPercent = false
                                }
                            }
                        } else if (AlertType.isInPercentageMode(alertType)) {
                            unitTV.setText(R.string.common_21)
                            inputValidator.apply {
                                errMsg = R.string.common_please_enter_number
                                tips = null
                                isPercent = true
                            }
                        } else {
                            // Quantity units depend on contract kind. For volume, options and CN
                            // contracts use thousands of lots, futures use lots and everything
                            // else uses thousands of shares.
                            if (alertType == AlertType.VolumeOver) {
                                unitTV.setText(when {
                                    contract.isOption -> {
                                        R.string.common_k_lots
                                    }
                                    contract.isCn -> {
                                        R.string.common_k_lots
                                    }
                                    contract.isFuture -> {
                                        R.string.common_lots
                                    }
                                    else -> {
                                        R.string.common_k_shares
                                    }
                                })
                            } else if (alertType == AlertType.TurnoverOver) {
                                unitTV.text = ResourceUtil.getString(
                                        when {
                                            contract.isOption -> {
                                                R.string.common_million_s
                                            }
                                            contract.isWI -> {
                                                R.string.common_million_s
                                            }
                                            else -> {
                                                R.string.common_million_s
                                            }
                                        }, AlertModel.getCurrency(stockDetail
                                        ?: contract))
                            } else {
                                priceEditor.setText("")
                                unitTV.setText(when {
                                    contract.isFuture -> {
                                        R.string.common_lots
                                    }
                                    contract.isOption -> {
                                        R.string.common_lots
                                    }
                                    else -> {
                                        R.string.common_shares
                                    }
                                })
                            }
                            inputValidator.apply {
                                errMsg = R.string.common_please_enter_number
                                tips = null
                                isPercent = false
                            }
                        }
                        // Applies the range, step and unit for the new type using the loaded
                        // detail when available, then lets updateInputPrice fill a price if it has
                        // not already done so.
                        updateValidator(stockDetail ?: contract)
                        inputValidator.formatNumber()
                    }
                }
                // Highlights the tapped row with medium text, then unselects any other selected
                // child so that one row stays highlighted.
                isSelected = true
                TextViewUtil.setTextMedium(it as TextView, isSelected)

                val childCount = categoryContainer.childCount
                for (i in 0..childCount) {
                    val child = categoryContainer.getChildAt(i)
                    child?.apply {
                        if (this != it && isSelected) {
                            isSelected = false
                            TextViewUtil.setTextMedium(this as TextView, isSelected)
                        }
                    }
                }
            }
        }
        return view
    }

    /**
     * Edit mode is defined solely by whether an alert was passed in and parsed.
     */
    private fun isModifyMode() = alert != null

    /**
     * Each of the three custom keyboards is hidden only if it is showing, with an animation.
     */
    private fun hideKeyboard() {
        if (stockKeyboard.isShown()) {
            stockKeyboard.hideKeyboardWithAnimation()
        }
        if (futureKeyboard.isShown()) {
            futureKeyboard.hideKeyboardWithAnimation()
        }
        if (priceKeyboard.isShown()) {
            priceKeyboard.hideKeyboardWithAnimation()
        }
    }

    /**
     * Fills the quote header. A StockDetail uses its real-price fields and shows the hour-trading
     * tag when isHourTrading is set. A plain contract uses its base price fields and hides the
     * tag. Options hide the symbol code.
     */
    private fun updateStockQuote(contract: IBContract?) {
        contract?.apply {
            quoteNameTV.text = nameCN
            if (isOption) {
                gone(quoteCodeTV)
            } else {
                visible(quoteCodeTV)
                quoteCodeTV.text = pureSymbol
            }
            if (this is StockDetail) {
                quotePriceTV.text = "$realLatestPriceString $realChangeString $realChangeRatioString"
                quotePriceTV.setTextColor(realChangeColor)

                quoteHourTradeTV.text = hourTradingTagString
                quoteHourTradeTV.visibility = if (isHourTrading) View.VISIBLE else View.GONE
            } else {
                quotePriceTV.text = "$latestPriceString $changeString $changeRatioString"
                quotePriceTV.setTextColor(changeColor)
                quoteHourTradeTV.text = ""
                gone(quoteHourTradeTV)
            }
        }
    }

    /**
     * In price mode, sets the currency unit and the step (contract-info tiers, or DEFAULT for
     * indexes). The editor allows −10,000,000 for futures and 0 otherwise, up to 10,000,000, and
     * the validator range is 0..10,000,000. Other modes use a validator range of
     * 0..10,000,000,000, a step of 0.001 for HK options and warrants, and the default step
     * otherwise.
     */
    private fun updateValidator(contract: IBContract?) {
        contract?.apply {
            if (AlertType.isInPriceMode(alertType)) {
                unitTV.text = AlertModel.getCurrency(contract)
                if (!contract.isIndex) {
                    updateStep()
                } else {
                    inputValidator.step = Contract.Step.DEFAULT
                }
                priceEditor.setMin(if (contract.isFuture) -10000000.0 else 0.0)
                priceEditor.setMax(10000000.0)
                inputValidator.setHighAndLow(0.0, 10000000.0)
            } else {
                inputValidator.step = Contract.Step.DEFAULT
                inputValidator.setHighAndLow(0.0, 10000000000.0)
                priceEditor.setMin(0.0)
                priceEditor.setMin(if (contract.isFuture) -10000000.0 else 0.0)
                priceEditor.setMax(10000000.0)
                if (contract.isHKOption || contract.isHKWI) {
                    priceEditor.setStep(Contract.Step(3, 0.001), true)
                } else {
                    priceEditor.setStep(Contract.Step.DEFAULT, false)
                }
            }
        }
    }

    /**
     * Builds and sends an alert. Indicator alerts skip input checks, and other types must pass
     * validation, be non-empty and be above zero. Alert.clone starts from the stored alert in
     * modify mode, so fields not set here come from that alert.
     */
    private fun updateAlert() {
        if (AlertType.isGrandIndicatorAlert(alertType)) {
            val newAlert = Alert.clone(alert)
            newAlert.condition = AlertCondition.fromJson(
                    JSONObject().apply {
                        put("threshold", 0)
                    }.toString())
            newAlert.frequency = alertFrequency.code
            newAlert.category = alertCategory.code
            // The indicator selection is packed into one code: the type's code plus the K-line,
            // RSI and MA codes. updateIndexAlertContent splits this code back with AlertType
            // helpers.
            newAlert.alertType = alertType.code + kLineAlertType.code + rsiAlertType.code + maAlertType.code
            newAlert.market = Region.getRegionBySymbol(contract.symbol).name
            newAlert.symbol = contract.alertSymbol
            newAlert.secType = contract.secType.value
            if (isModifyMode()) {
                AlertModel.modifyAlert(listOf(newAlert))
            } else {
                AlertModel.createAlert(newAlert)
            }
        } else {
            // A failure paints the editor text with the error colour, shows the validator's
            // current message and shakes the field.
            if (inputValidator.validate()) {
                if (priceEditor.editText.text.isNullOrEmpty()) {
                    Toasts.show(R.string.common_you_have_not_filled_in)
                    ViewUtil.shake(priceEditor)
                } else {
                    // Uses the editor's own displayValue rather than re-parsing the text, and
                    // rejects 0 or below with the inline tips message.
                    val number = priceEditor.displayValue
                    if (number <= 0.0) {
                        tips.text = ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                        visible(tips)
                        return
                    }
                    gone(tips)

                    val newAlert = Alert.clone(alert)
                    newAlert.condition = AlertCondition.fromJson(
                            JSONObject().apply {
                                put("threshold", number)
                            }.toString())
                    newAlert.frequency = alertFrequency.code
                    newAlert.category = alertCategory.code
                    newAlert.alertType = alertType.code
                    // Futures and CN contracts get fixed regions. Everything else is looked up
                    // from the symbol, which is the only way the indicator path sets the region.
                    val region = when {
                        contract.isFuture -> {
                            Region.FUT
                        }
                        contract.isCn -> {
                            Region.CN
                        }
                        else -> {
                            Region.getRegionBySymbol(contract.symbol)
                        }
                    }
                    newAlert.market = region.name
                    newAlert.symbol = contract.alertSymbol
                    newAlert.secType = contract.secType.value
                    if (isModifyMode()) {
                        AlertModel.modifyAlert(listOf(newAlert))
                    } else {
                        AlertModel.createAlert(newAlert)
                    }
                }
            } else {
                priceEditor.editText.setTextColor(ResourceUtil.getColor(R.color.text_error))
                Toasts.show(inputValidator.errMsg)
                ViewUtil.shake(priceEditor)
            }
        }

        // Runs after both branches, so it fires on every submit attempt, including ones that fail
        // validation.
        TrackUtils.onActionDropDownSelection("", "新建预警", mapOf(
                "symbol_name" to contract.symbol,
                "symbol_type" to contract.secTypeString)
        )
    }

    /**
     * Only reachable in modify mode. The result arrives as PUSH_ALERT_DELETE and is handled by
     * onAlertUpdated.
     */
    private fun deleteAlert() {
        alert?.apply {
            AlertModel.deleteAlert(id)
        }
    }

    /**
     * Reads the freshly loaded detail from the model that matches the contract kind. A missing
     * detail or a failed load leaves all state unchanged.
     */
    private fun onLoadStockDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val newStockDetail: StockMarket? = when {
                contract.isOption -> {
                    OptionModel.getOptionDetail(contract.key)
                }
                contract.isWI -> {
                    WIModel.getWIDetail(contract.key)
                }
                else -> {
                    QuoteModel.getStockDetail(contract.key)
                }
            }
            if (newStockDetail != null) {
                stockDetail = newStockDetail as? StockDetail
                // Replacing the contract makes later latestPrice reads, including the popup
                // percentages and the preset RiseTo/FallTo choice, use the loaded quote.
                contract = newStockDetail
                updateStep()
                updateStockQuote(newStockDetail)
            }
        }
    }

    /**
     * Proceeds only when both stock detail and contract info are present and the type is in price
     * mode. Whichever event arrives second does the work. The base price is the input price; if
     * that is 0, the latest price is used, multiplied by 100 when the quote service reports a GBX
     * trade currency (a latest of 1.25 gives 125).
     */
    private fun updateStep() {
        if (stockDetail == null || contractInfo == null || !AlertType.isInPriceMode(alertType)) {
            return
        }
        var price = getInputPrice()
        price = if (price == 0.0) {
            if (contract.latestPrice == 0.0) {
                0.0
            } else if (Currency.GBX.isSameName(KernelService.getQuoteService().getStockDetail(contract.getKey())?.tradeCurrency)) {
                contract.latestPrice * 100
            } else contract.latestPrice
        } else {
            price
        }

        // Markets with price-dependent tick tables use the contract-info step for the current
        // price, with a fixed 0.001 step for HK options and warrants. The step updater re-looks up
        // the tick as the price changes. All other contracts take one step from the stock detail.
        if (contract.isSi || contract.isDigiccy || contract.isAu || contract.isOption || contract.isHk || contract.isUk) {
            // 新加坡 数字货币 澳洲 港股 期权，英股阶梯档位
            if (contract.isHKOption || contract.isHKWI) {
                priceEditor.setStep(Contract.Step(3, 0.001), true)
            } else {
                priceEditor.setStep(contractInfo!!.getStepByPrice(price), true)
            }
            priceEditor.setStepUpdater { price -> contractInfo!!.getStepByPrice(price) }
        } else {
            priceEditor.setStep(stockDetail!!.getPriceStep(price))
        }
        // Called last so the initial price is written after the step is configured, which matters
        // for setNum rounding.
        updateInputPrice()
    }

    /**
     * Shows the distance from the latest price for types that allow a popup. Invalid input hides
     * it and turns the text red, and empty input hides it. FallTo below the latest price, or
     * RiseTo above it, shows the hint prefix plus the relative gap: latest 100 and FallTo 90 give
     * (100 − 90) / 100 = 0.1, formatted by doubleToPercentageString.
     */
    internal fun updatePopupText(validator: InputValidator) {
        if (!AlertType.shouldPopup(alertType)) {
            gone(popupTextView)
            return
        }
        val locV = IntArray(2)
        priceEditor.getLocationInWindow(locV)
        // Zero coordinates or heights mean the views are not laid out yet, so the popup stays
        // hidden instead of being placed at a wrong spot.
        if (locV[0] != 0 && locV[1] != 0 && priceEditor.height != 0 && quoteLayout.height != 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            if (!validator.validate()) {
                gone(popupTextView)
                priceEditor.editText.setTextColor(ResourceUtil.getColor(R.color.text_error))
                return
            }
            val inputText = priceEditor.editText.text.toString()
            if (inputText.isEmpty()) {
                gone(popupTextView)
                return
            }
            if (alertType == AlertType.FallTo) {
                val des = NumberUtil.parseDouble(inputText)
                if (des < contract.latestPrice) {
                    val d = contract.latestPrice - des
                    val result = d / contract.latestPrice

                    priceEditor.editText.setTextColor(ResourceUtil.getColorStateListFromAttr(this, android.R.attr.textColorPrimary))
                    popupTextView.text = "${validator.tips} ${NumberUtil.doubleToPercentageString(result)}"
                    visible(popupTextView)
                } else {
                    gone(popupTextView)
                    return
                }
            } else if (alertType == AlertType.RiseTo) {
                val des = NumberUtil.parseDouble(inputText)
                if (des > contract.latestPrice) {
                    val d = des - contract.latestPrice
                    val result = d / contract.latestPrice
                    priceEditor.editText.setTextColor(ResourceUtil.getColorStateListFromAttr(this, android.R.attr.textColorPrimary))
                    popupTextView.text = "${validator.tips} ${NumberUtil.doubleToPercentageString(result)}"
                    visible(popupTextView)
                } else {
                    gone(popupTextView)
                    return
                }
            }

            // Measured so the popup has a size before it is moved. It sits at the editor's left
            // edge, raised by two thirds of the editor height and by the quote header height:
            // editor y 800, height 120 and header 200 give y = 800 − 80 − 200 = 520.
            popupTextView.measure(spec, spec)
            // 1.left-x
            val popupX = locV[0].toFloat()
            // 2.top-y
            var popupY = locV[1].toFloat()
            popupY -= ((priceEditor.height * 2 / 3).toFloat())
            popupY -= quoteLayout.height
            popupTextView.x = popupX
            popupTextView.y = popupY
            visible(popupTextView)
        } else {
            gone(popupTextView)
        }
    }
}
