/*
 * Wraps a plain View in a DslBindableInflater, constructing it reflectively or inflating resId
 * without attaching it. The view is given a RegisterObserver over itself. If it lacks layout
 * params, it gets full-width, wrap-height ones from the parent RecyclerView's layout manager.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.L

import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

class RegisterTypeInflater(
    private val resId: Int
) : (ViewGroup) -> DslBindableInflater<*, *, *> {

    override fun invoke(it: ViewGroup): DslBindableInflater<*, *, *> {
        val v: View
        try {
            // A resId of -1 yields a bare android.view.View with null attributes; otherwise the
            // layout root is kept whatever its View type.
            v = if (resId == -1) {
                View::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                    .newInstance(it.context, null)
            } else {
                LayoutInflater.from(it.context).inflate(resId, it, false)
            }

        } catch (e: Throwable) {
            L.d(
                "DslMultiTypeAdapter",
                "create instance Failed:${View::class.java}"
            )
            // Surfaces the constructor's own exception rather than reflection's wrapper.
            if (e is InvocationTargetException) {
                throw e.targetException
            } else {
                throw e
            }
        }
        val vh = DslBindableInflater<Any?, View, Any?>(v, ArrayList())
        vh.onBind(RegisterObserver(v))

        // The parent must be a RecyclerView with a layout manager here, or the cast or the !!
        // throws.
        if (v.layoutParams == null) {
            val layoutParams =
                (it as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = layoutParams
        }
        vh.setLayoutParams()

        // LayoutInflater already runs onFinishInflate on inflated views, and only the reflective
        // view skipped it.
        if (resId == -1) {
            notifyOnFinishInflate(vh, v)
        }

        return vh
    }
}
