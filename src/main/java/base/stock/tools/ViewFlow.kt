package base.stock.tools

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** A flow whose values drive a view (see ViewFlowHolder). */
interface ViewFlow<T> : Flow<T>

interface StateViewFlow<T> : ViewFlow<T>, StateFlow<T>

interface ShareViewFlow<T> : ViewFlow<T>, SharedFlow<T>

/** A state view flow that code can also write to; the writes come out of [MutableViewFlowController.outside]. */
interface MutableStateViewFlow<T> : StateViewFlow<T>, MutableStateFlow<T>

interface MutableSharedViewFlow<T> : ShareViewFlow<T>, MutableSharedFlow<T>

/** The other side of a mutable view flow: the values written to it, for the owner to act on. */
interface MutableViewFlowController<T> {
    val outside: Flow<T>
}
