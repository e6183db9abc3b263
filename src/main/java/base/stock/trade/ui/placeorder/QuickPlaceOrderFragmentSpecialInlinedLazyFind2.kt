/*
 * Supplies a TabBar on demand as a zero-argument function: each call reads the context currently
 * held in the shared Ref.ObjectRef, refuses to run unless Volatiles.isOnlineVersion() returns
 * true, and then builds a fresh TabBar by reflection.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.TabBar

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind2(private val contextRef: Ref.ObjectRef<*>) : Function0<TabBar> {
    private val ctx: Any?
        get() = contextRef.element

    override operator fun invoke(): TabBar {
        // The cast runs before the version check, so a null or non-Context element fails here with
        // a cast exception before that check is reached.
        val context = ctx as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return TabBar::class.java.constructors
                .first()
                .run {
                    newInstance(*parameterTypes.map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as TabBar
    }
}
