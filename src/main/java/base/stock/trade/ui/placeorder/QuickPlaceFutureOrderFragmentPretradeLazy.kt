/*
 * Creates a PretradeViewModel reflectively on each invoke, with the Context from a shared
 * Ref.ObjectRef going to each constructor parameter that accepts it and type defaults to the rest;
 * nothing is cached, so every call yields a new instance.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentPretradeLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<PretradeViewModel> {
    override operator fun invoke(): PretradeViewModel {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val primaryConstructor =
            PretradeViewModel::class.java.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            // For example, if the Ref holds an Activity, a parameter declared as Context receives
            // it, since Activity subclasses Context.
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        return primaryConstructor.newInstance(*constructorParams) as PretradeViewModel
    }
}
