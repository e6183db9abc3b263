/*
 * Renders the sign-up part of an account card: a login button above an optional banner. The card
 * observes AccountData. Each onChanged shows the button only for RegisterAccountData and takes the
 * banner from any AccountWithBanner, so banner clicks act on the latest data.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.media.ImageLoaderUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.data.AccountData
import base.stock.trade.data.AccountWithBanner
import base.stock.trade.data.RegisterAccountData
import base.stock.trade.ui.R
import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.material.model.StreamPopupMaterialModel

/**
 * The home list's account card for the account data no other card shows: the guest's sign-up
 * prompt ([RegisterAccountData], login button and its banner) and [AccountData.DEFAULT] while the
 * account state is unknown (an empty card).
 */
class AccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Observer<AccountData> {

    private val btnLogin = Button(context).apply { setText(R.string.common_login_1) }
    private val banner = ImageView(context).apply { adjustViewBounds = true }
    /**
     * Replaced on every onChanged. It is null for data without a banner, and then banner clicks do
     * nothing.
     */
    private var bannerInfo: StreamPopupMaterialInfo? = null

    init {
        orientation = VERTICAL
        addView(btnLogin, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        btnLogin.setOnClickListener { Navigations.startRegisterPhone(context) }
        banner.setOnClickListener {
            val url = bannerInfo?.jumpUrl
            if (url != null && url.isNotEmpty()) {
                val ctx = context
                // The view's context may be a font-scale or theme wrapper. Its originalContext is
                // unwrapped because navigateMaterialLink is given an Activity.
                val activity = when (ctx) {
                    is FontScaleContext -> ctx.originalContext
                    is TigerThemeContext -> ctx.originalContext
                    else -> ctx
                }
                // A missing materialId is passed as an empty string.
                StreamPopupMaterialModel.navigateMaterialLink(activity as Activity, url, bannerInfo?.materialId ?: "")
            }
        }
    }

    override fun onChanged(t: AccountData) {
        btnLogin.visibleOrGone(t is RegisterAccountData)
        bannerInfo = (t as? AccountWithBanner)?.banner
        val image = bannerInfo?.image
        // The banner is hidden when the image is null or empty, and no load happens. The previous
        // image stays in the hidden view.
        banner.visibleOrGone(!TextUtils.isEmpty(image))
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderUtil.loadImage(image, banner)
        }
    }
}
