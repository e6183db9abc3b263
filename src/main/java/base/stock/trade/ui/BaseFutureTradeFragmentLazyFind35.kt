/*
 * Constructs a FutureTradeEntriesLayout by reflection on each invocation, filling constructor
 * arguments from the Context in a shared Ref holder; when Volatiles.isOnlineVersion() is false it
 * throws IllegalStateException instead.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.FutureTradeEntriesLayout

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseFutureTradeFragmentLazyFind35(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<FutureTradeEntriesLayout>(0), Function0<FutureTradeEntriesLayout> {
    override operator fun invoke(): FutureTradeEntriesLayout {
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val con = FutureTradeEntriesLayout::class.java.constructors.first()
        val args = con.parameterTypes.map {
            // Example: with an Activity as context and parameters (Context, AttributeSet), only
            // the first slot takes ctx; the second takes the class default.
            if (it.isAssignableFrom(ctx.javaClass)) {
                ctx
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        return con.newInstance(*args) as FutureTradeEntriesLayout
    }
}
