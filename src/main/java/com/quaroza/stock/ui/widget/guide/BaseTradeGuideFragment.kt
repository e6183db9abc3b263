/*
 * Base bottom sheet for trade guide screens. It opens fully expanded with no title and gives
 * subclasses a toggle for a rule section. The toggle animates a NestedScrollView between zero and
 * the dp_200 height while rotating an arrow view. clickRuleToggle reads the current state from the
 * view height, then processAnim drives both the height and the rotation from one ObjectAnimator.
 * On the first opening it can also play a one-time scroll down and back up. getHighlightText
 * colors a marked part of a title with a theme color.
 */
package com.quaroza.stock.ui.widget.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.stock.tools.ResourceUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaroza.common.ui.R
import com.quaroza.stock.interfaces.SimpleAnimatorListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseTradeGuideFragment : BottomSheetDialogFragment() {

    /**
     * Set on the first opening that plays the scroll guide and never reset, so the guide runs at
     * most once per fragment instance.
     */
    var animated = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)//设置无标题
        // Starts the sheet fully expanded rather than at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    fun clickRuleToggle(scrollView: NestedScrollView, rotateView: View, showScrollGuide: Boolean) {
        // True when the view is currently at full height, so this toggle collapses it; the scroll
        // guide is only requested when opening.
        val expand = isExpand(scrollView)
        processAnim(scrollView, rotateView, expand, showScrollGuide && !expand)
    }

    /**
     * Only an exact match with dp_200 counts as expanded, so a toggle pressed mid-animation is
     * treated as collapsed and starts an opening.
     */
    fun isExpand(scrollView: NestedScrollView) =
        scrollView.height == ResourceUtil.getDimenPixelSize(R.dimen.dp_200)

    private fun processAnim(
        scrollView: NestedScrollView,
        rotateView: View,
        expand: Boolean, showScrollGuide: Boolean
    ) {
        val animator = ObjectAnimator.ofFloat(
            rotateView,
            "rotation",
            if (expand) 180f else 0f,
            if (expand) 0f else 180f
        )
        animator.duration = TOGGLE_ANIM_DURATION
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val fullHeight = ResourceUtil.getDimenPixelSize(R.dimen.dp_200)
            // Used when the play time falls outside the duration: the height ends at 0 when
            // collapsing and at full height when expanding.
            val defaultFraction = if (expand) 0f else 1f
            // Height follows elapsed time linearly, not the animator's interpolated value; for
            // example 160 ms of 320 gives 0.5, about half of dp_200, both when opening and, after
            // the inversion below, when closing.
            var heightFraction = valueAnimator.currentPlayTime.toFloat() / TOGGLE_ANIM_DURATION
            if (expand) heightFraction = 1f - heightFraction
            val newHeight = (
                    if (heightFraction >= 0 && heightFraction <= 1) fullHeight * heightFraction else fullHeight * defaultFraction
                    ).toInt()
            val lp = scrollView.layoutParams
            if (lp != null) {
                lp.height = newHeight
            }
            scrollView.requestLayout()
        }
        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (showScrollGuide && !animated) {
                    animated = true
                    // Waits one more toggle duration, then scrolls to the view's own height as the
                    // y offset over 320 ms, and after 560 ms scrolls back to the top; the
                    // coroutine is tied to the fragment's lifecycle.
                    lifecycleScope.launch {
                        delay(TOGGLE_ANIM_DURATION)
                        val bottom = scrollView.height
                        scrollView.smoothScrollTo(0, bottom, SCROLL_DURATION)
                        delay(SCROLL_BACK_DELAY)
                        scrollView.smoothScrollTo(0, 0, SCROLL_DURATION)
                    }
                }
            }
        })
        animator.start()
    }

    // Highlights the text between the first two '&' markers and removes the markers
    fun getHighlightText(text: String): CharSequence {
        val first = text.indexOf("&")
        if (first == -1 && first >= text.length - 1) {
            return text
        }
        val end = text.indexOf("&", first + 1)
        if (end == -1) {
            return text
        }
        val clearedText = text.replace("&", "")
        val spannable = SpannableString(clearedText)
        val spanColor = ResourceUtil.getColorFromTheme(context, R.attr.colorB30)
        // With 'ab&cd&e', first is 2 and end is 5, so the cleared text 'abcde' is colored from
        // index 2 up to 4, which is 'cd'. Every '&' is removed, not only the first two.
        spannable.setSpan(ForegroundColorSpan(spanColor), first, end - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannable
    }

    companion object {
        const val TOGGLE_ANIM_DURATION = 320L
        const val SCROLL_DURATION = 320
        const val SCROLL_BACK_DELAY = 560L
    }
}
