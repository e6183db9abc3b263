/*
 * Constructs a RefreshNestedLayout reflectively every time it is invoked, passing the Context from
 * a shared Ref holder into fitting constructor parameters, and throws IllegalStateException when
 * Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseFutureTradeFragmentLazyFind5(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<RefreshNestedLayout>(0), Function0<RefreshNestedLayout> {
    override operator fun invoke(): RefreshNestedLayout {
        // If the holder is empty, ctx.javaClass throws NullPointerException as soon as any
        // constructor parameter is checked.
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val con = RefreshNestedLayout::class.java.constructors.first()
        val args = con.parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) {
                ctx
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        // Exceptions thrown inside the constructor arrive wrapped in InvocationTargetException.
        return con.newInstance(*args) as RefreshNestedLayout
    }
}
