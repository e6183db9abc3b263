/*
 * Holds one industry's dividend listing and a comparator for ordering its companies.
 * ItemComparator takes a ranking key and a direction, both matched against the companion's SORT_
 * constants, and can be passed to any sort over companies.
 */
package com.quaroza.quote.data

class DividendIndustryData {
    companion object {
        const val SORT_NAME_AMOUNT = "amount" //分红金额
        const val SORT_NAME_PERCENT = "percent"//股息率
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }

    /**
     * 行业名称
     */
    var industry: String? = null

    /**
     * 上市公司列表
     */
    var companies: List<Item>? = null

    class Item {
        /**
         * 公司代码
         */
        var symbol: String? = null
        /**
         * 公司名称
         */
        var name: String? = null
        /**
         * 市值
         */
        var marketCap: Double = 0.toDouble()
        /**
         * 分红金额
         */
        var dividendAmount: Double = 0.toDouble()
    }

    /**
     * Any rankingId other than SORT_NAME_PERCENT, null included, sorts by dividendAmount. Any
     * order other than SORT_ASC, null included, gives descending order by negating the result.
     */
    class ItemComparator(private val rankingId: String?, private val order: String?) : Comparator<Item> {
        override fun compare(o1: Item?, o2: Item?): Int {
            val res: Int
            if (rankingId == SORT_NAME_PERCENT) {
                res = comparePercent(o1, o2)
            } else {
                res = compareAmount(o1, o2)
            }
            return if (order == SORT_ASC) res else -res
        }

        private fun compareAmount(o1: Item?, o2: Item?): Int {
            // A null item on either side compares as equal to anything.
            return if (o1 != null && o2 != null) {
                if (o1.dividendAmount > o2.dividendAmount) {
                    1
                } else if (o1.dividendAmount < o2.dividendAmount) {
                    -1
                } else {
                    0
                }
            } else 0
        }

        private fun comparePercent(o1: Item?, o2: Item?): Int {
            return if (o1 != null && o2 != null) {
                if (o1.marketCap > o2.marketCap) {
                    1
                } else if (o1.marketCap < o2.marketCap) {
                    -1
                } else {
                    0
                }
            } else 0
        }
    }
}
