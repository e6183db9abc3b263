/*
 * Produces a plain View on demand, taking its Context from a shared reference cell at call time;
 * calling it when the online-version check fails raises IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass

import kotlin.jvm.internal.Ref

// 用第一个公开构造方法反射创建视图，能接收 Context 的参数传入 ctx，其余参数取默认值
@Suppress("UNCHECKED_CAST")
class StockDetailPortraitFragmentSpecialInlinedLazyFind20(private val ctx: Ref.ObjectRef<*>) : () -> View {

    override fun invoke(): View {
        val first = ctx.element as Context
        return (if (Volatiles.isOnlineVersion()) {
            val constructor = View::class.java.constructors.first()
            val paramsType = constructor.parameterTypes
            // Arguments are built in parameter order so the array lines up with the signature
            // newInstance expects; a count or type mismatch would fail with
            // IllegalArgumentException there.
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
