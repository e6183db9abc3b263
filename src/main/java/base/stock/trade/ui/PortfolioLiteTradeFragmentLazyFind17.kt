/*
 * Lazily produces a new View. When invoked, it reads the Context from the captured Ref, checks for
 * the online version, and calls a public View constructor by reflection.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind17 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Landroid/view/View;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            // This is thrown on every call outside the online version, and nothing is built.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return View::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            ctx
                        } else {
                            // Parameters the Context cannot fill, such as an AttributeSet, get
                            // whatever getDefaultValueByClass returns for that class.
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as View
    }

}
