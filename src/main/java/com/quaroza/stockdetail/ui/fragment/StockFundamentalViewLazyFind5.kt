/*
 * Acts as a deferred factory for StockFundamentalView: the caller keeps the function and invokes
 * it later, at which point the shared cell is read and reflection builds the view.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockFundamentalView

import kotlin.jvm.internal.Ref

// 用第一个公开构造方法反射创建视图，能接收 Context 的参数传入 ctx，其余参数取默认值
@Suppress("UNCHECKED_CAST")
class StockDetailPortraitFragmentSpecialInlinedLazyFind5(private val ctx: Ref.ObjectRef<*>) : () -> StockFundamentalView {

    override fun invoke(): StockFundamentalView {
        val first = ctx.element as Context
        return (if (Volatiles.isOnlineVersion()) {
            val constructor = StockFundamentalView::class.java.constructors.first()
            val paramsType = constructor.parameterTypes
            val paramsTypeInstances = paramsType.map {
                val clz = it
                when {
                    // Matching is by supertype of the Context's runtime class, so a parameter
                    // typed as Context or any type it extends takes ctx; for (Context,
                    // AttributeSet, Int) the array becomes [ctx, default, default].
                    clz.isAssignableFrom(first::class.java) -> first
                    else -> clz.defaultValueByClass
                }
            }.toTypedArray()
            constructor.newInstance(*paramsTypeInstances) as StockFundamentalView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        })
    }
}
