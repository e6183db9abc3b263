/*
 * Builds an ImageView through reflection, filling its first listed public constructor from the
 * Context held in the shared Ref, but only while Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ImageViewFactory32(private val ctx: Ref.ObjectRef<*>) : () -> ImageView {

    override fun invoke(): ImageView {
        // The Ref is read on every call, so whatever element it holds at that moment is used; a
        // null or non-Context element fails this cast.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            val constructor = ImageView::class.java.constructors.first()
            // Pass the context where a parameter accepts it, a type default otherwise
            val param = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            constructor.newInstance(*param) as ImageView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
