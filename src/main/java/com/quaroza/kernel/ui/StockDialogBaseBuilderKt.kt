/*
 * Top-level helpers that create a StockDialogBuilder or StockDialogBuilderWithReturn, apply a
 * configuration block, and build a dialog or bottom sheet without showing it. An extension turns
 * an optional Deferred<Boolean> into a suspend yes/no check.
 */
@file:JvmName("StockDialogBaseBuilderKt")

package com.quaroza.kernel.ui

import kotlinx.coroutines.Deferred

// 用于对外开放的构建 dialog，见 StockDialogBuilder
internal inline fun commonBottomSheet(block: StockDialogBuilder.() -> Unit) =
    StockDialogBuilder().apply(block).run {
        buildBottomSheet()
    }

// 用于对外开放的构建 dialog，见 StockDialogBuilder
internal inline fun commonStockDialog(block: StockDialogBuilder.() -> Unit) =
    StockDialogBuilder().apply(block).run {
        buildDialog()
    }

// ignoreJvmSignature 仅用于区分与上面重载的 JVM 签名
internal inline fun <T> commonBottomSheet(
    ignoreJvmSignature: Unit = Unit,
    block: StockDialogBuilderWithReturn<T>.() -> Unit
): IStockDialog<T> =
    StockDialogBuilderWithReturn<T>().apply(block).run {
        buildBottomSheet()
    }

internal inline fun <T> commonStockDialog(
    ignoreJvmSignature: Unit = Unit,
    block: StockDialogBuilderWithReturn<T>.() -> Unit
): IStockDialog<T> =
    StockDialogBuilderWithReturn<T>().apply(block).run {
        buildDialog()
    }

/**
 * A null Deferred counts as positive and returns true at once. Otherwise it suspends until the
 * dialog gives its result and returns that value.
 */
suspend fun Deferred<Boolean>?.isNullOrPositive(): Boolean {
    return if (this == null) {
        true
    } else {
        this.await() == true
    }
}
