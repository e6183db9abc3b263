/*
 * Returns a newly constructed TextView from invoke when Volatiles.isOnlineVersion() is true,
 * choosing constructor arguments by type from the context held in ctx; otherwise it throws.
 */
package com.quaroza.option.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.internal.Ref

class OptionAnalysisFragmentLazyFind26(private val ctx: Ref.ObjectRef<Context>): Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // 用第一个构造方法反射创建, 能接收 context 的参数传 context, 其余参数取类型默认值
            val javaClass = TextView::class.java
            val constructor = javaClass.constructors.first()
            val parameterTypes = javaClass.constructors.first().parameterTypes
            return constructor.newInstance(* Array(parameterTypes.size) { parameterTypes[it].let { type ->
                if (type.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    type.getDefaultValueByClass()
                }
            } }) as TextView
        }else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
