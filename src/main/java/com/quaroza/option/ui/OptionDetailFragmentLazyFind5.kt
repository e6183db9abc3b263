package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind5(private val ctx: Ref.ObjectRef<*>) : Lambda<AbStockDetailPositionAndOrderView>(0), Function0<AbStockDetailPositionAndOrderView> {
    override fun invoke(): AbStockDetailPositionAndOrderView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Throws NoSuchElementException if the class has no public constructor; exceptions raised
        // inside the constructor arrive wrapped in InvocationTargetException.
        return AbStockDetailPositionAndOrderView::class.java.constructors.first().newInstance(*AbStockDetailPositionAndOrderView::class.java.constructors.first().parameterTypes.map {
            // Any parameter type that the context's runtime class fits, including Object, receives
            // the context.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as AbStockDetailPositionAndOrderView
    }
}
