/*
 * Syncs a saved screener's name, strategy range items and sort rules from an edited
 * CustomScreener. The update method first makes sure a strategy exists, then rebuilds its range
 * items and its order filters from the screener's conditions. Each rebuild keys existing entries
 * by condition name and applies every non-market condition. It then drops names the screener no
 * longer lists, so entries it does not touch survive.
 */
package base.stock.discovery.data

import base.stock.tools.NumberUtil

data class CustomQuoteScreener(val id: String?,
                               var name: String?,
                               var strategy: ScreenerStrategy1?) {

    fun update(customScreener: CustomScreener): CustomQuoteScreener {
        this.name = customScreener.title
        // Creating the strategy here is what lets both private rebuilds below dereference it with
        // !!.
        if (this.strategy == null) {
            this.strategy = ScreenerStrategy1(market = customScreener.market, name = customScreener.title)
        } else {
            this.strategy!!.name = customScreener.title
            this.strategy!!.market = customScreener.market
        }
        updateCondition(customScreener)
        updateOrderFilter(customScreener)
        return this
    }

    private fun updateOrderFilter(customScreener: CustomScreener) {
        // Keyed by each filter's compare value, which is then matched against the condition's enum
        // name string.
        val currentMap = hashMapOf<Any?, OrderFilter>()
        currentMap.putAll(this.strategy!!.orderFilter.orEmpty().map {
            it.compare to it
        })
        val conditions = customScreener.screenerConditions()
        conditions.filter {
            it.name != ScreenerCondition.ConditionName.market
        }.forEach {
            // A condition drives ordering only when it is a sort; otherwise any order filter for
            // it is dropped.
            if (it.isSort) {
                // Sort states outside the four branches leave any existing filter for this name
                // unchanged.
                when (it.sortState) {
                    ScreenerCondition.ConditionSort.ANY -> {
                        currentMap.remove(it.name.name)
                    }
                    ScreenerCondition.ConditionSort.CUSTOM -> {
                        currentMap.put(it.name.name, OrderFilter(it.name.name, OrderFilter.OrderDirection.desc, it.start, it.end))
                    }
                    // Fixed ranks, both descending: top uses positions 1 to 100, bottom uses -100
                    // to -1.
                    ScreenerCondition.ConditionSort.TOP_DESCENDING -> {
                        currentMap.put(it.name.name, OrderFilter(it.name.name, OrderFilter.OrderDirection.desc, 1, 100))
                    }
                    ScreenerCondition.ConditionSort.BOTTOM_DESCENDING -> {
                        currentMap.put(it.name.name, OrderFilter(it.name.name, OrderFilter.OrderDirection.desc, -100, -1))
                    }
                    else -> {

                    }
                }
            } else {
                currentMap.remove(it.name.name)
            }
        }

        // delete all condition that is unused
        val toRemoveStates = ScreenerCondition.ConditionName.values().toSet()
                .minus(conditions.map {
                    it.name
                })
        // Any ConditionName missing from the screener's conditions loses its entry, even if it was
        // set earlier.
        toRemoveStates.forEach {
            currentMap.remove(it.name)
        }
        // The result follows HashMap iteration order, not the previous list order.
        this.strategy!!.orderFilter = currentMap.values.toMutableList()
    }

    private fun updateCondition(customScreener: CustomScreener) {
        val currentMap = hashMapOf<Any?, ScreenerStrategyItem>()
        currentMap.putAll(this.strategy!!.items.orEmpty().map {
            it.type to it
        })
        val conditions = customScreener.screenerConditions()
        conditions.filter {
            it.name != ScreenerCondition.ConditionName.market
        }.forEach {
            // Sort conditions belong to the order filters, so their range item is removed.
            if (it.isSort) {
                currentMap.remove(it.name.name)
            } else {
                when (it.state) {
                    ScreenerCondition.ConditionState.ANY -> {
                        currentMap.remove(it.name.name)
                    }
                    ScreenerCondition.ConditionState.CUSTOM -> {
                        // A bound that fails the double check is stored as null.
                        val min = if (NumberUtil.isDoubleValid(it.gt)) NumberUtil.parseDouble(it.gt) else null
                        val max = if (NumberUtil.isDoubleValid(it.lt)) NumberUtil.parseDouble(it.lt) else null
                        currentMap.put(it.name.name, ScreenerStrategyItem(it.name.name, min, max))
                    }
                    else -> {
                        // Preset states map to a parameter string; the part before the tilde
                        // becomes min and the part after becomes max, each null unless it passes
                        // the double check.
                        val param = it.name.getParameterString(it.state)
                        val split = param.split("~")
                        val min = if (NumberUtil.isDoubleValid(split[0])) NumberUtil.parseDouble(split[0]) else null
                        val max = if (NumberUtil.isDoubleValid(split[1])) NumberUtil.parseDouble(split[1]) else null
                        currentMap.put(it.name.name, ScreenerStrategyItem(it.name.name, min, max))
                    }
                }
            }
        }

        // delete all condition that is unused
        val toRemoveStates = ScreenerCondition.ConditionName.values().toSet()
                .minus(conditions.map {
                    it.name
                })
        toRemoveStates.forEach {
            currentMap.remove(it.name)
        }
        // Replaces the items list wholesale, ordered by HashMap iteration.
        this.strategy!!.items = currentMap.values.toMutableList()
    }
}
