package com.quaroza.option.ui

import android.content.Context
import android.widget.ScrollView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind53(private val ctx: Ref.ObjectRef<*>) : Lambda<ScrollView>(0), Function0<ScrollView> {
    override fun invoke(): ScrollView {
        val context = ctx.element as Context
        // With isOnlineVersion false, every call throws IllegalStateException and no view is
        // built; the context has already been cast by then.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return ScrollView::class.java.constructors.first().newInstance(*ScrollView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // For a (Context, AttributeSet) constructor, only the AttributeSet slot lands
                // here.
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as ScrollView
    }
}
