/*
 * A custom on-screen numeric keypad for price and quantity fields, drawn with the platform
 * KeyboardView inside a vertical LinearLayout. Callers bind it to an EditText through attachTo or
 * updatePrices. That installs a focus listener that slides the panel in and out, and from then on
 * KeyboardActionListener rewrites the bound field's text and cursor directly. A switch key toggles
 * between the digit pad and a list of prices derived from the latest price by a fixed set of
 * ratios, shown through PriceShortcutAdapter, while optional rows for bid/latest/ask, percent
 * adjustment and a common shortcut bar report to listener properties set by the caller. The mode
 * flags are shared state: setType should run before attaching, because enablePriceShortcut is only
 * kept when type is already PRICE.
 */
package com.quaroza.stock.ui.keyboard

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.OnFocusChangeListenerNode
import com.quaroza.common.ui.R
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.roundToInt

class StockKeyboard @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet?,
                                              defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Row holding the bid 1, latest and ask 1 actions; attachTo shows it only when the stored
     * enablePriceShortcut is true.
     */
    private val priceShortcutLayout: LinearLayout by lazyFind(R.id.keyboard_stock_price_type)
    private val bid1Action: TextView by lazyFind(R.id.keyboard_stock_price_bid_1)
    private val latestPriceAction: TextView by lazyFind(R.id.keyboard_stock_price_latest)
    private val ask1Action: TextView by lazyFind(R.id.keyboard_stock_price_ask_1)
    private val keyboardView: KeyboardView by lazyFind(R.id.keyboard_view)
    /**
     * Shortcut price list, visible only while isPriceShortcutMode is true; its width is fixed in
     * init.
     */
    private val recyclerView: RecyclerView by lazyFind(R.id.prices_shortcuts)
    private val percentModView: KeyboardPercentModView by lazyFind(R.id.percent_mod_view)
    private val commonShortcutBar: CommonShortcutBar by lazyFind(R.id.common_shortcut_bar)
    private val adapter: PriceShortcutAdapter by quickLazy { PriceShortcutAdapter(context) }

    /**
     * Set only by updatePrices. Its min, step and formatting flags shape the shortcut list; while
     * it is null, updatePriceList returns without data and price row clicks report nothing.
     */
    private var ane: AdjustNumEditText? = null
    /**
     * Null until setType; with null, enablePriceShortcut is forced false, the '.' key still
     * inserts, and digits follow the no-dot rules of isNumInsertionValid.
     */
    private var type: Type? = null
    /**
     * Field that every key press edits; it stays null until attachTo gets a non-null field, and
     * onKey ignores all keys while it is null.
     */
    private var editText: EditText? = null
    private var onHideListener: (() -> Unit)? = null
    /**
     * True while the shortcut list replaces the digit pad; updatePrices resets it, the switch key
     * toggles it, and DONE clears it.
     */
    private var isPriceShortcutMode = false
    private var enablePriceShortcut = false
    private var enableSign = false

    /**
     * Fallback base price for the shortcut list when latestPriceProvider is null or returns
     * Double.MAX_VALUE.
     */
    private var latestPrice = 0.0

    private var percentModShortcutConfig: PercentModShortcutConfig? = null

    /**
     * Queried each time shortcut mode is entered; Double.MAX_VALUE is treated as "no price" and
     * falls back to latestPrice.
     */
    var latestPriceProvider: LatestPriceProvider? = null
    var anchorEditorToKeyboardHelper: AnchorEditorToKeyboardHelper? = null
    var onPriceItemClickListener: OnPriceShortcutItemClickListener? = null
    var onTypeItemClickListener: OnPriceShortcutTypeClickListener? = null
    var onSwitchKeyClickListener: OnSwitchKeyClickListener? = null

    /**
     * Keyboard XML parsing is skipped for the layout editor preview; the rest of setup runs either
     * way.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context)
                .inflate(R.layout.widget_stock_keyboard, this, true)

        if (!isInEditMode) {
            val keyboard = Keyboard(context, ResourceUtil.getResIdByAttr(context, R.attr.keyboardPrice))
            keyboardView.keyboard = keyboard
            keyboardView.setOnKeyboardActionListener(KeyboardActionListener())
            // Key press preview popups are turned off.
            keyboardView.isPreviewEnabled = false
        }

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        bid1Action.setOnClickListener(this)
        latestPriceAction.setOnClickListener(this)
        ask1Action.setOnClickListener(this)
        // The list takes three quarters of the screen width, e.g. 1080 px gives 810 px.
        recyclerView.layoutParams.width = DensityUtil.getScreenWidth() * 3 / 4
        // Both mode flags are still false here, so this replaces the keyboardPrice layout set
        // above with keyboardPriceSimple and hides the list.
        trySwitchDisplayMode()
    }

    /**
     * The three price-type actions report their PriceShortcut and close the panel; any other view
     * id reports Nil and leaves the panel open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.keyboard_stock_price_bid_1 -> {
                onTypeItemClickListener?.onItemClick(PriceShortcut.Bid1)
                hideKeyboardWithAnimation()
            }

            R.id.keyboard_stock_price_latest -> {
                onTypeItemClickListener?.onItemClick(PriceShortcut.LatestPrice)
                hideKeyboardWithAnimation()
            }

            R.id.keyboard_stock_price_ask_1 -> {
                onTypeItemClickListener?.onItemClick(PriceShortcut.Ask1)
                hideKeyboardWithAnimation()
            }

            else -> {
                onTypeItemClickListener?.onItemClick(PriceShortcut.Nil)
            }
        }
    }

    /**
     * For PRICE this picks the layout the same way as trySwitchDisplayMode, using the
     * enablePriceShortcut and mode flags left by the last attach, but it does not show or hide the
     * list. Any other type leaves the current layout in place.
     */
    fun setType(type: Type) {
        this.type = type
        when (type) {
            Type.PRICE -> {
                val kayBoardAttr: Int = if (enablePriceShortcut) {
                    if (isPriceShortcutMode)
                        R.attr.keyboardPriceShort
                    else
                        R.attr.keyboardPrice
                } else {
                    R.attr.keyboardPriceSimple
                }
                val kayBoardId = ResourceUtil.getResIdByAttr(context, kayBoardAttr)
                keyboardView.keyboard = Keyboard(context, kayBoardId)
            }

            Type.QUANTITY -> {
                // The quantity layout ignores the shortcut flags.
                keyboardView.keyboard = Keyboard(context, ResourceUtil.getResIdByAttr(context, R.attr.keyboardQuantity))
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Builds one formatted price per entry of OnPriceShortcutItemClickListener.ratios, in the same
     * order, because bind later reads the ratio at the same position. Each value is clamped up to
     * ane.min, snapped to a step unit and formatted.
     */
    private fun updatePriceList(price: Double) {
        val ane = this.ane

        if (ane == null) {
            return
        }

        val prices = mutableListOf<String>()
        for (ratio in OnPriceShortcutItemClickListener.ratios) {
            var newNum = price * (1 + ratio)

            // Only the lower bound is enforced, e.g. price 1.00 at ratio -0.5 gives 0.50, and with
            // a min of 0.80 it becomes 0.80.
            if (newNum < ane.min) {
                newNum = ane.min
            }

            val step = ane.step

            // Rounds to a whole count of increaseUnit for a positive ratio and of reduceUnit
            // otherwise, then multiplies by that unit. Example: 10.00 at ratio 0.05 is 10.5,
            // and with a unit of 0.01 that gives 1050 units. A NaN quotient makes roundToInt
            // throw.
            newNum = step.let {
                val value = (newNum / if (ratio > 0) it.increaseUnit else it.reduceUnit).roundToInt()
                when {
                    ratio > 0 -> value * it.increaseUnit
                    else -> value * it.reduceUnit
                }
            }

            // A step recomputed for the new price is used only for formatting; the rounding above
            // already used the field's current step.
            val finalStep = if (ane.isAdjustStepWhenPriceUpdate && ane.stepUpdater != null) {
                ane.stepUpdater.updateStepByPrice(newNum)
            } else {
                step
            }

            // Interest future prices bypass the step-based formatter.
            if (ane.isInterestFuture) {
                prices.add(FutureUtils.formatInterestFuturePrice(newNum, false))
            } else {
                prices.add(PriceShortcutCalculator.format(newNum,
                        false,
                        ane.isIgnoreStepWhenUpdate.not(),
                        ane.isDecimalByStep,
                        finalStep))
            }
        }
        adapter.updateData(prices)
    }

    /**
     * Entry point for price fields that offer the shortcut list. It stores the field and its
     * latest price, leaves shortcut mode, rebuilds the keyboard, then attaches to the field's
     * inner EditText. No CommonShortcutBarConfig is forwarded, so the common bar ends up hidden.
     */
    fun updatePrices(price: Double,
                     ane: AdjustNumEditText,
                     enablePriceShortcut: Boolean = false,
                     enableSign: Boolean = false,
                     percentModShortcutConfig: PercentModShortcutConfig? = null,
                     onHideListener: (() -> Unit)? = null,
                     latestPriceActionText: String? = null) {
        this.ane = ane
        this.latestPrice = price
        this.isPriceShortcutMode = false
        // Kept only when type is already PRICE; attachTo applies the same rule again.
        this.enablePriceShortcut = if (type == Type.PRICE) enablePriceShortcut else false
        this.enableSign = enableSign

        // isPriceShortcutMode was just cleared, so this loads the digit layout and hides the list
        // before attaching.
        trySwitchDisplayMode()

        attachTo(ane.editText,
                enablePriceShortcut,
                enableSign,
                percentModShortcutConfig,
                onHideListener = onHideListener,
                latestPriceActionText = latestPriceActionText)
    }

    /**
     * Plain binding: it passes null for the percent and shortcut bar configs, so both rows end up
     * hidden and the done key becomes the fold key.
     */
    fun attachTo(editText: EditText?) {
        attachTo(editText, false, false)
    }

    /**
     * A null editText changes nothing at all. Otherwise it replaces the stored configs, chains a
     * focus listener, shows or hides the optional rows, relabels the key with code 0, blocks the
     * system keyboard and shows the panel.
     */
    fun attachTo(editText: EditText?,
                 enablePriceShortcut: Boolean = false,
                 enableSign: Boolean = false,
                 percentModShortcutConfig: PercentModShortcutConfig? = null,
                 commonShortcutBarConfig: CommonShortcutBarConfig? = null,
                 onHideListener: (() -> Unit)? = null,
                 latestPriceActionText: String? = null) {
        if (editText != null) {
            this.percentModShortcutConfig = percentModShortcutConfig
            this.enablePriceShortcut = if (type == Type.PRICE) enablePriceShortcut else false
            this.enableSign = enableSign
            this.editText = editText
            this.onHideListener = onHideListener

            // Null or empty text falls back to the default last-price label.
            if (latestPriceActionText.isNullOrEmpty()) {
                latestPriceAction.setText(R.string.mobile_comm_common_last_price)
            } else {
                latestPriceAction.text = latestPriceActionText
            }

            val focusTag = "keyboard"
            // Drop any keyboard listener attached before and keep the rest of the chain
            val originalOnFocusChangeListener = OnFocusChangeListenerNode.filterNot(
                editText.onFocusChangeListener)
            { it is OnFocusChangeListenerNode && it.tag == focusTag }

            // The node carries focusTag, so a later attachTo on the same field filters it out
            // instead of stacking keyboard listeners; it always forwards the event to the
            // remaining chain.
            editText.onFocusChangeListener =
                object : OnFocusChangeListenerNode(focusTag, originalOnFocusChangeListener) {
                    override fun onFocusChange(v: View, hasFocus: Boolean) {

                        // Showing or hiding happens only when the visibility actually needs to
                        // change, so repeated focus events are no-ops.
                        if (hasFocus && !ViewUtil.isVisible(this@StockKeyboard)) {
                            showKeyboardWithAnimation()
                        } else if (!hasFocus && ViewUtil.isVisible(this@StockKeyboard)) {
                            hideKeyboardWithAnimation()
                        }

                        next?.onFocusChange(v, hasFocus)
                    }
                }

            if (commonShortcutBarConfig != null) {
                visible(commonShortcutBar)
                commonShortcutBar.setShortcutList(commonShortcutBarConfig.shortcutNames,
                        commonShortcutBarConfig.onClick)
            } else {
                gone(commonShortcutBar)
            }

            if (this.enablePriceShortcut) {
                visible(priceShortcutLayout)
            } else {
                gone(priceShortcutLayout)
            }

            updatePercentModView()

            // The first key with primary code 0 is edited in place on the current Keyboard object.
            // With enableSign it reads "+/-" and toggles a minus in onKey; otherwise it shows the
            // fold icon and hides the panel.
            val doneKey = keyboardView.keyboard.keys?.firstOrNull { it.codes[0] == 0 }

            if (doneKey != null) {
                if (enableSign) {
                    doneKey.label = "+/-"
                    doneKey.icon = null
                } else {
                    doneKey.label = null
                    doneKey.icon = ResourceUtil.getDrawableFromAttr(this, R.attr.icKeyboardFold)
                }
            }
            //阻止调起系统键盘
            KeyboardUtil.setNotAutoShowSoftInput(editText)
            // This does nothing if the panel is already showing.
            showKeyboardWithAnimation()
        }
    }

    /**
     * The base is the config's latestPrice, not the field's text: for 20.00 at 0.05 an increase
     * gives 21.00 and a decrease gives 19.00. Any exception is swallowed, and the panel hides even
     * when no config is set.
     */
    private fun modByPercent(percent: Double) {
        percentModShortcutConfig?.let {
            try {
                val newPrice =
                    if (it.isPercentModIncrease)
                        it.latestPrice + (it.latestPrice * percent)
                    else
                        it.latestPrice - (it.latestPrice * percent)

                // Interest future prices are written as text; other prices go through setNum with
                // the direction flag.
                if (it.adjustNumEditText.isInterestFuturePrice) {
                    it.adjustNumEditText.setText(FutureUtils.formatInterestFuturePrice(newPrice, false))
                } else {
                    it.adjustNumEditText.setNum(
                            newPrice,
                            it.isPercentModIncrease,
                            true
                    )
                }
            } catch (e: Throwable) {
                // ignored
            }
        }
        hideKeyboardWithAnimation()
    }

    /**
     * Every one of the eight callbacks passes a positive fraction, so the direction comes only
     * from the config's isPercentModIncrease, never from which button was pressed.
     */
    private fun updatePercentModView() {
        if (percentModShortcutConfig != null) {
            visible(percentModView)

            val isPercentModIncrease = percentModShortcutConfig!!.isPercentModIncrease

            percentModView.update(isPercentModIncrease, object : KeyboardPercentModView.Callback {
                override fun onPercentIncrease1Click() {
                    modByPercent(0.01)
                }

                override fun onPercentIncrease2Click() {
                    modByPercent(0.02)
                }

                override fun onPercentIncrease5Click() {
                    modByPercent(0.05)
                }

                override fun onPercentIncrease10Click() {
                    modByPercent(0.10)
                }

                override fun onPercentDecrease1Click() {
                    modByPercent(0.01)
                }

                override fun onPercentDecrease2Click() {
                    modByPercent(0.02)
                }

                override fun onPercentDecrease5Click() {
                    modByPercent(0.05)
                }

                override fun onPercentDecrease10Click() {
                    modByPercent(0.10)
                }
            })
        } else {
            gone(percentModView)
        }
    }

    /**
     * The slide-in runs only from the gone state; afterwards the editor is scrolled clear of the
     * panel.
     */
    fun showKeyboardWithAnimation() {
        if (this.isGone()) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            this.showWithAnimation(animation)
            anchorEditorToKeyboard()
        }
    }

    /**
     * The slide-out runs only from the visible state, and the system soft keyboard is suppressed
     * again for the field.
     */
    fun hideKeyboardWithAnimation() {
        if (this.isVisible()) {
            KeyboardUtil.setNotAutoShowSoftInput(editText)
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            this.hideWithAnimation(animation)
        }
    }

    /**
     * The view is made visible before the animation and again when it starts; the animation is
     * assigned through the view's animation property rather than started directly.
     */
    private fun showWithAnimation(animation: Animation) {
        visible(this)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visible(this@StockKeyboard)
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}
        })
        this@StockKeyboard.animation = animation
    }

    /**
     * Focus is cleared before the view becomes gone. onHideListener fires only when the animation
     * ends, not when the view is hidden.
     */
    private fun hideWithAnimation(animation: Animation) {
        editText?.let {
            ViewUtil.clearFocusOnEditText(it)
        }
        gone(this)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                gone(this@StockKeyboard)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                onHideListener?.invoke()
            }
        })
        this@StockKeyboard.animation = animation
    }

    /**
     * Rebuilds the keyboard for the current flags, which also drops any relabelling done by
     * attachTo. In shortcut mode it refills the list from the provider price, or latestPrice when
     * the provider is null or returns Double.MAX_VALUE, then shows the list and scrolls it.
     */
    private fun trySwitchDisplayMode() {
        val kayBoardAttr: Int = if (enablePriceShortcut) {
            if (isPriceShortcutMode)
                R.attr.keyboardPriceShort
            else
                R.attr.keyboardPrice
        } else {
            R.attr.keyboardPriceSimple
        }
        val kayBoardId = ResourceUtil.getResIdByAttr(context, kayBoardAttr)
        keyboardView.keyboard = Keyboard(context, kayBoardId)

        if (isPriceShortcutMode) {
            updatePriceList(latestPriceProvider?.provideLatestPrice()?.takeIf { it != Double.MAX_VALUE } ?: latestPrice)
            visible(recyclerView)
            scrollToLatestPrice()
        } else {
            gone(recyclerView)
        }
    }

    /**
     * Marks the middle row and puts the row two above it at the top, e.g. with 9 rows index 4 is
     * selected and the list starts at index 2.
     */
    private fun scrollToLatestPrice() {
        if (!adapter.isEmpty()) {
            adapter.selectedIndex = adapter.itemCount / 2
            recyclerView.scrollToPosition(adapter.selectedIndex - 2)
            val layoutManager = recyclerView.layoutManager
            (layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(adapter.selectedIndex - 2, 0)

        }
    }

    /**
     * Only the upper bound is clamped to the text length.
     */
    private fun setSelectionSafe(editText: EditText, index: Int) {
        editText.setSelection(index.coerceAtMost(editText.length()))
    }

    /**
     * Only onKey acts; the other callbacks are required by the interface and left empty.
     */
    inner class KeyboardActionListener : KeyboardView.OnKeyboardActionListener {

        override fun swipeUp() {

        }

        override fun swipeRight() {

        }

        override fun swipeLeft() {

        }

        override fun swipeDown() {

        }

        override fun onText(text: CharSequence) {

        }

        override fun onRelease(primaryCode: Int) {

        }

        override fun onPress(primaryCode: Int) {

        }

        /**
         * Each editing branch rebuilds the field with setText and then restores the cursor from
         * the selectionStart read before the edit.
         */
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {

            // -99 marks a key without action
            if (editText == null || primaryCode == -99) {
                return
            }

            // Switch key toggles the price shortcut list
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // The listener gets true when the pad returns to digits and false when the
                // shortcut list opens.
                isPriceShortcutMode = !isPriceShortcutMode
                onSwitchKeyClickListener?.onClick(!isPriceShortcutMode)
                trySwitchDisplayMode()
                return
            }

            // editable is the field's live text, while content is a snapshot taken before any
            // edit.
            val editable: Editable = editText!!.text
            var content: String = editText!!.text.toString()
            val start = editText!!.selectionStart
            when (primaryCode) {
                Keyboard.KEYCODE_DELETE// 回退
                -> if ((!TextUtils.isEmpty(editable)) && (start > 0)) {
                    editable.delete(start - 1, start)
                    editText!!.setText(editable.toString())
                    if (start - 1 <= content.length) {
                        editText!!.setSelection(start - 1)
                    }
                }
                // In shortcut mode DONE returns to the digit pad instead of hiding the panel.
                Keyboard.KEYCODE_DONE -> if (isPriceShortcutMode) {
                    isPriceShortcutMode = !isPriceShortcutMode
                    trySwitchDisplayMode()
                    return
                } else {
                    hideKeyboardWithAnimation()
                }
                // Sign key, or fold key when the sign is disabled
                0 -> if (enableSign) {
                    // Toggles a leading minus and moves the cursor to the end, e.g. "12" gives
                    // "-12" and "-12" gives "12".
                    val signText = if (content.startsWith("-"))
                        content.substring(1)
                    else
                        "-$content"
                    editText!!.setText(signText)
                    editText!!.setSelection(editText!!.text.length)

                    // Theme and font-scale wrappers are unwrapped to reach the Activity for
                    // tracking; if none is found, no event is sent.
                    val activity = when (context) {
                        is FontScaleContext -> (context as FontScaleContext).originalContext
                        is TigerThemeContext -> (context as TigerThemeContext).originalContext
                        else -> context
                    }

                    (activity as? Activity)?.let {
                        TrackUtils.onActionClick(
                            TrackPageUtils.getPagePosition(it),
                            "keyboard_negative"
                        )
                    }
                } else {
                    hideKeyboardWithAnimation()
                }
                // '.'
                46 -> if (Type.QUANTITY == type) {
                    //do nothing
                } else {
                    //应该添加到当前的光标位置
                    //如果是这种情况就在头部添加“0.”
                    if (TextUtils.isEmpty(content)) {
                        // An empty field gets "0." at the cursor, e.g. "" becomes "0." with the
                        // cursor at 2.
                        editable.insert(start, "0.")
                        editText!!.setText(editable.toString())
                        setSelectionSafe(editText!!, start + 2)
                    } else if (!content.contains(".")) {
                        // A second dot is refused; the first one goes in at the cursor.
                        editable.insert(start, ".")
                        editText!!.setText(editable.toString())
                        setSelectionSafe(editText!!, start + 1)
                    }
                }
                else -> {
                    // Digit keys carry Android key codes, so subtracting KEYCODE_0 (7) gives the
                    // digit, e.g. code 12 gives 5.
                    if (content.isNullOrEmpty()) {
                        content = ""
                    }

                    val num = primaryCode - KeyEvent.KEYCODE_0
                    val isDotSupported = type == Type.PRICE

                    // Leading-zero rules come from isNumInsertionValid; a refused digit leaves the
                    // field untouched.
                    if (!isNumInsertionValid(content, start, num, isDotSupported)) {
                        return
                    }

                    // Inserts at the cursor, e.g. "15" with the cursor at 1 and digit 2 gives
                    // "125".
                    if (start < content.length) {
                        editText!!.setText(String.format(
                                "%s%s%s",
                                content.substring(0, start),
                                num.toString(),
                                content.substring(start))
                        )
                    } else {
                        editText!!.setText(String.format(
                                "%s%s",
                                content.substring(0, start),
                                num.toString())
                        )
                    }
                    // The cursor goes after the new digit, clamped to the text length.
                    if (start + 1 <= editText!!.text.toString().length) {
                        editText!!.setSelection(start + 1)
                    } else {
                        editText!!.setSelection(editText!!.text.toString().length)
                    }
                }
            }
        }
    }

    /**
     * Needs both a helper and a scroll container. After the scroll_delay it compares screen
     * positions and scrolls by the overlap, e.g. keyboard top 1200, field top 1150 and height 100
     * give deltaY -50, so it scrolls up by 50.
     */
    private fun anchorEditorToKeyboard() {
        val text = editText ?: return

        val holder = anchorEditorToKeyboardHelper ?: return
        val scrollView = holder.getEditorScrollContainer(this, text) ?: return

        scrollView.postDelayed({
            val etPos = intArrayOf(0, 0)
            text.getLocationOnScreen(etPos)
            val editTextHeight = text.measuredHeight

            val keyboardPos = intArrayOf(0, 0)
            this@StockKeyboard.getLocationOnScreen(keyboardPos)

            val deltaY = keyboardPos[1] - editTextHeight - etPos[1]
            if (deltaY < 0) {
                scrollView.smoothScrollBy(0, -deltaY)
            }
        }, ResourceUtil.getInteger(R.integer.scroll_delay).toLong())
    }


    /**
     * Lets the host supply the scroll container that holds the edited field; returning null
     * disables the anchoring.
     */
    interface AnchorEditorToKeyboardHelper {
        fun getEditorScrollContainer(keyboard: StockKeyboard, editText: EditText): NestedScrollView?
    }

    /**
     * Field to write, direction of the percent change, and the base price it applies to.
     */
    data class PercentModShortcutConfig(val adjustNumEditText: AdjustNumEditText,
                                        val isPercentModIncrease: Boolean,
                                        val latestPrice: Double)

    /**
     * Labels for the common bar and a callback that receives the tapped position.
     */
    data class CommonShortcutBarConfig(val shortcutNames: List<String>,
                                       val onClick: (clickPos: Int) -> Unit)

    /**
     * Rows of formatted shortcut prices. Row positions line up with
     * OnPriceShortcutItemClickListener.ratios, which bind relies on.
     */
    private inner class PriceShortcutAdapter(val context: Context) :
            RecyclerView.Adapter<PriceShortcutAdapter.PriceViewHolder>() {
        private val prices: MutableList<String> = mutableListOf()

        /**
         * -1 means no row is selected. Assigning it refreshes every row.
         */
        var selectedIndex: Int = -1
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun updateData(prices: List<String>) {
            this.prices.clear()
            this.prices.addAll(prices)
            notifyDataSetChanged()
        }

        fun isEmpty(): Boolean {
            return this.prices.isEmpty()
        }

        inner class PriceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val priceTextView: TextView = view.findViewById(R.id.prices_shortcut_popup_item_price)
            val ratioTextView: TextView = view.findViewById(R.id.prices_shortcut_popup_item_ratio)
            val selectedImageView: ImageView = view.findViewById(R.id.prices_shortcut_popup_item_selected)

            /**
             * Ratio 0 shows the latest-price label in the theme's primary text color; other ratios
             * show a signed percentage colored by ColorConfigs.
             */
            fun bind(position: Int) {
                priceTextView.text = prices[position]

                if (selectedIndex == position) {
                    visible(selectedImageView)
                } else {
                    invisible(selectedImageView)
                }

                val ratio = OnPriceShortcutItemClickListener.ratios[position]

                ratioTextView.text = if (ratio == 0.0) {
                    context.getText(R.string.common_latest_price)
                } else {
                    NumberUtil.doubleToSignPercentageString(ratio)
                }

                ratioTextView.setTextColor(
                    if (ratio == 0.0)
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
                    else
                        ColorConfigs.getColor(ratio)
                )

                // The click is reported only when ane is set, and the panel hides either way. The
                // fast-click guard only skips updating the selection mark.
                view.setOnClickListener {
                    this@StockKeyboard.ane?.let { onPriceItemClickListener?.onItemClick(it, position, prices[position]) }
                    hideKeyboardWithAnimation()

                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }

                    //显示选中
                    notifyItemChanged(selectedIndex)
                    // The setter already refreshes all rows; the item notifications around it
                    // cover the old and new rows.
                    selectedIndex = position
                    notifyItemChanged(selectedIndex)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_popup_price_shortcut, parent, false)
            return PriceViewHolder(view)
        }

        override fun getItemCount(): Int {
            return prices.size
        }

        override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    enum class Type {
        QUANTITY,
        PRICE
    }

    companion object {
        /**
         * Without dot support a zero is never accepted at index 0, e.g. "" plus 0 is refused for
         * quantities. With dot support a zero at index 0 is refused only before an existing
         * leading zero ("0" to "00"), and any digit at index 1 after a leading zero is refused
         * ("0.5" to "07.5"), so values below one must be typed as "0." plus digits.
         */
        fun isNumInsertionValid(content: String,
                                insertIndex: Int,
                                num: Int,
                                isDotSupported: Boolean): Boolean {

            if (!isDotSupported) {
                if (insertIndex == 0 && num == 0) {
                    return false
                }
            } else {
                if (insertIndex == 0 && num == 0 && content.startsWith("0")) {
                    return false
                }

                if (insertIndex == 1 && content.startsWith("0")) {
                    return false
                }
            }

            return true
        }

    }
}
