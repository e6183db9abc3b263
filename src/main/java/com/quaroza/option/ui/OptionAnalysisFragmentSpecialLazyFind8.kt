/*
 * Builds a Chart by reflection for lazyFind. It casts the captured Ref's element to a Context, and
 * throws unless Volatiles reports the online version. It then calls the first public constructor,
 * passing that Context to each parameter that accepts it and a per-type default to every other
 * parameter.
 */
package com.quaroza.option.ui

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

//用于lazyFind时反射new一个对象。
class OptionAnalysisFragmentSpecialInlinedLazyFind8(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val tContext = ctx.element as android.content.Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val tConstructor = com.quaroza.chart.Chart::class.java.getConstructors().first()
        val tParameterTypes = tConstructor.getParameterTypes()
        val tArgs = tParameterTypes.map {
            //假如类型类似于Context,就使用ctx;否则尝试使用默认值.
            if(it.isAssignableFrom(tContext.javaClass)) tContext else it.getDefaultValueByClass()
        }.toTypedArray()
        return tConstructor.newInstance(*tArgs) as com.quaroza.chart.Chart
    }
}
