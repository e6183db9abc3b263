/*
 * Defines the shared account view that concrete statuses extend. Subclasses supply the account
 * type, account id and trade status, and from these the base derives the Account kind, a unique
 * key, type flags, a display name and lifecycle checks. Most flags default to false or null and
 * are open for subclasses to override, while the type flags compare accountType through Account.
 * The getX() functions at the end return the same values as the properties under separate JVM
 * names.
 */
package com.quaroza.kernel.data.account

abstract class IStatus {
    abstract val accountType: String?
    abstract val accountId: String?
    val account: Account?
        get() = Account.fromType(accountType)

    open val customerId: String?
        get() = null
    /**
     * The key depends on the kind. TMP gives the bare type, VIRTUAL appends accountId, and every
     * other kind appends customerId. It is null when accountType maps to no Account.
     */
    val uniqueId: String?
        get() {
            val account = account ?: return null
            return when (account) {
                Account.TMP -> account.type
                Account.VIRTUAL -> account.type + "_" + accountId
                else -> account.type + "_" + customerId
            }
        }

    open val license: String?
        get() = null
    open val isFA: Boolean
        get() = false
    open val isContra: Boolean
        get() = false
    open val isRelationTypeCustomer: Boolean
        get() = false
    open val isRelationTypeClient: Boolean
        get() = false
    open val isLinkCustomerOrClient: Boolean
        get() = false
    /**
     * The result is true for either IB variant. Because isIbNd and isIbFd are open, overriding
     * either one also changes this result.
     */
    val isIb: Boolean
        get() = isIbFd || isIbNd
    open val isIbNd: Boolean
        get() = Account.IB_ND.isThis(accountType)
    open val isIbFd: Boolean
        get() = Account.IB_FD.isThis(accountType)
    open val isBs: Boolean
        get() = Account.OMNIBUS.isThis(accountType)
    val isVirtual: Boolean
        get() = Account.VIRTUAL.isThis(accountType)

    open val name: String?
        get() = null
    /**
     * Uses name first, then the Account's shortName or full name. FA accounts always get "(FA)" or
     * "(FA:id)", whatever appendAccountId is. Other accounts get "(id)" only when appendAccountId
     * is true, so "Cash" with suffix "123" becomes "Cash(123)". Returns "" and never null.
     */
    fun getAccountName(isShort: Boolean, appendAccountId: Boolean): String {
        var accountName = name
        if (accountName.isNullOrEmpty()) {
            accountName = null
            val account = account
            if (isShort) {
                if (account != null) {
                    accountName = account.shortName
                }
            } else {
                if (account != null) {
                    accountName = account.name
                }
            }
        }
        if (!accountName.isNullOrEmpty()) {
            val suffixId = accountNameSuffixId
            if (isFA) {
                accountName = if (suffixId.isNullOrEmpty()) {
                    accountName + "(FA)"
                } else {
                    accountName + "(FA:" + suffixId + ")"
                }
            } else if (appendAccountId) {
                if (!suffixId.isNullOrEmpty()) {
                    accountName = accountName + "(" + suffixId + ")"
                }
            }
        }
        return accountName ?: ""
    }

    /**
     * Defaults to accountId, so getAccountName shows the account id unless a subclass supplies
     * another suffix.
     */
    open val accountNameSuffixId: String?
        get() = accountId
    abstract val status: TradeAccountStatus?
    fun hasCustomerId(): Boolean = !customerId.isNullOrEmpty()
    fun hasAccountId(): Boolean = !accountId.isNullOrEmpty()
    val isUnaccount: Boolean
        get() = TradeAccountStatus.UNACCOUNT == status
    /**
     * True for both OPENED and FUNDED, whereas isOpenedButDeposit matches OPENED alone.
     */
    val isOpened: Boolean
        get() = TradeAccountStatus.OPENED == status || TradeAccountStatus.FUNDED == status
    val isOpenedButDeposit: Boolean
        get() = TradeAccountStatus.OPENED == status
    val isDeposited: Boolean
        get() = TradeAccountStatus.FUNDED == status

    companion object {
        /**
         * Delegates to Status2 with the TMP kind.
         */
        @JvmStatic
        fun defaultStatus(): IStatus? {
            return Status2.generateStatus(Account.TMP)
        }
    }

    // ---- call forms (getX() spellings of the properties for Kotlin callers; Java keeps getX())

    @JvmName("getUniqueIdFn")
    fun getUniqueId(): String? = uniqueId

    @JvmName("getAccountFn")
    fun getAccount(): Account? = account

    @JvmName("getAccountIdFn")
    fun getAccountId(): String? = accountId

    @JvmName("getNameFn")
    fun getName(): String? = name
}
