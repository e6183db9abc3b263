package base.stock.trade.ui

import android.view.View
import android.widget.TextView

class AssetPreviewItemsHolder(val view: View) {
    /**
     * Index i pairs text_up_i with text_down_i; the array always holds exactly four pairs, indexed
     * 0 to 3.
     */
    val previewItems: Array<Pair<TextView, TextView>> = arrayOf(
        Pair(view.findViewById(R.id.text_up_0), view.findViewById(R.id.text_down_0)),
        Pair(view.findViewById(R.id.text_up_1), view.findViewById(R.id.text_down_1)),
        Pair(view.findViewById(R.id.text_up_2), view.findViewById(R.id.text_down_2)),
        Pair(view.findViewById(R.id.text_up_3), view.findViewById(R.id.text_down_3))
    )
    val progressBar: View = view.findViewById(R.id.progress_container_solid)
}

/**
 * Fills one preview item: [first] is the title, [second] the value. The title is [title] or, when
 * that is null, the string [titleRes] (0: empty). A colour of 0 puts back the view's colour from
 * the layout, so a reused row never keeps the colour of an earlier update.
 */
fun Pair<TextView, TextView>.setText(
    title: CharSequence? = null,
    value: CharSequence? = null,
    @androidx.annotation.StringRes titleRes: Int = 0,
    titleColor: Int = 0,
    valueColor: Int = 0
) {
    first.text = title ?: if (titleRes != 0) first.context.getString(titleRes) else ""
    second.text = value ?: ""
    applyColor(first, titleColor)
    applyColor(second, valueColor)
}

private fun applyColor(view: TextView, color: Int) {
    val initial = view.getTag(R.id.text_up_0) as? android.content.res.ColorStateList
        ?: view.textColors.also { view.setTag(R.id.text_up_0, it) }
    if (color != 0) view.setTextColor(color) else view.setTextColor(initial)
}
