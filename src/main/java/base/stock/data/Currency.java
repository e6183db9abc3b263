/*
 * Models a currency as a region, a code name, an optional alias and a rate against the US dollar,
 * and keeps a fixed registry of ten predefined instances. Static lookups scan that registry in
 * order and match by region, or by name or alias ignoring case. Region lookups fall back to USD,
 * and name lookups fall back to the NULL sentinel unless the caller supplies another default.
 * Instance methods switch on the exact code name to return localized strings through ResourceUtil,
 * resource ids, literal symbols or log text; codes outside the ten give an empty string or 0.
 * Lists round-trip to JSON through GsonHelper, using a type token built once in the static block.
 */
package base.stock.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import base.stock.R;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class Currency {

    /**
     * USD is the only predefined instance with a nonzero rate, 1.0, which fits rates being
     * expressed against the dollar. The others start at 0.0 until updateRate or setExchangeRate is
     * called on them.
     */
    public static final Currency USD = new Currency(Region.US, "USD", 1.0);

    public static final Currency HKD = new Currency(Region.HK, "HKD", 0.0);

    /**
     * GBX and GBP share Region.UK. Because GBP comes before GBX in defaultCurrencies, a region
     * lookup for UK returns GBP.
     */
    public static final Currency GBX = new Currency(Region.UK, "GBX", 0.0);

    public static final Currency GBP = new Currency(Region.UK, "GBP", 0.0);

    /**
     * CNH carries the alias "CNY", so isSameName("CNY") and getCurrencyByName("cny") both resolve
     * to CNH.
     */
    public static final Currency CNH = new Currency(Region.CN, "CNH", "CNY", 0.0);

    //新西兰元
    public static final Currency NZD = new Currency(Region.NZ, "NZD", 0.0);

    // 欧元
    public static final Currency EUR = new Currency(Region.EMU, "EUR", 0.0);

    // 新加坡元
    public static final Currency SGD = new Currency(Region.SI, "SGD", 0.0);

    // 澳大利亚元
    public static final Currency AUD = new Currency(Region.AU, "AUD", 0.0);

    // 日元
    public static final Currency JPY = new Currency(Region.JP, "JPY", 0.0);

    /**
     * Sentinel for unknown names, with an empty name and Region.NULL. Callers test for it by
     * reference, as isValidCurrencyName and ExchangeType.fromOrderSymbol do.
     */
    public static final Currency NULL = new Currency(Region.NULL, "", 0);

    /**
     * Fallback returned by both region-based lookups when no registry entry matches.
     */
    private final static Currency DEFAULT_CURRENCY = USD;

    /**
     * Registry scanned by every static lookup. Its order decides which entry wins when two share a
     * region.
     */
    private static ArrayList<Currency> defaultCurrencies = new ArrayList<>();

    /**
     * Carries the generic element type, which erasure would otherwise lose, so Gson builds
     * Currency objects for the list elements.
     */
    private static Type LIST_TYPE;

    static {
        // Static fields initialise in textual order, so the constants above already exist when
        // this block runs. Moving the block above them would fill the list with nulls.
        defaultCurrencies.addAll(Arrays.asList(USD, HKD, CNH, GBP, GBX, EUR, NZD, SGD, AUD, JPY));

        LIST_TYPE = new TypeToken<ArrayList<Currency>>() {
        }.getType();
    }

    /**
     * Returns the first registry entry whose region matches, delegating the comparison to
     * Region.isSameRegion. A region with no entry yields USD rather than null.
     */
    public static Currency getCurrencyByRegion(Region region) {
        for (Currency currency : defaultCurrencies) {
            if (currency.isSameRegion(region)) {
                return currency;
            }
        }
        return DEFAULT_CURRENCY;
    }

    public static String getCurrencyNameByRegion(Region region) {
        return getCurrencyByRegion(region).name;
    }

    /**
     * Reverse of the region lookup, matching by name or alias and ignoring case. For example,
     * "cny" gives Region.CN through CNH's alias, and an unknown name gives USD's region.
     */
    public static Region getRegionByCurrencyName(String cName) {
        for (Currency currency : defaultCurrencies) {
            if (currency.isSameName(cName)) {
                return currency.region;
            }
        }
        return DEFAULT_CURRENCY.region;
    }

    /**
     * Both a null list and an empty list produce null rather than "[]", so a caller storing the
     * result must read null as no list.
     */
    public static String listToGson(ArrayList<Currency> currencies) {
        if (currencies != null && currencies.size() > 0) {
            return GsonHelper.toJson(currencies);
        }
        return null;
    }

    /**
     * Deserialises with the shared type token. What happens on null or malformed text is whatever
     * GsonHelper.fromJson does.
     */
    public static ArrayList<Currency> listFromGson(String gson) {
        return (ArrayList<Currency>) GsonHelper.fromJson(gson, LIST_TYPE);
    }

    /**
     * The fields are package-private, so ExchangeType in the same package reads name directly for
     * its hash code.
     */
    Region region;   //币种所在地区

    String name;    //币种名称

    double exchangeRate;    //兑美元的汇率
    /**
     * Defaults to empty so that isSameName(String) skips the alias check for currencies built
     * without one.
     */
    String aliasName = "";

    public Currency(Region region, String name, double exchangeRate) {
        this.region = region;
        this.name = name;
        this.exchangeRate = exchangeRate;
    }

    public Currency(Region region, String name, String aliasName, double exchangeRate) {
        this.region = region;
        this.name = name;
        this.aliasName = aliasName;
        this.exchangeRate = exchangeRate;
    }

    /**
     * Sets only the name and rate and leaves region null. isSameRegion dereferences region, so it
     * must not be called on such an instance; name-based methods work.
     */
    public Currency(String name, double exchangeRate) {
        this.name = name;
        this.exchangeRate = exchangeRate;
    }

    public boolean isSameRegion(Region region) {
        return this.region.isSameRegion(region);
    }

    public boolean isSameName(Currency currency) {
        // Compares code names ignoring case but, unlike the String overload, ignores aliases, so
        // an instance named "CNY" does not match CNH. A null argument gives false.
        return currency != null && name.equalsIgnoreCase(currency.getName());
    }

    /**
     * 用另外一个币种的汇率更新此实例
     *
     * @param currency 币种数据
     */
    public void updateRate(Currency currency) {
        // Only the rate is copied; name, region and alias stay as they are. A null argument leaves
        // the rate unchanged.
        if (currency != null) {
            this.exchangeRate = currency.exchangeRate;
        }

    }

    public String getName() {
        return name;
    }

    public Region getRegion() {
        return region;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public boolean isSameName(String name) {
        // Matches on the name or, when an alias is set, on the alias, ignoring case both times. A
        // null argument returns false, since equalsIgnoreCase(null) is false.
        return this.name.equalsIgnoreCase(name) || (!TextUtils.isEmpty(aliasName) && aliasName.equalsIgnoreCase
                (name));
    }

    /**
     * 返回币种的显示名称
     */
    @NonNull
    public String getDetailName() {
        String result;
        // A switch on a String is case-sensitive, so "usd" falls to the default and yields "" even
        // though isSameName accepts it.
        switch (name) {
            case "USD":
                result = ResourceUtil.getString(R.string.common_usd_2);
                break;
            case "HKD":
                result = ResourceUtil.getString(R.string.common_hkd_2);
                break;
            case "CNH":
                result = ResourceUtil.getString(R.string.common_cnh_2);
                break;
            case "NZD":
                result = ResourceUtil.getString(R.string.common_nzd_1);
                break;
            case "GBP":
                result = ResourceUtil.getString(R.string.common_gbp_1);
                break;
            case "GBX":
                result = ResourceUtil.getString(R.string.common_gbx);
                break;
            case "EUR":
                result = ResourceUtil.getString(R.string.common_eur_1);
                break;
            case "SGD":
                result = ResourceUtil.getString(R.string.common_sgd_1);
                break;
            case "AUD":
                result = ResourceUtil.getString(R.string.common_aud_1);
                break;
            case "JPY":
                result = ResourceUtil.getString(R.string.common_jpy_1);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 返回币种全名
     */
    @NonNull
    public String getFullName() {
        String result;
        switch (name) {
            case "USD":
                result = ResourceUtil.getString(R.string.mobile_comm_common_united_states_dollar);
                break;
            case "HKD":
                result = ResourceUtil.getString(R.string.mobile_comm_common_hong_kong_dollar);
                break;
            case "CNH":
                result = ResourceUtil.getString(R.string.mobile_comm_common_chinese_yuan_renminbi);
                break;
            case "NZD":
                result = ResourceUtil.getString(R.string.mobile_comm_common_new_zealand_dollar);
                break;
            case "GBP":
                result = ResourceUtil.getString(R.string.mobile_comm_common_british_pound);
                break;
            case "GBX":
                result = ResourceUtil.getString(R.string.mobile_comm_common_pence);
                break;
            case "EUR":
                result = ResourceUtil.getString(R.string.mobile_comm_common_euro);
                break;
            case "SGD":
                result = ResourceUtil.getString(R.string.mobile_comm_common_singapore_dollar);
                break;
            case "AUD":
                result = ResourceUtil.getString(R.string.mobile_comm_common_australian_dollar);
                break;
            case "JPY":
                result = ResourceUtil.getString(R.string.mobile_comm_common_japanese_yen);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 币种长文字
     */
    @NonNull
    public String getLongDetailName() {
        String result;
        // Every case uses the same resource as getDetailName, so the two methods currently return
        // identical text.
        switch (name) {
            case "USD":
                result = ResourceUtil.getString(R.string.common_usd_2);
                break;
            case "HKD":
                result = ResourceUtil.getString(R.string.common_hkd_2);
                break;
            case "CNH":
                result = ResourceUtil.getString(R.string.common_cnh_2);
                break;
            case "NZD":
                result = ResourceUtil.getString(R.string.common_nzd_1);
                break;
            case "GBP":
                result = ResourceUtil.getString(R.string.common_gbp_1);
                break;
            case "GBX":
                result = ResourceUtil.getString(R.string.common_gbx);
                break;
            case "EUR":
                result = ResourceUtil.getString(R.string.common_eur_1);
                break;
            case "SGD":
                result = ResourceUtil.getString(R.string.common_sgd_1);
                break;
            case "AUD":
                result = ResourceUtil.getString(R.string.common_aud_1);
                break;
            case "JPY":
                result = ResourceUtil.getString(R.string.common_jpy_1);
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 用于日志显示
     */
    @NonNull
    public String getDetailNameForLog() {
        String result;
        // Returns literal strings rather than resources, so the output does not vary with the
        // device locale.
        switch (name) {
            case "USD":
                result = "\u7f8e\u5143";
                break;
            case "HKD":
                result = "\u6e2f\u5e01";
                break;
            case "CNH":
                result = "\u4eba\u6c11\u5e01";
                break;
            case "NZD":
                result = "\u65b0\u897f\u5170\u5143";
                break;
            case "GBP":
                result = "\u82f1\u9551";
                break;
            case "GBX":
                result = "\u4fbf\u58eb";
                break;
            case "EUR":
                result = "\u6b27\u5143";
                break;
            case "SGD":
                result = "\u65b0\u52a0\u5761\u5143";
                break;
            case "AUD":
                result = "\u6fb3\u5143";
                break;
            case "JPY":
                result = "\u65e5\u5143";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    public int getCurrencyStrResId() {
        // Unlike getDetailName, CNH maps to common_yuan here. A return of 0 marks an unknown code,
        // and getCurrencyString checks for it.
        switch (name) {
            case "USD":
                return R.string.common_usd_2;
            case "HKD":
                return R.string.common_hkd_2;
            case "CNH":
                return R.string.common_yuan;
            case "NZD":
                return R.string.common_nzd_1;
            case "GBP":
                return R.string.common_gbp_1;
            case "GBX":
                return R.string.common_gbx;
            case "EUR":
                return R.string.common_eur_1;
            case "SGD":
                return R.string.common_sgd_1;
            case "AUD":
                return R.string.common_aud_1;
            case "JPY":
                return R.string.common_jpy_1;
            default:
                return 0;
        }
    }

    public String getCurrencyString() {
        int resId = getCurrencyStrResId();
        // 0 is never a valid Android resource id, so it works as the marker for an unknown code
        // and the lookup is skipped.
        if (resId == 0) {
            return "";
        }
        return ResourceUtil.getString(resId);
    }

    /**
     * 返回币种名称带缩写名
     */
    @NonNull
    public String getNameWithAbbreviate() {
        String result;
        // Appends the code in parentheses to the display name. For example, USD gives the
        // common_usd_2 text followed by "(USD)".
        switch (name) {
            case "USD":
                result = ResourceUtil.getString(R.string.common_usd_2) + "(USD)";
                break;
            case "HKD":
                result = ResourceUtil.getString(R.string.common_hkd_2) + "(HKD)";
                break;
            case "CNH":
                result = ResourceUtil.getString(R.string.common_cnh_2) + "(CNH)";
                break;
            case "NZD":
                result = ResourceUtil.getString(R.string.common_nzd_1) + "(NZD)";
                break;
            case "GBP":
                result = ResourceUtil.getString(R.string.common_gbp_1) + "(GBP)";
                break;
            case "GBX":
                result = ResourceUtil.getString(R.string.common_gbx) + "(GBX)";
                break;
            case "EUR":
                result = ResourceUtil.getString(R.string.common_eur_1) + "(EUR)";
                break;
            case "SGD":
                result = ResourceUtil.getString(R.string.common_sgd_1) + "(SGD)";
                break;
            case "AUD":
                result = ResourceUtil.getString(R.string.common_aud_1) + "(AUD)";
                break;
            case "JPY":
                result = ResourceUtil.getString(R.string.common_jpy_1) + "(JPY)";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 返回币种的代码符号
     */
    public String getSymbol() {
        String result;
        // Returns literal symbols. Unknown codes give "", so this method never returns null,
        // though it lacks the @NonNull annotation its neighbours carry.
        switch (name) {
            case "USD":
                result = "US$";
                break;
            case "HKD":
                result = "HK$";
                break;
            case "CNH":
                result = "\u00a5";
                break;
            case "NZD":
                result = "NZ$";
                break;
            case "GBP":
                result = "\u00a3";
                break;
            case "GBX":
                result = "UK\u00a2";
                break;
            case "EUR":
                result = "\u20ac";
                break;
            case "SGD":
                result = "S$";
                break;
            case "AUD":
                result = "A$";
                break;
            case "JPY":
                result = "JP\u00a5";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    public String getCashName() {
        // This local variable shadows the field, which is why the switch reads this.name. There is
        // no default case, so unknown codes keep "".
        String name = "";
        switch (this.name) {
            case "USD":
                name = ResourceUtil.getString(R.string.common_usd_cash);
                break;
            case "HKD":
                name = ResourceUtil.getString(R.string.mobile_comm_common_hkd_cash);
                break;
            case "CNH":
                name = ResourceUtil.getString(R.string.common_cnh_cash);
                break;
            case "AUD":
                name = ResourceUtil.getString(R.string.common_aud_cash_aud);
                break;
            case "SGD":
                name = ResourceUtil.getString(R.string.common_sgd_cash_2);
                break;
            case "NZD":
                name = ResourceUtil.getString(R.string.common_nzd_cash);
                break;
            case "EUR":
                name = ResourceUtil.getString(R.string.common_eur_cash);
                break;
            case "GBP":
                name = ResourceUtil.getString(R.string.common_gbp_cash);
                break;
            case "GBX":
                name = ResourceUtil.getString(R.string.common_penny_cash);
                break;
            case "JPY":
                name = ResourceUtil.getString(R.string.common_jpy_cash);
                break;
        }

        return name;
    }

    public String getCashBalanceName() {
        String name = "";
        // Matching goes through isSameName(Currency), so a separately built instance with the same
        // code, in any letter case, gets the same label. Aliases are ignored, so a currency named
        // "CNY" gets "". The first branch that matches wins.
        if (USD.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_usd_cash_usd);
        } else if (HKD.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_hkd_cash_hkd);
        } else if (CNH.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_cnh_cash_cnh);
        } else if (NZD.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_nzd_cash_nzd);
        } else if (EUR.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_eur_cash_eur);
        } else if (GBP.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_gbp_cash_gbp);
        } else if (GBX.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_penny_cash_gbp);
        } else if (SGD.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_sgd_cash_sgd);
        } else if (AUD.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_aud_cash_aud_1);
        } else if (JPY.isSameName(this)) {
            name = ResourceUtil.getString(R.string.common_jpy_cash_jpy);
        }
        return name;
    }

    public static Currency getCurrencyByName(String name) {
        // Defaults to the NULL sentinel, so callers can test the result by reference instead of
        // for null.
        return getCurrencyByName(name, NULL);
    }

    public static Currency getCurrencyByName(String name, Currency defValue) {
        // Scans the registry with the String overload of isSameName, so aliases count: "cny"
        // returns CNH. An unknown name returns defValue, which may be null if the caller passes
        // null.
        for (Currency currency : defaultCurrencies) {
            if (currency.isSameName(name)) {
                return currency;
            }
        }
        return defValue;
    }

    @Override
    public String toString() {
        // Delegates to the localized detail name, so an unknown code prints as an empty string.
        return getDetailName();
    }

    public static boolean isValidCurrencyName(String currencyName) {
        // Relies on identity with NULL. For example, "EUR" resolves to EUR and gives true, while
        // "XYZ" falls back to NULL and gives false.
        return currencyName != null && getCurrencyByName(currencyName, NULL) != NULL;
    }

    public static String getDailyFinancingRateByCurrency(@NonNull String name) {
        // Returns preformatted percentage strings keyed by the exact code. SGD and AUD share one
        // result through fall-through, and NZD, GBX, JPY and unknown codes give "".
        switch (name) {
            case "USD":
                return "0.018%";
            case "HKD":
                return "0.017%";
            case "CNH":
                return "0.021%";
            case "GBP":
                return "0.008%";
            case "EUR":
                return "0.07%";
            case "SGD":
            case "AUD":
                return "0.0076%";
            default:
                return "";
        }
    }

    /**
     * 根据区域选择默认币种
     *
     * @param region 区域
     * @return 默认币种
     */
    public static Currency getDstCurrencyByRegion(@NonNull String region) {
        // Keys are three-letter country codes, not Region values. Only SGP, NZL and AUS map to a
        // currency of their own; every other listed code, and any unknown one, maps to HKD.
        switch (region) {
            case "SGP":
                return SGD;
            case "CHN":
                return HKD;
            case "MYS":
                return HKD;
            case "NZL":
                return NZD;
            case "AUS":
                return AUD;
            case "CAN":
                return HKD;
            case "USA":
                return HKD;
            case "TWN":
                return HKD;
            case "IDN":
                return HKD;
            default:
                //未知国家按港区处理
                return HKD;
        }
    }
}
