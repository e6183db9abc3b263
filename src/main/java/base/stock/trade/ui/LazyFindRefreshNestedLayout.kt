/*
 * Supplies a RefreshNestedLayout on demand by calling a constructor through reflection with the
 * context from a shared reference, but only while the online-version check passes; otherwise the
 * call throws.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindRefreshNestedLayout(private val ctx: Ref.ObjectRef<Context>) : Lambda<RefreshNestedLayout>(0),
    Function0<RefreshNestedLayout> {
    override operator fun invoke(): RefreshNestedLayout {
        // The reference is read on each call, so a context assigned after this object was built is
        // the one used.
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view via its first constructor: the context goes to context-typed parameters, defaults to the rest
            val constructor = RefreshNestedLayout::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    // True when the parameter type is Context or a supertype of the runtime
                    // context class, e.g. an Activity passed for a Context parameter.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(
                            it
                        )
                    }
                }.toTypedArray()
            ) as RefreshNestedLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

    }
}
