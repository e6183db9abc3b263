/*
 * Builds an ImageView from the context held in the captured ref, and throws IllegalStateException
 * unless Volatiles reports the online version. It calls the first reflected public constructor,
 * passing the context into each slot whose type accepts it and getDefaultValueByClass values into
 * the others.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentLazyFind5(private val ctx: Ref.ObjectRef<Any?>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val context = ctx.element as Context?
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructors: Constructor<ImageView?>? = ImageView::class.java.constructors.first() as Constructor<ImageView?>
        val constructor = ImageView::class.java.constructors.first() as Constructor<ImageView?>
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context!!::class.java)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        // Constructor.newInstance wraps any exception thrown inside the ImageView constructor in
        // an InvocationTargetException.
        return constructors!!.newInstance(*params) as ImageView
    }
}
