/*
 * Shows a card with a looping PAG animation, a line of text taken from a popup material, and a
 * close image. show() waits until the main looper is idle, then slides the card up by 40dp while
 * fading it in, and starts the PAG animation shortly after that finishes. As a lifecycle observer,
 * the card restarts playback on resume and stops it on pause, but only while it is visible.
 */
package com.quaroza.stockdetail.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.optString
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.TigerPAGView
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.stock.interfaces.SimpleAnimatorListener
import com.quaroza.stockdetail.R

class FracShareGuideWidget @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attr, defStyle), DefaultLifecycleObserver {

    private val pagView: TigerPAGView
    private val txtView: TextView
    private val imgView: ImageView
    var onCloseListener: OnCloseListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_frac_share_guide, this)
        pagView = findViewById<TigerPAGView>(R.id.pag_view)
        txtView = findViewById<TextView>(R.id.txt_view)
        imgView = findViewById<ImageView>(R.id.img_view)
        pagView.path = PAG_PATH
        pagView.repeatCount = -1
        // Playback stops before the card is hidden, and the listener is called last, so the
        // callback sees the widget already gone.
        imgView.setOnClickListener {
            release()
            gone(this@FracShareGuideWidget)
            onCloseListener?.onClose()
        }
    }

    fun setMaterial(material: StreamPopupMaterial?) {
        // If the material or any link in the chain is null, the whole expression is null and the
        // text is cleared.
        txtView.text = material?.materialInfo?.personalizedConfig?.optString("floatingBallText", "")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The visibility check keeps a card that is not yet shown, or already closed, from playing
        // in the background.
        if (this.isVisible()) {
            pagView.play()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (this.isVisible()) {
            release()
        }
    }

    fun show() {
        // Run the enter animation once the main looper is idle
        Looper.myQueue().addIdleHandler {
            ObjectAnimator.ofFloat(this, "translationY", DensityUtil.dp2px(40f).toFloat(), 0f)
                    .let {
                        val alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(it, alpha)
                        animatorSet.duration = ENTER_ANIM_DURATION
                        animatorSet.addListener(object : SimpleAnimatorListener() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                // The card becomes visible only once both animators have set their
                                // start values, so it never flashes at full opacity.
                                visible(this@FracShareGuideWidget)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                postDelayed({ pagView.play() }, PAG_DELAY)
                            }
                        })
                        animatorSet.start()
                    }
            // Returning false removes the idle handler, so each show() call runs the animation
            // once.
            return@addIdleHandler false
        }
    }

    private fun release() {
        if (pagView.isPlaying) {
            pagView.stop()
        }
    }

    companion object {
        const val PAG_PATH = "assets://odd_lot_guide.pag"
        const val PAG_INTERVAL = 2_000L
        const val PAG_DELAY = 80L
        const val ENTER_ANIM_DURATION = 320L
    }
}
