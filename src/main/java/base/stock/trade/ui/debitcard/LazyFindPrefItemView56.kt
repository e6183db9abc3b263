/*
 * Supplies a PrefItemView on demand as a zero-argument function: when Volatiles reports the online
 * version, it builds one by reflection from a shared context reference; otherwise calling it
 * throws IllegalStateException.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.PrefItemView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindPrefItemView56(private val ctx: Ref.ObjectRef<*>) : Lambda<PrefItemView>(0), Function0<PrefItemView> {
    override fun invoke(): PrefItemView {
        // The context is read from the shared reference on each call, so it uses whatever element
        // holds then; a non-Context value fails the cast.
        val l_ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiate through the first public constructor: the context where it fits, defaults for the rest
            val constructor = PrefItemView::class.java.constructors.first()
            val params = PrefItemView::class.java.constructors.first().parameterTypes.map{
                if (it.isAssignableFrom(l_ctx.javaClass)){
                    l_ctx
                }else{
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return  constructor.newInstance(*params) as PrefItemView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
