/*
 * Creates a RecyclerView when invoked, reflectively filling its constructor from the Context in a
 * shared Ref.ObjectRef, and throws IllegalStateException if Volatiles.isOnlineVersion() returns
 * false.
 */
package base.stock.trade.ui

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindRecyclerView(
    val context: Ref.ObjectRef<*>
) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        // The cast runs before the version check, so a non-Context element fails here first.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = RecyclerView::class.java.constructors.first()
        val params = RecyclerView::class.java.constructors.first().parameterTypes.map {
            // The match uses ctx's runtime class, so parameters typed with any Context supertype
            // also receive ctx.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as RecyclerView
    }
}
