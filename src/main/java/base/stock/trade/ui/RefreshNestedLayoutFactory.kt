/*
 * Builds a RefreshNestedLayout by reflection when invoked, passing the Context from the shared
 * Ref.ObjectRef to each parameter it fits and a per-type default to the rest, and throws when
 * Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.scollDispatch.refreshNestedLayout.RefreshNestedLayout

import kotlin.jvm.internal.Ref

class RefreshNestedLayoutFactory(val ctx: Ref.ObjectRef<*>) : Function0<RefreshNestedLayout> {

    override fun invoke(): RefreshNestedLayout {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        return RefreshNestedLayout::class.java.constructors.first()
                .run {
                    newInstance(
                            *parameterTypes.map {
                                if ((it.isAssignableFrom(context.javaClass))) {
                                    context
                                } else {
                                    // For example, a (Context, AttributeSet) constructor would get
                                    // the context and then whatever getDefaultValueByClass returns
                                    // for AttributeSet.
                                    getDefaultValueByClass(it)
                                }
                            }.toTypedArray()
                    ) as RefreshNestedLayout

                }
    }
}
