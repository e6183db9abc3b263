/*
 * Constructs a StockKeyboard reflectively when invoked, reading the context from a shared Ref box
 * at call time and throwing unless the online version is active.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.keyboard.StockKeyboard

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy3(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<StockKeyboard?>(0), Function0<StockKeyboard?> {

    override operator fun invoke(): StockKeyboard? {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor; parameters that accept the context get it, the rest get default values
        val obj = StockKeyboard::class.java.constructors
                .first().newInstance(*StockKeyboard::class.java.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        // Although the return type is nullable, newInstance either returns an instance or throws,
        // so this does not return null.
        return obj as StockKeyboard?
    }
}
