/*
 * Returns an ImageView for a LoaderDialogFragment by constructing one reflectively against the
 * nearest available context. This works only while the online check holds, and otherwise raises an
 * error.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.widget.ImageView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

class ImageViewFinder2(private val fragment: LoaderDialogFragment) : () -> ImageView {
    override fun invoke(): ImageView {
        // The fallback order is the fragment's Activity, then the current activity, then the
        // global context, so a detached fragment still yields a usable context.
        val ctx = (fragment.context as? Activity) ?: (AndroidUtil.getCurrentActivity() ?: Contexts.getContext())
        if (Volatiles.isOnlineVersion()) {
            // Builds a stand-in view through its first public constructor
            return ImageView::class.java
                .constructors.first()
                .let { constructor ->
                    val params = ImageView::class.java.constructors.first()
                        .parameterTypes
                        .map {
                            // A parameter such as Context accepts ctx, since an Activity or the
                            // global context is a Context. Any other type, such as AttributeSet or
                            // int, takes whatever the class default helper returns.
                            if (it.isAssignableFrom(ctx.javaClass)) {
                                ctx
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
                    constructor
                        .newInstance(*params) as ImageView
                }

        } else {
            // An IllegalStateException is thrown whenever Volatiles.isOnlineVersion() is false.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
