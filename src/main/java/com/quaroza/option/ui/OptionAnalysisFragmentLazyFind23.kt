/*
 * Creates a HorizontalLegendView each time invoke runs, using the first public constructor that
 * reflection reports, and throws IllegalStateException instead when Volatiles.isOnlineVersion()
 * returns false.
 */
package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.chart.legend.HorizontalLegendView
import kotlin.jvm.internal.Ref

class OptionAnalysisFragmentLazyFind23(private val ctx: Ref.ObjectRef<Context>): Function0<HorizontalLegendView> {
    override fun invoke(): HorizontalLegendView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // 用第一个构造方法反射创建, 能接收 context 的参数传 context, 其余参数取类型默认值
            val javaClass = HorizontalLegendView::class.java
            val constructor = javaClass.constructors.first()
            val parameterTypes = javaClass.constructors.first().parameterTypes
            // One argument is built for each constructor parameter, in order, so the array length
            // always matches the parameter count; a type mismatch in any slot would make
            // newInstance throw.
            return constructor.newInstance(* Array(parameterTypes.size) { parameterTypes[it].let { type ->
                if (type.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    type.getDefaultValueByClass()
                }
            } }) as HorizontalLegendView
        }else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
