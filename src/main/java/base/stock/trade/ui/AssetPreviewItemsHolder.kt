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
