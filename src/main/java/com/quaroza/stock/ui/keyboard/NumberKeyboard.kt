/*
 * A digit keyboard view that stands in for the system soft keyboard on an EditText. It edits the
 * field's text itself and slides in and out as the field's focus changes. attachToEditText finds
 * or creates one shared keyboard per activity in a bottom-aligned frame over the content, then
 * binds it to the given field and listener; later attaches rebind that same instance. Each key
 * press goes first to the optional listener, which can consume it; otherwise the key inserts,
 * deletes or hides. Focus changes of the bound field drive showing and hiding, and the system
 * keyboard is hidden on show and on each resume.
 */
package com.quaroza.stock.ui.keyboard

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.addOnFocusChangeListener
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R

/**
 * Implements OnFocusChangeListener itself so it can be registered on every field it binds, while
 * holding at most one bound field at a time.
 */
class NumberKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {
    
    /**
     * Set once in init from the inflated layout; the !! uses below rely on widget_number_keyboard
     * containing keyboard_view.
     */
    private var keyboardView: KeyboardView? = null
    /**
     * The field bound by the latest attachTo; while it is null, every key press is dropped.
     */
    private var editText: EditText? = null
    
    init {
        init(context)
    }
    
    /**
     * Replaced on each attachToEditText call, even with null, which lets every key fall through to
     * the built-in handling.
     */
    private var listener: NumberKeyBoardListener? = null
    private var type: Type? = null
    fun setNumberKeyBoardListener(listener: NumberKeyBoardListener?) {
        this.listener = listener
    }
    
    private fun init(context: Context) {
        // Inflates into this view itself, so keyboard_view becomes a child of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_number_keyboard, this, true)
        keyboardView = findViewById(R.id.keyboard_view)
        keyboardView!!.setOnKeyboardActionListener(KeyboardActionListener())
        keyboardView!!.isPreviewEnabled = false
    }
    
    inner class KeyboardActionListener : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // Codes -99 and KEY_EMPTY are dropped before even the listener sees them.
            if (editText == null || primaryCode == -99 || primaryCode == NumberKeyboardView.KEY_EMPTY) {
                return
            }
            // A listener returning true consumes the key and the editing below is skipped; having
            // no listener counts as false.
            val delegateResult = listener?.onKey(primaryCode, keyCodes) ?: false
            if (delegateResult)  return
            
            val editable = editText!!.text
            val str = editable.toString()
            // All edits happen at selectionStart.
            val start = editText!!.selectionStart
            when (primaryCode) {
                // Backspace: with "125" and the cursor at 2, this leaves "15" with the cursor at
                // 1; nothing happens at position 0 or on empty text.
                Keyboard.KEYCODE_DELETE -> if (!TextUtils.isEmpty(editable) && start > 0) {
                    editable.delete(start - 1, start)
                    // setText replaces the content and resets the cursor, so the cursor is set
                    // again right after.
                    editText!!.setText(editable.toString())
                    editText!!.setSelection(start - 1)
                }
                -4 -> {
                    hideKeyboardWithAnimation()
                }
                else -> {
                    // Any other code writes the decimal value of primaryCode minus 7 at the
                    // cursor: with "125", the cursor at 1 and code 7, the text becomes "1025" with
                    // the cursor at 2.
                    var numString = editable.toString()
                    if (TextUtils.isEmpty(numString)) numString = ""
                    if (start < numString.length) {
                        val first = numString.substring(0, start)
                        val last = numString.substring(start)
                        editText!!.setText(
                            String.format(
                                "%s%s%s",
                                first,
                                (primaryCode - 7).toString(),
                                last
                            )
                        )
                    } else {
                        // Cursor at or past the end: the new character is appended after the
                        // prefix up to start.
                        editText!!.setText(
                            String.format(
                                "%s%s",
                                numString.substring(0, start),
                                (primaryCode - 7).toString()
                            )
                        )
                    }
                    // Moves the cursor past the inserted character, clamped to the text length so
                    // setSelection never gets an index beyond the end.
                    if (start + 1 <= editText!!.text.toString().length) editText!!.setSelection(
                        start + 1
                    ) else editText!!.setSelection(
                        editText!!.text.toString().length
                    )
                }
            }
        }
        
        /**
         * The remaining callbacks are required by the interface and do nothing here.
         */
        override fun onPress(primaryCode: Int) {}
        override fun onRelease(primaryCode: Int) {}
        override fun onText(text: CharSequence) {}
        override fun swipeLeft() {}
        override fun swipeRight() {}
        override fun swipeDown() {}
        override fun swipeUp() {}
    }
    
    /**
     * Null is ignored and keeps any earlier binding. A previously bound field still has this view
     * as a focus listener, which is why onFocusChange checks the sender.
     */
    fun attachTo(editText: EditText?) {
        if (editText == null) {
            return
        }
        this.editText = editText
        this.editText!!.addOnFocusChangeListener(this)
        KeyboardUtil.setNotAutoShowSoftInput(editText)
    
        // No animation here, unlike in the focus-driven paths.
        if (editText.hasFocus()) {//初始化时，根据输入框是否有焦点更新键盘的显示状态
            visible()
        } else {
            gone()
        }
    }
    
    private fun showKeyboardWithAnimation() {
        // Slides in only from GONE, but the system soft keyboard is hidden on every call, even
        // when this keyboard is already showing.
        if (this.visibility == GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in)
            showWithAnimation(animation)
        }
        KeyboardUtil.hideSoftKeyboard(editText)
    }
    
    /**
     * Public so that key -4, focus loss and hideKeyboard can all use it; it does nothing unless
     * the view is VISIBLE.
     */
    fun hideKeyboardWithAnimation() {
        if (this.visibility == VISIBLE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out)
            hideWithAnimation(animation)
        }
    }
    
    /**
     * The view is made visible at once and again when the animation starts; setAnimation attaches
     * the animation to this view.
     */
    private fun showWithAnimation(animation: Animation) {
        visible()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visible()
            }
            
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        setAnimation(animation)
    }
    
    /**
     * Mirror of showWithAnimation: the view is hidden at once and again when the animation starts.
     */
    private fun hideWithAnimation(animation: Animation) {
        gone()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                gone()
            }
            
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        setAnimation(animation)
    }
    
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (editText != v) return//只处理绑定的输入框的焦点变化
        if (hasFocus && !ViewUtil.isVisible(this)) {//获取焦点而且键盘处于不可见状态时才显示键盘
            showKeyboardWithAnimation()
        } else if (ViewUtil.isVisible(this) && !hasFocus) {
            hideKeyboardWithAnimation()
        }
    }
    
    enum class Type {
        QUANTITY,
        PRICE,
    }
    
    companion object {
         /**
          * Unwraps one level of FontScaleContext or TigerThemeContext to reach the Activity; any
          * other non-Activity context makes the call a no-op.
          */
         @JvmStatic
        fun attachToEditText(
            editText: EditText,
            listener: NumberKeyBoardListener? = null,
        ) {
            var context = editText.context
            if (context is FontScaleContext) {
                context = (context as FontScaleContext).originalContext
    
            } else if (context is TigerThemeContext) {
                context = (context as TigerThemeContext).originalContext
            }
            val activity = context as? Activity ?: return
            // Keeps the system keyboard from opening on focus, and this is set right away rather
            // than in the deferred block below.
            editText.showSoftInputOnFocus = false
            // Deferred with post, so the lookup and any view creation run on a later pass of the
            // UI thread.
            editText.post {
                val rootView = (activity.findViewById<ViewGroup>(android.R.id.content) ?: return@post)
                // Only direct children of the content view are searched, which is where
                // addContentView below puts the frame, so every field in the activity shares one
                // frame.
                var keyboardFrameView = rootView.children.firstOrNull {
                    it.id == R.id.keyboard_view_frame
                } as? FrameLayout
                if (keyboardFrameView == null) {
                    // First attach in this activity: the frame fills the content area, and the
                    // keyboard sits at its bottom with wrap-content height.
                    keyboardFrameView = FrameLayout(activity)
                    keyboardFrameView.id = R.id.keyboard_view_frame
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.BOTTOM
                    // Built with the field's own context, which may still be the font-scale or
                    // theme wrapper.
                    NumberKeyboard(editText.context).apply {
                        tag = Tag
                    }.also {
                        keyboardFrameView.addView(it, layoutParams)
                    }
                    activity.addContentView(
                        keyboardFrameView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    )
    
                    // Registered only together with a new frame, so once per activity: on each
                    // resume, 100 ms later, the system keyboard is hidden again if the field is
                    // still attached and focused.
                    if (activity is AppCompatActivity) {
                        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onResume(owner: LifecycleOwner) {
                                editText.postDelayed({
                                    if (!editText.isAttachedToWindow || !editText.hasFocus()) {
                                        return@postDelayed
                                    }
                                    KeyboardUtil.hideSoftKeyboard(editText)
                                }, 100)
                            }
                        })
                    }
    
                }
                // The keyboard is found by its view Tag inside the frame. Each attach brings its own
                // listener, as the keys now go to this EditText.
                val keyboardView = keyboardFrameView.findViewWithTag<NumberKeyboard>(Tag)
                keyboardView.setNumberKeyBoardListener(listener)
                keyboardView.attachTo(editText)
            }
        }
    
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            // No-op when no keyboard was ever attached in this activity.
            val keyboardFrameView = activity.findViewById<FrameLayout>(R.id.keyboard_view_frame) ?: return
            keyboardFrameView.findViewWithTag<NumberKeyboard>(Tag)?.hideKeyboardWithAnimation()
        }
        
        /**
         * Marks the keyboard inside the shared frame so that both attach and hide can find it by
         * tag.
         */
        const val Tag = "NumberKeyboard"
    }
}
