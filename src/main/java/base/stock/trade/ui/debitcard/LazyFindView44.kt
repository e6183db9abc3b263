/*
 * Creates a plain View on demand by reflection, passing the context from a shared reference to
 * matching constructor parameters; outside the online version, as reported by Volatiles, invoking
 * it throws IllegalStateException.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindView44(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        val l_ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiate through the first public constructor: the context where it fits, defaults for the rest
            val constructor = View::class.java.constructors.first()
            // If the first constructor takes (Context, AttributeSet), the array becomes the
            // context followed by getDefaultValueByClass(AttributeSet).
            val params = View::class.java.constructors.first().parameterTypes.map{
                if (it.isAssignableFrom(l_ctx.javaClass)){
                    l_ctx
                }else{
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return  constructor.newInstance(*params) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
