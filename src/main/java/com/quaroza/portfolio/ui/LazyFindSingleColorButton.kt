/*
 * Creates a SingleColorButton lazily through reflection when Volatiles.isOnlineVersion() is true,
 * and throws otherwise. The Context held in the shared reference goes into every constructor
 * parameter that can accept it, and getDefaultValueByClass fills the remaining parameters.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.SingleColorButton
import kotlin.jvm.internal.Ref

class LazyFindSingleColorButton(private val ctx: Ref.ObjectRef<*>) : () -> SingleColorButton {
    override fun invoke(): SingleColorButton {
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            val ctor =
                SingleColorButton::class.java.constructors.first()
            val params = ctor.parameterTypes
            val actualParams = params.map {
                // The test checks whether the parameter type can accept the context's runtime
                // class, so a Context-typed parameter accepts an Activity.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }
            ctor.newInstance(*(actualParams.toTypedArray())) as SingleColorButton
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
