/*
 * Builds an AdjustNumEditText by reflection when Volatiles.isOnlineVersion() is true, feeding its
 * constructor the context held in the shared Ref; otherwise any call throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.jvm.internal.Ref

internal class AdjustNumEditTextFinder(private val ctx: Ref.ObjectRef<Context?>): () -> AdjustNumEditText {
    override fun invoke(): AdjustNumEditText {
        // The Ref is read on every call, so a context set after construction is used, and c!!
        // fails if it is still null.
        val c = ctx.element
        if (Volatiles.isOnlineVersion()) {
            val constructor = AdjustNumEditText::class.java.constructors.first()
            val args = constructor.parameterTypes.map {
                // Any parameter whose type is a supertype of the context's class, Object included,
                // receives the context; others take getDefaultValueByClass's value.
                if (it.isAssignableFrom(c!!::class.java)) {
                    c
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*args) as AdjustNumEditText
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
