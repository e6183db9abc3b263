/*
 * Supplies a HKShortPositionReportPanel on demand. invoke reads a Context from the shared ref and
 * builds the panel by reflection only when Volatiles.isOnlineVersion() is true, and throws
 * IllegalStateException otherwise.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stockdetail.ui.widget.HKShortPositionReportPanel

import kotlin.jvm.internal.Ref

public final class LazyHKShortPositionReportPanel32(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<HKShortPositionReportPanel> {
    public override fun invoke(): HKShortPositionReportPanel {
        // The element is read on each call, so a later change to the ref is seen. A null or
        // non-Context element makes this cast throw.
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = HKShortPositionReportPanel::class.java.constructors.first()
            val ctorParam = HKShortPositionReportPanel::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            return ctor.newInstance(*ctorParam) as HKShortPositionReportPanel
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
