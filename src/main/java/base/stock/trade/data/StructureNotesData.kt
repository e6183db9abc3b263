/*
 * Home-page item of type STRUCTURE_NOTES that declares no visibility check of its own.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class StructureNotesData(index: Int = 0) :
        HomeViewItemData(index, HomePageViewType.STRUCTURE_NOTES) {
}
