/*
 * Builds an ImageView lazily as a no-argument function whose Context comes from a shared reference
 * cell; outside the online-version state it throws instead of building.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.defaultValueByClass

import kotlin.jvm.internal.Ref

// 用第一个公开构造方法反射创建视图，能接收 Context 的参数传入 ctx，其余参数取默认值
@Suppress("UNCHECKED_CAST")
class StockDetailPortraitFragmentSpecialInlinedLazyFind23(private val ctx: Ref.ObjectRef<*>) : () -> ImageView {

    override fun invoke(): ImageView {
        // The cell is read on each call, so a Context stored after construction is the one used; a
        // null or non-Context element fails here, even before the version check.
        val first = ctx.element as Context
        return (if (Volatiles.isOnlineVersion()) {
            val constructor = ImageView::class.java.constructors.first()
            val paramsType = constructor.parameterTypes
            val paramsTypeInstances = paramsType.map {
                val clz = it
                when {
                    clz.isAssignableFrom(first::class.java) -> first
                    else -> clz.defaultValueByClass
                }
            }.toTypedArray()
            constructor.newInstance(*paramsTypeInstances) as ImageView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        })
    }
}
