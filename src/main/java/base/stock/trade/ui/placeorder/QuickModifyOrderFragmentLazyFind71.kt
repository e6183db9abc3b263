/*
 * Produces a ModifyAmountQuickModeView on demand by calling its first public constructor
 * reflectively, with the context read from the shared reference cell at each invoke, not at
 * construction.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind71(private val ctx: Ref.ObjectRef<Context>) : Lambda<ModifyAmountQuickModeView>(0), Function0<ModifyAmountQuickModeView> {
    override fun invoke(): ModifyAmountQuickModeView {
        // A null element in the cell fails this cast before the version guard is reached.
        val context = ctx.element as Context
        // Construction goes on only when Volatiles.isOnlineVersion() returns true.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = ModifyAmountQuickModeView::class.java.constructors.first()
        val params = ModifyAmountQuickModeView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ModifyAmountQuickModeView
    }

}
