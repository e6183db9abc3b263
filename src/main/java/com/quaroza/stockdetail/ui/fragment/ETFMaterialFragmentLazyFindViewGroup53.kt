/*
 * Builds a FrameLayout by reflection while Volatiles.isOnlineVersion() is true and returns it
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

class ETFMaterialFragmentLazyFindViewGroup53(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
	override fun invoke(): Any {
		val ctx = this.ctx.element as Context
		return try {
			if (Volatiles.isOnlineVersion()) {
			// Instantiate through the first public constructor, passing the context where it fits and defaults elsewhere
			val constructor = FrameLayout::class.java.getConstructors().first()
			val params = FrameLayout::class.java.getConstructors().first().parameterTypes.map { if (it!!.isAssignableFrom(ctx.javaClass)) ctx else it!!.getDefaultValueByClass() }.toTypedArray()
			// The instance is always a FrameLayout. The ViewGroup cast only widens its static
			// type, so callers see only ViewGroup members.
			constructor!!.newInstance(*params) as ViewGroup

			} else {
			throw IllegalStateException("当前状态不应该调用lazyFind")
			}
		} catch (t: Throwable) {
			throw t
		}
	}

	}
