/*
 * Produces a LeftRightTextView on demand, acting as a zero-argument function. Each invoke first
 * resolves a context, then refuses to continue unless Volatiles.isOnlineVersion() is true, and
 * finally builds a new view by reflection, so no instance is cached between calls.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class LazyFindLeftRightTextView(
        private val fragment: LoaderDialogFragment
) : () -> LeftRightTextView {
    override fun invoke(): LeftRightTextView {
        // Falls back in order: the fragment's context only if it is an Activity, else
        // AndroidUtil.getCurrentActivity(), else Contexts.getContext().
        val context = fragment.context.takeIf { it is Activity } ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        return LeftRightTextView::class.java.constructors.first().run {
            val args = parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
            newInstance(*args) as LeftRightTextView
        }
    }
}
