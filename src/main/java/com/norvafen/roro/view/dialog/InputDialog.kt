/*
 * A confirm dialog with a title, one text field and confirm and cancel buttons. Builder copies its
 * settings into a new InputDialog, and onViewCreated pushes them into the views of the
 * create_group_dialog layout. Confirm hands the field's current text to mConfirmCallback and
 * cancel calls mCancelCallback, both then dismissing. onStart fixes the window at 300 dp wide and
 * content height, whatever width the base fields hold.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.norvafen.roro.R
import com.norvafen.roro.view.dialog.base.BaseConfirmDialog
import com.norvafen.roro.view.dialog.base.builder.BaseConfirmDialogBuilder

/**
 * Created through Builder. Confirm passes the entered text to the callback. The constructor is
 * public so the system can recreate the dialog (rotation, process restore); a recreated one has
 * lost what Builder gave it, callbacks included, and closes.
 */
class InputDialog :
    BaseConfirmDialog<InputDialog, (value: String) -> Unit>() {
    private lateinit var tvTitle: TextView
    private lateinit var editText: EditText
    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView

    private var hintText: String? = null
    /**
     * Default plain text input; Builder.build always overwrites it with its own value.
     */
    private var inputType = InputType.TYPE_CLASS_TEXT
    /**
     * Set only in Builder.build; a recreated dialog closes before reading it.
     */
    private lateinit var defaultText: String

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.create_group_dialog, container, false)
    }

    override fun onViewCreated(layoutView: View, savedInstanceState: Bundle?) {
        // Returning here leaves the lateinit views unassigned and no click listeners set, so
        // nothing may touch them after this point.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        tvTitle = layoutView.findViewById(R.id.capture_photo)
        editText = layoutView.findViewById(R.id.create_name)
        tvConfirm = layoutView.findViewById(R.id.group_confirm)
        tvCancel = layoutView.findViewById(R.id.group_cancel)
        // Input type, default text, hint, labels, colour and background all come from fields
        // filled in Builder.build.
        editText.inputType = inputType
        editText.setText(defaultText)
        tvTitle.text = mTitle
        tvConfirm.text = mConfirmText
        tvCancel.text = mCancelText
        editText.hint = hintText
        tvConfirm.setTextColor(mConfirmColor)
        layoutView.background = mBackground
        tvConfirm.setOnClickListener {
            // The text is read when confirm is tapped, so whatever the user typed or edited is
            // passed, not the default text.
            mConfirmCallback?.invoke(editText.text.toString())
            dismiss()
        }

        tvCancel.setOnClickListener {
            mCancelCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The attributes are changed and then assigned back so the window applies the new size.
        val attributes: WindowManager.LayoutParams? = dialog?.window?.attributes
        if (attributes != null) {
            // For example, at display density 2.0 this is 600 px.
            attributes.width = getDp(300)
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        dialog?.window?.attributes = attributes
    }

    class Builder : BaseConfirmDialogBuilder<InputDialog, (value: String) -> Unit>() {

        private var mHintText = ""
        private var mDefaultText = ""
        private var inputType = InputType.TYPE_CLASS_TEXT
        fun setHintText(text: String): Builder {
            mHintText = text
            return this
        }

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setDefaultText(defaultText: String): Builder {
            this.mDefaultText = defaultText
            return this
        }

        /**
         * build copies every builder setting into a fresh dialog; mCanceledOnTouchOutside is
         * mapped to isCancelable, which governs back presses as well as outside touches.
         */
        override fun build(): InputDialog {
            val dialog = InputDialog()
            dialog.mWidth = mWidth
            dialog.mHeight = mHeight
            dialog.mTitle = mTitleText
            dialog.mBackground = mBackground
            dialog.isCancelable = mCanceledOnTouchOutside
            dialog.mConfirmText = mConfirmText
            dialog.mCancelText = mCancelText
            dialog.hintText = mHintText
            dialog.mConfirmColor = mConfirmColor
            dialog.mConfirmCallback = mConfirmCallback
            dialog.mCancelCallback = mCancelCallback
            dialog.inputType = inputType
            dialog.defaultText = mDefaultText
            return dialog
        }
    }

    /**
     * applyDimension multiplies dp by the system display density, and toInt truncates, so 300 dp
     * at density 2.75 gives 825 px.
     */
    fun getDp(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
