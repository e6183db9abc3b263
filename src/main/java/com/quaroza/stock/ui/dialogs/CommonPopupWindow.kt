package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R

/**
 * A drop-down list of choices under an anchor (e.g. the sort field of the fund list): each row
 * shows an item's text, the selected one is marked, and a tap reports the position and item to
 * onDropdownItemClickIndexedListener and closes the window. The window opens [xOffset] px from
 * the anchor's left edge.
 */
open class CommonPopupWindow<T : CommonPopupWindowItem>(val context: Context) : PopupWindow(context) {

    private val container = FrameLayout(context)

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    var xOffset = 0

    var onDropdownItemClickIndexedListener: ((index: Int, item: T) -> Unit)? = null

    init {
        container.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A background is needed for outside touches to dismiss the window on older platforms.
        setBackgroundDrawable(ColorDrawable())
        contentView = container
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style
    }

    /** The choices; the one at [selectedIndex] is marked (-1 for none). */
    fun setData(list: List<T>, selectedIndex: Int) {
        recyclerView.adapter = CommonPopupWindowAdapter(list, selectedIndex) { item, position ->
            onDropdownItemClickIndexedListener?.invoke(position, item)
            dismiss()
        }
    }

    override fun showAsDropDown(anchor: View) {
        val displayFrame = Rect()
        val anchorRect = Rect()
        anchor.rootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)
        // The background's arrow points at the anchor's side of the screen.
        container.background = ResourceUtil.getDrawableFromAttr(
            anchor,
            if (anchorRect.centerX() > displayFrame.centerX()) R.attr.DropDownMenuBkgRightDown else R.attr.DropDownMenuBkgLeftDown
        )
        super.showAsDropDown(anchor, xOffset, 0)
    }
}
