/*
 * Creates a CheckBox lazily as a Function0, reading the Context from the shared Ref on each
 * invoke. Only while Volatiles.isOnlineVersion() holds does it build a new CheckBox by reflection;
 * otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.CheckBox
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentLazyFind29(private val ctx: Ref.ObjectRef<*>) : Function0<CheckBox> {
        override fun invoke(): CheckBox{
            try {
                val context = ctx.element as Context
                if (Volatiles.isOnlineVersion()) {
                    // Build through the first public constructor, passing the context where it fits
                    val constructor = CheckBox::class.java.constructors.first()
                    return constructor.newInstance(*constructor.parameterTypes.map {
                        // A parameter typed Context, or any supertype of the context's class such
                        // as Object, receives the context. For example, with a (Context,
                        // AttributeSet) signature only the AttributeSet slot comes from
                        // getDefaultValueByClass.
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()) as CheckBox
                } else {
                    throw IllegalStateException("当前状态不应该调用lazyFind")
                }

            } catch (th: Throwable) {
                throw th
            }

        }
    }
