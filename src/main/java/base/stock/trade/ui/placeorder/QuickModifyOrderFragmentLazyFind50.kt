/*
 * Supplies an AdjustNumEditText on demand, building a fresh one by reflection each time invoke
 * runs while Volatiles.isOnlineVersion() is true, and throwing otherwise.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind50(private val ctx: Ref.ObjectRef<Any?>) : Function0<AdjustNumEditText> {
    override fun invoke(): AdjustNumEditText {
        // The context is read from the shared ref at call time rather than at construction, so
        // element must be set before invoke, and a non-null value that is not a Context fails this
        // cast.
        val context = ctx.element as Context?
        if (Volatiles.isOnlineVersion()) {
            val clazz = AdjustNumEditText::class.java
            // Instantiate via the first public constructor: the context where it fits, defaults elsewhere
            val constructor = clazz.constructors.first()
            val args = constructor.parameterTypes.map { type ->
                if (type.isAssignableFrom(context!!.javaClass)) context
                else getDefaultValueByClass(type)
            }.toTypedArray()
            return constructor.newInstance(*args) as AdjustNumEditText
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
