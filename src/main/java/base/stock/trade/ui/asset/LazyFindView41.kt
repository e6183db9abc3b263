/*
 * Lazily produces a View: each invoke checks Volatiles.isOnlineVersion(), then builds a fresh
 * instance whose constructor arguments are the Context from the reference or per-type defaults.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindView41(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        // The reference is read on every call, so a Context set or replaced after this object is
        // created is the one used.
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            View::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *View::class.java.constructors.first().parameterTypes.map {
                        if (it.isAssignableFrom(context!!.javaClass)) {
                            context
                        } else {
                            // Primitive parameter types such as int also take this branch;
                            // newInstance throws IllegalArgumentException if the value returned
                            // for one is null or of the wrong kind.
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()
                ) as View
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
