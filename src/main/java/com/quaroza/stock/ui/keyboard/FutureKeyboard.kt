/*
 * Provides an in-app keypad for futures order fields that replaces the system soft input on an
 * attached EditText and edits its text key by key. attachTo or setAttachText installs a focus
 * listener on the editor, so the panel slides in when the editor gains focus and slides out when
 * it loses focus; setType picks the key layout from theme attributes. A shared isPriceShortcutMode
 * flag is toggled by the mode-change key; it swaps the key layout and shows a list of prices built
 * from the latest price and a fixed set of ratios. Price-type buttons, bid/latest/ask shortcuts,
 * list rows and percent buttons report through listener objects, and all but the price-type
 * buttons also hide the panel. setType must run before attachTo, because attachTo reads the type
 * to decide whether price shortcuts are allowed.
 */
package com.quaroza.stock.ui.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.TextUtils
import android.util.AttributeSet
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
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.OnFocusChangeListenerNode

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.PriceType
import com.quaroza.stock.ui.widget.AdjustNumEditText

import kotlin.math.roundToInt

/**
 * Also serves as the click listener for the price-type and bid/latest/ask buttons wired up in
 * init, and onClick routes each click by view id.
 */
class FutureKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val keyboardView: KeyboardView by lazyFind(R.id.keyboard_view)
    private val priceShortcutLayout: LinearLayout by lazyFind(R.id.keyboard_stock_price_type)
    /**
     * The editor that receives key input. It is null until attachTo gets a non-null editor, and
     * every key press is ignored while it is null.
     */
    private var editText: EditText? = null
    /**
     * Price editor whose min, step units and formatting flags drive the shortcut price list.
     * updatePriceShortcut sets it, and updatePriceList does nothing without it.
     */
    private var ane: AdjustNumEditText? = null
    /**
     * True while the shortcut key layout and the price list are shown. The mode-change and
     * collapse keys flip it, and updatePriceShortcut resets it to false.
     */
    private var isPriceShortcutMode = false
    /**
     * True only when the caller asked for it and the type was PRICE or INTEREST_PRICE at attach
     * time. It controls the bid/latest/ask row.
     */
    private var enablePriceShortcut = false
    /**
     * Fallback price for the list when no provider is set or the provider returns
     * Double.MAX_VALUE.
     */
    private var latestPrice = 0.0
    var latestPriceProvider: LatestPriceProvider? = null
    /**
     * Null until setType is called. A null type picks the same key layouts as PRICE without minus
     * keys.
     */
    private var type: Type? = null
    /**
     * When true, the market-price button is hidden and its clicks are not reported, including
     * clicks replayed by initPriceType.
     */
    private var disableMarket = false
    var priceTypeListener: FuturePriceTypeListener? = null
    var onPriceItemClickListener: OnPriceShortcutItemClickListener? = null
    var onSwitchKeyClickListener: OnSwitchKeyClickListener? = null
    var anchorEditorToKeyboardHelper: AnchorEditorToKeyboardHelper? = null
    private val layoutOrderType: View by lazyFind(R.id.layout_order_type)
    private var onHideListener: (() -> Unit)? = null
    /**
     * Last value passed to showPriceType. setType overrides the same row's visibility without
     * changing this flag, so whichever of the two runs last wins.
     */
    private var showPriceType = true
    private val textMarket:TextView by lazyFind(R.id.text_market_price)
    /**
     * When non-null, turns on the percent buttons and supplies the base price, the direction and
     * the target editor for modByPercent.
     */
    private var percentModShortcutConfig: StockKeyboard.PercentModShortcutConfig? = null
    /**
     * Defaults to true here, but setAttachText passes false unless told otherwise.
     */
    private var noMinusPrice = true
    private val recyclerView: RecyclerView by lazyFind(R.id.prices_shortcuts)
    /**
     * Created on first use. Its rows line up one-to-one with
     * OnPriceShortcutItemClickListener.ratios by index.
     */
    private val adapter: PriceShortcutAdapter by quickLazy { PriceShortcutAdapter(context) }

    init {
        // Inflating with attachToRoot true makes this view the parent, so the lazyFind lookups
        // resolve against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_future_keyboard, this, true)
        keyboardView.setOnKeyboardActionListener(KeyboardActionListener())
        keyboardView.isPreviewEnabled = false
        // showPriceType is still true here, so the order-type row starts visible until setType or
        // showPriceType changes it.
        ViewUtil.setVisibleOrGone(layoutOrderType, showPriceType)
        findViewById<View>(R.id.text_rival_price).setOnClickListener(this)
        findViewById<View>(R.id.text_queen_price).setOnClickListener(this)
        findViewById<View>(R.id.text_latest_price).setOnClickListener(this)
        findViewById<View>(R.id.keyboard_stock_price_bid_1).setOnClickListener(this)
        findViewById<View>(R.id.keyboard_stock_price_latest).setOnClickListener(this)
        findViewById<View>(R.id.keyboard_stock_price_ask_1).setOnClickListener(this)
        textMarket.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // The list takes three quarters of the screen width, e.g. 810 px on a 1080 px wide screen.
        recyclerView.layoutParams.width = DensityUtil.getScreenWidth() * 3 / 4
        // isPriceShortcutMode is false at this point, so this loads the default key layout and
        // hides the list.
        trySwitchDisplayMode()
    }

    /**
     * Stores the input kind and the minus and market flags, then reloads the keys. The order-type
     * row shows only for the two price types, so QUANTITY hides it.
     */
    fun setType(type: Type, disableMarket: Boolean, noMinusPrice: Boolean) {
        this.type = type
        this.disableMarket = disableMarket
        this.noMinusPrice = noMinusPrice
        ViewUtil.setVisibleOrGone(layoutOrderType, Type.INTEREST_PRICE == type || Type.PRICE == type)
        ViewUtil.setVisibleOrGone(textMarket,!disableMarket)
        updateKeyBoard()
    }

    /**
     * Resolves a theme attribute to a keyboard XML resource and builds a new Keyboard on every
     * call. The attribute depends on type, on noMinusPrice (layouts without a minus key) and on
     * isPriceShortcutMode (short layouts). QUANTITY has one layout in both modes. For example,
     * INTEREST_PRICE with noMinusPrice false and shortcut mode on picks
     * keyboardFutureInterestMinusPriceShort.
     */
    fun updateKeyBoard() {
        val keyboardId: Int = when {
            Type.INTEREST_PRICE == type -> if (noMinusPrice) {
                if (isPriceShortcutMode) {
                    R.attr.keyboardFutureInterestPriceShort
                } else {
                    R.attr.keyboardFutureInterestPrice
                }
            } else {
                if (isPriceShortcutMode) {
                    R.attr.keyboardFutureInterestMinusPriceShort
                } else {
                    R.attr.keyboardFutureInterestMinusPrice
                }

            }
            Type.PRICE == type -> if (noMinusPrice) {
                if (isPriceShortcutMode) {
                    R.attr.keyboardFuturePriceShort
                } else {
                    R.attr.keyboardFuturePrice
                }
            } else {
                if (isPriceShortcutMode) {
                    R.attr.keyboardFutureMinusPriceShort
                } else {
                    R.attr.keyboardFutureMinusPrice
                }
            }
            Type.QUANTITY == type -> R.attr.keyboardQuantity
            else -> if (isPriceShortcutMode) {
                R.attr.keyboardFuturePriceShort
            } else {
                R.attr.keyboardFuturePrice
            }
        }
        keyboardView.setKeyboard(Keyboard(context, ResourceUtil.getResIdByAttr(context, keyboardId)))
    }

    /**
     * Refreshes the price list from the given price, then attaches to the editor inside ane with
     * attachTo's defaults. Those defaults turn the bid/ask row off and clear any percent config
     * and hide callback.
     */
    fun updatePrices(price: Double, ane: AdjustNumEditText) {
        updatePriceShortcut(price, ane)
        attachTo(ane.editText)
    }

    /**
     * Builds one formatted price per ratio, in ratio order, and hands the list to the adapter.
     * Each candidate is the price scaled by 1 + ratio, raised to ane.min if lower, then snapped to
     * the step. For example, price 5, ratio -0.1 and min 5 give 4.5, which is raised to 5.
     */
    private fun updatePriceList(price: Double) {
        val ane = this.ane ?: return
        val prices: MutableList<String> = ArrayList()
        for (ratio in OnPriceShortcutItemClickListener.ratios) {
            var step = ane.step
            var newNum = (price * (1 + ratio)).let {
                if (it < ane.min) ane.min else it
            }
            // Rounds to a whole count of increaseUnit for positive ratios and of reduceUnit for
            // the rest, then scales that count by the same unit. With both units 0.5, price 100.3
            // and ratio 0 give 200.6, then 201, then 100.5.
            newNum = (newNum / if (ratio > 0) step.increaseUnit else step.reduceUnit).roundToInt().let {
                if (ratio > 0) it * step.increaseUnit else it * step.reduceUnit
            }
            // When the editor adjusts its step by price, the new step is used only for formatting;
            // the snapping above already used the old step.
            if (ane.isAdjustStepWhenPriceUpdate && ane.stepUpdater != null) {
                step = ane.stepUpdater!!.updateStepByPrice(newNum)
            }
            // Interest futures use their own price format. Other prices are formatted with the
            // step unless the editor ignores steps on update.
            val text: String = if (ane.isInterestFuture) {
                FutureUtils.formatInterestFuturePrice(newNum,false)
            } else {
                val notIgnoreStep = !ane.isIgnoreStepWhenUpdate
                PriceShortcutCalculator.format(newNum, false, notIgnoreStep, ane.isDecimalByStep, step)
            }
            prices.add(text)
        }
        adapter.updateData(prices)
    }

    /**
     * Records the editor and price, rebuilds the list and always returns to the normal key layout,
     * so the next mode switch starts from the digit keys.
     */
    fun updatePriceShortcut(price: Double, ane: AdjustNumEditText) {
        this.ane = ane
        latestPrice = price
        updatePriceList(price)
        isPriceShortcutMode = false
        trySwitchDisplayMode()
    }

    /**
     * Marks the middle row as selected and scrolls so it sits two rows below the top. With 9 rows,
     * row 4 is selected and row 2 is placed at the top. Nothing happens while the list is empty.
     */
    private fun scrollToLatestPrice() {
        if (!adapter.isEmpty) {
            adapter.selectedIndex = adapter.itemCount / 2
            recyclerView.scrollToPosition(adapter.selectedIndex-2)
            val manager = recyclerView.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(adapter.selectedIndex-2, 0)
        }
    }

    /**
     * Binds the keyboard to an editor. A null editor returns at once and leaves all earlier state
     * unchanged. The method reads type, so setType must run first for price shortcuts to be
     * enabled, and it ends by showing the panel without waiting for focus.
     */
    fun attachTo(
        editText: EditText?,
        enablePriceShortcut: Boolean = false,
        percentModShortcutConfig: StockKeyboard.PercentModShortcutConfig? = null,
        onHideListener: (() -> Unit)? = null
    ) {
        if (editText == null) {
            return
        }
        this.percentModShortcutConfig = percentModShortcutConfig
        this.enablePriceShortcut = (type == Type.PRICE || type == Type.INTEREST_PRICE) && enablePriceShortcut
        this.editText = editText
        this.onHideListener = onHideListener

        val tag = "keyboard"
        val childNode = editText.onFocusChangeListener
        // Drops any node tagged "keyboard" from the existing chain, so attaching the same editor
        // again replaces the earlier handler instead of stacking a second one.
        val originalOnFocusChangeListener = OnFocusChangeListenerNode.filterNot(childNode) { node ->
            node is OnFocusChangeListenerNode && node.tag == tag
        }
        editText.onFocusChangeListener = object : OnFocusChangeListenerNode(tag, originalOnFocusChangeListener) {
            // Shows on gaining focus and hides on losing it, only when the panel is not already in
            // that state. It then forwards the event down the chain so the other focus handlers
            // still run.
            public override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !ViewUtil.isVisible(this@FutureKeyboard)) {
                    showKeyboardWithAnimation()
                } else if (!hasFocus && ViewUtil.isVisible(this@FutureKeyboard)) {
                    hideKeyboardWithAnimation()
                }
                next?.onFocusChange(v, hasFocus)
            }
        }
        visibleOrGone(priceShortcutLayout, this.enablePriceShortcut)
        updatePercentModView()
        // Keeps the system soft input from popping up for this editor, so only this panel is used.
        KeyboardUtil.setNotAutoShowSoftInput(editText)
        showKeyboardWithAnimation()
    }

    //涨跌幅操作
    private fun modByPercent(percent:Double) {
        // Inside apply, "this" is the config, so the base price and the target editor come from
        // percentModShortcutConfig, not from the keyboard's own latestPrice. The direction flag
        // decides the sign: base 200 with percent 0.05 gives 210 when increasing and 190 when
        // decreasing.
        val percentModShortcutConfig = this.percentModShortcutConfig
        percentModShortcutConfig?.apply {
            try {
                val newPriceNum = if (isPercentModIncrease) {
                    this.latestPrice + this.latestPrice  * percent
                } else {
                    this.latestPrice - this.latestPrice  * percent
                }

                // Interest futures receive formatted text. Other editors receive the number
                // through setNum, with the direction flag and true passed along.
                if(adjustNumEditText.isInterestFuturePrice) {
                    adjustNumEditText.setText(FutureUtils.formatInterestFuturePrice(newPriceNum,false))
                }else {
                    adjustNumEditText.setNum(newPriceNum, isPercentModIncrease,true)
                }

            } catch (e: Throwable) {
            }
        }
        // Runs whether or not a config was set and whether or not the update threw, so every
        // percent click closes the panel. Any Throwable from the update is swallowed.
        hideKeyboardWithAnimation()
    }

    private val percentModView:KeyboardPercentModView by lazyFind(R.id.percent_mod_view)
    /**
     * Shows the percent buttons only when a config is set. The increase and decrease callbacks
     * pass the same positive fraction (0.01, 0.02, 0.05 or 0.1), and modByPercent applies the sign
     * from isPercentModIncrease.
     */
    private fun updatePercentModView() {
        if(percentModShortcutConfig != null) {
            visible(percentModView)
            val isPercentModIncrease = percentModShortcutConfig?.isPercentModIncrease
            percentModView.update(isPercentModIncrease!!,object: KeyboardPercentModView.Callback {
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
                    modByPercent(0.1)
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
                    modByPercent(0.1)
                }
            })

        }else {
            gone(percentModView)
        }
    }

    /**
     * Replays a click on the matching button, so the same listener calls and the disableMarket
     * check apply. Price types other than these four are ignored.
     */
    fun initPriceType(priceType: PriceType) {
        when (priceType) {
            PriceType.RIVAL -> onClick(findViewById<TextView>(R.id.text_rival_price))
            PriceType.QUEEN -> onClick(findViewById<TextView>(R.id.text_queen_price))
            PriceType.LATEST -> onClick(findViewById<TextView>(R.id.text_latest_price))
            PriceType.MARKET -> onClick(findViewById<TextView>(R.id.text_market_price))
            else -> {}
        }
    }

    /**
     * Price-type buttons only report the choice and leave the panel open, while the bid, latest
     * and ask shortcuts report and then hide it.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (R.id.text_rival_price == id) {
            priceTypeListener?.onSelect(PriceType.RIVAL)
        } else if (R.id.text_queen_price == id) {
            priceTypeListener?.onSelect(PriceType.QUEEN)
        } else if (R.id.text_latest_price == id) {
            priceTypeListener?.onSelect(PriceType.LATEST)
        } else if (R.id.text_market_price == id) {
            // Market is reported only when a listener exists and market orders are not disabled.
            if (priceTypeListener != null && !disableMarket) {
                priceTypeListener?.onSelect(PriceType.MARKET)
            }
        } else if (R.id.keyboard_stock_price_bid_1 == id) {
            priceTypeListener?.onPriceShortcutClick(PriceShortcut.Bid1)
            hideKeyboardWithAnimation()
        } else if (R.id.keyboard_stock_price_latest == id) {
            priceTypeListener?.onPriceShortcutClick(PriceShortcut.LatestPrice)
            hideKeyboardWithAnimation()
        } else if (R.id.keyboard_stock_price_ask_1 == id) {
            priceTypeListener?.onPriceShortcutClick(PriceShortcut.Ask1)
            hideKeyboardWithAnimation()
        }
    }

    /**
     * Acts only from GONE, so an INVISIBLE panel is not shown here. After attaching the slide-in
     * animation, it scrolls the editor into view above the panel.
     */
    fun showKeyboardWithAnimation() {
        if (visibility == GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            showWithAnimation(animation)
            anchorEditorToKeyboard()
        }
    }

    /**
     * Acts only from VISIBLE, so repeated calls do nothing once the panel is GONE.
     */
    fun hideKeyboardWithAnimation() {
        if (visibility == VISIBLE) {
            KeyboardUtil.setNotAutoShowSoftInput(editText)
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            hideWithAnimation(animation)
        }
    }

    /**
     * Stores the flag and applies it to the order-type row. A later setType recomputes that row
     * from the type.
     */
    fun showPriceType(b: Boolean) {
        showPriceType = b
        ViewUtil.setVisibleOrGone(layoutOrderType, showPriceType)
    }

    /**
     * The view is made visible before the animation is attached and again when the animation
     * starts, so it stays visible during the slide-in.
     */
    private fun showWithAnimation(animation: Animation) {
        visible(this)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visible(this@FutureKeyboard)
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        this@FutureKeyboard.animation = animation
    }

    /**
     * Clears the editor's focus and goes GONE at once. The hide callback is invoked from
     * onAnimationEnd, so callers learn of the hide after the slide-out finishes.
     */
    private fun hideWithAnimation(animation: Animation) {
        editText?.let { ViewUtil.clearFocusOnEditText(it) }
        gone(this)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                gone(this@FutureKeyboard)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                onHideListener?.invoke()
            }
        })
        this@FutureKeyboard.animation = animation
    }

    /**
     * Reloads the keys for the current mode. In shortcut mode it rebuilds the list from the
     * provider's price, falling back to latestPrice when there is no provider or it returns
     * Double.MAX_VALUE, then shows the list and selects the middle row.
     */
    private fun trySwitchDisplayMode() {
        updateKeyBoard()
        if (isPriceShortcutMode) {
            updatePriceList(latestPriceProvider?.provideLatestPrice()?.takeIf { it != Double.MAX_VALUE } ?: latestPrice)
            visible(recyclerView)
            scrollToLatestPrice()
        } else {
            gone(recyclerView)
        }
    }

    /**
     * Sets the type first and then attaches, the order attachTo relies on. noMinusPrice defaults
     * to false here, which selects the layouts with a minus key for price types.
     */
    fun setAttachText(
        editText: EditText,
        type: Type,
        disableMarket: Boolean,
        noMinusPrice: Boolean = false,
        enablePriceShortcut: Boolean = false,
        percentModShortcutConfig: StockKeyboard.PercentModShortcutConfig? = null,
        onHideListener: (() -> Unit)? = null
    ) {
        setType(type, disableMarket, noMinusPrice)
        attachTo(editText, enablePriceShortcut, percentModShortcutConfig, onHideListener)
    }

    /**
     * Turns key codes into edits on the attached editor's text and cursor. Most branches rewrite
     * the whole text with setText and then place the cursor again explicitly.
     */
    inner class KeyboardActionListener : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            val editText = editText ?: return
            // Keys with code -99 do nothing.
            if (primaryCode == -99) { // 不处理
                return
            }
            // Toggles the mode and passes the listener the negation of the new value, so it
            // receives true when returning to the normal layout.
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) { // 切换键盘
                isPriceShortcutMode = !isPriceShortcutMode
                onSwitchKeyClickListener?.onClick(!isPriceShortcutMode)
                trySwitchDisplayMode()
                return
            }
            val editable = editText.text
            val start = editText.selectionStart
            when (primaryCode) {
                Keyboard.KEYCODE_DELETE -> { // 回退
                    // Removes the character before the cursor. For example, 12.5 with the cursor
                    // at 4 becomes "12." with the cursor at 3.
                    if (!TextUtils.isEmpty(editable) && start > 0) {
                        editable.delete(start - 1, start)
                        val updatedText = editable.toString()
                        editText.setText(updatedText)
                        if (start - 1 <= updatedText.length) {
                            editText.setSelection(start - 1)
                        }
                    }
                }
                -4 -> { // 收起
                    // The collapse key first leaves shortcut mode if it is on, and hides the panel
                    // only when the normal layout is already showing.
                    if (isPriceShortcutMode) {
                        // 关闭price shortcut
                        isPriceShortcutMode = !isPriceShortcutMode
                        trySwitchDisplayMode()
                    } else {
                        hideKeyboardWithAnimation()
                    }
                    return
                }
                // Inserts a minus only with the cursor at 0 and no leading minus, so at most one
                // minus can be added this way.
                69 -> if (start == 0 && !editable.toString().startsWith("-")) {
                    editable.insert(start, "-")
                    editText.setText(editable.toString())
                    editText.setSelection(start + 1)
                }
                75 -> { // 插入'
                    val editTxt = editable.toString()
                    if (editTxt.contains("'")) { // 若已有' 则直接return
                        return
                    }
                    // Empty text gets no apostrophe. Otherwise the apostrophe goes at the cursor,
                    // e.g. 125 with the cursor at 2 becomes 12'5.
                    if (!TextUtils.isEmpty(editTxt)) {
                        if (start < editTxt.length) { // 中间插入'
                            val newEditTxt = String.format(
                                "%s'%s",
                                editTxt.substring(0, start),
                                editTxt.substring(start)
                            )
                            editText.setText(newEditTxt)
                        } else { // 末尾插入'
                            val newEditTxt = String.format("%s'", editTxt)
                            editText.setText(newEditTxt)
                        }
                    }
                    // The cursor moves past the new character only if the new length allows it, so
                    // on empty text it stays put.
                    if (start + 1 <= editText.text.toString().length) {
                        editText.setSelection(start + 1)
                    }
                }
                46 -> {
                    if (Type.QUANTITY == type) { //当前活动为选择数量,点击“.”时不处理
                        return
                    }
                    // An empty field becomes "0." with the cursor after the point. A second point
                    // is never added.
                    if (TextUtils.isEmpty(editable)) {
                        editable.insert(start, "0.")
                        editText.setText(editable.toString())
                        editText.setSelection(start + 2)
                    } else if (!editable.toString().contains(".")) {
                        editable.insert(start, ".")
                        editText.setText(editable.toString())
                        editText.setSelection(start + 1)
                    }
                }
                else -> {
                    // Any other code is treated as a digit key and inserted as primaryCode minus
                    // 7. For example, code 12 inserts 5, so 13 with the cursor at 1 becomes 153
                    // with the cursor at 2.
                    var updatedText = editable.toString()
                    if (TextUtils.isEmpty(updatedText)) {
                        updatedText = ""
                    }
                    if (start < updatedText.length) { // 中间插入
                        val newEditTxt = String.format(
                            "%s%s%s",
                            updatedText.substring(0, start),
                            (primaryCode - 7).toString(),
                            updatedText.substring(start)
                        )
                        editText.setText(newEditTxt)
                    } else {
                        val newEditTxt = String.format(
                            "%s%s",
                            updatedText.substring(0, start),
                            (primaryCode - 7).toString()
                        )
                        editText.setText(newEditTxt)
                    }
                    // If the text ends up shorter than start + 1, the cursor is clamped to the end
                    // of the text.
                    if (start + 1 <= editText.text.toString().length) {
                        editText.setSelection(start + 1)
                    } else {
                        editText.setSelection(editText.text.toString().length)
                    }
                }
            }
        }

        override fun onText(text: CharSequence) {}
        override fun swipeLeft() {}
        override fun swipeRight() {}
        override fun swipeDown() {}
        override fun swipeUp() {}
        override fun onPress(primaryCode: Int) {}
        override fun onRelease(primaryCode: Int) {}
    }

    /**
     * Shows the shortcut prices. selectedIndex -1 means no row is marked, and every change to it
     * redraws all rows.
     */
    private inner class PriceShortcutAdapter(val context: Context) : RecyclerView.Adapter<PriceShortcutAdapter.PriceViewHolder>() {
        private val prices: MutableList<String> = ArrayList()
        var selectedIndex = -1
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Replaces the whole list, so the prices must come in the order of the ratios for the row
         * labels to match.
         */
        fun updateData(prices: List<String>) {
            this.prices.clear()
            this.prices.addAll(prices)
            notifyDataSetChanged()
        }

        val isEmpty: Boolean
            get() = prices.isEmpty()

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

        inner class PriceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val priceTextView: TextView = view.findViewById(R.id.prices_shortcut_popup_item_price)
            val ratioTextView: TextView = view.findViewById(R.id.prices_shortcut_popup_item_ratio)
            val selectedImageView: ImageView = view.findViewById(R.id.prices_shortcut_popup_item_selected)

            fun bind(index: Int) {
                priceTextView.text = prices[index]
                if (selectedIndex == index) {
                    visible(selectedImageView)
                } else {
                    invisible(selectedImageView)
                }
                // Row labels come from the ratio at the same index. A ratio of 0 shows the
                // latest-price text in the theme's primary color; any other ratio shows a signed
                // percentage, colored by ColorConfigs from the ratio.
                val ratio = OnPriceShortcutItemClickListener.ratios[index].toDouble()
                ratioTextView.text = if (ratio == 0.0) context.getText(R.string.common_latest_price) else NumberUtil.doubleToSignPercentageString(ratio)
                ratioTextView.setTextColor(if (ratio == 0.0) ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary) else ColorConfigs.getColor(ratio))
                // Rapid repeat taps are dropped. A tap reports the editor, index and text to the
                // listener only when ane is set, then hides the panel and moves the check mark to
                // the tapped row.
                view.setOnClickListener {
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    ane?.let { onPriceItemClickListener?.onItemClick(it, index, prices[index]) }
                    hideKeyboardWithAnimation()
                    notifyItemChanged(selectedIndex)
                    selectedIndex = index
                    notifyItemChanged(selectedIndex)
                }
            }
        }

    }

    /**
     * Chooses the key layouts and whether price shortcuts and the order-type row are allowed.
     * QUANTITY also blocks the decimal point.
     */
    enum class Type {
        QUANTITY, INTEREST_PRICE, PRICE
    }

    /**
     * Callbacks with empty bodies, so users override only the ones they need.
     */
    open class FuturePriceTypeListener {
        open fun onSelect(type: PriceType?) { }
        open fun onPriceShortcutClick(type: PriceShortcut) { }
        open fun onClickConfirm() { }
    }

    /**
     * Scrolls the editor's container so the editor sits above the panel. It needs an editor, a
     * helper and a non-null container, and skips the scroll if any is missing. The check waits for
     * the scroll_delay resource, so positions are read after the panel has had time to appear.
     */
    private fun anchorEditorToKeyboard() {
        val editText = this.editText ?: return
        val helper = anchorEditorToKeyboardHelper ?: return
        val scrollView = helper.getEditorScrollContainer(this, editText) ?: return
        scrollView.postDelayed({
            val etPos = IntArray(2)
            editText.getLocationOnScreen(etPos)
            val editTextHeight = editText.measuredHeight

            val keyboardPos = IntArray(2)
            this.getLocationOnScreen(keyboardPos)

            // Negative when the editor's bottom is below the panel's top. For example, panel top
            // 1500, editor top 1460 and height 80 give -40, so the container scrolls by 40 px.
            val deltaY = keyboardPos[1] - editTextHeight - etPos[1]
            if (deltaY < 0) {
                scrollView.smoothScrollBy(0, -deltaY)
            }
        }, ResourceUtil.getInteger(R.integer.scroll_delay).toLong())
    }

    /**
     * Supplies the scroll view that holds the editor. Returning null turns anchoring off.
     */
    interface AnchorEditorToKeyboardHelper {
        fun getEditorScrollContainer(keyboard: FutureKeyboard, editText: EditText): NestedScrollView?
    }
}
