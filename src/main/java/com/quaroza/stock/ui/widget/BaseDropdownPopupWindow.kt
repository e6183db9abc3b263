/*
 * Shows a list of items in a popup anchored to a view. The popup opens above the anchor when there
 * is more room above it, and below otherwise. Subclasses build the adapter in newAdapter. setData
 * passes this popup to that adapter as its click callback, so a tap goes through invoke to the
 * user listener and then dismisses the popup. The background and animation depend on the direction
 * and on whether the anchor's centre lies right of the screen centre, or they are centred when
 * centerMode is set. When showBarrier is on, the host activity window is dimmed on show and
 * restored in dismiss.
 */
package com.quaroza.stock.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

/**
 * Implementing (T, Int) -> Unit lets the popup itself be handed to the adapter as the item
 * listener.
 */
abstract class BaseDropdownPopupWindow<T>(val context: Context) : PopupWindow(context), (T, Int) -> Unit {
    protected val rootView: View = View.inflate(context, R.layout.layout_portrait_more_window, null)
    val listContainer: View = rootView.findViewById(R.id.list_container)

    val recyclerView: RecyclerView

    var listener: ((T, Int) -> Unit)? = null

    var showBarrier = false
    var centerMode = false

    var textColor = Color.WHITE

    var xOffset = 0

    init {
        setBackgroundDrawable(ColorDrawable())
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        recyclerView = rootView.findViewById(R.id.list)
        recyclerView.layoutManager = object : LinearLayoutManager(context) {}
    }

    /**
     * Stops the list from taking part in nested scrolling with its parents.
     */
    fun showAllContent() {
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Compares the space above (anchor top minus frame top) with the space below (frame bottom
     * minus anchor bottom). For example, an anchor spanning 1500..1600 in a 0..1900 frame has 1500
     * above and 300 below, so it opens upward.
     */
    override fun showAsDropDown(anchor: View) {
        showBarrier()

        val appRootView = anchor.rootView
        val displayFrame = Rect()
        val anchorRect = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorRect)

        // A 6 dp shadow allowance, added to or subtracted from the horizontal offset.
        val widthShadow = DensityUtil.dp2px(6f)
        var popupHeight = anchorRect.top - displayFrame.top
        // Resets the height that an earlier upward show may have fixed in pixels, so the content
        // measures at its natural size again.
        listContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        if (popupHeight > displayFrame.bottom - anchorRect.bottom) {
            if (centerMode) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgCenterUp)
                animationStyle = R.style.dropdown_menu_center_up_anim_style
            } else if (anchorRect.centerX() > displayFrame.centerX()) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightUp)
                animationStyle = R.style.dropdown_menu_up_anim_style
            } else {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftUp)
                animationStyle = R.style.dropdown_menu_left_up_anim_style
            }
            // Layout params must be set before measure(0, 0), which measures with unspecified
            // specs and yields the content's natural width and height.
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.measure(0, 0)
            // Caps the height at the room above, e.g. 1500 px available and 800 px of content
            // gives 800.
            popupHeight = Math.min(popupHeight, rootView.measuredHeight)

            // Fixing the container height lets the list scroll when its content is taller than the
            // room above.
            listContainer.layoutParams.height = popupHeight

            var xOffExtra = 0
            if (centerMode) {
                // Aligns the centres, e.g. popup 400 and anchor 100 give -200 + 50 = -150.
                xOffExtra = -rootView.measuredWidth / 2 + anchor.measuredWidth / 2
            } else {
                if (anchorRect.centerX() > displayFrame.centerX()) {
                    // Aligns the right edges plus the shadow, e.g. popup 400, anchor 100 and
                    // shadow 18 give -282.
                    xOffExtra = -rootView.measuredWidth + anchor.measuredWidth + widthShadow
                } else {
                    xOffExtra = -widthShadow
                }
            }
            // A y offset of -(popupHeight + anchor height) moves the popup from below the anchor
            // to just above its top.
            super.showAsDropDown(anchor, xOffset + xOffExtra, -popupHeight - anchor.height)
        } else {
            if (centerMode) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgCenterDown)
                animationStyle = R.style.dropdown_menu_center_anim_style
            } else if (anchorRect.centerX() > displayFrame.centerX()) {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgRightDown)
                animationStyle = R.style.dropdown_menu_anim_style
            } else {
                listContainer.background = ResourceUtil.getDrawableFromAttr(anchor, R.attr.DropDownMenuBkgLeftDown)
                animationStyle = R.style.dropdown_menu_left_anim_style
            }

            // Only the centred and right-aligned offsets use the popup width, so the left case
            // skips measuring.
            if (centerMode || anchorRect.centerX() > displayFrame.centerX()) {
                rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                rootView.measure(0, 0)
            }

            var xOffExtra = 0
            if (centerMode) {
                xOffExtra = -rootView.measuredWidth / 2 + anchor.measuredWidth / 2
            } else {
                if (anchorRect.centerX() > displayFrame.centerX()) {
                    xOffExtra = -rootView.measuredWidth + anchor.measuredWidth + widthShadow
                } else {
                    xOffExtra = -widthShadow
                }
            }
            // A zero y offset places the popup directly under the anchor.
            super.showAsDropDown(anchor, xOffset + xOffExtra, 0)
        }
    }

    override fun dismiss() {
        hideBarrier()
        super.dismiss()
    }

    /**
     * Unwraps one level of FontScaleContext or TigerThemeContext to reach the activity. If the
     * result is still not an Activity, nothing is dimmed.
     */
    private fun showBarrier() {
        var actualContext = context
        if (actualContext is FontScaleContext) {
            actualContext = actualContext.originalContext
        } else if (actualContext is TigerThemeContext) {
            actualContext = actualContext.originalContext
        }
        val activity = if (actualContext is Activity) actualContext else null
        if (showBarrier && activity != null) {
            val barrierBkg = activity.window
            barrierBkg.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attr = barrierBkg.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.MATCH_PARENT
            // Window alpha drops to 0.6 while the popup shows, and hideBarrier restores it to 1.
            attr.alpha = 0.6f
            barrierBkg.attributes = attr
        }
    }

    private fun hideBarrier() {
        var actualContext = context
        if (actualContext is FontScaleContext) {
            actualContext = actualContext.originalContext
        } else if (actualContext is TigerThemeContext) {
            actualContext = actualContext.originalContext
        }
        val activity = if (actualContext is Activity) actualContext else null
        if (showBarrier && activity != null) {
            val barrierBkg = activity.window
            barrierBkg.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attr = barrierBkg.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.MATCH_PARENT
            attr.alpha = 1f
            barrierBkg.attributes = attr
        }
    }

    fun setData(list: List<T>) {
        // -1 matches the adapter's default selected index.
        setData(list, -1)
    }

    open fun setData(list: List<T>, indexSelected: Int) {
        // Each call builds a fresh adapter with this popup as listener, so clicks reach invoke.
        recyclerView.adapter = newAdapter(list, this, indexSelected)
    }

    fun setWindowHeight(height: Int) {
        // showAsDropDown resets this height to WRAP_CONTENT, so a value set before showing is
        // replaced.
        listContainer.layoutParams.height = height
    }

    fun setOnDropdownItemClickListener(listener: (T) -> Unit) {
        // Wraps the item-only listener into the indexed form, replacing any listener set before.
        setOnDropdownItemClickIndexedListener { item, _ -> listener(item) }
    }

    fun setOnDropdownItemClickIndexedListener(listener: ((T, Int) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Runs the user listener first, then closes the popup.
     */
    override operator fun invoke(item: T, index: Int) {
        listener?.invoke(item, index)
        dismiss()
    }

    /**
     * Implementations must wire the given listener to item clicks, or invoke never runs.
     */
    abstract fun newAdapter(list: List<T>, listener: ((T, Int) -> Unit)?, indexSelected: Int): BaseDropdownAdapter<T, *>
}
