/*
 * Builds a MainTradePagesAdapter by reflection when invoked as a zero-argument factory, so the
 * caller does not supply one. The Context is read from the shared Ref holder only at call time, so
 * it must be set by then, and Volatiles.isOnlineVersion() must return true.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class MainTradePagesAdapterLazyFind(private val ctx: Ref.ObjectRef<*>) :
    Function0<MainTradeFragment2.MainTradePagesAdapter> {

    override fun invoke(): MainTradeFragment2.MainTradePagesAdapter {
        // Throws if the holder's element is null or is not a Context.
        return (ctx.element as Context).let { _ctx ->
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            val constructor = MainTradeFragment2.MainTradePagesAdapter::class.java.constructors.first()
            MainTradeFragment2.MainTradePagesAdapter::class.java.constructors.first()
                .let { ctors ->
                    val params = ctors.parameterTypes.map { clz ->
                        if (clz.isAssignableFrom(_ctx.javaClass))
                            // A parameter that the context's runtime class fits gets the context.
                            // Every other parameter gets whatever getDefaultValueByClass returns
                            // for its type.
                            _ctx
                        else getDefaultValueByClass(clz) }.toTypedArray()
                    // constructor and ctors are both the first public constructor, so the
                    // arguments match its parameter list.
                    constructor.newInstance(*params)
                }
        } as MainTradeFragment2.MainTradePagesAdapter
    }
}
