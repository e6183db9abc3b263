/*
 * Builds the web addresses that the trade screens open, mostly by appending fixed paths to the
 * base addresses held in Api, with one agreement address taken from WebApi. Nothing is cached. The
 * position calculation page depends on the region reported by Volatiles, and the extended hours
 * disclosure and cashback pages depend on the current account in TigerAccountModel, so each call
 * reflects the state at that moment. The @JvmStatic functions can be called as static methods from
 * Java.
 */
package base.stock.tiger.trade

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.Volatiles

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.api.WebApi

class TradeWeb {
    companion object {

        fun debitCardWiseTermsOfUseUrl(): String = "https://wise.com/sg/terms-of-use"

        fun debitCardWiseCardSupplementAgreemenUrl(): String = "https://wise.com/sg/card-supplement-agreement"


        fun debitCardTigerTermsOfUseUrl(): String = WebApi.getAgreementUrl("card")

        fun debitCardApplyUrl(): String = Api.BASE_STOCK_WEB_AMS_URL + "/ams/debit-card/open"

        fun debitCardRecordUrl(): String = Api.BASE_STOCK_WEB_AMS_URL + "/ams/debit-card/record"

        /**
         * String concatenation appends the token unchanged, so a null token becomes the text null
         * in the path.
         */
        fun debitCardManageUrl(cardToken: String?): String =
            Api.BASE_STOCK_WEB_AMS_URL + "/ams/debit-card/manage/" + cardToken

        fun debitCardTopUpUrl(): String = Api.BASE_STOCK_WEB_AMS_URL + "/ams/debit-card/top-up"

        /**
         * The account id is read when the function runs, so switching accounts changes the query
         * value on the next call.
         */
        fun debitCardCashbackDetailUrl(): String =
            Api.BASE_STOCK_WEB_URL + "/activity/forapp/debit-card/?account_id=${TigerAccountModel.getCurrentAccountId()}"

        @JvmStatic
        fun getPositionCalculationUrl(): String {
            val url = Api.BASE_STOCK_WEB_URL
            // Regions are tested in this order and the first match wins; when none match, the
            // general help index is returned instead of a detail page.
            if (Volatiles.isCHNRegion()) {
                return String.format("%s/help/detail/88265664", url)
            } else if (Volatiles.isSgpRegion()) {
                return String.format("%s/help/detail/69249413", url)
            } else if (Volatiles.isHkgRegion()) {
                return String.format("%s/help/detail/32964384", url)
            } else if (Volatiles.isIDNRegion()) {
                return String.format("%s/help/detail/68214319", url)
            } else if (Volatiles.isNZLRegion()) {
                return String.format("%s/help/detail/10217542", url)
            } else if (Volatiles.isAusRegion()) {
                return String.format("%s/help/detail/42700945", url)
            } else {
                return String.format("%s/help", url)
            }
        }

        @JvmStatic
        fun getExtendedHoursTradingRiskDisclosureStatementUrl(): String {
            val url = Api.BASE_STOCK_WEB_URL
            // Branches are tested top to bottom, so an account that passes several checks gets the
            // earliest page listed; any other account gets the agreement index.
            return when {
                TigerAccountModel.isTBNZ() -> String.format(
                    "%s/agreement/CHN-extendedhours",
                    url
                )
                TigerAccountModel.isLicenseNZ() -> String.format(
                    "%s/agreement/TBKIWI-extend-hours-trade-dis",
                    url
                )
                TigerAccountModel.isTBSG() -> String.format(
                    "%s/agreement/TBSG-RiskDisclosures",
                    url
                )
                TigerAccountModel.isTBHK() -> String.format(
                    "%s/agreement/TBHK-IND-CLIENT-AGGREMENT",
                    url
                )
                TigerAccountModel.isLicenseAU() -> String.format(
                    "%s/agreement/TBAU-Risk-Disclosure-Statement",
                    url
                )
                TigerAccountModel.isTBMS() -> String.format(
                    "%s/agreement/SDIL-IND-RISKDISCLOSURE",
                    url
                )
                else -> String.format("%s/agreement", url)
            }
        }

        @JvmStatic
        fun openHinUrl(): String {
            return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/application/hin"
        }

        /**
         * Built from the AMS base address, like the card pages above.
         */
        @JvmStatic
        fun applyIncreaseContraBuyLimitUrl(): String {
            return Api.BASE_STOCK_WEB_AMS_URL + "/ams/contra/limit/apply"
        }

        @JvmStatic
        fun contraCDPUrl(): String {
            return Api.BASE_STOCK_WEB_AMS_URL + "/ams/contra/cdp"
        }
    }
}
