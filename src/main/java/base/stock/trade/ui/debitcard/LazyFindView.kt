package base.stock.trade.ui.debitcard

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
class LazyFindView(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), kotlin.jvm.functions.Function0<android.view.View> {
    override fun invoke(): View {
        // A non-Context element fails here with ClassCastException, before the online-version
        // check runs.
        val context = ctx.element as Context?
if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind") else Unit
        val constructor = View::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        // Exceptions thrown by the constructor itself arrive wrapped in InvocationTargetException.
        return constructor.newInstance(*params) as View
    }
}
