/*
 * Reflectively builds a fresh LeftRightTextView each time this function object is invoked, using
 * the fragment's context when possible and rejecting calls outside the online version.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class PlaceOrderLitePreviewLazyFind83(val fragment: LoaderDialogFragment) : () -> LeftRightTextView {
    /**
     * A parameter typed as Activity receives the context only when the resolved one really is an
     * Activity; a global context fallback gets the default value instead.
     */
    operator override fun invoke() :LeftRightTextView {
        val contextLazy : Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
        // The context is resolved before this check, so those lookups run even on calls that
        // throw.
        if (!Volatiles.isOnlineVersion()) { throw IllegalStateException("当前状态不应该调用lazyFind") }
        else {
            // Instantiate through the first public constructor, passing the context wherever it fits and defaults elsewhere
            return LeftRightTextView::class.java.constructors.first().newInstance(*LeftRightTextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(contextLazy.javaClass)) contextLazy else it.getDefaultValueByClass() }.toTypedArray()) as LeftRightTextView
        }
    }
}
