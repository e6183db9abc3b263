/*
 * Builds a CompanyActionBannerView by reflection when this zero-argument function is invoked. The
 * context comes from a shared reference and is passed to each constructor parameter that can hold
 * it. Any call is refused with IllegalStateException unless Volatiles.isOnlineVersion() returns
 * true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stockdetail.ui.widget.CompanyActionBannerView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoCompanyActionBannerViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<CompanyActionBannerView>(0), Function0<CompanyActionBannerView> {
    public override fun invoke(): CompanyActionBannerView {
        // The reference is read on every call, so the context it holds at that moment is used, not
        // whatever it held when this finder was created.
        val context = ctx.element
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return CompanyActionBannerView::class.java.constructors.first().parameterTypes.map {
            when {
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            CompanyActionBannerView::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as CompanyActionBannerView
    }
}
