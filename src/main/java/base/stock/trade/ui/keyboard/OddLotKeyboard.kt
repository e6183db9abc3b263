/*
 * Provides an in-app numeric keypad that edits either a share quantity in a caller-supplied
 * EditText or a money amount in its own inner field. attachTo binds the outer editor, installs a
 * focus listener that shows the keypad on focus gain and hides it on focus loss, and slides the
 * keypad in. The key listener then edits whichever editor getEditor picks from isInputMoney.
 * Digit, dot and delete keys limit decimal places and, in amount mode, turn the text to a warning
 * color when it reaches the available funds. The switch key either toggles between quantity and
 * amount or folds the keypad, depending on SwitchKeyMode, and clear resets mode, step and funds
 * and hides the keypad.
 */
package base.stock.trade.ui.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.OnFocusChangeListenerNode
import base.stock.widget.OnVisibilityChangedListener
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.StockKeyboard
import java.util.Collections

class OddLotKeyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * SWITCH makes key code 0 toggle between quantity and amount entry; FOLD gives that key a fold
     * icon and makes it only hide the keypad.
     */
    enum class SwitchKeyMode {
        SWITCH,
        FOLD
    }

    interface OnContextInteractCallback {

        val displayValue: Double
    }

    /**
     * Asked only when the dot key is hidden in quantity mode; returning false, or having no
     * listener set, makes the dot key do nothing.
     */
    interface OnDotClickListener {

        fun isDotClickable(): Boolean
    }

    /**
     * Supplies the scroll container to move when the keypad appears; returning null skips the
     * scroll entirely.
     */
    interface AnchorEditorToKeyboardHelper {

        fun getEditorScrollContainer(keyboard: OddLotKeyboard, editText: EditText): NestedScrollView?
    }

    /**
     * Holds only the most recently added watcher, and that watcher is attached to the inner amount
     * field, not to the outer editor.
     */
    var textWatcher: TextWatcher? = null
        private set

    var onDotClickListener: OnDotClickListener? = null

    var onContextInteractCallback: OnContextInteractCallback? = null

    /**
     * Threshold for the amount-mode warning color; attachTo sets it and clear resets it to zero.
     */
    var availableFunds: Double = 0.0

    /**
     * Maximum decimal places in quantity mode; zero or less falls back to a limit of five.
     * Example: with step 2, "1.2" (3 - 1 = 2, not above 2) accepts another digit, but "1.25" (4 -
     * 1 = 3) is rejected.
     */
    var step: Int = 0

    var anchorEditorToKeyboardHelper: AnchorEditorToKeyboardHelper? = null

    /**
     * Selects the active editor: true edits the inner amount field, false edits the outer quantity
     * editor.
     */
    var isInputMoney = false
        private set

    private val keyboardView: KeyboardView by lazyFind(R.id.keyboard_view)

    private val inputLayout: LinearLayout by lazyFind(R.id.odd_lot_keyboard_input_layout)

    private val editText: EditText by lazyFind(R.id.odd_lot_keyboard_input)
    private val availableFundsTV: TextView by lazyFind(R.id.odd_lot_keyboard_available_capital)
    /**
     * Resolved on first access, so keyboardView.keyboard must already be set; takes the last key
     * whose primary code is the dot character.
     */
    private val dotKey by quickLazy {
        keyboardView.keyboard.keys.last { it.codes[0] == '.'.toInt() }
    }
    /**
     * The last key whose primary code is 0, which onKey treats as the switch or fold key.
     */
    private val switchKey by quickLazy {
        keyboardView.keyboard.keys.last { it.codes[0] == 0 }
    }

    val dotAnchor:View by lazyFind(R.id.dot_anchor)

    /**
     * The caller's quantity editor, set by attachTo; the non-null assertions in quantity-mode key
     * handling require attachTo to have run first.
     */
    private var outerEditText: EditText? = null

    /**
     * When false, quantity mode blanks the dot label and allows decimals only if
     * onDotClickListener approves them.
     */
    private var showDotKey = true

    /**
     * Sent as entrance_type when dot taps are tracked; null reports the default value.
     */
    var logPageType: String? = null

    private var switchKeyMode: SwitchKeyMode = SwitchKeyMode.SWITCH

    /**
     * Order matters: the keyboard is assigned before updateInputView, because that call triggers
     * the lazy dot and switch key lookups on it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_odd_lot_keyboard, this, true)
        keyboardView.keyboard = Keyboard(context, ResourceUtil.getResIdByAttr(context, R.attr.keyboardOddLot))
        keyboardView.setOnKeyboardActionListener(KeyboardActionListener())
        keyboardView.isPreviewEnabled = false

        updateInputView()
        KeyboardUtil.setNotAutoShowSoftInput(editText)
    }

    var onVisibilityChangedListener: OnVisibilityChangedListener<OddLotKeyboard>? = null

    fun addTextWatcher(textWatcher: TextWatcher) {
        this.textWatcher = textWatcher
        this.editText.addTextChangedListener(textWatcher)
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        this.editText.removeTextChangedListener(textWatcher)
        if (this.textWatcher == textWatcher) this.textWatcher = null
    }

    /**
     * Shows the inner amount row only in amount mode and blanks the dot label when quantity
     * decimals are off. It gives the switch key either the fold icon or a label naming the other
     * mode, then redraws the changed keys.
     */
    private fun updateInputView() {
        inputLayout.visibility = if (isInputMoney) View.VISIBLE else View.GONE
        editText.setHint(if (isInputMoney) R.string.common_amount_5 else R.string.common_quantity)
        dotKey.label = if (isInputMoney || showDotKey) "." else ""
        keyboardView.invalidateKey(11)
        if (switchKeyMode == SwitchKeyMode.FOLD) {
            switchKey.label = null
            switchKey.icon = ResourceUtil.getDrawableFromAttr(this, R.attr.icKeyboardFold)
        } else {
            switchKey.label = ResourceUtil.getString(if (isInputMoney) R.string.common_quantity else R.string.common_amount_5)
            switchKey.icon = null
        }
        keyboardView.invalidateKey(13)
    }

    private fun updateEditText(editor: EditText) {
        val focusTag = "keyboard"
        // Drop any focus listener this keyboard installed before, keep the rest of the chain
        val originalListener = OnFocusChangeListenerNode.filterNot(editor.onFocusChangeListener) {
            it is OnFocusChangeListenerNode && it.tag == focusTag
        }
        // On focus gain the keypad shows only if it is not already visible, and any focus loss
        // hides it. The event is then passed on to the preserved chain so that earlier listeners
        // keep working.
        editor.onFocusChangeListener = object : OnFocusChangeListenerNode(focusTag, originalListener) {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !ViewUtil.isVisible(this@OddLotKeyboard)) {
                    showKeyboardWithAnimation()
                } else if(!hasFocus) {
                    hideKeyboardWithAnimation()
                }
                next?.onFocusChange(v, hasFocus)
            }
        }
        KeyboardUtil.setNotAutoShowSoftInput(editor)
    }

    /**
     * Always starts in quantity mode on the given editor, whatever mode was active before. The
     * funds label combines the formatted amount with the currency name, and then the keypad slides
     * in.
     */
    fun attachTo(
        editor: EditText,
        currency: Currency,
        availableFunds: Double,
        showDotWhenEnterCount: Boolean,
        switchKeyMode: SwitchKeyMode? = null
    ) {
        this.isInputMoney = false
        showDotKey = showDotWhenEnterCount
        outerEditText = editor
        this.switchKeyMode = switchKeyMode ?: SwitchKeyMode.SWITCH

        updateInputView()
        updateEditText(getEditor()!!)

        this.availableFunds = availableFunds
        availableFundsTV.text = "${ResourceUtil.getString(
            R.string.common_amount_available_s, NumberUtil.formatNumber(availableFunds, true)
        )} ${currency.name}"

        showKeyboardWithAnimation()
    }

    /**
     * Returns the keypad to a blank quantity-mode state: step, funds and mode are reset, the inner
     * field is emptied and disabled, and the keypad hides.
     */
    fun clear() {
        this.step = 0
        editText.setText(null)
        editText.hint = ""
        editText.error = null
        editText.isEnabled = false
        this.isInputMoney = false
        this.switchKeyMode = SwitchKeyMode.SWITCH
        this.availableFunds = 0.0
        updateInputView()
        hideKeyboardWithAnimation()
        getEditor()?.let { KeyboardUtil.setNotAutoShowSoftInput(it) }
    }

    /**
     * Only acts when the view is gone, so repeated focus events do not replay the slide-in or the
     * scroll.
     */
    internal fun showKeyboardWithAnimation() {
        if (isGone()) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            showWithAnimation(animation)
            anchorEditorToKeyboard()
        }
    }

    /**
     * The input view is refreshed even when the keypad is already hidden.
     */
    fun hideKeyboardWithAnimation() {
        if (isVisible()) {
            KeyboardUtil.setNotAutoShowSoftInput(getEditor())
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            hideWithAnimation(animation)
        }
        updateInputView()
    }

    /**
     * Sets the view visible at once and again when the animation starts, then attaches the
     * animation to the view.
     */
    private fun showWithAnimation(animation: Animation) {
        visible()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
                this@OddLotKeyboard.visible()
            }
        })
        this.animation = animation
    }

    /**
     * Clears focus from the outer editor before hiding, so that editor no longer holds focus while
     * the keypad is gone.
     */
    private fun hideWithAnimation(animation: Animation) {
        outerEditText?.let { ViewUtil.clearFocusOnEditText(it) }

        gone()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
                this@OddLotKeyboard.gone()
            }
        })
        this.animation = animation
    }

    private fun shakeEditor() {
        ViewUtil.shake(getEditor()!!)
    }

    /**
     * A warning paints the active editor in the warning color and shakes it; otherwise the theme's
     * primary text color is restored.
     */
    private fun updateEditorTextColor(warning: Boolean) {
        if (warning) {
            getEditor()!!.setTextColor(ResourceUtil.getColor(R.color.warning))
            shakeEditor()
        } else {
            getEditor()!!.setTextColor(ResourceUtil.getColor(
                ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary)
            ))
        }
    }

    /**
     * Returns null only in quantity mode before attachTo has set an editor.
     */
    private fun getEditor(): EditText? {
        return if (isInputMoney) editText else outerEditText
    }

    inner class KeyboardActionListener : KeyboardView.OnKeyboardActionListener {

        /**
         * Code 0 is the switch or fold key. Switching flips the mode, moves the focus listener to
         * the newly active editor, empties that editor and refreshes the labels.
         */
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            if (primaryCode == 0) {
                if (switchKeyMode == SwitchKeyMode.FOLD) {
                    hideKeyboardWithAnimation()
                } else {
                    isInputMoney = !isInputMoney
                    updateEditText(getEditor()!!)
                    getEditor()!!.setText("")
                    updateInputView()
                    TrackUtils.onAppBehavior(Account.OMNIBUS, if (isInputMoney) "输入金额" else "输入数量", false)
                }
                return
            }
            val editable = getEditor()!!.text
            val content = editable.toString()
            var insertValue: String
            val insertStr: String
            val index = getEditor()!!.selectionStart
            when (primaryCode) {
                '.'.toInt() -> {
                    // In quantity mode with the dot hidden, the dot proceeds only when a listener
                    // exists and approves it.
                    if (!showDotKey && !isInputMoney) {
                        onDotClickListener?.let {
                            if (!it.isDotClickable()) return
                        } ?: return
                    }

                    when {
                        // Empty text becomes "0.", and text without a dot gets one at the cursor.
                        // Text that already has a dot is left unchanged. In both inserting cases
                        // the cursor then moves to the end.
                        TextUtils.isEmpty(content) -> {
                            editable.insert(index, "0.")
                            getEditor()!!.setText(editable.toString())
                            getEditor()!!.setSelection(editable.length)
                        }
                        !content.contains(".") -> {
                            editable.insert(index, ".")
                            getEditor()!!.setText(editable.toString())
                            getEditor()!!.setSelection(editable.length)
                        }
                    }

                    // The tap is tracked even when no dot was inserted.
                    TrackUtils.onAppBehavior(
                            AppBehaviorPropes("交易", "下单页", "数量键盘小数点_点击").setParams(
                                    Collections.singletonMap(
                                            "entrance_type",
                                            logPageType ?: "全屏"
                                    )
                            )
                    )
                }
                -5 /*------------ 按键事件(delete) ---------==*/ -> {
                    // Removes the character before the cursor; empty text or a cursor at position
                    // 0 does nothing.
                    if (!TextUtils.isEmpty(editable) && index > 0) {
                        editable.delete(index - 1, index)
                        getEditor()!!.setText(editable.toString())
                        getEditor()!!.setSelection(index - 1)
                        if (editable.isNotEmpty()) {
                            val num = NumberUtil.parseDouble(editable.toString())
                            // In amount mode the remaining value is flagged when it reaches the
                            // available funds, exceeds 999999999, or formats to the same text as
                            // the funds; otherwise the normal color returns.
                            if (isInputMoney && (num >= this@OddLotKeyboard.availableFunds
                                        || num > 999999999.0
                                        || NumberUtil.formatNumber(availableFunds, true) == NumberUtil.formatNumber(num, true))) {
                                updateEditorTextColor(true)
                                return
                            }
                            updateEditorTextColor(false)
                        }
                    }
                }
                -4 /*----------- 按键事件(done：收起键盘) ---------*/ -> {
                    hideKeyboardWithAnimation()
                }
                else /*----------- 按键事件(0-9) ---------*/ -> {
                    insertValue = if (TextUtils.isEmpty(content)) {
                        ""
                    } else {
                        content
                    }

                    // The inserted digit is the key code minus 7.
                    // StockKeyboard.isNumInsertionValid may veto it, and decimals count as
                    // permitted in amount mode or when the dot key is shown.
                    insertStr = (primaryCode - 7).toString()
                    if (!StockKeyboard.isNumInsertionValid(insertValue, index, primaryCode - 7, isInputMoney || showDotKey)) {
                        return
                    }
                    // Decimal limits are checked on the text before insertion. Amount mode allows
                    // two places: "12.3" (4 - 2 = 2) still accepts a digit, but "12.34" (5 - 2 =
                    // 3) shakes the editor and stops.
                    if (insertValue.isNotEmpty()) {
                        val dotIndex = insertValue.indexOf(".")
                        if (dotIndex > -1) {
                            if (isInputMoney && insertValue.length - dotIndex > 2) {
                                shakeEditor()
                                return
                            } else if (!isInputMoney) {
                                if (step > 0) {
                                    if (insertValue.length - dotIndex > step) {
                                        shakeEditor()
                                        return
                                    }
                                } else {
                                    // 未设置步长时最多支持5位小数
                                    if (insertValue.length - dotIndex > 5) {
                                        shakeEditor()
                                        return
                                    }
                                }
                            }
                        }
                        // This is also checked on the text before insertion: in amount mode, a
                        // whole number above 99999999 or a decimal above 999999999.99 turns the
                        // editor to the warning color and blocks the digit.
                        val num = NumberUtil.parseDouble(insertValue)
                        val warningFormatter = if (dotIndex == -1) {
                            num > 99999999.0
                        } else {
                            num > 999999999.99
                        }
                        if (isInputMoney && warningFormatter) {
                            updateEditorTextColor(true)
                            return
                        }
                        updateEditorTextColor(false)
                    }
                    // Places the digit at the cursor, or appends it when the cursor is at or past
                    // the end.
                    if (index < insertValue.length) {
                        val str = String.format("%s%s%s", insertValue.substring(0, index), insertStr, insertValue.substring(index))
                        getEditor()?.setText(str)
                    } else {
                        val originalValue = insertValue
                        insertValue = String.format("%s%s", originalValue.substring(0, index), insertStr)
                        val insert = insertValue
                        getEditor()?.setText(insert)
                    }
                    // Moves the cursor just after the new digit, clamped to the text length.
                    if (index + 1 <= getEditor()!!.text.length) {
                        getEditor()?.setSelection(index + 1)
                    } else {
                        getEditor()?.setSelection(getEditor()!!.text.length)
                    }
                    if (getEditor()?.text.isNullOrEmpty()) return
                    val num = NumberUtil.parseDouble(getEditor()?.text.toString())
                    // After insertion, amount mode warns when the new value reaches the funds or
                    // formats identically to them. Example: with 500 available, typing the final 0
                    // of "500" keeps the digit but turns the text to the warning color.
                    if (isInputMoney && (num >= this@OddLotKeyboard.availableFunds
                                    || NumberUtil.formatNumber(availableFunds, true) == NumberUtil.formatNumber(num, true))) {
                        updateEditorTextColor(true)
                    } else {
                        updateEditorTextColor(false)
                    }
                }
            }
        }

        /**
         * Text, press, release and swipe callbacks are ignored; only onKey edits input.
         */
        override fun onText(text: CharSequence) {}

        override fun onPress(primaryCode: Int) {}

        override fun onRelease(primaryCode: Int) {}

        override fun swipeUp() {}

        override fun swipeRight() {}

        override fun swipeLeft() {}

        override fun swipeDown() {}
    }

    /**
     * Runs only when both an outer editor and a helper with a container exist. After the
     * configured delay it computes offset = keyboard top - editor height - editor top from screen
     * positions. Example: keyboard at 1500 and an editor at 1450 with height 100 give -50, so the
     * container scrolls by 50 pixels.
     */
    private fun anchorEditorToKeyboard() {
        outerEditText?.let { et ->
            anchorEditorToKeyboardHelper?.let {
                val etScroller = it.getEditorScrollContainer(this, et) ?: return

                // Scroll so that the editor sits above the keyboard
                etScroller.postDelayed({
                    var etPos: IntArray = IntArray(2)
                    et.getLocationOnScreen(etPos)

                    var etHeight: Int = et.measuredHeight
                    var keyboardPos: IntArray = IntArray(2)
                    getLocationOnScreen(keyboardPos)

                    val offset = keyboardPos[1] - etHeight - etPos[1]
                    if (offset < 0) {
                        etScroller.smoothScrollBy(0, -offset)
                    }
                }, ResourceUtil.getInteger(com.quaroza.common.ui.R.integer.scroll_delay).toLong())
            }
        }
    }

    /**
     * Each visibility change made through this method is applied first and then reported to
     * onVisibilityChangedListener.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        onVisibilityChangedListener?.onVisibilityChanged(this, visibility)
    }

    companion object {
        private const val TAG = "OddLotKeyboard"
    }
}
