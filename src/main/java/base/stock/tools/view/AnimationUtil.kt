/*
 * Slide-in and slide-out extensions that animate a view from or to the bottom edge while switching
 * it between VISIBLE and GONE.
 */
package base.stock.tools.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import base.stock.R

fun View.slideInBottom() {
    // Runs only from GONE, so a call on an INVISIBLE or already visible view does nothing.
    if (visibility == View.GONE) {
        AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // Visibility changes when the animation starts, so the view shows while it
                    // slides in.
                    visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }
            })
        }.also {
            startAnimation(it)
        }
    }
}

fun View.slideOutBottom() {
    // Runs only from VISIBLE; repeated calls after the view is gone do nothing.
    if (visibility == View.VISIBLE) {
        AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // GONE is set at animation start, not at its end.
                    visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }
            })
        }.also {
            startAnimation(it)
        }
    }
}
