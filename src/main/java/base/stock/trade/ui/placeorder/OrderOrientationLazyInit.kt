/*
 * Creates an OrderOrientation reflectively when invoked, reading the context from a shared Ref box
 * only at that moment, so the box may be filled after this object is built.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.kernel.data.trade.OrderOrientation

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy15(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<OrderOrientation>(0), Function0<OrderOrientation> {

    override operator fun invoke(): OrderOrientation {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor; parameters that accept the context get it, the rest get default values
        val obj = OrderOrientation::class.java.constructors
                .first().newInstance(*OrderOrientation::class.java.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        // If the chosen constructor throws, newInstance wraps it in InvocationTargetException, and
        // that exception escapes invoke unchanged instead of yielding a value.
        return obj as OrderOrientation
    }
}
