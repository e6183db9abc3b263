package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonBannerView

import kotlin.jvm.internal.Ref

internal class LazyFindCommonBannerView(private val ctx: Ref.ObjectRef<*>) : Function0<CommonBannerView> {

    override fun invoke(): CommonBannerView {
        // The cast runs before the version check, so a missing or non-Context element fails even
        // outside the online version.
        val context = ctx.element as Context
        return if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            // Builds the view through its first public constructor, passing the context
            // where it fits and default values for the other parameters
            val constructor = CommonBannerView::class.java.constructors.first()
            val params = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()
            // Exceptions thrown by the view's constructor arrive wrapped in
            // InvocationTargetException.
            constructor.newInstance(*params) as CommonBannerView
        }
    }
}
