/*
 * Creates a TextView on demand as a Function0. Each invoke takes the Context from the shared Ref
 * and builds a new view by reflection, but only while Volatiles.isOnlineVersion() holds; otherwise
 * it throws IllegalStateException. No instance is cached.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentLazyFind26(private val ctx: Ref.ObjectRef<*>) : Function0<TextView> {
        override fun invoke(): TextView{
            try {
                // The Ref is read at call time, so a Context stored after construction is still
                // used. A null or non-Context element makes this cast throw.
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
                throw th
            }

        }
    }
