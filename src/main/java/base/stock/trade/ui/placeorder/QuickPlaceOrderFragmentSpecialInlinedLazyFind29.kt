/*
 * Makes a FrameLayout by reflection and hands it out as a ViewGroup each time it is invoked,
 * taking the context from the shared ref at call time and throwing IllegalStateException unless
 * Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind29(private val contextRef: Ref.ObjectRef<*>) : Function0<ViewGroup> {
    private val ctx: Any?
        get() = contextRef.element

    /**
     * Declared to return ViewGroup, but the instance built below is always a FrameLayout; callers
     * only see the wider type.
     */
    override operator fun invoke(): ViewGroup {
        val context = ctx as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return FrameLayout::class.java.constructors
                .first()
                .run {
                    newInstance(*parameterTypes.map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as ViewGroup
    }
}
