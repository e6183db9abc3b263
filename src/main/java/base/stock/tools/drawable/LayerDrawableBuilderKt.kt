/*
 * layerDrawable runs the block on a new builder and returns what it builds; the extension adds
 * that result as one item of any outer container.
 */
@file:JvmName("LayerDrawableBuilderKt")

package base.stock.tools.drawable

import android.graphics.drawable.LayerDrawable

fun layerDrawable(block: LayerDrawableBuilder.() -> Unit): LayerDrawable {
    val layerDrawableBuilder = LayerDrawableBuilder()
    block.invoke(layerDrawableBuilder)
    return layerDrawableBuilder.build()
}

fun <T> IDrawableContainer<T>.layerDrawable(
        propertyBlock: (T.() -> Unit)? = null,
        block: LayerDrawableBuilder.() -> Unit
) {
    drawable(layerDrawable(block), propertyBlock)
}
