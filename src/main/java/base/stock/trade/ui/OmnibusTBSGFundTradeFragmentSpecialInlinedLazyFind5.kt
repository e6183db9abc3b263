package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view reflectively through its first public constructor, passing the context
 * where a parameter accepts it and a default value otherwise.
 */
class OmnibusTBSGFundTradeFragmentSpecialInlinedLazyFind5(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val c = ctx
        val mctx = (c.element as Context)
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // The constructor is chosen by reflection order, not by parameter count. A class without
        // public constructors throws NoSuchElementException here.
        val cons = TextView::class.java.constructors.first()
        val params = TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(mctx::class.java)) {
                mctx
            } else {
                getDefaultValueByClass(it)
            }
        }
        // The argument array matches the chosen constructor's parameter list one-to-one, so
        // newInstance gets the exact arity.
        return cons.newInstance(*params.toTypedArray()) as TextView
    }
}
