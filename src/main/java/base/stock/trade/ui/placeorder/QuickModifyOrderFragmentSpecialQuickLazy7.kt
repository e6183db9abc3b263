/*
 * Produces a PriceStepHelper by reflection from the Context inside a Ref.ObjectRef, and fails with
 * IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.utils.PriceStepHelper

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class QuickModifyOrderFragmentSpecialQuickLazy7(val ctx: Ref.ObjectRef<*>):
          Function0<PriceStepHelper> {
  override fun invoke(): PriceStepHelper {
    val contextValue = ctx.element as Context
    if(!Volatiles.isOnlineVersion()) {
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    val constructors = PriceStepHelper::class.java.constructors
    // If the class has no public constructor, first() throws NoSuchElementException. Otherwise the
    // first element of the reflection array is the constructor used.
    val cons = constructors.first()
    val params = cons.parameterTypes.map {
        if(it.isAssignableFrom(contextValue.javaClass)) {
            contextValue
        }
        else getDefaultValueByClass(it)
    }.toTypedArray()
    val v = cons.newInstance(*params)
    return v as PriceStepHelper
  }
}
