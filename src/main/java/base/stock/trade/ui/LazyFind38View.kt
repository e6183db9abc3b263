/*
 * Instantiates a View by reflection when called, reading the Context from the shared Ref.ObjectRef
 * element, which the caller sets beforehand.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind38View(private val ctx: Ref.ObjectRef<*>) : Function0<android.view.View> {

    override fun invoke(): View {
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            // Thrown whenever Volatiles.isOnlineVersion() returns false, so no View is created
            // then.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = android.view.View::class.java.constructors.first()
        val params = android.view.View::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return const.newInstance(*params) as android.view.View
    }
}
