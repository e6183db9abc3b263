/*
 * Lets a ValueAnimator listener be written as a lambda block that sets only the callbacks it
 * needs. addDslListener creates a new builder, runs the block on it to store the chosen lambdas,
 * and then registers the builder itself as the listener. Each Animator callback forwards to its
 * stored lambda, or does nothing if none was set.
 */
package base.stock.tools

import android.animation.Animator
import android.animation.ValueAnimator

/**
 * 以DSL方式设置动画监听，通过[addDslListener]注册到[ValueAnimator]上
 */
class AnimatorDslBuilder : Animator.AnimatorListener {
    companion object {
        fun ValueAnimator.addDslListener(init: AnimatorDslBuilder.() -> Unit) {
            val listener = AnimatorDslBuilder()
            listener.init()
            this.addListener(listener)
        }

    }
    private var onAnimationStart: ((animation: Animator) -> Unit)? = null
    private var onAnimationEnd: ((animation: Animator) -> Unit)? = null
    private var onAnimationCancel: ((Animator) -> Unit)? = null
    private var onAnimationRepeat: ((Animator) -> Unit)? = null

    /**
     * Each setter overloads a callback's name with a function parameter, and calling it again
     * replaces the earlier lambda.
     */
    fun onAnimationStart(action: (Animator) -> Unit) {
        this.onAnimationStart = action
    }

    fun onAnimationEnd(action: (Animator) -> Unit) {
        this.onAnimationEnd = action
    }

    fun onAnimationCancel(action: (Animator) -> Unit) {
        this.onAnimationCancel = action
    }

    fun onAnimationRepeat(action: (Animator) -> Unit) {
        this.onAnimationRepeat = action
    }

    override fun onAnimationStart(animation: Animator) {
        onAnimationStart?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        onAnimationCancel?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onAnimationRepeat?.invoke(animation)
    }
}
