/*
 * Creates an ImageView by reflection from the first public constructor ImageView exposes, using
 * the Context held in the Ref, and only when Volatiles.isOnlineVersion() is true; otherwise it
 * throws IllegalStateException.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.widget.ImageView
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.internal.Ref

class LazyFindImageView(private val ctx: Ref.ObjectRef<*>): () -> ImageView {
    override fun invoke(): ImageView {
        // Throws ClassCastException if the Ref holds anything other than a Context.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = ImageView::class.java.constructors.first()
            // Pass the context where the constructor accepts it, default values elsewhere
            val clazzs = ImageView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) { context } else { it.getDefaultValueByClass() } }
            return constructor.newInstance(*clazzs.toTypedArray()) as ImageView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }

}
