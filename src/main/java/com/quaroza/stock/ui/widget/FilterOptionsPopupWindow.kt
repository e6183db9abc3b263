/*
 * Shows a full-screen popup that lists string options in a vertical list, with a rounded panel
 * that slides down just below an anchor view. The current choice is drawn in a medium, fake-bold
 * font and has a tick. Tapping a different row sets selIdx, redraws the rows, and closes the popup
 * after a short delay. The dismiss listener sends selIdx to chooseListener on every close,
 * including a tap outside the panel, so the caller can receive an unchanged index. The dismissing
 * flag blocks further row taps between the scheduling of a close and the dismiss listener.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.utils.UIUtils

/**
 * selIdx is mutable and holds the live selection; textFormat, when given, maps each raw option to
 * its display text.
 */
class FilterOptionsPopupWindow(
    private val context: Context,
    private val list: List<String>,
    private var selIdx: Int,
    private val textFormat: ((String) -> String)? = null,
    private val chooseListener: ((Int) -> Unit)? = null
) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.view_filter_options_popup_window, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
) {

    private val recyclerView by quickLazy { contentView.findViewById<RecyclerView>(R.id.status_list) }
    private val adapter = ListAdapter()
    private val container by quickLazy { contentView.findViewById<View>(R.id.container) }
    private val mainContainer by quickLazy { contentView.findViewById<View>(R.id.main_container) }

    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mainContainer.background = RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(mainContainer.context, R.attr.colorA1), DensityUtil.dp2px(8f))
        // Swallow touches on the panel so only taps outside it dismiss the popup
        mainContainer.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        // The content view fills the screen, so this covers the area around the panel, including
        // the padded strip above it.
        contentView.setOnClickListener { dismiss() }

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        // This runs on every dismissal, whatever closed the popup; clearing dismissing lets the
        // popup accept row taps again if it is shown later.
        setOnDismissListener {
            chooseListener?.invoke(selIdx)
            dismissing = false
        }
    }

    /**
     * Set when a row tap schedules the delayed dismiss, and cleared only by the dismiss listener.
     */
    private var dismissing = false

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        // -1 relative to its own height makes the panel start one full panel height above its
        // resting place, then slide down to 0 over 200 ms.
        val startYOffset = -1f
        val animation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, startYOffset, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 200
        mainContainer.animation = animation
        // Disables the window's own enter and exit animation, so only the panel's translation
        // plays.
        animationStyle = 0
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Push the content down so it starts right below the anchor
        container.setPadding(0, location[1] + anchor.height - AndroidUtil.getStatusBarHeight(), 0, 0)
        // Rebinds the rows so that font and tick match the current selIdx before the popup
        // appears.
        adapter.notifyDataSetChanged()

        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_filter_options_popup, parent, false)
            return ViewHolder(root)
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The last row is flagged so that its divider is hidden.
            holder.bind(list[position], position, position == itemCount - 1)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val container by quickLazy { itemView.findViewById<View>(R.id.container) }
        private val option by quickLazy { itemView.findViewById<AppCompatTextView>(R.id.option) }
        private val dividerLine by quickLazy { itemView.findViewById<View>(R.id.divider_line) }
        private val icTick by quickLazy { itemView.findViewById<View>(R.id.ic_tick) }

        init {
            val sld = StateListDrawable()
            // Only the pressed state has a colour, so rows are transparent until pressed.
            sld.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA2)))
            container.background = sld
        }

        fun bind(data: String, position: Int, isLast: Boolean) {
            option.text = textFormat?.invoke(data) ?: data
            option.typeface = if (position == selIdx) ResourceUtil.getMediumFont(context) else ResourceUtil.getDefaultFont(context)
            UIUtils.setFakeBoldText(option, position == selIdx)

            dividerLine.visibleOrGone(!isLast)
            icTick.visibleOrGone(position == selIdx)

            container.setOnClickListener {
                // Ignores taps while a dismiss is pending, and taps on the row that is already
                // selected, which leave the popup open.
                if (!dismissing && selIdx != position) {
                    selIdx = position
                    // Redraws now, so the tick and bold text move to the new row during the 250 ms
                    // before closing.
                    adapter.notifyDataSetChanged()
                    dismissing = true
                    // Let the new selection show briefly before closing
                    it.postDelayed({
                        dismiss()
                    }, 250)
                }
            }
        }

    }

}
