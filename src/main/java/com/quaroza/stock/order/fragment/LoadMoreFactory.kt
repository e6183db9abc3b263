/*
 * Builds a backup LoadMoreRecyclerContainer from ctx for lazyFindView, throwing unless
 * Volatiles.isOnlineVersion() is true. It calls the first public constructor reflectively.
 */
package com.quaroza.stock.order.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer

class LoadMoreFactory(private val ctx: Context) : () -> LoadMoreRecyclerContainer{
    override fun invoke(): LoadMoreRecyclerContainer  {
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = LoadMoreRecyclerContainer::class.java.constructors.first()
        // For a (Context, AttributeSet) constructor, ctx fills the first slot and
        // getDefaultValueByClass(AttributeSet) the second.
        val field = constructor.parameterTypes.map {
            if (it.isAssignableFrom(ctx::class.java)) ctx else getDefaultValueByClass(it)
        }
        return constructor.newInstance(*field.toTypedArray()) as LoadMoreRecyclerContainer
    }
}
