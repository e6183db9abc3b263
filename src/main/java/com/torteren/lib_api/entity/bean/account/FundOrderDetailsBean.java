/*
 * Maps the reply for a single fund order. data holds the order's amounts, currencies, payment way,
 * three date strings and a list of proof file URLs, all read by Gson from the keys named in
 * @SerializedName.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One fund order with its details and uploaded proof files.
 */
public class FundOrderDetailsBean {
    /**
     * Left at Integer.MIN_VALUE when the reply carries no code key.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("type")
        public int type;
        @SerializedName("state")
        public int state;
        /**
         * money and amount are two separate doubles read from distinct keys; each reads 0.0 when
         * its key is missing.
         */
        @SerializedName("money")
        public double money;
        @SerializedName("amount")
        public double amount;
        /**
         * Held as a String rather than a number, so no arithmetic is done on it here.
         */
        @SerializedName("amountDis")
        public String amountDis;
        @SerializedName("currency")
        public String currency;
        @SerializedName("original_currency")
        public String original_currency;
        @SerializedName("paymentWay")
        public String paymentWay;
        /**
         * The three dates are kept as the raw strings from the reply, unparsed; any date key the
         * reply omits leaves its field null.
         */
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("auditDate")
        public String auditDate;
        @SerializedName("updatedate")
        public String updatedate;
        /**
         * Null when the reply has no files key; each ImageFile keeps only its url.
         */
        @SerializedName("files")
        public List<ImageFile> files;

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public double getMoney() {
            return money;
        }

        public double getAmount() {
            return amount;
        }

        public String getAmountDis() {
            return amountDis;
        }

        public String getCurrency() {
            return currency;
        }

        public String getOriginal_currency() {
            return original_currency;
        }

        public String getPaymentWay() {
            return paymentWay;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public String getUpdatedate() {
            return updatedate;
        }

        public List<ImageFile> getFiles() {
            return files;
        }

        /**
         * Only the url key is mapped; Gson ignores any other keys in a file object.
         */
        public static class ImageFile {
            @SerializedName("url")
            public String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
