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
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind37(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        val c = ctx
        val mctx = (c.element as Context)
        // This path is allowed only when isOnlineVersion() is true; any other state throws before
        // any reflection happens.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val cons = View::class.java.constructors.first()
        // Every parameter assignable from the context gets the same instance, so two such
        // parameters both receive it.
        val params = View::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(mctx::class.java)) {
                mctx
            } else {
                getDefaultValueByClass(it)
            }
        }
        return cons.newInstance(*params.toTypedArray()) as View
    }
}
