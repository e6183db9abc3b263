/*
 * Supplies a TextView on demand as a no-argument function. invoke takes a Context from the shared
 * ObjectRef, builds the view by reflection only while Volatiles reports the online version, and
 * otherwise throws IllegalStateException.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TBSGFundAssetFragmentSpecialInlinedLazyFind17(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // The ref is read at call time, so it may be set after this object exists; a non-Context
        // element throws ClassCastException.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor, handing the context to parameters that accept it
            val ctor = TextView::class.java.constructors.first()
            val params = TextView::class.java.constructors.first().parameterTypes
            val args = params.map {
                when {
                    // With a (Context, AttributeSet) constructor, the first slot receives the
                    // context and the second takes getDefaultValueByClass.
                    it.isAssignableFrom(context.javaClass) -> context
                    else -> it.getDefaultValueByClass()
                }
            }
            return ctor.newInstance(*args.toTypedArray()) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
