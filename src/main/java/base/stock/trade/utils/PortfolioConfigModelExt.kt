/*
 * Maps portfolio shortcut names to icons and sends clicks on them to the matching screens, as
 * extension functions on PortfolioConfigModel's companion. All three functions use the same exact,
 * case-sensitive string keys, but each mapping covers a different set: "Deposit" has a theme
 * attribute but no drawable, and "Withdraw" has a drawable but no attribute, so callers get 0 for
 * the missing one. onClick starts screens from the clicked view's context and, in most branches,
 * then logs a click event tagged with the current page name.
 */
package base.stock.trade.utils

import android.app.Activity
import android.view.View

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.bill.OmnibusBillsActivity
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

/**
 * Returns a theme attribute id, not a resource id, so the caller must resolve it against the
 * current theme. Null, empty and unlisted names all give 0, and matching is exact, so "trade"
 * gives 0 while "Trade" gives the trade attribute.
 */
fun PortfolioConfigModel.Companion.getSimpleDrawableAttr(name: String?): Int {
    if (name.isNullOrEmpty()) {
        return 0
    }
    return when(name) {
        "Convert"-> R.attr.icPortfolioLiteAssetConvert
        "Deposit"-> R.attr.icPortfolioLiteAssetDeposit
        "ProfitAndLoss"-> R.attr.icPortfolioLiteAssetAnalysis
        "Trade"-> R.attr.icPortfolioLiteAssetTrade
        "AutoInvest"-> R.attr.icPortfolioLiteAssetAutoInvest
        else-> 0
    }
}

/**
 * Returns a drawable resource id directly and 0 for null, empty or unknown names; callers must
 * treat 0 as "no icon" because 0 is never a valid resource id. The key "TradeComfrimation" must be
 * spelled exactly as in onClick for the icon and the click to match.
 */
fun PortfolioConfigModel.Companion.getDrawableRes(name: String?): Int {
    if (name.isNullOrEmpty()) {
        return 0
    }
    return when (name) {
        "Withdraw" -> R.drawable.ic_portfolio_lite_withdraw
        "StockReturnPlan" -> R.drawable.ic_portfolio_lite_syep
        "ProfitAndLoss"-> R.drawable.ic_portfolio_lite_pnl
        "IPO"-> R.drawable.ic_portfolio_lite_ipo
        "Trade"-> R.drawable.ic_portfolio_lite_trade
        "HotList"-> R.drawable.ic_portfolio_lite_hot_list
        "OptionList"-> R.drawable.ic_portfolio_lite_option_list
        "DividendHistory"-> R.drawable.ic_portfolio_lite_dividend_history
        "TaxDocuments"-> R.drawable.ic_portfolio_lite_tax_documents
        "BankAccount"-> R.drawable.ic_portfolio_lite_bank_account
        "SharesTransfer" -> R.drawable.ic_portfolio_lite_shares_transferin
        "School" -> R.drawable.ic_portfolio_lite_college
        "Statements" -> R.drawable.ic_portfolio_lite_statements
        "OddLotSell" -> R.drawable.ic_portfolio_lite_odd_lot_sell
        "TradeComfrimation" -> R.drawable.ic_portfolio_lite_trade_comfrimation
        "FundDetails" -> R.drawable.ic_portfolio_lite_fund_detail
        "CorporateActions" -> R.drawable.ic_portfolio_lite_company_action
        else-> 0
    }
}

/**
 * Null or empty names return before any navigation. Unknown names fall through the when, so
 * nothing is opened and nothing is tracked.
 */
fun PortfolioConfigModel.Companion.onClick(view:View,name: String?){
    if (name.isNullOrEmpty()) {
        return
    }
    // The safe cast gives null when the context is not an Activity, for example a wrapped context.
    // mPage is then null and is passed as-is to every tracking call, while navigation still uses
    // view.context.
    val mActivity = view.context as? Activity
    val mPage = mActivity?.let {
        TrackPageUtils.getPageName(it)
    }
    when(name){
        "Deposit"->{
            ITradeNavigations.startDepositPage(view.context)
            TrackUtils.onActionClick(mPage, "入金按钮")
        }
        "Withdraw"->{
            // isTradeUp() picks a native screen over a web page. The SharesTransfer, School and
            // Statements branches choose the same way.
            if (KernelService.getAndroidService().isTradeUp()) {
                ITradeUPNavigations.startWithdrawalPage(view.context)
            }else{
                Navigations.startInnerBrowser(view.context, WebApi.URL_WEB_WITHDRAW, true,true)
            }
            TrackUtils.onActionClick(mPage, "出金按钮")
        }
        "AutoInvest"->{
            IStockRINavigations.startStockRIHomePage(view.context)
            // Clears the stored red-dot flag once the page has been opened from this shortcut.
            TradePrefs.setShowAllFunRIRedDot(false)
            TrackUtils.onActionClick(mPage, "定投按钮")
        }
        "Convert"->{
            ITradeNavigations.startCurrencyExchange(view.context)
            TrackUtils.onActionClick(mPage, "换汇按钮")
        }
        "StockReturnPlan"->{
            // Permitted accounts go to the trading page; all others get the information page
            // instead.
            if (AccountKernelModel.isSyepTradePermitted()){
                ITradeNavigations.startSyepPage(view.context)
            }else{
                ITradeNavigations.startSyepInfoPage(view.context)
            }
            TrackUtils.onActionClick(mPage, "SYEP按钮")
        }
        "ProfitAndLoss"->{
            // Virtual accounts may have their own profit-and-loss web page; real accounts always
            // open the native screen for SegType.SEC.
            if (TigerAccountModel.isUsingVirtual()){
                // The elvis falls back to the native screen when the chain yields null: when no
                // account matches the id, when myselfUrl is null, or when takeIf rejects an empty
                // url.
                VirtualAccountModel.getVirtualAccountById(ElmeRioModel.getVirtualAccount())?.myselfUrl?.takeIf { it.isNotEmpty() }?.let {url ->
                    Navigations.startInnerBrowser(view.context, url)
                }?:IPNLNavigations.startProfitAndLoss(view.context,SegType.SEC)
            }else{
                IPNLNavigations.startProfitAndLoss(view.context,SegType.SEC)
            }
            TrackUtils.onActionClick(mPage, "分析按钮")
        }
        "IPO"->{
            Navigations.startIpoHome(view.context,Region.OTHER)
            TrackUtils.onActionClick(mPage, "IPO按钮")
        }
        "Trade"->{
            IQuoteNavigations.startInvestActivity(view.context,false,null)
            TrackUtils.onActionClick(mPage, "交易按钮")
        }
        "HotList"->{
            IDiscoveryNavigations.startHotTradeRankList(view.context,0)
            TrackUtils.onActionClick(mPage, "热门榜单按钮")
        }
        "OptionList"->{
            // The option market is reached only if "OPTIONS" is among the visible market
            // sequences; otherwise a toast asks the user to check the option tab. This branch logs
            // no click event.
            if (MarketSequenceModel.getMarketSequencesVisible().any { it == "OPTIONS"}){
                Navigations.startMain(view.context, StartMainParams(1,"MarketMergeFragment","OptionFragment"))
                // Repeat the navigation one second later
                view.postDelayed({
                    // Uses the same StartMainParams as the first call, so both calls target the
                    // same main screen and fragments.
                    Navigations.startMain(view.context, StartMainParams(1,"MarketMergeFragment","OptionFragment"))
                },1000)
            }else{
                Toasts.show(R.string.mobile_comm_common_check_optipn_tab)
            }
        }
        "DividendHistory"->{
            ITradeNavigations.startDividendRecord(view.context)
            TrackUtils.onActionClick(mPage, "分红记录按钮")
        }
        "TaxDocuments"->{
            ITradeUPNavigations.startTaxDocuments(view.context)
            TrackUtils.onActionClick(mPage, "税务按钮")
        }
        "BankAccount"->{
            Navigations.startBankAccountPage(view.context)
            TrackUtils.onActionClick(mPage, "银行账户按钮")
        }
        "SharesTransfer"->{
            // Trade-up builds open the native position-transfer screen; other builds load the
            // transfer web page in the inner browser.
            if (KernelService.getAndroidService().isTradeUp()){
                ITradeUPNavigations.startPositionTransfer(view.context)
            }else{
                Navigations.startInnerBrowser(view.context, WebApi.URL_WEB_TRANSFER_ACCOUNT)
            }
            TrackUtils.onActionClick(mPage, "转股按钮")
        }
        "School"->{
            if (KernelService.getAndroidService().isTradeUp()) {
                ITradeNavigations.startElmeRioAccountDetail(view.context)
            } else {
                ICommunityNavigations.startNativeCollege(view.context)
            }
            TrackUtils.onActionClick(mPage, "学堂按钮")
        }
        "Statements"->{
            if (KernelService.getAndroidService().isTradeUp()) {
                ITradeUPNavigations.startStatementDateSelectActivity(view.context)
            } else {
                // Non-trade-up builds open the bills activity directly instead of going through a
                // navigation interface.
                OmnibusBillsActivity.start(view.context)
            }
            TrackUtils.onActionClick(mPage, "账单按钮")
        }
        "OddLotSell"->{
            ITradeNavigations.startOmnibusOddLotStocks(view.context)
            TrackUtils.onActionClick(mPage, "碎股卖出按钮")
        }
        "TradeComfrimation"->{
            ITradeUPNavigations.startTradeConfirms(view.context)
            TrackUtils.onActionClick(mPage, "日结单按钮")
        }
        "FundDetails"->{
            // Fund details always open for SegType.SEC, and both optional arguments are passed as
            // null.
            ITradeNavigations.startMoneyDetailPage(view.context, SegType.SEC,null,null)
            TrackUtils.onActionClick(mPage, "资金明细按钮")
        }
        "CorporateActions"->{
            Navigations.startInnerBrowser(view.context, WebApi.URL_COMPANY_ACTION)
            TrackUtils.onActionClick(mPage, "公司行动按钮")
        }
    }
}
