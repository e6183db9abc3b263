/*
 * Wraps a mutable state or shared flow so that reading and collecting go to the original flow,
 * while value assignment, emit and tryEmit go only into a separate shared flow exposed as outside,
 * from which another party can decide what reaches the original. Writes are emitted from a fresh
 * coroutine on Dispatchers.Main.immediate, so the caller never suspends on them.
 */
package base.stock.tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// 拓展转化函数 可以将普通的 MutableStateFlow 以及 MutableSharedFlow 转化为 MutableViewFlow
fun <T : Any> MutableStateFlow<T>.toViewFlow(): MutableStateViewFlow<T> {
    // outsideFlow has no replay or buffer, so a value emitted while nothing collects outside is
    // lost.
    val outsideFlow = MutableSharedFlow<T>()
    return object : MutableStateViewFlow<T>, MutableViewFlowController<T>,
        StateFlow<T> by this, FlowCollector<T> by outsideFlow {
        override val outside: Flow<T>
            get() = outsideFlow

        override val subscriptionCount: StateFlow<Int>
            get() = this@toViewFlow.subscriptionCount

        override var value: T
            get() = this@toViewFlow.value
            set(value) {
                CoroutineScope(Dispatchers.Main.immediate).launch { outsideFlow.emit(value) }
            }

        // Unlike value assignment, this updates the wrapped flow directly and then echoes a
        // successful update to outside.
        override fun compareAndSet(expect: T, update: T): Boolean {
            return this@toViewFlow.compareAndSet(expect, update).also {
                if (it) CoroutineScope(Dispatchers.Main.immediate).launch { outsideFlow.emit(update) }
            }
        }

        override fun resetReplayCache() {
            this@toViewFlow.resetReplayCache()
        }

        // Always reports success, since the emit runs in its own coroutine and its outcome is not
        // awaited.
        override fun tryEmit(value: T): Boolean {
            CoroutineScope(Dispatchers.Main.immediate).launch { outsideFlow.emit(value) }
            return true
        }
    }
}

fun <T : Any> MutableSharedFlow<T>.toViewFlow(): MutableSharedViewFlow<T> {
    val viewFlowController = MutableSharedFlow<T>()
    return object : MutableSharedViewFlow<T>, MutableViewFlowController<T>,
        SharedFlow<T> by this, FlowCollector<T> by viewFlowController {
        override val outside: Flow<T>
            get() = viewFlowController

        override val subscriptionCount: StateFlow<Int>
            get() = this@toViewFlow.subscriptionCount

        override fun resetReplayCache() {
            this@toViewFlow.resetReplayCache()
        }

        override fun tryEmit(value: T): Boolean {
            CoroutineScope(Dispatchers.Main.immediate).launch { viewFlowController.emit(value) }
            return true
        }
    }
}
