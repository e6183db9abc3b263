/*
 * Static launchers for stock-detail screens: each builds an Intent for one target activity,
 * attaches that screen's arguments and starts it, usually through Navigations.startActivity.
 * Arguments go in either as raw extras under fixed keys or through the target activity's own
 * helper methods, so the keys and formats written here must match what each target reads. Most
 * launchers do not wait for a result, but the option-chain launcher given a fragment and the alert
 * launchers taking a request code start for a result. Valuation launching checks the contract's
 * kind and picks one of two valuation screens.
 */
package com.quaroza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import base.stock.tools.GsonHelper;

import com.garvidex.IndexType;
import com.quaroza.alert.ui.ManageAlertsActivity;
import com.quaroza.alert.ui.UpdateAlertActivity;
import com.quaroza.analysis.ui.activity.ComprehensiveValuationActivity;
import com.quaroza.analysis.ui.activity.ValuationAnalysisActivity;
import com.quaroza.chartsetting.ui.CandleChartExampleActivity;
import com.quaroza.chartsetting.ui.ChartIndexDetailSettingActivity;
import com.quaroza.chartsetting.ui.ChartIndexSettingPortraitActivity;
import com.quaroza.chartsetting.ui.GuidelineChartIndexSettingActivity;
import com.quaroza.chartsetting.ui.StockChartSettingActivity;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.option.ui.OptionChainLandscapeActivity;
import com.quaroza.option.ui.OptionRolloverActivity;
import com.quaroza.quote.data.USStockETFBriefData2;
import com.quaroza.stockdetail.ui.activity.ETFConstituentChangeActivity;
import com.quaroza.stockdetail.ui.activity.ETFProfileActivity;
import com.quaroza.stockdetail.ui.activity.ETFStyleTagsActivity;
import com.quaroza.stockdetail.ui.activity.FundAnalysisListActivity;
import com.quaroza.stockdetail.ui.activity.StockFinanceActivity;
import com.quaroza.stockdetail.ui.activity.StockFundamentalActivity;
import com.quaroza.stockdetail.ui.activity.TransactionStatisticsActivity;

public class StockDetailNavigations {

    /**
     * 打开横屏期权链页面
     */
    public static void startOptionChainLandscape(Activity activity, Fragment fragment, IBContract contract, String dateText) {
        // The activity supplies the Intent's context in both branches, so it is needed even when a
        // fragment is passed.
        Intent intent = new Intent(activity, OptionChainLandscapeActivity.class);
        OptionChainLandscapeActivity.addExtras(intent, contract);
        OptionChainLandscapeActivity.addDate(intent, dateText);
        // With a fragment, the result returns to that fragment's onActivityResult under request
        // code 9022; without one, the screen starts through Navigations and no result is awaited
        // here.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 9022);
        } else {
            Navigations.startActivity(activity, intent);
        }
    }

    /**
     * 跳转到 ETF Profile 界面
     */
    public static void startETFProfilePage(Context context, IBContract contract, USStockETFBriefData2.ProfileBean data) {
        // Returns without doing anything if any argument is null, so a missing contract or profile
        // opens no screen.
        if (context == null || contract == null || data == null) return;

        Intent intent = new Intent(context, ETFProfileActivity.class);
        // The contract goes in as IBContract's string form and the profile as Gson JSON, under the
        // keys contract and etf_profile, and ETFProfileActivity has to read them back in those
        // forms.
        intent.putExtra("contract", IBContract.toString(contract));
        intent.putExtra("etf_profile", GsonHelper.toJson(data));
        Navigations.startActivity(context, intent);
    }

    /**
     * 跳转到 ETF 风格跳转页面
     *
     * @param region ib region
     */
    public static void startETFStyleTag(Context context, String region, String type) {
        // Neither argument is checked, so a null type or region is stored as a null extra.
        Intent intent = new Intent(context, ETFStyleTagsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("region", region);
        Navigations.startActivity(context, intent);
    }

    /**
     * 跳转到 ETF 成分变动页面
     *
     * @param region ib region
     * @param symbol 标的
     */
    public static void startETFConstituentChange(Context context, String region, String symbol) {
        Intent intent = new Intent(context, ETFConstituentChangeActivity.class);
        intent.putExtra("symbol", symbol);
        intent.putExtra("region", region);
        Navigations.startActivity(context, intent);
    }

    /**
     * Adds nothing of its own; the target screen and extras come from Navigations.startAlerts.
     */
    public static void startAlerts(Context context, IBContract contract) {
        Navigations.startAlerts(context, contract);
    }

    public static void startManageAlerts(Context context) {
        Intent intent = new Intent(context, ManageAlertsActivity.class);
        Navigations.startActivity(context, intent);
    }

    /**
     * Opens the create-alert screen with no preset value and waits for its result under the
     * caller's request code. An int argument binds to this overload, so a whole-number price must
     * be passed as a double, such as 150.0, to reach the price overload.
     */
    public static void startCreateAlerts(AppCompatActivity context, IBContract contract, int requestCode) {
        Intent intent = new Intent(context, UpdateAlertActivity.class);
        UpdateAlertActivity.Companion.addExtra(intent, contract, null);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Prefills the alert with the given price and starts the screen without waiting for a result.
     */
    public static void startCreateAlerts(AppCompatActivity context, IBContract contract, double price) {
        Intent intent = new Intent(context, UpdateAlertActivity.class);
        UpdateAlertActivity.Companion.addExtra(intent, contract, price);
        Navigations.startActivity(context, intent);
    }

    /**
     * Uses the same screen as alert creation; the only difference is that addExtra receives the
     * alert's UUID as its third argument. The outcome comes back through onActivityResult under
     * requestCode.
     */
    public static void startModifyAlerts(AppCompatActivity context, IBContract contract, String alertUuid, int requestCode) {
        Intent intent = new Intent(context, UpdateAlertActivity.class);
        UpdateAlertActivity.Companion.addExtra(intent, contract, alertUuid);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动个股资金流入榜
     * @param context context
     */
    public static void startFundAnalysisInflowListPage(Context context) {
        Intent intent = new Intent(context, FundAnalysisListActivity.class);
        // true selects the inflow ranking, and startFundAnalysisMainListPage passes false to get
        // the main net-flow list from the same activity.
        FundAnalysisListActivity.Companion.putExtra(intent, true);
        Navigations.startActivity(context, intent);
    }

    /**
     * 启动个股主力净资金
     * @param context context
     */
    public static void startFundAnalysisMainListPage(Context context) {
        Intent intent = new Intent(context, FundAnalysisListActivity.class);
        FundAnalysisListActivity.Companion.putExtra(intent, false);
        Navigations.startActivity(context, intent);
    }

    public static void startChartSettingPage(Activity activity, IBContract contract) {
        Intent intent = new Intent(activity, StockChartSettingActivity.class);
        StockChartSettingActivity.putExtra(intent, contract);
        Navigations.startActivity(activity, intent);
    }

    public static void startCandleExampleActivity(Context activity) {
        Intent intent = new Intent(activity, CandleChartExampleActivity.class);
        Navigations.startActivity(activity, intent);
    }

    /**
     * RSI, KDJ and SKDJ open GuidelineChartIndexSettingActivity, and every other index type opens
     * ChartIndexDetailSettingActivity; for example, IndexType.KDJ with isLandscape true opens the
     * guideline screen carrying KDJ and true.
     */
    public static void startIndexSettingDetail(Activity activity, IndexType indexType, boolean isLandscape) {
        Intent intent;
        if (indexType == IndexType.RSI || indexType == IndexType.KDJ || indexType == IndexType.SKDJ)
            intent = new Intent(activity, GuidelineChartIndexSettingActivity.class);
        else
            intent = new Intent(activity, ChartIndexDetailSettingActivity.class);
        // Extras are written through ChartIndexDetailSettingActivity's helpers whichever class was
        // chosen, so both screens must read the same keys.
        ChartIndexDetailSettingActivity.putExtra(intent, indexType);
        ChartIndexDetailSettingActivity.putExtra(intent,isLandscape);
        Navigations.startActivity(activity, intent);
    }

    public static void startIndexSettingPortrait(Context context) {
        Intent intent = new Intent(context, ChartIndexSettingPortraitActivity.class);
        Navigations.startActivity(context, intent);
    }

    public static void startIndexSettingLandscape(Context context) {
        // Reuses the portrait activity's static starter with true instead of building an Intent
        // here.
        ChartIndexSettingPortraitActivity.startActivity(context, true);
    }

    public static void StockFundamentalActivity(Context context, IBContract contract) {
        Intent intent = new Intent(context, StockFundamentalActivity.class);
        // Serializes the contract with GsonHelper, whereas startETFProfilePage uses
        // IBContract.toString; each target must parse the form it is given.
        intent.putExtra("contract", GsonHelper.toJson(contract));
        Navigations.startActivity(context, intent);
    }

    /**
     * 启动期权滚仓换月
     */
    public static void startOptionRolloverPage(Context context, Holding holding) {
        // OptionRolloverActivity builds its own Intent from the holding.
        Navigations.startActivity(context, OptionRolloverActivity.Companion.newIntent(context, holding));
    }

    public static void startValuationAnalysis(Context context, IBContract contract, boolean showComprehensiveEntry, String factor, Integer algorithm, String period, String criteria) {
        // The checks run in order, isBK first, then isIndex, then isStock, and the first match
        // picks the type string: "industry", "index" or "stock". For example, an index contract
        // yields "index" with its Chinese name, symbol and region text. A null contract, or one
        // matching none of the checks, opens the comprehensive valuation screen instead and drops
        // every filter argument.
        if (contract != null) {
            if (contract.isBK()) {
                // getRegion() is dereferenced without a check, so a contract that matches must
                // have a region.
                startValuationAnalysis(context, "industry", contract.getNameCN(), contract.getSymbol(), contract.getRegion().toString(), showComprehensiveEntry, factor, algorithm, period, criteria);
            } else if (contract.isIndex()) {
                startValuationAnalysis(context, "index", contract.getNameCN(), contract.getSymbol(), contract.getRegion().toString(), showComprehensiveEntry, factor, algorithm, period, criteria);
            } else if (contract.isStock()) {
                startValuationAnalysis(context, "stock", contract.getNameCN(), contract.getSymbol(), contract.getRegion().toString(), showComprehensiveEntry, factor, algorithm, period, criteria);
            } else {
                startComprehensiveValuation(context);
            }
        } else {
            startComprehensiveValuation(context);
        }
    }

    /**
     * Takes the type and identity as plain strings, so callers without an IBContract can open a
     * valuation screen directly; factor, algorithm, period and criteria pass unchanged to
     * ValuationAnalysisActivity.newIntent.
     */
    public static void startValuationAnalysis(Context context, String valuationType, String name, String symbol, String regionName, boolean showComprehensiveEntry, String factor, Integer algorithm, String period, String criteria) {
        Intent intent = ValuationAnalysisActivity.newIntent(context, valuationType, name, symbol, regionName, showComprehensiveEntry, factor, algorithm, period, criteria);
        Navigations.startActivity(context, intent);
    }

    public static void startComprehensiveValuation(Context context) {
        Intent intent = ComprehensiveValuationActivity.newIntent(context);
        Navigations.startActivity(context, intent);
    }

    public static void startStockFinancePage(Context context, IBContract contract, String tabType) {
        // A null contract opens nothing, while tabType is handed to StockFinanceActivity.putExtra
        // without any check.
        if (contract == null) return;
        Intent intent = new Intent(context, StockFinanceActivity.class);
        StockFinanceActivity.putExtra(intent, contract, tabType);
        Navigations.startActivity(context, intent);
    }

    public static void startTransactionStatistics(Context context, IBContract contract, int tabPosition) {
        Intent intent = new Intent(context, TransactionStatisticsActivity.class);
        TransactionStatisticsActivity.Companion.putExtra(intent, contract);
        TransactionStatisticsActivity.Companion.putTabPos(intent, tabPosition);
        // The behaviour event is recorded before the screen starts, once per call.
        TrackUtils.onAppBehavior("标的详情页", "行情Tab-盘口数据");
        Navigations.startActivity(context, intent);
    }
}
