/*
 * Creates a FrameLayout through reflection each time it is invoked and hands it back as a
 * ViewGroup, filling constructor arguments from the Context held in a shared Ref.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind35(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        // The guard runs after the Context cast, so a null or non-Context element fails before
        // this check.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val findClass: Class<*> = FrameLayout::class.java
        // Takes whichever public constructor the reflection array lists first; first() throws if
        // there are none.
        val constructor: Constructor<*> = findClass.constructors.first()
        var find: Any
        find = try {
            // Each constructor parameter gets the context if it fits, otherwise a default for its type
            constructor.newInstance(
                *constructor.parameterTypes
                    .map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as ViewGroup
        } catch (e: Throwable) {
            throw e
        }
        return find
    }
}
