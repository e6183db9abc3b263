/*
 * Security types, each carrying the same string as its constant name. Strings, numeric suggestion
 * codes and symbols can each be looked up as a type, and there are string predicates and a
 * localized label per type. Lookups compare without regard to case and fall back to STK, or to a
 * default the caller supplies, when nothing matches.
 */
package base.stock.data.contract;

import android.text.TextUtils;

import base.stock.R;
import base.stock.tools.DigiccyUtils;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

public enum SecType {

    STK("STK"),
    OPT("OPT"),
    BK("BK"),
    CASH("CASH"),
    WAR("WAR"),
    IOPT("IOPT"),
    WICHAIN("WICHAIN"),
    FUT("FUT"),
    FUND("FUND"),
    CC("CC"),
    PLATE("PLATE"),
    BOND("BOND"),
    BOND_YIELD("BOND_YIELD"),
    FOREX("FOREX"),
    MLEG("MLEG"),
    FCN("FCN");

    /**
     * Lists only the first four types, not every constant. array returns this same array object,
     * so a caller writing into it changes it for every other user.
     */
    public static final String NAMES[] = new String[]{
            "STK",
            "OPT",
            "BK",
            "CASH"
    };

    public static String[] array() {
        return NAMES;
    }

    String value;

    /**
     * Empty or unknown input returns STK, so a bad string cannot be told apart from a real stock
     * here. Use isValid or the two-argument get to detect it.
     */
    public static SecType get(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (SecType accountType : SecType.values()) {
                if (accountType.value.equalsIgnoreCase(value)) {
                    return accountType;
                }
            }
        }
        return SecType.STK;
    }

    public static SecType get(String value, SecType def) {
        if (!TextUtils.isEmpty(value)) {
            for (SecType accountType : SecType.values()) {
                if (accountType.value.equalsIgnoreCase(value)) {
                    return accountType;
                }
            }
        }
        return def;
    }

    public static boolean isValid(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (SecType accountType : SecType.values()) {
                if (accountType.value.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private SecType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Codes not listed, such as 6, 7 or 12, fall through to STK. Each check is independent, so
     * testing 11 before 10 does not change any result.
     */
    public static SecType fromSuggestType(int type) {
        if (type == 1) {
            return SecType.BK;
        } else if (type == 2) {
            return SecType.WICHAIN;
        } else if (type == 3) {
            return SecType.WAR;
        } else if (type == 4) {
            return SecType.IOPT;
        } else if (type == 5) {
            return SecType.FUT;
        } else if (type == 8) {
            return SecType.FUND;
        } else if (type == 9) {
            return SecType.CC;
        } else if (type == 11) {
            return SecType.FOREX;
        } else if (type == 10) {
            return SecType.BOND_YIELD;
        } else if (type == 13) {
            return SecType.BOND;
        }
        return SecType.STK;
    }

    /**
     * This and the predicates below compare against name(), which equals value for every constant
     * here. Null or empty input gives false.
     */
    public static boolean isFuture(String secType) {
        return !TextUtils.isEmpty(secType) && FUT.name().equalsIgnoreCase(secType);
    }

    public static boolean isFund(String secType) {
        return !TextUtils.isEmpty(secType) && FUND.name().equalsIgnoreCase(secType);
    }

    public static boolean isBond(String secType) {
        return !TextUtils.isEmpty(secType) && BOND.name().equalsIgnoreCase(secType);
    }

    public static boolean isFcn(String secType) {
        return !TextUtils.isEmpty(secType) && FCN.name().equalsIgnoreCase(secType);
    }

    public static boolean isBonds(String secType) {
        return !TextUtils.isEmpty(secType) && BOND_YIELD.name().equalsIgnoreCase(secType);
    }

    public static boolean isForex(String secType) {
        return !TextUtils.isEmpty(secType) && FOREX.name().equalsIgnoreCase(secType);
    }

    public static boolean isBK(String secType) {
        return !TextUtils.isEmpty(secType) && BK.name().equalsIgnoreCase(secType);
    }

    public static boolean isWIChain(String secType) {
        return !TextUtils.isEmpty(secType) && WICHAIN.name().equalsIgnoreCase(secType);
    }

    public static boolean isDigiccy(String secType) {
        return !TextUtils.isEmpty(secType) && CC.name().equalsIgnoreCase(secType);
    }

    /**
     * A ".CC" suffix is checked first. Otherwise a symbol that isWI accepts is WAR, and anything
     * else is STK.
     */
    public static SecType fromSymbol(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.endsWith(".CC")) {
                return CC;
            }
        }
        if (isWI(symbol))
            return SecType.WAR;
        return SecType.STK;
    }

    /**
     * Accepts only numeric five-character symbols whose value lies in 10000–29999, 60000–69999 or
     * 89000–89999. "12345" passes, a leading zero such as "01234" keeps the value under 10000 and
     * fails, and "123456" fails on length.
     */
    public static boolean isWI(String symbol) {
        if (!NumberUtil.isNumberFormat(symbol))
            return false;
        int sym = NumberUtil.parseInt(symbol);
        return !TextUtils.isEmpty(symbol) && symbol.length() == 5
                && (sym >= 10000 && sym <= 29999
                || sym >= 60000 && sym <= 69999
                || sym >= 89000 && sym <= 89999);
    }

    /**
     * WAR, IOPT and WICHAIN share one label, and CC's label resource comes from DigiccyUtils.
     * PLATE, BOND_YIELD, FOREX and MLEG have no case and fall back to their constant name.
     */
    public String getSecString() {
        switch (this) {
            case STK:
                return ResourceUtil.getString(R.string.mobile_comm_common_stock_odd);
            case OPT:
                return ResourceUtil.getString(R.string.mobile_comm_common_option);
            case BK:
                return ResourceUtil.getString(R.string.common_section);
            case CASH:
                return ResourceUtil.getString(R.string.common_cash);
            case WAR:
            case IOPT:
            case WICHAIN:
                return ResourceUtil.getString(R.string.common_warrantscbbcs);
            case FUT:
                return ResourceUtil.getString(R.string.common_futures);
            case FUND:
                return ResourceUtil.getString(R.string.common_fund_2);
            case BOND:
                return ResourceUtil.getString(R.string.mobile_comm_common_bond);
            case FCN:
                return ResourceUtil.getString(R.string.mobile_comm_common_notes);
            case CC:
                return ResourceUtil.getString(DigiccyUtils.getDigiccyNameRes());
            default:
                return this.name();
        }
    }

}
