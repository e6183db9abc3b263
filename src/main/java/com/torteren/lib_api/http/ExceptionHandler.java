/*
 * Turns any Throwable raised during a network call into a ResponseThrowable that carries a numeric
 * code and English and Portuguese messages. handleException tests the throwable's type in a fixed
 * order and returns on the first match. A Retrofit HttpException is then split further by its HTTP
 * status. SYSTEM_ERROR holds the HTTP statuses that get their own message, plus the library's own
 * codes, from 1000 upward, for failures that are not HTTP errors. APP_ERROR holds a business
 * success code string.
 */
package com.torteren.lib_api.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {

    /**
     * Never returns null: every branch builds and returns a new ResponseThrowable that wraps e as
     * its cause, and an unmatched type falls to UNKNOWN.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, SYSTEM_ERROR.HTTP_ERROR);
            // The status only selects the messages. The code set by the constructor stays
            // HTTP_ERROR (1003), so a 404 yields code 1003 with "Not found".
            switch (httpException.code()) {
                case SYSTEM_ERROR.UNAUTHORIZED:
                    ex.message = "Unauthorized";
                    ex.messagePt = "Não autorizado";
                    // Only a 401 replaces the code with the HTTP status itself, so callers see 401
                    // rather than 1003 for unauthorized responses.
                    ex.code = SYSTEM_ERROR.UNAUTHORIZED;
                    break;
                case SYSTEM_ERROR.FORBIDDEN:
                    ex.message = "Forbidden";
                    ex.messagePt = "Proibido";
                    break;
                case SYSTEM_ERROR.NOT_FOUND:
                    ex.message = "Not found";
                    ex.messagePt = "Não encontrado";
                    break;
                case SYSTEM_ERROR.REQUEST_TIMEOUT:
                    ex.message = "Request timeout";
                    ex.messagePt = "Solicitar tempo limite";
                    break;
                case SYSTEM_ERROR.INTERNAL_SERVER_ERROR:
                    ex.message = "Internal server error";
                    ex.messagePt = "Erro do Servidor Interno";
                    break;
                case SYSTEM_ERROR.SERVICE_UNAVAILABLE:
                    ex.message = "Service unavailable";
                    ex.messagePt = "Serviço não disponível";
                    break;
                // Any other status, for example 400 or 502, gets the generic network message and
                // keeps code 1003.
                default:
                    ex.message = "Network Error";
                    ex.messagePt = "Erro de rede";
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            // Both the Gson and the org.json parse failures, plus Android's ParseException, share
            // a single PARSE_ERROR code and message.
            ex = new ResponseThrowable(e, SYSTEM_ERROR.PARSE_ERROR);
            ex.message = "Parse error";
            ex.messagePt = "Erro de análise";
            return ex;
        } else if (e instanceof ConnectException) {
            // A refused or failed connection shares NETWORD_ERROR with UnknownHostException below,
            // but the two get different messages.
            ex = new ResponseThrowable(e, SYSTEM_ERROR.NETWORD_ERROR);
            ex.message = "Connection failed";
            ex.messagePt = "Falha na conexão";
            return ex;
        } else if (e instanceof javax.net.ssl.SSLException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.SSL_ERROR);
            ex.message = "Certificate verification failed";
            ex.messagePt = "A verificação do certificado falhou";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // The Apache connect timeout and the socket timeout below get identical code and
            // messages; they are kept as separate checks because neither type is tested through a
            // common parent here.
            ex = new ResponseThrowable(e, SYSTEM_ERROR.TIMEOUT_ERROR);
            ex.message = "Connection timed out";
            ex.messagePt = "A conexão expirou";
            return ex;
        } else if (e instanceof java.net.SocketTimeoutException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.TIMEOUT_ERROR);
            ex.message = "Connection timed out";
            ex.messagePt = "A conexão expirou";
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.NETWORD_ERROR);
            ex.message = "host address unknown";
            ex.messagePt = "endereço de host desconhecido";
            return ex;
        } else {
            // The fallback also covers null-free types not listed above, such as other
            // IOExceptions, and marks them UNKNOWN (1000).
            ex = new ResponseThrowable(e, SYSTEM_ERROR.UNKNOWN);
            ex.message = "unknown error";
            ex.messagePt = "erro desconhecido";
            return ex;
        }
    }

    /**
     * 服务异常
     */
    public interface SYSTEM_ERROR {
        /**
         * 未经过身分验证的
         */
        int UNAUTHORIZED = 401;
        /**
         * 已禁止
         */
        int FORBIDDEN = 403;
        /**
         * 找不到
         */
        int NOT_FOUND = 404;
        /**
         * 请求超时
         */
        int REQUEST_TIMEOUT = 408;
        /**
         * 内部服务器错误
         */
        int INTERNAL_SERVER_ERROR = 500;
        /**
         * 服务不可用
         */
        int SERVICE_UNAVAILABLE = 503;

        /**
         * 未知错误
         */
        int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        int TIMEOUT_ERROR = 1006;
    }


    public interface APP_ERROR {
        /**
         * 业务成功
         */
        String SUCC = "000000";
    }

}
