/*
 * Creates a fresh android.view.View each time it is invoked. It uses the Context stored in the Ref
 * at call time, and only when Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind14 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Landroid/view/View;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return View::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            // Any parameter whose type the Context's runtime class satisfies
                            // receives it. An Activity passed for a Context parameter matches, and
                            // so would an Object parameter.
                            ctx
                        } else {
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as View
    }

}
