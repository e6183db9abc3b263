/*
 * Supplies a CommonBannerView on demand: invoke takes the Context held in the shared reference,
 * requires the online-version flag, and reflectively calls a public constructor with arguments
 * chosen by parameter type.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonBannerView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view reflectively through its first public constructor, passing the context
 * where a parameter accepts it and a default value otherwise.
 */
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind34(private val ctx: Ref.ObjectRef<*>) : Lambda<CommonBannerView>(0), Function0<CommonBannerView> {
    override fun invoke(): CommonBannerView {
        val c = ctx
        val mctx = (c.element as Context)
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val cons = CommonBannerView::class.java.constructors.first()
        val params = CommonBannerView::class.java.constructors.first().parameterTypes.map {
            // A parameter gets the context when its type is a supertype of the context's runtime
            // class; for example, a (Context, AttributeSet) constructor yields [mctx, default for
            // AttributeSet].
            if (it.isAssignableFrom(mctx::class.java)) {
                mctx
            } else {
                getDefaultValueByClass(it)
            }
        }
        return cons.newInstance(*params.toTypedArray()) as CommonBannerView
    }
}
