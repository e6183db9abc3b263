/*
 * Pops up a four-column grid of preset quantities, plus an editor entry, below or above an anchor
 * view. Picking a quantity sends the ane field, the position and the value to onItemClickListener
 * and dismisses; the editor entry calls onEditorClickListener and dismisses. updateData feeds the
 * inner adapter, whose text format follows quantityShortcutType at bind time, and showAsDropDown
 * measures the content once to decide whether it fits below the anchor.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.widget.AdjustNumEditText

import base.stock.trade.ui.R

class POQuantityShortcutPopupWindow(context: Context, private val useArrowBackground: Boolean = true) :
        PopupWindow(context) {

    /**
     * Passed unchanged to onItemClickListener on every item click; it may be null.
     */
    var ane: AdjustNumEditText? = null

    var onItemClickListener: OnQuantityShortcutItemListener? = null

    var onEditorClickListener: OnEditorClickListener? = null

    /**
     * Read when a row binds, so a change shows only after a refresh such as notifyDataSetChanged.
     */
    var quantityShortcutType : QuantityShortcutType? = null

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_quantities_shortcut_popup_window, null)
    private val editorTrigger by quickLazy { rootView.findViewById<TextView>(R.id.quantities_shortcut_popup_editor) }
    private val recyclerView by quickLazy { rootView.findViewById<RecyclerView>(R.id.quantities_shortcut_popup_recycler) }
    private val adapter by quickLazy { QuantityShortcutAdapter(context) }

    init {
        contentView = rootView
        // Transparent window background; the visible frame comes from rootView's background when
        // useArrowBackground is set.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        editorTrigger.setOnClickListener {
            onEditorClickListener?.onClick(it)
            dismiss()
        }
        // Lets the popup be placed partly outside the screen bounds instead of being shifted back
        // inside.
        setClippingEnabled(false)
    }

    // Refreshes a single item when the position is valid, otherwise the whole list
    fun notifyDataSetChanged(position: Int = -1) {
        // Elvis binds tighter than >=, so a missing adapter counts as 0 items and forces a full
        // refresh; with 8 items, position 3 refreshes one row while 8 or -1 refreshes all.
        if (position < 0 || position >= recyclerView.adapter?.itemCount ?: 0) {
            recyclerView.adapter?.notifyDataSetChanged()
        } else {
            recyclerView.adapter?.notifyItemChanged(position)
        }
    }

    fun updateData(quantities: List<Float>) {
        adapter.updateData(quantities)
    }

    fun isEmpty() = adapter.isEmpty()

    override fun showAsDropDown(anchor: View, x: Int, y: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        // Measures only while no height is known, which is the case before the first show; the
        // background is set first because its padding adds to the measured size. Later data
        // changes do not remeasure.
        if (rootView.measuredHeight <= 0) {
            if (useArrowBackground)
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
            rootView.measure(View.MeasureSpec.makeMeasureSpec(AndroidUtil.getScreenWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(AndroidUtil.getScreenHeight(), View.MeasureSpec.AT_MOST))
        }

        val contentViewHeight = rootView.measuredHeight
        // Show above the anchor when there is not enough room below it
        if (contentViewHeight > AndroidUtil.getScreenHeight() - location[1] - anchor.measuredHeight
                + StatusBarUtil.getStatusBarHeight(rootView.context)) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            if (useArrowBackground)
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            // Example: a 2000 px screen, anchor top 1700, anchor height 100 and status bar 60
            // leave 260 px; a 400 px popup shows above with offset -400 - 100 = -500, so its
            // bottom meets the anchor's top, and a positive y lifts it further.
            super.showAsDropDown(anchor, x, -contentViewHeight - anchor.measuredHeight - y)
        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            if (useArrowBackground)
                rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
            super.showAsDropDown(anchor, x, y)
        }
    }

    /**
     * Holds its own copy of the quantities; updateData replaces the whole list and refreshes every
     * row.
     */
    private inner class QuantityShortcutAdapter(val context: Context)
        : RecyclerView.Adapter<QuantityShortcutAdapter.QuantityViewHolder>() {

        private val quantities = mutableListOf<Float>()

        fun updateData(quantities: List<Float>) {
            this.quantities.clear()
            this.quantities.addAll(quantities)
            notifyDataSetChanged()
        }

        fun isEmpty() = quantities.isEmpty()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantityViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_popup_quantity_shortcut, parent, false)
            return QuantityViewHolder(view)
        }

        override fun getItemCount(): Int = quantities.size

        override fun onBindViewHolder(holder: QuantityViewHolder, position: Int) {
            holder.bind(position)
        }
        inner class QuantityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val textView: TextView = view.findViewById(R.id.quantities_shortcut_popup_item)

            fun bind(position: Int) {
                // DIGI shows the float as is, e.g. 0.5 as "0.5"; other types truncate to a whole
                // number, so 100.0 shows "100" and 2.7 shows "2".
                if(quantityShortcutType == QuantityShortcutType.DIGI){
                    textView.text = quantities[position].toString()
                }else{
                    textView.text = quantities[position].toLong().toString()
                }
                textView.setOnClickListener {
                    // Taps flagged by ViewUtil.isFastClick are dropped without notifying or
                    // dismissing.
                    if(ViewUtil.isFastClick()){
                        return@setOnClickListener
                    }
                    // Uses the position captured at bind time, then dismisses whether or not a
                    // listener is set.
                    onItemClickListener?.onItemClick(ane, position, quantities[position])
                    dismiss()
                }
            }
        }
    }

    interface OnQuantityShortcutItemListener {
        fun onItemClick(view: AdjustNumEditText?, position: Int, quantity: Float)
    }

    interface OnEditorClickListener {
        fun onClick(view: View)
    }
}
