/*
 * Builds an AnalystRecommendationsView by reflection when invoked. It reads the context from the
 * shared reference, throws unless Volatiles.isOnlineVersion() holds, then calls the first public
 * constructor with arguments it fills in.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.AnalystRecommendationsView
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class AnalystRecommendationsViewFactory(private val ctx: Ref.ObjectRef<Any?>) : ()-> AnalystRecommendationsView {
    override fun invoke(): AnalystRecommendationsView {
        val ctx = ctx.element as Context
        when {
            !Volatiles.isOnlineVersion() -> throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val java = AnalystRecommendationsView::class.java
        val constructor =  java.constructors!!.first()
        val parameters =  constructor.parameterTypes.map {
            when {
                // Each parameter whose type accepts the context's runtime class, such as Context,
                // receives ctx, and every other parameter gets getDefaultValueByClass for its
                // type.
                it.isAssignableFrom(ctx.javaClass) -> ctx
                else ->getDefaultValueByClass(it)
            }
        }
        return constructor.newInstance(*parameters.toTypedArray()) as AnalystRecommendationsView

    }
}
