/*
 * A FrameLayout that behaves as a Checkable and takes its content from a swappable view holder.
 * The holder is either a single-check or a multi-check holder. The view keeps its own checked flag
 * and adds state_checked to its drawable state, so children can refresh their own states against
 * it after a change. Clicks go to an external click listener when one is set and toggle the
 * checked state otherwise. Check changes are reported to one listener, with a guard against nested
 * reports.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import androidx.core.view.children

class RectangleCheckBox @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attributeSet, defStyle), Checkable, View.OnClickListener {

    private var checkedState: Boolean = false
    private var broadcasting: Boolean = false
    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var clickListener: View.OnClickListener? = null
    /**
     * A holder is reused while the same kind is requested; switching kinds removes all children
     * and creates a new holder.
     */
    private var viewHolder: ICheckBoxRectangleViewHolder? = null

    init {
        // The public setOnClickListener is overridden to store the caller's listener, so the real
        // click hook must be set through super.
        super.setOnClickListener(this)
        // Children and check marks may draw past this frame's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    fun showSingleCheck(block: (SingleCheckViewHolder.() -> Unit)? = null): SingleCheckViewHolder {
        // Single mode always starts unchecked, notifying the listener if it was checked; multi
        // mode keeps the current state.
        isChecked = false
        if (viewHolder !is SingleCheckViewHolder) {
            removeAllViews()
            viewHolder = SingleCheckViewHolder(this)
        }
        viewHolder!!.init()
        block?.invoke(viewHolder as SingleCheckViewHolder)
        return viewHolder as SingleCheckViewHolder
    }

    fun showMultiCheck(block: (MultiCheckViewHolder.() -> Unit)? = null): MultiCheckViewHolder {
        if (viewHolder !is MultiCheckViewHolder) {
            removeAllViews()
            viewHolder = MultiCheckViewHolder(this)
        }
        viewHolder!!.init()
        block?.invoke(viewHolder as MultiCheckViewHolder)
        return viewHolder as MultiCheckViewHolder
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so state_checked can be merged without overflowing the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        if (checkedState != checked) {
            checkedState = checked
            refreshDrawableState()

            // If the listener calls setChecked during its callback, the inner call updates state
            // and drawables but skips notifying and the child refresh; the outer call then
            // refreshes children with the final state.
            if (broadcasting) {
                return
            }
            broadcasting = true
            checkedChangeListener?.onCheckedChanged(checked)
            broadcasting = false

            // Children are refreshed after the listener, so they reflect whatever state the
            // listener left.
            for (view in children) {
                view.refreshDrawableState()
            }
        }
    }

    override fun isChecked(): Boolean {
        return checkedState
    }

    override fun toggle() {
        isChecked = !checkedState
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    override fun onClick(v: View?) {
        // A caller's click listener fully replaces toggling; it must change the checked state
        // itself if needed.
        if (clickListener != null) {
            clickListener?.onClick(v)
        } else {
            toggle()
        }
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
