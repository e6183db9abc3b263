package base.stock.tools

import android.view.View
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewFlowHandlerImpl<T : Any, V : View>(
    private val view: V,
    private val valueSetter: KFunction<Unit>?,
    private val viewFlowCollector: ((ViewFlowCollector<T>) -> () -> Unit)? = null,
) : ViewFlowCollector<T> {

    companion object {
        const val TAG = "ViewFlowHandler"
        /**
         * Sentinel equal to no emitted value, so the first collected value always reaches the
         * setter.
         */
        private val INVALID_VALUE = Any()
    }

    private var scope: CoroutineScope? = null
    private var flow: Flow<T>? = null
    private var onClearFlow: (() -> Unit)? = null
    private var collectJob: Job? = null

    internal var savedStateValue: Any? = INVALID_VALUE

    suspend fun setFlow(flow: Flow<T?>?) {
        this.flow = flow as Flow<T>?
        scope = CoroutineScope(coroutineContext)
        // A collector is registered only when the flow also implements FlowCollector.
        setFlowCollector(flow as? FlowCollector<T>)
        L.d(TAG, " handler.setFlow coroutineScope")
    }

    fun resumeFlow() {
        // A non-null job means a collector is already running, so repeated attaches never start a
        // second one.
        if (flow == null || valueSetter == null || collectJob != null) return;
        if (scope == null || scope?.isActive != true) return
        collectJob = scope?.launch {
            flow?.collect {
                // Equal consecutive values are skipped, so the setter runs only on change.
                if (savedStateValue == it) return@collect
                savedStateValue = it
                // The setter is a function reference taking the view and the new value
                view.apply { (valueSetter as V.(T) -> Unit).invoke(this, it) }
            }
        }
    }

    fun pauseFlow() {
        if (collectJob == null) return
        collectJob?.cancel()
        collectJob = null
    }

    fun cancel() {
        pauseFlow()
        setFlowCollector(null)
    }

    private fun setFlowCollector(collector: FlowCollector<T>?) {
        if (collector != null) {
            if (viewFlowCollector != null)
                onClearFlow = viewFlowCollector.invoke(this)
        } else {
            if (onClearFlow != null) {
                onClearFlow?.invoke()
                onClearFlow = null
            }
        }
    }

    /**
     * 由代码手动调用，emit一个新值
     *
     * 原则上是需要用协程的，但是有些地方无法加上协程，所以这里用不用协程的方式
     * @param value
     */
    override fun emit(value: T) {
        if (scope?.isActive == true) {
            scope?.launch {
                if (valueSetter != null) {
                    // Recording the value first makes the collector skip it, so the setter is not
                    // re-run for a self-emitted value.
                    savedStateValue = value
                }
                (flow as? FlowCollector<T>)?.emit(value)
            }
        }
    }
}
