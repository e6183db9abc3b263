/*
 * Creates a plain View on demand by reflection, for the online version only; any other version
 * throws IllegalStateException rather than building it.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

internal class ViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<View> {

    override fun invoke(): View {
        // The context is read here rather than in the constructor, so the Ref may be assigned
        // after the factory is created.
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            val ctor = View::class.java.constructors.first()
            val argTypes = View::class.java.constructors.first().parameterTypes
            // Context-typed parameters get the context, all others a default value for their type
            val args = argTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
            return ctor.newInstance(*args.toTypedArray()) as View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
