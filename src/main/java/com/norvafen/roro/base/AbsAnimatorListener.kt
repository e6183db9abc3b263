/*
 * Gives an empty implementation of every AnimatorListener callback, so subclasses override only
 * the events they need.
 */
package com.norvafen.roro.base

import android.animation.Animator

abstract class AbsAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
