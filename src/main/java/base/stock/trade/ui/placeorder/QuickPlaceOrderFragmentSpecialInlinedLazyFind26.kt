/*
 * Creates an ArrowToggleView on each call from the context currently stored in the shared ref,
 * after checking Volatiles.isOnlineVersion(); the view is built by reflection from its first
 * public constructor, and each call yields a separate instance.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.ArrowToggleView

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind26(private val contextRef: Ref.ObjectRef<*>) : Function0<ArrowToggleView> {
    private val ctx: Any?
        get() = contextRef.element

    override operator fun invoke(): ArrowToggleView {
        val context = ctx as Context
        // When isOnlineVersion() returns false this throws before any reflection happens, so no
        // view is constructed in that case.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return ArrowToggleView::class.java.constructors
                .first()
                .run {
                    newInstance(*parameterTypes.map {
                        when {
                            // The match goes by the context's runtime class, so a parameter typed
                            // as Context or any supertype of the actual context class gets the
                            // context.
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as ArrowToggleView
    }
}
