/*
 * Creates a TextView by reflection when called as a no-argument function. It reads the Context
 * from a shared Ref.ObjectRef holder only at call time, and throws IllegalStateException outside
 * online versions.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/*
 * LazyFind View
 * 通过第一个公开构造函数反射创建 View，只有线上版本允许调用
 */
class TBSGFundAssetFragmentLazyFindTextView (val ctx: Ref.ObjectRef<Any?>): Function0<Any> {

     override fun invoke(): Any {
        // The cast runs before the version check, so a holder that does not contain a Context
        // fails here in every build.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = TextView::class.java.constructors.first()
            // 参数类型能接收 context 的传 context，其余传默认值
            val params = TextView::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
            }.toTypedArray()
            return constructor.newInstance(*params) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
