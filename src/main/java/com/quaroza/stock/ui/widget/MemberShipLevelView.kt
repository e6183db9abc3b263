/*
 * Shows a membership level badge image inside a FrameLayout and keeps the whole view hidden unless
 * a level maps to a drawable. getLevelDrawable turns a level or the SVip flag into a drawable id,
 * with 0 meaning no badge, and setLevel uses that id both to toggle visibility and to set the
 * image.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R

class MemberShipLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val imageView: AppCompatImageView = AppCompatImageView(context)

    companion object {
        @JvmStatic
        fun getLevelDrawable(level: Int, isSVip: Boolean = false): Int = when {
            isSVip -> R.drawable.membership_level_vip
            else -> when (level) {
                1 -> R.drawable.membership_level_1
                2 -> R.drawable.membership_level_2
                3 -> R.drawable.membership_level_3
                4 -> R.drawable.membership_level_4
                5 -> R.drawable.membership_level_5
                6 -> R.drawable.membership_level_6
                7 -> R.drawable.membership_level_7
                8 -> R.drawable.membership_level_8
                9 -> R.drawable.membership_level_9
                else -> 0
            }
        }
    }

    init {
        // In the layout editor the image is not added and the view is not hidden.
        if (!isInEditMode) {
            addView(imageView)
            ViewUtil.setVisibleOrGone(this, false)
        }
    }

    fun setLevel(level: Int) {
        val res = getLevelDrawable(level)
        // For example, level 12 gives 0, so the view is gone and the previous image is left in
        // place.
        ViewUtil.setVisibleOrGone(this, res != 0)
        if (res != 0) {
            imageView.setImageResource(res)
        }
    }
}
