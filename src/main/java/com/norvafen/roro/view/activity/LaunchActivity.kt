/*
 * Decides what happens when the app's launch screen is opened. If the launch only brought an
 * existing task to the front, it closes itself. Otherwise it starts SplashActivity and finishes,
 * so it never remains on the back stack.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norvafen.roro.view.MainActivity2
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.torteren.lib_common.util.SPUtils
import com.quaroza.stock.sdk.TigerSDKConfig

class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Task was only brought to the front: close this instance instead of restarting the flow
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning right after finish() keeps SplashActivity from being started on top of the
            // task that already exists.
            finish()
            return
        }
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing after starting the splash means pressing back from SplashActivity does not
        // return to this empty screen.
        finish()

    }

    private fun navigateToNextActivity(isLoggedIn: Boolean) {
        if (isLoggedIn)  {
            TigerSDKConfig.init(SPUtils.getInstance().getString("authorizationCode"))
            // 如果用户已登录，跳转到主活动
            startActivity(Intent(this, MainActivity2::class.java))
            finish()
        } else {
            // 如果用户未登录，跳转到注册活动
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }
    }
}
