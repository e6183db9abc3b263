/*
 * Wraps AndroidX BiometricPrompt in two steps. availability turns the canAuthenticate result into
 * a five-value enum, and authenticate shows the system prompt and routes its callbacks into two
 * lambdas. Both steps use the same AUTHENTICATORS mask, so the availability check matches what the
 * prompt will accept. authenticate does no availability check of its own, so callers should call
 * availability first. Callbacks are delivered on the activity's main executor.
 */
package com.norvafen.roro.autologin

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 封装 [BiometricPrompt] 常用流程：可用性检查 + 触发系统指纹弹窗。
 *
 * 外部使用时务必先调用 [availability] 判断设备状态。
 */
class BiometricAuthManager(private val activity: FragmentActivity) {

    enum class Availability {
        /** 设备可用，已录入生物识别 */
        AVAILABLE,
        /** 设备可用，但未录入生物识别 */
        NONE_ENROLLED,
        /** 设备无生物识别硬件 */
        NO_HARDWARE,
        /** 生物识别硬件不可用 */
        HW_UNAVAILABLE,
        /** 状态未知 / 权限不足等其他原因 */
        UNAVAILABLE
    }

    companion object {
        /**
         * Only biometric classes are allowed, with no device credential. This fits the explicit
         * negative button set in authenticate.
         */
        private const val AUTHENTICATORS =
            BiometricManager.Authenticators.BIOMETRIC_STRONG or
                BiometricManager.Authenticators.BIOMETRIC_WEAK
    }

    fun availability(): Availability {
        // Any status not listed below, such as an unsupported or unknown state, collapses to
        // UNAVAILABLE.
        return when (BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS)) {
            BiometricManager.BIOMETRIC_SUCCESS -> Availability.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> Availability.NONE_ENROLLED
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Availability.NO_HARDWARE
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Availability.HW_UNAVAILABLE
            else -> Availability.UNAVAILABLE
        }
    }

    /**
     * 触发系统生物识别弹窗。
     *
     * @param onSuccess 验证成功回调
     * @param onFailure 验证失败回调，参数为 cancelled（true=用户取消）+ 提示
     */
    fun authenticate(
        title: String,
        subtitle: String,
        negativeButtonText: String,
        onSuccess: () -> Unit,
        onFailure: (cancelled: Boolean, error: String?) -> Unit
    ) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        onSuccess()
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Only these three codes mark a cancel. Other errors, such as lockout,
                        // arrive with cancelled=false and the system message.
                        val cancelled = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                                || errorCode == BiometricPrompt.ERROR_CANCELED
                        onFailure(cancelled, errString.toString())
                    }

                    // This fires on each rejected biometric while the prompt stays open. onFailure
                    // can therefore run several times before a final success or error.
                    override fun onAuthenticationFailed() {
                        onFailure(false, null)
                    }
                })

        val info: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(negativeButtonText)
                .setAllowedAuthenticators(AUTHENTICATORS)
                .build()

        prompt.authenticate(info)
    }
}
