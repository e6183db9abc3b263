/*
 * Defines a dialog that resolves to a Deferred result. The default show(Context) unwraps
 * font-scale and theme wrappers to find an AppCompatActivity and shows through its support
 * fragment manager. In every other case it returns a deferred already completed with null.
 */
package com.quaroza.kernel.ui

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface IStockDialog<T> {

    companion object {
        /**
         * A single checker instance shared through the interface's companion by every
         * implementation.
         */
        val checker = StockDialogFastClickChecker()
    }

    fun setCancelable(cancelable: Boolean)

    fun getBuilder(): StockDialogBaseBuilder<T, *>

    /**
     * The result defaults to null when none is given.
     */
    fun dismiss(t: T? = null)

    fun show(context: Context?): Deferred<T> {
        // 解开字体缩放/主题包装，取得原始的 AppCompatActivity
        val safeActivity = context?.let {
            val originalContext = when (it) {
                is FontScaleContext -> it.originalContext
                is TigerThemeContext -> it.originalContext
                else -> it
            }
            if (AppCompatActivity::class.java.isAssignableFrom(originalContext.javaClass)) {
                originalContext as AppCompatActivity
            } else null
        }
        // A null context, a non-AppCompat context or a finishing activity all fall through to the
        // null result.
        if (safeActivity != null && !safeActivity.isFinishing) {
            val fragmentManager = safeActivity.supportFragmentManager
            return show(fragmentManager, null)
        }
        // Completed at once, so awaiting callers resume immediately. Because of the cast, they
        // receive null even though T is declared non-null.
        val deferred = CompletableDeferred<T?>()
        deferred.complete(null)
        @Suppress("UNCHECKED_CAST")
        return deferred as Deferred<T>
    }

    fun show(fragmentManager: FragmentManager, tag: String? = null): Deferred<T>

    fun isDisableRemindChecked(): Boolean
}
