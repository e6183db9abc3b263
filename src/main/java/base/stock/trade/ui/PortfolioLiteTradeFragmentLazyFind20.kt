/*
 * Returns a newly constructed ImageView each time it runs, and only while
 * Volatiles.isOnlineVersion() holds. Constructor arguments are filled from the Context in the
 * captured Ref.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFind20 (private val ctx: Ref.ObjectRef<*>) : () -> Any? {

    // invoke()Landroid/widget/ImageView;
    override fun invoke(): Any {
        // Builds the view through its first public constructor, passing the context where it fits
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Each call makes a separate instance, and nothing is cached here.
        return ImageView::class.java.constructors
            .first()
            .let { c ->
                c.parameterTypes
                    .map { p ->
                        if (p.isAssignableFrom(ctx::class.java)) {
                            // Matching uses the Context's runtime class, so an Activity or an
                            // Application both fit a Context parameter. Every matching parameter
                            // gets the same instance.
                            ctx
                        } else {
                            getDefaultValueByClass(p)
                        }
                    }
                    .toTypedArray()
                    .let { args -> c.newInstance(*args) }
            }
            as ImageView
    }

}
