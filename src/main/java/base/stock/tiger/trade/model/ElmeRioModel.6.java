package base.stock.tiger.trade.model;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.oauth.AccountKernelModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElmeRioModel extends Contexts {

    /**
     * Caps an A-share buy by the cash that can be spent and rounds down to whole lots. Cash
     * accounts spend their CNH balance directly. Every other source is treated as main currency
     * and converted with the CN rate.
     */
    private static int calcAMaxTradeNum(double cost, double lotSize, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        boolean isUsingCNY = false;
        double cash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            cash = isMarginTrading
                    ? targetAssets.getTradeBuyingPower() // 正资金
                    : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
        } else {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.CNH, false);
                isUsingCNY = true;
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        // This check must stay before the rate lookup and the division by cost and lotSize, which
        // would otherwise divide by zero or go negative.
        if (cost <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        double maxCnd;
        double commission;
        // Example with 100000 CNH in a cash account, cost 10 and lot 100, assuming the 35 CNH
        // floor is below 80: commission is max(80, floor) = 80, and 0.9998913 × 100000 − 80 =
        // 99909.13. That gives 99909.13 / 10 / 100 = 99.9 lots, floored to 9900 shares.
        if (isUsingCNY) {
            maxCnd = cash;
            commission = calcACommission(cash);
        } else {
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.CN);
            // When the rate is NaN the reciprocal is NaN too, so the method returns 0 instead of
            // computing a share count from it.
            if (exchangeRate.isNaN()) {
                return 0;
            }
            maxCnd = cash * exchangeRate;
            commission = calcACommission(cash) * exchangeRate;
        }
        // 扣除按比例收取的费用和佣金
        return (int) (Math.floor((0.9998912999999999 * maxCnd - commission) / cost / lotSize) * lotSize);
    }

    /**
     * Short selling uses the short-selling value for every account type, with no cash-account
     * branch. The amount is always converted with the CN rate.
     */
    private static int calcAMaxShortSellingCount(double cost, double lotSize, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (cost <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.CN);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        double maxCnd = cash * exchangeRate;
        double commission = calcACommission(cash) * exchangeRate;
        return (int) (Math.floor((0.9998912999999999 * maxCnd - commission) / cost / lotSize) * lotSize);
    }

    /**
     * Example: cash 100000 gives 10.87 plus a commission of 80, assuming the 35 CNH floor converts
     * to less than 80, so 90.87.
     */
    public static double calcAFee(double cash) {
        double excFee = cash * 0.00010870000000000001d;
        return excFee + calcACommission(cash);
    }

    /**
     * The commission is the larger of 0.08% of cash and 35 CNH expressed in main currency. For
     * cash 10000 the proportional part is 8, so the floor usually wins.
     */
    private static double calcACommission(double cash) {
        return Math.max((cash * 0.0008d), ExchangeModel.getValueAsMainCurrency(35, Currency.CNH.getName()));
    }

    /**
     * The result is whole shares with no lot rounding. Cash is converted into US currency unless
     * the main currency already matches, in which case the rate is 1 and no lookup is needed.
     */
    public static int calcUsMaxTradeNum(double latestPrice, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getAvailableFunds();
            } else {
                cash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.USD, false);
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || cash <= 0) {
            return 0;
        }
        Double exchangeRate = ExchangeModel.isSameCurrencyWithMain(Region.US) ? 1.0 : 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.US);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        {
            cash *= exchangeRate;
        }
        // Example with cash 10000 and price 50: 10000 × 0.9999816 − 2.99 = 9996.826, floored to
        // 9996. Then 9996 / 50.013 = 199.87, which the int cast truncates to 199.
        double fee = Math.floor(cash * 0.9999816d - 2.99);
        double amount = latestPrice + 0.01d + 0.003d;
        return (int) (fee / amount);
    }

    /**
     * This mirrors calcUsMaxTradeNum, but its only cash source is the short-selling value.
     */
    public static int calcUsMaxShortSellingNum(double latestPrice, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || cash <= 0) {
            return 0;
        }
        Double exchangeRate = ExchangeModel.isSameCurrencyWithMain(Region.US) ? 1.0 : 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.US);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        {
            cash *= exchangeRate;
        }
        double fee = Math.floor(cash * 0.9999816d - 2.99);
        double amount = latestPrice + 0.01d + 0.003d;
        return (int) (fee / amount);
    }

    public static int calcUkMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        // A GBX price is converted to GBP and the trade currency is switched to match. This must
        // happen before the cash lookup and the rate lookup, so that both use GBP as well.
        if (info.isUk() && Currency.GBX.isSameName(tradeCurrency)) {
            latestPrice = ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.GBP.getName());
            tradeCurrency = Currency.GBP.getName();
        }
        boolean isUsingLocalCurrencyInCashAccount = false;
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                localCurrencyCash = targetAssets.getAvailableFunds();
            } else {
                localCurrencyCash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            if (targetAssets.isCashAccount()) {
                localCurrencyCash = targetAssets.getCashBalanceByCurrency(Currency.getCurrencyByName(tradeCurrency), false);
                isUsingLocalCurrencyInCashAccount = true;
            } else {
                localCurrencyCash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        // In a cash account the balance is already in the trade currency, so no rate is applied.
        if (isUsingLocalCurrencyInCashAccount) {
            double fee = 9 / 2d;
            double amount = latestPrice + 0.0004d + 0.0008d + 0.005d;
            // Example with cash 1000 and price 10: (1000 − 4.5) / 10.0062 = 99.49, which truncates
            // to 99.
            return (int) ((localCurrencyCash - fee) / amount);
        } else {
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
            if (exchangeRate.isNaN()) {
                return 0;
            }
            double totalCurrencyCash = localCurrencyCash * exchangeRate;
            double fee = 9 / 2d;
            double amount = latestPrice + 0.0004d + 0.0008d + 0.005d;
            return (int) ((totalCurrencyCash - fee) / amount);
        }
    }

    /**
     * Margin trading is not supported here and always yields 0. Missing contractInfo also yields 0
     * because the lot size comes from it.
     */
    public static int calcSiMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        if (isMarginTrading || contractInfo == null) return 0;
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.SGD.getName();
        double cash;
        if (targetAssets.isCashAccount()) {
            Currency currency = Currency.getCurrencyByName(tradeCurrency);
            cash = targetAssets.getCashBalanceByCurrency(currency, false);
        } else {
            // Margin account cash is converted from the account currency into the trade currency,
            // so cash and price share one unit.
            cash = ExchangeModel.exchange(targetAssets.getCashBalance()
                    , targetAssets.getCurrency().getName()
                    , tradeCurrency);
        }
        if (cash <= 0 || latestPrice <= 0) {
            return 0;
        }
        // The 10 SGD minimum fee is restated in the trade currency. Example with 10000 SGD cash:
        // fee = max(10, 5) = 10. At price 2 and lot 100, 9990 / 2 / 100 = 49.95, floored to 49
        // lots, or 4900 shares.
        double minFee = ExchangeModel.exchange(10, Currency.SGD.getName(), tradeCurrency);
        int lotSize = contractInfo.getOriginLotSize();
        double fee = Math.max(minFee, cash * 0.0005d);
        // The outer max keeps the result at 0 when the fee exceeds cash.
        return Math.max((int) Math.floor((cash - fee) / latestPrice / lotSize) * lotSize, 0);
    }

    /**
     * Unlike the SI variant, this does not reject margin trading. Cash is taken from the cash
     * balance either way.
     */
    public static int calcAuMaxTradeNum(double latestPrice, StockMarket info, boolean isMarginTrading, ContractInfo contractInfo) {
        if (contractInfo == null) {
            return 0;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.AUD.getName();
        double cash;
        if (targetAssets.isCashAccount()) {
            Currency currency = Currency.getCurrencyByName(tradeCurrency);
            cash = targetAssets.getCashBalanceByCurrency(currency, false);
        } else {
            cash = ExchangeModel.exchange(targetAssets.getCashBalance()
                    , targetAssets.getCurrency().getName()
                    , tradeCurrency);
        }
        if (cash <= 0 || latestPrice <= 0) {
            return 0;
        }
        double minFee = ExchangeModel.exchange(10, Currency.AUD.getName(), tradeCurrency);
        int lotSize = contractInfo.getOriginLotSize();
        double fee = Math.max(minFee, cash * 0.0005d);
        return Math.max((int) Math.floor((cash - fee) / latestPrice / lotSize) * lotSize, 0);
    }

    public static int calcUkMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        if (info.isUk() && Currency.GBX.isSameName(tradeCurrency)) {
            latestPrice = ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.GBP.getName());
            tradeCurrency = Currency.GBP.getName();
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        double totalCurrencyCash = localCurrencyCash * exchangeRate;
        double fee = 9 / 2d;
        double amount = latestPrice + 0.0004d + 0.0008d + 0.005d;
        return (int) ((totalCurrencyCash - fee) / amount);
    }

    /**
     * This mirrors calcUkMaxShortSellingCount but skips the GBX to GBP step.
     */
    public static int calcAuMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        if (!(info instanceof StockDetail) || TextUtils.isEmpty(((StockDetail) info).getTradeCurrency())) {
            return 0;
        }
        String tradeCurrency = ((StockDetail) info).getTradeCurrency();
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double localCurrencyCash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || localCurrencyCash <= 0) {
            return 0;
        }
        double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(tradeCurrency);
        if (Double.isNaN(exchangeRate)) {
            return 0;
        }
        double totalCurrencyCash = localCurrencyCash * exchangeRate;
        double fee = 9 / 2d;
        double amount = latestPrice + 0.0004d + 0.0008d + 0.005d;
        return (int) ((totalCurrencyCash - fee) / amount);
    }

    public static int calcHkMaxTradeNum(double latestPrice, StockMarket info, double lotSize, boolean isMarginTrading, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.HKD.getName();
        double cash;
        boolean isUsingLocalCurrencyForCash = false;
        if (TigerAccountModel.isUsingFdOrNd()) {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getAvailableFunds();
            } else {
                cash = isMarginTrading
                        ? targetAssets.getTradeBuyingPower() // 正资金
                        : targetAssets.getLeftLiquidity(); // 负资金（fd无分级还是负资金）
            }
        } else {
            if (targetAssets.isCashAccount()) {
                cash = targetAssets.getCashBalanceByCurrency(Currency.getCurrencyByName(tradeCurrency), false);
                // Cash-account balances in a non-HKD trade currency are converted to HKD here. The
                // flag below then stops a second conversion with the HK rate.
                if (!Currency.HKD.isSameName(tradeCurrency)) {
                    cash = ExchangeModel.exchange(cash, tradeCurrency, Currency.HKD.getName());
                }
                isUsingLocalCurrencyForCash = true;
            } else {
                cash = isMarginTrading
                        ? targetAssets.getMaxTradeableValue(contractInfo) // 正资金
                        : targetAssets.getCashBalance(); // 负资金（现金部分）
            }
        }
        if (latestPrice <= 0 || cash <= 0 || lotSize <= 0) {
            return 0;
        }
        // The price is moved into HKD so that it matches the cash computed below.
        double hongKongDollarPrice = Currency.HKD.isSameName(tradeCurrency)
                ? latestPrice
                : ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.HKD.getName());
        if (!isUsingLocalCurrencyForCash) {
            Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.HK);
            if (exchangeRate.isNaN()) {
                return 0;
            }
            cash *= exchangeRate;
        }
        // 预估交易费用
        double fee = 45 > cash * 0.0008d ? 45 : cash * 0.0008d;
        fee += 0.00005d * cash + 0.5;
        fee += Math.min(100, Math.max(2, 0.00002d * cash));
        fee += 0.000027d * cash;
        fee += Math.max(1, 0.001d * cash);
        // Example with cash 100000: max(45, 80) = 80, then +5.5 gives 85.5, +2 gives 87.5, +2.7
        // gives 90.2, and +100 gives 190.2. That leaves 99809.8, and at price 10 with lot 100 the
        // result is floor(99.8) × 100 = 9900.
        cash -= fee;
        if (cash < 0) {
            return 0;
        }
        return (int) (Math.floor(cash / hongKongDollarPrice / lotSize) * lotSize);
    }

    public static int calcHkMaxShortSellingCount(double latestPrice, StockMarket info, double lotSigz, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(false);
        double cash = targetAssets.getMaxShortSellingValue(contractInfo);
        if (latestPrice <= 0 || cash <= 0 || lotSigz <= 0) {
            return 0;
        }
        String tradeCurrency = info instanceof StockDetail
                ? ((StockDetail) info).getTradeCurrency()
                : Currency.HKD.getName();
        double hongKongDollarPrice = Currency.HKD.isSameName(tradeCurrency)
                ? latestPrice
                : ExchangeModel.exchange(latestPrice, tradeCurrency, Currency.HKD.getName());
        Double exchangeRate = 1 / ExchangeModel.getExchangeRateVsMainCurrency(Region.HK);
        if (exchangeRate.isNaN()) {
            return 0;
        }
        cash *= exchangeRate;
        // 预估交易费用
        double fee = 45 > cash * 0.0008d ? 45 : cash * 0.0008d;
        fee += 0.00005d * cash + 0.5;
        fee += Math.min(100, Math.max(2, 0.00002d * cash));
        fee += 0.000027d * cash;
        fee += Math.max(1, 0.001d * cash);
        cash -= fee;
        if (cash < 0) {
            return 0;
        }
        return (int) (Math.floor(cash / hongKongDollarPrice / lotSigz) * lotSigz);
    }

    public static int calcFutureMaxTradeNum(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        return 0;
    }

    public static int calcFutureMaxShortSellingCount(double latestPrice, StockMarket info, ContractInfo contractInfo) {
        return 0;
    }

    /**
     * The fee is 1/50000 of cash with a floor of 2. Example: 200000 gives 4, and 50000 gives 1,
     * which is raised to 2.
     */
    public static String getExchangeFeeByUsd(double cash) {
        double fee = cash / 50000;
        if (fee < 2) {
            fee = 2;
        }
        return NumberUtil.formatNumber(fee, true);
    }

    @Deprecated
    public static boolean isLeverageAfterFilled(IBContract contract, double cost) {
        return isLeverageAfterFilled(contract, cost, null);
    }

    // 是否此次下单会把非杠杆的保证金账户变成杠杆账户
    public static boolean isLeverageAfterFilled(IBContract contract, double cost, String localCurrencyName) {
        // Options are never flagged. Futures are checked against the future assets and everything
        // else against the non-future assets.
        if (contract.isOption()) {
            return false;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(contract.isFuture());
        return !targetAssets.isCashAccount()
                && !targetAssets.isLeverage()
                && isBiggerThanMargin(targetAssets, contract, cost, localCurrencyName);
    }

    // 现金账户此次下单金额是否超过可用资金
    public static boolean isTotalValueBiggerThanCash(IBContract contract, double cost, String localCurrencyName) {
        if (contract == null || contract.isOption()) {
            return false;
        }
        if (TigerAccountModel.isUsingContra()) {
            return false;
        }
        IAsset targetAssets = ElmeRioDataModel.getAssets(contract.isFuture());
        return targetAssets.isCashAccount()
                && isBiggerThanMargin(targetAssets, contract, cost, localCurrencyName);
    }

    // 是否超过了保证金
    private static boolean isBiggerThanMargin(IAsset targetAssets, IBContract contract, double cost, String localCurrencyName) {
        double salePower = targetAssets.getLeftLiquidity(); // 负资金
        double costInMainCurrency;
        // A valid explicit currency name takes precedence over the contract's region when
        // converting cost to main currency.
        if (Currency.isValidCurrencyName(localCurrencyName)) {
            costInMainCurrency = ExchangeModel.getValueAsMainCurrency(cost, localCurrencyName);
        } else {
            costInMainCurrency = ExchangeModel.getValueAsMainCurrency(cost, contract.getRegion());
        }
        // A-shares compare against left liquidity after estimated fees. Other markets check
        // whether gross positions plus this cost would exceed net liquidation. The abs() makes the
        // sign of cost irrelevant.
        if (contract.isCn()) {
            return Math.abs(costInMainCurrency) + calcAFee(salePower) > salePower;
        } else {
            return Math.abs(costInMainCurrency) + targetAssets.getGrossPositionValue() > targetAssets.getNetLiquidation();
        }
    }

    // 是否国际账户融资融券区域限制
    public static boolean isRegionLimitedTrade(IBContract contract) {
        // Futures are never region-limited. Other contracts are limited only when all three
        // conditions hold: limited RegT, a region different from the main account, and no positive
        // cash in that region.
        if (contract.isFuture()) return false;
        IAsset mainAssets = ElmeRioDataModel.getMainAssets();
        boolean isOtherRegion = !contract.getRegion().isSameRegion(mainAssets.getCurrency().getRegion());
        return mainAssets.isLimitedRegT()
                && isOtherRegion
                && mainAssets.getCashBalanceByRegion(contract.getRegion(), false) <= 0;
    }

    // 当前账户此市场现金是否不足以下单
    public static boolean isCashInsufficient(IBContract contract, String tradeCurrencyName, ContractInfo contractInfo) {
        IAsset targetAssets = ElmeRioDataModel.getAssets(SegType.fromContract(contract));
        Holding targetHolding = ElmeRioDataModel.getHolding(contract);
        double cash;
        if (contract.isDigiccy()) {
            cash = targetAssets.getAvailableFunds();
        } else {
            // When the name does not resolve, this falls back to the currency of the contract's
            // region.
            Currency currency = Currency.getCurrencyByName(tradeCurrencyName, Currency.getCurrencyByRegion(contract.getRegion()));
            cash = targetAssets.getAggregateCashByCurrency(currency);
        }
        // Cash counts as insufficient only when there is no positive cash and no open position. A
        // holding with any nonzero position, long or short, passes.
        return cash <= 0
                && (targetHolding == null || targetHolding.getPosition() == 0);
    }

    public static String getTradingRemain() {
        return ResourceUtil.getString(R.string.common_t_6, ElmeRioDataModel.getAssets(false).getTodayTradesRemainingText());
    }

    public static void updateTradeApi() {
        // Omnibus is checked first, so it wins if more than one mode is reported.
        if (TigerAccountModel.isUsingOmnibus()) {
            TradeApi.setChannel(2);
        } else if (TigerAccountModel.isUsingVirtual()) {
            TradeApi.setChannel(3);
        } else {
            TradeApi.setChannel(1);
        }
    }

    public static CharSequence getAccountName() {
        if (isUsingOmnibus() || isUsingFdOrNd()) {
            return TigerAccountModel.getAccountName(TigerAccountModel.getActualCurrentStatus(), false, true);
        }
        if (isUsingVirtual()) {
            return VirtualAccountModel.getVirtualAccountName(getVirtualAccount());
        }
        return "";
    }

    public static CharSequence getAccountNameWithId() {
        if (isUsingOmnibus() || isUsingFdOrNd()) {
            return TigerAccountModel.getAccountNameWithId(TigerAccountModel.getActualCurrentStatus(), false);
        }
        return getAccountName();
    }

    public static List<Region> getSupportedRegions() {
        // The omnibus list is a mutable ArrayList that gets optional regions appended in a fixed
        // order: SI, then FUT, then CC. The other branches return fixed-size Arrays.asList lists,
        // so callers must not add to or remove from them.
        if (isUsingOmnibus()) {
            ArrayList<Region> regions = new ArrayList<>(Arrays.asList(Region.US, Region.HK, Region.CN, Region.AU));
            if (AccountKernelModel.isSiTradeEnable() || AccountKernelModel.isNewZealandLicense() || TigerAccountModel.isTBNZ_AFSL()) {
                regions.add(Region.SI);
            }
            if (isCurrentAccountHasFutPermission()) {
                regions.add(Region.FUT);
            }
            if (AccountKernelModel.isDigiccyTradeEnable()) {
                regions.add(Region.CC);
            }
            return regions;
        } else if (isUsingFdOrNd()) {
            return Arrays.asList(
                    Region.US,
                    Region.HK,
                    Region.CN,
                    Region.UK,
                    Region.OTHER
            );
        } else {
            return Arrays.asList(
                    Region.US,
                    Region.HK,
                    Region.FUT
            );
        }
    }
}
