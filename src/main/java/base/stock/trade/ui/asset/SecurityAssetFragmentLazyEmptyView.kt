/*
 * Lazily builds a CommonEmptyView: holds a shared reference cell and, when invoked, reads its
 * Context and constructs the view by reflection, or throws when Volatiles reports no online
 * version.
 */
package base.stock.trade.ui.asset

import android.content.Context
import base.stock.tools.Volatiles
import com.quaroza.stock.ui.widget.CommonEmptyView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SecurityAssetFragmentLazyEmptyView(private val ctx: Ref.ObjectRef<*>) : Lambda<CommonEmptyView>(0), () -> CommonEmptyView {
    override fun invoke(): CommonEmptyView {
        // Read at invoke time, so a Context placed in the cell later is seen; a non-Context
        // element throws ClassCastException.
        val ctx = ctx.element as Context

        // Creates the view through its first public constructor, passing the context to parameters that accept it
        return (if (Volatiles.isOnlineVersion()) {
            CommonEmptyView::class.java.constructors.first()
                .newInstance(*CommonEmptyView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray())
        } else {
            throw  IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }) as CommonEmptyView
    }
}
