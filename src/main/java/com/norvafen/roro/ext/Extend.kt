/*
 * Kotlin extension helpers for trimming numbers and strings for display, closing the wait dialog
 * or showing a pop tip without letting exceptions escape, and opening a chat screen for a
 * conversation. Each trimming helper returns "" for a null receiver. The @JvmName wrappers let
 * callers pass the receiver as an argument.
 */
package com.norvafen.roro.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.view.activity.my.message.ChatActivity
import com.cyvalin.zimkit.common.enums.ZIMKitConversationType
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 转为字符串后截取前len+1位
 */
fun Double?.sub(len: Int): String {
    // substring(0..len) keeps len + 1 characters, so 3.14159.sub(3) gives "3.14".
    this?.run {
        val str = this.toString()
        return if (str.length > len) {
            str.substring(0..len)
        } else str
    }
    return ""

}

/**
 * Keeps dot + len characters, so len - 1 decimals: "12.3456789" gives "12.34567". Without a dot
 * the first len characters are kept, and a shorter string comes back whole.
 */
fun String?.lastSub(len: Int = 6): String {
    this?.run {
        val dot = this.indexOf(".")
        if (dot == -1) {
            return this.substring(0, minOf(len, this.length))
        } else {
            return if (this.length >= dot + len) {
                this.substring(0, dot + len)
            } else this.substring(0, this.length)
        }
    }
    return ""
}

/**
 * 字符串截取
 */
fun String?.sub(len: Int): String {
    // Keeps len + 1 characters: "abcdef".sub(2) gives "abc".
    this?.run {
        return if (this.length > len) {
            this.substring(0..len)
        } else this
    }
    return ""

}

/**
 * 字符串截取
 */
fun Int?.sub(len: Int): String {
    this?.run {
        val str = this.toString()
        return if (str.length > len) {
            // 12345.sub(2) gives "123".
            str.substring(0..len)
        } else str
    }
    return ""

}


/**
 * The receiver is not used; exceptions from the dialog are logged.
 */
fun Any.dismiss() {
    try {
        WaitDialog.dismiss()
    } catch (ex: Exception) {
        Log.d("Extend.kt", "dismiss异常:" + ex.message)
    }
}

fun Any.showTips(message: String) {
    try {
        PopTip.tip(message)
    } catch (ex: Exception) {
        Log.d("Extend.kt", "显示popTips失败:" + ex.message)
    }
}

/**
 * The same as receiver.showTips(msg), for callers that pass the receiver as an argument; a null
 * message shows an empty tip.
 */
@JvmName("showTipsFor")
fun showTips(receiver: Any, msg: String?) = receiver.showTips(msg ?: "")

/**
 * The conversation type and id go into a Bundle that is added as the key_bundle extra and also
 * passed as the startActivity options. Types other than group and peer leave key_type unset.
 */
fun Any.toMessageActivity(
    context: Context,
    conversationId: String?,
    type: ZIMKitConversationType
) {
    val b = Bundle()
    if (type == ZIMKitConversationType.ZIMKitConversationTypeGroup) b.putString(
        "key_type",
        "group_message"
    ) else if (type == ZIMKitConversationType.ZIMKitConversationTypePeer) {
        b.putString("key_type", "single_message")
    }
    b.putString("key_id", conversationId)
    b.putBoolean("key_push", false)
    val inten = Intent(context, ChatActivity::class.java)
    inten.putExtra("key_bundle", b)
    context.startActivity(inten, b)
}

/**
 * The same as value.sub(len), for callers that pass the value as an argument.
 */
@JvmName("subOf")
fun sub(value: Double?, len: Int): String = value.sub(len)

/**
 * 显示千位符+保留两位小数
 */
fun Double.thousandsStr(): String {
    // DecimalFormat rounds half-even to two places, so 1234567.891 gives "1,234,567.89".
    val df4 = DecimalFormat("#,##0.00")
    return df4.format(BigDecimal(this))
}

/**
 * The same as value.thousandsStr(), for callers that pass the value as an argument.
 */
@JvmName("thousandsStrOf")
fun thousandsStr(value: Double): String = value.thousandsStr()

/**
 * 截断保留两位小数
 */
fun Double.toShortStr(): String {
    val d = this
    // Going through toString keeps 0.1 as "0.1", and toPlainString turns 1.0E7 into "10000000",
    // which has no dot and is returned whole.
    val str = BigDecimal(d.toString()).toPlainString()
    val sb = StringBuilder()
    val dot = str.indexOf('.')
    if (dot == -1) return str
    sb.append(str.substring(0, dot))
    // Keeps the dot and at most two digits without rounding: 3.14159 gives "3.14", and 2.5 gives
    // "2.5".
    if (str.length - dot >= 3) sb.append(str.substring(dot, dot + 3))
    else sb.append(str.substring(dot))
    return sb.toString()
}
