/*
 * Checkable card used as one option on the fingerprint lock screen, made of a checkbox label, a
 * checkable image and a Lottie animation that change together. Styled attributes supply the label,
 * image, animation file and initial checked state. The checkbox holds the checked state, and
 * setting it updates all three views.
 */
package base.stock.trade.ui.fingerprint

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import base.stock.widget.CheckableImageView

import com.airbnb.lottie.LottieAnimationView

class FingerprintLockPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val checkBox: CheckedTextView
    private val checkableImageView: CheckableImageView
    private val lottieAnimationView: LottieAnimationView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_fingerprint_lock_page, this)

        checkBox = findViewById(R.id.checkbox)
        checkableImageView = findViewById(R.id.checkable_image)
        lottieAnimationView = findViewById(R.id.animator)

        // A missing Text gives an empty label, and a missing Src falls back to finger_page_1.
        // Checked defaults to false and is applied here, so a page declared checked starts its
        // animation during inflation.
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.FingerprintLockPage, defStyleAttr, 0
        ).apply {
            val text = getString(R.styleable.FingerprintLockPage_Text) ?: ""
            val src = getResourceId(R.styleable.FingerprintLockPage_Src, R.drawable.finger_page_1)
            val animationFile = getString(R.styleable.FingerprintLockPage_AnimationFile)
            lottieAnimationView.setAnimation(animationFile)
            isChecked = getBoolean(R.styleable.FingerprintLockPage_Checked, false)
            // The typed array is released before the values read from it are applied to the views.
            recycle()

            checkBox.text = text
            findViewById<ImageView>(R.id.image)?.setImageResource(src)
        }
    }

    /**
     * There is no backing field; the checkbox state is the only stored value, which is why init
     * can set it before this declaration.
     */
    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) = setCheck(value)

    private fun setCheck(isChecked: Boolean) {
        checkBox.isChecked = isChecked
        checkableImageView.isChecked = isChecked
        // Checked shows white text and plays the animation. Unchecked uses the theme's primary
        // text color and rewinds the animation to its first frame before pausing, so it starts
        // from the beginning next time.
        if (isChecked) {
            checkBox.setTextColor(ResourceUtil.getColor(R.color.text_primary_white))
            lottieAnimationView.playAnimation()
        }else {
            checkBox.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            lottieAnimationView.progress = 0f
            lottieAnimationView.pauseAnimation()
        }
    }
}
