/*
 * Creates a TextView by reflection from the Context in a shared reference, guarded by
 * Volatiles.isOnlineVersion(), behind a nullable result type.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class TextViewQuickLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<TextView?> {

    /**
     * This never returns null: newInstance either yields a new TextView or throws, and the offline
     * branch throws too.
     */
    override fun invoke(): TextView? {
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return TextView::class.java.constructors.first().newInstance(*TextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as TextView?
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
