/*
 * Supplies a new OptionDateChooser on each invoke by reflection, passing the held context to
 * compatible parameters, and throws unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.option.ui.widget.OptionDateChooser
import kotlin.jvm.internal.Ref

class OptionAnalysisFragmentLazyFind20(private val ctx: Ref.ObjectRef<Context>): Function0<OptionDateChooser> {
    override fun invoke(): OptionDateChooser {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // 用第一个构造方法反射创建, 能接收 context 的参数传 context, 其余参数取类型默认值
            val javaClass = OptionDateChooser::class.java
            val constructor = javaClass.constructors.first()
            val parameterTypes = javaClass.constructors.first().parameterTypes
            return constructor.newInstance(* Array(parameterTypes.size) { parameterTypes[it].let { type ->
                if (type.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    type.getDefaultValueByClass()
                }
            } }) as OptionDateChooser
        }else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
