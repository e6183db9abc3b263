/*
 * Reacts to a ruler selection by highlighting the matching percent label, moving the fragment's
 * timeline and refreshing its tips.
 */
package base.stock.trade.ui.currecyexchange

import android.widget.TextView
import base.stock.tools.ResourceUtil
import com.quaroza.stock.ui.widget.RulerSeekBar

class AutoConvertDialogFragmentOnViewCreated4(val vPercents: List<TextView>, val fragment:AutoConvertDialogFragment): RulerSeekBar.OnRulerSelectedListener {
    override fun onRulerSelected(seekBar: RulerSeekBar, zoneProgress: Int) {
        vPercents.forEachIndexed { index, textView ->
            textView.setTextColor(ResourceUtil.getColorFromTheme(textView.context, if (index == zoneProgress) android.R.attr.textColorPrimary else android.R.attr.textColorTertiary))
        }
        // Timeline progress runs one ahead of the zone index, so zone 0 sets progress 1.
        fragment.vTimeLine.setProgress(zoneProgress + 1)
        fragment.updateTips()
    }
}
