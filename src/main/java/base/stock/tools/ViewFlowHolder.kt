/*
 * Keeps one holder per view, stored in the view's tag, holding one flow handler per class key, and
 * resumes or pauses every handler as the view attaches to or detaches from its window. Setting a
 * flow for a key either creates a handler or cancels and reuses the existing one, while a null
 * flow cancels and drops that key.
 */
package base.stock.tools

import android.view.View
import base.stock.R
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.Flow

class ViewFlowHolder<V : View>(
    private val view: V,
) : View.OnAttachStateChangeListener {
    companion object {

        suspend fun <T : Any, V : View> createViewFlowHandlerIfNotExist(
            view: V,
            key: Class<*>,
            flow: Flow<T?>?,
            valueSetter: KFunction<Unit>?, // foo::bar.set(xxxx) => bar.set
            flowCollector: ((ViewFlowCollector<T>) -> (() -> Unit))? = null,
        ) {

            // Reusing the tagged holder means repeated calls on one view share a single map and
            // register the attach listener only once.
            var holder = view.getTag(R.id.tag_key_flow_tag) as? ViewFlowHolder<*>;
            if (holder == null) {
                holder = ViewFlowHolder(view);
                view.setTag(R.id.tag_key_flow_tag, holder);
            }
            (holder as ViewFlowHolder<V>).setFlow(key, flow, valueSetter, flowCollector)
        }
    }

    init {
        view.addOnAttachStateChangeListener(this)
    }

    private val map = HashMap<Class<*>, ViewFlowHandlerImpl<*, *>>()

    suspend fun <T : Any> setFlow(
        c: Class<*>,
        flow: Flow<T?>?,
        valueSetter: KFunction<Unit>?, // foo::bar.set(xxxx) => bar.set
        flowCollector: ((ViewFlowCollector<T>) -> (() -> Unit))? = null,
    ) {

        // A null flow acts as removal; a key with no handler is simply ignored.
        if (flow == null) {
            (map[c] as? ViewFlowHandlerImpl<*, *>)?.run {
                cancel();
                map.remove(c);
            }
            return;
        }
        var isNewInstance = false;
        var handlerImpl = map[c];
        if (handlerImpl == null) {
            isNewInstance = true;
            val curHandler = ViewFlowHandlerImpl<T, V>(view, valueSetter, flowCollector);
            handlerImpl = curHandler as ViewFlowHandlerImpl<*, *>;
            map[c] = handlerImpl;
        }
        // Cancelling first stops the previous flow before the new one is set on the reused
        // handler.
        if (!isNewInstance) {
            handlerImpl.cancel();
        }
        (handlerImpl as ViewFlowHandlerImpl<T, V>).setFlow(flow);
        // On a detached view the flow waits until attachment resumes it.
        if (view.isAttachedToWindow) {
            handlerImpl.resumeFlow()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        for (each in map.values) {
            each.resumeFlow();
        }
        L.d(ViewFlowHandlerImpl.TAG, "onViewAttachedToWindow");
    }

    /**
     * Handlers are paused, not removed, so reattaching resumes them all.
     */
    override fun onViewDetachedFromWindow(v: View) {
        for (each in map.values) {
            each.pauseFlow();
        }
        L.d(ViewFlowHandlerImpl.TAG, "onViewDetachedFromWindow");
    }
}
