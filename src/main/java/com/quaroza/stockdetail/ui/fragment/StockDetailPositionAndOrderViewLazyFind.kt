/*
 * Creates an AbStockDetailPositionAndOrderView on demand, reading the Context from the shared
 * ObjectRef at call time, so the holder may be filled after this object is built.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import kotlin.jvm.internal.Ref

/**
 * 通过反射调用AbStockDetailPositionAndOrderView的第一个构造函数创建实例,
 * 仅OnlineVersion可以调用
 */
internal class StockDetailPositionAndOrderViewLazyFind(private val ctx: Ref.ObjectRef<Context>) : () -> AbStockDetailPositionAndOrderView {
    override fun invoke(): AbStockDetailPositionAndOrderView {
        val context = ctx.element
        // Calling it outside the online version is an error and throws at once.
        if (!Volatiles.isOnlineVersion())
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        else {
            val constructor = AbStockDetailPositionAndOrderView::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    // A parameter that accepts the context gets it; any other gets the value
                    // defaultValueByClass returns for its type.
                    if (it.isAssignableFrom(context.javaClass)) context else it.defaultValueByClass
                }.toTypedArray()
            ) as AbStockDetailPositionAndOrderView
        }
    }

}
