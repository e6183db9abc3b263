/*
 * Defines a confirm dialog built through a nested Builder that copies its collected settings onto
 * a new instance. onViewCreated binds those values to the inflated layout's four text views and
 * its background. Both buttons run their optional callback and then dismiss.
 */
package com.norvafen.roro.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norvafen.roro.R
import com.norvafen.roro.view.dialog.base.BaseConfirmDialog
import com.norvafen.roro.view.dialog.base.builder.BaseConfirmDialogBuilder

class ConfirmDialog :
    BaseConfirmDialog<ConfirmDialog, () -> Unit>() {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvCancel: TextView
    private lateinit var mTvConfirm: TextView
    private lateinit var mTvText: TextView
    /**
     * Must be assigned before onViewCreated; build always sets it, defaulting to an empty string.
     */
    lateinit var mText: String

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_confrim, container, false)

    override fun onViewCreated(
        layoutView: View,
        savedInstanceState: Bundle?
    ) {
        mTvTitle = layoutView.findViewById(R.id.tvTitle)
        mTvText = layoutView.findViewById(R.id.tvText)
        mTvConfirm = layoutView.findViewById(R.id.tvConfirm)
        mTvCancel = layoutView.findViewById(R.id.tvCancel)
        mTvTitle.text = mTitle
        mTvText.text = mText
        mTvConfirm.text = mConfirmText
        mTvCancel.text = mCancelText
        // Only the confirm label gets a custom colour.
        mTvConfirm.setTextColor(mConfirmColor)
        mTvConfirm.setOnClickListener {
            mConfirmCallback?.invoke()
            // The callback runs before dismiss is called.
            dismiss()
        }
        mTvCancel.setOnClickListener {
            mCancelCallback?.invoke()
            dismiss()
        }
        layoutView.background = mBackground
    }

    class Builder : BaseConfirmDialogBuilder<ConfirmDialog, () -> Unit>() {

        private var mText: String = ""

        /**
         * Returns the builder for chaining.
         */
        fun setText(text: String) = apply { this.mText = text }

        /**
         * Each call creates a new dialog and leaves builder state untouched, so building twice
         * gives two dialogs with the same settings.
         */
        override fun build(): ConfirmDialog {
            return ConfirmDialog().also {
                it.mWidth = mWidth
                it.mHeight = mHeight
                it.mTitle = mTitleText
                it.mBackground = mBackground
                // The builder's outside-touch flag is mapped onto isCancelable.
                it.isCancelable = mCanceledOnTouchOutside
                it.mConfirmText = mConfirmText
                it.mCancelText = mCancelText
                it.mConfirmColor = mConfirmColor
                it.mText = mText
                it.mConfirmCallback = mConfirmCallback
                it.mCancelCallback = mCancelCallback
            }
        }
    }
}
