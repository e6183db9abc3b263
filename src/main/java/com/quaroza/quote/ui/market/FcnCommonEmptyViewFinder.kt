/*
 * Creates a CommonEmptyView through its first public constructor on every call, taking the Context
 * from the shared reference at that moment and throwing unless the online-version flag holds.
 */
package com.quaroza.quote.ui.market

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.CommonEmptyView

import kotlin.jvm.internal.Ref

class FcnCommonEmptyViewFinder(private val ctx: Ref.ObjectRef<Context>): () -> CommonEmptyView {

    override fun invoke(): CommonEmptyView {
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Reflection gives no fixed constructor order, so which overload runs depends on what
        // comes first in that list.
        val constructor = CommonEmptyView::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // For a (Context, AttributeSet) constructor, the context fills the first slot and
                // this supplies the AttributeSet slot.
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        return constructor?.newInstance(*(params ?: arrayOf())) as CommonEmptyView
    }
}
