/*
 * Holds the virtual accounts for the uuid reported by AccountKernelModel in a lazily built
 * singleton. It keeps the account list, which account is the local one and whether it is open, the
 * uuid the list was loaded for, and a one-entry lookup cache. initVirtualAccounts decides whether
 * to reload through VirtualAccountModelKt. updateVirtualAccounts stores the result under the write
 * lock and broadcasts VIRTUAL_ACCOUNTS_UPDATE. The static query helpers resolve an account through
 * getVirtualAccountById and return false or null when it is absent.
 */
package base.stock.tiger.trade.model;

import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.account.IVirtualItem;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VirtualAccountModel {
    public static final int INIT_ASSET = 100000;
    /**
     * Set by buildInstance; the unsynchronized null check in getInstance is followed by a
     * synchronized recheck, so only one instance is created.
     */
    private volatile static VirtualAccountModel instance;
    private boolean isVirtualLocalOpen;
    /**
     * The uuid from AccountKernelModel at the last update; a mismatch in initVirtualAccounts
     * triggers a reload.
     */
    private volatile String uuid = null;
    private String localVirtualAccountId;
    private List<VirtualAccount> virtualAccounts = new CopyOnWriteArrayList<>();
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * The last account returned by getVirtualAccountById; it is reset whenever the list is
     * replaced or cleared, so lookups after an update rebuild it from the new list.
     */
    private VirtualAccount virtualAccountCache;

    private VirtualAccountModel() {
    }

    public static VirtualAccountModel getInstance() {
        if (instance == null) {
            buildInstance();
        }
        return instance;
    }

    private synchronized static void buildInstance() {
        if (instance == null) {
            instance = new VirtualAccountModel();
        }
    }

    /**
     * Reloads when the uuid has changed; otherwise compares account ids with TigerAccountModel's
     * virtual items and reloads only if they differ.
     */
    public static void initVirtualAccounts() {
        if (!TextUtils.equals(getInstance().uuid, AccountKernelModel.getUuid())) {
            //uuid变更，刷新accounts
            loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS);
        } else {
            List<? extends IVirtualItem> cacheVirtualAccounts = TigerAccountModel.getVirtualItems();
            List<VirtualAccount> tempVirtualAccounts = getInstance().virtualAccounts;
            if (!compareIVirtualItemList(cacheVirtualAccounts, tempVirtualAccounts)) {
                //数据变更，刷新accounts
                loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS);
            }
        }
    }

    /**
     * Lists are equal when the counts match and every id in the second list is in the first; order
     * is ignored, and two empty lists are equal. Duplicates are not counted, so ids [a, b] against
     * [a, a] return true.
     */
    private static boolean compareIVirtualItemList(List<? extends IVirtualItem> iVirtualItems1, List<? extends IVirtualItem> iVirtualItems2) {
        if (CollectionUtil.getCount(iVirtualItems1) != CollectionUtil.getCount(iVirtualItems2)) return false;
        if (CollectionUtil.isEmpty(iVirtualItems1)) return true;
        HashSet<String> setA = new HashSet<>(iVirtualItems1.size());
        for (IVirtualItem virtual : iVirtualItems1) {
            setA.add(virtual.getAccountId());
        }
        for (IVirtualItem virtual : iVirtualItems2) {
            if (!setA.contains(virtual.getAccountId())) return false;
        }
        return true;
    }


    public static void loadVirtualAccounts(Event event) {
        VirtualAccountModelKt.INSTANCE.loadVirtualAccounts2(event);
    }

    public static boolean isCanResetVirtualAccount(String accountId) {
        VirtualAccount item = getVirtualAccountById(accountId);
        return item != null && item.getResettable();
    }

    public static void setLocalOpenComplete() {
        if (!(getInstance().isVirtualLocalOpen)) {
            getInstance().isVirtualLocalOpen = true;
        }
    }

    /**
     * The uuid is recorded before the empty check, but an empty list goes to clearData, which sets
     * it back to null. The next initVirtualAccounts then reloads unless the current uuid is null,
     * and that path sends no broadcast. A non-empty list replaces the stored accounts under the
     * write lock, and the broadcast is sent after the lock is released.
     */
    public static void updateVirtualAccounts(boolean isVirtualLocalOpen, String localVirtualAccountId, List<VirtualAccount> accounts) {
        VirtualAccountModel instance = getInstance();
        instance.uuid = AccountKernelModel.getUuid();
        if (CollectionUtil.isEmpty(accounts)) {
            instance.clearData();
        } else {
            instance.readWriteLock.writeLock().lock();
            try {
                instance.isVirtualLocalOpen = isVirtualLocalOpen;
                instance.localVirtualAccountId = localVirtualAccountId;
                instance.virtualAccounts.clear();
                instance.virtualAccounts.addAll(accounts);
                instance.virtualAccountCache = null;
            } finally {
                instance.readWriteLock.writeLock().unlock();
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.VIRTUAL_ACCOUNTS_UPDATE));
            }
        }
    }

    /**
     * Returns the live list, not a copy; the read lock covers only the read of the field.
     */
    public List<VirtualAccount> getVirtualAccounts() {
        readWriteLock.readLock().lock();
        try {
            return virtualAccounts;
        } finally {
            readWriteLock.readLock().unlock();
        }
    }


    /**
     * Builds a new list, under the read lock, of the accounts whose id passes isActiveId.
     */
    public ArrayList<VirtualAccount> getActiveAccounts() {
        readWriteLock.readLock().lock();
        try {
            ArrayList<VirtualAccount> activeAccounts = new ArrayList<>();
            for (VirtualAccount item : virtualAccounts) {
                if (isActiveId(item.getAccountId())) activeAccounts.add(item);
            }
            return activeAccounts;
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * Reads the size without taking the lock.
     */
    public int getAccountsCount() {
        return virtualAccounts.size();
    }


    public static boolean isVirtualLocalOpen() {
        return getInstance() != null && getInstance().isVirtualLocalOpen;
    }

    /**
     * Falls back to the common_tiger_demo_account string resource when the account is missing or
     * its name is empty.
     */
    public static String getVirtualAccountName(String accountId) {
        String name = "";
        VirtualAccount item = getVirtualAccountById(accountId);
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            name = item.getName();
        } else {
            name = ResourceUtil.getString(R.string.common_tiger_demo_account);
        }
        return name;
    }

    /**
     * True only for the local account id while the local account is not yet open;
     * isLocalVirtualAccount below is the counterpart for the open state.
     */
    public static boolean isLocalVirtualAccountNotOpen(String accountId) {
        return getInstance() != null && TextUtils.equals(accountId, getInstance().localVirtualAccountId) && !getInstance().isVirtualLocalOpen;
    }

    public static boolean isLocalVirtualAccount(String accountId) {
        return getInstance() != null && getInstance().isVirtualLocalOpen && TextUtils.equals(accountId, getInstance().localVirtualAccountId);
    }

    /**
     * Runs without the write lock; it also resets the uuid, which makes the next
     * initVirtualAccounts reload.
     */
    public void clearData() {
        uuid = null;
        isVirtualLocalOpen = false;
        localVirtualAccountId = "";
        virtualAccounts.clear();
        virtualAccountCache = null;
    }

    /**
     * Counts only stored accounts whose id passes isActiveId.
     */
    public static boolean hasActiveAccount() {
        return !getInstance().getActiveAccounts().isEmpty();
    }

    /**
     * Any id other than null and "0" is active.
     */
    public static boolean isActiveId(String id) {
        return id != null && !TextUtils.equals(id, "0");
    }

    public static boolean isTradable(String accountId) {
        VirtualAccount item = getVirtualAccountById(accountId);
        return item != null && item.getTradable();
    }

    public static boolean isFutureTradeable(String accountId) {
        VirtualAccount item = getVirtualAccountById(accountId);
        return item != null && item.isFutureTradeable();
    }

    public static boolean isFracShareTradeable(String accountId) {
        VirtualAccount item = getVirtualAccountById(accountId);
        return item != null && item.isFracShareTradeable();
    }


    /**
     * An empty id returns null. A hit on the one-entry cache returns the cached object. Otherwise
     * the first matching account is wrapped in a new VirtualAccount, which is cached and returned,
     * so callers get that object rather than the list element.
     */
    public static VirtualAccount getVirtualAccountById(String accountId) {
        if (getInstance() == null || TextUtils.isEmpty(accountId)) return null;
        if (getInstance().virtualAccountCache != null && TextUtils.equals(getInstance().virtualAccountCache.getAccountId(), accountId)) {
            return getInstance().virtualAccountCache;
        }
        List<VirtualAccount> list = getInstance().getVirtualAccounts();
        for (VirtualAccount item : list) {
            if (TextUtils.equals(accountId, item.getAccountId())) {
                getInstance().virtualAccountCache = new VirtualAccount(item);
                return getInstance().virtualAccountCache;
            }
        }
        return null;
    }

    public static VirtualAccount getLocalVirtualAccount() {
        if (getInstance() != null && getInstance().isVirtualLocalOpen && !TextUtils.isEmpty(getInstance().localVirtualAccountId)) {
            return getVirtualAccountById(getInstance().localVirtualAccountId);
        }
        return null;
    }

    /**
     * Resolves the id that TigerAccountModel reports as current, and only while virtual mode is
     * on.
     */
    public static VirtualAccount getCurrentVirtualAccount() {
        if (TigerAccountModel.isUsingVirtual()) {
            return VirtualAccountModel.getVirtualAccountById(TigerAccountModel.getVirtualAccount());
        }
        return null;
    }


}
