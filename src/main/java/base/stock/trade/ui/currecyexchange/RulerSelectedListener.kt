package base.stock.trade.ui.currecyexchange

import android.widget.TextView
import com.quaroza.stock.ui.widget.RulerSeekBar

/**
 * The auto-convert ratio ruler of AutoConvertDialogFragment: the percent label of the chosen zone
 * is marked selected (the others not) and the tip text is redrawn with the new ratio.
 */
internal class RulerSelectedListener(
    private val percents: List<TextView>,
    private val fragment: AutoConvertDialogFragment
) : RulerSeekBar.OnRulerSelectedListener {
    override fun onRulerSelected(seekBar: RulerSeekBar, zoneProgress: Int) {
        percents.forEachIndexed { index, view -> view.isSelected = index == zoneProgress }
        fragment.updateTips()
    }
}
