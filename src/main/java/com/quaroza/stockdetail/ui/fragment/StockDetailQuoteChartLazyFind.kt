/*
 * Builds a StockDetailQuoteChart on first request and takes the Context from the ObjectRef only
 * when invoked, so the reference can be set after construction.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import kotlin.jvm.internal.Ref

/**
 * 通过反射调用StockDetailQuoteChart的第一个构造函数创建实例,
 * 与Context兼容的参数传入Context, 其余参数使用默认值。
 * 仅OnlineVersion可以调用
 */
internal class StockDetailQuoteChartLazyFind(private val ctx: Ref.ObjectRef<Context>) : () -> StockDetailQuoteChart {
    override fun invoke(): StockDetailQuoteChart {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion())
            // Calling it outside the online version throws instead of returning a chart.
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        else {
            val constructor = StockDetailQuoteChart::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    // The check is per parameter, so more than one parameter can receive the same
                    // context.
                    if (it.isAssignableFrom(context.javaClass)) context else it.defaultValueByClass
                }.toTypedArray()
            ) as StockDetailQuoteChart
        }
    }
}
