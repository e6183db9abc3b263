/*
 * Keeps horizontally dragged rows in line with each other. When a row moves, its left offset is
 * stored under scrollKey in the shared offset map. Every other layout mapped to the same market is
 * then scrolled by the same delta, and the container is redrawn.
 */
package base.stock.trade.ui.position

import android.view.View
import android.view.ViewGroup

import com.quaroza.stock.ui.hscroll.ItemDraggableLayout

class TradeAdapterHScrollListener(
    var recyclerView: ViewGroup,
    var scrollKey: String,
    var horizontalScrollMarketMap: HashMap<String, HashSet<ItemDraggableLayout>>,
    var horizontalLayoutMarketMap: HashMap<ItemDraggableLayout, String>,
    var hScrolloffsetXMap: HashMap<String, Int>
) : ItemDraggableLayout.OnPositionChangeListener {

    /**
     * Newly bound rows read the last stored offset from here, and a key that was never stored
     * gives 0.
     */
    override fun getOffsetX(): Int {
        return hScrolloffsetXMap[scrollKey] ?: 0
    }

    override fun calculateOffsetX(parent: ItemDraggableLayout, child: View): Int {
        return 0
    }

    override fun onPositionChanged(
        layout: ItemDraggableLayout,
        changedView: View,
        left: Int,
        top: Int,
        dx: Int,
        dy: Int
    ) {
        // Stored before the other rows are scrolled, so rows bound later start at the dragged
        // position.
        hScrolloffsetXMap[scrollKey] = left

        // Keep the other rows of the same market scrolled in step
        horizontalScrollMarketMap[horizontalLayoutMarketMap[layout]]?.forEach {
            if (it != layout) {
                it.scrollItem(dx, dy)
            }
        }

        // The container is redrawn after the rows have moved.
        recyclerView.invalidate()
    }
}
