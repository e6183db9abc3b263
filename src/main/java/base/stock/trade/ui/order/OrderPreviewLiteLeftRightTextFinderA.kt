/*
 * Supplies a LeftRightTextView on demand as a () -> LeftRightTextView function, constructing a new
 * one reflectively on each invoke from the Context stored in a Kotlin Ref. Construction happens
 * only when Volatiles.isOnlineVersion() is true; otherwise invoke throws IllegalStateException.
 */
package base.stock.trade.ui.order

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlin.jvm.internal.Ref

class OrderPreviewLiteLeftRightTextFinderA(private val ctx: Ref.ObjectRef<*>) :
    () -> LeftRightTextView {
    override fun invoke(): LeftRightTextView {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = LeftRightTextView::class.java.constructors.first()
            // For a constructor taking (Context, AttributeSet), the argument array becomes
            // [context, getDefaultValueByClass(AttributeSet)]; the arguments follow the declared
            // parameter order.
            val params = LeftRightTextView::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.let {
                it.toTypedArray()
            }

            return constructor.newInstance(*params) as LeftRightTextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
