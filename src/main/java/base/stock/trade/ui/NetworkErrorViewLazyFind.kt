/*
 * Constructs a NetworkErrorView reflectively on each invoke. Each constructor parameter receives
 * either the Context held in the Ref.ObjectRef or a per-type default.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.NetworkErrorView

import kotlin.jvm.internal.Ref

/**
 *  create the instance through its first public constructor, only allowed in the online version
 */
class NetworkErrorViewLazyFind(private val ctx : Ref.ObjectRef<*>) : () -> NetworkErrorView {
    override fun invoke(): NetworkErrorView {
        // The cast runs before the version check, so a non-Context element fails with
        // ClassCastException even in a state where the check below would also throw.
        val  context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val cl = NetworkErrorView::class.java
        val constructor = cl.constructors.first()
        val parameterMap = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) { //is or sub class
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        return (constructor.newInstance(*parameterMap.toTypedArray())) as NetworkErrorView
    }

}
