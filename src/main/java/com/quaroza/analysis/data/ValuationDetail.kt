/*
 * Defines the response models for valuation detail pages; item carries one payload chosen by T.
 * Every payload has a brief and a quantile series. Index and industry payloads add comparisons,
 * constituents and statistics, and stock payloads add an industry comparison and forward series.
 * Date getters return slashes in place of hyphens.
 */
package com.quaroza.analysis.data

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.retrofit.ResponseUtils

class ValuationDetail<T : Any?> : ResponseUtils() {
    open class BaseValuationDatail {
        var brief: Brief? = null
        var quantilePoints: List<QuantilePoint>? = null
    }

    open class SetValuationDatail : BaseValuationDatail() {
        var compares: List<CustomCompare>? = null
        var constituentItems: MutableList<ValuationAnalysisItem.StockValuationAnalysisItem>? = null
        var currentStatistics: List<CurrentStatistic>? = null
        var percentStatistics: List<PercentStatistic>? = null
    }

    class StockValuationDatail : BaseValuationDatail() {
        var customCompares: MutableList<CustomCompare>? = null
        var industryCompare: IndustryCompare? = null
        var forwardPeBrief: Brief? = null
        var forwardEpsBrief: Brief? = null
        var forwardPePoints: List<QuantilePoint>? = null
        var forwardEpsPoints: List<QuantilePoint>? = null
    }

    class IndexValuationDatail : SetValuationDatail()

    class IndustryValuationDatail : SetValuationDatail()

    /**
     * Stays null when the response carries no payload, so callers must null-check it before
     * reading.
     */
    public var item: T? = null

    class ValuationCompare : ResponseUtils() {
        var items: List<CustomCompare>? = null
    }

    class Brief {

        var avg: Double = 0.0
        var current: Double = 0.0
        var eighty: Double = 0.0
        var high: Double = 0.0
        var low: Double = 0.0
        var median: Double = 0.0
        var percent: Double = 0.0
        var sd: Double = 0.0
        var twenty: Double = 0.0
    }

    class QuantilePoint {
        var current: Double = 0.0
        var date: String? = null
            get() {
                // Only the getter rewrites the value, so yyyy-MM-dd reads as yyyy/MM/dd while the
                // stored field keeps its hyphens, which is what Gson, working on fields, writes
                // back out.
                return field?.replace("-", "/");
            }
        var eighty: Double = 0.0
        var median: Double = 0.0
        var twenty: Double = 0.0
        var close: Double = 0.0
        var marketCap: Double = 0.0

    }

    class CustomCompare {
        var symbol: String? = null
        var bkCode: String? = null
        var name: String? = null
        /**
         * Gson reads the list from either the "items" or the "itmes" key but writes it only as
         * "items".
         */
        @SerializedName(value = "items", alternate = ["itmes"])
        var items: List<Item>? = null

        class Item {
            var date: String? = null
                get() {
                    // The rewrite happens on each read, in the same way as QuantilePoint.date.
                    return field?.replace("-", "/");
                }
            var value: Double = 0.0
            var marketCap: Double = 0.0
        }
    }

    class IndustryCompare {
        var bkCode: String? = null
        var name: String? = null
        var rank: Int = 0
        var current: Double = 0.0
        /**
         * Like rank, it stays 0 when the response omits it.
         */
        var totalCount: Int = 0
        var items: List<Item>? = null
        var industryQuantilePoints: List<QuantilePoint>? = null

        class Item {
            var symbol: String? = null
            var name: String? = null
            var value: Double = 0.0
            var marketCap: Double = 0.0
        }
    }

    class CurrentStatistic {
        /**
         * Unlike rate, min and max are nullable, so a missing bound stays null instead of becoming
         * 0.0.
         */
        var min: Double? = null
        var max: Double? = null
        var rate: Double = 0.0
    }

    class PercentStatistic {
        var id: String? = null
        var rate: Double = 0.0
    }
}
