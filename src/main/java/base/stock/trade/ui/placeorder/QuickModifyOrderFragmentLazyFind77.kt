/*
 * Lazily creates an ImageView by reflection from the context held in a shared reference cell,
 * throwing IllegalStateException first when Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind77(private val ctx: Ref.ObjectRef<Context>) : Lambda<ImageView>(0), Function0<ImageView> {
    override fun invoke(): ImageView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = ImageView::class.java.constructors.first()
        // Parameter types map one to one onto arguments, so the argument count always matches the
        // constructor's arity.
        val params = ImageView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ImageView
    }

}
