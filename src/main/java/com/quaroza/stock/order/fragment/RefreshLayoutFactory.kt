/*
 * Builds a backup RefreshNestedLayout from ctx for lazyFindView, throwing unless
 * Volatiles.isOnlineVersion() is true. It calls the first public constructor reflectively.
 */
package com.quaroza.stock.order.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout

class RefreshLayoutFactory(private val ctx: Context) : () -> RefreshNestedLayout{
    override fun invoke(): RefreshNestedLayout {
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = RefreshNestedLayout::class.java.constructors.first()
        val field = constructor.parameterTypes.map {
            // Parameters that ctx's class can be assigned to receive ctx; every other parameter
            // gets getDefaultValueByClass.
            if (it.isAssignableFrom(ctx::class.java)) ctx else getDefaultValueByClass(it)
        }
        return constructor.newInstance(*field.toTypedArray()) as RefreshNestedLayout
    }
}
