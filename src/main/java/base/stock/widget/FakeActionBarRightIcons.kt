/*
 * Lays out a horizontal row of icon buttons, one per IconItem in list order, each showing the
 * item's drawable and running its onClick. A tint color set through setTint is remembered, so
 * icons built later by setIcons get it too. updateRightIcon swaps one button's drawable and
 * handler in place, found by the item's position in list.
 */
package base.stock.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

import base.stock.R
import base.stock.tools.view.ViewUtil

class FakeActionBarRightIcons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Zero means no tint has been set, so newly built icons are left untinted.
     */
    private var tintColor: Int = 0
    var list: List<IconItem> = listOf()

    init {
        orientation = HORIZONTAL
    }

    fun setIcons(list: List<IconItem>) {
        removeAllViews()
        list.forEach { buildItem(it) }
        this.list = list
    }

    fun updateRightIcon(item: IconItem) {
        // IconItem has no equals override, so this lookup matches by identity. The exact instance
        // given to setIcons must be passed in, after its fields are changed.
        val index = list.indexOf(item)
        if (index >= 0 && index < childCount) {
            (getChildAt(index)  as SingleColorButton).run {
                setImageDrawable(item.drawable)
                setOnClickListener { item.onClick.invoke() }
            }
        }
    }

    private fun buildItem(item: IconItem) {
        val iconView = (ViewUtil.newInstance(context, this, R.layout.widget_fake_action_bar_right_icon) as SingleColorButton).apply {
            setImageDrawable(item.drawable)
            if (tintColor != 0) {
                setTint(tintColor)
            }
            setOnClickListener {
                item.onClick.invoke()
            }
        }
        addView(iconView)
    }

    fun setTint(color: Int) {
        tintColor = color
        children.forEach {
            (it as SingleColorButton).setTint(color)
        }
    }

    class IconItem(
            /**
             * tint effect will not be applied by default.
             */
            var drawable: Drawable,
            var onClick: () -> Unit
    )

}
