/*
 * Supplies a new LinearLayout built by reflection on every invoke, taking the Context from the
 * ObjectRef element at that moment; outside the online version it throws IllegalStateException
 * instead.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class MainHomeFragmentLinearLayoutFinder (
    private val ctx: Ref.ObjectRef<Any>
) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        // The element is read on each call, so the ref may be filled after this finder is created.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = LinearLayout::class.java.constructors.first()
        val parameters = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // Every other parameter type gets the value getDefaultValueByClass returns for
                // that class.
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*parameters) as LinearLayout
    }
}
