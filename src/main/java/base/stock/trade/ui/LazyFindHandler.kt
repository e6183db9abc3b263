/*
 * Builds a Handler by reflection when it is asked for one. Any constructor parameter that the
 * context from the ObjectRef fits receives that context, and every other parameter receives a
 * default for its type. When Volatiles.isOnlineVersion() is false, it throws IllegalStateException
 * instead.
 */
package base.stock.trade.ui

import android.content.Context
import android.os.Handler
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindHandler(
        private val ctx: Ref.ObjectRef<*>) : Function0<Handler> {

    override fun invoke(): Handler {
        // A null or non-Context element fails this cast before the version check runs.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the instance through its first public constructor, passing the context where it fits
            return Handler::class.java.constructors.first().let { method ->
                val params = method.parameterTypes.map {
                    when {
                        // The check uses the context's runtime class, so a Looper or Callback
                        // parameter never matches and receives whatever getDefaultValueByClass
                        // returns for that type.
                        it.isAssignableFrom(context.javaClass) -> context
                        else -> it.getDefaultValueByClass()
                    }
                }.toTypedArray()
                // If the constructor itself throws, newInstance wraps that exception in an
                // InvocationTargetException.
                method.newInstance(*params)
                as Handler
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
