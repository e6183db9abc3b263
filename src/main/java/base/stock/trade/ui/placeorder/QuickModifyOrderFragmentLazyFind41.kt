/*
 * Builds an AdjustNumEditText via its first listed public constructor, passing the Context from
 * the Ref wherever a parameter type accepts it, and returns the new instance.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind41(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        // Reading element here, not in the constructor, means the holder may be filled after this
        // object is made; a null or wrong type throws.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val findClass: Class<*> = AdjustNumEditText::class.java
        // Throws NoSuchElementException when the class has no public constructor.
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
            throw e
        }
        return find
    }
}
