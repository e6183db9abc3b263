package base.stock.tiger.trade.data;

import java.util.List;

import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.omnibus.AssetAllocation;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.kernel.data.ContractInfo;

/**
 * 账户资产接口，总资产、今日盈亏等资产信息都归到这里管理
 */
public interface IAsset {

    // === 现金余额 ===
    double getCashBalance();

    double getCashBalanceByCurrency(Currency currency, boolean isGbpToGbx);

    default double getCashBalanceByCurrency(Currency currency) {
        return getCashBalanceByCurrency(currency, false);
    }

    /**
     * The region is first mapped to its currency, so both lookups give the same balance for that
     * currency.
     */
    default double getCashBalanceByRegion(Region region, boolean isGbpToGbx) {
        return getCashBalanceByCurrency(Currency.getCurrencyByRegion(region), isGbpToGbx);
    }

    default double getCashBalanceByRegion(Region region) {
        return getCashBalanceByRegion(region, false);
    }

    double getAvailableCashByCurrency(Currency currency, boolean isGbpToGbx);

    default double getAvailableCashByCurrency(Currency currency) {
        return getAvailableCashByCurrency(currency, false);
    }

    double getAggregateCashByCurrency(Currency currency);

    // === 持仓市值 ===
    double getGrossPositionValue();

    // === 总资产 ===
    double getNetLiquidation();

    // 指定币种的总资产
    double getNetLiquidation(Currency currency);

    // === 可用资金 ===
    double getAvailableFunds();

    // === 杠杆率 ===
    double getLeverage();

    // === 交易购买力 ===
    double getTradeBuyingPower();

    // === 剩余流动性 ===
    double getLeftLiquidity();

    // 风险度
    double getRiskLevel();

    // 初始保证金
    double getInitMarginReq();

    // 当日盈亏
    double getTodayPnl();

    double getTodayPnl(Currency currency);

    // 用户账户币种
    Currency getCurrency();

    Currency getMainCurrency();

    // 浮动盈亏
    double getUnrealizedPnl();

    // === 日内交易 ===
    default boolean isDayTradeLimited() {
        return getTodayTradesRemaining() >= 0;
    }

    /**
     * 今日剩余日内交易次数，小于 0 表示不限
     */
    int getTodayTradesRemaining();

    /**
     * T1 to T4 appear only in dayTradesRemainingText, and only while day trades are limited.
     */
    int getTodayTradesRemainingT1();

    int getTodayTradesRemainingT2();

    int getTodayTradesRemainingT3();

    int getTodayTradesRemainingT4();

    // === 风险 ===
    boolean isAnyCashLessThan0();

    default boolean isDayRisk() {
        return isDayRiskHigh() || isDayRiskVeryHigh();
    }

    boolean isDayRiskHigh();

    boolean isDayRiskVeryHigh();

    boolean isOvernightRisk();

    boolean isLimitedRegT();

    // === 账户类型 ===
    boolean isCashAccount();

    boolean isMarginAccount();

    double getExchangeRate(Currency srcCurrency, Currency dstCurrency);

    double getMaxTradeableValue(ContractInfo contractInfo);

    double getMaxShortSellingValue(ContractInfo contractInfo);

    List<AssetAllocation> getAssetAllocation();

    String getRiskBannerText();

    String getRiskNoticeText();

    /**
     * Also requires the main currency to be USD by name.
     */
    default boolean isLimitedUsdRegT() {
        return isLimitedRegT() && Currency.USD.isSameName(getMainCurrency());
    }

    default boolean isLeverage() {
        return getLeverage() > 1.0;
    }

    /**
     * The Float literal 1.8f is widened to Double before the comparison.
     */
    default boolean isHighLeverage() {
        return getLeverage() >= 1.8f;
    }

    default CharSequence getAccountTypeText() {
        if (isCashAccount()) return ResourceUtil.getString(R.string.common_cash_account);
        if (isMarginAccount()) return ResourceUtil.getString(R.string.common_margin_account);
        return "";
    }

    /**
     * Cash accounts show not-applicable whatever the count is. A negative count means unlimited.
     */
    default String getTodayTradesRemainingText() {
        if (isCashAccount()) return ResourceUtil.getString(R.string.common_not_applicable);
        if (getTodayTradesRemaining() >= 0) return String.valueOf(getTodayTradesRemaining());
        return ResourceUtil.getString(R.string.common_unlimited);
    }

    /**
     * A leverage of exactly 1 or less shows the no-leverage label instead of a number.
     */
    default String getLeverageText() {
        return getLeverage() <= 1 ? ResourceUtil.getString(R.string.common_no_leverage_1) : NumberUtil.formatNumber(getLeverage(), true);
    }

    /**
     * Cash accounts are never flagged, whatever their risk flags say.
     */
    default boolean isDanger() {
        return !isCashAccount() && (isDayRisk() || isOvernightRisk());
    }

    default String getDayTradesRemainingText() {
        if (isCashAccount()) return ResourceUtil.getString(R.string.common_not_applicable);
        // For example, counts 2,1,0,3,3 render as "(2,1,0,3,3)".
        if (isDayTradeLimited()) {
            return "(" + getTodayTradesRemaining() + "," + getTodayTradesRemainingT1() + "," + getTodayTradesRemainingT2()
                    + "," + getTodayTradesRemainingT3() + "," + getTodayTradesRemainingT4() + ")";
        }
        return ResourceUtil.getString(R.string.common_unlimited);
    }

    default String getDayTradesWarning() {
        // Zero or fewer remaining appends the freezing warning. For example, 0 gives the
        // prefix, then "0", then the warning.
        String t = ResourceUtil.getString(R.string.common_your_t_is_reduced_t) + getTodayTradesRemaining();
        if (getTodayTradesRemaining() <= 0) {
            t += ResourceUtil.getString(R.string.common_to_prevent_freezing_of_trading);
        }
        return t;
    }

    /**
     * Compares this older snapshot with a newer one, and null means no drop. A drop is either
     * going from unlimited to limited or a lower limited count. Going from limited to unlimited
     * never counts.
     */
    default boolean hasDayTradeDrop(IAsset newAssets) {
        if (newAssets == null) return false;
        if (!isDayTradeLimited() && !newAssets.isDayTradeLimited()) return false;
        return dtDropFromUnlimitedToLimited(newAssets) ||
                (newAssets.isDayTradeLimited() && (newAssets.getTodayTradesRemaining() < getTodayTradesRemaining()));
    }

    default boolean dtDropFromUnlimitedToLimited(IAsset newAssets) {
        if (newAssets == null) return false;
        return !isDayTradeLimited() && newAssets.isDayTradeLimited();
    }
}
