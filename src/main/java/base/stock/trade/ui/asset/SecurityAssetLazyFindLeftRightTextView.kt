/*
 * Builds a LeftRightTextView by reflection from the first constructor that reflection returns. It
 * reads the context from the shared ref at call time, so later assignments to the ref are seen. It
 * throws IllegalStateException unless Volatiles.isOnlineVersion() is true. The !! throws when the
 * ref holds null and the constructor has any parameter.
 */
package base.stock.trade.ui.asset

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlin.jvm.internal.Ref

class SecurityAssetLazyFindLeftRightTextView(val ctx: Ref.ObjectRef<Context?>) : () -> LeftRightTextView {
    override fun invoke(): LeftRightTextView {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = LeftRightTextView::class.java.constructors.first()
        // Pass the context to context-typed parameters and defaults to the rest
        val param = LeftRightTextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context!!::class.java)) context else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*param) as LeftRightTextView
    }
}
