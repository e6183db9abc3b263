/*
 * Yields a plain View for a LoaderDialogFragment, built through reflection from a context chosen
 * with fallbacks. Construction happens only in the online state. Any other state raises an
 * IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.view.View

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

class ViewFinder(private val fragment: LoaderDialogFragment) : () -> View {
    override fun invoke(): View {
        // The fragment's Activity wins, then the current activity, then the global context, so a
        // context exists even when the fragment is detached.
        val ctx = (fragment.context as? Activity) ?: (AndroidUtil.getCurrentActivity() ?: Contexts.getContext())
        if (Volatiles.isOnlineVersion()) {
            // Builds a stand-in view through its first public constructor
            return View::class.java
                .constructors.first()
                .let { constructor ->
                    val params = View::class.java.constructors.first()
                        .parameterTypes
                        .map {
                            // Each parameter receives ctx if ctx fits its type, or else a default
                            // for that type. For example, View(Context, AttributeSet, int) gets
                            // ctx, then two defaults.
                            if (it.isAssignableFrom(ctx.javaClass)) {
                                ctx
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
                    constructor
                        .newInstance(*params) as View
                }

        } else {
            // Callers must check the online state before invoking, because this branch always
            // throws.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
