/*
 * Holds screener lists and resolves them for a strategy. getStrategy moves the strategies named by
 * the template for the given hold and trend status to the front. getCategory and getMood find
 * entries whose type matches the strategy's field, ignoring case.
 */
package base.stock.tiger.trade.data.option

class OptionScreenerConfiguration {
    var mood: List<Mood>? = null
    var category: List<Category>? = null
    var strategy: List<OptionStrategy>? = null
    var template: Template? = null

    fun getStrategy(holdStatus: HoldStatus, trendStatus: TrendStatus): List<OptionStrategy>? {
        val list = strategy ?: return null
        // A copy is reordered, so the configured list is left as it is.
        val result = mutableListOf<OptionStrategy>().apply { addAll(list) }
        val tempItem = template?.get(holdStatus)?.get(trendStatus)
        val prefer = mutableListOf<OptionStrategy>().apply {
            tempItem?.forEach {
                // Template names match type exactly, names with no match are skipped, and template
                // order is kept; for example, template [B, A] on [A, B, C] gives [B, A, C].
                result.firstOrNull { o -> o.type == it }?.let { it -> add(it) }
            }
        }
        if (prefer.isNotEmpty()) {
            result.removeAll(prefer)
            result.addAll(0, prefer)
        }
        return result
    }

    fun getCategory(strategy: OptionStrategy?): Category? {
        strategy ?: return null
        return category?.firstOrNull { it.type?.equals(strategy.category, true) == true }
    }

    fun getMood(strategy: OptionStrategy?): Mood? {
        strategy ?: return null
        return mood?.firstOrNull { it.type?.equals(strategy.mood, true) == true }
    }
}
