/*
 * Creates a plain View on demand from the Context stored in the reference, using reflection to
 * fill the first constructor's arguments.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindView29(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            // newInstance wraps any exception thrown by the View constructor in
            // InvocationTargetException, which propagates out of invoke.
            View::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *View::class.java.constructors.first().parameterTypes.map {
                        if (it.isAssignableFrom(context!!.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()
                ) as View
            }
        } else {
            // Any call made while Volatiles.isOnlineVersion() is false ends here, so callers must
            // check that state or be ready to catch IllegalStateException.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
