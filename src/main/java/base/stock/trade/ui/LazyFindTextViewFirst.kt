/*
 * Builds a TextView lazily through reflection from a context captured by reference, and refuses to
 * build one unless the online-version check passes.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Arity 0 together with Function0 lets an instance stand in wherever a no-argument function
 * returning a TextView is expected.
 */
class LazyFindTextViewFirst(private val ctx: Ref.ObjectRef<Context>) : Lambda<TextView>(0), Function0<TextView> {
    override operator fun invoke(): TextView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view via its first constructor: the context goes to context-typed parameters, defaults to the rest
            val constructor = TextView::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        // Any non-context parameter, such as the AttributeSet in a (Context,
                        // AttributeSet) constructor, gets whatever getDefaultValueByClass returns
                        // for that class.
                        getDefaultValueByClass(
                            it
                        )
                    }
                }.toTypedArray()
            ) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

    }
}
