/*
 * Holds calendar filter choices for regions, star levels and a watch-list flag. Its toggles never
 * remove the last selected region or star.
 */
package base.stock.discovery.data

import base.stock.tools.StringUtil

data class CalendarFilterData(
    var selectedRegionList: ArrayList<String> = arrayListOf("US"),
    var starList: ArrayList<Int> = arrayListOf(1, 2, 3),
    var isWatchList: Boolean = false
) {
    fun updateRegionSelectedState(selectRegion: String?) {
        // An empty region, or the only selected one, is ignored; with just US selected, toggling
        // US does nothing.
        if (StringUtil.isEmpty(selectRegion)
            || (selectedRegionList.contains(selectRegion) && selectedRegionList.size == 1)) {
            return
        }
        if (selectedRegionList.contains(selectRegion)) {
            selectedRegionList.remove(selectRegion)
        } else {
            selectedRegionList.add(selectRegion!!)
        }
    }

    fun updateStarSelectedState(star: Int) {
        // With starList [2], toggling 2 changes nothing, and toggling 1 gives [2, 1].
        if (starList.contains(star) && starList.size == 1) {
            return
        }
        if (starList.contains(star)) {
            starList.remove(star)
        } else {
            starList.add(star)
        }
    }
}
