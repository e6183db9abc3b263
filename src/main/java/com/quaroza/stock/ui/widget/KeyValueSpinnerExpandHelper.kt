/*
 * Lets one spinner in a horizontal LinearLayout widen to fit its content by taking space from a
 * neighbouring spinner, then give that space back. The constructor registers every direct
 * KeyValueSpinnerParent child and records its starting weight. expand measures the spinner at
 * wrap_content and picks a neighbour. It turns a capped target width into a weight and animates
 * both weights over 200 ms. collapse animates the same pair back to the recorded weights. It must
 * be built after the spinners are added to the parent, and expand does nothing until the parent
 * has been laid out.
 */
package com.quaroza.stock.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Animates the layout weights of adjacent spinners in [parent] so that one can widen
 * to fit its content while its neighbour shrinks.
 */
class KeyValueSpinnerExpandHelper(private val parent: LinearLayout) {

    /**
     * Registered spinners in child order; a spinner's neighbour is chosen by its index here.
     */
    private val spinners = mutableListOf<KeyValueSpinnerParent>()
    /**
     * Each spinner's weight at construction time, which collapse returns to and which expand uses
     * to turn widths into weights.
     */
    private val weightMap = mutableMapOf<KeyValueSpinnerParent, Float>()

    init {
        parent.children.forEach {
            if (it is KeyValueSpinnerParent) {
                spinners.add(it)
                it.helper = this
                // The cast holds for direct children of a LinearLayout, which carry
                // LinearLayout.LayoutParams.
                weightMap[it] = (it.layoutParams as LinearLayout.LayoutParams).weight
            }
        }
    }

    fun expand(view: KeyValueSpinnerParent) {
        if (spinners.isEmpty()) {
            return
        }
        val parentWidth = parent.width
        val parentHeight = parent.height
        // Before the first layout pass the parent reports zero size, so there is nothing to
        // measure against.
        if (parentWidth <= 0 || parentHeight <= 0) {
            return
        }


        val originWidth = view.width
        val expandViewLp = view.layoutParams as LinearLayout.LayoutParams
        // Gives an AT_MOST spec capped at the parent's width, so the measured width is the
        // content's natural width but never wider than the parent; horizontal padding is not
        // subtracted.
        val widthSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST), 0, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST),
            parent.paddingTop + parent.paddingBottom,
            expandViewLp.height
        )
        // measure overwrites the spinner's measured size, which the animation's requestLayout then
        // recomputes.
        view.measure(widthSpec, heightSpec)
        var expandWidth = view.measuredWidth
        // Nothing to do when the content already fits in the current width.
        if (expandWidth <= originWidth) {
            return
        }
        // The neighbour to the right gives up space; the last spinner takes it from its left neighbour.
        val idx = spinners.indexOfFirst { it == view }
        val collapseIdx = if (idx == spinners.size - 1) spinners.size - 2 else idx + 1
        // With a single spinner the neighbour index is -1, so no neighbour exists.
        if (collapseIdx < 0) {
            return
        }
        val collapseView = spinners[collapseIdx]
        val collapseViewOriginWidth = collapseView.width
        // The spinner may take at most 75% of the pair's combined width, so the neighbour keeps at
        // least a quarter.
        expandWidth = minOf(expandWidth, ((originWidth + collapseViewOriginWidth) * 0.75f).toInt())
        val collapseViewLp = collapseView.layoutParams as LinearLayout.LayoutParams

        val originWeight = weightMap[view] ?: 1f
        val weightSum = originWeight + (weightMap[collapseView] ?: 1f)
        // Converts the target width into a share of the pair's weight sum. For example, widths 150
        // and 150, weights 1 and 1, and a measured width of 300 give a cap of 225 and an
        // expandWeight of 225 * 2 / 300 = 1.5, which leaves the neighbour 0.5.
        val expandWeight = (expandWidth * weightSum) / (originWidth + collapseViewOriginWidth)

        val valueAnimator = ValueAnimator
            .ofFloat(originWeight, expandWeight)
            .setDuration(200)
        // Each frame gives the neighbour whatever the spinner does not take, so the pair's total
        // weight stays fixed and the other children keep their space. requestLayout applies the
        // new weights.
        valueAnimator.addUpdateListener {
            val weight = it.animatedValue as Float
            expandViewLp.weight = weight
            collapseViewLp.weight = weightSum - weight
            parent.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        expandViewLp.weight = expandWeight
                        collapseViewLp.weight = weightSum - expandWeight
                        parent.requestLayout()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        expandViewLp.weight = expandWeight
                        collapseViewLp.weight = weightSum - expandWeight
                        parent.requestLayout()
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })

        valueAnimator.start()
    }

    fun collapse(view: KeyValueSpinnerParent) {
        if (spinners.isEmpty()) {
            return
        }
        val expandViewLp = view.layoutParams as LinearLayout.LayoutParams
        val originWeight = weightMap[view] ?: 1f
        // The spinner is already at its recorded weight, so there is nothing to undo.
        if (expandViewLp.weight == originWeight) {
            return
        }
        // The animation starts from the live weight, so a collapse during or after an expansion
        // runs from wherever the weight stands.
        val expandWeight = expandViewLp.weight

        val idx = spinners.indexOfFirst { it == view }
        // Uses the same neighbour rule as expand, so the spinner that gave up space is the one
        // that gets it back.
        val collapseIdx = if (idx == spinners.size - 1) spinners.size - 2 else idx + 1
        val collapseView = spinners[collapseIdx]
        // The sum is built from recorded weights, so when the spinner reaches its original weight
        // the neighbour reaches its original weight too.
        val weightSum = originWeight + (weightMap[collapseView] ?: 1f)
        val collapseViewLp = collapseView.layoutParams as LinearLayout.LayoutParams

        val valueAnimator = ValueAnimator
            .ofFloat(expandWeight, originWeight)
            .setDuration(200)
        // Applies the same rule as in expand: both weights change together and their sum stays
        // fixed.
        valueAnimator.addUpdateListener {
            val weight = it.animatedValue as Float
            expandViewLp.weight = weight
            collapseViewLp.weight = weightSum - weight
            parent.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        expandViewLp.weight = originWeight
                        collapseViewLp.weight = weightSum - originWeight
                        parent.requestLayout()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        expandViewLp.weight = originWeight
                        collapseViewLp.weight = weightSum - originWeight
                        parent.requestLayout()
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })

        valueAnimator.start()
    }

}
