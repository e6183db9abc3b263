/*
 * Lazily creates a BaseCapitalView through reflection when invoked as a no-argument function. It
 * reads the Context from the shared Ref holder. While Volatiles.isOnlineVersion() is true, it
 * calls the first public constructor with arguments matched to each parameter type; otherwise it
 * throws.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.BaseCapitalView
import kotlin.jvm.internal.Ref

internal class BaseCapitalViewFactory(private val ctx: Ref.ObjectRef<out Any>): () -> BaseCapitalView {
    override fun invoke(): BaseCapitalView {
        // The holder's element must already be a Context, or this cast fails with
        // ClassCastException before the version check runs.
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            val objectGraph = BaseCapitalView::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = BaseCapitalView::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            return objectGraph.newInstance(*args) as BaseCapitalView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
