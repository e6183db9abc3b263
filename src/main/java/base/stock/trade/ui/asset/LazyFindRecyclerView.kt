/*
 * Defers creation of a RecyclerView until invoke is called, reading the Context from the shared
 * reference at that moment, so the reference may be filled in after this object is built. Creation
 * is reflective and happens only when Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.asset

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindRecyclerView(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        // The cast accepts null, but a non-Context element fails here with ClassCastException.
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            RecyclerView::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *RecyclerView::class.java.constructors.first().parameterTypes.map {
                        if (it.isAssignableFrom(context!!.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()
                ) as RecyclerView
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
