/*
 * Acts as a no-argument factory for StockDetailCommunityActionAndBanner. The context is read from
 * the shared ObjectRef only when the factory is invoked, so it may be set after construction. The
 * view is built by reflection only when Volatiles reports an online version; otherwise
 * IllegalStateException is thrown.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner

import kotlin.jvm.internal.Ref

internal class LazyFindStockDetailCommunityActionAndBanner(private val ctx: Ref.ObjectRef<*>) : Function0<StockDetailCommunityActionAndBanner> {

    override fun invoke(): StockDetailCommunityActionAndBanner {
        val context = ctx.element as Context
        return if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            // Builds the view through its first public constructor, passing the context
            // where it fits and default values for the other parameters
            val constructor = StockDetailCommunityActionAndBanner::class.java.constructors.first()
            val params = constructor.parameterTypes.map {
                // Matches when the parameter type is the context's runtime class or any supertype
                // of it, so every such parameter gets the same context.
                if (it.isAssignableFrom(context::class.java)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()
            constructor.newInstance(*params) as StockDetailCommunityActionAndBanner
        }
    }
}
