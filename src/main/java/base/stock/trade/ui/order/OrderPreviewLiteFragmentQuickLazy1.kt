/*
 * Lazily creates a TextView as a Function0 with a nullable result type, using the Context held in
 * the shared Ref. While Volatiles.isOnlineVersion() holds, it returns a newly built TextView,
 * never null because newInstance always returns an object. Otherwise it throws
 * IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentQuickLazy1(private val ctx: Ref.ObjectRef<*>) : Function0<TextView?> {
        override fun invoke(): TextView?{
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
                    }.toTypedArray()) as TextView?
                } else {
                    // This branch is taken whenever isOnlineVersion() is false. The Context has
                    // already been cast by then, so a bad Ref fails earlier with a cast error.
                    throw IllegalStateException("当前状态不应该调用lazyFind")
                }

            } catch (th: Throwable) {
                throw th
            }

        }
    }
