/*
 * Creates a RelativeLayout reflectively on each invoke from the Context in a shared Ref, guarded
 * by Volatiles.isOnlineVersion(), and returns it as Any?.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.RelativeLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind5(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val findClass: Class<*> = RelativeLayout::class.java
        // The chosen constructor is simply the first entry reflection reports for RelativeLayout,
        // so its parameter list decides which slots get the context.
        val constructor: Constructor<*> = findClass.constructors.first()
        var find: Any
        find = try {
            // Each constructor parameter gets the context if it fits, otherwise a default for its type
            constructor.newInstance(
                *constructor.parameterTypes
                    .map {
                        when {
                            // Example: for (Context, AttributeSet, int), the first slot gets the
                            // context and the other two get getDefaultValueByClass results.
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as RelativeLayout
        } catch (e: Throwable) {
            throw e
        }
        return find
    }
}
