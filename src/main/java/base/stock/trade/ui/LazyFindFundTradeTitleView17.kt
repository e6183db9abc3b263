/*
 * Builds a FundTradeTitleView lazily with reflection from the Context in a shared Ref.ObjectRef,
 * but only while Volatiles.isOnlineVersion() is true; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.FundTradeTitleView

import kotlin.jvm.internal.Ref

class LazyFindFundTradeTitleView17(
    val context: Ref.ObjectRef<*>
) : () -> FundTradeTitleView {
    override fun invoke(): FundTradeTitleView {
        // The element is read at call time, not construction time, and anything other than a
        // Context fails this cast.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = FundTradeTitleView::class.java.constructors.first()
        val params = FundTradeTitleView::class.java.constructors.first().parameterTypes.map {
            // For a constructor taking a Context and one other type, the array holds ctx followed
            // by that type's default.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as FundTradeTitleView
    }
}
