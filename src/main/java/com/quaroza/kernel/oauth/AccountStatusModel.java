/*
 * Keeps the signed-in account's status and its quote and trade permissions current by requesting
 * them from the server. `refreshAuthStatus` is guarded by an atomic flag and by any token refresh
 * in progress. A main-thread handler reruns `doUpdatePermissionStatus` every 30 seconds while the
 * app is in the foreground, not quitting, and trade is opened or deposited. A permission change
 * tears down `ConnectionModel` and can refresh the token. A failed auth check refreshes the token
 * only if the request still carried the current token.
 */
package com.quaroza.kernel.oauth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tools.Volatiles;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.AuthResponseKt;
import com.quaroza.kernel.data.SDKFeatureConfig;
import com.quaroza.kernel.data.UniversalAccount;
import com.quaroza.kernel.data.account.AccountStatus;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.PermissionStatus;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.model.ConnectionModel;
import com.quaroza.kernel.network.Responses;

import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.concurrent.CompletableFuture;

import retrofit2.Response;

public class AccountStatusModel {

    /**
     * Set just before the `refreshAuthStatus` request and cleared when it completes. While it is
     * set, `getAuthStatusAfterLogin` returns an already failed future, and `startUpdateTimer`
     * force-clears it on the counter reset.
     */
    private static AtomicBoolean isRefreshingAuthStatus = new AtomicBoolean(false);
    /**
     * Bound to the main looper. `clearOld` removes every callback on it, so at most one timer post
     * is pending at a time.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * `startUpdateTimer` compares the value from before each increment with 10. Calls with old
     * values 0 through 10 pass, and the twelfth call sees 11, resets the count to 0 and clears the
     * refresh flag.
     */
    private static volatile int checkRefreshTimes = 0;

    /**
     * Reset to false at the start of each `updateAccountStatus`, and true only when the body
     * reports success.
     */
    public static boolean requestSuccess = false;

    public static CompletableFuture<Response<UniversalAccount.AccountStatusResponse>> getAuthStatusAfterLogin() {
        if (isRefreshingAuthStatus.get()) {
            CompletableFuture<Response<UniversalAccount.AccountStatusResponse>> failed = new CompletableFuture<>();
            failed.completeExceptionally(new IllegalStateException("refreshing"));
            return failed;
        }

        // The status model, trade topic, fund check list and the 500 ms delayed after-login
        // broadcast all run only when the body carries status data. The token check and both
        // permission loads run for every outcome.
        return UniversalAccountStatusModel.Companion.getAccountStatus().whenComplete((r, throwable) -> {
            if (r.isSuccessful() && r.body() != null) {
                AccountStatus status = r.body().getData();
                if (status != null) {
                    AccountKernelModel.getInstance().updateAccountStatus(status);
                    if (KernelService.getAndroidService().isTradeUp()) {
                        AccountKernelModel.getPermissionExpireTime();
                    }
                    KernelService.getAccountService().subTradeTopic();
                    KernelService.accountService.loadFundCheckList();
                    BroadcastUtil.delayBroadcast(KernelService.getAndroidService().getAppHandler(),
                            IntentUtil.makeIntent(Event.AUTH_STATUS_AFTER_LOGIN, true), 500);
                }
            }
            // Defaults to true when the HTTP call failed or had no body. Such cases therefore
            // broadcast `AUTH_VERIFY` and never refresh the token.
            boolean isAuthSucc = true;
            if (r.isSuccessful() && r.body() != null) {
                isAuthSucc = r.body().is_succ();
            }
            checkInvalidToken(r, isAuthSucc);

            loadQuotePermission();
            loadTradePermission();

        });
    }

    public static void checkInvalidToken(Response r, boolean isAuthSucc) {

        if (isAuthSucc) {
            Intent intent = IntentUtil.makeIntent(Event.AUTH_VERIFY, true, r.message());
            BroadcastUtil.sendBroadcast(intent);
        } else {
            // Compares the auth header the request actually carried with the current one. A
            // different value means the token changed after the request was sent, so no refresh is
            // started for the stale failure.
            String tokenHeader = r.raw().request().header(AccountKernelModel.getAuthHeaderKey());
            if (TextUtils.equals(tokenHeader, AccountKernelModel.getAuthHeaderValue())) {
                TokenRefreshModel.refreshToken(false);
            }
        }
    }

    public static CompletableFuture<String> getAccountStatus() {
        // Both branches return a future that completes with "Success". The status request started
        // when logged in is not awaited, and its outcome never reaches this future.
        if (!AccountKernelModel.isLogIn()) {
            return CompletableFuture.supplyAsync(() -> "Success");
        }
        AccountStatusModel.getAuthStatusAfterLogin();
        return CompletableFuture.supplyAsync(() -> "Success");
    }

    public static void refreshAuthStatus() {
        if (!SDKFeatureConfig.Companion.getConfig().getEnableRefreshAuthStatus()) {
            return;
        }
        if (!AccountKernelModel.isLogIn()) {
            return;
        }
        // The timer is rescheduled before the in-progress check, so it keeps running even when
        // this refresh is skipped.
        startUpdateTimer();
        if (isRefreshingAuthStatus.get() || TokenRefreshModel.isRefreshing()) {
            return;
        }
        isRefreshingAuthStatus.set(true);

        UniversalAccountStatusModel.Companion.getAccountStatus().whenComplete((r, throwable) -> {
            isRefreshingAuthStatus.set(false);
            updateAccountStatus(r);
            loadTradePermission();
        });
        // Quote permission loads at once, while trade permission waits until the status response
        // has been handled.
        loadQuotePermission();
    }

    static void updateAccountStatus(Response<UniversalAccount.AccountStatusResponse> r) {

        requestSuccess = false;
        if (r.isSuccessful() && r.body() != null) {
            AccountStatus accountStatus = r.body().getData();
            requestSuccess = r.body().is_succ();
            if (accountStatus != null) {
                AccountKernelModel.getInstance().updateAccountStatus(accountStatus);
                // The refresh-status broadcast is sent only when `checkTokenExpire(false)` returns
                // false.
                if (!TokenRefreshModel.checkTokenExpire(false)) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_ACCOUNT_REFRESH_STATUS,
                            r.isSuccessful(), r.message()));
                }
            }
        }
        boolean isAuthSucc = true;
        if (r.isSuccessful() && r.body() != null) {
            isAuthSucc = r.body().is_succ();
        }
        checkInvalidToken(r, isAuthSucc);
    }

    private static void updatePermissionStatus(PermissionStatus permission, boolean isQuote) {

        if (permission != null) {
            // Does nothing for null input. When the model reports a change, trade-permission
            // changes in a TU app also refresh the token, and any change destroys
            // `ConnectionModel`.
            boolean isPermsUpdated = AccountKernelModel.getInstance().updatePermissionStatus(permission, isQuote);
            if (isPermsUpdated && !isQuote && SDKFeatureConfig.Companion.getConfig().isTUApp()) {
                TokenRefreshModel.refreshToken(true);
            }
            if (isPermsUpdated) {
                ConnectionModel.destroy();
            }
        }
    }

    public static void startUpdateTimer() {
        // Outside these conditions nothing is posted, so the 30-second chain stops until another
        // call restarts it.
        if (!KernelService.getAndroidService().isBackground()
                && !KernelService.getAndroidService().isQuit()
                && KernelService.getTradeService().isOpenedOrDeposit()) {
            clearOld();
            if (checkRefreshTimes++ > 10) {
                checkRefreshTimes = 0;
                isRefreshingAuthStatus.set(false);
            }
            handler.postDelayed(AccountStatusModel::doUpdatePermissionStatus, 30 * 1000);
        }
    }

    public static void clearOld() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void doUpdatePermissionStatus() {
        // Rescheduling comes first, so the timer keeps running even when the user is logged out
        // and nothing is loaded.
        startUpdateTimer();
        if (!AccountKernelModel.isLogIn()) {
            return;
        }
        loadTradePermission();
        loadQuotePermission();
        UniversalLocationModel.Companion.getLocation().whenComplete((r, throwable) -> {
            if (AuthResponseKt.isSuccess(r) && r.getData() != null) {
                // Preferences are written only when the returned location differs from the one
                // already held.
                if (!Volatiles.getLocation().equals(r.getData().getLocation())) {
                    KernelPrefs.setLocation((r.getData().getLocation()));
                }
            }
        });
    }

    public static void loadTradePermission() {
        // Virtual trading is skipped, and so is a current status without an account id, so no
        // request is made in those cases.
        if (KernelService.getTradeService().isUsingVirtual()) {
            return;
        }

        IStatus currentStatus = KernelService.getTradeService().getCurrentStatus();
        String accountId = currentStatus.getAccountId();
        if (accountId != null) {
            UniversalAccountModel.Companion.getIndividualAccountInfo(accountId).whenComplete((r, throwable) -> {

                    if (AuthResponseKt.isSuccess(r) && r.getData() != null
                            ) {
                    PermissionStatus permissionStatus = new PermissionStatus();
                    permissionStatus.setTradePermission(r.getData().convert2TradePermission());
                    updatePermissionStatus(permissionStatus, false);
                }
            });
        }
    }

    public static void loadQuotePermission() {
        if (!AccountKernelModel.isLogIn()) {
            return;
        }
        UniversalQuotePermissionModel.Companion.getQuotePermission().whenComplete((r, throwable) -> {
            // Responses without `perm_version` are ignored. The version is stored before the
            // permission update so that it is already set when the model changes.
            if (AuthResponseKt.isSuccess(r) && r.getData() != null && r.getData().getPerm_version() != null) {
                BaseQuoteTime.setPermVersion(r.getData().getPerm_version());
                updatePermissionStatus(r.getData(), true);
            }
        });
    }

    public static void activateCurrentDevice() {
        HttpConnect.getInstance().postString(
                OauthApi.API_PROMOTE_DEVICE, null, resp -> {
                    // Uses the default auth parser, so failures still trigger its error-code side
                    // effects; only success reloads quote permission.
                    base.stock.data.Response r = Responses.parseAuth(resp);
                    if (r.success) {
                        loadQuotePermission();
                    }
                });
    }

}
