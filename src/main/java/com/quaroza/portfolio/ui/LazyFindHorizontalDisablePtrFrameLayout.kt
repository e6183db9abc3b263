/*
 * Builds a HorizontalDisablePtrFrameLayout on demand through reflection. When invoked, it reads a
 * Context from the shared object reference and takes the first constructor that reflection
 * returns. It passes that Context to every parameter whose type accepts it and a per-class default
 * value to every other parameter. When Volatiles.isOnlineVersion() is false it throws instead.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.ptr.HorizontalDisablePtrFrameLayout
import kotlin.jvm.internal.Ref

class LazyFindHorizontalDisablePtrFrameLayout(private val ctx: Ref.ObjectRef<*>) : () -> HorizontalDisablePtrFrameLayout {
    override fun invoke(): HorizontalDisablePtrFrameLayout {
        // The cast fails if the reference is still empty or holds a non-Context, so the holder
        // must be filled before invoke.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            val ctor =
                HorizontalDisablePtrFrameLayout::class.java.constructors.first()
            val params = ctor.parameterTypes
            val actualParams = params.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }
            ctor.newInstance(*(actualParams.toTypedArray())) as HorizontalDisablePtrFrameLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
