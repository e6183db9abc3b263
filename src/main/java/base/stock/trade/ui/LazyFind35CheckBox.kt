/*
 * Builds a CheckBox reflectively each time it is invoked, using the Context stored in the element
 * of a shared Ref.ObjectRef.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.CheckBox
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind35CheckBox(private val ctx: Ref.ObjectRef<*>) : Function0<android.widget.CheckBox> {

    override fun invoke(): CheckBox {
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            // The cast runs first, so a null or non-Context element fails before this online
            // check.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = CheckBox::class.java.constructors.first()
        val params = CheckBox::class.java.constructors.first().parameterTypes.map {
            // Parameters the context cannot be assigned to are filled by getDefaultValueByClass.
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return const.newInstance(*params) as CheckBox
    }
}
