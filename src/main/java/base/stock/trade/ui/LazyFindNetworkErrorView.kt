/*
 * Creates a NetworkErrorView reflectively on each invoke, with the Context read from the Ref
 * holder at that moment; calls outside the online version throw IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.NetworkErrorView
import kotlin.jvm.internal.Ref

class LazyFindNetworkErrorView(val ctx: Ref.ObjectRef<*>) : kotlin.Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Instantiate via the first public constructor: the context where it fits, defaults for the rest
        val constructor = NetworkErrorView::class.java.constructors.first()
        val parameterTypes = NetworkErrorView::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            // For a constructor (Context, AttributeSet), the first slot receives the context and
            // the second comes from getDefaultValueByClass.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*params) as NetworkErrorView
    }
}
