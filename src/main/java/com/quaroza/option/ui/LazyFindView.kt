/*
 * Creates a plain View by reflection on each invocation, using the context held in a Ref box, and
 * throws unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.option.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindView(private val ctx: Ref.ObjectRef<*>) : () -> View {
    override operator fun invoke(): android.view.View {
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = View::class.java.constructors
            // Picks the first public constructor that reflection reports, so its parameter list
            // decides which defaults are needed.
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return con.newInstance(*params) as View
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
