/*
 * Builds a ValuationAnalysisView by reflection when invoked, and throws unless
 * Volatiles.isOnlineVersion() holds. It calls the first public constructor.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.community.ui.ValuationAnalysisView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class ValuationAnalysisViewFactory( private val ctx: Ref.ObjectRef<Any?>) : ()-> ValuationAnalysisView {
    override fun invoke(): ValuationAnalysisView {
        // The context is read from the reference on each call, so it may be assigned after this
        // factory is created. A null or non-Context value makes the cast throw.
        val ctx = ctx.element as Context
        when {
            !Volatiles.isOnlineVersion() -> throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val java = ValuationAnalysisView::class.java
        val constructor =  java.constructors!!.first()
        val parameters =  constructor.parameterTypes.map {
            when {
                it.isAssignableFrom(ctx.javaClass) -> ctx
                else ->getDefaultValueByClass(it)
            }
        }
        return constructor.newInstance(*parameters.toTypedArray()) as ValuationAnalysisView

    }

}
