/*
 * Creates an AdjustNumEditText by reflection each time it is invoked as a zero-argument function.
 * The context comes from a shared Ref holder, and Volatiles.isOnlineVersion() must return true
 * before anything is built. Constructor arguments are filled from that context or from
 * getDefaultValueByClass.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class AdjustNumEditTextLazyFind32(private val ctx: Ref.ObjectRef<*>) : Lambda<AdjustNumEditText>(0), Function0<AdjustNumEditText> {
    override fun invoke(): AdjustNumEditText {
        try {
            // The holder is read at call time, not when this object is made, so whatever context
            // is stored there at invocation is used. A null or non-Context element makes this cast
            // throw.
            val c = ctx.element as Context
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
            return AdjustNumEditText::class.java.constructors.first().newInstance(
                    *(AdjustNumEditText::class.java.constructors.first().parameterTypes.map {
                        var aClass = it
                        if (aClass.isAssignableFrom(c.javaClass)) {
                            c
                        } else {
                            getDefaultValueByClass(aClass)
                        }
                    }.toTypedArray())) as AdjustNumEditText
        } catch (t: Throwable) {
            throw t
        }

    }
}
