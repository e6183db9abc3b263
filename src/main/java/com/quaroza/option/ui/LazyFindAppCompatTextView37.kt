/*
 * Builds a new AppCompatTextView by reflection on each call, using the context in a shared Ref
 * box, but only when Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.option.ui

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindAppCompatTextView37(private val ctx: Ref.ObjectRef<*>) :
    () -> AppCompatTextView {
    override operator fun invoke(): androidx.appcompat.widget.AppCompatTextView {
        // Throws if the box is empty or holds something other than a Context, even before the
        // version check.
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = AppCompatTextView::class.java.constructors
            // Takes whichever public constructor reflection lists first.
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return con.newInstance(*params) as AppCompatTextView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
