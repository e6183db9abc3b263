/*
 * Builds a TextView on demand through reflection, using the context the shared reference cell
 * holds at invoke time; the version check runs before any reflective call.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind8(private val ctx: Ref.ObjectRef<Context>) : Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        // Non-online versions stop here with IllegalStateException, so nothing is instantiated.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = TextView::class.java.constructors.first()
        val params = TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()
        // Errors thrown inside the view's constructor surface from newInstance wrapped in
        // InvocationTargetException.
        return constructor.newInstance(*params) as TextView
    }

}
