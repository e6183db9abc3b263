/*
 * Shows a dropdown list of order-type strings and tracks which one is selected. setData replaces
 * the rows, and setSelection stores an index. When asked to notify and the index is in range,
 * setSelection reports the item to the listener and redraws the rows so the selected one is
 * highlighted. A row tap goes through setSelection, dismisses the popup, and can send a tracking
 * event built from prefix. showAsDropDown opens the list above the anchor when there is more room
 * above than below, otherwise below it.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R

import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.divider.SimpleItemDecoration

import kotlin.math.min

class OrderTypePopupWindow(context: Context) : PopupWindow(context) {
    /**
     * Inflated with a null parent, so it has no layout params until showAsDropDown assigns them
     * before measuring.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.layout_order_type_pop_up_window, null)
    private val orderTypeListView: RecyclerView by quickLazy {
        rootView.findViewById<RecyclerView>(R.id.order_type_list_view)
    }
    private var onOrderTypeItemClickListener: OnOrderTypeItemClickListener? = null
    /**
     * When true, every row tap sends a tracking event; stays false unless setUploadStats is
     * called.
     */
    private var uploadStats = false
    /**
     * -1 means no selection; selectedItem treats any negative or past-the-end index as no
     * selection.
     */
    private var selectedIndex: Int = -1
    private val adapter: OrderTypeAdapter by quickLazy { OrderTypeAdapter(context) }
    /**
     * Combined with the tapped item's text in getPlaceOrderAction to name the tracked action.
     */
    var prefix = ""

    init {
        // Transparent background, so only the content view's own background (swapped in
        // showAsDropDown) is visible.
        setBackgroundDrawable(ColorDrawable(0))
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        orderTypeListView.layoutManager = layoutManager
        val decoration = SimpleItemDecoration(context, ResourceUtil.getDrawableResId(context, android.R.attr.listDivider))
        decoration.setOrientation(layoutManager.orientation)
        // No divider is drawn after the last row.
        decoration.setShowFooterDivider(false)
        orderTypeListView.addItemDecoration(decoration)
        orderTypeListView.adapter = adapter
    }

    fun setUploadStats(enable: Boolean) {
        uploadStats = enable
    }

    /**
     * selectedIndex is kept, so after a new list it may point at a different row or past the end.
     */
    fun setData(list: List<String>) {
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the adapter's live backing list, not a copy.
     */
    fun dataList() = adapter.data

    /**
     * Lets Java call setSelection(index) with notify defaulting to true.
     */
    @JvmOverloads
    fun setSelection(index: Int, notify: Boolean = true) {
        selectedIndex = index
        // Out-of-range or silent calls only store the index: setSelection(5) on 3 items stores 5,
        // fires nothing, and selectedItem() then returns "".
        if (notify && index > -1 && adapter.itemCount > index) {
            onOrderTypeItemClickListener?.onItemClick(adapter.getItem(selectedIndex), selectedIndex)
            adapter.notifyDataSetChanged()
        }
    }

    fun selectionIndex() = selectedIndex

    fun setOnOrderTypeItemClickListener(listener: OnOrderTypeItemClickListener?) {
        onOrderTypeItemClickListener = listener
    }

    fun selectedItem(): String {
        return if (selectedIndex > -1 && adapter.itemCount > selectedIndex) {
            adapter.getItem(selectedIndex)
        } else {
            ""
        }
    }

    interface OnOrderTypeItemClickListener {
        fun onItemClick(value: String, position: Int)
    }

    private inner class OrderTypeAdapter(val context: Context) : RecyclerView.Adapter<OrderTypeAdapter.OrderTypeViewHolder>() {
        private val items = ArrayList<String>()
        val data get() = items

        fun addAll(list: List<String>) {
            items.addAll(list)
        }

        fun clear() {
            items.clear()
        }

        override fun getItemCount() = items.size

        fun getItem(position: Int) = items[position]

        override fun onBindViewHolder(holder: OrderTypeViewHolder, position: Int) {
            val orderType = getItem(position)
            // The time marker is shown only for the AL or AM text, and only while either time
            // check holds.
            val showTime = (orderType == OrderType.AL.text() || orderType == OrderType.AM.text()) &&
                    (BaseQuoteTime.isDuringHkPreCallAction2() || BaseQuoteTime.isDuringHkPostCallAction())
            holder.bind(orderType, showTime, selectedIndex == position)
            // The listener captures this bind's position; the callback and redraw run before
            // dismiss.
            holder.itemView.setOnClickListener {
                setSelection(position)
                dismiss()
                if (uploadStats) {
                    TrackUtils.onAppBehavior(
                        TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction(prefix, getItem(position)),
                        false
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_order_type_po, parent, false)
            return OrderTypeViewHolder(itemView)
        }

        private inner class OrderTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.text)
            val time: View = view.findViewById(R.id.time)
            fun bind(text: String, showTime: Boolean, selected: Boolean) {
                textView.text = text
                time.visibleOrGone(showTime)
                textView.isSelected = selected
            }
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        val appRootView: View = anchor.rootView
        val displayFrame = Rect()
        val anchorFrame = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorFrame)
        var availableHeight = anchorFrame.top - displayFrame.top
        if (availableHeight > displayFrame.bottom - anchorFrame.bottom) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // MeasureSpec 0 is UNSPECIFIED in both dimensions, giving the content's natural
            // height.
            rootView.measure(0, 0)
            val popWindowHeight = rootView.measuredHeight
            // Caps the height to the space above: 1500px above and 600px of content gives 600;
            // 2000px of content gives 1500.
            availableHeight = min(availableHeight, popWindowHeight)
            rootView.layoutParams.height = availableHeight
            // The offset moves the popup from below the anchor to just above its top, and yoff
            // widens the gap upward: height 600, anchor 100, yoff 10 gives -710.
            super.showAsDropDown(anchor, xoff, -availableHeight - anchor.height - yoff)
        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
            super.showAsDropDown(anchor, xoff, yoff)
        }
    }
}
