/*
 * Decides whether a market symbol is an index. isIndex runs fixed checks in order: a handful of US
 * symbols, then the A-share, Hong Kong and Singapore helpers. Only if all of these fail and
 * isCheck is true does it consult INDEX_SYMBOL, a static set that callers fill at runtime through
 * putIndexSymbol. Every check returns false for a null or empty symbol, and matching is exact and
 * case-sensitive.
 */
package base.stock.consts;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Exchange {
    /**
     * Shared by all callers. It is filled only by putIndexSymbol, never cleared here, and read
     * only by isIndex when isCheck is true.
     */
    private static final Set<String> INDEX_SYMBOL = new HashSet<String>();

    public static final String INDEX_DJI = ".DJI";
    public static final String INDEX_NASDAQ = ".IXIC";
    public static final String INDEX_INX = ".INX";
    public static final String INDEX_INX_2 = "SPX";
    public static final String INDEX_INX_3 = ".SPX";
    public static final String INDEX_VIX = "VIX";
    public static final String FSTAS = "FSTAS.SI"; // 富时海峡时报综合指数
    public static final String STI = "STI.SI"; // 海峡时报指数
    public static final String FSTM = "FSTM.SI";//富时新加坡中盘股指数
    public static final String INDEX_HSI = "HSI"; // 恒生指数
    public static final String HSCEI = "HSCEI"; // 国企指数
    public static final String INDEX_HSCCI = "HSCCI"; //红筹指数

    public static final String INDEX_SH = "000001.SH"; //上证综指
    public static final String INDEX_CY = "399006"; //创业板指数
    public static final String INDEX_SZ = "399001"; //深圳指数

    public static final String QNETCN = "QNETCN";

    public static final String FTSE_100 = ".UKX.UK"; //FTSE100指数
    public static final String FTSE_AS = ".ASX.UK";// FTSE_AS指数
    public static final String FTSE_AMI50 = ".AIM5.UK"; //FTSE_AMI50指数

    public static boolean isIndex(String symbol){
        return isIndex(symbol, true);
    }

    /**
     * Of the US constants, only .DJI, .IXIC, .INX, SPX and QNETCN are matched directly. Any other
     * symbol, such as .SPX or VIX, counts as an index only if it was added to INDEX_SYMBOL and
     * isCheck is true.
     */
    public static boolean isIndex(String symbol, boolean isCheck) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.equals(INDEX_DJI)
                    || symbol.equals(INDEX_NASDAQ)
                    || symbol.equals(INDEX_INX)
                    || symbol.equals(INDEX_INX_2)
                    || symbol.equals(QNETCN)
                    ){
                return true;
            }
            if (isAIndex(symbol)) {
                return true;
            }
            if (isHkIndex(symbol)) {
                return true;
            }
            if (isSiIndex(symbol)) {
                return true;
            }
            if (isCheck) {
                return INDEX_SYMBOL.contains(symbol);
            }
        }
        return false;
    }

    /**
     * 向IndexSymbol集合中插入一个指数编号
     * @param symbol 指数编号
     */
    public static void putIndexSymbol(String symbol) {
        INDEX_SYMBOL.add(symbol);
    }

    public static boolean isAIndex(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            // && binds tighter than ||, so "000001.SH" matches by its suffix, "399006" matches as
            // six characters starting with 39, and "3990061" fails on length.
            return symbol.endsWith(".SH")
                    || symbol.length() == 6 && symbol.startsWith("39");
        }
        return false;
    }

    public static boolean isSiIndex(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            return symbol.equals(STI)
                    || symbol.equals(FSTAS)
                    || symbol.equals(FSTM);
        }
        return false;
    }

    public static boolean isHkIndex(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            return symbol.equals(INDEX_HSI)
                    || symbol.equals(HSCEI)
                    || symbol.equals(INDEX_HSCCI)
                    || symbol.equals("HSTECH");
        }
        return false;
    }

    /**
     * Same as isHkIndex but without HSCCI, so "HSCCI" returns false here.
     */
    public static boolean isHKWarrantsIndex(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            return symbol.equals(INDEX_HSI)
                    || symbol.equals(HSCEI)
                    || symbol.equals("HSTECH");
        }
        return false;
    }

}
