/*
 * Builds a CheckBox on demand by reflection, using whatever Context the shared Ref cell holds at
 * call time. Because it implements Function0, it can be passed wherever a no-argument factory is
 * expected.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.CheckBox
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyFind44(private val ctx: Ref.ObjectRef<*>) : kotlin.jvm.functions.Function0<android.widget.CheckBox> {
    // Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
    override fun invoke(): android.widget.CheckBox {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) { throw IllegalStateException("当前状态不应该调用lazyFind") }
        val con = CheckBox::class.java.constructors.first()
        val pts = CheckBox::class.java.constructors.first().parameterTypes
        val params = pts.map {
            // A parameter gets the context when its type is the context's class or any supertype
            // of it. For a (Context, AttributeSet) constructor, the second slot gets
            // getDefaultValueByClass(AttributeSet).
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }
        return con.newInstance(*params.toTypedArray()) as CheckBox
    }
}
