/*
 * Creates an ImageButton lazily as a Function0, using the Context held in the shared Ref at the
 * moment of the call. While Volatiles.isOnlineVersion() holds, each call reflectively builds a new
 * ImageButton; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.ImageButton
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class OrderPreviewLiteFragmentLazyFind5(private val ctx: Ref.ObjectRef<*>) : Function0<ImageButton> {
        override fun invoke(): ImageButton{
            try {
                val context = ctx.element as Context
                if (Volatiles.isOnlineVersion()) {
                    // Build through the first public constructor, passing the context where it fits
                    val constructor = ImageButton::class.java.constructors.first()
                    // newInstance wraps anything the constructor itself throws in
                    // InvocationTargetException. It fails with IllegalArgumentException if an
                    // argument does not fit its parameter type.
                    return constructor.newInstance(*constructor.parameterTypes.map {
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()) as ImageButton
                } else {
                    throw IllegalStateException("当前状态不应该调用lazyFind")
                }

            } catch (th: Throwable) {
                throw th
            }

        }
    }
