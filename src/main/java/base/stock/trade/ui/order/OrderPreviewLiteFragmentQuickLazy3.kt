/*
 * Lazily creates an Order as a Function0 whenever invoked, using the Context in the shared Ref.
 * While Volatiles.isOnlineVersion() holds, it builds a new Order through reflection; otherwise it
 * throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.kernel.data.trade.Order
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentQuickLazy3(private val ctx: Ref.ObjectRef<*>) : Function0<Order> {
        override fun invoke(): Order{
            try {
                val context = ctx.element as Context
                if (Volatiles.isOnlineVersion()) {
                    // Build through the first public constructor, passing the context where it fits
                    val constructor = Order::class.java.constructors.first()
                    return constructor.newInstance(*constructor.parameterTypes.map {
                        // Each parameter type that the context's class is assignable to gets the
                        // context. Every other parameter comes from getDefaultValueByClass, so a
                        // constructor with no Context-compatible parameter is filled entirely from
                        // defaults.
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()) as Order
                } else {
                    throw IllegalStateException("当前状态不应该调用lazyFind")
                }

            } catch (th: Throwable) {
                throw th
            }

        }
    }
