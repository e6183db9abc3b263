/*
 * Creates a TextView on demand by reflection from the Context in a shared reference, guarded by
 * Volatiles.isOnlineVersion().
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class TextViewLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<TextView> {

    override fun invoke(): TextView {
        // Any constructor parameter whose type accepts this object receives it, and the rest get
        // getDefaultValueByClass values.
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return TextView::class.java.constructors.first().newInstance(*TextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as TextView
        } else {
            // When offline, no view is built and the caller gets this exception.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
