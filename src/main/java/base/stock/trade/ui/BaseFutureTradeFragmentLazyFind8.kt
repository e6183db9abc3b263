/*
 * Creates a new View by reflection on every invocation, from the Context in a shared Ref holder;
 * the online-version check must pass first or IllegalStateException is thrown.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Lambda arity 0 matches the no-argument invoke required by Function0.
 */
class BaseFutureTradeFragmentLazyFind8(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<View>(0), Function0<View> {
    override operator fun invoke(): View {
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val con = View::class.java.constructors.first()
        val args = con.parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) {
                ctx
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        // newInstance returns Any, so the cast restores the View type that Function0<View>
        // promises.
        return con.newInstance(*args) as View
    }
}
