/*
 * Returns a fresh AdjustNumEditText per call, made reflectively with the Ref's Context, but only
 * when Volatiles.isOnlineVersion() is true; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

/**
 * Holds only the Ref, so several callers sharing one holder see whatever Context it contains at
 * call time.
 */
class QuickModifyOrderFragmentLazyFind44(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val findClass: Class<*> = AdjustNumEditText::class.java
        val constructor: Constructor<*> = findClass.constructors.first()
        var find: Any
        find = try {
            // Each constructor parameter gets the context if it fits, otherwise a default for its type
            constructor.newInstance(
                *constructor.parameterTypes
                    .map {
                        when {
                            // The test asks whether the parameter type accepts the context's
                            // class: a Context-typed or wider parameter matches, while primitive
                            // or unrelated types fall to getDefaultValueByClass.
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as AdjustNumEditText
        } catch (e: Throwable) {
            throw e
        }
        return find
    }
}
