/*
 * Keeps a list of Status2 entries and the ids of the one in use, and answers lookups against that
 * list. The current status is found by account id when one is set, otherwise by customer id, and
 * the scalar getters and property forms all read through that lookup. A null list makes every
 * lookup give null, false or zero.
 */
package com.quaroza.kernel.data.account

class ActualStatus {

    /**
     * Both ids start empty, so getCurrentStatus begins on the customer-id branch and can match
     * only an entry whose customerId is also empty.
     */
    var currentCustomerId: String? = ""
    var currentAccountId: String? = ""
    var accountList: List<Status2>? = null

    fun getStatusByCustomerId(customerId: String?): Status2? {
        // Null or empty ids return before scanning, so an entry with an empty customerId is never
        // found here.
        if (customerId.isNullOrEmpty()) {
            return null
        }
        return accountList?.firstOrNull { customerId == it.customerId }
    }

    fun getAccountByCustomerId(customerId: String?): Account? {
        return getStatusByCustomerId(customerId)?.account
    }

    /**
     * Null never counts as in use, but an empty id matches the empty default.
     */
    fun isUsingByAccountId(accountId: String?) = accountId != null && accountId == currentAccountId
    fun isUsingByCustomerId(customerId: String?) = customerId != null && customerId == currentCustomerId

    fun getCurrentStatus(): Status2? {
        // A set account id wins; if no entry matches it, the result is null, with no fallback to
        // the customer id.
        return if (!currentAccountId.isNullOrEmpty()) {
            accountList?.firstOrNull { currentAccountId == it.accountId }
        } else if (currentCustomerId != null) {
            accountList?.firstOrNull { currentCustomerId == it.customerId }
        } else null
    }

    fun getContraStatus(): Status2? {
        return accountList?.firstOrNull { it.isContra }
    }

    /**
     * Only the first matching entry is updated; with no match or a null list nothing changes.
     */
    fun setAccountInfo(customerId: String, accountExtraInfo: AccountExtraInfo) {
        accountList?.firstOrNull { customerId == it.customerId }?.accountExtraInfo = accountExtraInfo
    }

    fun getBsStatuses(): List<Status2>? = accountList?.filter { it.isBs }
    fun isAnyDeposit() = accountList?.any { it.isDeposited } ?: false
    fun isAnyOpened() = accountList?.any { it.isOpened } ?: false
    fun isAnyBsOpened() = accountList?.any { it.isBs && it.isOpened } ?: false
    /**
     * Two opened Bs entries give 2 > 1, true; a null list counts 0, false.
     */
    fun isMultiBsOpened() = (accountList?.count { it.isBs && it.isOpened } ?: 0) > 1

    fun getCustomerId() = getCurrentStatus()?.customerId ?: ""
    fun getAccountCloseStatus() = getCurrentStatus()?.accountCloseStatus ?: ""
    fun getAccountNo() = getCurrentStatus()?.accountNo ?: ""
    /**
     * Unlike the other getters, a missing current status defaults to true.
     */
    fun isMarsco() = getCurrentStatus()?.isMarsco ?: true
    fun getCountry() = getCurrentStatus()?.country


    // Property forms of the getters above, for Kotlin callers that read them as properties (the
    // JVM names differ so Java keeps calling getCurrentStatus() etc.).
    val currentStatus: Status2?
        @JvmName("currentStatusValue") get() = getCurrentStatus()
    val contraStatus: Status2?
        @JvmName("contraStatusValue") get() = getContraStatus()
    val customerId: String
        @JvmName("customerIdValue") get() = getCustomerId()
    val accountCloseStatus: String
        @JvmName("accountCloseStatusValue") get() = getAccountCloseStatus()
    val accountNo: String
        @JvmName("accountNoValue") get() = getAccountNo()
    val country: String?
        @JvmName("countryValue") get() = getCountry()
    val isMarsco: Boolean
        @JvmName("isMarscoValue") get() = isMarsco()
}
