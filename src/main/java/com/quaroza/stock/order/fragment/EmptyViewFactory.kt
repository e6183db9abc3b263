/*
 * Builds a backup View from ctx for lazyFindView, throwing unless Volatiles.isOnlineVersion() is
 * true. It fills the first public View constructor's parameters reflectively.
 */
package com.quaroza.stock.order.fragment

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

class EmptyViewFactory(private val ctx: Context) : () -> View {
    override fun invoke(): View {
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = View::class.java.constructors.first()
        val field = constructor.parameterTypes.map {
            // Each parameter the context's class fits gets ctx; the rest get
            // getDefaultValueByClass.
            if(it.isAssignableFrom(ctx::class.java)) ctx else getDefaultValueByClass(it)
        }
        return constructor.newInstance(*field.toTypedArray()) as View
    }
}
