/*
 * Builds a new View by reflection on each invocation of this zero-argument function, reading its
 * context from a Ref holder. The call fails unless Volatiles.isOnlineVersion() returns true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ViewLazyFind23(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        try {
            val c = ctx.element as Context
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
            return View::class.java.constructors.first().newInstance(
                    *(View::class.java.constructors.first().parameterTypes.map {
                        var aClass = it
                        if (aClass.isAssignableFrom(c.javaClass)) {
                            c
                        } else {
                            getDefaultValueByClass(aClass)
                        }
                    }.toTypedArray())) as View
        } catch (t: Throwable) {
            // Rethrowing leaves every failure unchanged. An exception raised inside the View
            // constructor itself therefore arrives wrapped in InvocationTargetException.
            throw t
        }

    }
}
