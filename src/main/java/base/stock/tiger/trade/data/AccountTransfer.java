/*
 * Models one account-transfer record parsed from JSON and turns its raw status and update time
 * into display values. statusAtTiger is lowercased and matched against four known values to pick a
 * string resource and a color. statusUpdateTime is split on spaces to give a date part and a time
 * part.
 */
package base.stock.tiger.trade.data;

import android.text.TextUtils;

import base.stock.tiger.trade.R;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AccountTransfer {
    /**
     * Captures the generic List<AccountTransfer> type so that parsing keeps the element type
     * despite erasure.
     */
    private final static Type LIST_TYPE = new TypeToken<List<AccountTransfer>>(){}.getType();
    /**
     * These constants are lowercase because both status methods lowercase the raw value before
     * matching, so "Pending" matches as well.
     */
    private final static String PENDING = "pending";
    private final static String ACCEPTED = "accepted";
    private final static String PROCESSED = "processed";
    private final static String FAILED = "failed";

    String brokerName;
    String acctAtBroker;
    String statusAtTiger;
    String statusUpdateTime;

    public String getAcctAtBroker() {
        return acctAtBroker;
    }

    public void setAcctAtBroker(String acctAtBroker) {
        this.acctAtBroker = acctAtBroker;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getStatusUpdateTime() {
        return statusUpdateTime;
    }

    public void setStatusUpdateTime(String statusUpdateTime) {
        this.statusUpdateTime = statusUpdateTime;
    }

    public String getStatusAtTiger() {
        return statusAtTiger;
    }

    public void setStatusAtTiger(String statusAtTiger) {
        this.statusAtTiger = statusAtTiger;
    }

    /**
     * Returns the same field as getAcctAtBroker.
     */
    public String getAccountName() {
        return acctAtBroker;
    }

    /**
     * For "X Y", getDate gives "X" and getTime gives "Y"; with no space, getDate returns the whole
     * string and getTime returns null, and a leading space makes getDate return "".
     */
    public String getDate() {
        if (TextUtils.isEmpty(statusUpdateTime)){
            return null;
        }
        String[] strings = statusUpdateTime.split(" ");
        if (strings.length > 0){
            return strings[0];
        }
        return null;
    }

    public String getTime() {
        if (TextUtils.isEmpty(statusUpdateTime)){
            return null;
        }
        String[] strings = statusUpdateTime.split(" ");
        if (strings.length > 1){
            return strings[1];
        }
        return null;
    }

    /**
     * Returns null both when the status is null and when it matches none of the four known values.
     */
    public String getStatus() {
        if (statusAtTiger == null){
            return null;
        }
        switch (statusAtTiger.toLowerCase()){
            case PENDING:
                return ResourceUtil.getString(R.string.common_reviewing);
            case ACCEPTED:
                return ResourceUtil.getString(R.string.common_account_transfer_in_progress);
            case PROCESSED:
                return ResourceUtil.getString(R.string.common_account_transfer_succeeded);
            case FAILED:
                return ResourceUtil.getString(R.string.common_account_transfer_failed);
        }
        return null;
    }

    public static List<AccountTransfer> listFromJson(String json){
        return GsonHelper.fromJsonUnderScore(json, LIST_TYPE);
    }

    /**
     * Serializes any JsonElement it is given and does not depend on AccountTransfer.
     */
    public static String listToJson(JsonElement array){
        return GsonHelper.toJson(array);
    }

    /**
     * A null status and an unknown status both fall back to grey_8.
     */
    public int getStatusColor() {
        if (statusAtTiger == null) {
            return ResourceUtil.getColor(R.color.grey_8);
        }
        switch (statusAtTiger.toLowerCase()) {
            case PENDING:
                return ResourceUtil.getColor(R.color.account_transfer_pending);
            case ACCEPTED:
                return ResourceUtil.getColor(R.color.account_transfer_accepted);
            case PROCESSED:
                return ResourceUtil.getColor(R.color.account_transfer_processed);
            case FAILED:
                return ResourceUtil.getColor(R.color.account_transfer_error);
        }
        return ResourceUtil.getColor(R.color.grey_8);
    }
}
