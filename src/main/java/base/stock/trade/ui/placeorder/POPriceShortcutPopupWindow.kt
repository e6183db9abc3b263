/*
 * Shows a popup of shortcut order prices, each derived from a latest price and one entry of
 * OnPriceShortcutItemClickListener.ratios, for filling an AdjustNumEditText. update() stores the
 * target field, builds one formatted price per ratio, snapped to the field's step unit, and hands
 * the list to the inner adapter. scrollToLatestPrice() then marks the middle row and scrolls to
 * it. showAsDropDown() opens the popup above or below the anchor, whichever side has more room.
 * Tapping a row passes the stored field, the row index and the price string to
 * onItemClickListener, moves the check mark and closes the popup.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.invisible
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.R
import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.keyboard.PriceShortcutCalculator
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.roundToLong

class POPriceShortcutPopupWindow(context: Context): PopupWindow(context) {
    /**
     * Lazy so the lookup first runs in init, after rootView below has been inflated. An eager
     * lookup here would read rootView before it is assigned.
     */
    private val recyclerView by quickLazy { rootView.findViewById<RecyclerView>(R.id.prices_shortcut_popup_recycler) }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_prices_shortcut_popup_window, null)

    var onItemClickListener: OnPriceShortcutItemClickListener? = null
    /**
     * Target field for a chosen price, assigned by update(). While it is null, a row tap skips the
     * listener but still moves the check mark and dismisses.
     */
    var ane: AdjustNumEditText? = null

    private val adapter by quickLazy { PriceShortcutAdapter(context) }

    init {
        contentView = rootView
        // A fully transparent drawable, so only the inflated layout's own background is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true

        animationStyle = R.style.dropdown_menu_anim_style
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Regaining focus re-selects the middle row and scrolls back to it.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) scrollToLatestPrice()
        }
    }

    /**
     * When true, placement below the anchor uses DropDownMenuBkgRightUp, the same background as
     * placement above, instead of DropDownMenuBkgRightDown.
     */
    var forceBackgroundArrowDown = false

    private companion object {
        /**
         * Gravity passed with every showAsDropDown call, so offsets are measured from the anchor's
         * start and top.
         */
        @Deprecated("")
        private const val ANCHORED_GRAVITY = Gravity.START or Gravity.TOP
    }

    private inner class PriceShortcutAdapter(val context: Context) : RecyclerView.Adapter<PriceShortcutAdapter.PriceViewHolder>() {
        /**
         * Display strings. Row i is labelled from ratios[i] in bind, so this list must be as long
         * as ratios; update() guarantees that by adding one price per ratio.
         */
        private val prices: ArrayList<String> = arrayListOf()
        fun updateData(prices: List<String>) {
            this.prices.clear()

            this.prices.addAll(prices)
            notifyDataSetChanged()
        }

        fun isEmpty(): Boolean {
            return prices.isEmpty()
        }

        /**
         * Row showing the check mark, or -1 for none. Every assignment redraws all rows.
         */
        var selectedIndex: Int = -1
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_popup_price_shortcut, parent, false)
            return PriceViewHolder(view)
        }

        override fun getItemCount(): Int {
            return prices.size
        }

        override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class PriceViewHolder(val view: View): RecyclerView.ViewHolder(view) {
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
                // A zero ratio is labelled as the latest price in the theme's primary text colour.
                // Any other ratio shows as a signed percentage, coloured by ColorConfigs according
                // to its sign.
                val ratio = OnPriceShortcutItemClickListener.ratios[index].toDouble()
                ratioTextView.text = when {
                    ratio == 0.0 -> {
                        context.getText(R.string.common_latest_price)
                    }
                    else -> {
                        NumberUtil.doubleToSignPercentageString(ratio)
                    }
                }
                ratioTextView.setTextColor(when {
                    ratio == 0.0 -> {
                        ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
                    }
                    else -> {
                        ColorConfigs.getColor(ratio)
                    }
                })
                view.setOnClickListener {
                    val adapter = this@PriceShortcutAdapter
                    val popupWindow = this@POPriceShortcutPopupWindow
                    // Rapid repeat taps are dropped before anything changes.
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    popupWindow.ane?.let { popupWindow.onItemClickListener?.onItemClick(it, index, prices[index]) }
                    // Redraws the previously checked row and then the tapped one, so the mark
                    // moves before the popup closes.
                    adapter.notifyItemChanged(selectedIndex)
                    adapter.selectedIndex = index
                    adapter.notifyItemChanged(selectedIndex)
                    popupWindow.dismiss()
                }
            }
        }
    }

    /**
     * Refreshes one row when index is a valid position, otherwise the whole list. With 11 rows, 3
     * refreshes row 3, while the default -1 or 11 refreshes everything.
     */
    fun notifyDataSetChanged(index: Int = -1) {
        if (index in 0 until (recyclerView?.adapter?.itemCount ?: 0)) {
            recyclerView?.adapter?.notifyItemChanged(index)
        } else {
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Must run before the popup can deliver a click, since it supplies ane and fills the list.
     */
    fun update(latestPrice: Double, ane: AdjustNumEditText) {
        this.ane = ane
        val prices = arrayListOf<String>()
        OnPriceShortcutItemClickListener.ratios.forEach { r ->
            val ratio = r.toDouble()
            // With a latest price of 10.0 and a ratio of 0.02 this gives 10.2. Results below
            // ane.min are raised to ane.min.
            var priceAfterSub = latestPrice * (1 + ratio)
            if (priceAfterSub < ane.min) {
                priceAfterSub = ane.min
            }
            var step = ane.step
            // Snaps the price to a whole count of the chosen unit: the increase unit for positive
            // ratios, else the reduce unit. With 10.2 and a unit of 0.05, f is 204, and newNum is
            // 204 times that unit.
            val direction: Double = if (ratio > 0) step.increaseUnit else step.reduceUnit
            // Rounds to the nearest whole count of the unit, so 10.22 with a unit of 0.05 becomes
            // 204.4, then 204, which gives 10.2.
            val f = (priceAfterSub / direction).roundToLong()
            val newNum = f * direction
            val updater = ane.stepUpdater
            // When enabled, the step is re-chosen from the snapped price. It is used only to
            // format this one entry, because step is re-read from ane on each ratio.
            if (ane.isAdjustStepWhenPriceUpdate && updater != null) {
                step = updater.updateStepByPrice(newNum)
            }
            // Interest futures use their own price format. Other prices are formatted by
            // PriceShortcutCalculator with the field's step and decimal settings.
            prices.add(if (ane.isInterestFuture) {
                FutureUtils.formatInterestFuturePrice(newNum, false)
            } else {
                PriceShortcutCalculator.format(
                    newNum,
                    false,
                    !ane.isIgnoreStepWhenUpdate,
                    ane.isDecimalByStep,
                    step)
            })
        }
        adapter.updateData(prices)
        scrollToLatestPrice()
    }

    /**
     * With no rows nothing happens. With 11 rows, row 5 is checked and the list scrolls so that
     * row 3 sits at the top, leaving two rows visible above the checked one.
     */
    private fun scrollToLatestPrice() {
        if (adapter.isEmpty().not()) {
            adapter.selectedIndex = adapter.itemCount / 2
            val pos = adapter.selectedIndex - 2
            recyclerView.scrollToPosition(pos)
            val lm = recyclerView.layoutManager as LinearLayoutManager
            lm.scrollToPositionWithOffset(pos, 0)
        }
    }

    fun isEmpty(): Boolean {
        return adapter.isEmpty()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        // Both rectangles are in screen coordinates, so the gaps below are pixel distances from
        // the anchor's visible edges to the root view's visible edges.
        val appRootView = anchor.rootView
        val displayFrame = Rect()
        val anchorLocalVisibleFrame = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorLocalVisibleFrame)
        val spaceOnTop = anchorLocalVisibleFrame.top - displayFrame.top
        val spaceOnBottom = displayFrame.bottom - anchorLocalVisibleFrame.bottom
        // Show above the anchor when there is more room there than below it
        if (spaceOnTop > spaceOnBottom) {
            this.animationStyle = R.style.dropdown_menu_up_anim_style
            if (forceBackgroundArrowDown) {
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            } else {
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            }
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Measuring with unspecified size constraints gives the content's natural height. That
            // height is then capped at the space above the anchor.
            rootView.measure(0, 0)
            val maxHeightAvailable = spaceOnTop.coerceAtMost(rootView.measuredHeight)
            rootView.layoutParams.height = maxHeightAvailable
            // A negative y offset lifts the popup by its own height plus the anchor's height. For
            // a height of 300, an anchor of 40 and a yoff of 0, the offset is -340, so the popup's
            // bottom meets the anchor's top. A positive yoff lifts it further.
            super.showAsDropDown(anchor, xoff, - maxHeightAvailable - anchor.height - yoff, ANCHORED_GRAVITY)
        } else {
            this.animationStyle = R.style.dropdown_menu_anim_style
            if (forceBackgroundArrowDown) {
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            } else {
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
            }
            super.showAsDropDown(anchor, xoff, yoff, ANCHORED_GRAVITY)
        }
        recyclerView?.let {
            // After each showing, the list is pinned to 200dp tall whenever its height differs.
            if (it.layoutParams == null || it.layoutParams.height != DensityUtil.dp2px(200f)) {
                it.layoutParams?.height = DensityUtil.dp2px(200f)
            }
        }
        // Re-selects the middle row each time the popup is shown, discarding any earlier tap.
        scrollToLatestPrice()
    }
}
