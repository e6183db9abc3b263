/*
 * Describes an account-opening process as parsed from JSON. It records whether opening runs
 * natively or in H5, its status, which proof materials are requested, and which ones were flagged
 * wrong. The secondary constructor and the default_ and error factories set only processStatus and
 * leave every other field at its initial value. The query methods check for membership in
 * portalInfo or in the flagged fields under materialInfo, and they treat a null anywhere along
 * that path as false.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import com.google.gson.annotations.SerializedName

class AccountProcess() {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): AccountProcess? {
            return GsonHelper.fromJson(json, AccountProcess::class.java)
        }

        @JvmStatic
        fun default_(): AccountProcess {
            return AccountProcess(ProcessStatus.defaultStatus())
        }

        @JvmStatic
        fun error(): AccountProcess {
            return AccountProcess(ProcessStatus.errorStatus())
        }

        // 使用原生的开户流程
        const val USE_NATIVE_OPEN_ACCOUNT = 0
    }

    /**
     * The primary constructor runs first and applies the field defaults, so this assignment
     * replaces the default status.
     */
    constructor(processStatus: ProcessStatus) : this() {
        this.processStatus = processStatus
    }

    /**
     * 是否使用的是 H5 开户？
     */
    fun isUsingH5OpenAccount(): Boolean {
        // Any openType other than 0, for example 1 or -1, counts as H5.
        return openType != USE_NATIVE_OPEN_ACCOUNT
    }

    /**
     * 开户类型：
     * openType = 0 原生
     * 其他值为 H5
     */
    @SerializedName("open_type")
    var openType: Int = 0

    /**
     * 开户状态
     */
    @SerializedName("status")
    var processStatus: ProcessStatus = ProcessStatus.defaultStatus()

    /**
     * 需要提交的证明资料
     */
    @SerializedName("pic_info")
    var portalInfo: List<String>? = arrayListOf()

    @SerializedName("id_type")
    var idType: String? = null

    @SerializedName("tel_code")
    var telCode: String? = null

    var missing: List<Map<String, Any?>>? = null

    /**
     * 具体的资料信息
     */
    var materialInfo: MaterialInfo? = null

    /**
     * 已经补充的资料名称与 OSS 上文件名称的映射
     */
    @SerializedName("missing_files")
    var missingFiles: Map<String, String>? = null

    /**
     * 是否需要提交该证明资料
     */
    fun needProof(proof: String): Boolean {
        // A null portalInfo means no proof is required.
        return (portalInfo?.contains(proof) == true)
    }

    /**
     * 文件错误了，需要重新上传？
     */
    fun isWrongFiles(): Boolean {
        // Each wrong check looks for its own fixed marker string among the flagged fields. A
        // missing materialInfo, wrongProof or fields list yields false rather than throwing.
        return (materialInfo?.wrongProof?.fields?.contains("wrong_files") == true)
    }
    /**
     * 签名错误了，需要重新签名？
     */
    fun isWrongSignature(): Boolean {
        return (materialInfo?.wrongProof?.fields?.contains("wrong_signature") == true)
    }

    /**
     * 护照错误了，需要重新上传护照？
     */
    fun isWrongPassport(): Boolean {
        return (materialInfo?.wrongProof?.fields?.contains("wrong_passport") == true)
    }

    /**
     * 住址证明有问题，需要重新上传？
     */
    fun isWrongResidence(): Boolean {
        return (materialInfo?.wrongProof?.fields?.contains("wrong_residence") == true)
    }

    /**
     * 驾照错误了，需要重新上传驾照？
     */
    fun isWrongDriving(): Boolean {
        return (materialInfo?.wrongProof?.fields?.contains("wrong_driving") == true)
    }
}
