/*
 * Builds an AskBidPriceViewModel on demand by reflection, as a zero-argument function suited to a
 * lazy delegate. The context sits in a shared Ref box and is read only when invoke runs, so
 * whatever the box holds at first use is what gets passed.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy5(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<AskBidPriceViewModel>(0), Function0<AskBidPriceViewModel> {

    override operator fun invoke(): AskBidPriceViewModel {
        val context = ctx.element
        // Outside the online version, creation is refused with IllegalStateException before any
        // reflection runs.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor; parameters that accept the context get it, the rest get default values
        val obj = AskBidPriceViewModel::class.java.constructors
                .first().newInstance(*AskBidPriceViewModel::class.java.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        return obj as AskBidPriceViewModel
    }
}
