package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

// Builds a view of type T through its first public constructor: parameters that accept
// the context get the context, every other parameter gets a default value for its type.
inline fun <reified T : View> lazyFind(ctx: Context): T {
    if (!Volatiles.isOnlineVersion()) {
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    val clazz = T::class.java
    // Constructors come back in no set order, so with several the pick can vary; a view with none
    // throws here.
    val cons = clazz.constructors!!.first()!!
    val params = cons.parameterTypes.map {
        // A parameter typed as any supertype of ctx's class, Object included, also receives ctx.
        if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
    }

    return cons.newInstance(*params.toTypedArray()) as T
}
