/*
 * Constructs an AppCompatTextView through reflection on every invocation, passing the context from
 * a shared Ref box, and only when Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.option.ui

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

/**
 * The box is read on each call, so a context placed in it later is still used.
 */
class LazyFindAppCompatTextView41(private val ctx: Ref.ObjectRef<*>) :
    () -> AppCompatTextView {
    override operator fun invoke(): androidx.appcompat.widget.AppCompatTextView {
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = AppCompatTextView::class.java.constructors
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return con.newInstance(*params) as AppCompatTextView
        }
        // Any other state ends in an IllegalStateException, so no view is returned.
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
