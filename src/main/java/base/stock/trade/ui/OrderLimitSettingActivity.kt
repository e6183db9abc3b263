/*
 * Edits per-market maximum order quantity limits for US, HK, CN, UK, other markets and options,
 * each as a switch row paired with a numeric field. onResume loads the stored OrderLimit from
 * TradePrefs into the rows, and onPause parses the fields and writes a new OrderLimit back, so
 * changes persist without an explicit save action. Each field is wrapped in a ValidateInput, which
 * limits its length and ties its focus changes to its switch. A shared touch listener attaches the
 * custom quantity keyboard to whichever field is touched. Feature flags and account type decide
 * which rows are visible.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.OrderLimit
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.MaxTextFilter
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.widget.PrefItemView

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.StockKeyboard

class OrderLimitSettingActivity : BaseStockActivity() {

    /**
     * Switch rows, one per market; whether a row is checked is half of deciding whether that
     * market's limit is enabled on save.
     */
    private lateinit var prefUs: PrefItemView
    private lateinit var prefHk: PrefItemView
    private lateinit var prefCn: PrefItemView
    private lateinit var prefUk: PrefItemView
    private lateinit var prefOther: PrefItemView
    private lateinit var prefOption: PrefItemView

    /**
     * Quantity fields matched one-to-one with the switch rows above.
     */
    private lateinit var editUs: EditText
    private lateinit var editHk: EditText
    private lateinit var editCn: EditText
    private lateinit var editUk: EditText
    private lateinit var editOther: EditText
    private lateinit var editOption: EditText

    /**
     * Held as fields so the focus listeners set up in each ValidateInput stay tied to this
     * activity's views.
     */
    private lateinit var validateUs: ValidateInput
    private lateinit var validateHk: ValidateInput
    private lateinit var validateCn: ValidateInput
    private lateinit var validateUk: ValidateInput
    private lateinit var validateOther: ValidateInput
    private lateinit var validateOption: ValidateInput

    private lateinit var tips: TextView
    private lateinit var popupTextView: TextView
    /**
     * A single keyboard instance shared by all six fields; the touch listener re-targets it to
     * whichever field was touched.
     */
    private lateinit var keyboardView: StockKeyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_max_qty_per_order)
        setBackEnabled(true)
        setContentView(R.layout.activity_order_limit_setting)
        initView()
    }

    private fun initView() {
        prefUs = findViewById(R.id.pref_item_us)
        prefHk = findViewById(R.id.pref_item_hk)
        prefCn = findViewById(R.id.pref_item_cn)
        prefUk = findViewById(R.id.pref_item_uk)
        prefOther = findViewById(R.id.pref_item_other)
        prefOption = findViewById(R.id.pref_item_option)

        editUs = findViewById(R.id.edit_us)
        editHk = findViewById(R.id.edit_hk)
        editCn = findViewById(R.id.edit_cn)
        editUk = findViewById(R.id.edit_uk)
        editOther = findViewById(R.id.edit_other)
        editOption = findViewById(R.id.edit_option)

        validateUs = ValidateInput(editUs, prefUs, 0,"")
        validateHk = ValidateInput(editHk, prefHk, 0,"")
        validateCn = ValidateInput(editCn, prefCn, 0,"")
        validateUk = ValidateInput(editUk, prefUk, 0,"")
        validateOther = ValidateInput(editOther, prefOther, 0,"")
        validateOption = ValidateInput(editOption, prefOption, 0,"")

        tips = findViewById(R.id.tips)
        popupTextView = findViewById(R.id.popup_view)
        keyboardView = findViewById(R.id.stock_keyboard)

        // Returning false leaves the touch unconsumed, so the EditText still runs its own touch
        // handling after the keyboard is attached.
        val touchListener = View.OnTouchListener { v, event ->
            keyboardView.setType(StockKeyboard.Type.QUANTITY)
            keyboardView.attachTo(v as EditText)
            false
        }

        editUs.setOnTouchListener(touchListener)
        editHk.setOnTouchListener(touchListener)
        editCn.setOnTouchListener(touchListener)
        editUk.setOnTouchListener(touchListener)
        editOther.setOnTouchListener(touchListener)
        editOption.setOnTouchListener(touchListener)

        // When isTradeUp is true, the HK row is shown only for non-omnibus accounts and the CN, UK
        // and other rows are hidden.
        if (KernelService.getAndroidService().isTradeUp){
            ViewUtil.setVisibleOrGone(prefHk, !TigerAccountModel.isUsingOmnibus())
            ViewUtil.setVisibleOrGone(prefCn, false)
            ViewUtil.setVisibleOrGone(prefUk, false)
            ViewUtil.setVisibleOrGone(prefOther, false)
        }

        // This flag hides the same three rows regardless of the branch above, so either condition
        // is enough to remove them.
        if (FeaturesConfigModel.isTrue("PortfolioSettingMarketHide")) {
            ViewUtil.setVisibleOrGone(prefCn, false)
            ViewUtil.setVisibleOrGone(prefUk, false)
            ViewUtil.setVisibleOrGone(prefOther, false)
        }

        ViewUtil.setVisibleOrGone(prefOption, TradePrefs.isMaxOptionQtyShow())

        // The same maximum feeds both the filter and the hint text, so the hint names the cap that
        // the filter enforces.
        val max = TradePrefs.getMaxOptionQtyLimit()
        val hint = ResourceUtil.getString(R.string.mobile_comm_common_option_qty, max)
        // Assigning filters replaces the LengthFilter(9) array set when validateOption was
        // created, so the option field is bounded by MaxTextFilter instead.
        editOption.filters = arrayOf(MaxTextFilter(max, hint))
        editOption.hint = hint

        tips.setText(R.string.mobile_comm_common_max_trading_amount_setting_note)

        if (FeaturesConfigModel.isTrue("PortfolioSettingTextHide")) {
            gone(tips)
        }
    }

    override fun onResume() {
        super.onResume()
        recoverSetting()
    }

    /**
     * Saving runs before super.onPause so the values are written whenever the screen is left or
     * covered.
     */
    override fun onPause() {
        saveSetting()
        super.onPause()
    }

    /**
     * A limit counts as enabled only if its switch is checked and the parsed amount is positive;
     * for example, a checked row holding "0" is stored as disabled with amount 0.
     */
    private fun saveSetting() {
        val orderLimit = OrderLimit()

        orderLimit.usLimit.amount = NumberUtil.parseInt(editUs.text.toString())
        orderLimit.hkLimit.amount = NumberUtil.parseInt(editHk.text.toString())
        orderLimit.cnLimit.amount = NumberUtil.parseInt(editCn.text.toString())
        orderLimit.ukLimit.amount = NumberUtil.parseInt(editUk.text.toString())
        orderLimit.otherLimit.amount = NumberUtil.parseInt(editOther.text.toString())
        orderLimit.optionLimit.amount = NumberUtil.parseInt(editOption.text.toString())

        orderLimit.usLimit.enable = prefUs.isChecked && orderLimit.usLimit.amount > 0
        orderLimit.hkLimit.enable = prefHk.isChecked && orderLimit.hkLimit.amount > 0
        orderLimit.cnLimit.enable = prefCn.isChecked && orderLimit.cnLimit.amount > 0
        orderLimit.ukLimit.enable = prefUk.isChecked && orderLimit.ukLimit.amount > 0
        orderLimit.otherLimit.enable = prefOther.isChecked && orderLimit.otherLimit.amount > 0
        orderLimit.optionLimit.enable = prefOption.isChecked && orderLimit.optionLimit.amount > 0

        TradePrefs.setOrderLimit(orderLimit)
    }

    /**
     * Switch states are always restored, but a field's text is set only when its stored amount is
     * positive, so a stored zero leaves the field's current text or hint untouched.
     */
    private fun recoverSetting() {
        val orderLimit = TradePrefs.getOrderLimit()
        prefUs.isChecked = orderLimit.usLimit.enable
        prefHk.isChecked = orderLimit.hkLimit.enable
        prefCn.isChecked = orderLimit.cnLimit.enable
        prefUk.isChecked = orderLimit.ukLimit.enable
        prefOther.isChecked = orderLimit.otherLimit.enable
        prefOption.isChecked = orderLimit.optionLimit.enable

        if (orderLimit.usLimit.amount > 0) {
            editUs.setText(orderLimit.usLimit.amountString)
        }
        if (orderLimit.hkLimit.amount > 0) {
            editHk.setText(orderLimit.hkLimit.amountString)
        }
        if (orderLimit.cnLimit.amount > 0) {
            editCn.setText(orderLimit.cnLimit.amountString)
        }
        if (orderLimit.ukLimit.amount > 0) {
            editUk.setText(orderLimit.ukLimit.amountString)
        }
        if (orderLimit.otherLimit.amount > 0) {
            editOther.setText(orderLimit.otherLimit.amountString)
        }
        if (orderLimit.optionLimit.amount > 0) {
            editOption.setText(orderLimit.optionLimit.amountString)
        }
    }

    /**
     * Links one quantity field to its switch row. Being an inner class lets it reach the
     * activity's popupTextView.
     */
    inner class ValidateInput(var input: EditText, var prefItemView: PrefItemView, var errMsg: Int, var tips: String) {

        init {
            // Nine digits cap the field at 999,999,999, which is below Int's maximum of
            // 2,147,483,647, so the parseInt calls on the text cannot overflow.
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))

            // Gaining focus checks the row, treating a tap into the field as choosing to use that
            // limit. Losing focus runs validate and hides the shared popup view.
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    prefItemView.isChecked = true
                } else {
                    validate()
                    gone(popupTextView)
                }
            }
            val priceWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
            input.addTextChangedListener(priceWatcher)
        }

        /**
         * An unchecked row always passes. Empty text unchecks the row and passes. Otherwise the
         * text passes only if it parses to a positive integer, so "0" fails and leaves the row
         * checked.
         */
        private fun validate(): Boolean {
            if (!prefItemView.isChecked) {
                return true
            }

            val text = input.text.toString()

            if (TextUtils.isEmpty(text)) {
                prefItemView.isChecked = false
                return true
            }

            val quantity = NumberUtil.parseInt(text)
            if (quantity <= 0) {
                return false
            }

            return true
        }

        /**
         * Parses the text as a double and rewrites it with zero decimal places. A parsed value at
         * or below Integer.MIN_VALUE clears the field and unchecks the row instead. Empty text is
         * left unchanged.
         */
        fun formatNumber() {
            val text = input.text.toString()

            if (!TextUtils.isEmpty(text)) {
                val quantity = NumberUtil.parseDouble(text)
                if (quantity > Integer.MIN_VALUE) {
                    input.setText(NumberUtil.formatNumber(quantity, 0, false))
                } else {
                    input.setText("")
                    prefItemView.isChecked = false
                }
            }
        }

    }

}
