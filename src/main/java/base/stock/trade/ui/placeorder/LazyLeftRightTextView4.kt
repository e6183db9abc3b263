/*
 * Builds a LeftRightTextView by reflection each time it is invoked, and never caches the result.
 * In the online version it returns the view; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

class LazyLeftRightTextView4(private val fragment : LoaderDialogFragment) : () -> LeftRightTextView {

    override fun invoke(): LeftRightTextView {
        // The fragment's context is used only when it is an Activity; otherwise the current
        // activity or the global context is used.
        val ctx = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()

        // Builds the view through its first public constructor, passing the context wherever it fits
        return if (Volatiles.isOnlineVersion())
            // For example, with parameters (Context, AttributeSet), ctx goes first and a default
            // value goes second.
            LeftRightTextView::class.java.constructors.first()
                    .newInstance(*LeftRightTextView::class.java.constructors.first()
                            .parameterTypes
                            .map { if(it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }
                            .toTypedArray())
                    as LeftRightTextView
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
