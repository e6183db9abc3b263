/*
 * Defines ranking responses. ValuationRank wraps one Page of rows, with paging fields and a date
 * that reads with slashes. The industry and stock subclasses fix the row type, and
 * IndexValuationRank is an unpaged shape with detail and compare lists.
 */
package com.quaroza.analysis.data

import com.quaroza.kernel.retrofit.ResponseUtils

open class ValuationRank<T> : ResponseUtils() {
    class Page<T> {
        var date: String? = null
            get() {
                return field?.replace("-", "/");
            }
        var page: Int = 0
        var totalPage: Int = 0
        var items: List<T>? = null

        fun hasMore(): Boolean {
            // With totalPage 3, page 1 gives true and page 2 gives false, and totalPage 0 always
            // gives false, so the last page is treated as totalPage - 1.
            return page < totalPage - 1
        }
    }

    public var item: Page<T>? = null

    /**
     * These subclasses bind T, so deserializing into one of them gives items a concrete element
     * type.
     */
    class IndustryValuationRank : ValuationRank<ValuationAnalysisItem.IndustryValuationAnalysisItem>()

    class StockValuationRank : ValuationRank<ValuationAnalysisItem.StockValuationAnalysisItem>()

    /**
     * It does not extend ValuationRank, so it has no Page, hasMore or paging fields.
     */
    class IndexValuationRank : ResponseUtils() {
        var item: Item? = null

        class Item {
            var detailItems: List<ValuationAnalysisItem.IndexValuationAnalysisItem>? = null
            var compareItems: List<CompareItem>? = null
        }

        class CompareItem {
            var date: String? = null
            var symbol: String? = null
            var name: String? = null
            var current: Double = 0.0
            var low: Double = 0.0
            var median: Double = 0.0
            var high: Double = 0.0
            var market: String? = null
        }
    }
}
