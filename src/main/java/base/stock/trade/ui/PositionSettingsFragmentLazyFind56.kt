/*
 * Supplies a plain View on demand through reflection, with the Context taken from a shared Ref
 * cell and the call allowed only when isOnlineVersion() is true.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyFind56(private val ctx: Ref.ObjectRef<*>) : kotlin.jvm.functions.Function0<android.view.View> {
    // Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
    override fun invoke(): android.view.View {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) { throw IllegalStateException("当前状态不应该调用lazyFind") }
        val con = View::class.java.constructors.first()
        val pts = View::class.java.constructors.first().parameterTypes
        // For a (Context, AttributeSet, int, int) constructor, only the first slot takes the
        // context. The other three come from getDefaultValueByClass for AttributeSet and int.
        val params = pts.map {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }
        return con.newInstance(*params.toTypedArray()) as View
    }
}
