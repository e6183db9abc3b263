/*
 * Supplies a fresh CheckBox on each call, built by reflection from the Context in a shared
 * reference when Volatiles.isOnlineVersion() holds.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.CheckBox
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class CheckBoxLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<CheckBox> {

    override fun invoke(): CheckBox {
        // The cast throws on a null or non-Context element.
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return CheckBox::class.java.constructors.first().newInstance(*CheckBox::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as CheckBox
        } else {
            // In any other state the call throws instead of returning a CheckBox.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
