/*
 * Lazily constructs an android.view.View through reflection on its first public constructor,
 * feeding it the captured Context, and throws IllegalStateException when
 * Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui

import kotlin.jvm.internal.Ref

class PositionSettingsFragmentSpecialLazyFind62(val ctx: Ref.ObjectRef<*>): Function0<android.view.View> {
    override fun invoke(): android.view.View {
        val context = this.ctx.element as android.content.Context
        if (base.stock.tools.Volatiles.isOnlineVersion()) {
            val construct0= android.view.View::class.java.constructors.first()
            val paramTypes = android.view.View::class.java.constructors.first().parameterTypes
            //把上下文替换掉
            var params = paramTypes.map { if (it.isAssignableFrom(context::class.java)) context else base.stock.tools.getDefaultValueByClass(it) }
            // A parameter whose type accepts the context's class, such as Context given an
            // Activity, receives the context, and every other parameter receives
            // getDefaultValueByClass's value.
            return construct0.newInstance(*params.toTypedArray()) as android.view.View
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
