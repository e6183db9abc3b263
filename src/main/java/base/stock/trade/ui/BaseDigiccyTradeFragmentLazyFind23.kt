/*
 * Works as a Function0 supplier of an ImageView, constructing one reflectively from a context held
 * in a shared Ref each time it is called and the version check passes.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class BaseDigiccyTradeFragmentLazyFind23(private val ctx: Ref.ObjectRef<*>) : Function0<ImageView> {
    // Builds the view reflectively: context-typed parameters get the context, others a default value.
    override fun invoke(): ImageView {
        // Because the holder is read here and not in the constructor, a context stored after this
        // object was created is still picked up.
        val context = ctx.element as Context
        return ImageView::class.java.let {
            if (Volatiles.isOnlineVersion()) {
                it.constructors.first()
                        .newInstance(
                                *it.constructors.first()
                                        .parameterTypes
                                        .map {
                                            if (it.isAssignableFrom(context.javaClass)) {
                                                context
                                            } else {
                                                // The arguments follow the constructor's
                                                // parameterTypes order, which the spread into
                                                // newInstance depends on.
                                                getDefaultValueByClass(it)
                                            }
                                        }
                                        .toTypedArray()
                        ) as ImageView

            } else {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
        }
    }
}
