/*
 * Creates a TextView on demand. It takes the Context out of the shared Ref holder and, only while
 * Volatiles.isOnlineVersion() is true, calls the first public constructor through reflection with
 * arguments picked per parameter type. Otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

internal class TextViewFactory(private val ctx: Ref.ObjectRef<out Any>): () -> TextView {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            val objectGraph = TextView::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = TextView::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        // For a (Context, AttributeSet) constructor, this slot receives whatever
                        // getDefaultValueByClass returns for AttributeSet.
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            return objectGraph.newInstance(*args) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
