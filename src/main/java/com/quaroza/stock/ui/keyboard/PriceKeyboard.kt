/*
 * Turns a keyboard view into an on-screen price pad for one attached EditText. The constructor
 * inflates the layout and loads the key layout that the theme selects. attachTo must be called
 * before typing has any effect: it stores the field, ties showing and hiding to the field's focus,
 * and slides the pad in at once. Each key press then edits the stored field's text and cursor
 * directly. Show and hide set the visibility first and then attach the slide animation.
 */
package com.quaroza.stock.ui.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R

class PriceKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup happens on first use in init, after the layout has been inflated into
     * this view.
     */
    private val keyboardView by lazy { findViewById<KeyboardView>(R.id.keyboard_view) }
    private var editText: EditText? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_price_keyboard, this, true)
        // In the layout editor preview only the inflated layout is shown, with no keyboard or
        // listener set up.
        if (!isInEditMode) {
            // The key layout comes from the theme attribute, so each theme can supply its own
            // price keys.
            keyboardView.keyboard = Keyboard(context, ResourceUtil.getResIdByAttr(context, R.attr.keyboardPriceSimple))
            keyboardView.setOnKeyboardActionListener(KeyboardActionListener())
            keyboardView.isPreviewEnabled = false
        }
    }

    /**
     * A null field is ignored and leaves any earlier field attached.
     */
    fun attachTo(editText: EditText?) {
        if (editText != null) {
            this.editText = editText
            // The visibility checks keep focus changes from restarting an animation when the pad
            // is already in the wanted state.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !ViewUtil.isVisible(this)) {
                    showKeyboardWithAnimation()
                } else if (!hasFocus && ViewUtil.isVisible(this)){
                    hideKeyboardWithAnimation()
                }
            }
            KeyboardUtil.setNotAutoShowSoftInput(editText)
            showKeyboardWithAnimation()
        }
    }

    /**
     * Only a GONE pad is shown, so an INVISIBLE one stays as it is.
     */
    private fun showKeyboardWithAnimation() {
        if (visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            showWithAnimation(animation)
        }
    }

    /**
     * Public so callers can dismiss the pad; it only acts while the pad is VISIBLE.
     */
    fun hideKeyboardWithAnimation() {
        if (visibility == View.VISIBLE) {
            KeyboardUtil.setNotAutoShowSoftInput(editText)
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            hideWithAnimation(animation)
        }
    }

    /**
     * Visibility is set before the animation is attached, so the view is already laid out while it
     * slides in.
     */
    private fun showWithAnimation(animation: Animation) {
        visibility = View.VISIBLE
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        setAnimation(animation)
    }

    /**
     * The pad is marked GONE immediately and the slide-out animation is then attached to it.
     */
    private fun hideWithAnimation(animation: Animation) {
        visibility = View.GONE
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        setAnimation(animation)
    }

    inner class KeyboardActionListener : KeyboardView.OnKeyboardActionListener {
        override fun swipeRight() {
        }

        override fun onPress(primaryCode: Int) {
        }

        /**
         * Key presses are dropped until attachTo has stored a field.
         */
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            if (editText != null) {
                // -99 is a key that does nothing
                if (primaryCode == -99) {
                    return
                } else {
                    val editable = editText!!.text
                    val text = editable.toString()
                    val start = editText!!.selectionStart
                    //////////////////// 设置点击事件 ////////////////
                    when (primaryCode) {
                        // Removes the character before the cursor and moves the cursor back by
                        // one. For example, "12.5" with the cursor at 4 becomes "12." with the
                        // cursor at 3. Nothing happens on empty text or with the cursor at 0.
                        Keyboard.KEYCODE_DELETE -> if (!TextUtils.isEmpty(editable) && start > 0) {
                            editable.delete(start - 1, start)
                            editText!!.setText(editable.toString())
                            if (start - 1 <= text.length) {
                                editText!!.setSelection(start - 1)
                            }
                        }
                        // Both the Done key and code 0 close the pad.
                        Keyboard.KEYCODE_DONE, 0 -> hideKeyboardWithAnimation()
                        // On empty text this writes "0." and puts the cursor at 2. Otherwise a "."
                        // is added only if none is present, so the text holds at most one decimal
                        // point.
                        46 -> if (TextUtils.isEmpty(text)) {
                            // 如果原来为空，则补"0."
                            editable.insert(start, "0.")
                            editText!!.setText(editable.toString())
                            editText!!.setSelection(start + 2)
                        } else if (!text.contains(".")) {
                            // 如果原来没有小数点，则加上，原来有的话忽略。
                            editable.insert(start, ".")
                            editText!!.setText(editable.toString())
                            editText!!.setSelection(start + 1)
                        }
                        else -> {
                            // 插入相应的文字
                            var s = editable.toString()
                            if (TextUtils.isEmpty(s)) {
                                s = ""
                            }
                            when {
                                // The inserted text is primaryCode − 7 written as a number. For
                                // example, "15" with the cursor at 1 and code 9 gives "1" + "2" +
                                // "5" = "125".
                                start < s.length -> editText!!.setText(String.format("%s%s%s", s.substring(0, start), (primaryCode - 7).toString(), s.substring(start)))
                                else -> editText!!.setText(String.format("%s%s", s.substring(0, start), (primaryCode - 7).toString()))
                            }
                            // 设置光标跟随插入点
                            if (start + 1 <= editText!!.text.toString().length) {
                                // Places the cursor just after the insertion point, but never past
                                // the end of the new text.
                                editText!!.setSelection(start + 1)
                            } else {
                                editText!!.setSelection(editText!!.text.toString().length)
                            }
                        }
                    }
                }
            }
        }

        override fun onText(text: CharSequence) {
        }

        override fun swipeUp() {
        }

        override fun swipeLeft() {
        }

        override fun onRelease(primaryCode: Int) {
        }

        override fun swipeDown() {
        }
    }
}
