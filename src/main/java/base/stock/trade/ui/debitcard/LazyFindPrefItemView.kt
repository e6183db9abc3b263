/*
 * Produces a PrefItemView on demand, throwing IllegalStateException unless
 * Volatiles.isOnlineVersion() is true, otherwise invoking a public constructor reflectively.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.PrefItemView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
class LazyFindPrefItemView(private val ctx: Ref.ObjectRef<*>) : Lambda<PrefItemView>(0), kotlin.jvm.functions.Function0<PrefItemView> {
    override fun invoke(): PrefItemView {
        val context = ctx.element as Context?
if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind") else Unit
        // Which constructor is first depends on the order reflection returns them in, and its
        // parameter list decides what is passed.
        val constructor = PrefItemView::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        // An exception thrown inside the constructor arrives wrapped in InvocationTargetException.
        return constructor.newInstance(*params) as PrefItemView
    }
}
