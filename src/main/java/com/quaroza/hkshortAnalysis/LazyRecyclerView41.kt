/*
 * Builds a RecyclerView from the Context in the shared ref, using reflection on its first public
 * constructor, only when Volatiles.isOnlineVersion() is true; otherwise invoke throws
 * IllegalStateException.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

public final class LazyRecyclerView41(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<RecyclerView> {
    public override fun invoke(): RecyclerView {
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = RecyclerView::class.java.constructors.first()
            val ctorParam = RecyclerView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            // newInstance wraps an exception thrown inside the constructor in
            // InvocationTargetException. It fails with IllegalArgumentException if an argument
            // does not fit its parameter type.
            return ctor.newInstance(*ctorParam) as RecyclerView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
