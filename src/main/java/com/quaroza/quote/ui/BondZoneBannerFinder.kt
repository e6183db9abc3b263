/*
 * Builds a CommonBannerView on demand from the Context held in a shared Ref.ObjectRef, only while
 * Volatiles.isOnlineVersion() is true; otherwise invoke throws IllegalStateException.
 */
package com.quaroza.quote.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stock.ui.widget.CommonBannerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondZoneBannerFinder(private val ctx:Ref.ObjectRef<Context>):Function0<CommonBannerView> {

    override fun invoke(): CommonBannerView{
        // Read on every call, so the latest context stored in the ref is used.
        val context = ctx.element

        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val constructor = CommonBannerView::class.java.constructors.first()

            return constructor.newInstance(
                *CommonBannerView::class.java.constructors.first().parameterTypes
                    .map {
                        // A parameter type that the context's runtime class fits, such as Context
                        // itself, takes the context; any other takes getDefaultValueByClass().
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as CommonBannerView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
