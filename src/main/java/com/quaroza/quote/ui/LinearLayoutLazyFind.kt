/*
 * Builds a LinearLayout by reflection from the Context held in a shared object reference, acting
 * as a zero-argument function, and refuses to run unless Volatiles reports the online version.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LinearLayoutLazyFind(private val ctx: Ref.ObjectRef<Any?>) : Lambda<LinearLayout>(0), Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        // The cast throws if the reference holds null or anything other than a Context.
        val context = ctx.element as Context
        val onlineVersion = Volatiles.isOnlineVersion()
        if (onlineVersion.not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val clz = LinearLayout::class.java
        // Reflection returns constructors in no fixed order, so which constructor gets used is not
        // pinned down.
        val constructor = clz.constructors.first()
        // Pass the context where the constructor accepts it, a default value for every other parameter
        val objs = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }
        return constructor.newInstance(*objs.toTypedArray()) as LinearLayout
    }
}
