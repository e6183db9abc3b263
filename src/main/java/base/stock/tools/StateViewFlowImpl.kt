/*
 * Adapts a MutableStateFlow to StateViewFlow by delegating every MutableStateFlow member to the
 * wrapped flow.
 */
package base.stock.tools

import kotlinx.coroutines.flow.MutableStateFlow

@JvmInline
value class StateViewFlowImpl<T>(val flow: MutableStateFlow<T>): MutableStateFlow<T> by flow, StateViewFlow<T>
