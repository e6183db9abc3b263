/*
 * Supplies a RecyclerView on demand as a no-argument function. invoke reads a Context from the
 * shared ObjectRef, builds the view by reflection only while Volatiles reports the online version,
 * and otherwise throws IllegalStateException.
 */
package base.stock.trade.ui.asset

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TBSGFundAssetFragmentSpecialInlinedLazyFind20(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // The cast happens when invoke runs, so the ref may be set later; a non-Context element
        // throws ClassCastException.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor, handing the context to parameters that accept it
            val ctor = RecyclerView::class.java.constructors.first()
            val params = RecyclerView::class.java.constructors.first().parameterTypes
            val args = params.map {
                when {
                    // For a (Context, AttributeSet) constructor, only the Context slot matches, so
                    // AttributeSet takes getDefaultValueByClass.
                    it.isAssignableFrom(context.javaClass) -> context
                    else -> it.getDefaultValueByClass()
                }
            }
            return ctor.newInstance(*args.toTypedArray()) as RecyclerView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
