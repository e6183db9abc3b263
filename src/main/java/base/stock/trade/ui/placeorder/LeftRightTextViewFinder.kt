/*
 * Builds a LeftRightTextView reflectively when invoked as a function. It first picks a context
 * from the fragment, then the current activity, then Contexts, and fills each parameter of a
 * public constructor from that. The view is only built when Volatiles reports the online version;
 * any other call throws.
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

class LeftRightTextViewFinder(val fragment: LoaderDialogFragment) : () -> LeftRightTextView {
    override fun invoke(): LeftRightTextView {
        // A non-activity fragment context falls back to the current activity
        val ctx: Context? = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()
        val activity = ctx ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion()) {
            val constructor = LeftRightTextView::class.java.constructors.first()
            // Any parameter type that the context's runtime class can be assigned to gets the
            // context, and every other parameter gets getDefaultValueByClass for its type; for
            // example, a (Context, AttributeSet) constructor would get the activity plus the
            // default for AttributeSet.
            val params = constructor.parameterTypes.map {
                when {
                    it.isAssignableFrom(activity.javaClass) -> {
                        activity
                    }
                    else -> {
                        getDefaultValueByClass(it)
                    }
                }
            }.toTypedArray()
            return constructor.newInstance(*params) as LeftRightTextView
        } else {
            // Outside the online version, any invocation fails here instead of returning a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
