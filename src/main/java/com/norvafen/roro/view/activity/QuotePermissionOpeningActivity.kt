/*
 * Shows a progress screen that waits one second, then fills a progress bar from 0 to 100 and
 * slides an image 600 pixels right, both over two seconds with the same easing. When the bar's
 * animator ends, the screen returns result code 99 with "postResult" set to true and closes.
 */
package com.norvafen.roro.view.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator
import com.norvafen.roro.base.AbsAnimatorListener
import com.norvafen.roro.databinding.ActivityQuotePermissionOpeningBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity

class QuotePermissionOpeningActivity :
    AppBaseActivity<ActivityQuotePermissionOpeningBinding>(ActivityQuotePermissionOpeningBinding::inflate) {
    override fun onInit() {
    }

    override fun initView() {
        // Posting on the root view delays the start by one second and runs it on the main thread.
        binding.root.postDelayed({
            updateProcess()
        }, 1000)
    }


    private fun updateProcess(process: Int = 100) {
        binding.processBar.progress = process
        val va: ValueAnimator = ValueAnimator.ofInt(0, 100).setDuration(2000)
        va.interpolator = AccelerateDecelerateInterpolator()
        va.addUpdateListener { animation ->
            // 获取当前进度
            val currentValue = animation.animatedValue as Int
            binding.processBar.progress = currentValue

        }
        va.addListener(object : AbsAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                val intent = Intent()
                intent.putExtra("postResult", true)
                // The caller receives code 99 and the extra only because finish follows right
                // after.
                setResult(99, intent)
                finish()
            }
        })
        va.start()
        binding.img.animate().setDuration(2000).setInterpolator(AccelerateDecelerateInterpolator()).translationX(600f)
            .start()
    }

}
