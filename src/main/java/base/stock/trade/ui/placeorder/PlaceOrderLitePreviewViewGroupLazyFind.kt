/*
 * Returns a new FrameLayout typed as ViewGroup each time it is invoked: it picks a context,
 * requires Volatiles.isOnlineVersion(), and fills the constructor's arguments by type through
 * reflection.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

/**
 * 取fragment的Activity（或当前Activity、全局context），通过反射调用第一个构造函数创建view
 */
class PlaceOrderLitePreviewViewGroupLazyFind(
        private val fragment: LoaderDialogFragment
) : () -> ViewGroup? {
    override fun invoke(): ViewGroup? {
        val context = (fragment.context as? Activity)
                ?: AndroidUtil.getCurrentActivity()
                ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // ViewGroup itself is abstract, so a concrete subclass is constructed and callers see it
        // only as ViewGroup.
        val constructor = FrameLayout::class.java.constructors.first()
        val params = constructor.parameterTypes
                .map { if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass() }
                .toTypedArray()
        // This cast cannot fail, since FrameLayout extends ViewGroup.
        return constructor.newInstance(*params) as ViewGroup
    }
}
