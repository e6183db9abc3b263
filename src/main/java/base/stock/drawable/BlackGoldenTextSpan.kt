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
