/*
 * A home-screen deposit card that inflates its layout, wires four click targets to onClick and
 * registers an exposure tracker when it is constructed. As an Observer of DepositAccountData, each
 * onChanged stores the data, labels the deposit button, loads the banner and shows or hides the
 * transfer and open-contra buttons from feature and config flags. Clicks are routed by view id:
 * deposit resolves an open-account URL and opens it in the in-app browser, transfer and contra
 * navigate, and the banner opens its material link. The banner and deposit paths unwrap
 * FontScaleContext or TigerThemeContext to reach the hosting activity.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.media.ImageLoaderUtil
import base.stock.trade.data.DepositAccountData
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.data.account.AccountProcess
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.utils.InnerBrowserUtil

import org.json.JSONObject

class DepositAccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer<DepositAccountData>, View.OnClickListener {

    /**
     * These view fields are assigned in init only after inflate, which must come first.
     */
    private val btnDeposit: Button
    private val banner:ImageView
    private var data: DepositAccountData? = null
    /**
     * Replaced only when an update carries a non-empty image, so a later update without one keeps
     * the previous banner's picture and link.
     */
    private var bannerInfo: StreamPopupMaterialInfo? = null
    private val btnTransfer: View
    private val btnOpenContra: View

    private var accountProcess: AccountProcess? = null

    init {
        inflate(context, R.layout.home_fragment_deposit_account, this)
        btnDeposit = findViewById(R.id.btn_deposit)
        banner = findViewById(R.id.image)
        btnTransfer = findViewById(R.id.btn_transfer)
        btnOpenContra = findViewById(R.id.btn_open_contra)
        banner.setOnClickListener(this)
        btnDeposit.setOnClickListener(this)
        val view = findViewById<View>(R.id.layout_card)
        view.softenShadows()
        btnTransfer.setOnClickListener(this)
        btnOpenContra.setOnClickListener(this)
        // The payload is built inside the lambda, so show_position reads data when the lambda runs
        // and is null before the first onChanged.
        KernelService.getAndroidService().addExposureTarget(this) {
            TrackMetadata("impression", JSONObject().apply {
                put("page", "首页")
                put("component", "depositFunds_mod")
                put("actionType", "exposure")
                // Checked in order: virtual, then omnibus, then FdOrNd, otherwise an empty string.
                put("account_type", if (TigerAccountModel.isUsingVirtual()) "PaperTrading" else (if (TigerAccountModel.isUsingOmnibus()) "Prime" else if (TigerAccountModel.isUsingFdOrNd()) "Global" else ""))
                put("show_position", data?.index)
            })
        }
    }

    override fun onChanged(t: DepositAccountData) {
        data = t
        accountProcess = t.accountProcess
        btnDeposit.text = t.accountProcess.processStatus.btnText
        if (!TextUtils.isEmpty(t.banner?.image)) {
            bannerInfo = t.banner

            ImageLoaderUtil.loadImage(t.banner?.image, banner)
        }
        // Only hides; no path in this class shows the deposit button again once a flag has hidden
        // it.
        if (FeaturesConfigModel.isTrue("DepositEntryHide")) {
            btnDeposit.gone()
        }
        // Open-contra availability takes precedence: transfer is hidden regardless of config;
        // otherwise transfer shows only when neither config switch hides it.
        if (TigerAccountModel.isOpenContraAvailable()) {
            btnTransfer.gone()
            btnOpenContra.visible()
        } else {
            btnTransfer.visibleOrGone(
                !ConfigModel.isHide("functions_transfer_stock") && !FeaturesConfigModel.isTrue("StockTransferEntryHide")
            )
            btnOpenContra.gone()
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when {
            v?.id == R.id.btn_deposit -> {
                onClickDeposit()
            }
            v?.id == R.id.btn_transfer -> {
                onClickTransfer()
            }
            v?.id == R.id.btn_open_contra -> {
                Navigations.startContraInfoActivity(v.context)
            }
            v?.id == R.id.image -> {
                val url = bannerInfo?.jumpUrl
                // A null or empty jumpUrl does nothing; a missing materialId is passed as an empty
                // string.
                if (url!=null&& !TextUtils.isEmpty(url)) {
                    KernelService.getAndroidService().actionId
                    // unwrap wrapper contexts to reach the hosting activity
                    val ctx = context
                    // Only one wrapper layer is removed; the cast below requires the result to be
                    // an Activity.
                    val activityContext = when (ctx) {
                        is FontScaleContext -> ctx.originalContext
                        is TigerThemeContext -> ctx.originalContext
                        else -> ctx
                    }
                    StreamPopupMaterialModel
                        .navigateMaterialLink(activityContext as Activity, url,bannerInfo?.materialId?:"")
                }
            }
        }
    }

    private fun onClickDeposit() {
        val openAccountService = KernelService.getOpenAccountService()
        // unwrap wrapper contexts to reach the hosting activity
        val ctx = context
        val activityContext = when (ctx) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        // Requires the unwrapped context to be an AppCompatActivity; its lifecycle is handed to
        // the open-account request.
        val lifecycle = (activityContext as AppCompatActivity).lifecycle
        openAccountService.getOpenAccountProcess(lifecycle).whenComplete { t, u ->
            val real = t.replace("{cg.securities}", Api.BASE_SECURITIES, false);
            // Runs in the completion callback, using the view's own context rather than the
            // unwrapped one.
            InnerBrowserUtil.startInnerBrowser(context, real)
        }
        // The click is tracked at once, without waiting for the URL to resolve.
        TrackUtils.onActionClick("首页", "DepositFunds按钮")
        KernelService.getAndroidService().isCHNApp()
    }

    private fun onClickTransfer() {
        // Navigates with the view's context directly, without unwrapping.
        Navigations.startAccountTransfer(context)
        TrackUtils.onActionClick("首页", "SharesTransfer-in按钮")
    }
}
