/*
 * Maps account type strings to a fixed set of account kinds, each with a sort weight and display
 * names. Gson reads the type key through the SerializedName tags. fromType and the static is*
 * helpers match raw strings through isThis, which ignores case and accepts an alias. The three
 * name methods pick a string resource per kind, and some branches check the android service's
 * isTradeUp() flag on each call. sort orders a set of kinds by weight.
 */
package com.quaroza.kernel.data.account;

import android.text.TextUtils;

import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.annotations.SerializedName;
import com.quaroza.common.SDKInterceptors;
import com.quaroza.kernel.KernelService;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public enum  Account {
    @SerializedName("tmp") TMP(0, "tmp"),
    /**
     * When Gson reads, both "ib" and "fd" become IB_FD; when it writes, IB_FD is emitted as "ib".
     */
    @SerializedName(alternate = {"fd"}, value = "ib")    IB_FD(1, "ib", "fd"),
    @SerializedName("nd")      IB_ND(2, "nd"),
    @SerializedName("bs")      OMNIBUS(4, "bs"),
    @SerializedName("fa")      FA(5, "fa"),
    @SerializedName("virtual") VIRTUAL(9, "virtual"),
    ;
    /**
     * Sort key for sort(); lower weights come first, so TMP (0) leads and VIRTUAL (9) comes last.
     */
    private final int weight;

    private final String type;

    /**
     * Second accepted spelling for isThis, set only for IB_FD; for every other kind it is null,
     * and equalsIgnoreCase(null) is false, so they match only their type.
     */
    private final String typeAlias;

    Account(int weight, String type) {this(weight, type, null);}

    Account(int weight, String type, String typeAlias) {
        this.weight = weight;
        this.type = type;
        this.typeAlias = typeAlias;
    }

    public int getWeight() {
        return weight;
    }

    public String getType() {
        return type;
    }

    /**
     * FA has no case and falls to default, giving an empty string; TMP and OMNIBUS share one
     * resource.
     */
    public String getName() {
        switch (this) {
            case OMNIBUS:
                return ResourceUtil.getString(R.string.mobile_comm_common_prime_account);
            case IB_FD:
            case IB_ND:
                // The flag is read on every call, not cached, so the name follows the service's
                // current value.
                boolean android = KernelService.getAndroidService().isTradeUp();
                return ResourceUtil.getString(android ? R.string.mobile_comm_common_global_account_tup : R.string.common_global_account_1);
            case VIRTUAL:
                return ResourceUtil.getString(R.string.common_tiger_demo_account);
            case TMP:
                return ResourceUtil.getString(R.string.mobile_comm_common_prime_account);
            default:
                return "";
        }
    }

    public String getShortName() {
        switch (this) {
            case OMNIBUS:
                // Delegates to the callback registered on SDKInterceptors, passing the current app
                // language.
                return SDKInterceptors.INSTANCE.getAccountNameCallBack().getAccountName(LanguageUtil.getAppLanguage());
            case IB_FD:
            case IB_ND:
                boolean android = KernelService.getAndroidService().isTradeUp();
                return ResourceUtil.getString(android ? R.string.mobile_comm_common_global_account_tup : R.string.common_global_account_1);
            case VIRTUAL:
                return ResourceUtil.getString(R.string.common_demo_account);
            case TMP:
                return ResourceUtil.getString(R.string.common_live_account);
            default:
                return "";
        }
    }

    /**
     * When isTradeUp() is true, OMNIBUS and both IB kinds return the same common_live_5 text as
     * TMP; otherwise each gets its own label.
     */
    public String getAbbreName() {
        switch (this) {
            case OMNIBUS:
                boolean android = KernelService.getAndroidService().isTradeUp();
                return ResourceUtil.getString(android ? R.string.common_live_5 : R.string.common_prime);
            case IB_FD:
            case IB_ND:
                // Assigns the local declared in the OMNIBUS case, since all cases of a switch
                // share one scope.
                android = KernelService.getAndroidService().isTradeUp();
                return ResourceUtil.getString(android ? R.string.common_live_5 : R.string.common_global_1);
            case VIRTUAL:
                return ResourceUtil.getString(R.string.common_demo);
            case TMP:
                return ResourceUtil.getString(R.string.common_live_5);
            default:
                return "";
        }
    }

    public boolean isTmp() {
        return TMP == this;
    }
    public boolean isOmnibus() {
        return OMNIBUS == this;
    }
    public boolean isIb() {
        return IB_ND == this || IB_FD == this;
    }
    public boolean isIbND() {
        return IB_ND == this;
    }
    public boolean isIbFD() {
        return IB_FD == this;
    }
    public boolean isVirtual() {
        return VIRTUAL == this;
    }

    /**
     * Whole-string, case-insensitive match against type or alias; for example "FD" and "Ib" both
     * match IB_FD, and null matches nothing.
     */
    public boolean isThis(String type) {
        return type != null && (type.equalsIgnoreCase(this.type) || type.equalsIgnoreCase(typeAlias));
    }

    public static boolean isOmnibus(String type) {
        return Account.OMNIBUS.isThis(type);
    }
    public static boolean isIb(String type) {
        return Account.IB_FD.isThis(type) || Account.IB_ND.isThis(type);
    }
    public static boolean isVirtual(String type) {
        return Account.VIRTUAL.isThis(type);
    }
    public static boolean isIb(Account type) {
        return type == Account.IB_FD || type == Account.IB_ND;
    }

    /**
     * Scans in declaration order and returns the first kind that isThis accepts; null, empty or
     * unknown input gives null, so callers must check.
     */
    public static Account fromType(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (Account account : Account.values()) {
                if (account.isThis(type)) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, leaving the caller's set untouched; e.g. {VIRTUAL, OMNIBUS, TMP} gives
     * [TMP, OMNIBUS, VIRTUAL].
     */
    public static List<Account> sort(Set<Account> accounts) {
        if (CollectionUtil.isEmpty(accounts)) return new ArrayList<>();
        List<Account> ret = new ArrayList<>(accounts);
        // Subtracting weights cannot overflow because every weight lies in 0..9; e.g. OMNIBUS
        // against IB_FD gives 4 - 1 = 3, so IB_FD sorts first.
        Collections.sort(ret, (o1, o2) -> o1.getWeight() - o2.getWeight());
        return ret;
    }
}
