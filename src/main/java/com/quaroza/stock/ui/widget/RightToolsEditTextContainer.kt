/*
 * Adds a clear button and a password-visibility eye at the end edge of a single EditText child.
 * After inflation, the field is taken as the first child and the container is registered as its
 * text and focus listener; only then is the tool layout added. The clear icon is shown only while
 * the field has focus and contains text. The eye drawable's level is the stored visibility state,
 * which setPasswordVisible updates together with the input type.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import base.stock.tools.gone
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.utils.WRAP_CONTENT

class RightToolsEditTextContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        FrameLayout(context, attrs, defStyle), TextWatcher, View.OnFocusChangeListener {

    lateinit var editText: EditText
    lateinit var iconCear: ImageView
    lateinit var iconEye: ImageView
    private var rightDrawable: Drawable? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout must declare the EditText as the first child, or this cast throws; the tool
        // view added below therefore lands at index 1.
        editText = getChildAt(0) as EditText
        editText.onFocusChangeListener = this
        editText.addTextChangedListener(this)

        val toolView = ViewUtil.newInstance(context, R.layout.layout_right_tools_edit_text_container)
        val param = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL)
        addView(toolView, param)

        iconCear = toolView.findViewById(R.id.tools_clear)
        iconEye = toolView.findViewById(R.id.tools_eye)
        // The drawable level is the only record of whether the password is shown; starting at
        // LEVEL_INVISIBLE means the first tap switches to visible.
        rightDrawable = iconEye.drawable
        rightDrawable?.let {
            it.level = LEVEL_INVISIBLE
        }

        iconCear.setOnClickListener {
            editText.setText("")
        }

        // The eye icon is registered for click tracking under a fixed label before its own click
        // listener is set.
        TrackUtils.trackPageActionClick(iconEye, "隐藏密码按钮")
        iconEye.setOnClickListener {
            togglePasswordVisibleState()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Both conditions are needed, so text set while the field is unfocused leaves the clear
        // icon hidden.
        ViewUtil.setVisibleOrGone(iconCear, editText.hasFocus() && !TextUtils.isEmpty(s))
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            ViewUtil.setVisibleOrGone(iconCear, !TextUtils.isEmpty(editText.text))
        } else {
            iconCear.gone()
        }
    }

    private fun togglePasswordVisibleState() {
        // If the eye layout has no drawable, toggling does nothing.
        val drawable = rightDrawable ?: return
        // Level 1 (hidden) gives true, so the call switches to visible; level 0 gives false and
        // hides the password again.
        val passwordVisible = drawable.level == LEVEL_INVISIBLE
        setPasswordVisible(passwordVisible)
    }

    fun setPasswordVisible(isVisible: Boolean) {
        val drawable = rightDrawable ?: return
        if (isVisible) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            drawable.level = LEVEL_VISIBLE
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            drawable.level = LEVEL_INVISIBLE
        }
        // Puts the cursor at the end of the text after the input type has been replaced.
        editText.setSelection(editText.length())
    }

    companion object {
        private const val LEVEL_VISIBLE = 0
        private const val LEVEL_INVISIBLE = 1
    }

}
