/*
 * Creates a PretradeViewModel through its first public constructor when invoked. The context comes
 * from a shared Ref box read at call time, and the online-version check runs first.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy9(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<PretradeViewModel>(0), Function0<PretradeViewModel> {

    override operator fun invoke(): PretradeViewModel {
        // The box must hold a context by now, since its runtime class decides which constructor
        // parameters receive it.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor; parameters that accept the context get it, the rest get default values
        val obj = PretradeViewModel::class.java.constructors
                .first().newInstance(*PretradeViewModel::class.java.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        return obj as PretradeViewModel
    }
}
