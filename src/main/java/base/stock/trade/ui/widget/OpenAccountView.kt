/*
 * Renders a home-screen card that shows the user's account-opening progress, an optional banner
 * and a simulated-trading entry, and acts on taps on them. The view observes OpenAccountData:
 * onChanged stores the latest data and banner, and onClick later reads those fields to start the
 * account-opening browser, switch to or open a virtual account, or follow the banner link. The
 * exposure tracker reads data lazily, so show_position has no value until onChanged has run.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.softenShadows
import base.stock.tools.visibleOrGone
import base.stock.tools.media.ImageLoaderUtil
import base.stock.trade.data.OpenAccountData
import base.stock.trade.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.utils.InnerBrowserUtil
import org.json.JSONObject

class OpenAccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer<OpenAccountData>, View.OnClickListener {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the view fields
     * below; inflating here is what lets their findViewById calls find the views.
     */
    init {
        inflate(context, R.layout.home_fragment_open_account, this)
        val layout = findViewById<View>(R.id.layout_card)
        layout.softenShadows()
        // The lambda is stored and evaluated later, so it reads whatever data holds at exposure
        // time rather than at construction.
        KernelService.getAndroidService().addExposureTarget(this) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "首页")
                put("component", "openAccount_mod")
                put("actionType", "exposure")
                put("show_position", data?.index)
            })
        }
    }

    private val btnOpenAccount = findViewById<View>(R.id.btn_open_account) as Button
    private val banner = findViewById<ImageView>(R.id.image)
    private val openVirtualPage = findViewById<View>(R.id.open_virtual_page)
    private val tvErrorDescription = findViewById<TextView>(R.id.tv_error_description)
    private var bannerInfo: StreamPopupMaterialInfo? = null
    private var data: OpenAccountData? = null

    /**
     * Listeners are attached in a second init block because the fields they use are only assigned
     * after the first block.
     */
    init {
        btnOpenAccount.setOnClickListener(this)
        openVirtualPage.setOnClickListener(this)
        banner.setOnClickListener(this)
    }

    /**
     * Each emission overwrites data, which the exposure tracker reads later.
     */
    override fun onChanged(t: OpenAccountData) {
        data = t
        btnOpenAccount.text = t.accountProcess.processStatus.btnText
        tvErrorDescription.text = t.accountProcess.processStatus.description
        val isShowDes = !TextUtils.isEmpty(t.accountProcess.processStatus.description)
        tvErrorDescription.visibleOrGone(isShowDes)
        // The banner is replaced only when the new image is non-empty; otherwise the previous
        // bannerInfo and picture stay, and taps still follow the old link.
        if (!TextUtils.isEmpty(t.banner?.image)) {
            bannerInfo = t.banner
            ImageLoaderUtil.loadImage(t.banner?.image, banner)
        }
        // Only hides the entry and never re-shows it, so once hidden it stays hidden for this view
        // even if the flag later turns false.
        if (FeaturesConfigModel.isTrue("DemoAccountSwitchHide")) {
            openVirtualPage.gone()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_open_account -> {
                // Unwrap wrapper contexts to reach the hosting activity
                val activity = when (val ctx = context) {
                    is FontScaleContext -> ctx.originalContext
                    is TigerThemeContext -> ctx.originalContext
                    else -> ctx
                } as AppCompatActivity
                // Once the process URL arrives, its {cg.securities} placeholder is replaced with
                // Api.BASE_SECURITIES before the in-app browser opens; the error argument u is not
                // read.
                KernelService.getOpenAccountService().getOpenAccountProcess(activity.lifecycle).whenComplete { t, u ->
                    InnerBrowserUtil.startInnerBrowser(context, t.replace("{cg.securities}", Api.BASE_SECURITIES))
                }
                TrackUtils.onActionClick("首页", "OpenAccount按钮")
            }
            R.id.open_virtual_page -> {
                if (VirtualAccountModel.isVirtualLocalOpen()) {
                    val list = VirtualAccountModel.getInstance().getVirtualAccounts()
                    // A null or empty list switches nothing, yet the click is still tracked below;
                    // otherwise the first virtual account is chosen.
                    if (list?.isNotEmpty() == true) {
                        SwitchAccountModel.switchAccount(context, Account.VIRTUAL, null, list[0].accountId)
                    }
                } else {
                    IOpenNavigations.startOpenVirtualPage(context)
                }
                TrackUtils.onActionClick("首页", "SimulatedTrading按钮")
            }
            R.id.image -> {
                val url = bannerInfo?.jumpUrl
                if (!url.isNullOrEmpty()) {
                    KernelService.getAndroidService().actionId
                    // Same unwrapping as above, but cast to Activity; a context that is neither
                    // wrapper nor an Activity makes the cast throw.
                    val activity = when (val ctx = context) {
                        is FontScaleContext -> ctx.originalContext
                        is TigerThemeContext -> ctx.originalContext
                        else -> ctx
                    } as Activity
                    // A missing materialId is passed as an empty string.
                    StreamPopupMaterialModel.navigateMaterialLink(activity, url, bannerInfo?.materialId ?: "")
                }
            }
        }
    }
}
