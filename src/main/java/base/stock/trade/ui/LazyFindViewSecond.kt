/*
 * Lazily yields a View built by reflection from a context held by reference, and throws instead of
 * building when the online-version flag is off.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Extending Lambda with arity 0 and implementing Function0 lets this object be called as a
 * no-argument View factory.
 */
class LazyFindViewSecond(private val ctx: Ref.ObjectRef<Context>) : Lambda<View>(0), Function0<View> {
    override operator fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view via its first constructor: the context goes to context-typed parameters, defaults to the rest
            val constructor = View::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        // Parameters that do not accept the context are filled by
                        // getDefaultValueByClass, which is looked up by the parameter's class.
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
