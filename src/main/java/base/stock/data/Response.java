/*
 * Carries the outcome of a server request: a success flag, a return code, a message, an optional
 * JSON payload, an error category and an optional timestamp or exception. Constructors cover the
 * common cases, and each one sets errorType. Helper methods read common keys out of the data
 * payload and return null when it is absent. Two shared preset instances represent the cases of no
 * response and unparseable JSON.
 */
package base.stock.data;

import base.stock.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and also exposed through getters and setters, so callers may read or change a
 * response either way.
 */
public class Response {
    public boolean success;
    public int retCode;
    public String msg;
    /**
     * Only the network-failure constructor assigns this field. Every other constructor leaves it
     * null.
     */
    public Throwable exception;
    public JSONObject data;
    public ErrorType errorType;
    public long timestamp;

    public static final String SERVER_TIME = "serverTime";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

    /**
     * Null is a real constant that stands for no error. It lets errorType stay non-null for
     * responses built by the constructors here, except when a caller passes null explicitly.
     */
    public enum ErrorType {
        Network, Logic, Json, OmnibusShort, TradeUnauthorized, Null;

        /**
         * errorType must be non-null, or name() throws NullPointerException.
         */
        public static String toString(ErrorType errorType) {
            return errorType.name();
        }

        /**
         * valueOf throws on unknown names and on null, and the catch turns both into
         * ErrorType.Null. For example, "network" with a lowercase n gives Null, because the match
         * is case-sensitive.
         */
        public static ErrorType fromString(String errorType) {
            try {
                return ErrorType.valueOf(errorType);
            } catch (Exception e) {
                return ErrorType.Null;
            }
        }
    }

    /**
     * With no error type given, the response counts as having no error category. timestamp stays 0
     * and exception stays null.
     */
    public Response(boolean success, int retCode, String msg, JSONObject data) {
        this.success = success;
        this.retCode = retCode;
        this.msg = msg;
        this.data = data;
        this.errorType = ErrorType.Null;
    }

	/**
	 * Used when only a timestamp, not a payload, comes back, so data stays null and the opt
	 * helpers return null.
	 */
	public Response(boolean success, int retCode, String msg, long timestamp) {
		this.success = success;
		this.retCode = retCode;
		this.msg = msg;
		this.timestamp = timestamp;
		this.errorType = ErrorType.Null;
	}

	public Response(boolean success, int retCode, String msg, JSONObject data, long timestamp, ErrorType errorType) {
		this.success = success;
		this.retCode = retCode;
		this.msg = msg;
		this.timestamp = timestamp;
		this.data = data;
		this.errorType = errorType;
	}

    public Response(boolean success, int retCode, String msg, JSONObject data, ErrorType errorType) {
        this.success = success;
        this.retCode = retCode;
        this.msg = msg;
        this.data = data;
        this.errorType = errorType;
    }

    /**
     * Always a failure tagged Network, so isNetworkError is true whatever retCode is passed.
     */
    public Response(int retCode, String msg, Throwable e) {
        this.success = false;
        this.retCode = retCode;
        this.msg = msg;
        this.data = null;
        this.errorType = ErrorType.Network;
        this.exception = e;
    }

    public boolean isNetworkError() {
        return this.errorType == ErrorType.Network;
    }

    public boolean isJsonError() {
        return this.errorType == ErrorType.Json;
    }

    /**
     * org.json optJSONObject returns null when the key is missing or holds a non-object value, so
     * null here covers a missing payload, a missing key and a wrong type alike.
     */
    public JSONObject optJsonObjectFromData(String key) {
        return data != null ? data.optJSONObject(key) : null;
    }

    public JSONArray optJsonArrayFromData(String key) {
        return data != null ? data.optJSONArray(key) : null;
    }

    /**
     * Re-serializes the "item" object to JSON text. The result is null when data is absent or
     * "item" is not an object.
     */
    public String optItemObjectStringFromData() {
        if (data != null) {
            JSONObject dataObject = data.optJSONObject("item");
            if (dataObject != null) {
                return dataObject.toString();
            }
        }
        return  null;
    }

    /**
     * Same as above for the "items" array.
     */
    public String optItemArrayStringFromData() {
        if (data != null) {
            JSONArray dataArray = data.optJSONArray("items");
            if (dataArray != null) {
                return dataArray.toString();
            }
        }
        return  null;
    }

    public boolean isOmnibusShortError() {
        return this.errorType == ErrorType.OmnibusShort;
    }

    /**
     * Negative codes mark failures detected on the client side.
     */
    public static final int RET_CODE_AUTH = -3;
    public static final int RET_CODE_NULL = -1;
    public static final int RET_CODE_NETWORK = -4;
    public static final int RET_CODE_JSON = -2;
    /**
     * These constants are built when the class is first loaded, so ResourceUtil and IntentUtil
     * must already be able to supply strings at that point.
     */
    public static final Response NULL_RESPONSE = new Response(false, RET_CODE_NULL, ResourceUtil.getString(R.string.common_stringmsg_network_not_connected), null);
    public static final Response JSON_EXCEPTION_RESPONSE = new Response(false, RET_CODE_JSON, IntentUtil.getErrorMsg(), null, ErrorType.Json);
}
