/*
 * Builds a TradeOrderAdapter via reflection each time it is invoked. Each constructor parameter
 * receives the referenced Context when the types are compatible, and a default for its type
 * otherwise.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

/**
 *  create the instance through its first public constructor, only allowed in the online version
 */
class TradeOrderAdapterQuickLazy(private val ctx : Ref.ObjectRef<*>) : () -> TradeOrderAdapter {
    override fun invoke(): TradeOrderAdapter {
        val  context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val cl = TradeOrderAdapter::class.java
        val constructor = cl.constructors.first()
        val parameterMap = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) { //is or sub class
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        // Constructor.newInstance wraps any exception thrown inside the adapter's constructor in
        // InvocationTargetException, which reaches the caller unhandled here.
        return (constructor.newInstance(*parameterMap.toTypedArray())) as TradeOrderAdapter
    }

}
