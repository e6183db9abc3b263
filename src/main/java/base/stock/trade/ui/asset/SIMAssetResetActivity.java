/*
 * Screen for resetting the virtual account. initView compares current net liquidation with a fixed
 * starting capital and, depending on gain or loss, sets the logo, the text and one or two buttons.
 * On a loss, the button opens a share dialog. A completed share sets tradeUpShared, and onResume
 * then sends the reset request and animates the progress bar back to full. Receivers for
 * AUTH_VERIFY and ASSETS_UPDATE reload assets, rebuild the view and hide the loading dialog that
 * the reset shows.
 */
package base.stock.trade.ui.asset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.IAsset;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.VirtualAccountModel;
import base.stock.tiger.trade.network.api.VirtualAccountApi;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.job.Job;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;
import base.stock.trade.ui.widget.VirtualProgressBar;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.kernel.data.account.ResetVirtualAccountRequest;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountStatusModel;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.AbsTradeShareActivity;

import java.util.List;

public class SIMAssetResetActivity extends AbsTradeShareActivity {

    ImageView profileLossLogo;
    TextView profileLossText;
    TextView assetLabel;
    VirtualProgressBar assetProgress;

    Button btnInvite1;
    Button btnInvite2;

    /**
     * This is the baseline for gain or loss, the progress bar's maximum, and the value the bar
     * animates to after a successful reset.
     */
    int initCapital = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(R.string.common_reset_demo_account);
        setIconRight(ResourceUtil.getDrawableResId(this, R.attr.assetResetRecordVirtualIcon));

        setContentView(R.layout.activity_sim_asset_reset);

        profileLossLogo = findViewById(R.id.profile_loss_logo);
        profileLossText = findViewById(R.id.profile_loss_text);
        assetLabel = findViewById(R.id.asset_label);
        assetProgress = findViewById(R.id.asset_progress);
        btnInvite1 = findViewById(R.id.btn_invite1);
        btnInvite2 = findViewById(R.id.btn_invite2);
        initView();
    }

    /**
     * The ASSETS_UPDATE receiver can run this again, so each run overwrites the texts, images and
     * click listeners set by the previous run.
     */
    private void initView() {
        IAsset totalAssets = ElmeRioDataModel.getAssets(false);
        double asset = totalAssets.getNetLiquidation();
        // Futures net liquidation is added only when the virtual account can trade futures. The
        // currency always comes from the non-futures assets.
        if (VirtualAccountModel.isFutureTradeable(TigerAccountModel.getVirtualAccount())) {
            asset += ElmeRioDataModel.getOmnibusFutAsset().getNetLiquidation();
        }
        // Example: an asset of 95000 gives upnl -5000, so the loss logo and the share-to-reset
        // button are shown. Exactly 100000 gives 0, which counts as a gain.
        double upnl = asset - initCapital;
        String currency = totalAssets.getCurrency().getName();
        if (upnl >= 0) {
            profileLossLogo.setImageResource(R.drawable.ic_virtual_win);
        } else {
            profileLossLogo.setImageResource(R.drawable.ic_virtual_loss);
        }
        assetProgress.setMax(initCapital);
        // The cast drops the fraction, so 95000.75 becomes 95000, while the label below formats
        // the full double.
        assetProgress.setProgress((int) asset);
        assetLabel.setText(String.format("%s/%s(%s)",
                NumberUtil.formatNumber(asset, true),
                NumberUtil.formatNumber(initCapital, true),
                currency));

        // Keeps the label in step with the bar whenever its value changes, such as during the
        // smooth animation after a reset.
        assetProgress.setChangeListener((max, current) -> {
            assetLabel.setText(String.format("%s/%s(%s)",
                    NumberUtil.formatNumber(current, true),
                    NumberUtil.formatNumber(max, true),
                    currency));
        });

        if (upnl >= 0) {
            // Without any live deposit, two buttons are offered: open account and invite friends.
            // The second button's container is hidden when isTradeUp is true.
            if (!TigerAccountModel.isAnyLiveDeposit()) {
                profileLossText.setText(R.string.common_share_your_earnings);
                btnInvite1.setText(R.string.common_open_account_1);
                btnInvite2.setText(R.string.common_invite_friends);
                ViewUtil.setVisibleOrGone(findViewById(R.id.sim_2nd_btn), !KernelService.getAndroidService().isTradeUp());
                btnInvite1.setOnClickListener((v) -> {
                    Navigations.startOpenAccount(getContext());
                });
                btnInvite2.setOnClickListener((v) -> {
                    onClickInviteFriends();
                });
            } else {
                profileLossText.setText(R.string.common_share_your_earnings);
                btnInvite1.setText(R.string.common_invite_friends);
                btnInvite1.setOnClickListener((v) -> {
                    onClickInviteFriends();
                });
                // With a live deposit only the invite button is configured, and under isTradeUp
                // even that one is hidden.
                if (KernelService.getAndroidService().isTradeUp()) {
                    ViewUtil.setVisibleOrGone(btnInvite1, false);
                }
            }
        } else {
            profileLossText.setText(R.string.common_im_just_in_a_bad);
            btnInvite1.setText(R.string.common_invite_friends_reset);
            btnInvite1.setOnClickListener((v) -> {
                TrackUtils.onActionClick("持仓-模拟账户-账户","邀请好友", null);
                // The share title and link depend on isTradeUp. In both cases a completed share is
                // what later triggers the reset.
                if (KernelService.getAndroidService().isTradeUp()) {
                    showShareDialog(ResourceUtil.getString(R.string.common_enjoy_the_lowest_margin_rate),
                            "https://invest.example", SocialPlatform.getPlatforms(false));
                } else {
                    showShareDialog(ResourceUtil.getString(R.string.common_free_day_us_stocks_commissionfree),
                            WebApi.URL_INVITATION, SocialPlatform.getPlatforms(false));
                }
            });
        }
    }

    /**
     * Set by the share callback and consumed in onResume, so the reset request is sent after
     * returning to this screen rather than inside the callback.
     */
    private boolean tradeUpShared = false;
    private void showShareDialog(String shareTitle, String shareUrl, List<SocialPlatform> platforms) {
        KernelService.getShareService().showShareDialog(this,
                shareTitle,
                null,
                null,
                shareUrl,
                null,
                platforms,
                (platform) -> tradeUpShared = true,
                null);
    }

    void onClickInviteFriends() {
        // Returns without navigating when the account's permissions are limited.
        if (KernelService.getAccountService().isAccountPermissionLimited(getContext())) {
            return;
        }
        Navigations.startInnerBrowser(getActivity(), WebApi.URL_INVITATION);
    }

    @Override
    public void onClickIconRight() {
        ITradeNavigations.Companion.startSIMResetHistory(this);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.AUTH_VERIFY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After a successful auth check, reloads total assets, holdings and virtual
                // accounts. On failure, only the loading dialog is hidden.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    ElmeRioModel.loadTotalAssets();
                    ElmeRioModel.loadHoldings();
                    VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS);
                } else {
                    hideLoadingDialog();
                }
            }
        });
        registerEvent(Event.ASSETS_UPDATE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The loading dialog is hidden on every assets update, successful or not. Only a
                // successful update rebuilds the view with the new figures.
                hideLoadingDialog();
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    initView();
                }
            }
        });
    }

    @Override
    protected void onShareJobConsumed(Job job) {
        super.onShareJobConsumed(job);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, so each completed share sends the reset once even
        // if onResume runs again.
        if (tradeUpShared) {
            tradeUpShared = false;
            resetVirtualAsset(true);
        }
    }

    /**
     * With false nothing happens; the only caller in this class passes true.
     */
    private void resetVirtualAsset(boolean success) {
        if (success){
            UIResumedExecutorKt.scheduleUIResumed(
                    VirtualAccountApi.Companion.resetVirtualAccount(new ResetVirtualAccountRequest(
                            TigerAccountModel.getVirtualAccount(), true
                    )),this).whenComplete((virtualAccountsAuthResponse, throwable) -> {
                // On failure only the loading dialog is hidden and the bar keeps its old value. On
                // success the bar animates to initCapital and auth status is refreshed. The
                // loading dialog stays up, and within this class only the event receivers hide it.
                if (throwable != null || virtualAccountsAuthResponse == null || !virtualAccountsAuthResponse.get_isSucc()) {
                    hideLoadingDialog();
                }else {
                    assetProgress.setMax(initCapital);
                    assetProgress.setProgressSmoth(initCapital);
                    AccountStatusModel.refreshAuthStatus();
                }
            });
            showLoadingDialog(R.string.common_loading_2, true);
        }
    }
}
