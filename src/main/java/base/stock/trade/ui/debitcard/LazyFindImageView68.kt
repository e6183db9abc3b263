/*
 * Supplies an ImageView on demand as a zero-argument function, reading the context from the shared
 * reference only when invoked, and throws IllegalStateException unless Volatiles.isOnlineVersion()
 * returns true.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
class LazyFindImageView68(private val ctx: Ref.ObjectRef<*>) : Lambda<ImageView>(0), kotlin.jvm.functions.Function0<ImageView> {
    override fun invoke(): ImageView {
        // A null element passes this cast, but any non-Context element throws ClassCastException.
        val context = ctx.element as Context?
if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind") else Unit
        val constructor = ImageView::class.java.constructors.first()
        // A null context fails at the !! only once a parameter is checked.
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        return constructor.newInstance(*params) as ImageView
    }
}
