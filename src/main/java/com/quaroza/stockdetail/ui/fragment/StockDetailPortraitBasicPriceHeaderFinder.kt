/*
 * Lazily builds a StockDetailPortraitBasicPriceHeader by reflection. The context is read from a
 * shared Ref.ObjectRef, which the caller must fill before the lambda is invoked.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stockdetail.ui.widget.StockDetailPortraitBasicPriceHeader
import kotlin.jvm.internal.Ref

internal class StockDetailPortraitBasicPriceHeaderFinder(private val ctx: Ref.ObjectRef<Context?>) :
    () -> StockDetailPortraitBasicPriceHeader {

        override fun invoke(): StockDetailPortraitBasicPriceHeader {
            // Throws NullPointerException if the shared holder still holds null at call time.
            val context = ctx.element!!

            if (Volatiles.isOnlineVersion()) {
                // Build through the first public constructor: context-typed parameters get the context, others a default value
                val constructor = com.quaroza.stockdetail.ui.widget.StockDetailPortraitBasicPriceHeader::class.java.constructors.first()
                val params = constructor.parameterTypes.map { clazz ->
                    if (clazz.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        clazz.getDefaultValueByClass()
                    }
                }.toTypedArray()
                // Constructor failures surface as InvocationTargetException.
                return constructor.newInstance(*params) as StockDetailPortraitBasicPriceHeader
            }
            // Reached whenever Volatiles.isOnlineVersion() returns false.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
