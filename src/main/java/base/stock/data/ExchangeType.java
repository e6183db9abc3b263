/*
 * Holds a source and a target currency and builds the display and confirmation text for converting
 * between them from localized resources. Instances come from two Currency objects, from two code
 * names resolved through Currency.getCurrencyByName, where unknown names become Currency.NULL, or
 * from a dotted order symbol. Gson writes the two fields under the keys sourceCurrency and
 * targetCurrency. Equality compares both currency codes ignoring case.
 */
package base.stock.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import base.stock.R;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.google.gson.annotations.SerializedName;

import java.math.RoundingMode;

/**
 * 外汇兑换对，兑换币种（源币种和兑换币种，兑换币种兑源币种）
 */
public class ExchangeType implements Cloneable {

    @SerializedName("sourceCurrency")
    private
    @NonNull
    Currency srcCurrency;

    @SerializedName("targetCurrency")
    private
    @NonNull
    Currency dstCurrency;

    public ExchangeType(@NonNull Currency srcCurrency, @NonNull Currency dstCurrency) {
        this.srcCurrency = srcCurrency;
        this.dstCurrency = dstCurrency;
    }

    /**
     * Unknown names are not rejected. They become Currency.NULL, whose display methods return "".
     */
    public ExchangeType(@NonNull String srcName, @NonNull String dstName) {
        this.srcCurrency = Currency.getCurrencyByName(srcName);
        this.dstCurrency = Currency.getCurrencyByName(dstName);
    }

    /**
     * 兑换信息名字（例如USD兑HKD）
     */
    @NonNull
    public String getName() {
        return srcCurrency.getDetailName() + ResourceUtil.getString(R.string.common_exchange_3) + dstCurrency.getDetailName();
    }

    /**
     * 兑换确认文案
     */
    @NonNull
    public String getConfirmText() {
        return ResourceUtil.getString(R.string.common_s_s, getSrcCurrencyDetail(), getDstCurrencyDetail());
    }

    @NonNull
    public String getAmountConfirmText(double srcAmount, double dstAmount) {
        // The source amount uses NumberUtil's default rounding, while the target uses FLOOR, so
        // the displayed received amount is rounded down.
        return ResourceUtil.getString(R.string.common_s_s,
                NumberUtil.formatNumber(srcAmount, true) + getSrcCurrencyDetail(),
                NumberUtil.formatNumber(dstAmount, true, RoundingMode.FLOOR) + getDstCurrencyDetail());
    }

    public @NonNull
    Currency getSrcCurrency() {
        return srcCurrency;
    }

    public @NonNull
    Currency getDstCurrency() {
        return dstCurrency;
    }

    public String getSrcExchangeType() {
        return srcCurrency.getName();
    }

    public String getDstExchangeType() {
        return dstCurrency.getName();
    }

    @NonNull
    public String getSrcCurrencyDetail() {
        // This is an identity check, so only the shared CNH constant gets the common_cnh_convert
        // text. A separate CNH instance, such as one deserialised from JSON, falls through to
        // getDetailName.
        if (srcCurrency == Currency.CNH) {
            return ResourceUtil.getString(R.string.common_cnh_convert);
        }
        return srcCurrency.getDetailName();
    }

    @NonNull
    public String getDstCurrencyDetail() {
        if (dstCurrency == Currency.CNH) {
            return ResourceUtil.getString(R.string.common_cnh_convert);
        }
        return dstCurrency.getDetailName();
    }

    public @NonNull
    String getSrcCurrencyName() {
        return srcCurrency.getName();
    }

    public @NonNull
    String getDstCurrencyName() {
        return dstCurrency.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ExchangeType)) {
            // A null argument or one of another type goes to Object.equals, which compares
            // identity and so returns false here.
            return super.equals(o);
        }
        return srcCurrency.isSameName(((ExchangeType) o).getSrcCurrency()) &&
                dstCurrency.isSameName(((ExchangeType) o).getDstCurrency());
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated exact names. For example, USD to HKD hashes "USDHKD".
        return (srcCurrency.name + dstCurrency.name).hashCode();
    }

    public static ExchangeType fromOrderSymbol(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return null;
        }
        // split takes a regex, so the dot is escaped. "USD.HKD" gives two parts, while "USD" or
        // "USD.HKD.X" fail the length check and return null.
        final String [] exchange = symbol.split("\\.");
        if (exchange == null || exchange.length != 2) {
            return null;
        }
        final Currency srcCurrency = Currency.getCurrencyByName(exchange[0]);
        final Currency dstCurrency = Currency.getCurrencyByName(exchange[1]);
        // If either part is unknown it resolves to the NULL sentinel and the whole symbol is
        // rejected. Aliases are accepted, so "USD.CNY" yields USD to CNH.
        if (srcCurrency == null || srcCurrency == Currency.NULL ||
            dstCurrency == null || dstCurrency == Currency.NULL) {
            return null;
        }
        return new ExchangeType(srcCurrency, dstCurrency);
    }
}
