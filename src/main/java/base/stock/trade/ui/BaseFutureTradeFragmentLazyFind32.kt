/*
 * Builds an ImageView reflectively whenever invoked, handing the shared Context to matching
 * constructor parameters; it throws IllegalStateException unless Volatiles.isOnlineVersion()
 * returns true.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseFutureTradeFragmentLazyFind32(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<ImageView>(0), Function0<ImageView> {
    override operator fun invoke(): ImageView {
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
