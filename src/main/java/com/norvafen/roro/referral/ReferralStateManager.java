/*
 * Keeps one cached copy of the referral state JSON for the logged-in user, loads it over the
 * network on demand and shares it with concurrent callers. getOrLoad, prefetch and refresh either
 * answer from the cache or queue a Callback. Only the caller that finds no load running starts the
 * single request. When it ends, the result goes into the cache and every queued callback is
 * notified on the main thread with its own deep copy. All mutable fields are guarded by the
 * instance monitor. Every entry point first compares the stored owner ids with the current user id
 * and drops cache, queue and in-flight request when the user has switched.
 */
package com.norvafen.roro.referral;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_common.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReferralStateManager {

    /**
     * Both methods are invoked through mainHandler, never inline on the caller's or the network
     * thread; each onSuccess gets a private deep copy, so mutating it does not touch the cache.
     */
    public interface Callback {
        void onSuccess(JsonObject data);
        void onError(Throwable throwable);
    }

    private static final String TAG = "ReferralStateManager";
    private static final ReferralStateManager INSTANCE = new ReferralStateManager();

    /**
     * Posting through the main looper makes callback delivery independent of whichever thread the
     * Rx pipeline finishes on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Waiters for the current request; drained on success or error, but cleared without any
     * notification by clear() and by a user switch.
     */
    private final List<Callback> callbacks = new ArrayList<>();

    private Disposable requestDisposable;

    /**
     * Non-null together with loaded means a cache hit; the value is never handed out directly,
     * only deep copies.
     */
    private JsonObject cachedReferralState;
    private boolean loaded = false;
    /**
     * Guards against starting a second request while one is in flight.
     */
    private boolean loading = false;
    /**
     * User id the cache belongs to; the empty string means no owner, which disables the
     * user-switch check for the cache.
     */
    private String cachedUserId = "";
    /**
     * Tags the in-flight request; responses whose captured id no longer matches this value are
     * ignored as stale.
     */
    private String activeRequestUserId = "";

    public static ReferralStateManager getInstance() {
        return INSTANCE;
    }

    private ReferralStateManager() {
    }

    /**
     * Warms the cache with no callback; does nothing if data is cached or a load is already
     * running.
     */
    public void prefetch() {
        getOrLoad(null);
    }

    /**
     * On a hit the copy is still posted asynchronously, not returned. Example: with an empty
     * cache, call A queues its callback, sets loading and starts the request; call B arriving
     * before the response only queues, so one response serves both.
     */
    public void getOrLoad(Callback callback) {
        JsonObject immediateResult = null;
        boolean shouldLoad = false;
        String requestUserId = "";
        synchronized (this) {
            ensureCurrentUserLocked();
            if (loaded && cachedReferralState != null) {
                immediateResult = cachedReferralState.deepCopy();
            } else {
                if (callback != null) {
                    callbacks.add(callback);
                }
                if (!loading) {
                    loading = true;
                    activeRequestUserId = getCurrentUserId();
                    requestUserId = activeRequestUserId;
                    shouldLoad = true;
                }
            }
        }

        // The copy is taken under the lock but posted after releasing it, so callback dispatch
        // never holds the monitor.
        if (immediateResult != null && callback != null) {
            postSuccess(callback, immediateResult);
        }
        if (shouldLoad) {
            requestReferralMy(requestUserId);
        }
    }

    /**
     * Drops the cache at once, so getCached returns null and the getters return defaults until a
     * response arrives. If a request is already running, no new one is started and the callback
     * joins that earlier request.
     */
    public void refresh(Callback callback) {
        boolean shouldLoad = false;
        String requestUserId = "";
        synchronized (this) {
            ensureCurrentUserLocked();
            loaded = false;
            cachedReferralState = null;
            if (callback != null) {
                callbacks.add(callback);
            }
            if (!loading) {
                loading = true;
                activeRequestUserId = getCurrentUserId();
                requestUserId = activeRequestUserId;
                shouldLoad = true;
            }
        }
        if (shouldLoad) {
            requestReferralMy(requestUserId);
        }
    }

    /**
     * Returns null when nothing is cached; synchronized on the same monitor as the
     * synchronized(this) blocks.
     */
    public synchronized JsonObject getCached() {
        ensureCurrentUserLocked();
        return cachedReferralState == null ? null : cachedReferralState.deepCopy();
    }

    /**
     * Yields "" when there is no cache, no "data" object or no such key.
     */
    public synchronized String getBoundReferralCode() {
        ensureCurrentUserLocked();
        JsonObject data = getJsonObject(cachedReferralState, "data");
        return getString(data, "bound_referral_code");
    }

    public synchronized String getReferralCode() {
        ensureCurrentUserLocked();
        JsonObject data = getJsonObject(cachedReferralState, "data");
        return getString(data, "referral_code");
    }

    /**
     * Defaults to false when the flag is missing, null or not a JSON primitive.
     */
    public synchronized boolean isNewUser() {
        ensureCurrentUserLocked();
        JsonObject data = getJsonObject(cachedReferralState, "data");
        return getBoolean(data, "is_new_user", false);
    }

    /**
     * Records a bound code locally, without a network call. Example: with no cache and input "
     * AB12 ", the cache becomes code 0, message "success", data with bound_referral_code "AB12"
     * and is_new_user true. Setting loaded makes later getOrLoad calls answer from this. An
     * existing is_new_user value is kept, and a response from a request already in flight replaces
     * the whole object.
     */
    public void markBoundReferralCode(String referralCode) {
        if (TextUtils.isEmpty(referralCode)) {
            return;
        }
        synchronized (this) {
            ensureCurrentUserLocked();
            // Edits a copy and swaps it in at the end, so snapshots taken earlier stay unchanged.
            JsonObject root = cachedReferralState == null ? new JsonObject() : cachedReferralState.deepCopy();
            if (!root.has("code")) {
                root.addProperty("code", 0);
            }
            if (!root.has("message")) {
                root.addProperty("message", "success");
            }
            JsonObject data = getJsonObject(root, "data");
            if (data == null) {
                data = new JsonObject();
                root.add("data", data);
            }
            data.addProperty("bound_referral_code", referralCode.trim());
            if (!data.has("is_new_user") || data.get("is_new_user").isJsonNull()) {
                data.addProperty("is_new_user", true);
            }
            cachedReferralState = root;
            loaded = true;
            cachedUserId = getCurrentUserId();
        }
    }

    /**
     * Resets every field. Queued callbacks are dropped without being told, and the request is
     * disposed after leaving the lock.
     */
    public void clear() {
        Disposable disposable;
        synchronized (this) {
            disposable = requestDisposable;
            requestDisposable = null;
            cachedReferralState = null;
            loaded = false;
            loading = false;
            cachedUserId = "";
            activeRequestUserId = "";
            callbacks.clear();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The captured userIdForRequest is what handleSuccess and handleError compare against
     * activeRequestUserId to detect stale results. onComplete is empty because onNext does all the
     * work.
     */
    private void requestReferralMy(String userIdForRequest) {
        RetrofitManager.getInstance()
                .getCommonService()
                .getReferralMy()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored under the lock so clear() and a user switch can cancel the
                        // request.
                        synchronized (ReferralStateManager.this) {
                            requestDisposable = d;
                        }
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        handleSuccess(result, userIdForRequest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, userIdForRequest);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The callbacks are snapshotted and the queue cleared inside the lock, then dispatched outside
     * it. Each callback gets a further copy so no two share an object.
     */
    private void handleSuccess(JsonObject result, String userIdForRequest) {
        List<Callback> pendingCallbacks;
        JsonObject copy;
        synchronized (this) {
            if (!TextUtils.equals(activeRequestUserId, userIdForRequest)) {
                return;
            }
            // A null body becomes a placeholder state, so the cache is still non-null and counts
            // as loaded.
            cachedReferralState = result == null ? createEmptyState() : result.deepCopy();
            loaded = true;
            loading = false;
            requestDisposable = null;
            activeRequestUserId = "";
            cachedUserId = getCurrentUserId();
            pendingCallbacks = new ArrayList<>(callbacks);
            callbacks.clear();
            copy = cachedReferralState.deepCopy();
        }

        for (Callback callback : pendingCallbacks) {
            postSuccess(callback, copy.deepCopy());
        }
    }

    /**
     * Leaves loaded false, so the next getOrLoad starts a fresh request instead of serving a
     * failure.
     */
    private void handleError(Throwable throwable, String userIdForRequest) {
        List<Callback> pendingCallbacks;
        synchronized (this) {
            if (!TextUtils.equals(activeRequestUserId, userIdForRequest)) {
                return;
            }
            loading = false;
            requestDisposable = null;
            activeRequestUserId = "";
            pendingCallbacks = new ArrayList<>(callbacks);
            callbacks.clear();
        }

        Log.w(TAG, "request referral state failed", throwable);
        for (Callback callback : pendingCallbacks) {
            postError(callback, throwable);
        }
    }

    private void postSuccess(Callback callback, JsonObject data) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onSuccess(data));
    }

    private void postError(Callback callback, Throwable throwable) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onError(throwable));
    }

    /**
     * The code -1 envelope with an empty "data" object makes the getters return their defaults
     * while still counting as a cache hit.
     */
    private JsonObject createEmptyState() {
        JsonObject root = new JsonObject();
        root.addProperty("code", -1);
        root.add("data", new JsonObject());
        return root;
    }

    /**
     * Must be called holding the monitor. A switch is seen only when both ids are non-empty and
     * differ; an empty current id keeps the cache. Example: cachedUserId "u1" and current "u2"
     * clears the cache, empties the queue and disposes the request.
     */
    private void ensureCurrentUserLocked() {
        String currentUserId = getCurrentUserId();
        boolean cacheOwnerChanged = !TextUtils.isEmpty(cachedUserId)
                && !TextUtils.isEmpty(currentUserId)
                && !cachedUserId.equals(currentUserId);
        boolean requestOwnerChanged = !TextUtils.isEmpty(activeRequestUserId)
                && !TextUtils.isEmpty(currentUserId)
                && !activeRequestUserId.equals(currentUserId);
        if (cacheOwnerChanged || requestOwnerChanged) {
            cachedReferralState = null;
            loaded = false;
            loading = false;
            activeRequestUserId = "";
            callbacks.clear();
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
            requestDisposable = null;
        }
    }

    /**
     * Prefers the "currentLoginUserId" preference and falls back to "userId" when it is empty.
     */
    private String getCurrentUserId() {
        String userId = SPUtils.getInstance().getString("currentLoginUserId");
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return SPUtils.getInstance().getString("userId");
    }

    /**
     * Returns null for a missing key, a JSON null or a non-object value instead of throwing.
     */
    private JsonObject getJsonObject(JsonObject root, String key) {
        if (root == null || TextUtils.isEmpty(key) || !root.has(key)) {
            return null;
        }
        JsonElement element = root.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * Arrays or objects make getAsString throw, which is caught and turned into "".
     */
    private String getString(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key) || !data.has(key)) {
            return "";
        }
        JsonElement element = data.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        try {
            return element.getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    private boolean getBoolean(JsonObject data, String key, boolean defaultValue) {
        if (data == null || TextUtils.isEmpty(key) || !data.has(key)) {
            return defaultValue;
        }
        JsonElement element = data.get(key);
        if (element == null || element.isJsonNull()) {
            return defaultValue;
        }
        try {
            if (element.isJsonPrimitive()) {
                return element.getAsBoolean();
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }
}
