package base.stock.tools.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.Loader;

import base.stock.Contexts;
import base.stock.tools.L;
import base.stock.tools.StringUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader whose result is the response text. executePendingTask runs LoadTask.onLoadData on a
 * background thread, and the task's end is handed back on the main thread.
 */
public class AsyncNetworkLoader extends Loader<String> {

    public static final String TAG = "AsyncNetworkLoader";

    static boolean DEBUG = false;

    public static void enableDebugLogging(boolean enable) {
        DEBUG = enable;
    }

    volatile LoadTask task;
    volatile LoadTask cancellingTask;

    private String url;
    private Map<String, ?> params;

    private String data;
    private OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Map<String, Object> getNewParams() {
        return new LinkedHashMap<>();
    }

    /**
     * Every value is sent as a JSON string, and null becomes "". For example {a=1, b=null} gives
     * {"a":"1","b":""}. A null map gives "{}".
     */
    public static String paramsToJson(Map<String, ?> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            try {
                for (Map.Entry<String, ?> item : params.entrySet()) {
                    String value;
                    if (item.getValue() == null) {
                        value = "";
                    } else {
                        value = item.getValue().toString();
                    }
                    jsonObject.put(item.getKey(), value);
                }
            } catch (JSONException e) {

            }
        }
        return jsonObject.toString();
    }

    public RequestMethod getRequestMethod() {
        return RequestMethod.GET;
    }

    /**
     * Unlike paramsToJson, entries with a null value are left out rather than sent empty.
     */
    public RequestBody makePostBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return builder.build();
    }

    public void onCanceled(String data) {

    }

    public void onProcessResponse(Response response) {

    }

    public void onProcessError(Response response) {

    }

    public Request customHttpRequest(Request.Builder builder) {
        return builder.build();
    }

    /**
     * For an unsuccessful response both hooks run: onProcessError first, then onProcessResponse,
     * which is always called.
     */
    private void processResponse(Response response) {
        if (response.isSuccessful() == false) {
            onProcessError(response);
        }
        onProcessResponse(response);
    }

    public AsyncNetworkLoader(String url, Map<String, ?> params) {
        super(Contexts.getContext());
        this.url = url;
        this.params = params;

        // Each loader builds its own client and in-memory cookie store, so cookies are not shared
        // between loaders.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .build();
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        // Cancel the current task before replacing it, so a late result from it is routed to
        // dispatchOnCancelled instead of being delivered.
        cancelLoad(false);
        task = new LoadTask();
        if (DEBUG) {
            L.v(TAG, "Preparing load: task=" + task);
        }
        executePendingTask();
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // Cached data is redelivered without a request; only a null result triggers a load.
        if (data == null) {
            forceLoad();
        } else {
            deliverResult(data);
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad(true);
    }

    /**
     * Keeps the loaded data and delivers it if the Loader is started.
     */
    @Override
    public void deliverResult(String data) {
        this.data = data;
        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(data);
        }
    }

    /**
     * While an earlier cancellation is still pending, the current task is dropped and false is
     * returned. LoadTask.cancel always returns true, so otherwise the cancelled task becomes
     * cancellingTask.
     */
    public boolean cancelLoad(boolean force) {
        if (DEBUG) {
            L.v(TAG, "cancelLoad: task=" + task);
        }
        if (task != null) {
            if (cancellingTask != null) {
                if (DEBUG) {
                    L.v(TAG, "cancelLoad: still waiting for cancelled task; dropping next");
                }
                task = null;
                return false;
            }
            boolean cancelled = task.cancel(force);
            if (DEBUG) {
                L.v(TAG, "cancelLoad: cancelled=" + cancelled);
            }
            if (cancelled) {
                cancellingTask = task;
            }
            task = null;
            return cancelled;
        }
        return false;
    }

    /**
     * Called if the task was canceled before it was completed.  Gives the class a chance
     * to properly dispose of the load data and ensure that its resources are freed.
     */
    void dispatchOnCancelled(LoadTask taskS, String data) {
        onCanceled(data);
        // Only the task being waited on clears cancellingTask and lets the pending task run. Other
        // stale tasks only get onCanceled.
        if (cancellingTask == taskS) {
            if (DEBUG) {
                L.v(TAG, "Cancelled task is now canceled!");
            }
            rollbackContentChanged();
            cancellingTask = null;
            executePendingTask();
        }
    }

    void executePendingTask() {
        // A new task waits until no cancellation is outstanding.
        if (cancellingTask == null && task != null) {
            if (DEBUG) {
                L.v(TAG, "Executing: " + task);
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task::onLoadData);
        }
    }

    /**
     * Called if the task completed before it was cancelled.
     */
    void dispatchOnLoadComplete(LoadTask taskS, String data) {
        // A result from a task that is no longer current is handled as a cancellation.
        if (task != taskS) {
            if (DEBUG) {
                L.v(TAG, "Load complete of old task, trying to cancel");
            }
            dispatchOnCancelled(taskS, data);
        } else {
            // This loader has been abandoned...  mark the new data
            // as canceled so that the user won't continue to wait for it.
            if (isAbandoned()) {
                onCanceled(data);
                return;
            }

            commitContentChanged();

            // Pass the result to the parent if it is still interested in it.
            task = null;
            if (DEBUG) {
                L.v(TAG, "Delivering result");
            }
            deliverResult(data);
        }
    }

    public enum RequestMethod {
        GET, POST
    }

    final class LoadTask {

        String result;
        private volatile Call call;

        /**
         * Returns true even when no call has started, in which case there is nothing to cancel.
         */
        public boolean cancel(boolean cancelTask) {
            if (call != null) {
                call.cancel();
            }
            return true;
        }

        public boolean isCancelled() {
            // A task that has not created its call yet counts as cancelled.
            return call == null || call.isCanceled();
        }

        public void onLoadData() {
            Request.Builder builder = new Request.Builder();
            if (getRequestMethod() == RequestMethod.POST) {
                builder.url(AsyncNetworkLoader.this.url);
                builder.post(makePostBody(params));
            } else if (getRequestMethod() == RequestMethod.GET) {
                builder.url(StringUtil.appendParams(AsyncNetworkLoader.this.url, params));
            } else {
                builder.url(AsyncNetworkLoader.this.url).get();
            }
            L.i("AsyncNetworkLoader " + getRequestMethod(), url + ", params: " + StringUtil.toString(params));
            Request request = customHttpRequest(builder);

            // On IOException, which includes a cancelled call, the task ends as finish ends it,
            // with no text: a cancelled call clears cancellingTask, and a failed one delivers null.
            try {
                call = client.newCall(request);

                Response response = call.execute();
                finish(response);
            } catch (IOException e) {
                L.exception(e);
                if (isCancelled()) {
                    onCancel();
                } else {
                    onLoadComplete();
                }
            }
        }

        private void finish(Response response) throws IOException {
            result = response.body().string();
            L.i(TAG, result);
            processResponse(response);
            // A call cancelled while it was executing sends the result down the cancel path.
            if (isCancelled()) {
                onCancel();
            } else {
                onLoadComplete();
            }
        }

        public void onCancel() {
            L.i(TAG, "Task has been cancelled, " + url + ", params: " + StringUtil.toString(params));
            mainHandler.post(() -> dispatchOnCancelled(this, result));
        }

        public void onLoadComplete() {
            mainHandler.post(() -> dispatchOnLoadComplete(this, result));
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    public void setParams(Map<String, ?> params) {
        this.params = params;
    }
}
