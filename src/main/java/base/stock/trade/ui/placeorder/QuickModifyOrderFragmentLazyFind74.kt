/*
 * Supplies an ImageView lazily by reflection; each invoke reads the current context from the
 * shared cell, passes the version guard, then builds a new instance, so repeated calls return
 * distinct views.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind74(private val ctx: Ref.ObjectRef<Context>) : Lambda<ImageView>(0), Function0<ImageView> {
    override fun invoke(): ImageView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = ImageView::class.java.constructors.first()
        val params = ImageView::class.java.constructors.first().parameterTypes.map {
            // Any parameter type the context's runtime class is assignable to, including Object,
            // receives the context.
            if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ImageView
    }

}
