/*
 * Builds a fresh LeftRightTextView on each invocation through reflection. The context comes from
 * the shared reference when invoked, not when constructed. The call throws IllegalStateException
 * unless Volatiles reports the online version.
 */
package base.stock.trade.ui.asset

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlin.jvm.internal.Ref

class LeftRightTextViewLazyFind20(private val ctx: Ref.ObjectRef<Any>) : () -> LeftRightTextView {
    override fun invoke(): LeftRightTextView {
        // The cast fails if the reference holds anything other than a Context at call time.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context fills matching parameters, defaults fill the rest
        val constructor = LeftRightTextView::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        return constructor.newInstance(*params) as LeftRightTextView
    }
}
