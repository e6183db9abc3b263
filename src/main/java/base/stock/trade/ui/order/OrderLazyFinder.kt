/*
 * Produces a new Order each time it is invoked, by reflection, passing the Context from a shared
 * reference to the constructor parameters that accept it.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.kernel.data.trade.Order
import kotlin.jvm.internal.Ref

class OrderLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<Order> {

    override fun invoke(): Order {
        // Parameters the Context cannot fill get whatever getDefaultValueByClass returns for their
        // type.
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return Order::class.java.constructors.first().newInstance(*Order::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as Order
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
