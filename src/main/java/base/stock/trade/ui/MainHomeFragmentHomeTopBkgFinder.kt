/*
 * Creates a new HomeTopBkg by reflection each time it is invoked, reading the Context from the
 * shared ObjectRef at call time, and only when Volatiles reports the online version.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.HomeTopBkg
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class MainHomeFragmentHomeTopBkgFinder (
    private val ctx: Ref.ObjectRef<Any>
) : Function0<HomeTopBkg> {
    override fun invoke(): HomeTopBkg {
        // The cast runs before the version check, so an element that is not a Context throws
        // ClassCastException first.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = HomeTopBkg::class.java.constructors.first()
        val parameters = constructor.parameterTypes.map {
            // The context fills every parameter whose type its runtime class can be assigned to.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*parameters) as HomeTopBkg
    }
}
