/*
 * Builds display strings for order totals and pre-trade check figures. Order totals use the
 * order's currency or, when that is empty, the region's currency unit. They may swap the total for
 * shares times latest price on OCA stop orders, and convert GBX amounts to GBP before formatting.
 * Each CheckOrderResult getter formats one figure through NumberUtil, with commission shown as one
 * value or a min-max range.
 */
package base.stock.tiger.trade.utils;

import android.text.TextUtils;

import base.stock.data.Currency;
import base.stock.tiger.trade.data.CheckOrderResult;
import base.stock.tiger.trade.model.ExchangeModel;
import base.stock.tools.NumberUtil;

import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.trade.Order;

public class PriceDisplayHelper {

    public static String getTotalPriceTextInMainCurrency(Order order) {
        return getTotalPriceTextInMainCurrency(order, false);
    }

    public static String getTotalPriceTextInMainCurrency(Order order, boolean isOcaStop) {
        return getTotalPriceTextInMainCurrency(order, isOcaStop, null);
    }

    /**
     * The two shorter overloads pass isOcaStop false and a null contractInfo, which goes straight
     * to order.getTotalPrice.
     */
    public static String getTotalPriceTextInMainCurrency(Order order, boolean isOcaStop, ContractInfo contractInfo) {
        String currency = ExchangeModel.getCurrencyUnit(order.getRegion());
        if (!TextUtils.isEmpty(order.getCurrency())) {
            currency = order.getCurrency();
        }

        double totalPrice = order.getTotalPrice(contractInfo);
        // Replaces the stored total: 10 shares at latest price 3.5 give 35.
        if (isOcaStop) {
            totalPrice = order.getTotalShares() * order.getLatestPrice();
        }
        // Only UK orders in GBX are converted, so their text shows GBP; GBX on another region
        // stays in GBX.
        if (order.isUk() && Currency.GBX.isSameName(currency)) {
            double totalPriceByGBP = ExchangeModel.exchange(totalPrice, currency, Currency.GBP.getName());
            return ExchangeModel.valueToStringWithCurrency(totalPriceByGBP, Currency.GBP.getName());
        } else {
            return ExchangeModel.valueToStringWithCurrency(totalPrice, currency);
        }
    }

    public static String getUkTotalPriceText(Order order) {
        return getUkTotalPriceText(order, false);
    }

    public static String getUkTotalPriceText(Order order, boolean isOcaStop) {
        double totalPrice = order.getTotalPrice();
        if (isOcaStop) {
            totalPrice = order.getTotalShares() * order.getLatestPrice();
        }
        // The text takes the form "<amount> <currency>(<amount> <main currency>)". The first part
        // uses the order currency, or GBP for GBX orders, and the bracket converts the unconverted
        // total into ExchangeModel's main currency.
        String result = NumberUtil.formatPrice(totalPrice) + " " + order.getCurrency();
        if (Currency.GBX.isSameName(order.getCurrency())) {
            result = NumberUtil.formatPrice(ExchangeModel.exchange(totalPrice, order.getCurrency(), Currency.GBP.getName()))
                    + " " + Currency.GBP.getName();
        }
        String mainCurrency = ExchangeModel.getMainCurrency();
        double totalPriceByMainCurrency = ExchangeModel.exchange(totalPrice, order.getCurrency(), mainCurrency);
        result += "(" + NumberUtil.formatPrice(totalPriceByMainCurrency) + " " + mainCurrency + ")";

        return result;
    }

    public static String getEquityWithLoanText(CheckOrderResult checkOrderResult) {
        return valueToStringWithCurrency(checkOrderResult.getEquityWithLoan());
    }

    public static String getMarginAfterOrderText(CheckOrderResult checkOrderResult, boolean isOmnibus) {
        return valueToStringWithCurrency(checkOrderResult.getMarginAfterOrder(isOmnibus));
    }

    /**
     * Unlike the other figures, this goes through NumberUtil.formatPriceWithSign rather than
     * formatNumber.
     */
    public static String getOrderMarginChangeText(CheckOrderResult checkOrderResult, boolean isOmnibus) {
        return NumberUtil.formatPriceWithSign(checkOrderResult.getOrderMargin(isOmnibus));
    }

    public static String getExcessLiquidityText(CheckOrderResult checkOrderResult) {
        return valueToStringWithCurrency(checkOrderResult.getExcessLiquidity());
    }


    public static String getOvernightLiquidationText(CheckOrderResult checkOrderResult) {
        return valueToStringWithCurrency(checkOrderResult.getOvernightLiquidation());
    }


    public static String getAvailableEEText(CheckOrderResult checkOrderResult) {
        return valueToStringWithCurrency(checkOrderResult.getAvailableEE());
    }

    public static String getOrderCommissionText(CheckOrderResult checkOrderResult) {
        boolean fixedCommissionValid = checkOrderResult.isFixedCommissionValid();
        if (fixedCommissionValid) {
            return valueToStringWithCurrency(checkOrderResult.getCommission());
        } else {
            // Without a valid fixed commission, equal min and max show as one value; otherwise
            // both formatted amounts are joined by "-", so min 1 and max 3 give a range.
            if (checkOrderResult.getMinCommission() == checkOrderResult.getMaxCommission()) {
                return valueToStringWithCurrency(checkOrderResult.getMinCommission());
            } else {
                return valueToStringWithCurrency(checkOrderResult.getMinCommission()) + "-"
                        + valueToStringWithCurrency(checkOrderResult.getMaxCommission());
            }
        }
    }

    /**
     * Shared by every check figure except the margin change.
     */
    private static String valueToStringWithCurrency(double v) {
        return NumberUtil.formatNumber(v, true);
    }
}
