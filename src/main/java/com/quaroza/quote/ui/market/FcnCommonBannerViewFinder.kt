/*
 * Builds a new CommonBannerView by reflection each time it is called, reading the Context from the
 * shared reference only then, so the reference can be set after this object exists.
 */
package com.quaroza.quote.ui.market

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.CommonBannerView

import kotlin.jvm.internal.Ref

class FcnCommonBannerViewFinder(private val ctx: Ref.ObjectRef<Context>): () -> CommonBannerView {

    override fun invoke(): CommonBannerView {
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        // Every call fails with IllegalStateException unless the online-version flag is set.
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        // first() throws NoSuchElementException if the class has no public constructor.
        val constructor = CommonBannerView::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        // Arguments follow the constructor's parameter order, so the array size always matches the
        // call.
        return constructor?.newInstance(*(params ?: arrayOf())) as CommonBannerView
    }
}
