/*
 * Supplies a ScrollDispatchParentView on demand. Each call reads the Context currently held in the
 * shared Ref and refuses to run unless Volatiles reports the online version. It then creates a new
 * view by reflection.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.ScrollDispatchParentView

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind11 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Lcom/quaroza/stock/ui/scollDispatch/ScrollDispatchParentView;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            // The Context cast runs before this check, so a non-Context element fails first with
            // ClassCastException.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // If the class has no public constructors, first() throws NoSuchElementException.
        return ScrollDispatchParentView::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            ctx
                        } else {
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as ScrollDispatchParentView
    }

}
