/*
 * Builds a TextView when invoked, using reflection and a context taken from a shared reference,
 * and refuses with IllegalStateException unless Volatiles reports the online version.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindTextView47(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val l_ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiate through the first public constructor: the context where it fits, defaults for the rest
            val constructor = TextView::class.java.constructors.first()
            // Which constructor comes first depends on the order in which the runtime lists public
            // constructors, and that order is not guaranteed; with no public constructor, first()
            // throws NoSuchElementException.
            val params = TextView::class.java.constructors.first().parameterTypes.map{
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
