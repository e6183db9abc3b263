/*
 * Supplies a TextView on demand through the same reflective path. The first constructor's
 * parameters receive the held Context where the type accepts it and a class default elsewhere.
 * When Volatiles.isOnlineVersion() returns false it throws IllegalStateException.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindTextView(private val ctx: Ref.ObjectRef<*>) : () -> TextView {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            val ctor =
                TextView::class.java.constructors.first()
            val params = ctor.parameterTypes
            val actualParams = params.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }
            // The spread turns the mapped list into the vararg argument array that newInstance
            // expects.
            ctor.newInstance(*(actualParams.toTypedArray())) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
