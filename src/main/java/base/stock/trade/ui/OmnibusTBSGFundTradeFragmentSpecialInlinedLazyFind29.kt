package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view reflectively through its first public constructor, passing the context
 * where a parameter accepts it and a default value otherwise.
 */
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind29(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        val c = ctx
        val mctx = (c.element as Context)
        // The code proceeds only when isOnlineVersion() returns true; otherwise it throws
        // IllegalStateException.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val cons = View::class.java.constructors.first()
        val params = View::class.java.constructors.first().parameterTypes.map {
            // Any parameter type that the context's runtime class extends or implements receives
            // the context, including Object. For example, an Activity fills a Context parameter.
            if (it.isAssignableFrom(mctx::class.java)) {
                mctx
            } else {
                getDefaultValueByClass(it)
            }
        }
        return cons.newInstance(*params.toTypedArray()) as View
    }
}
