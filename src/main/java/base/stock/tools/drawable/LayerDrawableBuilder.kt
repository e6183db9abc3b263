/*
 * Collects drawables with their per-layer settings and turns them into one LayerDrawable, stacked
 * in the order they were added. Each drawable call runs the optional block on a fresh property
 * object and stores the pair; build walks the list in that order, so each item's index is its
 * layer index.
 */
package base.stock.tools.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import base.stock.tools.ResourceUtil

class LayerDrawableBuilder : IDrawableContainer<LayerDrawableBuilderProperty> {
    private val itemList = mutableListOf<LayerDrawableBuilderItem>()

    override fun drawable(
            drawable: Drawable,
            block: (LayerDrawableBuilderProperty.() -> Unit)?
    ) {
        val property = LayerDrawableBuilderProperty()
        block?.invoke(property)
        itemList.add(LayerDrawableBuilderItem(drawable, property))
    }

    fun drawable(context: Context, @DrawableRes res: Int, block: (LayerDrawableBuilderProperty.() -> Unit)? = null) {
        drawable(ResourceUtil.getDrawable(context, res), block)
    }

    fun build(): LayerDrawable {
        val array = itemList.map { it.drawable }.toTypedArray()
        val result = LayerDrawable(array)
        itemList.forEachIndexed { index, item ->
            val p = item.property
            if (p.gravity != null) {
                // Gravity is skipped for FixGravityDrawable layers, since they place their own
                // content.
                if (array[index] !is FixGravityDrawable) {
                    result.setLayerGravity(index, p.gravity!!)
                }
            }
            // Insets are set on every layer, whether or not it has a gravity.
            result.setLayerInset(index, p.left, p.top, p.right, p.bottom)
        }
        return result
    }
}
