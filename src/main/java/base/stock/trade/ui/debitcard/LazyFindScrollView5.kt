/*
 * Zero-argument factory that creates a ScrollView reflectively from the context held in a shared
 * reference, but only while Volatiles reports the online version; in any other state invocation
 * throws IllegalStateException.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.ScrollView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindScrollView5(private val ctx: Ref.ObjectRef<*>) : Lambda<ScrollView>(0), Function0<ScrollView> {
    override fun invoke(): ScrollView {
        val l_ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiate through the first public constructor: the context where it fits, defaults for the rest
            val constructor = ScrollView::class.java.constructors.first()
            // Each parameter whose type the context's class can be assigned to, such as Context
            // itself, gets the context; every other one is filled by getDefaultValueByClass.
            val params = ScrollView::class.java.constructors.first().parameterTypes.map{
                if (it.isAssignableFrom(l_ctx.javaClass)){
                    l_ctx
                }else{
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return  constructor.newInstance(*params) as ScrollView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
