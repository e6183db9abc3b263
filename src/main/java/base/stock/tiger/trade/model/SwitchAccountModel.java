/*
 * Switches the user's active trading account and builds the list of accounts a switcher can offer.
 * The list path starts from real account statuses, adds a placeholder or an account-opening entry,
 * sorts them, then can append and filter virtual accounts. The switch path routes by account kind.
 * Virtual accounts, and accounts that already have ids, go through an optional confirm dialog to a
 * form POST; accounts without ids open account-opening or info screens instead. When the POST
 * finishes it notifies the kernel's account status listener, completes the returned future and
 * broadcasts ACCOUNT_TYPE_SWITCH.
 */
package base.stock.tiger.trade.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.Toasts;

import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountProcess;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.data.account.VirtualItem;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.utils.TrackUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.StreamSupport;

import org.json.JSONObject;

public class SwitchAccountModel {
    //统一切换账户类型
    public static void switchAccountType(Account account, String customerId, String accountId) {
        // Fire-and-forget variant that shows toasts and drops the returned future.
        switchAccountType(account, customerId, accountId, true);
    }

    public static CompletableFuture<Boolean> switchAccountType(Account account, String customerId, String accountId,
                                                               boolean showToast) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        Map<String, ?> params = OauthApi.makeAccountSwitchParams(account, customerId, accountId);
        HttpConnect.getInstance().postForm(OauthApi.API_TRADE_ACCOUNT_SWITCH, params, (successful, result, e) -> {
            Response response = Responses.parse(successful, e, result);
            // A failure with an empty message shows no toast, but the listener call, future
            // completion and broadcast below run on success and failure alike.
            if (!response.success && !TextUtils.isEmpty(response.msg)) {
                if (showToast) {
                    Toasts.showOnMainThread(response.msg);
                }
            } else if (response.success) {
                if (showToast) {
                    Toasts.showOnMainThread(ResourceUtil.getString(R.string.common_account_switch_succeeded));
                }
            }
            KernelService.getAccountStatusListener().onSwitchTradeAccount();
            // The future completes with the success flag rather than exceptionally, so callers
            // must check the Boolean to learn the outcome.
            future.complete(response.success);
            Intent intent = IntentUtil.makeIntent(Event.ACCOUNT_TYPE_SWITCH, response.success, response.msg);
            Bundle bundle = new Bundle();
            // Receivers read the extras "account_type" (the serialized Account) and "account_id",
            // so renaming these keys breaks listeners.
            bundle.putSerializable("account_type", account);
            bundle.putString("account_id", accountId);
            IntentUtil.addExtraBundle(intent, bundle);
            BroadcastUtil.sendBroadcast(intent);
        });
        return future;
    }

    /**
     * hideVirtualAccount leaves virtual accounts out entirely; filterVirtualAccount only has an
     * effect when they are not hidden.
     */
    public static List<IStatus> getSwitchAccountList(boolean hideVirtualAccount, boolean filterVirtualAccount) {
        List<Status2> actualAccounts = new ArrayList<>();
        List<Status2> status2s = TigerAccountModel.getActualAccountList();
        int ibCount = 0;
        int omnibusCount = 0;
        if (status2s != null) {
            for (Status2 status2 : status2s) {
                Account account = status2.getAccount();
                // Statuses without an Account are dropped, so they neither appear in the list nor
                // count toward the IB tally.
                if (account != null) {
                    actualAccounts.add(status2);
                    if (account.isIb()) {
                        ibCount += 1;
                    } else if (account.isOmnibus()) {
                        omnibusCount += 1;
                    }
                }
            }
        }
        // An empty result gets a single TMP placeholder status, so callers always receive at least
        // one entry.
        if (actualAccounts.isEmpty()) { // 不存在可切换到的证券(看模拟盘,开户流程中,只有ibkr)
            actualAccounts.add(Status2.generateStatus(Account.TMP));
        } else {
            // Only the first real status decides the opening entry. For example, one omnibus
            // status with a customer id that can open IB leaves ibCount at 0, so an IB_FD entry is
            // appended.
            Status2 status2 = actualAccounts.get(0);
            if (ibCount == 0 && status2.hasCustomerId() && status2.isOpenIbAvailable()) { // IB 未开户
                actualAccounts.add(Status2.generateStatus(Account.IB_FD));
            } else if (status2.hasCustomerId() && status2.isOpenOmnibusAvailable()) { // 其他的,若可开prime,就显示
                if (status2.isOpenContraAvailable()) {
                    actualAccounts.add(Status2.generateContraStatus());
                } else {
                    actualAccounts.add(Status2.generateStatus(Account.OMNIBUS));
                }
            }
        }
        // Each status records its pre-sort position in _index before Status2.sort reorders the
        // list.
        for (int i = 0; i < actualAccounts.size(); i++) {
            actualAccounts.get(i).set_index(i);
        }
        Status2.sort(actualAccounts);
        // Copied into an IStatus list so virtual accounts can be appended after the sorted real
        // ones.
        List<IStatus> accountSet = new ArrayList<>(actualAccounts);
        if (!hideVirtualAccount) {
            accountSet.addAll(VirtualAccountModel.getInstance().getVirtualAccounts());
            if (filterVirtualAccount) {
                // The list is modified in place; the returned reference is the same list, so
                // ignoring it is fine.
                filterVirtualAccounts(accountSet);
            }
        }
        return accountSet;
    }

    /**
     * Works in two passes and touches only VirtualAccount entries. The first pass removes accounts
     * whose matching VirtualItem is not displayable; the second removes locally unopened accounts
     * unless not-open accounts are set to be shown.
     */
    private static List<IStatus> filterVirtualAccounts(List<IStatus> accounts) {
        List<VirtualItem> virtualItems = TigerAccountModel.getVirtualItems();
        if (virtualItems != null) {
            for (int i = 0; i < accounts.size(); i++) {
                Object account = accounts.get(i);
                if (account instanceof VirtualAccount) {
                    for (VirtualItem item : virtualItems) {
                        if (TextUtils.equals(((VirtualAccount) account).getAccountId(), item.getAccountId())) {
                            if (!item.isDisplayable()) {
                                // Stepping i back after removal makes the next iteration re-check
                                // the element that shifted into slot i.
                                accounts.remove(i);
                                i -= 1;
                            }
                        }
                    }
                }
            }
        }
        for (int i = 0; i < accounts.size(); i++) {
            Object account = accounts.get(i);
            if (account instanceof VirtualAccount) {
                boolean localVirtualAccountNotOpen = VirtualAccountModel.isLocalVirtualAccountNotOpen(((VirtualAccount) account).getAccountId());
                boolean isNotOpen = !TigerAccountModel.isDisplayNotOpenVirtualAccount();
                // A local unopened virtual account survives only when
                // isDisplayNotOpenVirtualAccount returns true.
                if (localVirtualAccountNotOpen && isNotOpen) {
                    accounts.remove(i);
                    i -= 1;
                }
            }
        }

        return accounts;
    }

    public static boolean isSwitchable(boolean hideVirtualAccount) {
        // Filtering is always applied here. A lone real account with no opening entry and hidden
        // virtual accounts gives size 1, so switching is reported as unavailable.
        return getSwitchAccountList(hideVirtualAccount, true).size() > 1;
    }

    public static void switchAccount(Context context, Account account, Status2 status, String virtualId) {
        // Defaults: switching by customer id alone is not allowed, and the result is discarded.
        switchAccount(context, account, status, virtualId, false);
    }

    public static CompletableFuture<Boolean> switchAccount(Context context, Account account, Status2 status, String virtualId,
                                                           boolean allowCustomerIdSwitch) {
        // No confirm dialog is shown, and toasts are on.
        return switchAccount(context, account, status, virtualId, allowCustomerIdSwitch, false, true);
    }

    public static void switchAccountMute(Context context, Account account, Status2 status, String virtualId) {
        // Silent variant: customer-id switching is allowed, with no confirm dialog and no toasts.
        switchAccount(context, account, status, virtualId, true, false, false);
    }

    /**
     * Returns a future only when a switch request is issued; every navigation branch, and a
     * virtual id that is already current, returns null, so callers must null-check.
     */
    public static CompletableFuture<Boolean> switchAccount(Context context, Account account, Status2 status, String virtualId,
                                                           boolean allowCustomerIdSwitch, boolean showConfirm, boolean showToast) {
        if (Account.VIRTUAL == account && !TextUtils.isEmpty(virtualId)) {
            // An active virtual id that is not the current one switches with a null customer id.
            if (VirtualAccountModel.isActiveId(virtualId) && !TigerAccountModel.isCurrentVirtualAccount(virtualId)) {
                // 已开户的虚拟账户
                return showConfirmDialogSwitch(context, Account.VIRTUAL, null, virtualId, showConfirm, showToast);
            } else if (VirtualAccountModel.isLocalVirtualAccountNotOpen(virtualId)) {
                // 未开户的虚拟账户
                KernelService.getOpenAccountService().startOpenVirtualPage(context);
                TrackUtils.onAppBehavior("开户", "体验模拟盘");
            }
        } else if (status != null) {
            // An undeposited contra account opens its info screen instead of switching.
            if (status.isContra() && !status.isDeposited()) {
                Navigations.startContraInfoActivity(context);
                return null;
            }

            // An account id always allows a direct switch; a customer id alone allows it only when
            // allowCustomerIdSwitch is set.
            if ((status.hasCustomerId() && allowCustomerIdSwitch) || status.hasAccountId()) {
                return showConfirmDialogSwitch(context, account, status.getCustomerId(), status.getAccountId(), showConfirm, showToast);
            } else {
                // Otherwise the account is not yet opened, so the user is routed into an
                // account-opening flow.
                boolean isOpenSecondAccount = TigerAccountModel.isSecondAccount(status);
                AccountProcess accountProcess = KernelService.getOpenAccountService().getProcessByCustomerId(status.getCustomerId());
                // With no opening process for this customer, nothing happens.
                if (accountProcess == null) {
                    return null;
                }
                // Processes opened through H5 continue in the in-app browser at the process link.
                if (accountProcess.isUsingH5OpenAccount()) {
                    Navigations.startInnerBrowser(context, accountProcess.getProcessStatus().getLink());
                    return null;
                } else if (isOpenSecondAccount) {
                    KernelService.getOpenAccountService().openSecondAccount(context, status.getCustomerId(), account);
                } else {
                    Navigations.startOpenAccountGuide(context, status.getCustomerId(), account);
                }
            }
        }
        return null;
    }

    /**
     * The returned future completes with true whenever the request finishes, whatever the outcome,
     * so it signals completion, not success. The IPO account type is cleared as soon as the
     * request is sent, not after it finishes.
     */
    private static CompletableFuture<Boolean> showConfirmDialogSwitch(Context context, Account account, String customerId,
                                                                      String accountId, boolean showConfirm, boolean showToast) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        // With confirmation on, the request is sent and the future completed only from the OK
        // handler.
        if (showConfirm) {
            int res;
            // Picks the prompt by account kind: virtual, omnibus, or otherwise the global account
            // text.
            if (account.isVirtual()) {
                res = R.string.common_please_confirm_switching_to_the;
            } else if (account.isOmnibus()) {
                res = R.string.common_switch_to_prime_account_2;
            } else {
                res = R.string.common_switch_to_the_tiger_global;
            }

            MessageDialogs.showMessage(context, "", ResourceUtil.getString(res), ResourceUtil.getString(R.string.common_ok_4),
                    ResourceUtil.getString(R.string.mobile_comm_common_cancel),
                    (dialog, which) -> {
                        switchAccountType(account, customerId, accountId, showToast)
                                .whenComplete((aBoolean, throwable) -> future.complete(true));
                        TigerAccountModel.clearIpoAccountType();
                    },
                    null);
        } else {
            switchAccountType(account, customerId, accountId, showToast)
                    .whenComplete((aBoolean, throwable) -> future.complete(true));
            TigerAccountModel.clearIpoAccountType();
        }
        return future;
    }

    /**
     * Posts the visible virtual account ids together with all known virtual accounts. The parsed
     * Response, successful or not, is broadcast as MODIFY_SWITCH_ACCOUNT.
     */
    public static void modifySwitchAccounts(Set<String> visibleVirtualAccount) {
        JSONObject params = OauthApi
                .makeManageSwitchAccountParams(visibleVirtualAccount, VirtualAccountModel.getInstance().getVirtualAccounts());
        HttpConnect.getInstance().postJson(OauthApi.API_MANAGE_ACCOUNTS, params,
                resp -> {
                    Response response = Responses.parseAuth(resp);
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MODIFY_SWITCH_ACCOUNT, response));
                });
    }

    /**
     * With no BS statuses it does nothing; with one it switches directly; with several it lets the
     * user pick.
     */
    public static void switchToOmnibus(Context context, boolean allowCustomerIdSwitch) {
        List<Status2> bsStatuses = TigerAccountModel.getBsStatuses();
        if (bsStatuses == null || bsStatuses.isEmpty()) {
            return;
        }

        if (bsStatuses.size() == 1) {
            SwitchAccountModel.switchAccount(context, Account.OMNIBUS, bsStatuses.get(0), "", allowCustomerIdSwitch);
        } else {
            List<CharSequence> items = new ArrayList<>();
            for (Status2 status : bsStatuses) {
                items.add(status.getAccountName(true, true));
            }
            ChoiceDialogUtil.showItems(context, ResourceUtil.getString(R.string.common_switch_to_prime_account_1), items,
                    (dialog, which) -> {
                        dialog.dismiss();
                        // which indexes items, built in the same order as bsStatuses, so it
                        // selects the matching status.
                        SwitchAccountModel.switchAccount(context, Account.OMNIBUS, bsStatuses.get(which), "", allowCustomerIdSwitch);
                    });
        }
    }

    public static void switchToVirtual(Context context, String accountId, OnOkCallback callback) {
        List<VirtualAccount> accounts = VirtualAccountModel.getInstance().getVirtualAccounts();
        if (CollectionUtil.isEmpty(accounts)) {
            return;
        }

        VirtualAccount item = null;
        // An empty accountId picks the first virtual account that has a non-empty id; otherwise it
        // picks an exact id match. With no match, nothing is shown.
        if (TextUtils.isEmpty(accountId)) {
            item = StreamSupport.stream(accounts).filter(account -> !TextUtils.isEmpty(account.getAccountId())).findFirst().orElse(null);
        } else {
            item = StreamSupport.stream(accounts)
                    .filter(account -> StringUtil.equals(account.getAccountId(), accountId))
                    .findFirst()
                    .orElse(null);
        }

        if (item != null) {
            // An effectively final copy is needed because item is reassigned above and the lambda
            // captures it.
            VirtualAccount account = item;
            // This dialog is the only confirmation, because switchAccount's five-argument overload
            // turns its own confirm off.
            MessageDialogs.showMessage(context, R.string.empty, R.string.common_please_confirm_switching_to_the,
                    R.string.mobile_comm_common_confirm, (dialog, which) -> {
                        switchAccount(context, Account.VIRTUAL, null, account.getAccountId(), true);
                        // The callback fires right after the switch is started, not after the
                        // request finishes.
                        if (callback != null) {
                            callback.onOK();
                        }
                    });
        }
    }
}
