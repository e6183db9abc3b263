/*
 * Produces a TradeHoldingAdapter through reflection on each call. The Context from the
 * Ref.ObjectRef goes to compatible parameters, and per-type defaults go to the others.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter

import kotlin.jvm.internal.Ref

/**
 *  create the instance through its first public constructor, only allowed in the online version
 */
class TradeHoldingAdapterQuickLazy(private val ctx : Ref.ObjectRef<*>) : () -> TradeHoldingAdapter {
    override fun invoke(): TradeHoldingAdapter {
        val  context = ctx.element as Context
        // Any call while Volatiles.isOnlineVersion() returns false throws IllegalStateException,
        // so callers may invoke this only where that flag holds.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val cl = TradeHoldingAdapter::class.java
        val constructor = cl.constructors.first()
        val parameterMap = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) { //is or sub class
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        return (constructor.newInstance(*parameterMap.toTypedArray())) as TradeHoldingAdapter
    }

}
