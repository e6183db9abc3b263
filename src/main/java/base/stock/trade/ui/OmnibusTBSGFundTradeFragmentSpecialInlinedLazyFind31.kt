/*
 * Supplies a RecyclerView on demand as a zero-argument function: invoke reads a Context from the
 * shared reference, requires the online-version flag, and reflectively instantiates the first
 * public constructor that getConstructors lists.
 */
package base.stock.trade.ui

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view reflectively through its first public constructor, passing the context
 * where a parameter accepts it and a default value otherwise.
 */
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind31(private val ctx: Ref.ObjectRef<*>) : Lambda<RecyclerView>(0), Function0<RecyclerView> {
    override fun invoke(): RecyclerView {
        val c = ctx
        // The cast comes before the version check, so a non-Context element throws
        // ClassCastException even when the flag is off.
        val mctx = (c.element as Context)
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val cons = RecyclerView::class.java.constructors.first()
        val params = RecyclerView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(mctx::class.java)) {
                mctx
            } else {
                getDefaultValueByClass(it)
            }
        }
        // Any exception thrown by the constructor itself arrives wrapped in
        // InvocationTargetException.
        return cons.newInstance(*params.toTypedArray()) as RecyclerView
    }
}
