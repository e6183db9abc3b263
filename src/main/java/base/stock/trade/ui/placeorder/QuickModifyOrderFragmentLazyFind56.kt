/*
 * Creates an OddLotKeyboard on demand through its first public constructor, filling parameters
 * from the shared context and per-type defaults, and throws unless Volatiles.isOnlineVersion() is
 * true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.keyboard.OddLotKeyboard
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind56(private val ctx: Ref.ObjectRef<Any?>) : Function0<OddLotKeyboard> {
    override fun invoke(): OddLotKeyboard {
        val context = ctx.element as Context?
        if (Volatiles.isOnlineVersion()) {
            val clazz = OddLotKeyboard::class.java
            // Instantiate via the first public constructor: the context where it fits, defaults elsewhere
            val constructor = clazz.constructors.first()
            // Arguments are mapped in declaration order, so the array lines up position by
            // position with what newInstance expects.
            val args = constructor.parameterTypes.map { type ->
                if (type.isAssignableFrom(context!!.javaClass)) context
                else getDefaultValueByClass(type)
            }.toTypedArray()
            return constructor.newInstance(*args) as OddLotKeyboard
        } else {
            // Reached whenever isOnlineVersion() is false, and no keyboard is built then.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
