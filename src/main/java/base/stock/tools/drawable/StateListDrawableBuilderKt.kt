/*
 * stateListDrawable runs the block on a new builder and returns the built drawable; the extension
 * adds that drawable as one item of an outer container, with propertyBlock setting that item's
 * properties.
 */
@file:JvmName("StateListDrawableBuilderKt")

package base.stock.tools.drawable

import android.graphics.drawable.StateListDrawable

fun stateListDrawable(block: StateListDrawableBuilder.() -> Unit): StateListDrawable {
    val stateListDrawableBuilder = StateListDrawableBuilder()
    block.invoke(stateListDrawableBuilder)
    return stateListDrawableBuilder.build()
}

fun <T> IDrawableContainer<T>.stateListDrawable(
        propertyBlock: (T.() -> Unit)? = null,
        block: StateListDrawableBuilder.() -> Unit
) {
    drawable(stateListDrawable(block), propertyBlock)
}
