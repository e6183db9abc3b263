/*
 * Creates a new TextView on each call through reflection. It takes the Context from the shared Ref
 * at that moment and throws IllegalStateException outside the online version.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind23 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Landroid/widget/TextView;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Reflective errors from newInstance propagate unchanged.
        return TextView::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            // For example, given an Activity and a (Context, AttributeSet)
                            // constructor, the first slot gets the Activity and the second gets
                            // getDefaultValueByClass(AttributeSet).
                            ctx
                        } else {
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as TextView
    }

}
