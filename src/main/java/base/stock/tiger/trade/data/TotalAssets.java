/*
 * Holds one account's asset snapshot and turns it into risk flags and display text: net
 * liquidation, margin figures, cash per currency, day-trade counts and leverage. An object comes
 * from JSON through fromString, from the field-by-field constructors, or from an OmnibusAsset
 * through wrapOmnibus. update merges a full or partial packet into an existing object. The risk
 * state (ibDayRiskLevel, smaRisk, danger) is stored, not computed on read: updateIbDanger sets it,
 * and the long constructors and update both call it. The capability string decides whether the
 * account counts as cash or margin, and several text getters return a fixed string for cash
 * accounts.
 */
package base.stock.tiger.trade.data;

import android.text.TextUtils;

import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.NumberUtilKt;
import base.stock.tools.ResourceUtil;

import java.math.RoundingMode;

/**
 * 用户资产信息
 * netLiquidation = cushBalance + 我的证券（+-多空头寸）
 */
@Deprecated
public class TotalAssets {
    /**
     * Capability values as they arrive for IB accounts; they are compared with case-sensitive
     * equals against the capability field.
     */
    public static final String ACCOUNT_TYPE_MARGIN_REG_T = "Reg T Margin";
    public static final String ACCOUNT_TYPE_CASH = "Cash";

    /**
     * Sentinel for dayTradesRemaining in an incoming packet. When update sees it, it keeps all
     * five current day-trade counts instead of copying the packet's values.
     */
    public static final int INVALID_DAY_TRADE_REMAINS = -2;
    // 无事件类型或其它普通事件
    public static final int LEVEL_OTHER = 0;
    // REG-T 事件，限制交易
    public static final int LEVEL_LIMITED = 1;
    // shortable borrow fee 过高事件
    public static final int LEVEL_SHORTABLE = 2;

    /**
     * Omnibus capability spellings. Because the comparison is case-sensitive, "CASH" and "Cash"
     * are separate values, and isIBOrOmnibusCash accepts both.
     */
    private static final String OMNIBUS_ACCOUNT_TYPE_CASH = "CASH";
    private static final String OMNIBUS_ACCOUNT_TYPE_MARGIN = "MARGIN";

    //风险级别: 安全
    public static final int RISK_SAFE = 0;
    //风险级别: 高
    public static final int RISK_HIGH = 1;
    //风险级别: 极高
    public static final int RISK_VERY_HIGH = 2;

    /**
     * Currency names cached once; the is...MainCurrency checks compare them with currency ignoring
     * case, so "usd" also matches.
     */
    private static final String CURRENCY_USD = Currency.USD.getName();
    private static final String CURRENCY_HKD = Currency.HKD.getName();
    private static final String CURRENCY_CNH = Currency.CNH.getName();

    long updateTime;//更新时间
    double stockMarketValue;//证券市值
    double netLiquidation;//净值(总资产)
    double cashBalance;//现金余额
    double grossPositionValue; //多空市值
    double equityWithLoan;//权利内净值
    double initMarginReq;//初始保证金
    double maintMarginReq;//维持保证金
    double availableFunds;//有保证金时的可用净值 Reg T available funds or non-margin equity
    double excessLiquidity; //实际可用流动资金，传递 IB api 的 ExcessLiquidity 的值,可能 <0
    double availableBuyingPower; //可用购买力 , 可用资金：若为负值，是不允许操作的
    double buyingPower; //剩余流动性参考值 = MIN(availableFunds, excessLiquidity)
    /**
     * Any negative value means unlimited throughout this class. The T1 to T4 counts are only shown
     * when this one is zero or more.
     */
    int dayTradesRemaining;//美股可做PDT次数 -1为无限制（小于0）
    int dayTradesRemainingT1;//美股可T+1做PDT次数 -1为无限制（小于0）
    int dayTradesRemainingT2;//美股可T+2做PDT次数 -1为无限制（小于0）
    int dayTradesRemainingT3;//美股可T+3做PDT次数 -1为无限制（小于0）
    int dayTradesRemainingT4;//美股可T+4做PDT次数 -1为无限制（小于0）
    double sma;//隔夜流动性参考值
    int level;  //账户类型，1：标识REG-T账号,未扩充/大于10万 2:标识shortable borrow fee 过高 0:标识其他
    double dailyPnL;  //美股则为账户佣金+盈亏-停车费，港股与A股为浮动盈亏+已实现盈亏

    double unrealizedPnl; // 港股为 浮动盈亏, 美股为 盈亏

    String capability;//账户类型： Cash Reg T Margin

    /**
     * Defaults to the USD name, so a bare instance reports USD as its main currency until currency
     * is set or merged.
     */
    String currency = CURRENCY_USD;

    double hkdCash;
    double usdCash;
    double cnhCash;
    double nzdCash;
    double gbpCash;
    double eurCash;
    double audCash;
    double sgdCash;

    // 杠杆倍数
    double leverage;

    // 风险值
    double risk;

    // IB 日内风险级别
    int ibDayRiskLevel;
    // 隔夜风险
    boolean smaRisk;

    // 综合危险状
    boolean danger;

    // IB总盈亏
    double ibPnl;

    // 日内风险级别
    int bsDayRiskLevel;

    /**
     * 日内交易次数由无限制变为有限制
     */
    public static boolean dtDropFromUnlimitedToLimited(final TotalAssets oldInfo, final TotalAssets newInfo) {
        // A negative count means unlimited, so this is true only when the old count was unlimited
        // and the new one is a real number, for example -1 then 3.
        return oldInfo != null && newInfo != null && oldInfo.getDayTradesRemaining() < 0 && newInfo.getDayTradesRemaining() >= 0;
    }

    /**
     * 一日交易次数减少
     */
    public static boolean hasDayTradeDrop(final TotalAssets oldInfo, final TotalAssets newInfo) {
        // Either snapshot being null counts as no drop. Traced cases: old -1, new -1 gives false;
        // old -1, new 3 gives true; old 3, new 2 gives true; old 2, new -1 gives false through the
        // last branch, since the new count is negative; old 3, new 3 gives false.
        if (oldInfo != null && newInfo != null) {
            if (oldInfo.getDayTradesRemaining() < 0 && newInfo.getDayTradesRemaining() < 0) {
                return false;
            } else if (dtDropFromUnlimitedToLimited(oldInfo, newInfo)) {
                return true;
            } else if (newInfo.getDayTradesRemaining() >= 0 && oldInfo.getDayTradesRemaining() > newInfo.getDayTradesRemaining()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static TotalAssets fromString(String totalAssets) {
        // Turns JSON text into an instance through GsonHelper. The risk flags are taken as stored
        // in the JSON, since updateIbDanger is not run here.
        return GsonHelper.fromJson(totalAssets, TotalAssets.class);
    }

    public static String toString(TotalAssets totalAssets) {
        return GsonHelper.toJson(totalAssets);
    }

    /**
     * Short constructor for basic balances. Every other number stays 0 and currency stays USD, and
     * updateIbDanger is not run, so the risk flags keep their defaults: not in danger, RISK_SAFE.
     */
    public TotalAssets(double asset, double cashBalance, double grossPositionValue, double availableFunds, String capability) {
        this.netLiquidation = asset;
        this.cashBalance = cashBalance;
        this.grossPositionValue = grossPositionValue;
        this.availableFunds = availableFunds;
        this.capability = capability;
    }

    /**
     * Full constructor. audCash and sgdCash have no parameter and are zeroed. The call at the end
     * computes the risk flags from the values just set, so it has to stay after every assignment.
     */
    public TotalAssets(long updateTime, double grossPositionValue, double netLiquidation,
                       double equityWithLoan, double initMarginReq, double maintMarginReq, double availableFunds, int dayTradesRemaining,
                       int dayTradesRemainingT1, int dayTradesRemainingT2, int dayTradesRemainingT3, int dayTradesRemainingT4,
                       double excessLiquidity, double buyingPower, double cashBalance, double hkdCash, double usdCash,
                       double cnhCash, double nzdCash, double gbpCash, double eurCash, double stockMarketValue, double sma, String currency, String capability, int level,
                       double risk, double dailyPnL, final double leverage) {
        this.updateTime = updateTime;
        this.grossPositionValue = grossPositionValue;
        this.netLiquidation = netLiquidation;
        this.equityWithLoan = equityWithLoan;
        this.initMarginReq = initMarginReq;
        this.maintMarginReq = maintMarginReq;
        this.availableFunds = availableFunds;
        this.dayTradesRemaining = dayTradesRemaining;
        this.dayTradesRemainingT1 = dayTradesRemainingT1;
        this.dayTradesRemainingT2 = dayTradesRemainingT2;
        this.dayTradesRemainingT3 = dayTradesRemainingT3;
        this.dayTradesRemainingT4 = dayTradesRemainingT4;
        this.excessLiquidity = excessLiquidity;
        this.buyingPower = buyingPower;
        this.cashBalance = cashBalance;
        this.hkdCash = hkdCash;
        this.usdCash = usdCash;
        this.cnhCash = cnhCash;
        this.nzdCash = nzdCash;
        this.gbpCash = gbpCash;
        this.eurCash = eurCash;
        this.audCash = 0.0;
        this.sgdCash = 0.0;
        this.stockMarketValue = stockMarketValue;
        this.sma = sma;
        this.currency = currency;
        this.capability = capability;
        this.level = level;
        this.risk = risk;
        this.dailyPnL = dailyPnL;
        this.leverage = leverage;

        updateIbDanger();
    }

    public TotalAssets(long updateTime, double grossPositionValue, double netLiquidation, double equityWithLoan,
                       double initMarginReq, double maintMarginReq, double availableFunds, int dayTradesRemaining, int dayTradesRemainingT1, int dayTradesRemainingT2,
                       int dayTradesRemainingT3, int dayTradesRemainingT4, double excessLiquidity, double buyingPower, double cashBalance, double hkdCash,
                       double usdCash, double cnhCash, double nzdCash, double gbpCash, double eurCash, double stockMarketValue, double sma,
                       String currency, String capability, int level, double risk, double dailyPnL) {
        // Same as the full constructor with leverage fixed at 0. getOmnibusLeverageText then shows
        // the no-leverage text, because 0 is not above 1.
        this(updateTime, grossPositionValue, netLiquidation, equityWithLoan, initMarginReq,
                maintMarginReq, availableFunds, dayTradesRemaining, dayTradesRemainingT1, dayTradesRemainingT2, dayTradesRemainingT3, dayTradesRemainingT4,
                excessLiquidity, buyingPower, cashBalance, hkdCash, usdCash, cnhCash, nzdCash, gbpCash, eurCash, stockMarketValue, sma, currency,
                capability, level, risk, dailyPnL, 0);
    }

    public TotalAssets() {

    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 增量处理
     *
     * @param update 全量或者增量包
     */
    public void update(TotalAssets update) {
        // Merges a packet into this object. A null packet changes nothing. For the doubles, only
        // NaN means "not in this packet", so a 0 in the packet does overwrite. updateTime is kept
        // when the packet has 0, and currency and capability are kept when the packet's value is
        // null or empty.
        if (update != null) {
            updateTime = update.updateTime == 0 ? updateTime : update.updateTime;
            grossPositionValue = Double.isNaN(update.grossPositionValue) ? grossPositionValue : update.grossPositionValue;
            netLiquidation = Double.isNaN(update.netLiquidation) ? netLiquidation : update.netLiquidation;
            equityWithLoan = Double.isNaN(update.equityWithLoan) ? equityWithLoan : update.equityWithLoan;
            initMarginReq = Double.isNaN(update.initMarginReq) ? initMarginReq : update.initMarginReq;
            maintMarginReq = Double.isNaN(update.maintMarginReq) ? maintMarginReq : update.maintMarginReq;
            availableFunds = Double.isNaN(update.availableFunds) ? availableFunds : update.availableFunds;
            // The five day-trade counts move together. A packet carrying -2 in dayTradesRemaining
            // leaves all of them untouched, whatever its T1 to T4 values are.
            if (update.dayTradesRemaining != INVALID_DAY_TRADE_REMAINS) {
                dayTradesRemaining = update.dayTradesRemaining;
                dayTradesRemainingT1 = update.dayTradesRemainingT1;
                dayTradesRemainingT2 = update.dayTradesRemainingT2;
                dayTradesRemainingT3 = update.dayTradesRemainingT3;
                dayTradesRemainingT4 = update.dayTradesRemainingT4;
            }
            excessLiquidity = Double.isNaN(update.excessLiquidity) ? excessLiquidity : update.excessLiquidity;
            buyingPower = Double.isNaN(update.buyingPower) ? buyingPower : update.buyingPower;
            cashBalance = Double.isNaN(update.cashBalance) ? cashBalance : update.cashBalance;
            hkdCash = Double.isNaN(update.hkdCash) ? hkdCash : update.hkdCash;
            usdCash = Double.isNaN(update.usdCash) ? usdCash : update.usdCash;
            cnhCash = Double.isNaN(update.cnhCash) ? cnhCash : update.cnhCash;
            nzdCash = Double.isNaN(update.nzdCash) ? nzdCash : update.nzdCash;
            gbpCash = Double.isNaN(update.gbpCash) ? gbpCash : update.gbpCash;
            eurCash = Double.isNaN(update.eurCash) ? eurCash : update.eurCash;
            audCash = Double.isNaN(update.audCash) ? audCash : update.audCash;
            sgdCash = Double.isNaN(update.sgdCash) ? sgdCash : update.sgdCash;
            availableBuyingPower = Double.isNaN(update.availableBuyingPower) ? availableBuyingPower : update.availableBuyingPower;
            stockMarketValue = Double.isNaN(update.stockMarketValue) ? stockMarketValue : update.stockMarketValue;
            sma = Double.isNaN(update.sma) ? sma : update.sma;
            currency = TextUtils.isEmpty(update.currency) ? currency : update.currency;
            capability = TextUtils.isEmpty(update.capability) ? capability : update.capability;
            // level is merged through NumberUtil.getValidInt rather than a NaN test, since an int
            // cannot be NaN.
            level = NumberUtil.getValidInt(false, update.level, level);
            risk = Double.isNaN(update.risk) ? risk : update.risk;
            dailyPnL = Double.isNaN(update.dailyPnL) ? dailyPnL : update.dailyPnL;
            unrealizedPnl = Double.isNaN(update.unrealizedPnl) ? unrealizedPnl : update.unrealizedPnl;
            leverage = Double.isNaN(update.leverage) ? leverage : update.leverage;
            // Recomputes the risk flags from the merged numbers. It must run after every field
            // above has been applied.
            updateIbDanger();
        }
    }

    /**
     * 根据净值更新风险判断数据
     */
    public boolean updateIbDanger() {
        // With zero net liquidation the method returns at once and leaves ibDayRiskLevel, smaRisk
        // and danger as they were, so the previous risk state stays in place.
        if (netLiquidation == 0) {
            return false;
        }

        boolean hasEnoughCash = equityWithLoan > netLiquidation;
        boolean isCrossedMCAndEC = maintMarginReq > equityWithLoan;
        boolean smaAtRisk = sma < 0;
        boolean dayRisk;
        // Day risk is graded by excessLiquidity against net liquidation. With netLiquidation
        // 100000: excessLiquidity 4000 is below 5000 and gives RISK_VERY_HIGH; 8000 is below 10000
        // and gives RISK_HIGH; 12000 gives RISK_SAFE.
        boolean nonPdtAtRisk = excessLiquidity < netLiquidation * 0.05;
        if (nonPdtAtRisk) {
            dayRisk = true;
            ibDayRiskLevel = RISK_VERY_HIGH;
        } else if (excessLiquidity < netLiquidation * 0.1) {
            dayRisk = true;
            ibDayRiskLevel = RISK_HIGH;
        } else {
            dayRisk = false;
            ibDayRiskLevel = RISK_SAFE;
        }

        // Overnight risk is simply a negative sma.
        if (smaAtRisk) {
            smaRisk = true;
        } else {
            smaRisk = false;
        }

        // danger is set when either the day level is not safe or sma is negative. isDanger still
        // hides it for cash accounts.
        danger = dayRisk || smaRisk;
        return danger;
    }

    /**
     * 是否有币种现金为负（借款）
     */
    public boolean hasLoan() {
        // True when any of the eight per-currency balances is below zero. A zero balance does not
        // count as a loan.
        return getUsdCash() < 0 || getHkdCash() < 0 || getCnhCash() < 0 || getNzdCash() < 0
                || getGbpCash() < 0 || getEurCash() < 0 || getAudCash() < 0 || getSgdCash() < 0;
    }

    /**
     * 非现金账户的风险状况
     */
    public boolean isDanger() {
        // Cash accounts never report danger, whatever the stored flag says.
        return !isIBOrOmnibusCash() && danger;
    }

    /**
     * @return 日内高风险
     */
    public boolean isDayRiskHigh() {
        return ibDayRiskLevel == RISK_HIGH;
    }

    /**
     * @return 日内极高风险
     */
    public boolean isDayRiskVeryHigh() {
        return ibDayRiskLevel == RISK_VERY_HIGH;
    }

    /**
     * @return 日内风险级别
     */
    public int getIbDayRiskLevel() {
        return ibDayRiskLevel;
    }

    /**
     * @return 是否有隔夜风险
     */
    public boolean isOvernightRisk() {
        return smaRisk;
    }

    public String getDayTradesWarning() {
        // The remaining count is appended after the first text. When the count is zero or
        // negative, an extra sentence is added to the message.
        String warning = ResourceUtil.getString(R.string.common_your_t_is_reduced_t) + dayTradesRemaining;
        if (dayTradesRemaining > 0) {
            return warning;
        }

        return warning + ResourceUtil.getString(R.string.common_to_prevent_freezing_of_trading);
    }

    public String getDayTradesRemainingText() {
        // Cash accounts get a fixed text. Limited margin accounts show the five counts, for
        // example "(3,2,2,1,3)", and a negative count shows the unlimited text.
        if (isIBOrOmnibusCash()) {
            return ResourceUtil.getString(R.string.common_not_applicable);
        }
        if (dayTradesRemaining >= 0) {
            return "(" + dayTradesRemaining + "," + dayTradesRemainingT1 + "," + dayTradesRemainingT2 + ","
                    + dayTradesRemainingT3 + "," + dayTradesRemainingT4 + ")";
        } else {
            return ResourceUtil.getString(R.string.common_unlimited);
        }
    }

    public String getDayTradesRemainingOmnibusText() {
        // Never shows counts; it only tells cash accounts apart from the rest.
        if (isIBOrOmnibusCash()) {
            return ResourceUtil.getString(R.string.common_not_applicable);
        }
        return ResourceUtil.getString(R.string.common_unlimited);
    }

    public String getTodayTradesRemainingText() {
        if (isIBOrOmnibusCash()) {
            return ResourceUtil.getString(R.string.common_not_applicable);
        }
        if (dayTradesRemaining >= 0) {
            return String.valueOf(dayTradesRemaining);
        } else {
            return ResourceUtil.getString(R.string.common_unlimited);
        }
    }

    public String getDailyPnLText() {
        if (isIBOrOmnibusCash()) {
            // Cash accounts show a fixed resource string instead of the number.
            return ResourceUtil.getString(R.string.common_22);
        }
        return NumberUtil.formatNumber(dailyPnL, true);
    }

    public double getAsset() {
        return netLiquidation;
    }

    public String getTotalAssetText(boolean isCompat) {
        // Rounds down in both forms, so 1234.99 never appears as 1235. isCompat picks the decimal
        // form; otherwise the integer form is used.
        double netLiquidation = getNetLiquidation();
        if (isCompat) {
            return NumberUtil.formatNumber(netLiquidation, true, RoundingMode.FLOOR);
        } else {
            return NumberUtil.formatInteger(netLiquidation, true, RoundingMode.FLOOR);
        }
    }

    public CharSequence getGrossPositionValueText() {
        return NumberUtil.formatNumber(grossPositionValue, true);
    }

    public String getCashBalanceText() {
        return NumberUtil.formatNumber(getCashBalance(), true, RoundingMode.FLOOR);
    }

    public String getBuyingPowerText() {
        return NumberUtil.formatNumber(getBuyingPower(), true);
    }

    public String getBuyingPowerCurrencyText() {
        return NumberUtil.formatNumber(getBuyingPower(), true) + " " + getCurrency();
    }

    public String getAvailableBuyingPowerText() {
        return NumberUtil.formatNumber(getAvailableBuyingPower(), true);
    }

    public String getAvailableBuyingPowerCurrencyText() {
        return NumberUtil.formatNumber(getAvailableBuyingPower(), true) + " " + getCurrency();
    }

    public CharSequence getMaintMarginReqText() {
        return NumberUtil.formatNumber(getMaintMarginReq(), true);
    }

    public String getAvailableFundsText() {
        return NumberUtil.formatNumber(getAvailableFunds(), true);
    }

    public String getAvailableFundsCurrencyText() {
        return getAvailableFundsText() + " " + getCurrency();
    }

    public double getRiskLevel() {
        // The smaller of the overnight and intraday liquidity values, so a negative sma with
        // positive excess liquidity shows the sma.
        return Math.min(sma, excessLiquidity);
    }

    public String getRiskLevelText() {
        return NumberUtil.formatNumber(getRiskLevel(), true);
    }

    public CharSequence getDayRiskLevelText() {
        return NumberUtil.formatNumber(getExcessLiquidity(), true);
    }

    public CharSequence getOvernightRiskLevelText() {
        return NumberUtil.formatNumber(getSma(), true);
    }

    /**
     * @return 是否有日内风险
     */
    public boolean isDayRisk() {
        // True for both RISK_HIGH and RISK_VERY_HIGH.
        return ibDayRiskLevel != RISK_SAFE;
    }


    /**
     * 用于显示的杠杆倍率
     */
    public String getLeverageText(boolean isOmnibus) {
        // Omnibus accounts use the stored leverage field; IB accounts use the ratio of gross
        // position value to net liquidation.
        return isOmnibus ? getOmnibusLeverageText() : getIbLeverageText();
    }

    private String getIbLeverageText() {
        double ibLeverage = getIbLeverage();
        // Reached with a ratio of at most 1. The status text then finds isLeverage(false) false
        // and gives "1.00". Ratios above 1 are printed as numbers.
        if (ibLeverage <= 1) {
            return getIbLeverageStatusText();
        }
        return NumberUtil.doubleToString(ibLeverage);
    }

    private String getOmnibusLeverageText() {
        // A stored leverage of 1 or less, including the default 0, shows the no-leverage text.
        return leverage <= 1
                ? ResourceUtil.getString(R.string.common_no_leverage_1)
                : NumberUtil.doubleToString(leverage);
    }

    /**
     * @return 杠杆比例
     */
    private double getIbLeverage() {
        // For example, gross 150000 over net 100000 gives 1.5.
        return grossPositionValue / netLiquidation;
    }

    private double getOmnibusLeverage() {
        return leverage;
    }

    public boolean isHighLeverage(boolean isOmni) {
        // The leverage is formatted to two decimals and parsed back, so the threshold applies to
        // the rounded value. 1.8f widens to a double just under 1.8, so a parsed 1.80 passes.
        String leverageString = NumberUtil.formatNumber(
                isOmni ? getOmnibusLeverage() : getIbLeverage(),
                2,
                2,
                false);
        return NumberUtil.parseDouble(leverageString) >= 1.8f;
    }

    // 杠杆是否超出限制
    public String getIbLeverageStatusText() {
        if (isLeverage(false)) {
            return ResourceUtil.getString(R.string.common_leverage_used);
        }
        return "1.00";
    }

    public boolean isLeverage(boolean isOmnibus) {
        // Strictly above 1, so a ratio of exactly 1.0 counts as no leverage.
        return (isOmnibus ? getOmnibusLeverage() : getIbLeverage()) > 1;
    }

    public double getLeftLiquidity() {
        // Net liquidation minus gross position value. It can be negative when positions exceed net
        // value.
        return netLiquidation - grossPositionValue;
    }

    public boolean isIBOrOmnibusCash() {
        // Either IB's "Cash" or omnibus "CASH". A null capability matches neither, because equals
        // is called on the constant.
        return ACCOUNT_TYPE_CASH.equals(capability) || isOmnibusCash();
    }

    public boolean isOmnibusCash() {
        return OMNIBUS_ACCOUNT_TYPE_CASH.equals(capability);
    }

    public boolean isIBOrOmnibusMargin() {
        return ACCOUNT_TYPE_MARGIN_REG_T.equals(capability) || OMNIBUS_ACCOUNT_TYPE_MARGIN.equals(capability);
    }

    public boolean isEnoughCash() {
        // Only LEVEL_LIMITED counts as not enough cash. LEVEL_SHORTABLE and LEVEL_OTHER both pass.
        return level != LEVEL_LIMITED;
    }

    public CharSequence getCurrencyUnitText() {
        return ResourceUtil.getString(R.string.common_currencys_1, currency);
    }

    public CharSequence getAccountTypeText() {
        // Cash is checked before margin. A null or unknown capability gives an empty string.
        if (isIBOrOmnibusCash()) {
            return ResourceUtil.getString(R.string.common_cash_account);
        } else if (isIBOrOmnibusMargin()) {
            return ResourceUtil.getString(R.string.common_margin_account);
        } else {
            return "";
        }
    }

    public double getNetLiquidation() {
        return netLiquidation;
    }

    public void setNetLiquidation(double netLiquidation) {
        this.netLiquidation = netLiquidation;
    }

    public double getBuyingPower() {
        return buyingPower;
    }

    public void setBuyingPower(double buyingPower) {
        this.buyingPower = buyingPower;
    }

    public void setAvailableBuyingPower(double availableBuyingPower) {
        this.availableBuyingPower = availableBuyingPower;
    }

    public double getAvailableBuyingPower() {
        return availableBuyingPower;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public double getAvailableFunds() {
        return availableFunds;
    }

    public void setAvailableFunds(double availableFunds) {
        this.availableFunds = availableFunds;
    }

    public double getMaintMarginReq() {
        return maintMarginReq;
    }

    public void setMaintMarginReq(double maintMarginReq) {
        this.maintMarginReq = maintMarginReq;
    }

    public double getGrossPositionValue() {
        return grossPositionValue;
    }

    public void setGrossPositionValue(double grossPositionValue) {
        this.grossPositionValue = grossPositionValue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCapability() {
        return capability;
    }

    public Currency getMainCurrency() {
        // Looks up the Currency whose name matches the current currency string.
        return Currency.getCurrencyByName(getCurrency());
    }

    public boolean isUsdMainCurrency() {
        return CURRENCY_USD.equalsIgnoreCase(getCurrency());
    }

    public boolean isHkdMainCurrency() {
        return CURRENCY_HKD.equalsIgnoreCase(getCurrency());
    }

    public boolean isCnhMainCurrency() {
        return CURRENCY_CNH.equalsIgnoreCase(getCurrency());
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRiskNoticeText(boolean isOmni) {
        // Day risk takes precedence over overnight risk. Within day risk, the level and whether
        // leverage is above 1 pick one of four texts. It returns null when there is no risk of
        // either kind.
        if (isDayRisk()) {
            if (isDayRiskVeryHigh()) {
                if (!isLeverage(isOmni)) {
                    return ResourceUtil.getString(R.string.common_your_intraday_risk_control_value_3);
                } else {
                    return ResourceUtil.getString(R.string.common_yourintraday_risk_control_valuehas_reached_1);
                }
            } else {
                if (!isLeverage(isOmni)) {
                    return ResourceUtil.getString(R.string.common_your_intraday_risk_control_value_2);
                } else {
                    return ResourceUtil.getString(R.string.common_yourintraday_risk_control_valuehas_reached);
                }
            }
        } else if (isOvernightRisk()) {
            return ResourceUtil.getString(R.string.common_yourovernight_risk_control_valuehas_reached);
        } else {
            return null;
        }
    }


    public int getLevel() {
        return level;
    }

    public int getDayTradesRemaining() {
        return dayTradesRemaining;
    }

    public int getDayTradesRemainingT1() {
        return dayTradesRemainingT1;
    }

    public int getDayTradesRemainingT2() {
        return dayTradesRemainingT2;
    }

    public int getDayTradesRemainingT3() {
        return dayTradesRemainingT3;
    }

    public int getDayTradesRemainingT4() {
        return dayTradesRemainingT4;
    }

    public void setDayTradesRemaining(int dayTradesRemaining) {
        this.dayTradesRemaining = dayTradesRemaining;
    }

    public void setDayTradesRemainingT1(int dayTradesRemainingT1) {
        this.dayTradesRemainingT1 = dayTradesRemainingT1;
    }

    public void setDayTradesRemainingT2(int dayTradesRemainingT2) {
        this.dayTradesRemainingT2 = dayTradesRemainingT2;
    }

    public void setDayTradesRemainingT3(int dayTradesRemainingT3) {
        this.dayTradesRemainingT3 = dayTradesRemainingT3;
    }

    public void setDayTradesRemainingT4(int dayTradesRemainingT4) {
        this.dayTradesRemainingT4 = dayTradesRemainingT4;
    }

    public boolean isDayTradeLimited() {
        // Zero or more means limited; negative means unlimited, as set by wrapOmnibus.
        return dayTradesRemaining >= 0;
    }

    public boolean isLimitedRegT() {
        // A margin account whose level is LEVEL_LIMITED. The two variants below also require the
        // main currency to be USD or HKD.
        return isIBOrOmnibusMargin() && !isEnoughCash();
    }

    public boolean isLimitedUsdRegT() {
        return isIBOrOmnibusMargin() && !isEnoughCash() && isUsdMainCurrency();
    }

    public boolean isLimitedHkRegT() {
        return isIBOrOmnibusMargin() && !isEnoughCash() && isHkdMainCurrency();
    }

    public boolean isValid() {
        // Uses the same zero test as updateIbDanger, so an invalid snapshot also never gets fresh
        // risk flags.
        return netLiquidation != 0;
    }


    public static TotalAssets wrapOmnibus(OmnibusAsset asset) {
        // Returns null for a null asset. Nullable numbers from the asset default to 0 through
        // ignoreNull.
        TotalAssets result = null;
        if (asset != null) {
            result = new TotalAssets();
            result.setNetLiquidation(NumberUtilKt.ignoreNull(asset.getNetLiquidation(), 0d).doubleValue());
            result.setCashBalance(NumberUtilKt.ignoreNull(asset.getCashBalance(), 0d).doubleValue());
            result.setGrossPositionValue(NumberUtilKt.ignoreNull(asset.getGrossPositionValue(), 0d).doubleValue());
            // availableFunds is filled from the asset's available EE value.
            result.setAvailableFunds(NumberUtilKt.ignoreNull(asset.getAvailableEE(), 0d).doubleValue());

            result.setCapability(asset.getAccountType());
            result.setBuyingPower(NumberUtilKt.ignoreNull(asset.getBuyingPower(), 0d).doubleValue());
            result.setAvailableBuyingPower(NumberUtilKt.ignoreNull(asset.getAvailableBuyingPower(), 0d).doubleValue());
            result.setEquityWithLoan(NumberUtilKt.ignoreNull(asset.getEquityWithLoan(), 0d).doubleValue());
            result.setExcessLiquidity(NumberUtilKt.ignoreNull(asset.getExcessLiquidation(), 0d).doubleValue());
            result.setInitMarginReq(NumberUtilKt.ignoreNull(asset.getInitMarginReq(), 0d).doubleValue());
            result.setMaintMarginReq(NumberUtilKt.ignoreNull(asset.getMaintainMarginReq(), 0d).doubleValue());
            result.setSma(NumberUtilKt.ignoreNull(asset.getOvernightLiquidation(), 0d).doubleValue());
            result.setLevel(NumberUtilKt.ignoreNull(asset.getLevel(), 0).intValue());

            // These three balances are passed through directly, without an ignoreNull default.
            result.setUsdCash(asset.getUsdCash());
            result.setHkdCash(asset.getHkdCash());
            result.setCnhCash(asset.getCnhCash());
            result.setNzdCash(NumberUtilKt.ignoreNull(asset.getNzdCash(), 0d).doubleValue());
            result.setAudCash(NumberUtilKt.ignoreNull(asset.getAudCash(), 0d).doubleValue());
            result.setSgdCash(NumberUtilKt.ignoreNull(asset.getSgdCash(), 0d).doubleValue());

            // Omnibus accounts are marked unlimited: -1 makes isDayTradeLimited false and shows
            // the unlimited text.
            result.setDayTradesRemaining(-1);

            result.setUnrealizedPnl(NumberUtilKt.ignoreNull(asset.getUnrealizedPnl(), 0d).doubleValue());

            // updateIbDanger is not called here, so the risk flags stay at their defaults until
            // update or updateIbDanger runs on the result.
            result.setLeverage(NumberUtilKt.ignoreNull(asset.getLeverage(), 0d).doubleValue());
        }

        return result;
    }

    public double getCashByCurrency(Currency currency) {
        // Same as the two-argument form with GBX excluded, so a GBX request returns 0.
        return getCashByCurrency(currency, false);
    }

    public double getCashByCurrency(Currency currency, boolean includeGbx) {
        // Matches the eight stored currencies by name. Any other currency returns 0.
        if (Currency.USD.isSameName(currency)) {
            return getUsdCash();
        } else if (Currency.HKD.isSameName(currency)) {
            return getHkdCash();
        } else if (Currency.CNH.isSameName(currency)) {
            return getCnhCash();
        } else if (Currency.NZD.isSameName(currency)) {
            return getNzdCash();
        } else if (Currency.GBP.isSameName(currency)) {
            return getGbpCash();
        } else if (Currency.EUR.isSameName(currency)) {
            return getEurCash();
        } else if (Currency.AUD.isSameName(currency)) {
            return getAudCash();
        } else if (Currency.SGD.isSameName(currency)) {
            return getSgdCash();
        } else if (includeGbx && Currency.GBX.isSameName(currency)) {
            // GBX is reported as the GBP balance times 100, so 12.5 GBP gives 1250. This only
            // happens when includeGbx is true.
            return getGbpCash() * 100;
        } else {
            return 0d;
        }
    }

    public double getCashByRegion(Region region) {
        // Maps the region to its currency and takes the balance with GBX excluded.
        return getCashByCurrency(Currency.getCurrencyByRegion(region));
    }

    public double getHkdCash() {
        return hkdCash;
    }

    public void setHkdCash(double hkdCash) {
        this.hkdCash = hkdCash;
    }

    public double getUsdCash() {
        return usdCash;
    }

    public void setUsdCash(double usdCash) {
        this.usdCash = usdCash;
    }

    public double getCnhCash() {
        return cnhCash;
    }

    public void setCnhCash(double cnhCash) {
        this.cnhCash = cnhCash;
    }

    public double getNzdCash() {
        return nzdCash;
    }

    public void setNzdCash(double nzdCash) {
        this.nzdCash = nzdCash;
    }

    public double getGbpCash() {
        return gbpCash;
    }

    public void setGbpCash(double gbpCash) {
        this.gbpCash = gbpCash;
    }

    public double getUnrealizedPnl() {
        return unrealizedPnl;
    }

    public void setUnrealizedPnl(double unrealizedPnl) {
        this.unrealizedPnl = unrealizedPnl;
    }

    public double getRisk() {
        return risk;
    }

    public void setRisk(double risk) {
        this.risk = risk;
    }

    public double getDailyPnL() {
        return dailyPnL;
    }

    public double getEquityWithLoan() {
        return equityWithLoan;
    }

    public void setEquityWithLoan(double equityWithLoan) {
        this.equityWithLoan = equityWithLoan;
    }

    public double getInitMarginReq() {
        return initMarginReq;
    }

    public void setInitMarginReq(double initMarginReq) {
        this.initMarginReq = initMarginReq;
    }

    public double getExcessLiquidity() {
        return excessLiquidity;
    }

    public void setExcessLiquidity(double excessLiquidity) {
        this.excessLiquidity = excessLiquidity;
    }

    public double getStockMarketValue() {
        return stockMarketValue;
    }

    public void setStockMarketValue(double stockMarketValue) {
        this.stockMarketValue = stockMarketValue;
    }

    public double getSma() {
        return sma;
    }

    public void setSma(double sma) {
        this.sma = sma;
    }

    public double getEurCash() {
        return eurCash;
    }

    public void setEurCash(double eurCash) {
        this.eurCash = eurCash;
    }

    public double getAudCash() {
        return audCash;
    }

    public void setAudCash(double audCash) {
        this.audCash = audCash;
    }

    public double getSgdCash() {
        return sgdCash;
    }

    public void setSgdCash(double sgdCash) {
        this.sgdCash = sgdCash;
    }

    public void setLevel(int level) {
        this.level = level;

    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setDailyPnL(double dailyPnL) {
        this.dailyPnL = dailyPnL;
    }

    public boolean isSmaRisk() {
        return smaRisk;
    }

    public void setSmaRisk(boolean smaRisk) {
        this.smaRisk = smaRisk;
    }

    public void setDanger(boolean danger) {
        this.danger = danger;
    }

    public void setIbDayRiskLevel(int ibDayRiskLevel) {
        this.ibDayRiskLevel = ibDayRiskLevel;
    }

    public double getLeverage() {
        return leverage;
    }

    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public double getIbPnl() {
        return ibPnl;
    }

    public void setIbPnl(double ibPnl) {
        this.ibPnl = ibPnl;
    }

    public int getBsDayRiskLevel() {
        return bsDayRiskLevel;
    }

    public void setBsDayRiskLevel(final int bsDayRiskLevel) {
        this.bsDayRiskLevel = bsDayRiskLevel;
    }

    public double getTradeBuyingPower(boolean isOmnibus) {
        // Omnibus accounts trade against availableBuyingPower, which wrapOmnibus fills; IB
        // accounts use buyingPower.
        return isOmnibus ? availableBuyingPower : buyingPower;
    }

}
