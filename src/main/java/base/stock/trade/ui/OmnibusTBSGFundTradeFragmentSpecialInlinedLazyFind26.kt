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
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind26(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        val c = ctx
        // A null or non-Context element fails this cast, and it does so before the version check
        // runs.
        val mctx = (c.element as Context)
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Public constructors come in no guaranteed order, so the one chosen may differ between
        // runtimes. A class with no public constructor throws NoSuchElementException here.
        val cons = View::class.java.constructors.first()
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
