/*
 * Maps market identifiers in several forms to one Region constant: raw ticker symbols, suffixed
 * stock ids, market names, exchange codes, localized labels and location codes. It also maps a
 * Region back to its display string, string resource id and trading currency. The market-based
 * fromString overloads fall back to getRegionBySymbol when the market string alone does not
 * resolve. SZ, SH, CN and HKNTL form one group: isCn and isSameRegion treat them as a single
 * market, and the switch tables give them a shared label and currency. Lookups return a fallback
 * region when nothing matches, except getRegionByStockId, which returns null.
 */
package base.stock.data;

import android.text.TextUtils;

import base.stock.R;
import base.stock.consts.Exchange;
import base.stock.data.contract.Contract;
import base.stock.tools.DigiccyUtils;
import base.stock.tools.ResourceUtil;
import base.stock.tools.Volatiles;

public enum Region {
    US, HK, HKNTL, SZ, SH, DE, EA, CA, ES, IT, CH, CN, NZ, FUT, BOND, BOND_YIELD, FOREX, UK, EMU, SI, AU, MF, CC,
    TW, IN, KR, JP, FR,
    OTHER, NULL, ALL;

    /**
     * values() builds a new array on every call, so the lookups below loop over this single array
     * instead.
     */
    public static final Region[] VALUES = Region.values();

    /**
     * Symbols that match no pattern resolve to US.
     */
    public static Region getRegionBySymbol(String symbol) {
        return getRegionBySymbol(symbol, US);
    }

    /**
     * The checks run in order and the first match wins, so the six-digit patterns are tested
     * before the five-digit HK pattern. For example, "600519" gives SH, "000001" and "159915" give
     * SZ, "00700" gives HK, and "AAPL" falls through to defaultRegion. A null or empty symbol also
     * returns defaultRegion.
     */
    public static Region getRegionBySymbol(String symbol, Region defaultRegion) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.matches("(1|5)\\d{5}")
                    || symbol.matches("(001|002|000|003|300|301|399)\\d{3}") || Exchange.isAIndex(symbol)) {
                return Region.SZ;
            } else if (symbol.matches("(6)\\d{5}") || Exchange.isAIndex(symbol)) {
                return Region.SH;
            } else if (symbol.matches("[0-9]{5}") || Exchange.isHkIndex(symbol) || symbol.contains(".HK")) {
                return Region.HK;
            } else if (symbol.contains(".UK")) {
                return Region.UK;
            } else if (symbol.contains(".SI")) {
                return Region.SI;
            } else if (symbol.contains(".AU")) {
                return Region.AU;
            } else if (symbol.contains(".CC")) {
                return Region.CC;
            } else if (symbol.contains(".NZ")) {
                return Region.NZ;
            } else if (symbol.contains(".BOND")) {
                return Region.BOND;
            } else if (symbol.contains(".FOREX")) {
                return Region.FOREX;
            }
        }
        return defaultRegion;
    }

    /**
     * Matches on the upper-cased suffix, so "600000.sh" gives SH. The CN suffix maps to SZ rather
     * than CN, and an id with no listed suffix, or a null or empty id, yields null.
     */
    public static Region getRegionByStockId(String stockId) {
        if (!TextUtils.isEmpty(stockId)) {
            stockId = stockId.toUpperCase();
            if (stockId.endsWith(Region.SH.name())) {
                return Region.SH;
            } else if (stockId.endsWith(Region.SZ.name())) {
                return Region.SZ;
            } else if (stockId.endsWith(Region.CN.name())) {
                return Region.SZ;
            } else if (stockId.endsWith(Region.US.name())) {
                return Region.US;
            } else if (stockId.endsWith(Region.HK.name())) {
                return Region.HK;
            } else if (stockId.endsWith(Region.HKNTL.name())) {
                return Region.HKNTL;
            } else if (stockId.endsWith(Region.SI.name())) {
                return Region.SI;
            } else if (stockId.endsWith(Region.AU.name())) {
                return Region.AU;
            }
        }
        return null;
    }

    /**
     * All four regions of the CN group count as Chinese. isSameRegion and the switch tables below
     * rely on this grouping.
     */
    public boolean isCn() {
        return this== Region.SZ || this == Region.SH || this == Region.CN || this== Region.HKNTL;
    }

    public boolean isUs() {
        return this == Region.US;
    }

    public boolean isUk() {
        return this == Region.UK;
    }

    public boolean isHk() {
        return this== Region.HK;
    }

    public boolean isDigiccy() {
        return this== Region.CC;
    }

    public boolean isBond() {
        return this== Region.BOND;
    }

    public boolean isBondYield() {
        return this== Region.BOND_YIELD;
    }

    public boolean isForex() {
        return this== Region.FOREX;
    }

    public boolean isNZ() {
        return this== Region.NZ;
    }

    public boolean isSz() {
        return this== Region.SZ;
    }

    public boolean isSh() {
        return this== Region.SH;
    }

    public boolean isSi() {
        return
                this == Region.SI;
    }

    public boolean isAu() {
        return this == Region.AU;
    }

    public boolean isNz() {
        return this == Region.NZ;
    }

    public boolean isOther() {
        return this == Region.OTHER;
    }

    public boolean isFuture() {
        return this== Region.FUT;
    }

    public boolean isFund() {
        return this== MF;
    }

    /**
     * "fund" and "sg" are aliases checked before the name match, which ignores case, so "hk" gives
     * HK. Null, empty or unknown input gives OTHER, never null.
     */
    public static Region fromString(String region) {
        if (!TextUtils.isEmpty(region)) {
            if ("fund".equalsIgnoreCase(region)) {
                return Region.MF;
            } else if ("sg".equalsIgnoreCase(region)) {
                return Region.SI;
            }
            for (Region r : Region.VALUES) {
                if (r.name().equalsIgnoreCase((region))) {
                    return r;
                }
            }
        }
        return Region.OTHER;
    }

    /**
     * When the market resolves to OTHER, the symbol decides the region, with US as the fallback.
     * For example, ("xyz", "600519") gives SH.
     */
    public static Region fromString(String market, String symbol) {
        Region region = fromString(market);
        if (region == Region.OTHER) {
            return getRegionBySymbol(symbol);
        }
        return region;
    }

    /**
     * Only the exact, case-sensitive market "CN" uses the exchange code. "SSE" gives SH, "SZSE"
     * gives SZ, and any other code infers the region from the symbol with SZ as the fallback, so a
     * CN symbol never defaults to US.
     */
    public static Region fromString(String market, String symbol, String exchangeCode) {
        if ("CN".equals(market)) {
            if ("SSE".equals(exchangeCode)) {
                return Region.SH;
            } else if ("SZSE".equals(exchangeCode)) {
                return Region.SZ;
            } else {
                return getRegionBySymbol(symbol, Region.SZ);
            }
        } else {
            return fromString(market, symbol);
        }
    }

    /**
     * Unlike the one-argument overload, the match here is case-sensitive and has no aliases, so
     * "hk" or "sg" return defaultRegion.
     */
    public static Region fromString(String region, Region defaultRegion) {
        for (Region r : Region.VALUES) {
            if (r.name().equals(region)) {
                return r;
            }
        }
        return defaultRegion;
    }

    /**
     * A label whose first character is that of Shanghai gives SH, and Shenzhen gives SZ. Labels
     * starting with "HKNTL" also return SH. Other text goes through fromString, so an unknown
     * label gives OTHER, while null or empty gives US.
     */
    public static Region convertRegion(String regionString) {
        if (!TextUtils.isEmpty(regionString)) {
            if (regionString.startsWith("上")) {
                return Region.SH;
            } else if (regionString.startsWith("深")) {
                return Region.SZ;
            } else if(regionString.startsWith("HKNTL")){
                return Region.SH;
            }else{
                return Region.fromString(regionString);
            }
        }
        return Region.US;
    }

    /**
     * Never null, because getRegionBySymbol falls back to US.
     */
    public static String getRegionStringBySymbol(String symbol) {
        Region region = getRegionBySymbol(symbol);
        return region.name();
    }

    /**
     * When the argument is in the CN group, any CN-group receiver matches, so
     * SH.isSameRegion(HKNTL) is true. All other regions need identity.
     */
    public boolean isSameRegion(Region region) {
        if (region == null) {
            return false;
        }
        if (region.isCn()) {
            return this.isCn();
        } else {
            return this.equals(region);
        }
    }

    /**
     * market must be non-null, because a switch on a null enum throws NullPointerException. The CC
     * label is resolved through DigiccyUtils at call time, and unlisted regions such as FOREX get
     * an empty string.
     */
    public static String getMarketString(Region market) {
        switch (market) {
            case US: return ResourceUtil.getString(R.string.mobile_comm_common_us);
            case CN:
            case SH:
            case SZ: return ResourceUtil.getString(R.string.common_cn);
            case HK:
            case HKNTL: return ResourceUtil.getString(R.string.mobile_comm_common_hk);
            case UK: return ResourceUtil.getString(R.string.common_lon);
            case FUT: return ResourceUtil.getString(R.string.common_futures);
            case SI: return ResourceUtil.getString(R.string.mobile_comm_common_sg);
            case AU: return ResourceUtil.getString(R.string.mobile_comm_common_au);
            case MF: return ResourceUtil.getString(R.string.common_fund_2);
            case CC: return ResourceUtil.getString(DigiccyUtils.getDigiccyNameRes());
            case NZ: return ResourceUtil.getString(R.string.common_nz_1);
            case OTHER: return ResourceUtil.getString(R.string.mobile_comm_common_others);
            case ALL: return ResourceUtil.getString(R.string.common_all);
            default: return "";
        }
    }

    /**
     * Unlisted regions, such as ALL or FOREX, return 0 rather than a resource id. This table picks
     * different resources for US, HK, UK, SI, AU and OTHER than getMarketString does.
     */
    public static int getMarketStringRes(Region market) {
        switch (market) {
            case US: return R.string.common_us;
            case CN:
            case SH:
            case SZ: return R.string.common_cn;
            case HK:
            case HKNTL: return R.string.common_hk;
            case UK: return R.string.common_uk;
            case FUT: return R.string.common_futures;
            case SI: return R.string.common_sg;
            case AU: return R.string.common_au;
            case MF: return R.string.common_fund_2;
            case CC: return DigiccyUtils.getDigiccyNameRes();
            case NZ: return R.string.common_nz_1;
            case OTHER: return R.string.common_other_positions;
            default: return 0;
        }
    }

    /**
     * Futures and digital currency are priced in USD here. Regions without a listed currency
     * return Currency.NULL rather than null.
     */
    public static Currency getMarketCurrency(Region market) {
        switch (market) {
            case US: return Currency.USD;
            case CN:
            case SH:
            case SZ: return Currency.CNH;
            case HK:
            case HKNTL: return Currency.HKD;
            case UK: return Currency.GBP;
            case SI: return Currency.SGD;
            case AU: return Currency.AUD;
            case NZ: return Currency.NZD;
            case FUT: return Currency.USD;
            case CC: return Currency.USD;
            default: return Currency.NULL;
        }
    }

    public Currency getMarketCurrency() {
        return getMarketCurrency(this);
    }

    public String getMarketString() {
        return getMarketString(this);
    }

    public int getMarketStringRes() {
        return getMarketStringRes(this);
    }

    /**
     * Converts the three-letter country code from Volatiles.getLocation. An empty location or a
     * code not listed here gives CN.
     */
    public static Region getLocalRegion() {
        String location = Volatiles.getLocation();
        if (!TextUtils.isEmpty(location)) {
            switch (location) {
                case "CHN": return Region.CN;
                case "USA": return Region.US;
                case "HKG": return Region.HK;
                case "NZL": return Region.NZ;
                case "GBR": return Region.UK;
                case "SGP": return Region.SI;
                case "AUS": return Region.AU;
            }
        }
        return Region.CN;
    }

    /**
     * Returns a boxed Boolean, but the value is never null because it is built from primitive
     * checks.
     */
    public Boolean hasBKDetailRegion() {
        return isHk() || isUs() || isSi() || isAu();
    }

    public boolean isInvalid() {
        return this == OTHER || this == NULL;
    }

    /**
     * Security type takes priority over the contract's own region and is checked in the order
     * future, digital currency, fund. contract must be non-null.
     */
    public static Region getSecTypeableRegion(Contract contract) {
        if (contract.isFuture()) {
            return FUT;
        } else if (contract.isDigiccy()) {
            return CC;
        } else if (contract.isFund()) {
            return MF;
        }
        return contract.getRegion();
    }

    /**
     * The match is case-sensitive. SH and SZ collapse to CN, unlike getRegionByStockId, which
     * keeps them apart. SG and SI both give SI, and null, empty or unknown strings give US.
     */
    public static Region getRegionByRegionString(String region) {
        if(!TextUtils.isEmpty(region)){
            switch (region){
                case "US":return Region.US;
                case "HK":return Region.HK;
                case "SG": return Region.SI;
                case "NZ": return Region.NZ;
                case "AU": return Region.AU;
                case "CN": return Region.CN;
                case "SH": return Region.CN;
                case "SZ": return Region.CN;
                case "SI": return Region.SI;
                case "UK": return Region.UK;
                case "FR": return Region.FR;
                case "CA": return Region.CA;
                case "EA": return Region.EA;
                case "DE": return Region.DE;
                case "CH": return Region.CH;
                case "IT": return Region.IT;
                case "ES": return Region.ES;
                case "JP": return Region.JP;
                case "KR": return Region.KR;
                case "IN": return Region.IN;
                case "TW": return Region.TW;
            }
        }
        return Region.US;
    }
}
