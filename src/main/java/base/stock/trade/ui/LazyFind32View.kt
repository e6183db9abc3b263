/*
 * Produces a View on demand through reflection, with the Context read from the shared
 * Ref.ObjectRef element at call time rather than at construction.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind32View(private val ctx: Ref.ObjectRef<*>) : Function0<android.view.View> {

    override fun invoke(): View {
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            // Fails with IllegalStateException whenever Volatiles.isOnlineVersion() is false.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = android.view.View::class.java.constructors.first()
        val params = android.view.View::class.java.constructors.first().parameterTypes.map {
            // Parameter types are matched against the context's runtime class, so a Context slot
            // accepts any Context subclass.
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return const.newInstance(*params) as android.view.View
    }
}
