/*
 * Throttles a flow: each value is emitted, then delayMillis passes, and conflate keeps only the
 * newest value that arrived during the wait.
 */
package base.stock.tools

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleLatest(delayMillis: Long): Flow<T> {
    return flow {
        conflate().collect {
            emit(it)
            delay(delayMillis)
        }
    }
}
