/*
 * Creates a FutureKeyboard reflectively on each invoke, reading the Context from a shared
 * Ref.ObjectRef at call time and throwing IllegalStateException unless Volatiles reports the
 * online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.keyboard.FutureKeyboard

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentKeyboardLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<FutureKeyboard?> {
    override operator fun invoke(): FutureKeyboard? {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val primaryConstructor =
            FutureKeyboard::class.java.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        // Though typed nullable, newInstance returns an object or throws.
        return primaryConstructor.newInstance(*constructorParams) as FutureKeyboard?
    }
}
