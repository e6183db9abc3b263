/*
 * Collects drawables, each with the states it should show in, and builds a StateListDrawable from
 * them. Items are added in call order, and because a StateListDrawable uses the first state set
 * that matches, an item with no flags (the wildcard) hides every item added after it.
 */
package base.stock.tools.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import base.stock.tools.ResourceUtil

class StateListDrawableBuilder : IDrawableContainer<StateListDrawableBuildProperty> {
    private val itemList = mutableListOf<StateListDrawableBuilderItem>()

    override fun drawable(drawable: Drawable, block: (StateListDrawableBuildProperty.() -> Unit)?) {
        val property = StateListDrawableBuildProperty()
        block?.invoke(property)
        itemList.add(StateListDrawableBuilderItem(drawable, property))
    }

    /**
     * Unlike the layer builder, the block here has no default and must be passed.
     */
    fun drawable(context: Context, @DrawableRes res: Int, block: StateListDrawableBuildProperty.() -> Unit) {
        drawable(ResourceUtil.getDrawable(context, res), block)
    }

    fun build(): StateListDrawable {
        val result = StateListDrawable()
        itemList.forEach {
            result.addState(it.state.getStateListArray(), it.drawable)
        }
        return result
    }
}
