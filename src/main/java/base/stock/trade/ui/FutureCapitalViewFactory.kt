/*
 * Creates a FutureCapitalView through reflection each time it is invoked, reading the context from
 * the shared ObjectRef only at that moment, so the box may be filled after this factory is built.
 * Any build other than the online version throws instead.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.FutureCapitalView

import kotlin.jvm.internal.Ref

internal class FutureCapitalViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<FutureCapitalView> {

    override fun invoke(): FutureCapitalView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Takes the first public constructor reported; if there were none, first() would throw
            // NoSuchElementException.
            val ctor = FutureCapitalView::class.java.constructors.first()
            val argTypes = FutureCapitalView::class.java.constructors.first().parameterTypes
            // Context-typed parameters get the context, all others a default value for their type
            val args = argTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
            return ctor.newInstance(*args.toTypedArray()) as FutureCapitalView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
