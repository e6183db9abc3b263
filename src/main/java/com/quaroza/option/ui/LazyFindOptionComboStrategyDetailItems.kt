/*
 * Creates a new OptionComboStrategyDetailItems by reflection whenever it is invoked: it reads a
 * context from a Ref box, fills the first public constructor's parameters from it, and builds
 * nothing unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.option.ui.widget.OptionComboStrategyDetailItems

import kotlin.jvm.internal.Ref

class LazyFindOptionComboStrategyDetailItems(private val ctx: Ref.ObjectRef<*>) :
    () -> OptionComboStrategyDetailItems {
    override operator fun invoke(): com.quaroza.option.ui.widget.OptionComboStrategyDetailItems {
        val context = this.ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            val consList = OptionComboStrategyDetailItems::class.java.constructors
            val con = consList.first()
            val parameterTypeList = consList.first().parameterTypes
            // Parameters that accept the context get it, the rest get a default value
            val params = parameterTypeList.map {
                // The test uses the context's runtime class, so a parameter typed Context accepts
                // an Activity, while unrelated types fall back to defaults.
                if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return con.newInstance(*params) as OptionComboStrategyDetailItems
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
