/*
 * Creates an AskBidPriceViewModel reflectively on each invoke, taking the Context from a shared
 * Ref.ObjectRef and giving every other constructor argument a default for its type; it refuses to
 * run unless Volatiles reports the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentAskBidLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<AskBidPriceViewModel> {
    override operator fun invoke(): AskBidPriceViewModel {
        // The cast runs before the version check, so a null or non-Context element fails here
        // first.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val primaryConstructor =
            AskBidPriceViewModel::class.java.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        return primaryConstructor.newInstance(*constructorParams) as AskBidPriceViewModel
    }
}
