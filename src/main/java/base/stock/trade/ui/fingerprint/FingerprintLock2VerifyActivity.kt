/*
 * Runs a second fingerprint lock over sensitive pages, driven by a state stored in TradePrefs: 0
 * when no sensitive page is open, 1 while one is open and unlocked, and 2 while an unlock is in
 * progress. Sensitive pages call enterSensitivePage, which registers an observer that verifies on
 * the first resume when needed and cleans up on destroy. enterBackground records a timestamp, and
 * enterForeground decides whether to verify again. verifyResumedFromBackground launches this
 * activity over the current one, which shows the fingerprint dialog on every resume and minimizes
 * the app on back press.
 */
package base.stock.trade.ui.fingerprint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager.LayoutParams

import androidx.lifecycle.Lifecycle

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.FingerprintModel
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.ActivityUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.BaseStockActivity

import androidx.appcompat.app.AppCompatActivity

class FingerprintLock2VerifyActivity : BaseStockActivity() {

    companion object {
        val TAG = "FingerPrintLockView"

        /** 启动指纹验证界面 */
        @JvmStatic
        fun startVerify(activity: Activity) {
            // Prevents stacking a second verify screen on top of itself.
            if (activity is FingerprintLock2VerifyActivity) return
            val intent = Intent(activity, FingerprintLock2VerifyActivity::class.java)
            activity.startActivity(intent)
        }

        /** 进入敏感页面 */
        @JvmStatic
        fun enterSensitivePage(activity: AppCompatActivity) {
            if (!TradePrefs.isFingerprintLockEnable()) {
                return
            }
            Volatiles.setIsSensitive(true)
            // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
            activity.window.setFlags(
                    LayoutParams.FLAG_SECURE,
                    LayoutParams.FLAG_SECURE)
            var needCheck = false
            // A non-zero state here is left over from an earlier sensitive page or an unlock, so
            // this page verifies on its first resume instead of starting fresh at state 1.
            if (TradePrefs.getFingerLock2State() != 0) { // 正在进行二次解锁
                needCheck = true
            } else {
                TradePrefs.setFingerLock2State(1)
            }
            activity.addLifecycleEventObserver { _, event ->
                if (event === Lifecycle.Event.ON_RESUME) {
                    if (needCheck) {
                        needCheck = false
                        verifyResumedFromBackground(activity)
                    }
                } else if (event === Lifecycle.Event.ON_DESTROY) {
                    leaveSensitivePage()
                }
            }
        }

        /** 离开敏感页面 */
        @JvmStatic
        fun leaveSensitivePage() {
            // Skipped while the state is 2, so destroying a page during an unlock does not clear
            // the pending check.
            if (TradePrefs.getFingerLock2State() != 2) {  // 解锁页面不处理
                Volatiles.setIsSensitive(false)
                TradePrefs.setFingerLock2State(0)
            }
        }

        /** 进入后台时记录时间 */
        @JvmStatic
        fun enterBackground(context: Context) {
            // Only state 1 records a time, so going to the background during an unlock keeps the
            // earlier timestamp.
            if (Volatiles.isSensitive() && TradePrefs.getFingerLock2State() == 1) { // 敏感页面 && 不处于二次验证时
                val timeMs = System.currentTimeMillis()
                TradePrefs.setLastLockForBackGroundTime(timeMs)
            }
        }

        @JvmStatic
        fun enterForeground(context: Context) {
            if (Volatiles.isSensitive() && TradePrefs.getFingerLock2State() != 0) {
                verifyResumedFromBackground(context)
            }
        }

        /** 从后台返回时，确认是否需要二次验证 */
        @JvmStatic
        fun verifyResumedFromBackground(context: Context) {
            if (!TradePrefs.isFingerprintLockEnable()) {
                return
            }
            if (TradePrefs.getFingerLock2State() == 2) {//再次回到解锁界面
                val activity = KernelService.getAndroidService().getActivatedActivity()?.get()
                if (activity != null) {
                    startVerify(activity)
                }
            } else {
                val lastTime = TradePrefs.getLastLockForBackGroundTime()
                val current = System.currentTimeMillis()
                // The grace window is [lastTime, lastTime + duration × unit). With a 60000 ms
                // window and a 30-second absence, no check runs. After 90 seconds, or if the clock
                // is behind lastTime, verification starts.
                if (current >= lastTime &&
                        current < lastTime + TradePrefs.getFingerLockDuration() * FingerprintModel.getDurationTimeUnit()) {// 有效区间内,例如设置1分钟，那么1分钟以内是有效的
                    return
                }
                val activity = KernelService.getAndroidService().getActivatedActivity()?.get()
                if (activity != null) {
                    startVerify(activity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor)))
        setTranslucentActionBar()
        enableTranslucentStatusAndNotPadding()
    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    override fun getMaxFontScaleType(): FontScaleType {
        return FontScaleType.Normal
    }

    override fun onResume() {
        super.onResume()
        FingerprintUnlockDialogFragment.showDialog(supportFragmentManager, FingerprintLock2DialogFragment())
    }

    override fun onBackPressed() {
        ActivityUtil.minimizeApp(this)
    }
}
