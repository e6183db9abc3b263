package base.stock.drawable

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import base.stock.tools.ResourceUtil

/**
 * 黑金属性的Text
 */
fun TextView.setBlackGoldenText(text: CharSequence, visible : () -> Boolean = { true }) {
    // Other themes and empty text get plain text, and the layer type stays unchanged.
    if (ResourceUtil.isBlackTheme(context) && !TextUtils.isEmpty(text)) {
        val ss = SpannableString(text)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The span covers the whole text.
        ss.setSpan(BlackGoldenTextSpan(visible), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(ss)
    } else {
        setText(text)
    }
}

/** The same, with the text view as the first argument (as several tab bars call it). */
@JvmName("setBlackGoldenTextOf")
fun setBlackGoldenText(textView: TextView, text: CharSequence, visible: () -> Boolean = { true }) =
    textView.setBlackGoldenText(text, visible)

/**
 * Draws its text with the black-golden gradient while [visible] says so (e.g. only for the selected
 * tab), otherwise in the paint's own colour.
 */
class BlackGoldenTextSpan(private val visible: () -> Boolean) : android.text.style.ReplacementSpan() {

    override fun getSize(paint: android.graphics.Paint, text: CharSequence?, start: Int, end: Int,
                         fm: android.graphics.Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        return if (text == null) 0 else kotlin.math.ceil(paint.measureText(text, start, end)).toInt()
    }

    override fun draw(canvas: android.graphics.Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: android.graphics.Paint) {
        text ?: return
        val oldShader = paint.shader
        if (visible()) {
            paint.shader = base.stock.tools.view.ViewUtil.getGradientForBlackGolden(x, paint.measureText(text, start, end))
        }
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.shader = oldShader
    }
}
