package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stockdetail.ui.widget.CommunityExposureView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind56(private val ctx: Ref.ObjectRef<*>) : Lambda<CommunityExposureView>(0), Function0<CommunityExposureView> {
    override fun invoke(): CommunityExposureView {
        // Fails with an exception if the holder is empty or holds something other than a Context;
        // since this precedes the version check, that failure wins.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // newInstance returns Object, hence the cast back to the view type.
        return CommunityExposureView::class.java.constructors.first().newInstance(*CommunityExposureView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as CommunityExposureView
    }
}
