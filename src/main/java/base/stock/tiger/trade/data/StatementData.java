/*
 * Turns one daily statement report, held as a JsonObject, into typed sections: each nested type's
 * static fromJson reads its own key through the shared section helper and lets GsonHelper map the
 * value onto that type, a list of it or a map of it. The fromJson calls only read the report, so
 * callers can pass the same object to all of them in any order. The private fields have no
 * setters, so only that parsing fills them. The remaining methods are getters and small display
 * helpers that turn raw codes into localized text through ResourceUtil.
 */
package base.stock.tiger.trade.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import base.stock.data.Region;
import base.stock.tiger.trade.R;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

/**
 * The daily statement report: one section per key of the report's JSON object, each parsed by its
 * class's fromJson (a missing section gives null).
 */
public class StatementData {

    /**
     * The top-level keys of the report; within this class each is read by exactly one fromJson.
     */
    public static final String KEY_ACCOUNT_INFO = "accountInfo";
    public static final String KEY_ACCOUNT_ASSET = "accountAsset";
    public static final String KEY_TRANSACTION_PNL = "transactionPnl";
    public static final String KEY_ORDERS = "orders";
    public static final String KEY_DIVIDENDS = "dividends";
    public static final String KEY_BROKER_INTERESTS = "brokerInterests";
    public static final String KEY_TRANSFER_SHARES = "transferShares";
    public static final String KEY_TRANSFER_CASH = "transferCash";
    public static final String KEY_IPO = "ipo";

    /**
     * T is inferred from the caller's declared return type and nothing checks it against the Type
     * passed in, so the two must describe the same shape or the caller fails with a
     * ClassCastException.
     */
    private static <T> T section(JsonObject json, String key, Type type) {
        if (json == null) return null;
        JsonElement element = json.get(key);
        // A key sent as "accountInfo": null gives a JsonNull element rather than a Java null, so
        // both cases must be tested to treat the section as absent.
        if (element == null || element.isJsonNull()) return null;
        return GsonHelper.fromJson(element, type);
    }

    /** "IN" (or "DEPOSIT") reads as a transfer in, anything else as a transfer out. */
    public static String getTransferDirection(String operation) {
        // The comparison ignores case, so "in" or "Deposit" also count as a transfer in; a null
        // operation never equals either code and falls to transfer out.
        if ("IN".equalsIgnoreCase(operation) || "DEPOSIT".equalsIgnoreCase(operation)) {
            return ResourceUtil.getString(R.string.common_transfer_in);
        }
        return ResourceUtil.getString(R.string.common_transfer_out);
    }

    public static class AccountInfo {
        private String account;
        private String currency;
        /** CASH or MARGIN. */
        private String capability;

        public static AccountInfo fromJson(JsonObject json) {
            // Unlike AccountAsset.fromJson, this returns null when the section is missing.
            return section(json, KEY_ACCOUNT_INFO, AccountInfo.class);
        }

        public String getAccount() {
            return account;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCapability() {
            return capability;
        }

        /** Omnibus accounts name the margin kind "margin account" too; an unknown kind shows as sent. */
        public String getCapabilityText(boolean isOmnibus) {
            // CASH is tested first, then MARGIN or an empty omnibus value. For example, a null
            // capability gives the margin text when isOmnibus is true and "" when it is false, so
            // the result is never null.
            if ("CASH".equalsIgnoreCase(capability)) {
                return ResourceUtil.getString(R.string.common_cash_account);
            }
            if ("MARGIN".equalsIgnoreCase(capability) || (isOmnibus && TextUtils.isEmpty(capability))) {
                return ResourceUtil.getString(R.string.common_margin_account);
            }
            return capability == null ? "" : capability;
        }
    }

    public static class AccountAsset {
        private double startNetLiq;
        private double endNetLiq;
        private double depositAmount;
        private double withdrawsAmount;
        private double totalPnl;

        /** Never null: a missing section gives zero amounts. */
        public static AccountAsset fromJson(JsonObject json) {
            AccountAsset asset = section(json, KEY_ACCOUNT_ASSET, AccountAsset.class);
            // Amounts missing from a present section also stay 0, so a zero cannot be told apart
            // from absent data.
            return asset == null ? new AccountAsset() : asset;
        }

        public double getStartNetLiq() {
            return startNetLiq;
        }

        public double getEndNetLiq() {
            return endNetLiq;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public double getWithdrawsAmount() {
            return withdrawsAmount;
        }

        public double getTotalPnl() {
            return totalPnl;
        }
    }

    /** One row (commission, dividend, buyAmount, sellAmount, pnl) of amounts by currency. */
    public static class TransactionPnl {
        /**
         * Upper-case names so each field matches a currency key of the row. A currency outside
         * these eight has no field to land in, and one that is not sent reads 0.
         */
        private double USD;
        private double HKD;
        private double CNH;
        private double GBP;
        private double EUR;
        private double SGD;
        private double AUD;
        private double NZD;

        /**
         * The anonymous TypeToken subclass keeps the generic arguments at runtime, so the parser
         * can build Map<String, TransactionPnl> instead of a raw map. For example,
         * {"commission":{"USD":1.5}} gives a "commission" entry whose getUSD is 1.5 and whose
         * other currencies are 0.
         */
        private static final Type MAP_TYPE = new TypeToken<Map<String, TransactionPnl>>() {
        }.getType();

        public static Map<String, TransactionPnl> fromJson(JsonObject json) {
            return section(json, KEY_TRANSACTION_PNL, MAP_TYPE);
        }

        public double getUSD() {
            return USD;
        }

        public double getHKD() {
            return HKD;
        }

        public double getCNH() {
            return CNH;
        }

        public double getGBP() {
            return GBP;
        }

        public double getEUR() {
            return EUR;
        }

        public double getSGD() {
            return SGD;
        }

        public double getAUD() {
            return AUD;
        }

        public double getNZD() {
            return NZD;
        }
    }

    /** The orders of one contract, with their totals; grouped by market in the report. */
    public static class TotalOrder {
        private String symbol;
        private String nameCN;
        private double totalQuantity;
        private double commission;
        private double realizedPNL;
        private ArrayList<Order> list;

        /**
         * Map key is the market; each value holds one TotalOrder per contract.
         */
        private static final Type MAP_TYPE = new TypeToken<Map<String, ArrayList<TotalOrder>>>() {
        }.getType();

        public static Map<String, ArrayList<TotalOrder>> fromJson(JsonObject json) {
            return section(json, KEY_ORDERS, MAP_TYPE);
        }

        public String getSymbol() {
            return symbol;
        }

        public String getNameCN() {
            return nameCN;
        }

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public double getCommission() {
            return commission;
        }

        public double getRealizedPNL() {
            return realizedPNL;
        }

        public ArrayList<Order> getList() {
            // Callers can iterate without a null check, but an element added to the returned
            // fallback list is not stored in this object.
            return list == null ? new ArrayList<>() : list;
        }

        public static class Order {
            private String action;
            private double avgFillPrice;
            private double filledQuantity;
            private double commission;
            private double realizedPNL;
            /**
             * Kept as the string the server sent; nothing here parses it.
             */
            private String latestTime;

            public String getAction() {
                return action;
            }

            public double getAvgFillPrice() {
                return avgFillPrice;
            }

            public double getFilledQuantity() {
                return filledQuantity;
            }

            public double getCommission() {
                return commission;
            }

            public double getRealizedPNL() {
                return realizedPNL;
            }

            public String getLatestTime() {
                return latestTime;
            }
        }
    }

    public static class Dividends {
        private String name;
        private String symbol;
        /** A decimal number written as a string. */
        private String amount;
        private String currency;
        private String date;

        /**
         * Same TypeToken technique, here for a list.
         */
        private static final Type LIST_TYPE = new TypeToken<ArrayList<Dividends>>() {
        }.getType();

        public static ArrayList<Dividends> fromJson(JsonObject json) {
            return section(json, KEY_DIVIDENDS, LIST_TYPE);
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDate() {
            return date;
        }
    }

    /** Interest charged or paid in one currency, with its records. */
    public static class BrokerInterests {
        private String currency;
        private double total;
        private ArrayList<Record> list;

        /**
         * Gives a list with one entry per currency.
         */
        private static final Type LIST_TYPE = new TypeToken<ArrayList<BrokerInterests>>() {
        }.getType();

        public static ArrayList<BrokerInterests> fromJson(JsonObject json) {
            return section(json, KEY_BROKER_INTERESTS, LIST_TYPE);
        }

        public String getCurrency() {
            return currency;
        }

        public double getTotal() {
            return total;
        }

        public ArrayList<Record> getList() {
            // Same empty fallback as TotalOrder.getList: nothing added to it is kept.
            return list == null ? new ArrayList<>() : list;
        }

        public static class Record {
            /** A decimal number written as a string. */
            private String amount;
            private String date;
            private String description;

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }

            public String getDescription() {
                return description;
            }
        }
    }

    public static class TransferShare {
        private String symbol;
        private String nameCN;
        /**
         * Raw operation code; getTransferDirection turns an IN or DEPOSIT code into display text.
         */
        private String operation;
        private double shares;
        private String date;

        private static final Type LIST_TYPE = new TypeToken<ArrayList<TransferShare>>() {
        }.getType();

        public static ArrayList<TransferShare> fromJson(JsonObject json) {
            return section(json, KEY_TRANSFER_SHARES, LIST_TYPE);
        }

        public String getSymbol() {
            return symbol;
        }

        public String getNameCN() {
            return nameCN;
        }

        public String getOperation() {
            return operation;
        }

        public double getShares() {
            return shares;
        }

        public String getDate() {
            return date;
        }
    }

    public static class TransferCash {
        private String operation;
        /**
         * A number here, while Dividends and BrokerInterests records carry their amounts as
         * strings.
         */
        private double amount;
        private String currency;
        private String date;

        private static final Type LIST_TYPE = new TypeToken<ArrayList<TransferCash>>() {
        }.getType();

        public static ArrayList<TransferCash> fromJson(JsonObject json) {
            return section(json, KEY_TRANSFER_CASH, LIST_TYPE);
        }

        public String getOperation() {
            return operation;
        }

        public double getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDate() {
            return date;
        }
    }

    /** An IPO subscription settled in the statement period. */
    public static class IpoData {
        private String symbol;
        private String name;
        private String market;
        private double quantity;
        private String status;
        private String statusDesc;
        private double processFee;
        private double transactionFee;
        private String date;

        private static final Type LIST_TYPE = new TypeToken<ArrayList<IpoData>>() {
        }.getType();

        public static ArrayList<IpoData> fromJson(JsonObject json) {
            return section(json, KEY_IPO, LIST_TYPE);
        }

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public Region getRegionIcon() {
            // Worked out from the market code on every call rather than stored.
            return Region.fromString(market);
        }

        public String getQuantityWithUnit() {
            // The cast drops any fraction, so equality means the quantity is whole. For example,
            // 1000.0 prints as "1000" and 1000.5 as "1000.5" before the shares unit; NaN casts to
            // 0, fails the test and prints as "NaN".
            long whole = (long) quantity;
            String number = whole == quantity ? String.valueOf(whole) : String.valueOf(quantity);
            return number + ResourceUtil.getString(R.string.common_shares);
        }

        /** The server's description of the status, else the status code itself. */
        public String getStatusText() {
            // An empty statusDesc also falls through to status, and a null status gives "", so the
            // text is never null.
            return !TextUtils.isEmpty(statusDesc) ? statusDesc : (status == null ? "" : status);
        }

        public double getProcessFee() {
            return processFee;
        }

        public double getTransactionFee() {
            return transactionFee;
        }

        public String getDate() {
            return date;
        }
    }
}
