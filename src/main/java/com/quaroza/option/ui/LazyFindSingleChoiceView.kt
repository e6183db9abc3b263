/*
 * Reflectively builds a SingleChoiceView on each call from the context stored in a Ref box, only
 * while Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.SingleChoiceView

import kotlin.jvm.internal.Ref

class LazyFindSingleChoiceView(private val ctx: Ref.ObjectRef<*>) :
    () -> SingleChoiceView {
    override operator fun invoke(): com.quaroza.stock.ui.widget.SingleChoiceView {
        // This cast runs before the version check, so a null or non-Context element fails first.
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = SingleChoiceView::class.java.constructors
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            // No instance is cached; every call returns a new view.
            return con.newInstance(*params) as SingleChoiceView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
