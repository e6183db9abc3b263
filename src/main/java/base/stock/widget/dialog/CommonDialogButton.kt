package base.stock.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import base.stock.R
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

/**
 * Each button is hidden while its text is empty, and the divider shows only when both buttons are
 * visible.
 */
class CommonDialogButton @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val positiveButton: AppCompatButton
    val negativeButton: AppCompatButton
    private val dividerView: View

    init {
        orientation = VERTICAL
        // Skipped in the layout editor preview, where DensityUtil is not called.
        if (!isInEditMode) {
            setDividerPadding(DensityUtil.dp2px(10f))
        }

        isBaselineAligned = false

        inflate(context, R.layout.layout_common_dialog_2btn, this)
        positiveButton = findViewById(R.id.positive_btn)
        negativeButton = findViewById(R.id.negative_btn)
        dividerView = findViewById(R.id.divider)

        // A null context fails here with a NullPointerException.
        val arr = context!!.obtainStyledAttributes(attrs, R.styleable.CommonDialogButton, defStyleAttr, 0)

        val negativeText = arr.getString(R.styleable.CommonDialogButton_NegativeText)
        val positiveText = arr.getString(R.styleable.CommonDialogButton_PositiveText)
        // A missing attribute gives null, which hides that button.
        setNegativeText(negativeText)
        setPositiveText(positiveText)
        // The typed array must not be read after recycling.
        arr.recycle()

    }


    /**
     * Stretches both buttons to full width and turns the divider into a 15dp spacer.
     */
    fun setVerticalMode() {
        orientation = LinearLayout.VERTICAL
        ViewUtil.setViewWidthMatchParent(positiveButton)
        ViewUtil.setViewWidthMatchParent(negativeButton)
        ViewUtil.setViewHeight(dividerView, DensityUtil.dp2px(15f))
    }


    fun setNegativeText(text: CharSequence?) {
        // Null and empty text both hide the button.
        if (!TextUtils.isEmpty(text)) {
            negativeButton.visibility = View.VISIBLE
            negativeButton.text = text
        } else {
            negativeButton.visibility = View.GONE
        }
        updateDivider()
    }

    fun setNegativeText(text: Int) {
        setNegativeText(ResourceUtil.getString(text))
    }

    fun setPositiveText(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.visibility = View.VISIBLE
            positiveButton.text = text
        } else {
            positiveButton.visibility = View.GONE
        }
        updateDivider()
    }

    fun setPositiveText(text: Int) {
        setPositiveText(ResourceUtil.getString(text))
    }

    // The divider is shown only when both buttons are visible
    private fun updateDivider() {
        if (negativeButton.visibility == View.VISIBLE &&
                positiveButton.visibility == View.VISIBLE) {
            dividerView.visibility = View.VISIBLE
        } else {
            dividerView.visibility = GONE
        }
    }
}
