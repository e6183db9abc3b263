/*
 * Lazily builds a QuickOrderOpViewModel from a context held in a Ref.ObjectRef, and can serve
 * wherever a () -> QuickOrderOpViewModel initializer is expected. Nothing is read from the ref
 * until invoke. Construction proceeds only when Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import kotlin.jvm.internal.Ref

class QuickOrderOpViewModelFromContextLazy(private val ctx: Ref.ObjectRef<*>) : () -> QuickOrderOpViewModel {
    override fun invoke(): QuickOrderOpViewModel {
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            // Build through the first public constructor: the context goes to parameters that accept it, defaults elsewhere
            QuickOrderOpViewModel::class.java.constructors.first().let { constructor ->
                val params = constructor.parameterTypes
                    .map {
                        // isAssignableFrom tests the context's runtime class, so a parameter
                        // declared as Context matches whatever Context subclass the element is.
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }
                    .toTypedArray()
                constructor.newInstance(*params)
            } as QuickOrderOpViewModel
        } else {
            // Each call outside the online version throws here.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
