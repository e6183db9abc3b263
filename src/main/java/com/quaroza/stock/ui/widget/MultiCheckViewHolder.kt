/*
 * Builds a check rectangle by inflating a layout into the parent RectangleCheckBox and keeping
 * references to its title, content, check icon and background views. setCheckType picks the
 * background, which gets a corner check icon only for InnerCheck. For OuterCheck it shows a
 * separate checkbox image that follows the checked state, and then registers this holder for
 * checked changes. onCheckedChanged forwards each change to the listener stored by
 * setOnCheckedChangeListener and refreshes the outer icon, so forwarding depends on setCheckType
 * having run.
 */
package com.quaroza.stock.ui.widget

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.drawable.layerDrawable
import base.stock.tools.drawable.stateListDrawable
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.BlackGradientDrawableWrapper

class MultiCheckViewHolder(override val parent: RectangleCheckBox) : ICheckBoxRectangleViewHolder, OnCheckedChangeListener {

    /**
     * This is the caller's listener, kept apart from the holder itself, and init() clears it.
     */
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private val titleView: TextView
    private val contentView: TextView
    private val checkBox: ImageView
    private val backgroundView: View
    private var type: MultiCheckRectangleType = MultiCheckRectangleType.NoCheck

    fun setCheckType(type: MultiCheckRectangleType) {
        this.type = type
        // The background drawable is rebuilt on every call, and only InnerCheck draws the check
        // icon inside it.
        backgroundView.background = getBackGroundDrawable(type == MultiCheckRectangleType.InnerCheck)
        when (type) {
            MultiCheckRectangleType.OuterCheck -> {
                // Tapping the outer icon can only clear the check, never set it.
                checkBox.setOnClickListener {
                    if (isChecked) {
                        isChecked = false
                    }
                }
                ViewUtil.setVisibleOrGone(checkBox, isChecked)
            }
            else -> {
                ViewUtil.setVisibleOrGone(checkBox, false)
            }
        }
        // Registers this holder on the parent through the interface's default implementation
        super<ICheckBoxRectangleViewHolder>.setOnCheckedChangeListener(this)
    }


    /**
     * A value of 1 gives 40dp and 2 gives 56dp; any other value, including 0 or a negative number,
     * gives 64dp.
     */
    fun setMaxLineHeight(maxLine: Int) {
        val layoutParams = backgroundView.layoutParams
        layoutParams.height = when (maxLine) {
            1 -> DensityUtil.dp2px(backgroundView.context, 40f)
            2 -> DensityUtil.dp2px(backgroundView.context, 56f)
            else -> DensityUtil.dp2px(backgroundView.context, 64f)
        }
    }

    init {
        // Because attachToRoot is true, the layout becomes a child of the parent, so the later
        // lookups search the parent.
        LayoutInflater.from(parent.context).inflate(R.layout.layout_multi_check_rectangle, parent as ViewGroup, true)
        titleView = parent.findViewById(R.id.title)
        contentView = parent.findViewById(R.id.content)
        checkBox = parent.findViewById(R.id.checkbox)
        backgroundView = parent.findViewById(R.id.layout_item)
        // The background and icon mirror the parent's state, which lets their checked state
        // drawables react when the parent is checked.
        backgroundView.isDuplicateParentStateEnabled = true
        checkBox.isDuplicateParentStateEnabled = true
    }

    /**
     * Resets the holder for reuse by dropping the listener, hiding the content line and clearing
     * the click listener.
     */
    override fun init() {
        onCheckedChangeListener = null
        setContent(null)
        setOnClickListener(null)
    }

    override fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun setHeight(height: Int) {
        ViewUtil.setViewHeight(backgroundView, height)
    }

    override fun setTitleMaxLines(maxLines: Int) {
        titleView.maxLines = maxLines
    }

    /**
     * Three layers are stacked in order: the base rectangle, a border line shown only when
     * checked, and, if requested, a top-end icon shown only when checked. The line is wrapped in a
     * gradient for golden VIP themes.
     */
    private fun getBackGroundDrawable(hasCheckIcon: Boolean): Drawable {
        var drawableLine = ResourceUtil.getDrawable(parent.context, R.drawable.bg_check_rectangle_line)
        if (ThemeManager.isGoldenVIP()) {
            drawableLine = BlackGradientDrawableWrapper(drawableLine)
        }
        return layerDrawable {
            drawable(parent.context, R.drawable.bg_check_rectangle)
            stateListDrawable {
                drawable(drawableLine) {
                    checked = true
                }
            }
            if (hasCheckIcon) {
                stateListDrawable({
                    gravity = Gravity.END or Gravity.TOP
                }) {
                    val drawableFromAttr = ResourceUtil.getDrawableFromAttr(parent, R.attr.icMultiCheckRect)
                    drawable(drawableFromAttr) { checked = true }
                }
            }
        }
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setContent(content: String?) {
        contentView.text = content
        // A null or empty value hides the content view, so a single-line card shows only the
        // title.
        ViewUtil.setVisibleOrGone(contentView, !TextUtils.isEmpty(content))
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        onCheckedChangeListener?.onCheckedChanged(isChecked)
        // For NoCheck and InnerCheck the separate icon stays gone, and only the background shows
        // the change.
        if (type == MultiCheckRectangleType.OuterCheck) {
            ViewUtil.setVisibleOrGone(checkBox, isChecked)
        }
    }
}
