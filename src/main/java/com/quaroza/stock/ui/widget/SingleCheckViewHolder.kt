/*
 * Makes a checkable rectangle inside a RectangleCheckBox and lets several such holders act as one
 * radio group through a shared SingleCheckViewHolderGroup. The constructor inflates the title
 * TextView, builds its state-driven background and registers the holder itself as check and click
 * handler. The holder's own setter overrides only store outside listeners, which onCheckedChanged
 * and onClick then forward to. attach joins holders to one group, and check changes then keep that
 * group's current holder in step.
 */
package com.quaroza.stock.ui.widget

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.drawable.layerDrawable
import base.stock.tools.drawable.stateListDrawable
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.padding
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.BlackGradientDrawableWrapper

class SingleCheckViewHolder constructor(override val parent: RectangleCheckBox) : ICheckBoxRectangleViewHolder, OnCheckedChangeListener, View.OnClickListener {

    private var group: SingleCheckViewHolderGroup? = null
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var onClickListener: View.OnClickListener? = null

    internal val textView: TextView = LayoutInflater.from(parent.context).inflate(R.layout.layout_single_check_rectangle, parent, false) as TextView

    init {
        parent.addView(textView)
        // The TextView copies the parent's drawable state, so the checked-state layers below
        // follow the parent's checked state.
        textView.isDuplicateParentStateEnabled = true
        var drawableLine = ResourceUtil.getDrawable(parent.context, R.drawable.bg_check_rectangle_line)
        if (ThemeManager.isGoldenVIP()) {
            drawableLine = BlackGradientDrawableWrapper(drawableLine)
        }
        textView.background = layerDrawable {
            drawable(parent.context, R.drawable.bg_check_rectangle)
            // Shows the line border only in the checked state; it is wrapped in a gradient when
            // ThemeManager.isGoldenVIP() returns true.
            stateListDrawable {
                drawable(drawableLine) {
                    checked = true
                }
            }

            // Icon layer at the left, inset 10dp left and 7dp right. The unchecked icon has no
            // state, and a state list takes the first matching item, so it is the fallback.
            stateListDrawable({
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                left = DensityUtil.dp2px(textView.context, 10F)
                right = DensityUtil.dp2px(textView.context, 7F)
            }, {
                drawable(ResourceUtil.getDrawableFromAttr(parent, R.attr.icSingleCheckRect)) {
                    checked = true
                }
                drawable(ResourceUtil.getDrawableFromAttr(parent, R.attr.icSingleCheckRectUncheck)) {

                }
            })
        }

        // Uses the interface's default implementations, not this class's overrides
        super<ICheckBoxRectangleViewHolder>.setOnCheckedChangeListener(this)
        super<ICheckBoxRectangleViewHolder>.setOnClickListener(this)
    }

    fun setTitle(text: String) {
        textView.text = text
    }

    fun setTitleColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setTitlePadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        textView.padding(left, top, right, bottom)
    }

    fun setTitleGravity(gravity: Int) {
        textView.gravity = gravity
    }

    /**
     * A null argument keeps the layered background built in the constructor.
     */
    fun setBackground(drawable: Drawable?) {
        if (drawable != null) {
            textView.background = drawable
        }
    }

    override fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        this.onClickListener = l
    }

    override fun setHeight(height: Int) {
        ViewUtil.setViewHeight(textView, height)
    }

    override fun setTitleMaxLines(maxLines: Int) {
        textView.maxLines = maxLines
    }

    /**
     * Drops group membership and outside listeners, while the holder's own self-registration from
     * the constructor stays in place.
     */
    override fun init() {
        this.group = null
        this.onCheckedChangeListener = null
        this.onClickListener = null
    }


    /**
     * Example: a.attach(b) with b ungrouped creates group G and puts b in it, then puts a in G;
     * a.attach(a) only makes a group for a.
     */
    fun attach(viewHolder: SingleCheckViewHolder) {
        var group = viewHolder.group
        if (group == null) {
            group = SingleCheckViewHolderGroup()
            viewHolder.attach(group)
        }
        if (viewHolder != this) {
            attach(group)
        }
    }

    fun attach(group: SingleCheckViewHolderGroup) {
        this.group = group
        // Joining while checked makes this holder the group's current one, unchecking any holder
        // that was current before.
        if (isChecked) {
            group.setCheck(this)
        }
    }

    /**
     * The outside listener hears the change first, then the group is updated: checking takes over
     * the group, and unchecking clears it only if this holder was current.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        onCheckedChangeListener?.onCheckedChanged(isChecked)
        group?.let {
            if (isChecked) {
                it.setCheck(this)
            } else {
                it.clearIfCurrentChecked(this)
            }
        }
    }

    /**
     * An outside click listener replaces the default behaviour. Without one, a click only ever
     * checks and never unchecks, as a radio button does.
     */
    override fun onClick(v: View?) {
        if (onClickListener != null) {
            onClickListener?.onClick(v)
        } else {
            if (!isChecked) {
                isChecked = true
            }
        }
    }

}
