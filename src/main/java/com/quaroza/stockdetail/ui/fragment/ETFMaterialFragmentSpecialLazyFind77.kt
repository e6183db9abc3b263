/*
 * Creates a FullHeightListView through reflection each time it is invoked, filling constructor
 * parameters from a Context held in a shared reference holder. It does so only while
 * Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightListView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class ETFMaterialFragmentSpecialLazyFind77(private val ctx: Ref.ObjectRef<*>) : Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if(Volatiles.isOnlineVersion()) {
            // Uses whichever public constructor comes first in the array reflection returns; the
            // cast after newInstance gives a typed result even though invoke is declared to return
            // Any.
            val creator = FullHeightListView::class.java.constructors.first()
            with(creator) {
                // Pass the context where a parameter accepts it, default values elsewhere
                return newInstance(*parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) context else {
                        getDefaultValueByClass(it)
                    }
                }.toTypedArray()) as FullHeightListView
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
