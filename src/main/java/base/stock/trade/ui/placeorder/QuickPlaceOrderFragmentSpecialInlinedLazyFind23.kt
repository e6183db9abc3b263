/*
 * Builds a TextView by reflection whenever invoked, pulling the context out of the shared ref and
 * throwing IllegalStateException unless Volatiles.isOnlineVersion() returns true, so it only
 * produces views in that mode.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind23(private val contextRef: Ref.ObjectRef<*>) : Function0<TextView> {
    /**
     * Read through the getter on every access, so invoke sees the element the shared ref holds at
     * call time, not at construction.
     */
    private val ctx: Any?
        get() = contextRef.element

    override operator fun invoke(): TextView {
        val context = ctx as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return TextView::class.java.constructors
                .first()
                .run {
                    newInstance(*parameterTypes.map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as TextView
    }
}
