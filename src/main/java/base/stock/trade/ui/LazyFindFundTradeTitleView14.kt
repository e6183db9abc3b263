/*
 * Supplies a FundTradeTitleView on demand by constructing one through reflection from the Context
 * held in a shared Ref.ObjectRef, and throws instead when Volatiles.isOnlineVersion() returns
 * false.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.FundTradeTitleView

import kotlin.jvm.internal.Ref

class LazyFindFundTradeTitleView14(
    val context: Ref.ObjectRef<*>
) : () -> FundTradeTitleView {
    override fun invoke(): FundTradeTitleView {
        // The holder is read on each call, so it must hold a Context by then, or this cast fails.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = FundTradeTitleView::class.java.constructors.first()
        val params = FundTradeTitleView::class.java.constructors.first().parameterTypes.map {
            // A parameter typed Context, or any supertype of ctx's runtime class, receives ctx;
            // every other parameter gets getDefaultValueByClass's value.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as FundTradeTitleView
    }
}
