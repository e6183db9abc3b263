/*
 * Constructs an AdjustNumEditText lazily through reflection, mapping each constructor parameter to
 * either the Context pulled from the shared Ref or a per-type default.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind47(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        val context = ctx.element as Context
        // Because this check follows the cast, a bad holder value surfaces as a cast error even
        // when this guard would also fail.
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
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as AdjustNumEditText
        } catch (e: Throwable) {
            // Any failure from newInstance, such as an InvocationTargetException wrapping the
            // constructor's own error, propagates to the caller as is.
            throw e
        }
        return find
    }
}
