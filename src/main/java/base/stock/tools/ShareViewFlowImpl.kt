/*
 * Adapts a MutableSharedFlow to ShareViewFlow by delegating every MutableSharedFlow member to the
 * wrapped flow.
 */
package base.stock.tools

import kotlinx.coroutines.flow.MutableSharedFlow

@JvmInline
value class ShareViewFlowImpl<T>(val flow: MutableSharedFlow<T>): MutableSharedFlow<T> by flow, ShareViewFlow<T>
