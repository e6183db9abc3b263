/*
 * Provides a dropdown popup with one RecyclerView that shows either a list of regions or a list of
 * order groups, depending on which adapter was attached last. Each list keeps its own selected
 * index. Tapping a row calls setSelection with that row's kind, notifies the listener, refreshes
 * the attached adapter and dismisses the popup. showAsDropDown compares the screen space above and
 * below the anchor to open downward or upward, changing the animation and background to match.
 */
package base.stock.trade.ui.widget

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

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.trade.ui.OrderGroup
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.OnGroupedItemClickListener

import com.quaroza.stock.ui.divider.SimpleItemDecoration

class PositionsAndOrdersGroupPopupWindow constructor(context: Context): PopupWindow(context) {
    /**
     * Index into the region list; it starts at 0 and is not reset when setData replaces the list.
     */
    private var selectedIndex = 0
    /**
     * Index into the order-group list, kept separately from selectedIndex so switching lists does
     * not lose either selection.
     */
    private var selectedIndexOfOrderGroup = 0
    private var onGroupItemClickListener: OnGroupedItemClickListener? = null
    /**
     * Inflated with no parent, so the view has no layout params until the upward branch of
     * showAsDropDown creates them.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.layout_order_type_pop_up_window, null)
    private val recyclerView: RecyclerView by quickLazy { rootView.findViewById(R.id.order_type_list_view) }
    private val adapter by quickLazy { GroupAdapter(context) }
    private val orderGroupAdapter by quickLazy { OrderGroupAdapter(context) }

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Divider drawable comes from the theme's listDivider attribute, and no divider is drawn
        // after the last row.
        val itemDecoration = SimpleItemDecoration(context, ResourceUtil.getDrawableResId(
            context,
            android.R.attr.listDivider
        ))
        itemDecoration.setOrientation(layoutManager.orientation)
        itemDecoration.setShowFooterDivider(false)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
    }

    /**
     * Replaces the region items and reattaches the region adapter, so the popup switches back to
     * regions even after setOrderGroupData.
     */
    fun setData(list: List<Region>) {
        adapter.clear()
        adapter.addAll(list)
        recyclerView.adapter = adapter
    }

    fun setOrderGroupData(list: List<OrderGroup>) {
        orderGroupAdapter.clear()
        orderGroupAdapter.addAll(list)
        recyclerView.adapter = orderGroupAdapter
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it alter what the adapter shows
     * without notifying it.
     */
    fun getDataList(): ArrayList<Region> {
        return adapter.getData()
    }

    fun getOrderGroupList(): ArrayList<OrderGroup> {
        return orderGroupAdapter.getData()
    }

    /**
     * Treats the index as a region index and notifies the listener.
     */
    fun setSelection(index: Int) {
        setSelection(index, false, true)
    }

    @JvmOverloads
    fun setSelection(index: Int, isOrderGroup: Boolean, notify: Boolean = true) {
        if (isOrderGroup) {
             selectedIndexOfOrderGroup = index
        } else {
            selectedIndex = index
        }
        if (notify) {
            if (isOrderGroup) {
                onGroupItemClickListener?.onOrderGroupSelected(orderGroupAdapter.getItem(selectedIndexOfOrderGroup))
            } else {
                onGroupItemClickListener?.onGroupSelected(adapter.getItem(selectedIndex), selectedIndex)
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only the region index; the order-group index comes from getOrderGroupSelection.
     */
    fun getSelection(): Int {
        return selectedIndex
    }

    fun getOrderGroupSelection(): Int {
        return selectedIndexOfOrderGroup
    }

    fun setOnGroupedItemClickListener(listener: OnGroupedItemClickListener?) {
        onGroupItemClickListener = listener
    }



    /**
     * Falls back to Region.NULL when the index is negative or past the end, for example index 3
     * with 2 items.
     */
    fun getSelectedItem(): Region {
        return if (selectedIndex > -1 && adapter.itemCount > selectedIndex) {
            adapter.getItem(selectedIndex)
        } else {
            Region.NULL
        }
    }

    /**
     * Falls back to OrderGroup.ALL when the index is outside the current order-group list.
     */
    fun getSelectedOrderGroup(): OrderGroup {
        return if (selectedIndexOfOrderGroup > -1 && orderGroupAdapter.itemCount > selectedIndexOfOrderGroup) {
            orderGroupAdapter.getItem(selectedIndexOfOrderGroup)
        } else {
            OrderGroup.ALL
        }
    }

    /**
     * Measures the space between the anchor and the edges of the window root. For example, with
     * the root spanning 0 to 1200 and the anchor spanning 900 to 960, there is 900 above and 240
     * below, so the popup opens upward.
     */
    override fun showAsDropDown(anchor: View) {
        val appRootView = anchor.rootView
        val rect = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(rect)
        anchor.getGlobalVisibleRect(anchorRect)
        val availHeightAbove: Int = anchorRect.top - rect.top
        val availHeightBelow: Int = rect.bottom - anchorRect.bottom
        var availHeight = availHeightAbove
        // A tie, or more space below, takes the downward branch.
        if (availHeight > availHeightBelow) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Passing 0 for both specs means UNSPECIFIED, so measuredHeight is the content's
            // natural height.
            rootView.measure(0, 0)
            // Caps the height at the space above. With 900 available and content measuring 400,
            // the height is 400.
            availHeight = availHeight.coerceAtMost(rootView.measuredHeight)
            rootView.layoutParams.height = availHeight
            // The y offset of minus the height minus the anchor height moves the popup from below
            // the anchor to end at the anchor's top edge.
            super.showAsDropDown(anchor, 0, -availHeight - anchor.height)
        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
            super.showAsDropDown(anchor)
        }
    }

    /**
     * Holds the region rows and highlights the row equal to the outer selectedIndex.
     */
    private inner class GroupAdapter(val context: Context): RecyclerView.Adapter<GroupViewHolder>() {
        private val items = ArrayList<Region>()

        fun addAll(list: List<Region>) {
            items.addAll(list)
        }

        fun clear() {
            items.clear()
        }

        fun getData(): ArrayList<Region> {
            return items
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun getItem(position: Int): Region {
            return items[position]
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item, selectedIndex == position)
            // The click handler captures the position at bind time, selects that row as a region
            // without an order-group flag, and closes the popup.
            holder.itemView.setOnClickListener {
                setSelection(position, false)
                dismiss()
            }
        }

        /**
         * The second parameter is the view type; every row uses the same layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): GroupViewHolder {
            val item = LayoutInflater.from(context).inflate(R.layout.list_item_order_type, parent, false)
            return GroupViewHolder(item)
        }
    }

    /**
     * Same as GroupAdapter, but for order groups, and it compares rows against
     * selectedIndexOfOrderGroup.
     */
    private inner class OrderGroupAdapter(val context: Context): RecyclerView.Adapter<GroupViewHolder>() {
        private val items = ArrayList<OrderGroup>()

        fun addAll(list: List<OrderGroup>) {
            items.addAll(list)
        }

        fun clear() {
            items.clear()
        }

        fun getData(): ArrayList<OrderGroup> {
            return items
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun getItem(position: Int): OrderGroup {
            return items[position]
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item, selectedIndexOfOrderGroup == position)
            holder.itemView.setOnClickListener {
                // Marks the tapped row as an order group, notifies the listener, then dismisses
                // the popup.
                setSelection(position, true)
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): GroupViewHolder {
            val item = LayoutInflater.from(context).inflate(R.layout.list_item_order_type, parent, false)
            return GroupViewHolder(item)
        }
    }

    private inner class GroupViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
        /**
         * Accepts either item type. A Region shows its marketString, an OrderGroup shows its text,
         * and anything else shows an empty string.
         */
        fun bind(text: Any, selected: Boolean) {
            textView.text = when(text) {
                is Region -> {
                    text.marketString
                }
                is OrderGroup -> {
                    text.text
                }
                else -> {
                    ""
                }
            }
            // Selected rows use the theme's primary text colour and others use the tertiary
            // colour; both are set on every bind, so recycled rows do not keep a stale highlight.
            if (selected) {
                val color = ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorPrimary)
                textView.setTextColor(color)
            } else {
                val color = ResourceUtil.getColorFromTheme(view.context, android.R.attr.textColorTertiary)
                textView.setTextColor(color)
            }
        }
    }
}
