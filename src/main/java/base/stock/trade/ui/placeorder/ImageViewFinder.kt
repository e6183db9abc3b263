/*
 * Produces an ImageView on demand for a LoaderDialogFragment. When the online check passes, it
 * builds a fresh ImageView reflectively with the best context it can find. Otherwise, the call
 * fails.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.widget.ImageView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

class ImageViewFinder(private val fragment: LoaderDialogFragment) : () -> ImageView {
    override fun invoke(): ImageView {
        // The context falls back in order: the fragment's own context if it is an Activity, then
        // the current activity, then the shared application-level context.
        val ctx = (fragment.context as? Activity) ?: (AndroidUtil.getCurrentActivity() ?: Contexts.getContext())
        if (Volatiles.isOnlineVersion()) {
            // Builds a stand-in view through its first public constructor
            return ImageView::class.java
                .constructors.first()
                .let { constructor ->
                    val params = ImageView::class.java.constructors.first()
                        .parameterTypes
                        .map {
                            // Each constructor parameter gets ctx when ctx fits its type. For
                            // example, with an ImageView(Context, AttributeSet) constructor,
                            // Context receives ctx and AttributeSet receives its class default.
                            if (it.isAssignableFrom(ctx.javaClass)) {
                                ctx
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
                    // Java reflection does not fix the order of the constructors array, so which
                    // ImageView constructor runs here depends on the runtime.
                    constructor
                        .newInstance(*params) as ImageView
                }

        } else {
            // Any call outside the online state ends here, so callers must check that state before
            // invoking.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
