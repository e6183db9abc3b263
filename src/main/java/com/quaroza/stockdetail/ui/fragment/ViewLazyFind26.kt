/*
 * Supplies a View lazily through a () -> View function; the Context is looked up in a shared
 * reference cell only when invoked, and creation is gated by Volatiles.isOnlineVersion().
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass

import kotlin.jvm.internal.Ref

// 用第一个公开构造方法反射创建视图，能接收 Context 的参数传入 ctx，其余参数取默认值
@Suppress("UNCHECKED_CAST")
class StockDetailPortraitFragmentSpecialInlinedLazyFind26(private val ctx: Ref.ObjectRef<*>) : () -> View {

    override fun invoke(): View {
        val first = ctx.element as Context
        return (if (Volatiles.isOnlineVersion()) {
            // Only this one constructor is tried, so every parameter that cannot take the Context
            // depends entirely on defaultValueByClass.
            val constructor = View::class.java.constructors.first()
            val paramsType = constructor.parameterTypes
            val paramsTypeInstances = paramsType.map {
                val clz = it
                when {
                    clz.isAssignableFrom(first::class.java) -> first
                    else -> clz.defaultValueByClass
                }
            }.toTypedArray()
            constructor.newInstance(*paramsTypeInstances) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        })
    }
}
