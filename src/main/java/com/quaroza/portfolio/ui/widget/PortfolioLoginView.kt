/*
 * Shows a login banner to tourist accounts unless the banner was already dismissed on the same
 * day. The banner is inflated from a ViewStub at most once per instance. Tapping it opens the
 * login flow, and its close button stores the dismissal time and hides it. Showing the banner,
 * tapping it and closing it each log a tracking event.
 */
package com.quaroza.portfolio.ui.widget

import android.view.View
import android.view.ViewStub
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.stock.ui.drawable.ArcDrawable

class PortfolioLoginView {
    /**
     * Stays null until the stub is inflated, and the null check stops a second inflate of the same
     * stub.
     */
    private var loginView: View? = null
    fun judgeIfShowLoginView(parent: View) {
        // The stored dismissal time is compared with now, so a dismissal hides the banner only
        // until the calendar day changes.
        if (AccountKernelModel.isTouristAccount() && !TimeUtil.isInSameDay(PortfolioPrefs.getTouristLoginTips(), System.currentTimeMillis()) && loginView == null) {
            val viewStub = parent.findViewById<ViewStub>(R.id.view_stub_login)

            // If the stub is not found, loginView stays null and every later call on it is
            // skipped.
            loginView = viewStub?.inflate()

            loginView?.setOnClickListener {
                Navigations.startLogInVerify(parent.context)
                TrackUtils.onAppBehavior("自选Tab", "行情-登录引导横幅点击登录")
            }

            val close = loginView?.findViewById<View>(R.id.close)
            close?.background = ArcDrawable().apply {
                this.setColor(ResourceUtil.getColorFromTheme(parent.context, R.attr.bgColorCloseLoginTips))
                this.radius = DensityUtil.dp2px(5f).toFloat()
            }
            close?.setOnClickListener {
                // Storing the current time here is what the same-day check above reads on later
                // calls.
                PortfolioPrefs.setTouristLoginTips(System.currentTimeMillis())
                loginView?.gone()
                TrackUtils.onAppBehavior("自选Tab", "行情-登录引导横幅点击关闭")
            }
            TrackUtils.onAppBehavior("自选Tab", "行情-登录引导横幅曝光")
        }
    }
}
