/*
 * FrameLayout that inflates a mask layout into itself and exposes its title, images, content text
 * and blur view for callers to fill in. Taps on the content text are passed to maskActionListener.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.quaroza.common.ui.R

import net.center.blurview.ShapeBlurView

class CustomMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val textTitle: TextView
    val imageBg: ImageView
    val imageLock: ImageView
    val textContent: TextView
    val blurView: ShapeBlurView

    /**
     * While null, taps on the content text are ignored.
     */
    var maskActionListener: MaskActionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_custom_mask_view, this)
        textTitle = findViewById(R.id.text_title)
        imageBg = findViewById(R.id.image_bg)
        imageLock = findViewById(R.id.image_lock)
        textContent = findViewById(R.id.text_content)
        blurView = findViewById(R.id.image_full_bg)

        textContent.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            // Only the content text is given this listener in init.
            v?.id == R.id.text_content -> {
                maskActionListener?.onClickContent()
            }
        }
    }

    fun blur() {
        // Passes a freshly built configuration with blur mode 0 to the blur view on each call.
        blurView.refreshView(ShapeBlurView.build(context).setBlurMode(0))
    }

}
