package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

/*
 * Builds a TextView through its first public constructor, passing the context
 * for parameters that accept it and a default value for every other parameter.
 */
class ETFMaterialFragmentLazyFind23(private val ctx: Ref.ObjectRef<Context?>) : Function0<TextView> {

    override fun invoke(): TextView {
        // Read on each call, so the latest context held in the reference is used.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val constructor = TextView::class.java.constructors.first()
            val param = TextView::class.java.constructors.first().parameterTypes.map {
                // Parameter types that the context's class fits, Object included, receive the
                // context. A null context throws here.
                if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass()
            }.toTypedArray()
            return constructor.newInstance(*param) as TextView
        }
    }
}
