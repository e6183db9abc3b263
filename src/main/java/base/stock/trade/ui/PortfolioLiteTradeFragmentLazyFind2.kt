/*
 * Builds a RefreshNestedLayout on demand. The Context comes from the shared Ref and is read at
 * each call rather than at construction, so later assignments to it are seen.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind2 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Lcom/quaroza/stock/ui/scollDispatch/refreshNestedLayout/RefreshNestedLayout;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Which constructor is used depends on the order getConstructors returns, and the JVM does
        // not specify that order.
        return RefreshNestedLayout::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            ctx
                        } else {
                            // Non-Context parameters take getDefaultValueByClass's value for their
                            // type.
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as RefreshNestedLayout
    }

}
