/*
 * Converts raw HTTP results into `Response` objects and runs the side effects some results
 * trigger. Two JSON layouts are handled: the general one (`ret`/`status`/`errorCode` with
 * localized messages) in `parse`, and the auth one (`is_succ`/`data`/`error_code`) in `parseAuth`.
 * Transport failures become code -4, an error body with an `error` field becomes code -3, and
 * empty or unparseable bodies map to the shared `NULL_RESPONSE` and `JSON_EXCEPTION_RESPONSE`
 * constants. Along the way the code updates server time, sends broadcasts, hands permission
 * denials to the account service and can start an auth-status refresh. A static initializer also
 * hooks every HTTP 401 into the same denial handling.
 */
package com.quaroza.kernel.network;

import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tools.L;
import base.stock.tools.LanguageUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.JsonUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.network.HttpResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.ErrorCodes;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.oauth.AccountStatusModel;

import org.json.JSONObject;

public class Responses extends Contexts {

    static {
        // Runs once, when this class is first initialized; from then on every response
        // `HttpConnect` reports with HTTP 401 goes to the account service, whichever parser is
        // used.
        HttpConnect.setResponseCallback(r -> {
            switch (r.code()) {
                case 401:
                    Responses.processPermissionDenied(r, null);
                    break;
                default:
                    break;
            }
        });
    }

    private static void processPermissionDenied(HttpResponse r, String errorMsg) {
        // A null message is replaced by an empty string, so the account service never receives
        // null from this path.
        KernelService.getAccountService().processPermissionDenied(r, errorMsg == null ? "" : errorMsg);
    }

    public static Response parseAuth(HttpResponse r) {
        // Uses `processAuthError`, so failed auth responses also broadcast or report permission
        // denial for the codes it knows.
        return parseAuth(r, Responses::processAuthError);
    }

    public static Response parse(boolean isSucc, Throwable e, String result) {
        // Passes a processor that does nothing, so failures produce a `Response` without side
        // effects beyond the server-time update.
        return parse(isSucc, e, result, (code, errStr, msg) -> null);
    }

    protected static Response parse(boolean isSucc, Throwable e, String result, ErrorCodeProcessor errorCodeProcessor) {
        // The thrown exception wins over everything else; only when there is none is a non-success
        // body read as an error payload, and only a successful one goes to the normal parser.
        if (e != null) {
            return parseException(e);
        }
        if (!isSucc) {
            return parseException(result);
        }
        return parse(result, errorCodeProcessor);
    }

    public static Response parse(String result, ErrorCodeProcessor errorCodeProcessor) {
        if (TextUtils.isEmpty(result)) {
            return Response.NULL_RESPONSE;
        }
        try {
            final JSONObject jsonObject = new JSONObject(result);
            // A missing `serverTime` passes 0 to `BaseQuoteTime.update`.
            final long time = jsonObject.optLong("serverTime", 0L);
            BaseQuoteTime.update(time);

            final int ret = jsonObject.optInt("ret", 0);
            final int status = jsonObject.optInt("status", 0);
            // Either field can mark success, and both default to 0 when absent. For example,
            // `{"ret":0,"status":500}` counts as success, while `{"ret":5}` does not, because
            // `status` defaults to 0.
            final boolean isSucc = ret == 0 || status == 200;
            Response.ErrorType errorType = Response.ErrorType.Null;
            if (!isSucc) {
                errorType = Response.ErrorType.Logic;
            }
            // `errorCode` takes priority and falls back to `ret`. For example,
            // `{"ret":5,"errorCode":1201}` yields 1201, while `{"ret":5}` yields 5.
            int retCode = jsonObject.optInt("errorCode", ret);
            final String msg = JsonUtil.optString(jsonObject, "msg");
            final String msgCn = JsonUtil.optString(jsonObject, "msgCn");
            String errorMsg = TextUtils.isEmpty(msgCn) ? msg : msgCn;

            String errMsg;
            if (retCode != 0) {
                // The `msgCn`-or-`msg` text is passed as the fallback argument for `errorMsg`. The
                // trade-server text for the code is used only when the localized result is empty.
                String msgEn = JsonUtil.optString(jsonObject, "errorMsg", errorMsg);
                String msgCNN = JsonUtil.optString(jsonObject, "errorMsgCn");
                String msgtw = JsonUtil.optString(jsonObject, "errorMsgTw");
                errMsg = getErrorString(msgEn, msgCNN, msgtw);
                String tradeCodeMsg = ErrorCodes.getStringByTradeServerErrCode(retCode);
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = tradeCodeMsg;
                }
            } else {
                // On a zero code the message slot carries the whole raw body, not a human-readable
                // message.
                errMsg = result;
                retCode = ret;
            }

            if (errorCodeProcessor != null) {
                // The processor's return value is not used here; it only observes the code and
                // message.
                errorCodeProcessor.process(retCode, null, errMsg);
            }

            return new Response(isSucc, retCode, errMsg, jsonObject, errorType);
        } catch (Exception e) {
            L.exception(e);
        }
        // Reached only when the body is not valid JSON or building the response throws.
        return Response.JSON_EXCEPTION_RESPONSE;
    }

    public static String getErrorString(String msgEn, String msgCNN, String msgTw) {
        // Chinese texts are used only when non-empty and the app language matches. Every other
        // case, including an unrecognized language, falls to the English text.
        if (LanguageUtil.isSimplifiedChinese(LanguageUtil.getAppLanguage())) {
            if (!TextUtils.isEmpty(msgCNN)) {
                return msgCNN;
            }
        }
        if (LanguageUtil.isTraditionalChinese(LanguageUtil.getAppLanguage())) {
            if (!TextUtils.isEmpty(msgTw)) {
                return msgTw;
            }
        }
        return StringUtil.toString(msgEn);
    }

    public static Response parseAuth(HttpResponse resp, AuthErrorCodeProcessor errorCodeProcessor) {
        // A transport failure is reported through its exception, giving code -4, and the body is
        // never read.
        if (!resp.isSuccessful()) {
            return Responses.parseException(resp.getE());
        }
        String result = resp.getResult();
        if (TextUtils.isEmpty(result)) {
            return Response.NULL_RESPONSE;
        }
        try {
            JSONObject jo = new JSONObject(result);
            // `getBoolean` throws when `is_succ` is missing or not boolean, so such bodies end as
            // `JSON_EXCEPTION_RESPONSE`.
            boolean isSucc = jo.getBoolean("is_succ");
            String msg = JsonUtil.optString(jo, "error_msg");
            JSONObject jsonData = jo.optJSONObject("data");
            int errCode = 0;
            if (!isSucc && jsonData != null) {
                // On failure the message in `data` overrides the top-level `error_msg`, and
                // `error_code` stays 0 if `data` lacks it.
                msg = JsonUtil.optString(jsonData, "error_description", msg);
                errCode = jsonData.optInt("error_code", 0);
            }

            // On success the raw body is what gets passed on to `authErrorCodeToString`. The
            // processor's return replaces it only for failures.
            String errString = result;
            if (!isSucc && errorCodeProcessor != null) {
                // The processor receives `data` as a JSON string, or null when there is none.
                errString = errorCodeProcessor.process(errCode, jsonData == null ? null : jsonData.toString(), msg, resp);
            }
            return new Response(isSucc, errCode, ErrorCodes.authErrorCodeToString(errCode, errString), jsonData);
        } catch (Exception e) {
            L.exception(e);
        }
        return Response.JSON_EXCEPTION_RESPONSE;
    }

    public interface AuthErrorCodeProcessor {
        String process(int code, String errorString, String errMsg, HttpResponse resp);
    }

    public static long getServerTime(Response response) {
        // Returns 0 when the response has no data, and also when data lacks `serverTime`.
        if (response.data == null) {
            return 0L;
        }
        return response.data.optLong("serverTime", 0);
    }

    public interface ErrorCodeProcessor {
        String process(int code, String errorString, String errMsg);
    }

    /**
     * Reacts to known auth error codes and returns the message that `parseAuth` will pass on. For
     * unknown codes, and whenever the error data fails to parse, `errMsg` is returned unchanged.
     */
    private static String processAuthError(int code, String errorString, String errMsg, HttpResponse resp) {
        try {
            // throws when the error data is missing or not valid JSON
            new JSONObject(errorString);
            switch (code) {
                case 10317: {
                    // This is the only case that returns an empty string, so the caller gets no
                    // message text for an unusual-account error.
                    BroadcastUtil.sendBroadcast(
                            IntentUtil.makeIntent(Event.AUTH_STATUS_UNUSUAL_ACCOUNT, true, errMsg));
                    return "";
                }
                case 10501:
                case 10503:
                case 10504:
                case 10505:
                case 10506:
                case 10507: {
                    // For this group, the account service gets the mapped text for the code, not
                    // the server's message.
                    String str = ErrorCodes.authErrorCodeToString(code, null);
                    processPermissionDenied(resp, str);
                    break;
                }
                case 10701: {
                    L.e("version upgrade", errMsg);
                    // Codes 10701 and 10702 send the same login-block broadcast and differ only in
                    // the log tag.
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_LOGIN_BLOCK, true, errMsg));
                    break;
                }
                case 10702: {
                    L.e("server maintain", errMsg);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_LOGIN_BLOCK, true, errMsg));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return errMsg;
    }


    public static Response parseException(String result) {
        // Parses an error body from a non-successful request. Only bodies with a non-empty `error`
        // field yield a -3 logic error; JSON without it, or non-JSON, gives
        // `JSON_EXCEPTION_RESPONSE`.
        if (TextUtils.isEmpty(result)) {
            return Response.NULL_RESPONSE;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String errorMsg = "";
            String errorCode = JsonUtil.optString(jsonObject, "error");
            if (!TextUtils.isEmpty(errorCode)) {
                switch (errorCode) {
                    case "unauthorized":
                    case "invalid_token":
                        // Token errors start an auth-status refresh and leave the message empty.
                        // Any other error gets the generic message instead.
                        AccountStatusModel.refreshAuthStatus();
                        break;
                    default:
                        errorMsg = IntentUtil.getErrorMsg();
                        break;
                }
                return new Response(false, -3, errorMsg, jsonObject,
                        Response.ErrorType.Logic);
            }
        } catch (Exception e) {
            L.exception(e, result);
        }
        return Response.JSON_EXCEPTION_RESPONSE;
    }

    protected static void invalidateTradeAuth() {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_AUTH_TOKEN_VERIFY_FAILED));
    }

    protected static Response parseException(Throwable e) {
        // Code -4 marks a failure with no server response to read; the exception is kept in the
        // `Response`.
        String msg = StringUtil.getErrorMsg(e);
        return new Response(-4, msg, e);
    }

    public static JsonElement getJsonElement(String result, String key) {
        // Returns null when the text is not a JSON object or cannot be parsed, and also when the
        // key is absent.
        try {
            JsonParser parser = new JsonParser();
            JsonElement tree = parser.parse(result);
            JsonObject obj = tree.getAsJsonObject();
            return obj.get(key);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }
}
