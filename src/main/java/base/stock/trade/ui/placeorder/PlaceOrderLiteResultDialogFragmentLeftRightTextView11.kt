/*
 * Builds a fresh LeftRightTextView by reflection on each invocation, acting as a no-argument
 * factory function; nothing is cached.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class PlaceOrderLiteResultDialogFragmentLeftRightTextView11(
    private val fragment: LoaderDialogFragment
) : () -> LeftRightTextView {

    override fun invoke(): LeftRightTextView {
        // Uses the fragment's context only if it is an Activity, falling back to the current
        // activity and then Contexts.getContext().
        val context: Context = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        // Throws IllegalStateException unless Volatiles.isOnlineVersion() returns true; the
        // context is already resolved by then.
        check(Volatiles.isOnlineVersion()) { "当前状态不应该调用lazyFind" }
        // Instantiate via the first public constructor, passing the context where it fits and defaults elsewhere
        val ctor = LeftRightTextView::class.java.constructors.first()
        // A (Context, AttributeSet) constructor would get the context first, then
        // getDefaultValueByClass's value for AttributeSet.
        val args = ctor.parameterTypes.map { type ->
            if (type.isAssignableFrom(context::class.java)) context else type.getDefaultValueByClass()
        }.toTypedArray()
        return ctor.newInstance(*args) as LeftRightTextView
    }
}
