/*
 * Creates a TextView on demand, reading the context from the shared reference when invoked and
 * refusing with IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
class LazyFindTextView(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), kotlin.jvm.functions.Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element as Context?
if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind") else Unit
        val constructor = TextView::class.java.constructors.first()
        // A parameter typed Context accepts any subclass, such as an Activity, so it gets the
        // context, while every other type gets getDefaultValueByClass().
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        return constructor.newInstance(*params) as TextView
    }
}
