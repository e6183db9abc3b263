/*
 * Builds a backup RecyclerListView from ctx for lazyFindView, throwing unless
 * Volatiles.isOnlineVersion() is true. It calls the first public constructor reflectively.
 */
package com.quaroza.stock.order.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.recyclerview.RecyclerListView

class RecyclerFactory(private val ctx:Context) : () -> RecyclerListView{
    override fun invoke(): RecyclerListView {
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // first() throws NoSuchElementException when the class has no public constructor.
        val constructor = RecyclerListView::class.java.constructors.first()
        val field = constructor.parameterTypes.map {
            if (it.isAssignableFrom(ctx::class.java)) ctx else getDefaultValueByClass(it)
        }
        return constructor.newInstance(*field.toTypedArray()) as RecyclerListView
    }
}
