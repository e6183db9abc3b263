/*
 * A numeric keypad view that stands in for the soft keyboard on a quantity or price EditText.
 * attachTo stores the editor and an AttachParams bundle, decides which rows to show (price
 * shortcuts, sign key, dollar amounts, max-quantity and percent rows, cancel key, extra top view)
 * and then slides the view in. Key presses edit the attached EditText directly, inserting or
 * deleting at the cursor and moving the selection, while shortcut rows pass the choice to the
 * OnActionClickListener from the params. Every handler reads editText and attachParams, so no key
 * does anything until attachTo has run with a non-null editor. Enter, cancel, price shortcuts and
 * percent adjustments slide the keyboard out unless the listener reports that it handled the
 * action.
 */
package com.quaroza.stock.ui.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.orFalse
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.isVisible
import base.stock.tools.isGone

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.MaxTradeQtyType
import com.quaroza.stock.interfaces.SimpleAnimationListener
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.utils.UIUtils

/**
 * Serves as the click listener for the sign, dot, delete, enter, cancel, setting and max-quantity
 * views; digit keys and the shortcut rows get their own lambdas.
 */
class StockKeyboardLite @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Chooses the input mode; a missing type in AttachParams counts as QUANTITY, and PRICE always
     * allows a decimal point.
     */
    enum class Type {
        QUANTITY,
        PRICE,
    }

    /**
     * The keyboard keeps a reference to this object and reads it again on each key press, so
     * changes made after attaching affect later presses.
     */
    class AttachParams {
        /**
         * Labels for the four trade-amount buttons; used only when the list holds exactly four
         * entries, otherwise refreshQuantityArea falls back to 1/4, 1/3, 1/2 and 1.
         */
        var freqPositionList: List<String> = listOf()
        /**
         * Null is treated as false when deciding whether to show the setting button.
         */
        var showOrderQtySetting: Boolean? = true
        var anchorEditorToKeyboardHelper: AnchorEditorToKeyboardHelper? = null
        var availablePositionHelper: AvailablePositionToCloseLogicHelper? = null
        /**
         * Allows a decimal point in QUANTITY mode; PRICE mode allows it regardless.
         */
        var decimalSupported = false
        var type: Type? = null
        var keyboardAnchor: View? = null
        var enableSign = false
        var enablePriceShortcut = false
        /**
         * Labels for up to four dollar-amount buttons; null or empty hides the row, and a missing
         * or empty entry hides that one button.
         */
        var dollarsText: Array<String>? = null
        var latestPriceActionText: String? = null
        var enterText: String? = null
        /**
         * Zero means use the theme's primary text color.
         */
        var enterTextColor: Int = 0
        var enterBkgRes: Drawable = ColorDrawable(Color.TRANSPARENT)
        var showCancel: Boolean = false
        /**
         * Applied as a background resource on every attach; cancelBkgDrawable, when set, is
         * applied afterwards and replaces it.
         */
        var cancelBkgRes: Int = 0
        var cancelBkgDrawable: Drawable? = null
        var cancelText: String? = null
        /**
         * Zero means use the theme's primary text color.
         */
        var cancelTextColor: Int = 0
        /**
         * Added to the top extension area on attach, after that area has been cleared.
         */
        var topExtView: View? = null
        var percentModShortcutConfig: StockKeyboard.PercentModShortcutConfig? = null

        var onActionClickListener: OnActionClickListener? = null
        var onKeyboardHideListener: (() -> Unit)? = null
        var onKeyboardAnimationEnd: (() -> Unit)? = null

        /**
         * Null or empty hides the max-quantity and trade-amount rows; with more than one entry,
         * tapping the max-quantity row cycles through them.
         */
        var maxTradeQtyTypeNames: List<MaxTradeQtyType>? = null
        /**
         * Produces the max-quantity text for the chosen type.
         */
        var maxQtyTip: ((maxTradeQtyTypeName: MaxTradeQtyType?) -> String)? = null
    }

    /**
     * Supplied by the host so anchorEditorToKeyboard can find what to scroll; without it no
     * scrolling happens.
     */
    interface AnchorEditorToKeyboardHelper {
        /**
         * Returns the scroll container to scroll so that [anchor] stays above the keyboard, or null to skip scrolling.
         */
        fun getEditorScrollContainer(keyboard: StockKeyboardLite, anchor: View): NestedScrollView?
    }

    /**
     * Used only when exactly one max type is given and it is a position type: the host is
     * notified, then supplies the text shown in place of the max-quantity row.
     */
    interface AvailablePositionToCloseLogicHelper {
        fun onAvailablePositionViewShow()
        fun getAvailablePositionText(): CharSequence
    }

    /**
     * Only onActionClick must be implemented; the other members default to no-ops or to false.
     */
    interface OnActionClickListener {
        fun onTradeAmountPercentClick(
            keyboard: StockKeyboardLite,
            percent: String,
            maxTradeQtyTypeName: MaxTradeQtyType?
        ) {}

        fun onMaxQtyClick() {}

        /**
         * Return true to keep the keyboard open; false lets onEnterClick hide it.
         */
        fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean

        /**
         * Same contract as onActionClick but for the cancel key; the default false hides the
         * keyboard.
         */
        fun onCancelClick(keyboard: StockKeyboardLite, view: View): Boolean = false

        /**
         * Called just before the keyboard hides itself.
         */
        fun onPriceShortcutClick(keyboard: StockKeyboardLite, type: PriceShortcut) {}
        /**
         * pos is the index of the tapped dollar button, from 0 to 3.
         */
        fun onDollarsClick(keyboard: StockKeyboardLite, pos: Int) {}
    }

    private val priceShortcutLayout by lazyFind<View>(this, R.id.keyboard_stock_price_type)
    private val latestPriceAction by lazyFind<TextView>(this, R.id.keyboard_stock_price_latest)
    /**
     * The order matches priceShortcuts index by index (bid 1, latest, ask 1), and the click wiring
     * in init depends on this pairing.
     */
    private val priceActions by quickLazy {
        listOf<TextView>(
            findViewById(R.id.keyboard_stock_price_bid_1),
            latestPriceAction,
            findViewById(R.id.keyboard_stock_price_ask_1),
        )
    }
    private val priceShortcuts = listOf(
        PriceShortcut.Bid1, PriceShortcut.LatestPrice, PriceShortcut.Ask1
    )
    private var priceShortcutSelected = PriceShortcut.Nil
    private val vSign by lazyFind<View>(this, R.id.keyboard_stock_sign)
    private val availablePositionToCloseTv by lazyFind<TextView>(
        this,
        R.id.available_position_to_close_tv
    )
    private val maxQtyContainer by lazyFind<View>(this, R.id.max_qty_container)
    private val cashOrMargin by lazyFind<TextView>(this, R.id.cash_or_margin)
    private val toggleCashOrMargin by lazyFind<ArrowToggleView>(this, R.id.toggle_cash_or_margin)

    private val maxQty by lazyFind<TextView>(this, R.id.max_qty)
    /**
     * Setting it also updates the cash/margin label. The value persists across attaches, which
     * lets renderMaxCashOrMarginQty keep the previous choice when it is still offered.
     */
    var currentMaxTradeQtyType: MaxTradeQtyType? = null
        set(value) {
            field = value
            cashOrMargin.text = value?.getTypeName()
        }

    private val tradeAmountShortcutLayout by lazyFind<ViewGroup>(
        this,
        R.id.keyboard_stock_amount_percent
    )

    private val positionSettingButton by lazyFind<View>(this, R.id.keyboard_stock_amount_setting_ic)

    private val percentModView by lazyFind<KeyboardPercentModView>(this, R.id.percent_mod_view)
    private val dollars by lazyFind<View>(this, R.id.keyboard_stock_dollars)

    /**
     * Inflates the layout into this view first; every findViewById and view lookup below depends
     * on this having run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_stock_keyboard_lite, this, true)

        // An empty click listener makes the keyboard consume taps on its background so they do not
        // pass to views behind it.
        setOnClickListener {}

        // Each price button maps to the shortcut at the same index.
        priceActions.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                onPriceShortCutSelected(priceShortcuts[index])
            }
        }
        vSign.setOnClickListener(this)
    }

    // Created after the layout is inflated above
    private val dollarsAction = listOf<TextView>(
        findViewById(R.id.keyboard_stock_dollars_1),
        findViewById(R.id.keyboard_stock_dollars_2),
        findViewById(R.id.keyboard_stock_dollars_3),
        findViewById(R.id.keyboard_stock_dollars_4),
    ).also { list ->
        list.forEachIndexed { index, tv ->
            tv.setOnClickListener {
                // The index passed on is the button's position in dollarsAction.
                attachParams?.onActionClickListener?.onDollarsClick(this@StockKeyboardLite, index)
            }
        }
    }

    /* ---------------numbers-------------------*/

    private val keyNums = ArrayList<TextView>().apply {
        // Filled eagerly, because the second init block below iterates it right away to attach
        // listeners.
        intArrayOf(
            R.id.key_0,
            R.id.key_1,
            R.id.key_2,
            R.id.key_3,
            R.id.key_4,
            R.id.key_5,
            R.id.key_6,
            R.id.key_7,
            R.id.key_8,
            R.id.key_9,
        ).forEach { add(findViewById(it)) }
    }

    /**
     * The dot key stays clickable even when its label is empty; onDotClick checks isDotSupported
     * itself.
     */
    private val keyDot: TextView by lazyFind(this, R.id.key_dot)
    private val keyDel: View by lazyFind(this, R.id.key_del)
    private val keyEnter: TextView by lazyFind(this, R.id.key_enter)
    private val keyCancel: TextView by lazyFind(this, R.id.key_cancel)
    private val topExtLayout: ViewGroup by lazyFind(this, R.id.top_ext_layout)

    init {
        // The index of a number key in keyNums is the digit it enters
        val numClickListener = View.OnClickListener { v -> onNumClick(v, keyNums.indexOf(v)) }
        keyNums.forEach { it.setOnClickListener(numClickListener) }
        keyDot.setOnClickListener(this)
        keyDel.setOnClickListener(this)
        keyEnter.setOnClickListener(this)
        keyCancel.setOnClickListener(this)
        positionSettingButton.setOnClickListener(this)
        UIUtils.setFakeBoldText(keyEnter, true)
        UIUtils.setFakeBoldText(keyCancel, true)
    }

    var maxQtyTypeCash = true

    /**
     * Replaced on each attachTo call and read at press time by every handler and by the type and
     * isDotSupported getters.
     */
    var attachParams: AttachParams? = null

    private val type: Type
        get() = attachParams?.type ?: Type.QUANTITY

    /**
     * Controls whether the dot key shows a dot, and is also passed to
     * StockKeyboard.isNumInsertionValid when a digit is typed.
     */
    private val isDotSupported: Boolean
        get() = type == Type.PRICE || attachParams?.decimalSupported.orFalse()

    /**
     * Set only by attachTo; it is null until then, so every key handler returns early before the
     * first attach.
     */
    private var editText: EditText? = null

    /**
     * Reports the chosen shortcut, then slides the keyboard out; the selection is not stored here.
     */
    private fun onPriceShortCutSelected(shortcut: PriceShortcut) {
        attachParams?.onActionClickListener?.onPriceShortcutClick(this, shortcut)
        hideKeyboardWithAnimation()
    }

    /**
     * Routes the keys wired to this listener by their id; a null view or an unknown id is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.keyboard_stock_sign -> {
                onSignClick(v)
            }
            // Tapping the max-quantity row moves to the next type, plays the toggle animation and
            // then tells the listener.
            R.id.max_qty_container -> {
                renderMaxCashOrMarginQty(true)
                toggleCashOrMargin.startPlay()
                attachParams?.onActionClickListener?.onMaxQtyClick()
            }
            R.id.keyboard_stock_amount_setting_ic -> {
                onSettingClick(v)
            }
            R.id.key_dot -> {
                onDotClick(v)
            }
            R.id.key_del -> {
                onDelClick(v)
            }
            R.id.key_enter -> {
                onEnterClick(v)
            }
            R.id.key_cancel -> {
                onCancelClick(v)
            }
        }
    }

    /**
     * 显示Keyboard到底部，并锚定在EditText上方
     */
    fun attachTo(editText: EditText?, attachParams: AttachParams?) {
        // A null editor leaves the keyboard and its previous state untouched.
        if (editText == null) {
            return
        }
        // Both are stored before any rendering, because the render helpers below read attachParams
        // and type.
        this.editText = editText
        this.attachParams = attachParams

        positionSettingButton.visibleOrGone(
            attachParams?.showOrderQtySetting ?: false
        )

        // Max-quantity rendering runs first, because it decides whether the trade-amount row is
        // visible at all.
        renderMaxCashOrMarginQty()
        refreshQuantityArea()

        // Price shortcuts appear only in PRICE mode with the flag set; null params hide them.
        if (type == Type.PRICE && attachParams?.enablePriceShortcut == true) {
            priceShortcutLayout.visible()
        } else {
            priceShortcutLayout.gone()
        }

        if (attachParams?.enableSign == true) {
            vSign.visible()
        } else {
            vSign.gone()
        }

        val dollarsText = attachParams?.dollarsText
        if (dollarsText.isNullOrEmpty()) {
            dollars.gone()
        } else {
            dollars.visible()
            dollarsAction.forEachIndexed { index, tv ->
                val text = attachParams?.dollarsText?.getOrNull(index) ?: ""
                tv.visibleOrGone(text.isNotEmpty())
                tv.text = text
            }
        }

        latestPriceAction.text =
            attachParams?.latestPriceActionText ?: ResourceUtil.getString(
                R.string.common_last_2
            )
        // In QUANTITY mode without decimals, the dot key keeps its place but shows no label.
        keyDot.text = if (isDotSupported) "." else ""
        keyEnter.text = attachParams?.enterText ?: ResourceUtil.getString(
            R.string.mobile_comm_common_confirm
        )
        // A color of 0 counts as unset and falls back to the theme's textColorPrimary; null params
        // take the same fallback.
        attachParams?.enterTextColor?.takeIf { it != 0 }?.also {
            keyEnter.setTextColor(it)
        } ?: run {
            keyEnter.setTextColor(ResourceUtil.getColorStateListFromAttr(context, android.R.attr.textColorPrimary))
        }
        // With null params the background is cleared.
        keyEnter.background = attachParams?.enterBkgRes

        keyCancel.visibleOrGone(attachParams?.showCancel ?: false)
        keyCancel.text = attachParams?.cancelText ?: ResourceUtil.getString(
            R.string.mobile_comm_common_cancel
        )
        attachParams?.cancelTextColor?.takeIf { it != 0 }?.also {
            keyCancel.setTextColor(it)
        } ?: run {
            keyCancel.setTextColor(ResourceUtil.getColorStateListFromAttr(context, android.R.attr.textColorPrimary))
        }

        // cancelBkgRes is applied whenever params exist, and 0 removes the background; a non-null
        // cancelBkgDrawable then replaces it.
        attachParams?.also {
            keyCancel.setBackgroundResource(it.cancelBkgRes)
        }
        attachParams?.cancelBkgDrawable?.also {
            keyCancel.background = it
        }
        // Cleared on each attach so that an extra view from an earlier attach does not remain.
        topExtLayout.removeAllViews()
        attachParams?.topExtView?.also {
            topExtLayout.addView(it)
        }
        updatePercentModView()

        KeyboardUtil.setNotAutoShowSoftInput(editText)
        showKeyboardWithAnimation()
    }

    /**
     * True only for the same editor instance while the keyboard is visible; a hidden keyboard
     * keeps its last editor but reports false.
     */
    fun isAttached(editText: EditText?) = editText != null && isVisible && this.editText == editText

    /**
     * Relabels each TextView child of the trade-amount row and rebinds its click. Children that
     * are not TextViews are skipped but still use up an index. A value of 1 is displayed as the
     * full-position label, while the listener still receives the raw string 1.
     */
    fun refreshQuantityArea() {
        val tFreqOrderQuantityList = attachParams?.freqPositionList?.let {
            if (it.size == 4) it else null
        } ?: listOf("1/4", "1/3", "1/2", "1")

        for (i in 0 until tradeAmountShortcutLayout.childCount) {
            val childView = tradeAmountShortcutLayout.getChildAt(i)

            if (childView is TextView) {
                // Children past the fourth get an empty label and report an empty string when
                // tapped.
                val pos = tFreqOrderQuantityList.getOrNull(i) ?: ""
                childView.text = if (TextUtils.equals(pos, "1")) {
                    ResourceUtil.getString(R.string.common_full)
                } else {
                    pos
                }
                childView.setOnClickListener {
                    onTradeAmountPercentClick(pos)
                }
            }
        }
    }

    /**
     * Chooses the current max-quantity type and shows one of three states: nothing, a fixed single
     * type, or a tappable row that cycles through several types. toggle is true only when the row
     * itself is tapped, which advances the choice.
     */
    fun renderMaxCashOrMarginQty(toggle: Boolean = false) {
        val maxTradeQtyTypeNames = attachParams?.maxTradeQtyTypeNames
        if (maxTradeQtyTypeNames.isNullOrEmpty()) {
            availablePositionToCloseTv.gone()
            maxQtyContainer.gone()
            tradeAmountShortcutLayout.gone()
        } else {
            maxQtyContainer.visible()
            tradeAmountShortcutLayout.visible()

            // With a single type there is nothing to cycle, so the row's click is removed and the
            // toggle arrow is hidden.
            if (maxTradeQtyTypeNames.size == 1) {
                currentMaxTradeQtyType = maxTradeQtyTypeNames.firstOrNull()
                maxQty.text = attachParams?.maxQtyTip?.invoke(maxTradeQtyTypeNames.firstOrNull())
                toggleCashOrMargin.gone()
                maxQtyContainer.setOnClickListener(null)

                // Position types replace the max-quantity row with the available-position text
                // from the helper; the helper is notified before its text is read.
                if (currentMaxTradeQtyType == MaxTradeQtyType.POSITION_SHORT ||
                    currentMaxTradeQtyType == MaxTradeQtyType.POSITION_LONG
                ) {
                    attachParams?.availablePositionHelper?.onAvailablePositionViewShow()
                    availablePositionToCloseTv.visible()
                    availablePositionToCloseTv.text =
                        attachParams?.availablePositionHelper?.getAvailablePositionText()
                    maxQtyContainer.gone()
                } else {
                    availablePositionToCloseTv.gone()
                    maxQtyContainer.visible()
                }
            } else {
                // With several types, the previous choice is kept if still listed, and a toggle
                // advances it with wrap-around. For example, with [A, B, C] and B current, a
                // toggle picks index (1 + 1) % 3 = 2, which is C; from C it wraps to A.
                val preItem = currentMaxTradeQtyType
                if (maxTradeQtyTypeNames.contains(preItem)) {
                    currentMaxTradeQtyType = if (toggle) {
                        maxTradeQtyTypeNames.getOrNull(
                            (maxTradeQtyTypeNames.indexOf(preItem) + 1) % maxTradeQtyTypeNames.size
                        )
                    } else {
                        preItem
                    }
                    maxQty.text = attachParams?.maxQtyTip?.invoke(currentMaxTradeQtyType)
                } else {
                    // A previous choice that is no longer listed, or no previous choice, falls
                    // back to the first type.
                    currentMaxTradeQtyType = maxTradeQtyTypeNames.firstOrNull()
                    maxQty.text = attachParams?.maxQtyTip?.invoke(maxTradeQtyTypeNames.firstOrNull())
                }

                availablePositionToCloseTv.gone()
                toggleCashOrMargin.visible()
                maxQtyContainer.visible()
                maxQtyContainer.setOnClickListener(this)
            }
        }

        // A feature config value equal to the string "false" hides both rows whatever the branch
        // above did, although the type has already been chosen.
        if (SDKFeatureConfig.getConfig().showPlaceOrderKeyBoardAmountType == "false") {
            maxQtyContainer.gone()
            tradeAmountShortcutLayout.gone()
        }
    }

    /**
     * Computes a new price from the config's latest price: increase mode adds latestPrice ×
     * percent and decrease mode subtracts it. For example, latestPrice 50.0 with percent 0.02
     * gives 51.0 or 49.0. The result goes to the config's editor, not to the attached editText,
     * and the keyboard hides even when no config is set.
     */
    private fun modByPercent(percent: Double) {
        val config = attachParams?.percentModShortcutConfig
        if (config != null) {
            try {
                val newPrice = if (config.isPercentModIncrease) {
                    config.latestPrice + (config.latestPrice * percent)
                } else {
                    config.latestPrice - (config.latestPrice * percent)
                }
                // Interest-rate future prices are formatted as text through FutureUtils; other
                // prices go through setNum with the direction flag.
                if (config.adjustNumEditText.isInterestFuturePrice) {
                    config.adjustNumEditText.setText(
                        FutureUtils.formatInterestFuturePrice(
                            newPrice,
                            false
                        )
                    )
                } else {
                    config.adjustNumEditText.setNum(
                        newPrice,
                        config.isPercentModIncrease,
                        true
                    )
                }
            } catch (e: Throwable) {
            }
        }
        hideKeyboardWithAnimation()
    }

    /**
     * Shows the percent row only when a config exists. The increase and decrease callbacks pass
     * the same amounts, and modByPercent takes the direction from config.isPercentModIncrease, not
     * from which callback fired.
     */
    private fun updatePercentModView() {
        val config = attachParams?.percentModShortcutConfig
        if (config != null) {
            percentModView.visible()
            val isInc = config.isPercentModIncrease
            percentModView.update(isInc, object : KeyboardPercentModView.Callback {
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
        } else {
            percentModView.gone()
        }
    }

    /**
     * Runs only from the gone state, so a second attach while the keyboard is visible skips both
     * the animation and the editor scroll.
     */
    private fun showKeyboardWithAnimation() {
        if (this.isGone) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            showWithAnimation(animation)
            // Scrolling is requested right after the view becomes visible; the measurement itself
            // runs later in a delayed task.
            anchorEditorToKeyboard()
        }
    }

    /**
     * duration, when given, overrides the length set in the animation file; nothing happens if the
     * keyboard is already hidden.
     */
    fun hideKeyboardWithAnimation(duration: Long? = null) {
        if (isVisible) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            hideWithAnimation(animation, duration)
        }
    }

    /**
     * The view is made visible before the animation is set and again when it starts;
     * onKeyboardAnimationEnd fires when the slide-in finishes.
     */
    private fun showWithAnimation(animation: Animation) {
        this.visible()
        animation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                this@StockKeyboardLite.visible()
            }

            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)

                attachParams?.onKeyboardAnimationEnd?.invoke()
            }
        })
        setAnimation(animation)
    }

    /**
     * Needs an anchor (the params' keyboardAnchor, or else the editor), a helper and a scroll
     * container; if any of these is missing, no scrolling happens.
     */
    fun anchorEditorToKeyboard() {
        val anchor = attachParams?.keyboardAnchor ?: editText ?: return
        val helper = attachParams?.anchorEditorToKeyboardHelper ?: return
        val editorScrollContainer = helper.getEditorScrollContainer(this, anchor) ?: return
        editorScrollContainer.postDelayed({
            // Compute scroll distance
            val etPos = IntArray(2)
            anchor.getLocationOnScreen(etPos)

            val editTextHeight = anchor.measuredHeight

            val keyboardPos = IntArray(2)
            this.getLocationOnScreen(keyboardPos)

            // The distance from the anchor's bottom edge to the keyboard's top edge on screen; a
            // negative value means the keyboard covers the anchor. For example, anchor top 1500,
            // height 100 and keyboard top 1400 give 1400 − 100 − 1500 = −200, so the container
            // scrolls 200 pixels.
            val scrollHeight = keyboardPos[1] - editTextHeight - etPos[1]

            if (scrollHeight < 0) {
                // Smooth scroll up to keep EditText and Keyboard together
                editorScrollContainer.smoothScrollBy(0, -scrollHeight)
            }
        }, ResourceUtil.getInteger(R.integer.scroll_delay).toLong())
    }

    /**
     * Clears the editor's focus and hides the view at once. onKeyboardAnimationEnd is shared by
     * show and hide, so on hide onKeyboardHideListener runs first to mark the difference.
     */
    private fun hideWithAnimation(animation: Animation, duration: Long?) {
        editText?.also { ViewUtil.clearFocusOnEditText(it) }
        this.gone()
        animation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                this@StockKeyboardLite.gone()
            }

            override fun onAnimationEnd(animation: Animation?) {
                attachParams?.onKeyboardHideListener?.invoke()
                attachParams?.onKeyboardAnimationEnd?.invoke()
            }
        })
        duration?.also {
            animation.duration = it
        }
        setAnimation(animation)
    }

    /**
     * Toggles a leading minus on the whole text whatever the cursor position, then moves the
     * cursor to the end. For example, 12 becomes -12, -12 becomes 12, and empty text becomes -.
     */
    private fun onSignClick(view: View) {
        val et = editText ?: return
        val txt = et.text.toString()
        et.setText(
            if (txt.startsWith("-")) {
                txt.substring(1)
            } else {
                "-$txt"
            }
        )
        et.setSelection(et.text.length)
        // Unwrap context wrappers to reach the hosting activity, if any
        val ctx = view.context
        val originalContext = when (ctx) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        // Tracking is sent only when the unwrapped context is an Activity; the sign change applies
        // either way.
        val activity = originalContext as? Activity
        if (activity != null) {
            TrackUtils.onActionClick(
                TrackPageUtils.getPagePosition(activity),
                "keyboard_negative"
            )
        }
    }

    /**
     * Forwards the raw label value, such as 1/4 or 1, together with the currently selected max
     * type.
     */
    private fun onTradeAmountPercentClick(quantityStr: String) {
        attachParams?.onActionClickListener?.onTradeAmountPercentClick(
            this,
            quantityStr,
            currentMaxTradeQtyType
        )
    }

    /**
     * Inserts the digit at the cursor once StockKeyboard.isNumInsertionValid accepts it, then
     * moves the cursor past it. For example, text 12 with cursor 1 and digit 5 becomes 152 with
     * cursor 2.
     */
    private fun onNumClick(view: View, num: Int) {
        val et = editText ?: return
        val txt = et.text
        val cursorPos = et.selectionStart
        var result = txt.toString()

        if (TextUtils.isEmpty(result)) {
            result = ""
        }

        if (!StockKeyboard.isNumInsertionValid(result, cursorPos, num, isDotSupported)) {
            return
        }

        // A mid-text insert keeps the tail; at the end, only the head is kept and the digit is
        // appended.
        if (cursorPos < result.length) {
            result =
                String.format(
                    "%s%s%s",
                    result.substring(0, cursorPos),
                    num.toString(),
                    result.substring(cursorPos, result.length)
                )
            et.setText(result)
        } else {
            et.setText(
                String.format(
                    "%s%s",
                    result.substring(0, cursorPos),
                    num.toString()
                )
            )
        }

        // Clamps the new cursor to the text length as it reads after setText.
        if (cursorPos + 1 <= et.text.toString().length) {
            et.setSelection(cursorPos + 1)
        } else {
            et.setSelection(
                et.text.toString().length
            )
        }
    }

    /**
     * Adds a point only when decimals are allowed and the text has none yet; on empty text it
     * inserts 0. and puts the cursor after both characters. Any second point is ignored.
     */
    private fun onDotClick(view: View) {
        val et = editText ?: return
        val txt = et.text
        val content = txt.toString()
        val cursorPos = et.selectionStart

        if (isDotSupported) {
            if (content.isEmpty()) {
                txt.insert(cursorPos, "0.")
                et.setText(txt.toString())
                et.setSelection(cursorPos + 2)
            } else if (!content.contains(".")) {
                txt.insert(cursorPos, ".")
                et.setText(txt.toString())
                et.setSelection(cursorPos + 1)
            }
        }
    }

    /**
     * Removes the character before the cursor and moves the cursor back one; nothing happens at
     * position 0 or on empty text. For example, 152 with cursor 2 becomes 12 with cursor 1.
     */
    private fun onDelClick(view: View) {
        val et = editText ?: return
        val txt = et.text
        val content = txt.toString()
        val cursorPos = et.selectionStart

        if (!TextUtils.isEmpty(txt) && cursorPos > 0) {
            txt.delete(cursorPos - 1, cursorPos)

            et.setText(txt.toString())

            if (cursorPos - 1 <= content.length) {
                et.setSelection(cursorPos - 1)
            }
        }
    }

    private fun onSettingClick(view: View) {

    }

    /**
     * A true result from the listener keeps the keyboard open; false, a missing listener or
     * missing params hide it.
     */
    private fun onEnterClick(view: View) {
        val result = attachParams?.onActionClickListener?.onActionClick(this, view) ?: false
        if (!result) {
            hideKeyboardWithAnimation()
        }
    }

    /**
     * Same rule as the enter key, using onCancelClick, whose default returns false.
     */
    private fun onCancelClick(view: View) {
        val result = attachParams?.onActionClickListener?.onCancelClick(this, view) ?: false
        if (!result) {
            hideKeyboardWithAnimation()
        }
    }
}
