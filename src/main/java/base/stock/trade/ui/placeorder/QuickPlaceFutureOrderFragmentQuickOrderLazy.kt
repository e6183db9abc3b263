/*
 * Creates a QuickOrderOpViewModel reflectively on each invoke, filling constructor parameters with
 * the Context from a shared Ref.ObjectRef or with type defaults, and only while Volatiles reports
 * the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickOrderLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<QuickOrderOpViewModel> {
    override operator fun invoke(): QuickOrderOpViewModel {
        val context = ctx.element as Context
        // When this returns false the call throws before any constructor is looked up or run.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val primaryConstructor =
            QuickOrderOpViewModel::class.java.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        // Exceptions thrown inside the constructor come back wrapped in InvocationTargetException.
        return primaryConstructor.newInstance(*constructorParams) as QuickOrderOpViewModel
    }
}
