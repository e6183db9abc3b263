/*
 * A bottom-anchored progress sheet, as wide as the screen and 80% of its height. Each
 * updateProcess call plays a two-second animation and reports the end through the stored finished
 * callback. binding is created in onInit, so updateProcess must not run before it.
 */
package com.norvafen.roro.view.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.norvafen.roro.base.AbsAnimatorListener
import com.norvafen.roro.databinding.DialogOptionOpeningBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class OptionOpeningDialog : BaseDialog() {
    private lateinit var binding: DialogOptionOpeningBinding
    private var finishedCallback: (() -> Unit)? = null

    override fun onInit() {
        binding = DialogOptionOpeningBinding.inflate(layoutInflater)
        mWidth = Resources.getSystem().displayMetrics.widthPixels
        // On a screen 2400 pixels high this gives 1920.
        mHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.8).toInt()
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    fun updateProcess(process: Int) {
        // The animator below restarts at 0 and overwrites this value on each frame, ending at 100
        // whatever process was passed.
        binding.processBar.progress = process
        ValueAnimator.ofInt(0, 100).apply {
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                binding.processBar.progress = value
            }
            // The callback is read when the animation ends, so a callback set after the call but
            // before the end still fires. Each call starts a new animator that fires it again.
            addListener(object : AbsAnimatorListener(){
                override fun onAnimationEnd(animation: Animator) {
                    finishedCallback?.invoke()
                }
            })
            start()
        }
        binding.img.animate().apply {
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()
            // The target is absolute, so repeated calls never move the image more than 600 pixels
            // from its laid-out position.
            translationX(600f)
            start()
        }
    }

    fun setOnFinishedCallback(callback : () -> Unit){
        finishedCallback = callback
    }
}
