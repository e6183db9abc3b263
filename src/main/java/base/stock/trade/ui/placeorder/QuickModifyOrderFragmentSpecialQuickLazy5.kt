/*
 * Creates an OrderTypePopupWindow by reflection when invoked, and throws IllegalStateException
 * unless Volatiles.isOnlineVersion() returns true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.dialogs.OrderTypePopupWindow

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class QuickModifyOrderFragmentSpecialQuickLazy5(val ctx: Ref.ObjectRef<*>):
          Function0<OrderTypePopupWindow> {
  override fun invoke(): OrderTypePopupWindow {
    // The element is read from the ref on every call, not when this object is built, so a context
    // assigned later is seen. A null or non-Context element makes this cast fail.
    val contextValue = ctx.element as Context
    if(!Volatiles.isOnlineVersion()) {
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    val constructors = OrderTypePopupWindow::class.java.constructors
    val cons = constructors.first()
    val params = cons.parameterTypes.map {
        if(it.isAssignableFrom(contextValue.javaClass)) {
            contextValue
        }
        else getDefaultValueByClass(it)
    }.toTypedArray()
    val v = cons.newInstance(*params)
    return v as OrderTypePopupWindow
  }
}
