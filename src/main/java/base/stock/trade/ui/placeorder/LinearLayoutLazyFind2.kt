/*
 * Supplies a LinearLayout through a zero-argument invoke, built by reflection from the context
 * held in a Ref. Each call reads the holder and rejects the call unless
 * Volatiles.isOnlineVersion() is true. Every successful call returns a new instance, so nothing is
 * cached here.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LinearLayoutLazyFind2(private val ctx: Ref.ObjectRef<*>) : Lambda<LinearLayout>(0), Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        try {
            val c = ctx.element as Context
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
            return LinearLayout::class.java.constructors.first().newInstance(
                    *(LinearLayout::class.java.constructors.first().parameterTypes.map {
                        var aClass = it
                        // A parameter typed as Context, as a supertype such as Object, or as c's
                        // own class can take c. Any narrower type goes to the default lookup
                        // instead.
                        if (aClass.isAssignableFrom(c.javaClass)) {
                            c
                        } else {
                            getDefaultValueByClass(aClass)
                        }
                    }.toTypedArray())) as LinearLayout
        } catch (t: Throwable) {
            throw t
        }

    }
}
