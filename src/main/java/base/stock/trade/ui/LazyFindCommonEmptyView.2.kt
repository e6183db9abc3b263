package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonEmptyView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindCommonEmptyView(private val ctx: Ref.ObjectRef<Context>) : Lambda<CommonEmptyView>(0),
    Function0<CommonEmptyView> {
    override operator fun invoke(): CommonEmptyView {
        // The shared ref is read at call time, so a context assigned after construction is the one
        // used.
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view via its first constructor: the context goes to context-typed parameters, defaults to the rest
            val constructor = CommonEmptyView::class.java.constructors.first()
            return constructor.newInstance(
                *constructor.parameterTypes.map {
                    // Matches when the parameter type is a supertype of the context's class, e.g.
                    // a Context parameter receiving an Activity.
                    if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        getDefaultValueByClass(
                            it
                        )
                    }
                }.toTypedArray()
            ) as CommonEmptyView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

    }
}
