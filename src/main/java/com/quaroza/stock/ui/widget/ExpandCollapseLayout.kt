/*
 * Vertical layout whose measured height is scaled by expandY, a fraction from 0 to 1. When
 * collapsed, the first childCountExposed non-gone children stay shown, and the rest appears as
 * expandY grows. expand and collapse drive expandY through an ObjectAnimator bound by the name in
 * PROPERTY_EXPANDY. The view becomes GONE only when it is collapsed and exposes no children.
 */
package com.quaroza.stock.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R
import com.quaroza.stock.interfaces.SimpleAnimatorListener

class ExpandCollapseLayout : LinearLayout {

  var childCountExposed = 0
    set(value) {
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  var isExpand = false
    private set
  var onExpandListener: ((ExpandCollapseLayout, Float) -> Unit)? = null
  var animDuration = 100L

  private var animator: Animator? = null

  /**
   * The animator sets this on every frame; the setter re-runs onMeasure and passes each new
   * fraction to the listener.
   */
  var expandY = 0f
    set(value) {
      if (field != value) {
        field = value
        requestLayout()
        onExpandListener?.invoke(this, value)
      }
    }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandCollapseLayout, 0, 0)
    childCountExposed = typedArray.getInt(R.styleable.ExpandCollapseLayout_childCountExposed, 0)
    isExpand = typedArray.getBoolean(R.styleable.ExpandCollapseLayout_isExpand, false)
    typedArray.recycle()
    orientation = VERTICAL
    updateVisibility()
    expandY = if (isExpand) 1f else 0f
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val heightExposed = getHeightExposed()
    when {
      heightExposed <= 0 -> {
        setMeasuredDimension(
          measuredWidth,
          (measuredHeight * expandY).toInt()
        )
      }
      // Example: children measure 300 tall, the exposed part is 100 and expandY is 0.5, giving 100
      // + 200 * 0.5 = 200. With no exposed part the height is 300 * 0.5 = 150. If the exposed part
      // is not shorter than the whole, the full height stays.
      measuredHeight - heightExposed > 0 -> {
        setMeasuredDimension(
          measuredWidth,
          (heightExposed + (measuredHeight - heightExposed) * expandY).toInt()
        )
      }
      else -> Unit
    }
  }

  // Height of the first childCountExposed visible children, margins included
  private fun getHeightExposed(): Int {
    if (childCountExposed <= 0) {
      return 0
    }
    var totalHeight = 0
    var count = 0
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility != View.GONE) {
        count++
        totalHeight += child.measuredHeight
        val layoutParams = child.layoutParams
        if (layoutParams is MarginLayoutParams) {
          totalHeight += layoutParams.topMargin + layoutParams.bottomMargin
        }
      }
      // The check runs after every child, gone ones too, so the loop stops as soon as enough shown
      // children have been summed.
      if (count >= childCountExposed) {
        break
      }
    }
    return totalHeight
  }

  fun getChildCountNotGone(): Int {
    var count = 0
    for (i in 0 until childCount) {
      if (getChildAt(i).visibility != View.GONE) {
        count++
      }
    }
    return count
  }

  private fun updateVisibility() {
    visibleOrGone(this, isExpand || childCountExposed > 0)
  }

  fun expand(anim: Boolean = true) {
    animator?.cancel()
    isExpand = true
    // Visibility is set after isExpand, so it overrides a cancelled collapse animator whose end
    // callback may have just hidden the view.
    updateVisibility()
    if (anim) {
      animator = ObjectAnimator.ofFloat(this, PROPERTY_EXPANDY, 0f, 1f)
      animator?.duration = animDuration
      animator?.start()
    } else {
      expandY = 1f
    }
  }

  fun collapse(anim: Boolean = true) {
    animator?.cancel()
    isExpand = false
    // Visibility is updated only when the shrink animation ends, so the view stays shown while it
    // closes.
    if (anim) {
      animator = ObjectAnimator.ofFloat(this, PROPERTY_EXPANDY, 1f, 0f)
      animator?.addListener(object : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
          updateVisibility()
        }
      })
      animator?.duration = animDuration
      animator?.start()
    } else {
      updateVisibility()
      expandY = 0f
    }
  }

  companion object {
    /**
     * Must match the expandY property so ObjectAnimator can find its setter.
     */
    const val PROPERTY_EXPANDY = "expandY"
  }
}
