/*
 * Sets defaults for confirm-style dialogs before their views are built: onInit, run from
 * BaseDialog.onCreate, replaces null or empty confirm and cancel texts with string resources and,
 * if no background was given, uses a white rounded rectangle.
 */
package com.norvafen.roro.view.dialog.base

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.norvafen.roro.R

abstract class BaseConfirmDialog<T, M> : BaseDialog() {

    var mConfirmColor: Int = Color.parseColor("#00BFFF")
    var mConfirmText: String? = null
    var mCancelText: String? = null
    var mConfirmCallback: M? = null
    var mCancelCallback: (() -> Unit)? = null

    override fun onInit() {
        if (mConfirmText.isNullOrEmpty()) {
            mConfirmText = context?.getString(R.string.confirm)
        }
        if (mCancelText.isNullOrEmpty()) {
            mCancelText = context?.getString(R.string.cancel)
        }
        if (mBackground == null) {
            mBackground = GradientDrawable().apply {
                // cornerRadius is in pixels, so it does not scale with screen density.
                cornerRadius = 5f
                setColor(ColorStateList.valueOf(requireContext().getColor(R.color.white)))
            }
        }
    }
}
