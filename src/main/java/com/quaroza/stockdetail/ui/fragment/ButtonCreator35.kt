/*
 * Creates a Button through reflection each time this function object is invoked, taking the
 * Context from the shared Ref.ObjectRef at that moment. Creation is refused unless
 * Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.Button
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class ButtonCreator35(private val ctx: Ref.ObjectRef<*>) : Function0<Button> {

    override fun invoke(): Button {
        // The cast comes before the version check, so an element that is not a Context fails here
        // first.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = Button::class.java.constructors.first()
        // Pass the context where the constructor accepts it, default values elsewhere
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
        }.toTypedArray()
        return (constructor.newInstance(*params)) as Button
    }
}
