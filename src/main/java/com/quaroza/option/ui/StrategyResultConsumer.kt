/*
 * Bridges a BiConsumer callback into a suspended coroutine: accept resumes the continuation with
 * the result value, and the Throwable argument is not passed on.
 */
package com.quaroza.option.ui

import com.elmerio.optionCalculation.CalcOptionComboStrategyResult

import java8.util.function.BiConsumer

import kotlinx.coroutines.CancellableContinuation

internal class StrategyResultConsumer(
    private val continuation: CancellableContinuation<CalcOptionComboStrategyResult?>
) : BiConsumer<CalcOptionComboStrategyResult?, Throwable?> {
    override fun accept(result: CalcOptionComboStrategyResult?, u: Throwable?) {
        continuation.resume(result, null)
    }
}
