package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonEmptyView

import kotlin.jvm.internal.Ref

internal class CommonEmptyViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<CommonEmptyView> {

    override fun invoke(): CommonEmptyView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Uses whichever public constructor reflection lists first; its parameter types decide
            // every argument below.
            val ctor = CommonEmptyView::class.java.constructors.first()
            val argTypes = CommonEmptyView::class.java.constructors.first().parameterTypes
            // Context-typed parameters get the context, all others a default value for their type
            val args = argTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
            return ctor.newInstance(*args.toTypedArray()) as CommonEmptyView
        } else {
            // Non-online versions fail here rather than build a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
