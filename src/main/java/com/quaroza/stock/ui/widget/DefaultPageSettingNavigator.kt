/*
 * Inflates a guide view that pops in with a fade and scale and leaves with a fade and shrink. init
 * sets the title and callback; tapping the root runs the callback, hides the view at once without
 * animation and reports a click event, while tapping the container runs the animated hide. An
 * exposure target is registered when the view is built. show and hide return early when the view
 * is already in the requested state.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import com.quaroza.common.ui.R
import com.quaroza.kernel.utils.ActionPropes
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils

class DefaultPageSettingNavigator(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val txtTitle by lazy { findViewById<TextView>(R.id.txt_guide_title) }
    private var onNavigate: (()->Unit)? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_default_page_settting, this, true)
        findViewById<View>(R.id.root).setOnClickListener {
            onNavigate?.invoke()
            gone()
            TrackUtils.onActionClick(ActionPropes(
                "首页", "底部导航栏-导航设置",
                mapOf<String, Any?>("requirement_id" to 71, "track_sign" to "ahome.b13111.c15318.behavior.action")))
        }
        findViewById<View>(R.id.container).setOnClickListener {
            hide()
        }
        ContractTrackUtils.addExposureTarget(this, "首页", "底部导航栏-导航设置", null,
            mutableMapOf("requirement_id" to 71, "track_sign" to "ahome.b13111.c15318.exposure.impression"))
    }
    fun init(title: String, onNavigate: ()->Unit) {
        txtTitle.text = title
        this.onNavigate = onNavigate
    }

    /**
     * These properties are initialized after the init block runs, so nothing in init may call show
     * or hide.
     */
    private val ariseAnimation = AriseAnimation()
    private val dismissAnimation = DismissAnimation()

   /**
    * Scales from 0 to 1.04 around the centre; the set does not fill after, so the view drops back
    * to normal size when it ends.
    */
   private val scaleAnimation = ScaleAnimation(0f, 1.04f, 0f, 1.04f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
    private val scaleToDismissAnimation = ScaleAnimation(1f, 0f, 1f, 0f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
    fun show() {
        if (isVisible) return
        visible()
        val anim = AnimationSet(true)
        anim.duration = 400
        anim.addAnimation(ariseAnimation)
        anim.addAnimation(scaleAnimation)
        findViewById<View>(R.id.root).startAnimation(anim)
        anim.start()

    }

    fun hide() {
        if (!isVisible) return
        val anim = AnimationSet(true)
        anim.duration = 200
        anim.addAnimation(dismissAnimation)
        anim.addAnimation(scaleToDismissAnimation)
        findViewById<View>(R.id.root).startAnimation(anim)
        anim.start()
        // The view is set gone only when the shrink ends, so isVisible stays true meanwhile and a
        // second hide restarts the animation.
        anim.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                gone()
            }

        })

    }


    inner class AriseAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // alpha resolves to the navigator's own alpha, since Animation has no such property,
            // so the whole view fades and not just the animated root.
            super.applyTransformation(interpolatedTime, t)
            alpha = interpolatedTime
        }
    }

    inner class DismissAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            super.applyTransformation(interpolatedTime, t)
            // Ends at alpha 0, which the navigator keeps until AriseAnimation raises it again in
            // show.
            alpha = 1 - interpolatedTime
        }
    }
}
