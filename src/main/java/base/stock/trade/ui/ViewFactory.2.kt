package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class ViewFactory(val ctx: Ref.ObjectRef<*>) : Function0<View> {

    /**
     * Each invoke builds a new instance; nothing is cached.
     */
    override fun invoke(): View {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        return View::class.java.constructors.first()
                .run {
                    newInstance(
                            *parameterTypes.map {
                                // If View(Context, AttributeSet, int) comes first, the arguments
                                // are the context, then getDefaultValueByClass results for
                                // AttributeSet and int.
                                if ((it.isAssignableFrom(context.javaClass))) {
                                    context
                                } else {
                                    getDefaultValueByClass(it)
                                }
                            }.toTypedArray()
                    ) as View

                }
    }
}
