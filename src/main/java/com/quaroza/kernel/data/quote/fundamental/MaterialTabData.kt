package com.quaroza.kernel.data.quote.fundamental

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import base.stock.data.config.ColorConfigs
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil

/**
 * The company-profile tab of a stock: research (rating) and the data sets that come with it, and
 * the nested data sets other requests of the tab return (institutional holding, HK Stock Connect
 * holding, a crypto's profile).
 */
class MaterialTabData {
    var research: Research? = null

    class Research {
        var rating: Rating? = null
    }

    /**
     * The stock score: a star grade and a comment, each with its title.
     */
    class Rating {
        var name: String? = null
        var grade: Grade = Grade()
        var comment: Comment = Comment()
    }

    class Grade {
        var title: String? = null
        var value: Float = 0f

        /**
         * The grade as text, e.g. "4.5".
         */
        val valueUnderline: String
            get() = NumberUtil.formatNumber(value.toDouble(), 0, 1)
    }

    class Comment {
        var title: String? = null
        var value: String? = null
    }

    /**
     * Institutional holding of a US/UK stock: a summary, the latest changes and the top holders.
     */
    class OrganizationHolding {
        var holdSummary: HoldSummary? = null
        var summary: List<HoldSummary>? = null
        var lastFiveChangeItems: List<ChangeItem>? = null
        var lastFiveTopHolderItems: List<ChangeItem>? = null

        fun hasData(): Boolean = holdSummary != null || !lastFiveChangeItems.isNullOrEmpty() || !lastFiveTopHolderItems.isNullOrEmpty()

        class HoldSummary {
            var orgHolders: Long = 0
            var orgHoldersChange: Long = 0
            var orgHoldingShares: Double = 0.0
            var orgHoldingSharesChange: Double = 0.0
            var orgHoldingRatio: Double = 0.0
            var orgHoldingRatioChange: Double = 0.0

            val orgHoldersString: String
                get() = orgHolders.toString()
            val orgHoldersSpannable: CharSequence
                get() = signed(orgHoldersChange.toDouble(), NumberUtil.formatPriceWithSign(orgHoldersChange.toDouble(), 0))
            val orgHoldingSharesString: String
                get() = NumberUtil.formatVolume(orgHoldingShares)
            val orgHoldingSharesSpannable: CharSequence
                get() = signed(orgHoldingSharesChange, (if (orgHoldingSharesChange > 0) "+" else "") + NumberUtil.formatVolume(orgHoldingSharesChange))
            val orgHoldingRatioString: String
                get() = NumberUtil.doubleToPercentageString(orgHoldingRatio)
            val orgHoldingRatioSpannable: CharSequence
                get() = signed(orgHoldingRatioChange, NumberUtil.doubleToSignPercentageString(orgHoldingRatioChange))
        }

        /**
         * One holder: a change of its holding, or one of the top holders.
         */
        class ChangeItem {
            var date: Long = 0
            var orgName: String? = null
            var changeShare: Double = 0.0
            var changeHoldRate: Double = 0.0
            var sharesHeldRatio: Double = 0.0

            val shortDate: String
                get() = if (date > 0) TimeUtil.toString(date, "MM/dd") else "--"
            val changeShareString: String
                get() = (if (changeShare > 0) "+" else "") + NumberUtil.formatVolume(changeShare)
            val changeHoldRateString: String
                get() = NumberUtil.doubleToSignPercentageString(changeHoldRate)
            val sharesHeldRatioString: String
                get() = NumberUtil.doubleToPercentageString(sharesHeldRatio)
        }

        companion object {
            @JvmStatic
            fun fromJson(json: String?): OrganizationHolding? = GsonHelper.fromJson(json, OrganizationHolding::class.java)

            @JvmStatic
            fun toString(holding: OrganizationHolding?): String? = GsonHelper.toJson(holding)
        }
    }

    /**
     * The Stock Connect (southbound) holding of an HK stock, by date.
     */
    class HKStockThroughHolding {
        var items: List<Item>? = null

        class Item {
            var date: Long = 0
            var holdingShares: Double = 0.0
            var holdingRatio: Double = 0.0
            var holdingChange: Double = 0.0
        }

        companion object {
            @JvmStatic
            fun fromJson(json: String?): HKStockThroughHolding? = GsonHelper.fromJson(json, HKStockThroughHolding::class.java)

            @JvmStatic
            fun toString(holding: HKStockThroughHolding?): String? = GsonHelper.toJson(holding)
        }
    }

    /**
     * The profile of a crypto currency, with its product information (as display text).
     */
    class DigiccyProfile {
        var name: String? = null
        var listingDate: String? = null
        var floatSharesString: String? = null
        var sharesString: String? = null
        var listedPriceString: String? = null
        var description: String? = null
        var websiteUrl: String? = null
        var whitePaperUrl: String? = null
        var explorerUrl: String? = null
        var productInfo: ProductInfo? = null

        companion object {
            @JvmStatic
            fun fromJson(json: String?): DigiccyProfile? = GsonHelper.fromJson(json, DigiccyProfile::class.java)
        }
    }

    class ProductInfo {
        var type: String? = null
        var feature: String? = null
        var professionOnly: String? = null
        var mainRisk: String? = null
        var worstCaseAnalysis: String? = null
        var benefitLimit: String? = null
        var guaranteed: String? = null
        var earlyTermination: String? = null
        var penaltyHit: String? = null
        var secondaryMarket: String? = null
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): MaterialTabData? = GsonHelper.fromJson(json, MaterialTabData::class.java)

        /**
         * The text in the rise colour when the change is positive, the fall colour when negative.
         */
        private fun signed(change: Double, text: String): CharSequence {
            if (change == 0.0) return text
            return SpannableString(text).apply {
                setSpan(ForegroundColorSpan(ColorConfigs.getColor(change)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
