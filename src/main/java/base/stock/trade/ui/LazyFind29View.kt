/*
 * Creates a plain View by reflection on each invoke, reading the Context from the element of the
 * Ref.ObjectRef it was built with.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind29View(private val ctx: Ref.ObjectRef<*>) : Function0<android.view.View> {

    override fun invoke(): View {
        // Throws if the element is null or not a Context.
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = android.view.View::class.java.constructors.first()
        val params = android.view.View::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        // Exceptions thrown inside the constructor come out wrapped in InvocationTargetException.
        return const.newInstance(*params) as android.view.View
    }
}
