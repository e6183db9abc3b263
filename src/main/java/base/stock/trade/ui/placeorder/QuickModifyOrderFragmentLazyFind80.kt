/*
 * Creates a FrameLayout lazily by reflection, feeding the context from the shared reference cell
 * into the matching constructor slots and defaults into the rest, once the version guard passes.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind80(private val ctx: Ref.ObjectRef<Context>) : Lambda<FrameLayout>(0), Function0<FrameLayout> {
    override fun invoke(): FrameLayout {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = FrameLayout::class.java.constructors.first()
        val params = FrameLayout::class.java.constructors.first().parameterTypes.map {
            // For a (Context, AttributeSet) constructor, the first slot gets the context and the
            // second whatever getDefaultValueByClass returns for AttributeSet.
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as FrameLayout
    }

}
