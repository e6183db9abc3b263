package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.option.ui.widget.OptionDetailIVHistoryView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind50(private val ctx: Ref.ObjectRef<*>) : Lambda<OptionDetailIVHistoryView>(0), Function0<OptionDetailIVHistoryView> {
    override fun invoke(): OptionDetailIVHistoryView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Both first() calls must yield the same constructor, since one supplies the parameter
        // types and the other receives the arguments.
        return OptionDetailIVHistoryView::class.java.constructors.first().newInstance(*OptionDetailIVHistoryView::class.java.constructors.first().parameterTypes.map {
            // A parameter typed Object also matches, so it gets the context, not a default.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as OptionDetailIVHistoryView
    }
}
