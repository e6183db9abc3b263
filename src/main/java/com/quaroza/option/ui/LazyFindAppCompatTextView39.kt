/*
 * Reflectively creates a new AppCompatTextView each time it is invoked, filling constructor
 * arguments from the context kept in a Ref box; it works only while Volatiles.isOnlineVersion()
 * holds.
 */
package com.quaroza.option.ui

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindAppCompatTextView39(private val ctx: Ref.ObjectRef<*>) :
    () -> AppCompatTextView {
    override operator fun invoke(): androidx.appcompat.widget.AppCompatTextView {
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = AppCompatTextView::class.java.constructors
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                // For example, a (Context, AttributeSet) constructor called with an Activity
                // context gets the context first and getDefaultValueByClass(AttributeSet) second.
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return con.newInstance(*params) as AppCompatTextView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
