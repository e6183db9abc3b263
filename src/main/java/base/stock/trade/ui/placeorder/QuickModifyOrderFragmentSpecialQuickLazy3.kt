/*
 * Builds a TextView on demand through the first listed public constructor, filling its parameters
 * from a Context held in a shared Ref.ObjectRef.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class QuickModifyOrderFragmentSpecialQuickLazy3(val ctx: Ref.ObjectRef<*>):
          Function0<TextView> {
  override fun invoke(): TextView {
    val contextValue = ctx.element as Context
    if(!Volatiles.isOnlineVersion()) {
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    val constructors = TextView::class.java.constructors
    val cons = constructors.first()
    val params = cons.parameterTypes.map {
        // Each parameter whose type accepts the context's runtime class gets the context, so a
        // Context or Object parameter does. Every other parameter gets whatever
        // getDefaultValueByClass returns for its type.
        if(it.isAssignableFrom(contextValue.javaClass)) {
            contextValue
        }
        else getDefaultValueByClass(it)
    }.toTypedArray()
    val v = cons.newInstance(*params)
    return v as TextView
  }
}
