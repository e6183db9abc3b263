/*
 * Builds a PriceStepHelper reflectively from the Context in a shared Ref.ObjectRef, following
 * QuickModifyOrderFragmentSpecialQuickLazy7 step for step.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.utils.PriceStepHelper

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class QuickModifyOrderFragmentSpecialQuickLazy9(val ctx: Ref.ObjectRef<*>):
          Function0<PriceStepHelper> {
  override fun invoke(): PriceStepHelper {
    val contextValue = ctx.element as Context
    if(!Volatiles.isOnlineVersion()) {
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    val constructors = PriceStepHelper::class.java.constructors
    val cons = constructors.first()
    val params = cons.parameterTypes.map {
        // For example, with a constructor taking (Context, int), the first slot receives the
        // context and the int slot receives getDefaultValueByClass's value for int.
        if(it.isAssignableFrom(contextValue.javaClass)) {
            contextValue
        }
        else getDefaultValueByClass(it)
    }.toTypedArray()
    // If the constructor itself throws, newInstance wraps that exception in
    // InvocationTargetException.
    val v = cons.newInstance(*params)
    return v as PriceStepHelper
  }
}
