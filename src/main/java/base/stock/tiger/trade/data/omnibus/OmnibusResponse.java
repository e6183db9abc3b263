/*
 * Represents the status, msg, data and timestamp envelope returned by omnibus endpoints, and
 * converts it into the app's common Response through toResponse. A status of "ok" in any letter
 * case counts as success; some other status strings are mapped to auth, trade-token or
 * short-permission error kinds. The data element is kept as a Gson JsonElement and is re-parsed
 * into an org.json JSONObject only when it is an object.
 */
package base.stock.tiger.trade.data.omnibus;

import android.text.TextUtils;

import base.stock.data.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusResponse {

    private final String AUTH_TOKEN_ERROR = "unauthorized";
    private final String TRADE_TOKEN_ERROR = "trade_unauthorized";
    private final String SHORT_PERMISSION_ERROR = "short_agreement";

    String status;
    String msg;
    JsonElement data;
    long timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSuccess(){
        return "ok".equalsIgnoreCase(status);
    }

    private int getRetCode(){
        return 0;
    }

    /**
     * Matching here is case-sensitive through TextUtils.equals, unlike isAuthProblem and
     * isTradeTokenProblem, which ignore case. An "unauthorized" status maps to ErrorType.Null
     * here.
     */
    private Response.ErrorType getErrorType(){
        if(TextUtils.equals(SHORT_PERMISSION_ERROR, status)){
            return Response.ErrorType.OmnibusShort;
        }else if(TextUtils.equals(TRADE_TOKEN_ERROR, status)){
            return Response.ErrorType.TradeUnauthorized;
        }
        return Response.ErrorType.Null;
    }

    /**
     * On success the message is the data payload serialised back to JSON text, or "" when there is
     * no data, so Response.msg carries the body. On failure it is the server's msg.
     */
    public String getMsg(){
        return isSuccess() ? (data == null ? "" : data.toString()) : msg;
    }

    public boolean isAuthProblem(){
        return AUTH_TOKEN_ERROR.equalsIgnoreCase(status);
    }

    public boolean isTradeTokenProblem(){
        return TRADE_TOKEN_ERROR.equalsIgnoreCase(status);
    }

    public static Response toResponse(OmnibusResponse omnibusResponse){
        JSONObject jsonObject = null;
        // Arrays and primitives are not converted and leave the Response with null data. Text that
        // org.json cannot parse is printed as a stack trace and also leaves the data null.
        if(omnibusResponse.getData() != null && omnibusResponse.getData() instanceof JsonObject){
            try {
                jsonObject = new JSONObject(omnibusResponse.getData().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Response response = new Response(omnibusResponse.isSuccess(),
                omnibusResponse.getRetCode(),
                omnibusResponse.getMsg(),
                jsonObject,
                omnibusResponse.getTimestamp(),
                omnibusResponse.getErrorType());
        return response;
    }
}
