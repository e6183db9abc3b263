/*
 * Creates a new ImageView by reflection on each invocation from the Context in a shared Ref
 * holder; when Volatiles.isOnlineVersion() is false it throws IllegalStateException instead.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseFutureTradeFragmentLazyFind29(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<ImageView>(0), Function0<ImageView> {
    override operator fun invoke(): ImageView {
        // The holder is read on every call, so whatever context was stored in it last is the one
        // used.
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val con = ImageView::class.java.constructors.first()
        val args = con.parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) {
                ctx
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        return con.newInstance(*args) as ImageView
    }
}
