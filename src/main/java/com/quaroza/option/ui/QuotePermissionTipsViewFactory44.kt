/*
 * Creates a QuotePermissionTipsView reflectively from the Context in the shared Ref when
 * Volatiles.isOnlineVersion() is true, and throws IllegalStateException in any other state.
 */
package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import kotlin.jvm.internal.Ref

class QuotePermissionTipsViewFactory44(private val ctx: Ref.ObjectRef<*>) : () -> QuotePermissionTipsView {

    override fun invoke(): QuotePermissionTipsView {
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            // first() throws if the class exposes no public constructor; when there are several,
            // the pick follows the order reflection returns them in, not their parameter count.
            val constructor = QuotePermissionTipsView::class.java.constructors.first()
            // Pass the context where a parameter accepts it, a type default otherwise
            val param = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            constructor.newInstance(*param) as QuotePermissionTipsView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
