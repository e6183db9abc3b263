/*
 * Supplies a CommonBannerView on demand as a no-argument function, building it by reflection from
 * the context in a shared holder, and only when Volatiles reports the online version.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonBannerView

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyCommonBannerViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<CommonBannerView> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): CommonBannerView = if (Volatiles.isOnlineVersion()) {
        // The holder is read on each call, not at construction, so a context assigned after the
        // factory is made is the one used.
        val context = ctx.element
        val kClass = CommonBannerView::class.java
        val constructor = kClass.constructors.first() as Constructor<CommonBannerView>
        val parameters = kClass.constructors.first().parameterTypes

        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
