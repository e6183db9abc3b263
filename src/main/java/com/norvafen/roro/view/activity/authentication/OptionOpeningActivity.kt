/*
 * Submits a permission grant request of kind "OPT" carrying the image path from the launching
 * intent, then plays a fixed-length progress animation. The LiveData observer stores the request's
 * outcome in isSucceed. That flag is read only when the animation ends, so the result handed back
 * depends on the response arriving before then.
 */
package com.norvafen.roro.view.activity.authentication

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsAnimatorListener
import com.norvafen.roro.databinding.DialogOptionOpeningBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_api.entity.json_body.AccountPermissionGrantBody

class OptionOpeningActivity : AppBaseActivity<DialogOptionOpeningBinding>(
    DialogOptionOpeningBinding::inflate
) {
    private val tradeViewModel: TradingViewModel by viewModels()
    /**
     * Starts false, so a response that has not arrived when the animation ends counts as a
     * failure.
     */
    private var isSucceed = false

    override fun onInit() {}
    override fun initView() {
        // Without a "path" extra, no request is sent and no animation starts.
        intent.getStringExtra("path")?.let { grantPermission(it) }
    }

    private fun grantPermission(imgUrl: String) {
        tradeViewModel.accountPermissionGrant(AccountPermissionGrantBody("OPT", imgUrl))
        tradeViewModel.accountPermissionGrantLiveData.observe(this) {
            if (it.code == 0) {
                isSucceed = true
            } else {
                isSucceed = false
                showTips(this, it.message)
            }
        }
        // The animation starts one second after the request whatever the response. With its 2000
        // ms run, the outcome is checked about three seconds after sending.
        binding.root.postDelayed({
            updateProcess()
        }, 1000)
    }

    private fun updateProcess(process: Int = 100) {
        binding.processBar.progress = process
        val valueAnimator = ValueAnimator.ofInt(0, 100).setDuration(2000)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            binding.processBar.progress = animation.animatedValue as Int
        }
        valueAnimator.addListener(object : AbsAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (isSucceed) {
                    val intent = Intent()
                    intent.putExtra("postResult", true)
                    // On success the caller receives result code 99 with "postResult" = true. On
                    // failure only a tip is shown and the activity stays open.
                    setResult(99, intent)
                    finish()
                } else {
                    showTips(this@OptionOpeningActivity, getString(R.string.post_failed))
                }
            }
        })
        valueAnimator.start()
        binding.img.animate()
            .setDuration(2000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .translationX(600f)
            .start()
    }

}
