/*
 * Lazily builds a CommonEmptyView through reflection. It takes the Context held in the shared Ref
 * and checks Volatiles.isOnlineVersion(). When that flag is true, it calls the first public
 * constructor with arguments filled by type; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.CommonEmptyView
import kotlin.jvm.internal.Ref

internal class CommonEmptyViewFactory(private val ctx: Ref.ObjectRef<out Any>): () -> CommonEmptyView {
    override fun invoke(): CommonEmptyView {
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            val objectGraph = CommonEmptyView::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = CommonEmptyView::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        // The check passes when the parameter type is a supertype of the context's
                        // runtime class: with an Activity as context, a parameter typed Context
                        // receives it.
                        context
                    } else {
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            return objectGraph.newInstance(*args) as CommonEmptyView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
