/*
 * Builds a BaseCapitalView by reflection each time this object is invoked as a function. It reads
 * the Context from the shared Ref.ObjectRef at call time, not when this object is created, so the
 * reference can be filled in later.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.BaseCapitalView

import kotlin.jvm.internal.Ref

/**
 *  create the instance through its first public constructor, only allowed in the online version
 */
class BaseCapitalViewQuickLazy(private val ctx : Ref.ObjectRef<*>) : () -> BaseCapitalView {
    override fun invoke(): BaseCapitalView {
        val  context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val cl = BaseCapitalView::class.java
        val constructor = cl.constructors.first()
        val parameterMap = constructor.parameterTypes.map {
            // Example: for a constructor taking (Context, Int), the first slot receives the
            // context and the second receives getDefaultValueByClass(Int).
            if (it.isAssignableFrom(context.javaClass)) { //is or sub class
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        return (constructor.newInstance(*parameterMap.toTypedArray())) as BaseCapitalView
    }

}
