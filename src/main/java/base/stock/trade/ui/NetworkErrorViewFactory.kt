/*
 * Lazily builds a NetworkErrorView by reflection. On the online version it fills each constructor
 * parameter from the context held in the ObjectRef, read at invoke time; on any other version it
 * throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.NetworkErrorView

import kotlin.jvm.internal.Ref

internal class NetworkErrorViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<NetworkErrorView> {

    override fun invoke(): NetworkErrorView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            val ctor = NetworkErrorView::class.java.constructors.first()
            val argTypes = NetworkErrorView::class.java.constructors.first().parameterTypes
            // Context-typed parameters get the context, all others a default value for their type
            val args = argTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
            // Any exception thrown inside the view's constructor reaches the caller wrapped by
            // newInstance in an InvocationTargetException.
            return ctor.newInstance(*args.toTypedArray()) as NetworkErrorView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
