/*
 * Drop-down popup that lists every DateRangeType value in a vertical RecyclerView and reports the
 * picked value through OnDateRangeSelectedListener. init inflates the layout, sets the popup
 * flags, wires the list and fills the adapter once. A tap on a row goes through setSelection,
 * which stores the index, notifies the listener and refreshes the list. A tap on the title text
 * reports the range directly. showAsDropDown measures the free space around the anchor and opens
 * the list above it when there is more room above than below.
 */
package com.quaroza.stock.bill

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
import base.stock.tiger.trade.data.omnibus.DateRangeType
import base.stock.tools.ResourceUtil
import com.quaroza.stock.ui.divider.SimpleItemDecoration

class BillDateRangePopupWindow(context: Context) : PopupWindow(context) {

    private var onDateRangeSelectedListener: OnDateRangeSelectedListener? = null
    /**
     * Stays -1 until setSelection stores a row index.
     */
    private var selectedIndex = -1

    private val rootView: View
    /**
     * Lazy so that its first read in init happens after rootView has been assigned.
     */
    private val typeListView: RecyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.order_type_list_view) }
    private val adapter: DateRangeAdapter

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_order_type_pop_up_window, null)
        // A fully transparent window background means only rootView's own background, chosen in
        // showAsDropDown, is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        // Focusable together with outside-touchable lets a touch outside the popup, or the back
        // key, dismiss it.
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        typeListView.layoutManager = layoutManager
        val decoration = SimpleItemDecoration(context, ResourceUtil.getDrawableResId(context, android.R.attr.listDivider))
        decoration.setOrientation(layoutManager.orientation)
        decoration.setShowFooterDivider(false)
        typeListView.addItemDecoration(decoration)
        adapter = DateRangeAdapter(context)
        typeListView.adapter = adapter

        // Rows appear in the declaration order of DateRangeType.
        setData(DateRangeType.values().toList())

    }

    private fun setData(list: List<DateRangeType>) {
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun getDataList(): ArrayList<DateRangeType> {
        return adapter.data
    }

    fun setSelection(index: Int) {
        setSelection(index, true)
    }

    /**
     * With doCb false only the index is stored. With true the item at index is reported and the
     * list is redrawn, so index must lie within 0 until getItemCount().
     */
    fun setSelection(index: Int, doCb: Boolean) {
        selectedIndex = index
        if (doCb) {
            onDateRangeSelectedListener?.onItemSelected(adapter.getItem(selectedIndex))
            adapter.notifyDataSetChanged()
        }
    }

    fun setOnDateRangeSelectedListener(listener: OnDateRangeSelectedListener?) {
        onDateRangeSelectedListener = listener
    }

    private inner class DateRangeAdapter(val context: Context) : RecyclerView.Adapter<DateRangeAdapter.DateRangeViewHolder>() {
        private val items = ArrayList<DateRangeType>()

        fun addAll(list: List<DateRangeType>) {
            items.addAll(list)
        }

        fun clear() {
            items.clear()
        }

        val data: ArrayList<DateRangeType>
            get() = items

        override fun getItemCount(): Int {
            return items.size
        }

        fun getItem(position: Int): DateRangeType {
            return items[position]
        }


        override fun onBindViewHolder(holder: DateRangeViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)

            // Row taps pass through setSelection, so the listener receives the item at this
            // position before the popup closes.
            holder.itemView.setOnClickListener {
                setSelection(position)
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateRangeViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_order_type, parent, false)
            return DateRangeViewHolder(view)
        }

        inner class DateRangeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView

            fun bind(range: DateRangeType) {
                textView.text = range.title
                // A tap on the text view itself takes this path instead: the popup is dismissed
                // first, then the range goes to the listener, and selectedIndex is left unchanged.
                textView.setOnClickListener {
                    dismiss()
                    onDateRangeSelectedListener?.onItemSelected(range)
                }
            }

            init {
                textView = view.findViewById(R.id.text)
            }
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        val appRootView: View = anchor.rootView
        val displayFrame = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)
        // These are the free pixels above and below the anchor, measured inside the visible frame
        // of the anchor's root view.
        val screenTopY: Int = anchorRect.top - displayFrame.top
        val screenBottomY: Int = displayFrame.bottom - anchorRect.bottom
        var innerYoff = yoff
        // Example: with a frame of 0..1920 and an anchor spanning 1500..1600, there is 1500 above
        // versus 320 below, so the list opens upward.
        if (screenTopY > screenBottomY) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popupHeight = rootView.measuredHeight
            // The height is capped at the space above, so the list never runs past the top of the
            // frame. The list scrolls within the reduced height.
            val realTopSpace: Int = Math.min(screenTopY, popupHeight)
            rootView.layoutParams.height = realTopSpace
            // Continuing the example, with a measured height of 600, an anchor 100 tall and a yoff
            // of 0, the result is -700. The popup's top then sits at 1600 - 700 = 900 and its
            // bottom meets the anchor's top at 1500. A positive yoff raises it further.
            innerYoff = -realTopSpace - anchor.height - innerYoff

        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            rootView.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
        }

        super.showAsDropDown(anchor, xoff, innerYoff)
    }

    interface OnDateRangeSelectedListener {
        fun onItemSelected(range: DateRangeType)
    }
}
