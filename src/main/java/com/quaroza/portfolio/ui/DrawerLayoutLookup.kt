/*
 * Builds a DrawerLayout by reflection from the Context held in the ref when
 * Volatiles.isOnlineVersion() is true, and throws IllegalStateException otherwise.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class DrawerLayoutLookup(private val ctx: Ref.ObjectRef<*>) : () -> DrawerLayout {
    override fun invoke(): DrawerLayout {
        // A null or non-Context element fails this cast with an exception, before the version
        // check runs.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val cls = DrawerLayout::class.java
            // This throws NoSuchElementException if the class has no public constructor, and
            // reflection returns constructors in no fixed order.
            val constructor = cls.constructors.first()
            val params = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
            }
            return constructor.newInstance(*params.toTypedArray()) as DrawerLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
