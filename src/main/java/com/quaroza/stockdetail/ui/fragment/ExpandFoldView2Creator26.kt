/*
 * Reflectively constructs a new ExpandFoldView2 on every invoke, reading the Context out of the
 * Ref.ObjectRef only then, so the ref may be filled after this creator is made. Throws
 * IllegalStateException while Volatiles.isOnlineVersion() is false.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.ExpandFoldView2
import kotlin.jvm.internal.Ref

class ExpandFoldView2Creator26(private val ctx: Ref.ObjectRef<*>) : Function0<ExpandFoldView2> {

    override fun invoke(): ExpandFoldView2 {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Takes whichever public constructor reflection lists first.
        val constructor = ExpandFoldView2::class.java.constructors.first()
        // Pass the context where the constructor accepts it, default values elsewhere
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
        }.toTypedArray()
        return (constructor.newInstance(*params)) as ExpandFoldView2
    }
}
