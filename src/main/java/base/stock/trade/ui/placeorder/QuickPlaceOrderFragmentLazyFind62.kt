/*
 * Constructs a TextView reflectively whenever invoked, using the first public constructor and
 * filling parameters from the captured context or type defaults.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentLazyFind62(private val ctx: Ref.ObjectRef<*>): Function0<TextView> {

    override fun invoke(): TextView {
        // Because of this cast, a non-Context element throws ClassCastException before the version
        // check.
        val context = ctx.element as Context
        // IllegalStateException is thrown on every call made while Volatiles.isOnlineVersion()
        // returns false.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val clazz: Class<TextView> = TextView::class.java
        val constructor: Constructor<*> = clazz.constructors.first()
        val paramTypes = TextView::class.java.constructors.first().parameterTypes
        // Pass the context where the parameter accepts it, a default value for every other parameter
        val args = paramTypes.map {
            // Only parameters whose type can hold the context's runtime class get the context; the
            // rest get whatever getDefaultValueByClass returns for their type.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()
        return constructor.newInstance(*args) as TextView
    }
}
