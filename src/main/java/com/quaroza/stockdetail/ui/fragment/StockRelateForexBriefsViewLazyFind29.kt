/*
 * Defers creating a StockRelateForexBriefsView until invoked, then reflects over its public
 * constructors using the Context held in a shared reference cell, and works only while
 * Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockRelateForexBriefsView

import kotlin.jvm.internal.Ref

// 用第一个公开构造方法反射创建视图，能接收 Context 的参数传入 ctx，其余参数取默认值
@Suppress("UNCHECKED_CAST")
class StockDetailPortraitFragmentSpecialInlinedLazyFind29(private val ctx: Ref.ObjectRef<*>) : () -> StockRelateForexBriefsView {

    override fun invoke(): StockRelateForexBriefsView {
        val first = ctx.element as Context
        return (if (Volatiles.isOnlineVersion()) {
            // first() throws NoSuchElementException if the class exposes no public constructor.
            val constructor = StockRelateForexBriefsView::class.java.constructors.first()
            val paramsType = constructor.parameterTypes
            val paramsTypeInstances = paramsType.map {
                val clz = it
                when {
                    clz.isAssignableFrom(first::class.java) -> first
                    else -> clz.defaultValueByClass
                }
            }.toTypedArray()
            // Exceptions thrown inside the view's constructor arrive wrapped in
            // InvocationTargetException rather than as themselves.
            constructor.newInstance(*paramsTypeInstances) as StockRelateForexBriefsView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        })
    }
}
