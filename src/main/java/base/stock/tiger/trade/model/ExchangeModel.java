/*
 * Keeps the app's currency conversion state and the trade requests built on it. A static list of
 * ten currencies holds per-unit rates. updateCurrencies fills those rates, and the value, rate,
 * commission and limit helpers read them. A second static map holds per-pair rates for omnibus
 * accounts, filled by loadOmnibusExchangeRate. The rate download, the cash exchange requests and
 * the omnibus rate load report results as broadcast intents rather than return values. The
 * currency pairs offered for conversion come from config lists stored in preferences, with fixed
 * tables chosen by account type as the fallback.
 */
package base.stock.tiger.trade.model;

import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Currency;
import base.stock.data.ExchangeType;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.SegType;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusExchangeRate;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tiger.trade.network.api.TradeApi;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.config.ConfigAll;
import com.quaroza.kernel.data.config.ConvertConfig;
import com.quaroza.kernel.data.config.ConvertConfigCallback;
import com.quaroza.kernel.data.user.BFFModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.concurrent.CompletableFuture;

public class ExchangeModel {
    /**
     * Smallest USD amount a commission is charged on; any smaller source value is raised to this
     * before COMMISSION_RATE applies.
     */
    private static final double MIN_COMMISSION_SOURCE = 100000;
    /**
     * Fraction of the USD source value charged as commission. With the minimum above, the smallest
     * commission is 100000 * 0.00002 = 2 USD.
     */
    private static final double COMMISSION_RATE = 0.00002;
    /**
     * Shared, mutable and public; the static block fixes its order. Lookups by name or region
     * return the first match. isExchangeRatesReady requires every entry to hold a positive rate.
     */
    public static ArrayList<Currency> exchangeRates = new ArrayList<>();
    /**
     * Sentinel returned when a rate or amount cannot be worked out. The omnibus commission path
     * tests for it with exact equality, which holds because the value is always assigned directly.
     */
    public static final double INVALID_RATE = -1d;

    static {
        exchangeRates.add(Currency.USD);
        exchangeRates.add(Currency.HKD);
        exchangeRates.add(Currency.CNH);
        exchangeRates.add(Currency.NZD);
        exchangeRates.add(Currency.GBP);
        exchangeRates.add(Currency.GBX);
        exchangeRates.add(Currency.EUR);
        exchangeRates.add(Currency.SGD);
        exchangeRates.add(Currency.AUD);
        exchangeRates.add(Currency.JPY);
    }

    /**
     * Omnibus per-pair rates keyed by source/destination ExchangeType. loadOmnibusExchangeRate
     * rebuilds it, and lookups build a new ExchangeType key that must match the one produced by
     * toExchangeType.
     */
    public static HashMap<ExchangeType, OmnibusExchangeRate> omnibusRates = new HashMap<>();

    /**
     * True only for a non-null rate at or below zero. Null gives false. NaN also gives false,
     * because Double.compareTo orders NaN above every number.
     */
    public static boolean inValidCurrentRate(Double currentRate) {
        return currentRate != null && currentRate.compareTo(0.0) <= 0;
    }

    /**
     * Copies each incoming rate onto the entry in exchangeRates with the same name; names not in
     * the list are dropped. GBX is always recomputed afterwards as a hundredth of GBP, even when
     * the argument is null. For example, GBP at 1.25 gives GBX 0.0125, so pence follow any GBP
     * update.
     */
    public static void updateCurrencies(ArrayList<Currency> currencies) {
        if (currencies != null) {
            for (Currency currency : currencies) {
                for (Currency rates : exchangeRates) {
                    if (rates.isSameName(currency)) {
                        rates.updateRate(currency);
                        break;
                    }
                }
            }
        }
        Currency.GBX.setExchangeRate(Currency.GBP.getExchangeRate() / 100);
    }

    /**
     * Returns true only when all ten entries hold a rate above zero. A single missing currency
     * makes every rate-dependent helper take its fallback path.
     */
    public static boolean isExchangeRatesReady() {
        for (Currency c : exchangeRates) {
            if (c.getExchangeRate() <= 0) return false;
        }
        return true;
    }

    @Deprecated
    public static double getValueAsMainCurrency(double value, Region region) {
        return getExchangeRateVsMainCurrency(region) * value;
    }

    public static double getValueAsMainCurrency(double value, String currency) {
        return getExchangeRateVsMainCurrency(currency) * value;
    }

    /**
     * Rate of the region's currency divided by the main currency's rate, which gives units of main
     * currency per unit of the region's currency.
     */
    public static double getExchangeRateVsMainCurrency(Region region) {
        return getExchangeRate(region) / getMainCurrencyExchangeRate();
    }

    public static double getExchangeRateVsMainCurrency(String currency) {
        return getExchangeRate(currency) / getMainCurrencyExchangeRate();
    }

    /**
     * Returns NaN rather than throwing when no listed currency matches the region, so callers get
     * NaN results instead of an error.
     */
    public static double getExchangeRate(Region region) {
        for (Currency c : exchangeRates) {
            if (c.isSameRegion(region)) {
                return c.getExchangeRate();
            }
        }
        return Double.NaN;
    }

    public static double getExchangeRate(String currency) {
        for (Currency c : exchangeRates) {
            if (c.isSameName(currency)) {
                return c.getExchangeRate();
            }
        }
        return Double.NaN;
    }

    /**
     * Falls back to 1 while rates are incomplete, so the "vs main currency" helpers then return
     * the raw list rate unchanged. It returns NaN if the main currency is not among the listed
     * currencies.
     */
    public static double getMainCurrencyExchangeRate() {
        if (!isExchangeRatesReady()) return 1d;
        String currencyName = getMainCurrency();
        for (Currency c : exchangeRates) {
            if (c.isSameName(currencyName)) {
                return c.getExchangeRate();
            }
        }
        return Double.NaN;
    }

    /**
     * Converts through the shared base the rates are expressed in: v * rate(orig) / rate(dest).
     * With illustrative rates USD 1 and HKD 0.128, exchange(100, "HKD", "USD") = 100 * 0.128 / 1 =
     * 12.8. Equal names return v untouched, even before rates load.
     */
    public static double exchange(double v, String origCurrency, String destCurrency) {
        if (TextUtils.equals(origCurrency, destCurrency)) return v;
        return v * getExchangeRate(origCurrency) / getExchangeRate(destCurrency);
    }

    /**
     * For omnibus accounts, uses the per-pair rate from omnibusRates, which is INVALID_RATE if
     * absent. Otherwise it gives destination units per one source unit from the shared list, and
     * reports INVALID_RATE both when rates are not ready and when a lookup produced NaN.
     */
    public static double getRateByExchangeType(ExchangeType exchangeType, boolean isOmnibus) {
        if (isOmnibus) {
            return getOmnibusSelfRate(exchangeType.getSrcCurrency(), exchangeType.getDstCurrency());
        }

        double temp = INVALID_RATE;
        if(isExchangeRatesReady()){
            temp = exchange(1, exchangeType.getSrcExchangeType(), exchangeType.getDstExchangeType());
        }
        return Double.isNaN(temp) ? INVALID_RATE : temp;
    }

    /**
     * Same as getRateByExchangeType for non-omnibus accounts. The omnibus branch returns the
     * pair's quoted price instead of its rate, and INVALID_RATE when the pair or its price is
     * missing.
     */
    public static double getConvertRateByExchangeType(ExchangeType exchangeType, boolean isOmnibus) {
        if (isOmnibus) {
            OmnibusExchangeRate omnibusExchangeRate = getOmnibusExchangeRate(exchangeType.getSrcCurrency(), exchangeType.getDstCurrency());
            return omnibusExchangeRate != null && omnibusExchangeRate.getPrice() != null ? omnibusExchangeRate.getPrice() : INVALID_RATE;
        }

        double temp = INVALID_RATE;
        if (isExchangeRatesReady()) {
            temp = exchange(1, exchangeType.getSrcExchangeType(), exchangeType.getDstExchangeType());
        }
        return Double.isNaN(temp) ? INVALID_RATE : temp;
    }

    /**
     * inputTo means inputAmount is in the destination currency and the source amount is wanted.
     * Otherwise the destination amount is computed from a source amount.
     */
    public static double getConvertAmountByExchangeType(ExchangeType exchangeType, double inputAmount, boolean isOmnibus, boolean inputTo) {
        // Whether the omnibus price is multiplied or divided depends on the quote's direction.
        // Example with a sell quote at price 7.8: 100 source gives 100 * 7.8 = 780 destination,
        // and inputTo with 780 gives back 100. A buy quote swaps the operations. A missing price
        // counts as 1.
        if (isOmnibus) {
            OmnibusExchangeRate omnibusExchangeRate = getOmnibusExchangeRate(exchangeType.getSrcCurrency(), exchangeType.getDstCurrency());
            if (omnibusExchangeRate != null) {
                double price = 1;
                if (omnibusExchangeRate.getPrice() != null) {
                    price = omnibusExchangeRate.getPrice();
                }
                boolean isSell = omnibusExchangeRate.isSellAction();
                if (isSell) {
                    return inputTo ? inputAmount / price : inputAmount * price;
                } else {
                    return inputTo ? inputAmount * price : inputAmount / price;
                }
            }
            return INVALID_RATE;
        } else {
            // The rate here is destination per source unit. Example: rate 7.8 and 100 source give
            // 780, and inputTo with 780 gives 100.
            if (isExchangeRatesReady()) {
                double rate = exchange(1, exchangeType.getSrcExchangeType(), exchangeType.getDstExchangeType());
                return inputTo ? inputAmount / rate : inputAmount * rate;
            }
            return INVALID_RATE;
        }
    }

    /**
     * Formats the amount followed by its currency code. When the currency is non-empty and not the
     * main currency, it appends the converted main-currency amount in parentheses. Example: v 100
     * in HKD with main USD gives "100 HKD (12.8 USD)", with the numbers formatted by formatPrice.
     */
    public static String valueToStringWithCurrency(double v, String currency) {
        String s = NumberUtil.formatPrice(v) + " " + currency;
        if (!TextUtils.isEmpty(currency) &&
                !StringUtil.equals(getMainCurrency(), currency)) {
            String mainCurrency = getMainCurrency();
            double mainValue = getExchangeRateVsMainCurrency(currency) * v;
            s += " (" + NumberUtil.formatPrice(mainValue) + " " + mainCurrency + ")";
        }
        return s;
    }

    /**
     * Returns the empty string for the main currency's region, so labels omit a unit there.
     */
    public static String getCurrencyUnit(Region region) {
        if (isSameCurrencyWithMain(region)) {
            return "";
        }
        return Currency.getCurrencyNameByRegion(region);
    }

    /**
     * Unlike getCurrencyUnit, a non-empty result starts with a space so it can be appended
     * directly after a number.
     */
    public static String getMainCurrencyUnit(Region region) {
        if (isSameCurrencyWithMain(region)) {
            return "";
        }
        return " " + getMainCurrency();
    }

    /**
     * Maps the main currency name back to its region and compares regions. Currencies sharing a
     * region therefore count as the same.
     */
    public static boolean isSameCurrencyWithMain(Region region) {
        Region mainRegion = Currency.getRegionByCurrencyName(getMainCurrency());
        return region.isSameRegion(mainRegion);
    }

    public static String getMainCurrency() {
        return ElmeRioDataModel.getMainCurrency();
    }

    // 只在登录时进行兑换率更新
    public static void updateCurrency(boolean force) {
        // Forcing reloads even when every rate is already positive. Without force, a request goes
        // out only while some rate is still missing.
        if (force || !isExchangeRatesReady()) {
            ExchangeModel.loadCurrency();
        }
    }

    /**
     * Does nothing, and sends no broadcast, when no user is logged in.
     */
    private static void loadCurrency() {
        if (!TigerAccountModel.isLogIn()) {
            return;
        }
        // The response's "items" array holds [name, rate] pairs. The parsed list is only delivered
        // through the EXCHANGE_RATES_UPDATE broadcast; exchangeRates changes only when that list
        // reaches updateCurrencies.
        HttpTrade.instance().getString(TradeApi.getExchangeRateUrl(), null, (successful, result, error) -> {
            Response response = TradeResponses.parseIbTrade(successful, error, result);

            boolean success = false;
            ArrayList<Currency> currencies = new ArrayList<>();
            if (response.success) {
                try {
                    JsonArray array = GsonHelper.getAsJsonArray(result, "items");
                    if (array != null) {
                        for (JsonElement element : array) {
                            String name = element.getAsJsonArray().get(0).getAsString();
                            double rate = element.getAsJsonArray().get(1).getAsDouble();
                            currencies.add(new Currency(name, rate));
                        }
                    }
                    // A successful response without an items array still counts as success and
                    // broadcasts an empty list.
                    success = true;
                } catch (Exception e) {
                    // ignored
                }
            }

            // Sent on every response. If parsing throws partway through, success stays false but
            // any pairs read before the failure are still included.
            Intent intent = IntentUtil.makeIntent(Event.EXCHANGE_RATES_UPDATE, success,
                    Currency.listToGson(currencies));
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void cashExchange(String account, ExchangeType exchangeType, double amount) {
        // A null type, or params that come back null, means no request and no CASH_EXCHANGE
        // broadcast, so listeners hear nothing.
        if (exchangeType == null) return;
        Map<String, ?> params = TradeApi.makeExchangeCashParams(account,
                exchangeType.getSrcExchangeType(),
                exchangeType.getDstExchangeType(),
                amount, true);
        if(params != null){
            // The result is broadcast as CASH_EXCHANGE with the success flag and the server
            // message.
            HttpTrade.instance().getString(TradeApi.getExchangeCashUrl(), params, TigerAccountModel.getTradeHeader(), ((successful, result, e) -> {
                Response response = TradeResponses.parseIbTrade(successful, e, result);
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.CASH_EXCHANGE, response.success, response.msg));
            }));
        }
    }

    /**
     * Sells a fixed amount: no buy quantity, buy currency type 2, and the quantity-preferred flag
     * set.
     */
    public static void cashExchangeOmnibus(SegType segType, ExchangeType exchangeType, double sellAmount){
        cashExchangeOmnibus(segType, exchangeType, sellAmount, 0d, 2, true);
    }

    public static void cashExchangeOmnibus(SegType segType, ExchangeType exchangeType, double sellQuantity,
                                           double buyQuantity, int buyCurrencyType, boolean qualityPerferred){
        if (exchangeType == null) return;
        Map<String, ?> params = TradeApi.makeExchangeCashOmnibusParams(
                segType,
                exchangeType.getSrcExchangeType(),
                exchangeType.getDstExchangeType(),
                sellQuantity,
                buyQuantity,
                buyCurrencyType,
                qualityPerferred);
        // Unlike the non-omnibus cashExchange, this posts a form, asks for the trade header with
        // the true flag, and parses with the omnibus parser. It broadcasts the same CASH_EXCHANGE
        // event, so both account kinds can share one listener.
        HttpTrade.instance().postForm(TradeApi.getExchangeCashUrl(), params, TigerAccountModel.getTradeHeader(true),((successful, result, e) -> {
            Response response = TradeResponses.parseOmnibusTrade(successful, e, result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.CASH_EXCHANGE, response.success, response.msg));
        }));
    }

    public static void cashExchangePreviewOmnibus(SegType segType, ExchangeType exchangeType,
                                                  double sellAmount, double buyAmount, boolean isSellAction) {
        // An empty preview URL makes this a silent no-op with no CASH_EXCHANGE_PREVIEW broadcast.
        String url = TradeApi.getExchangeCashPreviewUrl();
        if (!TextUtils.isEmpty(url)) {
            Map<String, ?> params = TradeApi.makeExchangeCashPreviewOmnibusParams(segType, exchangeType.getSrcExchangeType(),
                    exchangeType.getDstExchangeType(), sellAmount, buyAmount, isSellAction);
            HttpTrade.instance().postForm(url, params, TigerAccountModel.getTradeHeader(), ((successful, result, e) -> {
                Response response = TradeResponses.parseOmnibusTrade(successful, e, result);
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.CASH_EXCHANGE_PREVIEW, response.success, response.msg));
            }));
        }
    }

    /**
     * Requires the cash balance to be strictly greater than the amount, so exchanging the exact
     * balance returns false. It reads the cash balance, while getMaxExchangeAmount reads available
     * cash.
     */
    public static boolean isExchangeable(ExchangeType exchangeType, double srcNumber) {
        IAsset assets = ElmeRioDataModel.getAssets(false);
        double availableCash = assets.getCashBalanceByCurrency(exchangeType.getSrcCurrency(), false);
        return availableCash > srcNumber;
    }

    // 计算佣金
    public static double getCommission(double sourceValue, Currency source, Currency out) {
        // Omnibus accounts are always charged zero here. Every other account uses the shared-list
        // commission.
        if (ElmeRioModel.isUsingOmnibus()) {
            return 0d;
        } else {
            return getCommonCommission(sourceValue, source, out);
        }
    }

    /**
     * Uses the exchange type's source currency as the currency the value is in.
     */
    public static double getCommission(double sourceValue, ExchangeType exchangeType, Currency out) {
        return getCommission(sourceValue, exchangeType.getSrcCurrency(), out);
    }

    /**
     * Converts the source value to USD with omnibus pair rates, applies the minimum and the rate,
     * and converts the USD commission to the output currency. If either pair rate is INVALID_RATE,
     * it falls back to getCommonCommission.
     */
    private static double getOmnibusExchangeCommission(double sourceValue, Currency source, Currency out) {
        double commissionUsd;
        double srcToUsdOmnibusRate = getOmnibusSelfRate(source, Currency.USD);
        double usdToOutOmnibusRate = getOmnibusSelfRate(Currency.USD, out);
        if (srcToUsdOmnibusRate != INVALID_RATE && usdToOutOmnibusRate != INVALID_RATE) {
            double sourceUS = sourceValue * srcToUsdOmnibusRate;
            commissionUsd = Math.max(sourceUS, MIN_COMMISSION_SOURCE) * COMMISSION_RATE;
            return commissionUsd * usdToOutOmnibusRate;
        } else {
            return getCommonCommission(sourceValue, source, out);
        }
    }

    /**
     * Before rates are ready, the source value counts as 0, so the minimum applies and the
     * commission is 2 USD converted to the output currency. Example with ready rates: 500000 units
     * at rate 1 gives max(500000, 100000) * 0.00002 = 10 USD.
     */
    private static double getCommonCommission(double sourceValue, Currency source, Currency out) {
        double commissionUsd;
        double sourceUS = isExchangeRatesReady() ? sourceValue * source.getExchangeRate() : 0d;
        commissionUsd = Math.max(sourceUS, MIN_COMMISSION_SOURCE) * COMMISSION_RATE;
        return exchange(commissionUsd, Currency.USD.getName(), out.getName());
    }

    /**
     * Identical currencies short-circuit to 1 without consulting the map. A missing pair or a null
     * rate gives INVALID_RATE.
     */
    private static double getOmnibusSelfRate(Currency sourceCurrency, Currency targetCurrency) {
        if (sourceCurrency.isSameName(targetCurrency)) {
            return 1;
        }
        Double rate = null;
        if (!omnibusRates.isEmpty()) {
            OmnibusExchangeRate omnibusExchangeRate = omnibusRates.get(new ExchangeType(sourceCurrency, targetCurrency));
            if (omnibusExchangeRate != null) {
                rate = omnibusExchangeRate.getRate();
            }
        }
        return rate == null ? INVALID_RATE : rate;
    }

    /**
     * Returns null when the map is empty or the pair is absent; callers turn that into
     * INVALID_RATE.
     */
    private static OmnibusExchangeRate getOmnibusExchangeRate(Currency sourceCurrency, Currency targetCurrency) {
        OmnibusExchangeRate omnibusExchangeRate = null;
        if (!CollectionUtil.isEmpty(omnibusRates)) {
            omnibusExchangeRate = omnibusRates.get(new ExchangeType(sourceCurrency, targetCurrency));
        }
        return omnibusExchangeRate;
    }

    // 现金兑换最大值
    public static double getMaxExchangeAmount(ExchangeType exchangeType, IAsset assets, int tradeSegType) {
        // Starts from the available cash in the exchange type's source currency.
        double availableCash = assets.getAvailableCashByCurrency(exchangeType.getSrcCurrency(), false);
        return getMaxExchangeAmount(availableCash, exchangeType.getSrcCurrency(), assets, tradeSegType);
    }

    // 现金兑换最大值
    public static double getMaxExchangeAmount(double availableCash, Currency amountCurrency, IAsset assets, int segmentType) {
        // Only when the amount is in the account's main currency is the commission on all
        // available main-currency cash taken off first. Example: 500000 USD available with main
        // USD and rate 1 gives 500000 - 10 = 499990. That is below the default USD cap of 1000000,
        // so 499990 is returned.
        double result = availableCash;
        Currency mainCurrency = assets.getMainCurrency();
        // While rates are incomplete, neither the commission nor the cap applies, and the raw
        // available cash is returned, floored at zero.
        if (isExchangeRatesReady()) {
            if (mainCurrency.isSameName(amountCurrency)) {
                result -= getCommission(assets.getAvailableCashByCurrency(mainCurrency, false), mainCurrency, mainCurrency);
            }
            double max = getExchangeLimitMax(amountCurrency, segmentType);
            result = Double.compare(result, max) > 0 ? max : result;
        }
        // Floors at zero so a commission larger than the cash never yields a negative maximum.
        return Math.max(result, 0);
    }

    /**
     * A null currency means no cap.
     */
    private static double getExchangeLimitMax(Currency currency, int segmentType) {
        if (currency == null) {
            return Double.MAX_VALUE;
        }
        // Builds the personalized-rule key from the segment type and currency name; segment type 1
        // with USD gives "T1-ForexOrderMax-USD".
        String key = "T" + segmentType + "-ForexOrderMax-" + currency.getName();
        int val = KernelService.getAndroidService().getPersonalizeRuleDataInt(key);
        // A configured value is used only when it is positive and the account is not virtual.
        // Otherwise the fixed per-currency defaults below apply.
        if(!KernelService.getTradeService().isUsingVirtual() && val > 0){
            return val;
        }

        if (Currency.USD.isSameName(currency)) {
            return 1000000;
        }
        if (Currency.HKD.isSameName(currency)) {
            return 7850000;
        }
        if (Currency.CNH.isSameName(currency)) {
            return 7000000;
        }
        if (Currency.NZD.isSameName(currency)) {
            return 1650000;
        }
        if (Currency.AUD.isSameName(currency)) {
            return 1450000;
        }
        if (Currency.GBP.isSameName(currency)) {
            return 850000;
        }
        if (Currency.EUR.isSameName(currency)) {
            return 955000;
        }
        if (Currency.JPY.isSameName(currency)) {
            return 250000000;
        }
        if (Currency.SGD.isSameName(currency)) {
            return 1400000;
        }

        // Currencies without a default, such as GBX, are uncapped.
        return Double.MAX_VALUE;
    }

    /**
     * Fills a two-argument string resource with the source amount and the converted target amount,
     * each followed by its currency code. A fixed resource string is returned while rates are
     * incomplete.
     */
    public static String getExchangeAmountText(ExchangeType exchangeType, double amount) {
        if (isExchangeRatesReady()) {
            double targetAmount = exchange(amount, exchangeType.getSrcExchangeType(), exchangeType.getDstExchangeType());
            return ResourceUtil.getString(R.string.common_s_s,
                    NumberUtil.formatNumber(amount, true) + exchangeType.getSrcExchangeType(),
                    NumberUtil.formatNumber(targetAmount, true) + exchangeType.getDstExchangeType());
        } else {
            return ResourceUtil.getString(R.string.common_22);
        }
    }

    public static void loadOmnibusExchangeRate(Event event) {
        String url = TradeApi.getOmnibusCurrencyExchangeRateUrl();
        if (TextUtils.isEmpty(url)) return;
        // The map is cleared and rebuilt only when the response succeeds and parses to a non-null
        // list. Otherwise the previous omnibus rates stay in place.
        HttpTrade.instance().getString(url, null, (successful, result, error) -> {
            Response response = TradeResponses.parseOmnibusTrade(successful, error, result);
            try {
                if (response.success) {
                    List<OmnibusExchangeRate> omnibusExchangeRates = OmnibusExchangeRate.listFromJson(response.msg);
                    if (omnibusExchangeRates != null) {
                        omnibusRates.clear();
                        // 算出综合账户内部兑换率
                        for (OmnibusExchangeRate exchangeRate : omnibusExchangeRates) {
                            // Null entries and those failing valid() are skipped. When two entries
                            // produce the same ExchangeType, the later one wins.
                            if (exchangeRate != null && exchangeRate.valid()) {
                                omnibusRates.put(exchangeRate.toExchangeType(), exchangeRate);
                            }
                        }
                    }
                }
                // Broadcasts the caller's event with the response's success flag, even when the
                // list was null. If anything above throws, the exception is logged and no
                // broadcast is sent.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success));
            } catch (Exception e) {
                L.e(e);
            }
        });
    }

    /**
     * With a segment given and an account that is not FD or ND, this uses the omnibus asset's own
     * pair rate, but only while its net liquidation is a number. Every other case falls back to
     * the non-omnibus shared-list rate, which may be INVALID_RATE.
     */
    public static double getAssetExchangeRate(SegType segType, ExchangeType exchangeType) {
        if (segType != null && !TigerAccountModel.isUsingFdOrNd()) {
            OmnibusAsset omnibusAsset = ElmeRioDataModel.getOmnibusAsset(segType, null);
            if (!Double.isNaN(omnibusAsset.getNetLiquidation())) {
                return omnibusAsset.getExchangeRate(exchangeType.getSrcCurrency(), exchangeType.getDstCurrency());
            }
        }
        return getRateByExchangeType(exchangeType, false);
    }

    /**
     * Fetches the "convertConfig" module config. On an error or an empty list, nothing happens and
     * the callback is not called.
     */
    public static void loadConvertConfigFromBFF(ConvertConfigCallback callback) {
        CompletableFuture<ConfigAll> future = BFFModel.Companion.getConfigByModuleType("convertConfig");
        future.whenComplete((config, error) -> {
            if (error == null) {
                List<ConvertConfig> items = config.getConvertConfig();
                if(!CollectionUtil.isEmpty(items)){
                    // The callback receives the items before they are saved, so it must not depend
                    // on the stored copy being updated yet.
                    if (callback != null) {
                        callback.onComplete(items);
                    }

                    // Must match the mapping in getCurrencyMapFromPref: 1 for FD or ND, 2 for
                    // omnibus, 3 otherwise. Configs are saved and read per trade model, so a
                    // mismatch would read another model's list.
                    int tradeModel;
                    if (TigerAccountModel.isUsingFdOrNd()) {
                        tradeModel = 1;
                    } else if (TigerAccountModel.isUsingOmnibus()) {
                        tradeModel = 2;
                    } else {
                        tradeModel = 3;
                    }

                    TradePrefs.setConvertConfigs(items, tradeModel);
                }
            }
        });
    }

    /**
     * Stored config wins whenever it yields at least one source currency. The fixed tables apply
     * only when nothing usable is stored.
     */
    public static Map<Currency, List<Currency>> getCurrencyMap(SegType segType) {
        Map<Currency, List<Currency>> currencyMap = getCurrencyMapFromPref(false, segType);
        if(currencyMap != null && !currencyMap.isEmpty()){
            return currencyMap;
        }
        //OK，走到这里说明没从对象里取到数据，使用特殊逻辑或者自己定义的逻辑
        currencyMap = new LinkedHashMap<>();
        if (KernelService.getTradeService().isTBAU()) {
            currencyMap.put(Currency.AUD, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.SGD));
            currencyMap.put(Currency.USD, Arrays.asList(Currency.AUD, Currency.HKD, Currency.CNH, Currency.SGD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.AUD, Currency.USD, Currency.SGD));
            currencyMap.put(Currency.CNH, Arrays.asList(Currency.USD, Currency.AUD, Currency.SGD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD, Currency.AUD, Currency.CNH));
        } else if (TigerAccountModel.isTBHK()) {
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD));
        } else if (TigerAccountModel.isTBMS()) {
            currencyMap.put(Currency.USD, Arrays.asList(Currency.SGD, Currency.HKD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.SGD));
        } else if (TigerAccountModel.isTBKIWI() || TigerAccountModel.isTFNZ()) {
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.CNH, Arrays.asList(Currency.USD, Currency.HKD, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.AUD, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.EUR, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.JPY, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.JPY, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.GBP, Currency.NZD));
            currencyMap.put(Currency.GBP, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.NZD));
            currencyMap.put(Currency.NZD, Arrays.asList(Currency.USD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.HKD));
        } else {
            // This branch applies only when no account-type check above matched, and it splits on
            // omnibus or virtual use.
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
                currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP));
                currencyMap.put(Currency.CNH, Arrays.asList(Currency.USD, Currency.HKD, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP));
                currencyMap.put(Currency.AUD, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.SGD, Currency.EUR, Currency.JPY, Currency.GBP, Currency.NZD));
                currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.EUR, Currency.JPY, Currency.GBP));
                currencyMap.put(Currency.EUR, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.JPY, Currency.GBP, Currency.NZD));
                currencyMap.put(Currency.JPY, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.GBP, Currency.NZD));
                currencyMap.put(Currency.GBP, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.AUD, Currency.SGD, Currency.EUR, Currency.JPY, Currency.NZD));
                currencyMap.put(Currency.NZD, Arrays.asList(Currency.USD, Currency.AUD, Currency.EUR, Currency.JPY, Currency.GBP));
            } else {
                currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.CNH, Currency.NZD, Currency.GBP, Currency.EUR));
                currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.CNH, Currency.GBP, Currency.EUR));
                currencyMap.put(Currency.CNH, Arrays.asList(Currency.USD, Currency.HKD, Currency.GBP, Currency.EUR));
                currencyMap.put(Currency.EUR, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.GBP));
                currencyMap.put(Currency.GBP, Arrays.asList(Currency.USD, Currency.HKD, Currency.CNH, Currency.EUR));
                currencyMap.put(Currency.NZD, Arrays.asList(Currency.USD));
            }
        }

        return currencyMap;
    }

    /**
     * Same lookup as getCurrencyMap, but only stored entries with the flag set count, and a
     * separate set of fixed tables is the fallback.
     */
    public static Map<Currency, List<Currency>> getAutoConversionCurrencyMap(SegType segType) {
        Map<Currency, List<Currency>> currencyMap = getCurrencyMapFromPref(true, segType);
        if(currencyMap != null && !currencyMap.isEmpty()){
            return currencyMap;
        }
        //OK，走到这里说明没从对象里取到数据，使用特殊逻辑或者自己定义的逻辑
        if (TigerAccountModel.isTBSG()) {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.SGD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.SGD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD, Currency.AUD, Currency.GBP, Currency.EUR));
            currencyMap.put(Currency.AUD, Arrays.asList(Currency.SGD));
            currencyMap.put(Currency.GBP, Arrays.asList(Currency.SGD));
            currencyMap.put(Currency.EUR, Arrays.asList(Currency.SGD));
        } else if (TigerAccountModel.isLicenseNZ()) {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.NZD));
            currencyMap.put(Currency.NZD, Arrays.asList(Currency.USD));
        } else if (TigerAccountModel.isLicenseAU()) {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.AUD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.AUD));
            currencyMap.put(Currency.AUD, Arrays.asList(Currency.USD, Currency.HKD));
        } else if (TigerAccountModel.isTBHK()) {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD));
        } else if (TigerAccountModel.isTBMS()) {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.SGD, Currency.HKD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.SGD));
        } else {
            currencyMap = new LinkedHashMap<>();
            currencyMap.put(Currency.USD, Arrays.asList(Currency.HKD, Currency.SGD));
            currencyMap.put(Currency.HKD, Arrays.asList(Currency.USD, Currency.SGD));
            currencyMap.put(Currency.SGD, Arrays.asList(Currency.USD, Currency.HKD));
        }

        return currencyMap;

    }

    /**
     * Calls name() on the segment type, so a null segment type throws. The result is null when
     * nothing is stored or no entry survives filtering, which tells callers to use their fixed
     * tables.
     */
    public static Map<Currency, List<Currency>> getCurrencyMapFromPref(Boolean autoConversion, SegType tradeSegType) {
        String targetSegment = tradeSegType.name();

        int tradeModel;
        if (TigerAccountModel.isUsingFdOrNd()) {
            tradeModel = 1;
        } else if (TigerAccountModel.isUsingOmnibus()) {
            tradeModel = 2;
        } else {
            tradeModel = 3;
        }

        //取出全量的转化关系数组
        List<ConvertConfig> convertConfigDTOlist = TradePrefs.getConvertConfigs(tradeModel);

        //若对象们里面没数据,返回null
        if(convertConfigDTOlist == null){
            return null;
        }

        //对取出来的全量数据先做一轮过滤，把当前TradeSegType不支持的过滤掉
        List<ConvertConfig> list = new ArrayList<>();
        for (ConvertConfig convertConfigDTO : convertConfigDTOlist) {
            // For auto-conversion, entries whose flag is off are dropped.
            if (autoConversion && !convertConfigDTO.getFlag()) {
                continue;
            }
            if (convertConfigDTO.getSegment().contains(targetSegment)) {
                list.add(convertConfigDTO);
            }
        }
        convertConfigDTOlist = list;

        //若对象们里面没数据,返回null
        if(convertConfigDTOlist.isEmpty()){
            return null;
        }

        //继续做一轮数据整理，整理好后数据结构为：currencyStringMap = <key:源币种，value:目标币种列表>
        Map<String, Set<String>> currencyStringMap = new LinkedHashMap<>();
        // Each name holds two currency codes split on a dot, so "USD.HKD" gives USD as the key and
        // HKD as a target. A name without a dot throws inside the try and is skipped. The sets
        // drop duplicate targets while keeping first-seen order.
        for (ConvertConfig convertConfigDTO : convertConfigDTOlist) {
            try {
                String name = convertConfigDTO.getName();
                String[] nameArray = name.split("\\.");
                String firstCurrencyName = nameArray[0];
                String secondCurrencyName = nameArray[1];

                if (currencyStringMap.containsKey(firstCurrencyName)) {
                    currencyStringMap.get(firstCurrencyName).add(secondCurrencyName);
                } else {
                    Set<String> secondCurrencyNameList = new LinkedHashSet<>();
                    secondCurrencyNameList.add(secondCurrencyName);
                    currencyStringMap.put(firstCurrencyName, secondCurrencyNameList);
                }

                //如果兑换方向是双向的，就反过来多put一次
                if (convertConfigDTO.getValue() == 2) {
                    if (currencyStringMap.containsKey(secondCurrencyName)) {
                        currencyStringMap.get(secondCurrencyName).add(firstCurrencyName);
                    } else {
                        Set<String> firstCurrencyNameList = new LinkedHashSet<>();
                        firstCurrencyNameList.add(firstCurrencyName);
                        currencyStringMap.put(secondCurrencyName, firstCurrencyNameList);
                    }
                }
            } catch (Throwable e) {
                // ignored
            }
        }

        //把上一步的currencyStringMap整理成为currencyMap
        Map<Currency, List<Currency>> currencyMap = new LinkedHashMap<>();
        // Converts the codes to Currency objects, keeping both the key order and each target
        // list's order.
        for (Map.Entry<String, Set<String>> entry : currencyStringMap.entrySet()) {
            Currency currentKey = Currency.getCurrencyByName(entry.getKey());
            Set<String> value = entry.getValue();
            List<Currency> currencyList = new ArrayList<>();
            for (String currencyString : value) {
                currencyList.add(Currency.getCurrencyByName(currencyString));
            }

            currencyMap.put(currentKey, currencyList);

        }

        return currencyMap;
    }

    /**
     * The checks run in order and the first match wins. Every branch but one converts a local
     * currency into USD; that one converts USD into HKD. With no match the default is HKD to USD.
     */
    public static ExchangeType getDefaultAutoConversionCurrency() {
        if (TigerAccountModel.isTBSG()) {
            return new ExchangeType(Currency.SGD, Currency.USD);
        }
        if (TigerAccountModel.isLicenseNZ()) {
            return new ExchangeType(Currency.NZD, Currency.USD);
        }
        if (TigerAccountModel.isLicenseAU()) {
            return new ExchangeType(Currency.AUD, Currency.USD);
        }
        if (TigerAccountModel.isTBHK()) {
            return new ExchangeType(Currency.HKD, Currency.USD);
        }
        if (TigerAccountModel.isTBMS()) {
            return new ExchangeType(Currency.USD, Currency.HKD);
        } else {
            return new ExchangeType(Currency.HKD, Currency.USD);
        }
    }
}
