/*
 * Lazily supplies an ImageButton as a () -> ImageButton function, building it by reflection from
 * the Context held in a Kotlin Ref. Each invoke creates a new instance, but only while
 * Volatiles.isOnlineVersion() is true; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.ImageButton

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class OrderPreviewLiteImageButtonFinder(private val ctx: Ref.ObjectRef<*>) : () -> ImageButton {
    override fun invoke(): ImageButton {
        // The Ref is read at call time, so it must already hold a Context by then; any other value
        // fails this cast with ClassCastException.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = ImageButton::class.java.constructors.first()
            val params = ImageButton::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.let {
                it.toTypedArray()
            }

            return constructor.newInstance(*params) as ImageButton
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
