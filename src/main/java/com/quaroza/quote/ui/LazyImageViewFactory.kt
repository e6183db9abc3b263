/*
 * Creates an ImageView by reflection when invoked, with the context taken from a shared holder;
 * outside the online version each call throws instead.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyImageViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<ImageView> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): ImageView = if (Volatiles.isOnlineVersion()) {
        val context = ctx.element
        val kClass = ImageView::class.java
        // first() throws NoSuchElementException if there is no public constructor; the cast only
        // restores the element type that getConstructors drops.
        val constructor = kClass.constructors.first() as Constructor<ImageView>
        val parameters = kClass.constructors.first().parameterTypes

        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
