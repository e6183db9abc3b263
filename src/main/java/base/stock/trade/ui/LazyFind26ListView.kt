/*
 * Builds a ListView by reflection when invoked, taking the Context from the element of a shared
 * Ref.ObjectRef, which must hold a Context by then.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ListView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind26ListView(private val ctx: Ref.ObjectRef<*>) : Function0<android.widget.ListView> {

    override fun invoke(): ListView {
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            // Construction is allowed only while Volatiles.isOnlineVersion() returns true.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = ListView::class.java.constructors.first()
        val params = ListView::class.java.constructors.first().parameterTypes.map {
            // A Context parameter matches and receives the context, while an AttributeSet
            // parameter gets the value from getDefaultValueByClass.
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return const.newInstance(*params) as ListView
    }
}
