/*
 * Function object that, on each call, creates a new TextView by reflection from the context in a
 * shared reference when Volatiles reports the online version, and throws IllegalStateException in
 * every other state.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindTextView53(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val l_ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiate through the first public constructor: the context where it fits, defaults for the rest
            val constructor = TextView::class.java.constructors.first()
            val params = TextView::class.java.constructors.first().parameterTypes.map{
                // Assignability lets any supertype of the context's class, for instance Context or
                // Object, take the context itself.
                if (it.isAssignableFrom(l_ctx.javaClass)){
                    l_ctx
                }else{
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return  constructor.newInstance(*params) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
