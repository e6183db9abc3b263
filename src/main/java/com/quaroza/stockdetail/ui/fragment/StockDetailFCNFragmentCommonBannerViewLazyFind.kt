/*
 * Builds a new CommonBannerView by reflection on each invoke, taking its Context from a shared
 * Ref.ObjectRef. The holder is read at call time rather than at construction, so whoever shares it
 * must have stored a Context there first.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonBannerView

import kotlin.jvm.internal.Ref

class StockDetailFCNFragmentCommonBannerViewLazyFind(private val ctx: Ref.ObjectRef<Any>) :
    Function0<CommonBannerView> {
    // Builds the view through its first public constructor, passing the context where it fits and defaults elsewhere
    override fun invoke() = (ctx.element as Context)
        .let {
            // Only proceeds when Volatiles.isOnlineVersion() is true; otherwise nothing is
            // constructed.
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            CommonBannerView::class.java.constructors.first().let { cc->
                val params = cc.parameterTypes
                    .map { c ->
                        if (c.isAssignableFrom(it.javaClass)) it
                        else c.getDefaultValueByClass()
                    }.toTypedArray()
                cc.newInstance(*params)
            }
        } as CommonBannerView
}
