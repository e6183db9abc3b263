package com.quaroza.option.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Builds a View through its first public constructor, passing the captured context where it fits
// and a default value for every other parameter.
class LazyFindViewLambda(private val ctx: Ref.ObjectRef<out android.content.Context?>) : Lambda<android.view.View>(0), Function0<android.view.View> {
    override fun invoke(): View {
      // The element is read at call time, so a context set after construction is used; a null
      // element throws at the !! below.
      val target = ctx.element

      if (Volatiles.isOnlineVersion()) {
          val firstConstructor = (View::class).java.constructors.first()
          val ps = firstConstructor.parameterTypes
          val pVAlues = ps.map { clazz -> if (clazz.isAssignableFrom(target!!.javaClass)) target else getDefaultValueByClass(clazz) }.toTypedArray()
          return firstConstructor.newInstance(*pVAlues) as View
      } else {
          // Outside the online version this lambda must not be called, so it throws instead of
          // returning a View.
          throw IllegalStateException("当前状态不应该调用lazyFind")
      }
   }
}
