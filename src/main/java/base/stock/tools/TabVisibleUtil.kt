package base.stock.tools

/** Keeps which main tabs (home, trade, watch list, markets) are on screen. */
object TabVisibleUtil {

    private val visibleTabs = LinkedHashSet<String>()

    @JvmStatic
    fun onTabVisible(tab: String) {
        visibleTabs.add(tab)
        L.code("tab visible: $tab")
    }

    @JvmStatic
    fun onTabInvisible(tab: String) {
        visibleTabs.remove(tab)
        L.code("tab invisible: $tab")
    }

    @JvmStatic
    fun isTabVisible(tab: String): Boolean = tab in visibleTabs
}
