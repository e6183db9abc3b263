/*
 * Caches the verification info of the account currently in KernelService.tradeService, keyed by
 * that account's uniqueId, and drops the cache as soon as the current id no longer matches.
 * loadUserVerificationInfo fills the cache from CustomerModel on success;
 * updateUserVerificationInfo starts that load only when nothing is cached for the current account
 * and the account state calls for it.
 */
package com.quaroza.auth.model

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.user.VerificationInfo
import com.quaroza.kernel.oauth.AccountKernelModel
import java8.util.concurrent.CompletableFuture

class VerificationInfoModel {

    companion object {
        private var uniqueId: String? = null
        private var verificationInfo: VerificationInfo? = null

        @JvmStatic
        fun getVerificationInfo(): VerificationInfo? {
            validVerificationInfo()
            return verificationInfo
        }

        @JvmStatic
        fun loadUserVerificationInfo(): CompletableFuture<AuthResponse<VerificationInfo>> {
            // The id is read before the request starts, so if the account switches mid-request the
            // stored id will not match and the next check discards the result.
            val id = KernelService.tradeService.currentStatus.uniqueId
            return CustomerModel.getVerificationStatusCurrent()
                    .whenComplete { response, _ ->
                        if (response.isSuccess()) {
                            verificationInfo = response?.data
                            uniqueId = id
                        }
                    }
        }

        /**
         * 认证信息控制策略：
         * * 如果验证信息已经正确加载，未发生变化则直接返回，在外部可以直接获取到最新的信息
         * * 在 loadUserVerificationInfo 执行成功后，会设置 uniqueId
         * * 当账号发生变动时，认证信息也将随之被清除
         */
        @JvmStatic
        fun updateUserVerificationInfo() {
            validVerificationInfo()
            if (uniqueId != null) return
            // mayNotBeCertified yields true or null, never false, so the load runs only for an
            // opened omnibus account without US stock trade permission.
            val neverEverVerified = mayNotBeCertified() ?: return
            if (neverEverVerified) {
                loadUserVerificationInfo()
            }
        }

        private fun validVerificationInfo() {
            if (uniqueId != KernelService.tradeService.currentStatus.uniqueId) {
                verificationInfo = null
                uniqueId = null
            }
        }

        private fun mayNotBeCertified(): Boolean? =
                if (KernelService.tradeService.isUsingOmnibus && KernelService.tradeService.isOpened && !AccountKernelModel.isUSStockTradePermitted()) {
                    true
                } else null
    }
}
