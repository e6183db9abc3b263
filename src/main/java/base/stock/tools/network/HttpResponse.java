/*
 * Wraps the outcome of an OkHttp call: the failure constructor keeps the IOException, one
 * constructor optionally reads the body into text and logs a summary, and the last takes text read
 * elsewhere. The accessors fall back to -1, null or an empty string when no Response is held.
 */
package base.stock.tools.network;

import base.stock.tools.L;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class HttpResponse {
    private static final String CONTENT_NOT_PROCESS = "content body not processed";
    static final String TAG = "HttpResponse";
    boolean successful;
    String result;
    IOException e;
    Response response;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public IOException getE() {
        return e;
    }

    public void setE(IOException e) {
        this.e = e;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public HttpResponse(Call call, IOException e) {
        L.network(TAG, "onFailure - " + call.request().url());
        L.exception(e);

        this.successful = false;
        this.e = e;
    }

    /**
     * With shouldProcessContent false the body stays unread, which leaves getBytes able to read it
     * later; when true, bytes() consumes it here.
     */
    public HttpResponse(Call call, Response response, boolean shouldProcessContent) throws IOException {
        HttpUrl url = call.request().url();

        if (shouldProcessContent) {
            byte[] bytes = response.body().bytes();
            // Decodes with the platform default charset rather than any charset the response
            // declares.
            result = new String(bytes);
        }
        this.response = response;

        this.successful = response.isSuccessful();
        String msg = "onResponse\n" + response.protocol() + "\t" + response.request().method() + "\t" + response.code() + "\t" + response.message() + "\n" + url + "\n"
                + (shouldProcessContent ? result : CONTENT_NOT_PROCESS);
        L.network(TAG, msg);
    }

    public HttpResponse(Response response, String netResult) {
        this.response = response;
        this.successful = response.isSuccessful();
        this.result = netResult;
    }

    /**
     * True only for objects built by the failure constructor or given an exception through setE.
     */
    public boolean isException() {
        return e != null;
    }

    public boolean isTimeout() {
        return e instanceof SocketTimeoutException;
    }

    /**
     * Reads the body through bytes(); an IOException is logged and turned into null.
     */
    public byte[] getBytes() {
        try {
            return response != null ? response.body().bytes() : null;
        } catch (IOException e) {
            L.exception(e);
            return null;
        }
    }

    public int code() {
        return response != null ? response.code() : -1;
    }

    public URL url() {
        return response != null ? response.request().url().url() : null;
    }

    /**
     * Looks the name up in the request's headers, not the response's.
     */
    public String header(String name) {
        return response != null ? response.request().header(name) : "";
    }
}
