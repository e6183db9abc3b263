/*
 * Holds process-wide portfolio page configuration: which function entries appear under the account
 * asset section and in the function area, how many function-area entries show up top, and which
 * page edition (Pro, Lite or both) applies. Callers push server config through setFunctionEntry or
 * the individual setters, and each setter stamps the current account's uniqueId so
 * shouldAssetFunctionRefresh and shouldFunctionRefresh can report when an account switch has made
 * the cached lists stale. Getters turn stored entries into name lists, dropping School when the
 * academy tab is hidden, and on TradeUp builds return hard-coded lists instead of the stored data.
 * The chosen edition is persisted in TradePrefs, while the editions an account supports are
 * derived from account type and feature flags.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.R
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.LanguageUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.config.PortfolioFunctionEntry
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.model.MembershipModel

class PortfolioConfigModel {

    /**
     * All state lives in this companion object, so it is shared by every caller for the life of
     * the process.
     */
    companion object {

        /**
         * 持仓页模式支持：Pro(仅支持Pro)，Lite(仅支持Lite)，Pro,Lite(支持Pro、Lite，且可动态切换)
         */
        const val PORTFOLIO_MODE_PRO = "Pro"
        const val PORTFOLIO_MODE_LITE = "Lite"
        /**
         * Produced by getPortfolioModesAccountSupported for accounts that may switch editions; per
         * setPageEdition's doc, the saved edition is expected to be PRO or LITE.
         */
        const val PORTFOLIO_MODE_PRO_LITE = "Pro,Lite"

        //分析
        const val ANALYSIS = "ProfitAndLoss"
        //交易
        const val TRADE = "Trade"
        //入金
        const val DEPOSIT = "Deposit"
        //出金
        const val WITHDRAW = "Withdraw"
        //交易确认单，订单
        const val TRADE_COMFRIMATION = "TradeComfrimation"
        //衍生品
        const val OPTIONLIST = "OptionList"
        // Stock IPO
        const val IPO = "IPO"
        // 报表
        const val STATEMENTS = "Statements"
        // syep
        const val SYEP = "StockReturnPlan"
        // 股息历史
        const val DIVIDEND_HISTORY = "DividendHistory"
        // 税务文件
        const val TAXDOCUMENTS = "TaxDocuments"
        // 原始热门列表
        const val HOTLIST = "HotList"
        // 银行账户
        const val BANKACCOUNT = "BankAccount"
        // 转换
        const val CONVERT = "Convert"
        // 股票转移-入仓
        const val SHARESTRANSFER = "SharesTransfer"
        // Odd Lot Sell
        const val ODDLOTSELL = "OddLotSell"
        // Fund details
        const val FUNDDETAILS = "FundDetails"
        // Corporate Actions
        const val CORPORATEACTIONS = "CorporateActions"
        //定投功能
        const val AUTO_INVEST = "AutoInvest"
        // 小课堂
        const val SCHOOL = "School"

        /**
         * 账户资产下的板块支持哪些功能
         */
        private var moduleBelowAsset: List<PortfolioFunctionEntry>? = null

        /**
         * 功能区出现的更多个数
         */
        private var functionModuleAppearCount: Int? = null

        /**
         * 功能区支持的功能
         */
        private var functionModule: List<PortfolioFunctionEntry>? = null

        /**
         * Pro entries keyed by account uniqueId, so each account keeps its own list; unlike the
         * other fields, setting one account's list does not overwrite another's, and entries are
         * never removed here.
         */
        private val functionModuleProMap: MutableMap<String, List<PortfolioFunctionEntry>?> =
            mutableMapOf()

        /**
         * 记录账户Id
         */
        private var moduleBelowAssetId: String? = null

        /**
         * uniqueId of the account that was current when functionModule was last set;
         * shouldFunctionRefresh compares it with the current account.
         */
        private var functionModuleId: String? = null

        /**
         * Yields 0 for null, empty or unrecognised names, so callers can treat 0 as "no label";
         * only SharesTransfer picks its label by build, using the TradeUp variant when isTradeUp
         * is set.
         */
        fun getNameStringRes(name: String?) = if (name.isNullOrEmpty()) 0 else {
            when (name) {
                TRADE -> R.string.mobile_comm_common_trade
                ANALYSIS -> R.string.common_analysis
                CONVERT -> R.string.mobile_comm_common_convert
                DEPOSIT -> R.string.mobile_comm_common_top_up
                WITHDRAW -> R.string.mobile_comm_common_withdrawal
                ODDLOTSELL -> R.string.mobile_comm_common_odd_lot_sell
                SHARESTRANSFER -> {
                    if (KernelService.androidService.isTradeUp) {
                        R.string.common_transfer_2
                    } else {
                        R.string.mobile_comm_common_stocks_transfer_in
                    }
                }
                BANKACCOUNT -> R.string.mobile_comm_common_bank_account
                FUNDDETAILS -> R.string.mobile_comm_common_fund_details
                TAXDOCUMENTS -> R.string.mobile_comm_common_tax_documents
                STATEMENTS -> R.string.mobile_comm_common_statements
                TRADE_COMFRIMATION -> R.string.common_tradenconfirmations
                IPO -> R.string.mobile_comm_common_ipo
                OPTIONLIST -> R.string.mobile_comm_common_options_demo
                CORPORATEACTIONS -> R.string.mobile_comm_common_corporate_actions
                DIVIDEND_HISTORY -> R.string.mobile_comm_common_dividend_history
                SYEP -> R.string.mobile_comm_common_syep
                AUTO_INVEST -> R.string.mobile_comm_common_recurring_investment
                HOTLIST -> R.string.common_hot_list_3
                SCHOOL -> R.string.common_college
                else -> 0
            }
        }

        /**
         * Only AUTO_INVEST can yield an animation path, and only when the campaign status is 2, RI
         * info exists and allows the campaign, and the red-dot pref is on; every other name
         * returns null.
         */
        fun getPagPath(name: String?): String? {
            if (name.isNullOrEmpty()) {
                return null
            }
            if (name == AUTO_INVEST) {
                //pag 动画
                val ricInfo = KernelService.stockRIService.stockRIInfo
                val rspCampaignStatus = MembershipModel.rspCampaignStatus
                if (rspCampaignStatus != null && rspCampaignStatus.status == 2 && ricInfo != null && ricInfo.showRICampaign() && TradePrefs.showAllFunRIRedDot()) {
                    val isEnglish = LanguageUtil.isNonChinese()
                    val isGold = KernelService.androidService.isGoldenVIP
                    // Four assets chosen by language and gold VIP status, e.g. a non-Chinese gold
                    // VIP gets trade_stock_ri_en_gold.pag and a Chinese non-VIP gets
                    // trade_stock_ri_cn.pag.
                    return if (isEnglish) if (isGold) "assets://trade_stock_ri_en_gold.pag" else "assets://trade_stock_ri_en.pag" else if (isGold) "assets://trade_stock_ri_cn_gold.pag" else "assets://trade_stock_ri_cn.pag"
                }

                return null
            }
            return null
        }

        /**
         * 设置持仓页简版|完整版
         *
         * @param portfolioPageEdition null：清除本地保存数据 | [PORTFOLIO_MODE_PRO]：保存pro数据 | [PORTFOLIO_MODE_LITE]：保存lite版数据
         * @see getPageEdition
         * @see getPortfolioModesAccountSupported
         */
        fun setPageEdition(portfolioPageEdition: String? = null) {
            // Passing null, the default, clears the saved edition, after which getPageEdition
            // returns null.
            TradePrefs.setPortfolioProMode(portfolioPageEdition)
        }

        /**
         * 获取持仓页保存版本
         *
         * @return PORTFOLIO_MODE_PRO:pro版本 | PORTFOLIO_MODE_LITE:lite版本 | null:未做保存动作
         */
        fun getPageEdition(): String? {
            return TradePrefs.getPortfolioProMode()
        }

        /**
         * 设置所有功能入口数据
         */
        fun setFunctionEntry(
            portfolioFunctionModuleAppearCount: Int?,
            portfolioModuleBelowAsset: List<PortfolioFunctionEntry>?,
            portfolioFunctionModule: List<PortfolioFunctionEntry>?,
            portfolioFunctionModulePro: List<PortfolioFunctionEntry>?
        ) {
            // Each setter records the account that is current at call time, so this should run
            // after the account switch the data belongs to.
            setAssetFunction(portfolioModuleBelowAsset)
            setFunction(portfolioFunctionModuleAppearCount, portfolioFunctionModule, portfolioFunctionModulePro)
        }

        fun setAssetFunction(
            portfolioModuleBelowAsset: List<PortfolioFunctionEntry>?
        ) {
            this.moduleBelowAsset = portfolioModuleBelowAsset
            // Recorded so shouldAssetFunctionRefresh stays false until the current account
            // changes.
            this.moduleBelowAssetId = TigerAccountModel.getCurrentStatus().uniqueId
        }

        fun setFunction(
            portfolioFunctionModuleAppearCount: Int?,
            portfolioFunctionModule: List<PortfolioFunctionEntry>?,
            portfolioFunctionModulePro: List<PortfolioFunctionEntry>? = null,
        ) {
            this.functionModuleAppearCount = portfolioFunctionModuleAppearCount
            this.functionModule = portfolioFunctionModule
            this.functionModuleId = TigerAccountModel.getCurrentStatus().uniqueId
            // A null pro list leaves any entry already stored for this account untouched; it does
            // not clear it.
            setFunctionsPro(portfolioFunctionModulePro)
        }

        fun setFunctionsPro(
            portfolioFunctionModulePro: List<PortfolioFunctionEntry>?,
        ) {
            // With no current uniqueId the pro list is dropped, and getBffConfigModulePro will
            // return an empty list.
            val id = TigerAccountModel.getCurrentStatus().uniqueId ?: return
            portfolioFunctionModulePro?.let {
                // Stores a new mutable copy rather than the caller's list.
                this.functionModuleProMap[id] = it.toMutableList()
            }
        }

        /**
         * 切换账户时，判断是否需要请求接口
         */
        fun shouldAssetFunctionRefresh(): Boolean {
            return isIdChanged(moduleBelowAssetId)
        }

        /**
         * 切换账户时，判断是否需要请求接口
         */
        fun shouldFunctionRefresh(): Boolean {
            return isIdChanged(functionModuleId)
        }

        private fun isIdChanged(id: String?): Boolean {
            // A stored id equal to Account.TMP.type never counts as changed; otherwise any
            // mismatch counts, including a never-set null against a real id, e.g. null vs "A"
            // gives true.
            return if (Account.TMP.type == id) false else TigerAccountModel.getCurrentStatus().uniqueId != id
        }

        /**
         * 获取持仓页支持版本
         * 1. 第三方FA : Pro
         * 2. 隐藏盈亏切换，或 OmnibusFA：Lite
         * 3. 其他，允许动态切换：Pro,Lite
         *
         * @return [PORTFOLIO_MODE_PRO]：仅完整版 | [PORTFOLIO_MODE_LITE]：仅简版 | [PORTFOLIO_MODE_PRO_LITE]：简版|完整版，动态切换显示
         */
        private fun getPortfolioModesAccountSupported(): String {
            // Branch order matters: the FD/ND check runs first, so such accounts get Pro even when
            // the flag that hides the P/L switch is set.
            return when {
                //第三方FA
                TigerAccountModel.isUsingFdOrNd() -> {
                    PORTFOLIO_MODE_PRO
                }
                //非普功
                FeaturesConfigModel.isTrue("PortfolioPagePLSwitchHide") || TigerAccountModel.isUsingOmnibusFA() -> {
                    PORTFOLIO_MODE_LITE
                }
                else -> PORTFOLIO_MODE_PRO_LITE
            }
        }

        /**
         * portfolio page是否支持动态简版|完整版切换
         *
         * @return true:是 | false:否
         */
        fun isSwitchingPortfolioModeSupported(): Boolean {
            return getPortfolioModesAccountSupported() == PORTFOLIO_MODE_PRO_LITE
        }

        /**
         * 是否是配置下 lite
         *  1. 用户Local记录的版本, 如果API的版本配置是Pro
         */
        fun isPortfolioConfigLite(): Boolean {
            // The feature flag forces Lite whatever was saved; otherwise the saved edition is
            // compared ignoring case, so a null (never saved) edition gives false.
            if (FeaturesConfigModel.isTrue("PortfolioPagePLSwitchHide")) return true
            return PORTFOLIO_MODE_LITE.equals(getPageEdition(), true)
        }

        /**
         * 是否是Lite
         *  1. 用户Local记录的版本, 如果API的版本配置是Pro
         */
        fun isPortfolioLite(): Boolean {
            // Pro-only accounts are never Lite even if Lite was saved, and Lite-only accounts
            // always are; only switchable accounts consult the saved or flagged config.
            return getPortfolioModesAccountSupported() == PORTFOLIO_MODE_LITE || (getPortfolioModesAccountSupported() == PORTFOLIO_MODE_PRO_LITE && isPortfolioConfigLite())
        }

        private fun filter(
            name: String?,
        ): String? {
            // School is removed when the academy tab is hidden by config; all other names pass
            // through unchanged.
            if (name == SCHOOL && ConfigModel.isHide("community_tab_academy")) return null
            return name
        }

        fun getAssetFunctions(): List<String> {
            // TradeUp builds ignore the server-supplied asset list entirely.
            if (KernelService.androidService.isTradeUp) {
                return getAssetFunctionsTradeUp()
            }
            val list = mutableListOf<String>()
            moduleBelowAsset?.forEach {
                filter(it.name)?.let { name -> list.add(name) }
            }
            return list
        }


        /**
         * 账户资产界面的功能入口
         */
        private fun getAssetFunctionsTradeUp(): List<String> {
            // Omnibus is checked before virtual, so an account matching both gets the omnibus
            // list; accounts matching neither get no entries.
            if (TigerAccountModel.isUsingOmnibus()) {
                return listOf(PortfolioConfigModel.DEPOSIT, PortfolioConfigModel.TRADE)
            }
            if (TigerAccountModel.isUsingVirtual()) {
                // 虚拟账户只有 可交易 和 分析
                return listOf(PortfolioConfigModel.TRADE, PortfolioConfigModel.ANALYSIS)
            }
            return emptyList()
        }

        /**
         * Defaults to 3 when the server sent no count; TradeUp always uses 3.
         */
        private fun topMoreFunctionsCount(): Int {
            if (KernelService.androidService.isTradeUp) {
                return 3
            }
            return functionModuleAppearCount ?: 3
        }

        fun getTopMoreFunctions(): List<String> {
            if (KernelService.androidService.isTradeUp) {
                val list = getMoreFunctions()
                val topCount = topMoreFunctionsCount()
                // On TradeUp the omnibus list has 8 names, so the top entries are
                // TRADE_COMFRIMATION, IPO and ANALYSIS; other TradeUp accounts get an empty list.
                return if (list.size <= topCount) list else list.subList(0, topCount)
            }
            val list = mutableListOf<String>()
            val topCount = topMoreFunctionsCount()
            // With a count of 0 nothing is gathered and an empty list is returned.
            if (topCount > 0 ) {
                functionModule?.forEach {
                    filter(it.name)?.let { name -> list.add(name) }
                }
            }
            // Entries are filtered before trimming, so a hidden School does not use up a slot;
            // e.g. 5 entries and a count of 3 keep the first three. subList returns a view backed
            // by the local list.
            return if (list.size <= topCount) list else list.subList(0, topCount)
        }

        fun getMoreFunctions(): List<String> {
            if (KernelService.androidService.isTradeUp) {
                return getMoreFunctionsTradeUp()
            }
            val list = mutableListOf<String>()
            functionModule?.forEach {
                filter(it.name)?.let { name -> list.add(name) }
            }
            return list
        }

        fun getBffConfigModulePro(): List<PortfolioFunctionEntry> {
            // Returns an empty list when no pro list was stored for the current account or the
            // account has no uniqueId.
            return functionModuleProMap[TigerAccountModel.getCurrentStatus().uniqueId] ?: mutableListOf()
        }

        private fun getMoreFunctionsTradeUp(): List<String> {
            if (TigerAccountModel.isUsingOmnibus()) {
                return listOf(TRADE_COMFRIMATION,IPO, ANALYSIS, STATEMENTS, DIVIDEND_HISTORY,
                    WITHDRAW, SHARESTRANSFER, TAXDOCUMENTS)
            }
            return emptyList()
        }

    }
}
