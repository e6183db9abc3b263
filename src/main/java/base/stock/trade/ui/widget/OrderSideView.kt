/*
 * A two-button buy/sell switch for an order form that tracks the current and previous order side
 * and reports each change to one listener. Each button is a SideHoler that remembers the last side
 * chosen for its orientation. When a button has two or more alternative sides, it shows an arrow
 * that opens a dropdown of them. setOrderSide is the single path for changing sides: it updates
 * both holders, then notifies the listener. setOrderSides restricts the sell variants and may move
 * the current side. setEnabled only toggles button clickability, and strike-through mode crosses
 * out the unselected button.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.invisible
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.DropdownPopupWindow

class OrderSideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleRes) {
    private val sideHolderBuy: SideHoler
    private val sideHolderSell: SideHoler
    private val sideHolders: List<SideHoler>

    private var onOrderSideSelectedListener: OnOrderSideSelectedListener? = null

    var orderSide: OrderSide = OrderSide.BUY
        private set
    /**
     * Holds the side from before the last setOrderSide call that passed its guard; a forced call
     * with an unchanged side makes it equal to orderSide.
     */
    var orderSidePre: OrderSide = OrderSide.BUY
        private set
    /**
     * Mirrors the last setEnabled value; each holder reads it when applying clickability.
     */
    private var switchEnabled = true

    /**
     * Shown as the toast text when non-empty; an empty value falls back to the generic
     * not-supported string.
     */
    private var strikeThruText: String = ""
    private var showStrikeThruText = false
    private var toastStrikeThruText = false

    fun interface OnOrderSideSelectedListener {
        fun onOrderSideSelected(view: OrderSideView, orderSide: OrderSide, byHand: Boolean)
    }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_order_side, this)

        sideHolderBuy = SideHoler(findViewById(R.id.side_buy),
                findViewById(R.id.side_buy_text),
                findViewById(R.id.side_buy_arrow),
                OrderOrientation.BUY)
        sideHolderSell = SideHoler(findViewById(R.id.side_sell),
                findViewById(R.id.side_sell_text),
                findViewById(R.id.side_sell_arrow),
                OrderOrientation.SELL)
        sideHolders = listOf(sideHolderBuy, sideHolderSell)

        // Handles taps on the container itself; when the buttons are non-clickable they do not
        // consume taps, so taps on them also reach this listener.
        setOnClickListener {
            if (toastStrikeThruText) {
                val text = strikeThruText.ifEmpty { ResourceUtil.getString(R.string.common_not_supported) }
                Toasts.show(text)
            }
        }
        // force is needed because orderSide already starts as BUY; without it the holders would
        // never get their initial text and selection.
        setOrderSide(OrderSide.BUY, false, true)
    }

    private fun getBackground(orientation: OrderOrientation): Drawable {
        val stateDrawable = StateListDrawable()
        val radius = DensityUtil.dp2px(4f).toFloat()
        // Corner pairs run top-left, top-right, bottom-right, bottom-left, so buy rounds its left
        // corners and sell its right, making the two buttons read as one pill.
        val radiusArr = if (orientation == OrderOrientation.BUY) {
            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        } else {
            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }

        val stateSelected = GradientDrawable().also {
            // The selected fill comes from ColorConfigs keyed by the orientation's sign, so buy
            // and sell get their market colours.
            it.setColor(ColorConfigs.getColor(orientation.sign().toDouble()))
            it.cornerRadii = radiusArr
        }
        val stateNormal = GradientDrawable().also {
            it.setColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA0))
            it.cornerRadii = radiusArr
        }
        // The selected state is added first so it wins over the fallback when the view is
        // selected.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), stateSelected)
        stateDrawable.addState(intArrayOf(-android.R.attr.state_selected), stateNormal)

        return stateDrawable
    }

    private fun getTextColor(): ColorStateList {
        // Opaque white pairs with the selected state; the theme colour pairs with the second spec,
        // which is left as a one-element array and applies when not selected.
        val colors = intArrayOf(-0x1, ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
        val states = arrayOf(IntArray(1), IntArray(1))
        states[0] = intArrayOf(android.R.attr.state_selected)
        return ColorStateList(states, colors)
    }

    /**
     * Restores the defaults. The forced setOrderSide notifies the listener with BUY,
     * setOrderSides(null) shows both buttons and hides the arrow, and the view ends with its
     * buttons non-clickable and no strike-through.
     */
    fun reset() {
        orderSide = OrderSide.BUY
        orderSidePre = OrderSide.BUY
        sideHolders.forEach { it.reset() }

        setOrderSide(orderSide, false, true)
        setOrderSides(null)
        isEnabled = false

        showStrikeThruText(false, false, "")
    }

    fun setOrderSide(orderSide: OrderSide, byHand: Boolean = false, force: Boolean = false) {
        // Re-selecting the current side is a no-op unless forced, so the listener is not called
        // twice for one choice.
        if (this.orderSide == orderSide && !force) {
            return
        }
        orderSidePre = this.orderSide
        this.orderSide = orderSide
        sideHolders.forEach { it.updateSide() }
        // Called after both holders repaint, so the listener sees the updated views.
        onOrderSideSelectedListener?.onOrderSideSelected(this, orderSide, byHand)
        if (byHand) {
            getTrackPage()?.takeIf { it.isNotEmpty() }?.let { page ->
                if (orderSide == OrderSide.CDP_SELL) {
                    TrackUtils.onActionClick(page, "CDP Sell按钮")
                }
            }
        }
    }

    fun setOrderOrientation(orientation: OrderOrientation) {
        // Selects the orientation's default side; this does nothing if that side is already
        // current.
        setOrderSide(OrderSide.from(orientation))
    }

    fun getOrderOrientation(): OrderOrientation {
        return orderSide.orientation
    }

    fun setOrderSides(orderSideSells: List<OrderSide>?) {
        // Only a current sell side can be invalid here. For example, CDP_SELL with a list of
        // [SELL] switches to SELL and notifies the listener with byHand false.
        if (orderSide.orientation == OrderOrientation.SELL) {
            reviseSide(orderSide, OrderOrientation.SELL, orderSideSells)?.let {
                setOrderSide(it)
            }
        }
        // A null list keeps both buttons visible. A non-null list hides a button whose plain side
        // is missing, but it keeps its space.
        if (orderSideSells?.contains(OrderSide.BUY) == false) {
            sideHolderBuy.vSide.invisible()
        } else {
            sideHolderBuy.vSide.visibility = View.VISIBLE
        }
        if (orderSideSells?.contains(OrderSide.SELL) == false) {
            sideHolderSell.vSide.invisible()
        } else {
            sideHolderSell.vSide.visibility = View.VISIBLE
        }
        sideHolderSell.setOrderSides(orderSideSells)
    }

    /**
     * Returns the side to switch to when [side] is not among the available [sides]
     * of its orientation, or null when no change is needed.
     */
    private fun reviseSide(side: OrderSide, sidesOrientation: OrderOrientation, sides: List<OrderSide>?): OrderSide? {
        if (side.orientation != sidesOrientation) {
            return null
        }
        // For example, CDP_SELL with a null or empty list becomes the orientation's default side,
        // while the default side itself stays unchanged.
        if (sides.isNullOrEmpty()) {
            val defaultSide = OrderSide.from(sidesOrientation)
            if (side != defaultSide) {
                return defaultSide
            }
        } else if (!sides.contains(side)) {
            return sides.first()
        }
        return null
    }

    private fun showOrderSides(sideHolder: SideHoler) {
        val sides = sideHolder.sides
        // With no alternatives there is nothing to pick, so the tap does nothing.
        if (sides.isNullOrEmpty()) {
            return
        }

        val dropdownPopupWindow = DropdownPopupWindow(context)
        dropdownPopupWindow.tickMode = true
        dropdownPopupWindow.showLine = true

        val items = sides.map { DropdownPopupWindow.ItemData(null, 0, it.displayName, null) }
        dropdownPopupWindow.setData(items, sides.indexOf(sideHolder.side))
        dropdownPopupWindow.setOnDropdownItemClickListener {
            // Maps the clicked item back to its side by position, because items was built in the
            // same order as sides.
            setOrderSide(sides[items.indexOf(it)], true)
        }

        dropdownPopupWindow.setOnDismissListener {
            sideHolder.vSideArrow.rotation = 0f
        }

        // The arrow flips while the dropdown is open; the dismiss listener turns it back.
        sideHolder.vSideArrow.rotation = 180f
        dropdownPopupWindow.showAsDropDown(sideHolder.vSide)

        getTrackPage()?.takeIf { it.isNotEmpty() }?.let { page ->
            if (sides.contains(OrderSide.CDP_SELL)) {
                TrackUtils.onImpressionExposure(ImpressionExposure(page, "CDP Sell页面"))
            }
        }
    }

    /**
     * super is not called, so only the buttons' clickability changes, not the view's own enabled
     * state.
     */
    override fun setEnabled(enabled: Boolean) {
        this.switchEnabled = enabled
        updateBtnClickable()
    }

    private fun updateBtnClickable() {
        sideHolders.forEach { it.updateBtnClickable() }
    }

    /**
     * By default a toast is shown exactly when strike-through is shown.
     */
    fun showStrikeThruText(show: Boolean, toast: Boolean = show, text: String = "") {
        showStrikeThruText = show
        toastStrikeThruText = toast
        strikeThruText = text
        sideHolders.forEach { it.updateStrikeThruText() }
    }

    fun setOnOrderSideSelectedListener(onOrderSideSelectedListener: OnOrderSideSelectedListener?) {
        this.onOrderSideSelectedListener = onOrderSideSelectedListener
    }

    private fun getTrackPage(): String? {
        // Unwraps the known context wrappers to reach the activity; with no activity the page name
        // is null and tracking is skipped.
        val activity = context.let {
            when (it) {
                is FontScaleContext -> it.originalContext
                is TigerThemeContext -> it.originalContext
                else -> it
            }
        }
        return (activity as? Activity)?.let {
            TrackPageUtils.getPageName(it)
        }
    }

    /**
     * Each holder keeps its own side even while the other button is selected, so switching back
     * restores the last chosen variant.
     */
    private inner class SideHoler(val vSide: View, val vSideText: TextView, val vSideArrow: ImageView, val orientation: OrderOrientation) : View.OnClickListener {
        var sides: List<OrderSide>? = null
        var side: OrderSide = OrderSide.from(orientation)

        init {
            vSide.background = getBackground(orientation)
            vSideText.setTextColor(getTextColor())
            ImageViewCompat.setImageTintList(vSideArrow, getTextColor())
            vSide.setOnClickListener(this)
        }

        fun reset() {
            side = OrderSide.from(orientation)
            sides = null
        }

        fun updateSide() {
            if (orderSide.orientation == orientation) {
                side = orderSide
                vSide.isSelected = true
            } else {
                vSide.isSelected = false
            }
            // The label updates for the unselected button too, showing its remembered side.
            vSideText.text = side.displayName
            updateStrikeThruText()
        }

        fun setOrderSides(sides: List<OrderSide>?) {
            this.sides = sides
            // The arrow appears only with two or more choices; a null or single-entry list hides
            // it.
            vSideArrow.visibleOrGone(sides.orEmpty().size >= 2)
            // Replaces a remembered side that is no longer offered and repaints. This runs after
            // the outer setOrderSides has already moved the current side.
            reviseSide(side, orientation, sides)?.let {
                side = it
                updateSide()
            }
        }

        fun updateBtnClickable() {
            vSide.isClickable = switchEnabled
        }

        fun updateStrikeThruText() {
            // Only the button that is not currently selected is struck through.
            val toAdd = showStrikeThruText && orderSide.orientation != orientation
            vSideText.paintFlags.let {
                vSideText.paintFlags = if (toAdd) it or Paint.STRIKE_THRU_TEXT_FLAG else it and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        override fun onClick(v: View) {
            // Tapping the selected button opens the dropdown only when it has alternatives;
            // otherwise the tap selects this holder's remembered side by hand, which is a no-op if
            // it is already current.
            if (orderSide == side && vSideArrow.isVisible()) {
                showOrderSides(this)
            } else {
                setOrderSide(side, true)
            }
        }
    }
}
