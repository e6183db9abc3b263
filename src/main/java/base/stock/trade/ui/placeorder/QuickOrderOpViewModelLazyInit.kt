/*
 * Builds a QuickOrderOpViewModel reflectively on first invocation, passing the context held in a
 * shared Ref box wherever a constructor parameter accepts it.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy7(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<QuickOrderOpViewModel>(0), Function0<QuickOrderOpViewModel> {

    override operator fun invoke(): QuickOrderOpViewModel {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor; parameters that accept the context get it, the rest get default values
        val obj = QuickOrderOpViewModel::class.java.constructors
                .first().newInstance(*QuickOrderOpViewModel::class.java.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        // For example, a first constructor taking (Context, Int) would receive the context for the
        // first parameter and getDefaultValueByClass's value for the Int.
        return obj as QuickOrderOpViewModel
    }
}
