/*
 * Creates a Boolean on demand by reflection from the Context held in a shared reference, but only
 * while Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class BooleanLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<Boolean> {

    override fun invoke(): Boolean {
        // The reference is read on each call, so its current element is used; a null or
        // non-Context element fails this cast.
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return Boolean::class.javaObjectType.constructors.first().newInstance(*Boolean::class.javaObjectType.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as Boolean
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
