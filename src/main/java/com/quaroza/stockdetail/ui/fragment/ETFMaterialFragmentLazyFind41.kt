/*
 * Produces a new LinearLayout on every invoke, constructed reflectively from the Context in the
 * captured Ref; the online-version check gates creation, and any other state ends in
 * IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind41(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = LinearLayout::class.java.constructors.first()
            // Types the context's class extends, such as Context, take the context; an int
            // parameter falls to the default helper.
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            return ctor.newInstance(*args) as LinearLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
