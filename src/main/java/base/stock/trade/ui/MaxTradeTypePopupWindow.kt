/*
 * A dropdown popup that lists trade types as coloured text rows and puts a check mark on the row
 * at selectedIndex. setData fills the inner adapter, and setSelection stores the index; when asked
 * to notify, it also calls the listener and redraws the rows. Tapping a row goes through
 * setSelection, closes the popup and, if uploadStats is set, records the choice with TrackUtils.
 * showAsDropDown compares the room above and below the anchor, then picks the direction,
 * background and animation to match.
 */
package base.stock.trade.ui

import android.content.Context
import android.graphics.Color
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
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import kotlin.math.min

class MaxTradeTypePopupWindow(context: Context) : PopupWindow(context) {
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_max_trade_type_pop_win, null)

    private val orderTypeListView by lazy { rootView.findViewById<RecyclerView>(R.id.order_type_list_view) }

    private val adapter: OrderTypeAdapter

    /**
     * When true, each row tap also reports a behaviour event built from the tapped item's text.
     */
    private var uploadStats: Boolean = false

    data class TradeTypeData(val text: String, val color: Int)

    private var onMaxTradeTypeItemClickListener: OnMaxTradeTypeItemClickListener? = null

    /**
     * -1 means nothing is selected, so no row gets a check mark, because adapter positions start
     * at 0.
     */
    private var selectedIndex: Int = -1

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style
        // The width is given in dp and converted to pixels; it is wider for English text.
        width = DensityUtil.dp2px(if (LanguageUtil.isEnglish()) 160f else 139f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        orderTypeListView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val itemDecoration = SimpleItemDecoration(context, ResourceUtil.getDrawableResId(context, android.R.attr.listDivider))
        itemDecoration.setOrientation(RecyclerView.VERTICAL)
        itemDecoration.setShowFooterDivider(false)
        orderTypeListView.addItemDecoration(itemDecoration)

        adapter = OrderTypeAdapter(context)
        orderTypeListView.adapter = adapter
    }

    fun setUploadStats(enable: Boolean) {
        uploadStats = enable
    }

    /**
     * This replaces every item and redraws the whole list, but selectedIndex is left as it was, so
     * it may now point at a different item or past the end.
     */
    fun setData(list: List<TradeTypeData>) {
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * This returns the adapter's own list, so changing it changes the rows without any redraw.
     */
    fun getDataList(): java.util.ArrayList<TradeTypeData> = adapter.getData()

    fun setSelection(index: Int) {
        setSelection(index, true)
    }

    fun getSelectionIndex(): Int = selectedIndex

    /**
     * With notify false, only the index is stored: no callback and no redraw. With notify true,
     * index must be within the list, because getItem reads the list directly, and the listener
     * runs before the rows redraw.
     */
    fun setSelection(index: Int, notify: Boolean) {
        selectedIndex = index

        if (notify) {
            onMaxTradeTypeItemClickListener?.onItemClick(adapter.getItem(selectedIndex), selectedIndex)
            adapter.notifyDataSetChanged()
        }
    }

    fun setOnMaxTradeTypeItemClickListener(listener: OnMaxTradeTypeItemClickListener?) {
        onMaxTradeTypeItemClickListener = listener
    }

    private inner class OrderTypeAdapter(val context: Context) : RecyclerView.Adapter<OrderTypeAdapter.MaxTradeTypeViewHolder>() {

        private val items: ArrayList<TradeTypeData> = ArrayList()

        fun addAll(list: List<TradeTypeData>) {
            items.addAll(list)
        }

        fun clear() {
            items.clear()
        }

        fun getData(): java.util.ArrayList<TradeTypeData> = items

        override fun getItemCount(): Int = items.size

        fun getItem(position: Int): TradeTypeData = items[position]

        override fun onBindViewHolder(holder: MaxTradeTypeViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item, selectedIndex == position)

            // The listener captures the position this row was bound with; each rebind installs a
            // fresh listener, so the captured value stays current.
            holder.itemView.setOnClickListener {
                setSelection(position)
                dismiss()
                if (uploadStats) {
                    TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                            AppBehaviorCons.Trade.getPlaceOrderAction(getItem(position).text),
                            false)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): MaxTradeTypeViewHolder {
            return MaxTradeTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_max_trade_type, parent, false))
        }

        private inner class MaxTradeTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val textView = view.findViewById<TextView>(R.id.text)

            fun bind(text: TradeTypeData, selected: Boolean) {
                textView.text = text.text
                textView.setTextColor(text.color)
                // The check mark is set as the right-hand compound drawable, and 0 removes it from
                // recycled rows that are no longer selected.
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (selected) ResourceUtil.getDrawableResId(
                        textView
                            .context,
                        R.attr.icCheckMark
                    ) else 0, 0
                )
            }
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        val appRootView = anchor.rootView
        val displayFrame = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)
        // Example: a display frame from 0 to 2000 and an anchor from 1500 to 1600 give 1500 above
        // and 400 below, so the popup opens upwards.
        val spaceAbove: Int = anchorRect.top - displayFrame.top
        val spaceBelow: Int = displayFrame.bottom - anchorRect.bottom
        // Open upwards when there is more room above the anchor than below it
        if (spaceAbove > spaceBelow) {
            animationStyle = R.style.dropdown_menu_left_up_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftUp)
            rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Measuring with 0 specs is UNSPECIFIED, so measuredHeight is the content's natural
            // height.
            rootView.measure(0, 0)
            // The height is clamped so a long list cannot run past the top of the display frame.
            val height= min(spaceAbove, rootView.measuredHeight)
            rootView.layoutParams.height=height
            // The base call places the popup below the anchor, so this shifts it up by its own
            // height plus the anchor's height; yoff is subtracted, so a positive value lifts it
            // further. Example: height 300, anchor 100 and yoff 10 give -410.
            super.showAsDropDown(anchor, xoff, -height - anchor.height - yoff)
        } else {
            animationStyle = R.style.dropdown_menu_left_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftDown)
            super.showAsDropDown(anchor, xoff, yoff)
        }
    }

    interface OnMaxTradeTypeItemClickListener {
        fun onItemClick(value: TradeTypeData, position: Int)
    }
}
