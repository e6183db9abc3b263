/*
 * Builds and runs a settings form for requesting an FCN quote. The form has a solve-for switch, a
 * percentage input whose meaning follows that switch, a knock-out percentage, a tenor in months, a
 * currency and, in a collapsible advanced section, a knock-out type. setConfigData fills every
 * control from an FCNConfig and records the allowed ranges in the min/max fields; it can be called
 * again to refresh or reset the form. Both percentage inputs show a trailing "%" only while
 * unfocused and open the attached StockKeyboard on touch. Callers check checkParamValid before
 * makeCommitParams, which parses the displayed texts back into the request.
 */
package base.stock.trade.ui.structurednotes.inquiry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.Currency
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogsKt
import com.quaroza.kernel.data.trade.FCNConfig
import com.quaroza.kernel.data.trade.InquiryCommitParams
import com.quaroza.kernel.data.trade.KnockOutTypeEnum
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.SingleChoiceView

/**
 * The layout is inflated in init, and the child views below are looked up lazily from it on first
 * access.
 */
class FCNInquirySettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val quoteTypeSwitchTitleTv: TextView by lazyFind(this, R.id.quote_type_switch_title)
    private val quoteTypeSwitch: SingleChoiceView by lazyFind(this, R.id.quote_type_switch)
    private val currencySwitch: SingleChoiceView by lazyFind(this, R.id.currency_switch)

    private val quoteTypeKeyTv: TextView by lazyFind(this, R.id.quote_type_key)
    private val knockOutKeyTv: TextView by lazyFind(this, R.id.knock_out_key)

    internal val quoteTypeValueBgView: View by lazyFind(this, R.id.quote_type_value_bg)
    internal val quoteTypeValueEt: EditText by lazyFind(this, R.id.quote_type_value)
    internal val knockOutValueBgView: View by lazyFind(this, R.id.knock_out_value_bg)
    private val knockOutValueEt: EditText by lazyFind(this, R.id.knock_out_value)
    internal val tensorValueTv: TextView by lazyFind(this, R.id.tensor_value)

    private val quoteSwitchInfoTv: FCNInquirySettingInfoTextView by lazyFind(this, R.id.quote_switch_info)
    private val quoteValueInfoTv: FCNInquirySettingInfoTextView by lazyFind(this, R.id.quote_value_info)
    private val knockOutInfoTv: FCNInquirySettingInfoTextView by lazyFind(this, R.id.knock_out_info)
    internal val quoteValueTipsTv: TextView by lazyFind(this, R.id.quote_value_input_tips)
    internal val knockOutValueTipsTv: TextView by lazyFind(this, R.id.knock_out_value_input_tips)

    private val adSettingView: View by lazyFind(this, R.id.ad_setting_view)
    private val adSettingTitleView: View by lazyFind(this, R.id.layout_ad_setting_title)
    private val adSettingTitleArrowImg: ImageView by lazyFind(this, R.id.layout_ad_setting_title_arrow)
    private val adSettingContentView: View by lazyFind(this, R.id.layout_ad_setting_content)
    internal val koTypeValueTv: TextView by lazyFind(this, R.id.ko_type_value)
    private val availablePeriodTipsLayout: View by lazyFind(this, R.id.available_period_tips_layout)
    private val availablePeriodTipsTv: TextView by lazyFind(this, R.id.available_period_tips)
    private val koTypeKeyTv: TextView by lazyFind(this, R.id.ko_type_key)
    private val koTypeInfoTv: FCNInquirySettingInfoTextView by lazyFind(this, R.id.ko_type_info)

    /**
     * Holds the last config passed to setConfigData. While it is null, tenor clicks do nothing and
     * the ranges keep their 0–100 fallbacks.
     */
    private var configData: FCNConfig? = null
    /**
     * Every keyboard call is null-safe, so until setKeyboardView is called the fields still take
     * focus but no custom keyboard is attached.
     */
    private var keyboardView: StockKeyboard? = null

    // 行权比例还是票息率
    private var inputStrikePercent: Double? = null
    /**
     * These are the values the user typed for each quote type, kept so switching tabs restores
     * them. Null means the config default is used, and setQuoteTypeValue(true) clears both.
     */
    private var inputCouponPercent: Double? = null

    // 当前报价项输入最小值
    internal var quoteTypeValueMin = 0.0

    // 当前报价项输入最大值
    internal var quoteTypeValueMax = 100.0

    // 敲出最小值
    internal var knockOutValueMin = 0.0

    // 敲出最大值
    internal var knockOutValueMax = 100.0

    // 敲出方式
    private var knockOutTypeEnum = KnockOutTypeEnum.PERIOD_END

    /**
     * This localized month suffix is appended to the tenor number for display and stripped again
     * before parsing, so "12" plus the suffix reads back as 12.
     */
    internal val monthStr = context.getString(R.string.mobile_comm_common_m_1)

    /**
     * Holds codes in the same order as the currency switch entries, so the switch position indexes
     * this list directly when committing. It is replaced by the config's values only when those
     * are non-empty.
     */
    private val currencyList = mutableListOf("USD", "HKD")

    init {
        LayoutInflater.from(context).inflate(R.layout.view_struc_notes_inquiry_setting, this, true)

        // Position 0 means the strike is solved for, so the user enters the coupon. Position 1 is
        // the reverse.
        quoteTypeSwitch.setData(listOf(context.getString(R.string.mobile_comm_common_strike), context.getString(R.string.mobile_comm_common_coupon_notes)))

        quoteTypeSwitch.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                // The input's label names the quantity the user supplies: at position 0 it shows
                // the coupon label, and the two explanation texts swap along with it.
                quoteTypeKeyTv.text = if (pos == 0) {
                    quoteSwitchInfoTv.setText(context.getString(R.string.mobile_comm_common_strike_explaination))
                    quoteValueInfoTv.setText(context.getString(R.string.mobile_comm_common_coupon_explaination))
                    context.getString(R.string.mobile_comm_common_coupon_notes)
                } else {
                    quoteSwitchInfoTv.setText(context.getString(R.string.mobile_comm_common_coupon_explaination))
                    quoteValueInfoTv.setText(context.getString(R.string.mobile_comm_common_strike_explaination))
                    context.getString(R.string.mobile_comm_common_strike)
                }
                // Programmatic selections skip saving input, persisting the tab and tracking.
                if (byUser) {
                    // 用户切换
                    val value = quoteTypeValueEt.text.toString().replace("%", "").let {
                        if (it.isBlank()) 0.0 else it.toDoubleOrNull() ?: 0.0
                    }
                    if (pos == 0) {
                        inputStrikePercent = value
                    } else {
                        inputCouponPercent = value
                    }
                    TradePrefs.setFCNQuoteSelectedTab(pos)
                    TrackUtils.onActionSwitch(
                            "询价页", "询价项按钮",
                            mapOf("tag_name" to if (pos == 0) "执行价比率" else "票息率")
                    )
                }
                // Loads the new type's saved value or config default, together with its range.
                setQuoteTypeValue()
                // Reattaching the keyboard while focused refreshes the shortcut chips for the new
                // tab. Moving the caret to the end keeps it after the replaced text.
                if (quoteTypeValueEt.hasFocus()) {
                    showKeyboardForAmount(quoteTypeValueEt)
                    quoteTypeValueEt.setSelection(quoteTypeValueEt.text.toString().length)
                }
            }
        })

        // Shows the default USD/HKD list until a config supplies its own currencies.
        currencySwitch.setData(getCurrencyShowList())

        listOf(quoteTypeValueEt, knockOutValueEt).forEach { editText ->
            editText.setOnFocusChangeListener { v, hasFocus ->
                val valueString = editText.text.toString().replace("%", "")
                if (hasFocus) {
                    editText.setText(valueString)
                } else {
                    editText.setText(NumberUtil.doubleToString(valueString.toDoubleOrNull() ?: 0.0) + "%")
                }
                val view = if (editText == quoteTypeValueEt) {
                    quoteTypeValueBgView
                } else {
                    knockOutValueBgView
                }
                // The field's background highlight follows its focus state.
                view.isSelected = hasFocus
            }
            // Each field gets its own watcher, which is given this view as well as the field.
            editText.addTextChangedListener(InputTextWatcher(editText, this, context))
            // The keyboard opens on finger lift, and returning false lets the default touch
            // handling, such as caret placement, continue.
            editText.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        showKeyboardForAmount(editText)
                    }
                }
                false
            }
        }

        // Runs only when the config has a tenor. The current month count is parsed from the text,
        // and non-integer text throws, is logged and shows no dialog. The dialog range is the
        // config's min and max truncated to Int.
        tensorValueTv.setOnClickListener { v ->
            configData?.tenor?.let { tensor ->
                try {
                    val value = tensorValueTv.text.toString().replace(monthStr, "").toInt()
                    TradeDialogsKt.showChooseNumberRangeDialog(
                            context,
                            ResourceUtil.getString(R.string.mobile_comm_common_tenor_order),
                            value,
                            tensor.min.toInt(),
                            tensor.max.toInt(),
                            TenorSelectedHandler(this)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The initial explanation texts match position 0, the same pairing onChoiceChanged
        // applies.
        quoteSwitchInfoTv.setText(context.getString(R.string.mobile_comm_common_strike_explaination))

        // Each title click toggles its explanation, and tracking fires only when it becomes
        // visible.
        quoteTypeSwitchTitleTv.setOnClickListener {
            quoteSwitchInfoTv.setVisibleOrGone(!quoteSwitchInfoTv.isVisible)
            if (quoteSwitchInfoTv.isVisible) {
                TrackUtils.onActionClick("询价页", "解释文案展开按钮",
                        mapOf("字段名" to if (quoteTypeSwitch.selectedPos == 0) "票息率" else "执行价比率"))
            }
        }

        quoteValueInfoTv.setText(context.getString(R.string.mobile_comm_common_coupon_explaination))
        quoteTypeKeyTv.setOnClickListener {
            quoteValueInfoTv.setVisibleOrGone(!quoteValueInfoTv.isVisible)
            if (quoteValueInfoTv.isVisible) {
                TrackUtils.onActionClick("询价页", "解释文案展开按钮",
                        mapOf("字段名" to "票息率"))
            }
        }

        knockOutInfoTv.setText(context.getString(R.string.mobile_comm_common_knock_out_explaination))
        knockOutKeyTv.setOnClickListener {
            knockOutInfoTv.setVisibleOrGone(!knockOutInfoTv.isVisible)
            if (knockOutInfoTv.isVisible) {
                TrackUtils.onActionClick("询价页", "解释文案展开按钮",
                        mapOf("字段名" to "敲出价比率"))
            }
        }

        koTypeInfoTv.setText(context.getString(R.string.mobile_comm_common_ko_type_explaination))
        koTypeKeyTv.setOnClickListener {
            koTypeInfoTv.setVisibleOrGone(!koTypeInfoTv.isVisible)
            if (koTypeInfoTv.isVisible) {
                TrackUtils.onActionClick("询价页", "解释文案展开按钮",
                        mapOf("字段名" to "敲出方式"))
            }
        }

        // Toggles the advanced section and points the arrow up when expanded. It also collapses
        // the knock-out-type explanation and hides the keyboard.
        adSettingTitleView.setOnClickListener {
            adSettingContentView.visibleOrGone(adSettingContentView.visibility != View.VISIBLE)
            adSettingTitleArrowImg.setImageResource(
                    if (adSettingContentView.visibility == View.VISIBLE) {
                        ResourceUtil.getResIdByAttr(context, R.attr.arrowUpIcon3)
                    } else {
                        ResourceUtil.getResIdByAttr(context, R.attr.arrowDownIcon3)
                    }
            )
            koTypeInfoTv.gone()

            keyboardView?.hideKeyboardWithAnimation()
        }

        // Empty text means no knock-out type was set from config, so no dialog opens. Otherwise
        // the two options are offered in a fixed order with the current text preselected.
        koTypeValueTv.setOnClickListener {
            it as TextView
            val value = it.text.toString()
            if (value.isEmpty()) {
                return@setOnClickListener
            }
            val valueList = arrayListOf<String>().apply {
                add(ResourceUtil.getString(KnockOutTypeEnum.PERIOD_END.nameStrId))
                add(ResourceUtil.getString(KnockOutTypeEnum.DAILY.nameStrId))
            }
            TradeDialogsKt.showChooseListItemDialog(
                    context,
                    context.getString(R.string.mobile_comm_common_ko_type),
                    value,
                    valueList,
                    KnockOutTypeSelectedHandler(this)
            )
        }
    }

    /**
     * Maps each code to its display name, falling back to the raw code when Currency has no match.
     * The result keeps size and order equal to currencyList, which position lookups rely on.
     */
    private fun getCurrencyShowList(): List<String> {
        val list = mutableListOf<String>()
        currencyList.forEach {
            val currency = Currency.getCurrencyByName(it)
            if (currency != Currency.NULL) {
                list.add(currency.detailName)
            } else {
                list.add(it)
            }
        }
        return list
    }

    fun setKeyboardView(keyboard: StockKeyboard) {
        this.keyboardView = keyboard
    }

    /**
     * With min 1.0 and max 20.0, both numbers are formatted into the localized "enter between"
     * message. When show is false the tips view is simply hidden.
     */
    internal fun showErrorInputTips(show: Boolean, tipsTv: TextView, min: Double, max: Double) {
        if (show) {
            tipsTv.text = String.format(context.getString(R.string.mobile_comm_common_please_enter_between), min, max)
            tipsTv.visible()
        } else {
            tipsTv.gone()
        }
    }

    /**
     * Focuses the field first, then attaches the keyboard in price mode. Shortcut chips are
     * offered only for the quote field: coupon presets 5/10/15% on tab 0, strike presets 70/80/90%
     * on tab 1.
     */
    private fun showKeyboardForAmount(editText: EditText) {
        editText.requestFocus()
        keyboardView?.setType(StockKeyboard.Type.PRICE)
        val quickText = if (quoteTypeSwitch.selectedPos == 0) {
            listOf("5.00%", "10.00%", "15.00%")
        } else {
            listOf("70.00%", "80.00%", "90.00%")
        }
        val shortCutConfig = if (editText == quoteTypeValueEt) {
            StockKeyboard.CommonShortcutBarConfig(quickText, ShortcutSelectedHandler(editText, quickText))
        } else {
            null
        }
        keyboardView?.attachTo(
                editText,
                false,
                false,
                null,
                shortCutConfig,
                KeyboardShownHandler(editText)
        )
    }

    /**
     * isExtra ignores the saved tab in favour of the config default, and isReset discards values
     * typed earlier.
     */
    fun setConfigData(config: FCNConfig, isExtra: Boolean = false, isReset: Boolean = false) {
        configData = config

        // A saved tab of 0 or more wins. Otherwise a solve_for default of "STRIKE_PERCENTAGE"
        // selects 0, and anything else, including null, selects 1.
        val tempTab = TradePrefs.getFCNQuoteSelectedTab()
        if (tempTab >= 0 && !isExtra) {
            quoteTypeSwitch.setSelectedPos(tempTab)
        } else {
            quoteTypeSwitch.setSelectedPos(if (config.solve_for?.default == "STRIKE_PERCENTAGE") 0 else 1, false)
        }

        // Runs after configData is assigned so the new ranges and defaults apply.
        setQuoteTypeValue(isReset)

        val knockOutVal = config.knock_out_percentage?.default ?: 0.0

        knockOutValueMin = config.knock_out_percentage?.min ?: 0.0
        knockOutValueMax = config.knock_out_percentage?.max ?: 100.0

        knockOutValueEt.setText(NumberUtil.doubleToString(knockOutVal) + if (knockOutValueEt.hasFocus()) "" else "%")

        // A default of 6.0 shows as "6" plus the month suffix, any fraction is truncated, and a
        // missing tenor shows 0.
        tensorValueTv.text = "${(config.tenor?.default ?: 0.0).toInt()}${monthStr}"

        configData?.currency?.values?.let {
            if (it.isNotEmpty()) {
                currencyList.clear()
                currencyList.addAll(it.toList())
            }
        }
        currencySwitch.setData(getCurrencyShowList())
        val defaultCurrency = configData?.currency?.default
        // With values ["HKD","USD"] and default "USD" the switch selects 1. A default that is
        // absent or not in the list selects 0.
        currencySwitch.setSelectedPos(currencyList.indexOfFirst { it == defaultCurrency }.let { if (it >= 0) it else 0 }, false)

        // The key is mapped to its display text, with an empty key used when the config gives
        // none.
        koTypeValueTv.text = KnockOutTypeEnum.PERIOD_END.getTextByKey(config.knock_out_type?.default ?: "")

        availablePeriodTipsLayout.visible()
        val hkTime = config.available_quotation_time?.HK
        val usTime = config.available_quotation_time?.US
        // Fills HK and US windows into the format. A missing time becomes empty text, yet its end
        // part still carries the "-" prefix.
        availablePeriodTipsTv.text = String.format(
                context.getString(R.string.mobile_comm_common_available_quotation_period),
                context.getString(R.string.common_hk), hkTime?.start ?: "", "-${hkTime?.end ?: ""}",
                context.getString(R.string.common_us), usTime?.start ?: "", "-${usTime?.end ?: ""}"
        )
    }

    /**
     * Tab 0 edits the coupon, so the coupon range and value are used there, and tab 1 uses the
     * strike.
     */
    private fun setQuoteTypeValue(isReset: Boolean = false) {
        if (isReset) {
            // 重置时清空用户输入值
            inputStrikePercent = null
            inputCouponPercent = null
        }
        val quoteValue = if (quoteTypeSwitch.selectedPos == 0) {
            quoteTypeValueMin = configData?.coupon_percentage?.min ?: 0.0
            quoteTypeValueMax = configData?.coupon_percentage?.max ?: 100.0
            inputCouponPercent ?: configData?.coupon_percentage?.default ?: 0.0
        } else {
            quoteTypeValueMin = configData?.strike_percentage?.min ?: 0.0
            quoteTypeValueMax = configData?.strike_percentage?.max ?: 100.0
            inputStrikePercent ?: configData?.strike_percentage?.default ?: 0.0
        }
        // The "%" is appended only when unfocused, matching what the focus listener shows while
        // editing.
        quoteTypeValueEt.setText(NumberUtil.doubleToString(quoteValue) + if (quoteTypeValueEt.hasFocus()) "" else "%")
    }

    /**
     * Fields are checked in order, and only the first failing one blinks. A tag must equal "ok"
     * exactly, so a null or any other tag fails.
     */
    fun checkParamValid(): Boolean {
        if (quoteTypeValueEt.tag != "ok") {
            ViewUtil.blink(quoteTypeValueBgView)
            return false
        }
        if (knockOutValueEt.tag != "ok") {
            ViewUtil.blink(knockOutValueBgView)
            return false
        }

        return true
    }

    fun makeCommitParams(params: InquiryCommitParams) {
        params.solveFor = if (quoteTypeSwitch.selectedPos == 0) {
            "STRIKE_PERCENTAGE"
        } else {
            "COUPON_PERCENTAGE"
        }

        // Relies on currencyList and the switch entries sharing order, as built by
        // getCurrencyShowList.
        params.currency = currencyList[currencySwitch.selectedPos]

        if (quoteTypeSwitch.selectedPos == 0) {
            // On tab 0 the field holds the coupon, because the strike is being solved for.
            // Unparseable text is sent as 0.0.
            params.couponPercentage = quoteTypeValueEt.text.toString().replace("%", "").toDoubleOrNull() ?: 0.0
        } else {
            params.strikePercentage = quoteTypeValueEt.text.toString().replace("%", "").toDoubleOrNull() ?: 0.0
        }

        params.knockOutPercentage = knockOutValueEt.text.toString().replace("%", "").toDoubleOrNull() ?: 0.0
        // The tenor is read back from the displayed text and falls back to 0 if the digits cannot
        // be parsed.
        params.tenor = tensorValueTv.text.toString().replace(monthStr, "").toIntOrNull() ?: 0

        // The knock-out key is recovered from the displayed type text rather than stored
        // separately.
        params.knockOutType = knockOutTypeEnum.getKeyByText(koTypeValueTv.text.toString())
    }
}
