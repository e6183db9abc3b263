/*
 * Builds a SingleChoiceView by reflection when this zero-argument function is invoked. Each
 * constructor parameter that can hold the referenced context receives it. The call fails with
 * IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.SingleChoiceView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoSingleChoiceViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<SingleChoiceView?>(0), Function0<SingleChoiceView?> {
    public override fun invoke(): SingleChoiceView? {
        val context = ctx.element
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return SingleChoiceView::class.java.constructors.first().parameterTypes.map {
            when {
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            // The return type is nullable, but newInstance either returns a new object or throws,
            // so this path never yields null.
            SingleChoiceView::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as SingleChoiceView?
    }
}
