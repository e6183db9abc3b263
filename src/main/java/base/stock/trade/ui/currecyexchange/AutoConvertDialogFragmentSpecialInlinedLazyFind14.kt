/*
 * Builds a fresh TextView on demand for a loader dialog fragment, and refuses to do so unless
 * Volatiles reports the online version.
 */
package base.stock.trade.ui.currecyexchange

import android.app.Activity
import android.widget.TextView
import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import com.quaroza.stock.ui.LoaderDialogFragment

class AutoConvertDialogFragmentSpecialInlinedLazyFind14(val fragment: LoaderDialogFragment): () -> Any {
    /**
     * 通过TextView的第一个构造函数反射创建一个新的TextView
     */
    override fun invoke(): Any {
        // Prefers the fragment's context when it is an Activity, then the current activity, then
        // the global context.
        val context = when(val ctx = fragment.context){
            is Activity -> ctx
            else -> AndroidUtil.getCurrentActivity()
        } ?: Contexts.getContext()

        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = TextView::class.java.constructors.first()
        // Parameters that accept the context's class receive it; every other parameter gets
        // getDefaultValueByClass's value for its type.
        return constructor.newInstance(*constructor.parameterTypes.map {
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it)
        }.toTypedArray()) as TextView
    }
}
