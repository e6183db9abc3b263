/*
 * Produces a new TextView each time it is invoked, using the context held in the shared ref at
 * call time; the call throws IllegalStateException unless Volatiles.isOnlineVersion() is true, and
 * nothing is cached between calls.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind20(private val contextRef: Ref.ObjectRef<*>) : Function0<TextView> {
    private val ctx: Any?
        get() = contextRef.element

    override operator fun invoke(): TextView {
        val context = ctx as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return TextView::class.java.constructors
                .first()
                .run {
                    // A parameter receives the context when its type accepts the context's runtime
                    // class; for a (Context, AttributeSet) constructor, the first slot gets the
                    // context and the second gets whatever getDefaultValueByClass returns for
                    // AttributeSet.
                    newInstance(*parameterTypes.map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as TextView
    }
}
