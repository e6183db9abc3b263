/*
 * Creates a LinearLayout reflectively only when Volatiles.isOnlineVersion() is true, passing the
 * context read from the shared Ref to matching constructor parameters; otherwise it throws
 * IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

internal class LinearLayoutFinder(private val ctx: Ref.ObjectRef<Context?>): () -> LinearLayout {
    override fun invoke(): LinearLayout {
        val c = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Java returns public constructors in no fixed order, so which one first() picks is
            // not pinned down.
            val constructor = LinearLayout::class.java.constructors.first()
            val args = constructor.parameterTypes.map {
                if (it.isAssignableFrom(c!!::class.java)) {
                    c
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*args) as LinearLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
