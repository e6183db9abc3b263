/*
 * Builds a new AdjustNumEditText on every invocation, reading the context from the shared ref,
 * rejecting the call with IllegalStateException unless Volatiles.isOnlineVersion() returns true,
 * and filling the chosen constructor's arguments with the context or per-type defaults.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.AdjustNumEditText

import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedLazyFind32(private val contextRef: Ref.ObjectRef<*>) : Function0<AdjustNumEditText> {
    private val ctx: Any?
        get() = contextRef.element

    override operator fun invoke(): AdjustNumEditText {
        val context = ctx as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Builds the view with its first public constructor, passing the context wherever it fits
        return AdjustNumEditText::class.java.constructors
                .first()
                .run {
                    // newInstance wraps any exception thrown inside the AdjustNumEditText
                    // constructor in InvocationTargetException, and a default value that does not
                    // fit its parameter type raises IllegalArgumentException.
                    newInstance(*parameterTypes.map {
                        when {
                            it.isAssignableFrom(context.javaClass) -> context
                            else -> it.getDefaultValueByClass()
                        }
                    }.toTypedArray())
                } as AdjustNumEditText
    }
}
