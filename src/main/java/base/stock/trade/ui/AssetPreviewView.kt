/*
 * Defines a view that shows an account's asset preview: updateViews receives the account status
 * and an asset of type T, two switches control visibility and the progress bar, and a default
 * method builds the account label.
 */
package base.stock.trade.ui

import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.Status2

interface AssetPreviewView<in T> {

    fun updateViews(status: IStatus, asset: T, isCurrentAccount: Boolean)

    fun setVisible(visible: Boolean)

    fun visibleProgressBar(visible: Boolean)

    /**
     * Builds the label as name, then the FA mark, then "(ID:suffix)". For example, name Alpha with
     * FA in English and suffix 123 gives "Alpha FA(ID:123)".
     */
    fun getAccountName(status: IStatus): String {
        // Virtual accounts use their own name without an ID suffix
        if (status.isVirtual) {
            return VirtualAccountModel.getVirtualAccountName(status.accountId)
        }
        var accountName = status.name
        if (accountName.isNullOrEmpty()) {
            accountName = status.account?.name ?: ResourceUtil.getString(R.string.common_live_account)
        }
        val name = if (status.isFA) {
            accountName + if (LanguageUtil.isEnglish()) " FA" else "FA"
        } else {
            accountName
        }

        var suffixId = status.accountNameSuffixId
        // For IB accounts, a non-empty ibUsername replaces the suffix, but only when status is a
        // Status2.
        if (status.isIbFd) {
            val status2 = status as? Status2
            val ibUsername = status2?.accountExtraInfo?.ibUsername
            if (!ibUsername.isNullOrEmpty()) {
                suffixId = status2?.accountExtraInfo?.ibUsername
            }
        }
        return if (suffixId.isNullOrEmpty()) {
            name ?: ""
        } else "$name(ID:$suffixId)"
    }

}
