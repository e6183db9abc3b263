/*
 * Shows a popup menu of icon-and-text items in a grid of at most three columns, next to an anchor
 * view. setData must run before the window is shown: it builds the layout manager, divider and
 * adapter, passing the window itself as the item callback. A tap reaches invoke, which forwards
 * the item to listener and then closes the window. showAsDropDown opens the popup above or below
 * the anchor, whichever side has more room. The anchor's horizontal position relative to the
 * screen's center picks the background and animation.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil

import com.quaroza.common.ui.R
import com.quaroza.stock.ui.divider.DropdownGridWindowDivider

class DropdownGridWindow(context: Context) : PopupWindow(context), (DropdownGridWindow.ItemData) -> Unit {
    private val rootView: View = View.inflate(context, R.layout.layout_portrait_more_window, null)
    private val listContainer: View = rootView.findViewById(R.id.list_container)
    private val recyclerView: RecyclerView = rootView.findViewById(R.id.list)

    var listener: ((DropdownGridWindow.ItemData) -> Unit)? = null

    init {
        setBackgroundDrawable(ColorDrawable())
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setAnimationStyle(R.style.dropdown_menu_anim_style)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setData(list: MutableList<ItemData>) {
        // The column count is the smaller of the list size and MAX_COLUMN_SIZE. Two items give 2
        // columns, and five items give 3 columns over two rows. The list must not be empty,
        // because GridLayoutManager rejects a span count of 0.
        val spanCount = if (list.size < MAX_COLUMN_SIZE) list.size else MAX_COLUMN_SIZE
        val gridLayoutManager = GridLayoutManager(recyclerView.context, spanCount)
        val dropdownGridWindowDivider = DropdownGridWindowDivider(recyclerView.context, gridLayoutManager).apply {
            enableShowTopDivider(false)
            enableShowBottomDivider(true)
        }
        // Clears old dividers first, so calling setData again does not stack a second divider on
        // the grid.
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(dropdownGridWindowDivider)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = Adapter(list, this@DropdownGridWindow)
    }

    fun setOnDropdownItemClickListener(listener: ((ItemData) -> Unit)) {
        this.listener = listener
    }

    /**
     * Lets the window serve as the adapter's item callback. The listener runs before the window
     * closes, so it still sees the window open.
     */
    override fun invoke(data: ItemData) {
        listener?.invoke(data)
        dismiss()
    }

    /**
     * Overrides only the one-argument form; calls that pass offsets skip this placement logic.
     */
    override fun showAsDropDown(anchor: View) {
        val appRootView = anchor.rootView
        val appRootViewLocationRect = Rect()
        val anchorLocationRect = Rect()
        appRootView.getGlobalVisibleRect(appRootViewLocationRect)
        anchor.getGlobalVisibleRect(anchorLocationRect)
        // Free space above and below the anchor, both measured within the visible area of the
        // anchor's root view.
        val heightUp = anchorLocationRect.top - appRootViewLocationRect.top
        val heightDown = appRootViewLocationRect.bottom - anchorLocationRect.bottom
        // More room above the anchor than below: open upwards
        if (heightUp > heightDown) {
            // If the anchor's center lies right of the root's center, the right-hand background
            // and animation are used; otherwise the left-hand ones.
            if (anchorLocationRect.centerX() > appRootViewLocationRect.centerX()) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
                animationStyle = R.style.dropdown_menu_up_anim_style
            } else {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftUp)
                animationStyle = R.style.dropdown_menu_left_up_anim_style
            }
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            listContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Measuring with UNSPECIFIED gives the popup's natural height. That height is capped
            // at the space above, so with 400 px of room and 600 px of content the list gets 400
            // px.
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val height = Math.min(heightUp, rootView.measuredHeight)
            listContainer.layoutParams.height = height

            // A dropdown normally starts at the anchor's bottom. Shifting it up by its own height
            // plus the anchor's height makes its bottom meet the anchor's top: a 300 px popup over
            // a 48 px anchor gets -348.
            val yOffset = -height - anchor.height
            super.showAsDropDown(anchor, 0, yOffset)
        } else {
            if (anchorLocationRect.centerX() > appRootViewLocationRect.centerX()) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
                animationStyle = R.style.dropdown_menu_anim_style
            } else {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftDown)
                animationStyle = R.style.dropdown_menu_left_anim_style
            }

            // Resets the height that an earlier upward opening may have fixed, so the list can
            // grow to its content.
            listContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            super.showAsDropDown(anchor)
        }


    }

    data class ItemData(val id: Int, val iconId: Int, val textId: Int, val urlString: String? = "")

    companion object {
        const val MAX_COLUMN_SIZE = 3
    }
}
