/*
 * Creates a plain View lazily through reflection. The context comes from the Ref cell at invoke
 * time, so a value stored there later is still seen.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyFind5(private val ctx: Ref.ObjectRef<*>) : kotlin.jvm.functions.Function0<android.view.View> {
    // Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
    override fun invoke(): android.view.View {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) { throw IllegalStateException("当前状态不应该调用lazyFind") }
        // Class.getConstructors returns only public constructors, in an order the Java API does
        // not fix. first() takes whichever comes first and throws if the list is empty.
        val con = View::class.java.constructors.first()
        val pts = View::class.java.constructors.first().parameterTypes
        val params = pts.map {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }
        return con.newInstance(*params.toTypedArray()) as View
    }
}
