/*
 * Creates a plain View on demand by reflection, using the context from a shared reference, and
 * throws IllegalStateException when the online-version check fails.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindViewFirst(private val ctx: Ref.ObjectRef<Context>) : Lambda<View>(0), Function0<View> {
    override operator fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view via its first constructor: the context goes to context-typed parameters, defaults to the rest
            val constructor = View::class.java.constructors.first()
            // newInstance wraps any exception thrown by the constructor in an
            // InvocationTargetException; the result is cast back to View.
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    // For a constructor taking only a Context, this yields an argument array that
                    // holds just the context.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(
                            it
                        )
                    }
                }.toTypedArray()
            ) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

    }
}
