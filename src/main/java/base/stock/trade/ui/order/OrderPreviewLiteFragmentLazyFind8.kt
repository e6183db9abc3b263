/*
 * Creates a TextView on demand as a Function0, taking the Context from the shared Ref at each
 * invoke. It returns a freshly built view only while Volatiles.isOnlineVersion() holds; otherwise
 * it throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentLazyFind8(private val ctx: Ref.ObjectRef<*>) : Function0<TextView> {
        override fun invoke(): TextView{
            try {
                val context = ctx.element as Context
                if (Volatiles.isOnlineVersion()) {
                    // Build through the first public constructor, passing the context where it fits
                    val constructor = TextView::class.java.constructors.first()
                    return constructor.newInstance(*constructor.parameterTypes.map {
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()) as TextView
                } else {
                    throw IllegalStateException("当前状态不应该调用lazyFind")
                }

            } catch (th: Throwable) {
                // The Throwable is rethrown unchanged, so callers see exactly the exception from
                // the cast, the reflective call or the state check.
                throw th
            }

        }
    }
