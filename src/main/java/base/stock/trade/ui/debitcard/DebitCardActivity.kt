/*
 * Hosts the debit card screen and swaps in either a no-card fragment or a home fragment depending
 * on the loaded card. The card loads on each resume and whenever the account status identity
 * changes. DebitCardViewModel.card() starts the load and the view model's LiveData feeds render.
 * Virtual, FdOrNd or unopened accounts skip the load and render as having no card. The right share
 * icon is visible only while the current fragment supports sharing, and wallet and tokenization
 * results are forwarded to the home fragment.
 */
package base.stock.trade.ui.debitcard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import base.stock.consts.Event
import base.stock.tiger.trade.data.debitcard.DebitCard
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.DebitCardViewModel
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.ShareGenerateBottomView

class DebitCardActivity : BaseStockActivity() {
    companion object {
        /**
         * Request codes matched in onActivityResult to route results to the home fragment.
         */
        const val REQUEST_CODE_CREATE_WALLET = 100
        const val REQUEST_CODE_PUSH_TOKENIZE = 200
        const val shareLink = "https://www.broker.example/marketing/likeaboss"

        fun newIntent(context: Context): Intent {
            return Intent(context, DebitCardActivity::class.java)
        }
    }
    private var fragment: BaseDebitCardFragment? = null// 当前状态的Fragment
    /**
     * Status identity last seen. The receiver compares against it so that broadcasts for an
     * unchanged status do not reload the card.
     */
    private var currentStatusUniqueId = TigerAccountModel.getCurrentStatus().uniqueId

    private val viewModel: DebitCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarA1()
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_card_name)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.shareIcon))
        // The share icon stays hidden until render picks a fragment that supports sharing.
        hideIconRight()
        setContentView(R.layout.activity_tiger_debit_card)
        // Every card value the view model posts, including results of loadCard's viewModel.card()
        // calls, goes through render.
        viewModel.card.observe(this) {
            render(it)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val newStatusUniqueId = TigerAccountModel.getCurrentStatus().uniqueId
                if (currentStatusUniqueId != newStatusUniqueId) {
                    currentStatusUniqueId = newStatusUniqueId
                    onAccountStatusChanged()
                }
            }
        })
    }

    private fun onAccountStatusChanged() {
        loadCard()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadCard()
    }

    private fun loadCard() {
        // These accounts get the no-card state directly, with no request made.
        if (TigerAccountModel.isUsingVirtual() || TigerAccountModel.isUsingFdOrNd() || !TigerAccountModel.isOpened()) {
            render(null)
        } else {
            viewModel.card()
        }
    }

    private fun render(data : DebitCard?) {
        // Null data and a card reporting none() both lead to DebitCardNoneFragment.
        if (data == null || data.none()) {
            // If a fragment of the target type is already shown, render returns early, so repeated
            // data neither recreates the fragment nor logs the page view again.
            if (fragment !is DebitCardNoneFragment) {
                fragment = DebitCardNoneFragment()
                TrackUtils.onPageView("debit card未开卡主页")
            } else {
                return
            }
        } else {
            if (fragment !is DebitCardHomeFragment) {
                fragment = DebitCardHomeFragment()
            } else {
                return
            }
        }
        // commitAllowingStateLoss lets the swap proceed even after the activity state has been
        // saved, for instance when a status broadcast arrives in the background.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment!!)
            .commitAllowingStateLoss()
        if (fragment!!.isSharingSupported().orFalse()) {
            showIconRight()
        } else {
            hideIconRight()
        }
    }

    public override fun onClickIconRight() {
        super.onClickIconRight()
        // isFastClick keeps rapid repeated taps from starting several shares.
        if (!ViewUtil.isFastClick()) {
            var shareView = layoutInflater.inflate(R.layout.layout_debit_card_share, null)
            // The share view is measured to at most dp_280 by dp_430 before it is handed to the
            // screenshot call.
            shareView?.measure(View.MeasureSpec.makeMeasureSpec(ResourceUtil.getDimensionPixelSize(R.dimen.dp_280), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(ResourceUtil.getDimensionPixelSize(R.dimen.dp_430), View.MeasureSpec.AT_MOST))
            shareView?.findViewById<ShareGenerateBottomView>(R.id.share_bottom)?.bindDataToView(ShareMaterialUtil.getShareImageString(), ShareMaterialUtil.getShareTextString(), shareLink, "", "debit_card")
            KernelService.getShareService().makeScreenShot(this, null, null, null, null, false, true, true, shareLink, ResourceUtil.getString(R.string.mobile_comm_common_share_debit_card), true, false, true, true, "我的页-Debit Card", "Debit Card分享按钮", "debit_card", null, null, "assets://icon_share_wechat_debit_card.jpeg", ResourceUtil.getString(R.string.mobile_comm_common_join_tiger_card), shareView)
            TrackUtils.onActionClick("debit card主页（已开卡）", "share")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result is forwarded only while the home fragment is current. Other result
        // codes and fragment types are ignored.
        if (requestCode == REQUEST_CODE_PUSH_TOKENIZE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (fragment is DebitCardHomeFragment)
                    (fragment as DebitCardHomeFragment).setAddGooglePayStatus(success = true, showSuccessDialog = true)
                }
            }
        } else if (requestCode == REQUEST_CODE_CREATE_WALLET) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (fragment is DebitCardHomeFragment)
                    (fragment as DebitCardHomeFragment).getActiveWalletId()
                }
            }
        }
    }
}
