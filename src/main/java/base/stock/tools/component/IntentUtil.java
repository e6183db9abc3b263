/*
 * Builds and reads the Intents used as local result events around a fixed set of extra keys:
 * is_success, error_msg, server_time, request_time and string. It also offers generic slots for an
 * int, a long, string_other, two booleans, a Serializable and a Bundle. The makeIntent overloads
 * all funnel into the six-argument version, turning Event or Enum actions into name() and a
 * Response's ErrorType into the string extra, which getErrorType parses back. On failure,
 * isSuccess and isSuccessNotRepeat also show the error message as a toast. Missing extras fall
 * back to false, 0, -1 or null.
 */
package base.stock.tools.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.data.Response.ErrorType;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.Toasts;

import java.io.Serializable;

import static base.stock.data.Response.ErrorType.Logic;
import static base.stock.data.Response.ErrorType.OmnibusShort;
import static base.stock.data.Response.ErrorType.TradeUnauthorized;

public class IntentUtil {
    /**
     * Default that getExtraInt and getExtraLong return for a missing extra, so a stored -1 cannot
     * be told apart from no value.
     */
    public final static int INVALID_INT = -1;
    /**
     * Shared by every intent and touched only by isSuccessNotRepeat, which uses it to suppress a
     * toast identical to the last one shown.
     */
    private static String lastErrorMsg;

    public static String getErrorMsg() {
        return "";
    }

    public static Intent makeIntent(Event action) {
        // With no message id this defaults to success, with a null error message.
        return makeIntent(action, true, 0);
    }

    public static Intent makeIntent(Event action, boolean success) {
        return makeIntent(action, success, 0);
    }

    public static Intent makeIntent(Event action, boolean success, int msgId) {
        String errorMsg = null;
        // A msgId of 0 means no message, leaving the error_msg extra null.
        if (msgId != 0) {
            errorMsg = ResourceUtil.getString(msgId);
        }
        return makeIntent(action.name(), success, errorMsg);
    }

    public static Intent makeIntent(Event action, boolean success, String msg) {
        return makeIntent(action.name(), success, msg);
    }

    public static Intent makeIntent(String action, boolean success, String msg) {
        return makeIntent(action, success, msg, 0, null);
    }

    public static Intent makeIntent(Enum action, boolean success, String msg, long serverTime) {
        return makeIntent(action.name(), success, msg, serverTime, null);
    }

    public static Intent makeIntent(Enum action, Response response) {
        // Copies the Response's success flag and message, and stores its error type as text in the
        // string extra, where getErrorType reads it.
        return makeIntent(action, response.isSuccess(), response.getMsg(), response.getErrorType());
    }

    public static Intent makeIntent(Enum action, boolean success, String msg, ErrorType errorType) {
        return makeIntent(action, success, msg, ErrorType.toString(errorType));
    }

    public static Intent makeIntent(Enum action, boolean success, String msg, String extraMsg) {
        return makeIntent(action.name(), success, msg, 0, extraMsg);
    }

    public static Intent makeIntent(Enum action, boolean success, String msg, String extraMsg, String other) {
        // The extra text goes to string and other to string_other, so both can be read separately.
        Intent intent = makeIntent(action, success, msg, extraMsg);
        addExtraStringOther(intent, other);
        return intent;
    }

    public static Intent makeIntent(String action, boolean success, String msg, long serverTime, String extraMsg) {
        return makeIntent(action, success, msg, serverTime, extraMsg, 0);
    }

    public static Intent makeIntent(String action, boolean success, String msg, long serverTime, String extraMsg, long requestTime) {
        // Every key is always written, e.g. makeIntent("X", false, "Timeout", 0, null) yields
        // is_success false, error_msg Timeout, server_time 0, request_time 0 and a null string.
        Intent intent = new Intent(action);
        intent.putExtra("is_success", success);
        intent.putExtra("error_msg", msg);
        intent.putExtra("server_time", serverTime);
        intent.putExtra("request_time", requestTime);
        intent.putExtra("string", extraMsg);
        return intent;
    }

    public static Intent setAction(Intent intent, Enum action) {
        return intent.setAction(action.name());
    }

    public static boolean isSuccess(Intent intent) {
        // A missing is_success counts as failure, so such an intent also toasts its error message
        // if it has one.
        boolean ret = intent.getBooleanExtra("is_success", false);
        if (!ret) {
            String errorMsg = extractMsg(intent);
            if (!TextUtils.isEmpty(errorMsg)) {
                Toasts.show(errorMsg);
            }
        }
        return ret;
    }

    @Deprecated
    public static boolean isSuccessWithoutToast(Intent intent) {
        return intent.getBooleanExtra("is_success", false);
    }

    public static boolean isSuccessNotRepeat(Intent intent) {
        // Unlike isSuccess, a null intent returns false instead of throwing.
        if (intent == null) return false;
        boolean ret = intent.getBooleanExtra("is_success", false);
        if (!ret) {
            String errorMsg = extractMsg(intent);
            // Two failures with "Timeout" toast only once; a success does not reset lastErrorMsg,
            // so a later "Timeout" stays silent until a different message has been shown.
            if (!TextUtils.isEmpty(errorMsg) && !errorMsg.equals(lastErrorMsg)) {
                Toasts.show(errorMsg);
                lastErrorMsg = errorMsg;
            }
        }
        return ret;
    }

    public static boolean isSuccessWithoutError(Intent resp) {
        return resp.getBooleanExtra("is_success", false);
    }

    public static boolean isLogicError(Intent resp) {
        return getErrorType(resp) == Logic;
    }

    public static boolean isTradeUnauthorizedError(Intent resp) {
        return getErrorType(resp) == TradeUnauthorized;
    }

    public static boolean isOmnibusShortError(Intent resp) {
        return getErrorType(resp) == OmnibusShort;
    }

    public static ErrorType getErrorType(Intent resp) {
        // Reads the same string extra that makeIntent fills from the error type; addExtraString
        // overwrites it, which changes what this returns.
        String extraString = getExtraString(resp);
        return ErrorType.fromString(extraString);
    }

    public static String extractMsg(Intent intent) {
        return intent.getStringExtra("error_msg");
    }

    public static long extractServerTime(Intent intent) {
        return intent.getLongExtra("server_time", 0);
    }

    public static void addExtraInt(Intent intent, int isFuturesAccount) {
        // Stored under the generic integer key, so only one int per intent is possible.
        intent.putExtra("integer", isFuturesAccount);
    }

    public static int getExtraInt(Intent intent) {
        return intent.getIntExtra("integer", INVALID_INT);
    }

    public static void addExtraLong(Intent intent, long accountId) {
        intent.putExtra("long", accountId);
    }

    public static long getExtraLong(Intent intent) {
        // INVALID_INT is widened, so a missing long reads as -1.
        return intent.getLongExtra("long", INVALID_INT);
    }

    public static void addExtraString(Intent intent, String url) {
        // Shares the string key with makeIntent's extraMsg and the error type text.
        intent.putExtra("string", url);
    }

    public static String getExtraString(Intent intent) {
        return intent.getStringExtra("string");
    }

    public static void addExtraStringOther(Intent intent, String url) {
        intent.putExtra("string_other", url);
    }

    public static String getExtraStringOther(Intent intent) {
        return intent.getStringExtra("string_other");
    }

    public static void addExtraBoolean(Intent intent, boolean value) {
        intent.putExtra("boolean", value);
    }

    public static boolean getExtraBoolean(Intent intent) {
        return intent.getBooleanExtra("boolean", false);
    }

    public static boolean getExtraBoolean(Intent intent, boolean defaultValue) {
        // Lets the caller pick the fallback instead of the false used by the one-argument
        // overload.
        return intent.getBooleanExtra("boolean", defaultValue);
    }

    public static void addExtraBooleanOther(Intent intent, boolean value) {
        intent.putExtra("boolean_other", value);
    }

    public static boolean getExtraBooleanOther(Intent intent) {
        return intent.getBooleanExtra("boolean_other", false);
    }

    public static void addExtraSerialize(Intent intent, Serializable serializable) {
        intent.putExtra("Serializable", serializable);
    }

    public static Serializable getExtraSerialize(Intent intent) {
        return intent.getSerializableExtra("Serializable");
    }

    public static void addExtraBundle(Intent intent, Bundle bundle) {
        intent.putExtra("bundle", bundle);
    }

    public static Bundle getExtraBundle(Intent intent) {
        return intent.getBundleExtra("bundle");
    }
}
