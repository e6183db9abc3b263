/*
 * Builds a FrameLayout by reflection while Volatiles.isOnlineVersion() is true and hands it back
 * typed as ViewGroup, reading the Context from a shared Ref.ObjectRef on each call; otherwise it
 * throws IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFindViewGroup56(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = FrameLayout::class.java.getConstructors().first()
			// isAssignableFrom tests ctx's runtime class, so a slot typed as a Context subclass
			// receives ctx only if ctx is actually an instance of that subclass.
			val params = FrameLayout::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			constructor!!.newInstance(*params) as ViewGroup

			} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			throw t
		}
	}

	}
