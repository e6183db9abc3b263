/*
 * Acts as a lazy factory that builds a QuickOrderOpViewModel by reflection, filling each parameter
 * of its first public constructor from a shared context reference or per-type defaults.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewViewModelLazy(private val ctx: Ref.ObjectRef<Context>) :
    Function0<QuickOrderOpViewModel> {
    override fun invoke(): QuickOrderOpViewModel {
        // Read on each call, so whatever context the cell holds at that moment is the one used.
        val context = ctx.element

        // Non-online versions throw before any reflection runs.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val constructor = QuickOrderOpViewModel::class.java.constructors.first()

        // Pass the context where a parameter accepts it, otherwise a default value for the parameter's type
        return constructor.newInstance(
            *constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()
        ) as QuickOrderOpViewModel
    }
}
