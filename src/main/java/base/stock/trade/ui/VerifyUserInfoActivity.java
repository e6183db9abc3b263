/*
 * Shows up to three personal-information verification rows (face, bank card, address) and sends
 * each tap to the matching flow. The intent flags written by putExtra set the starting visibility
 * of the face and bank rows and decide whether a skip action appears. On every resume,
 * getUserVerificationInfo loads the verification state and stores it in verificationInfo.
 * updateVerifyUserInfo then redraws each row from that state and, when a bank is needed, requests
 * reserved cards. Separately, the OPEN_GET_CARD_INFO handler parses a bank into the bank field,
 * and onGetCardInfo sets or clears the bank row's subtitle before redrawing that row.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.omnibus.OmnibusBank;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.PrefItemView;

import com.quaroza.auth.model.VerificationInfoModel;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.user.VerificationInfo;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.kernel.utils.AppBehaviorPropes;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.IOpenNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

public class VerifyUserInfoActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * putExtra writes these keys and showSkip, showFaceItem and showBankCardItem read them back; a
     * missing key reads as false.
     */
    public static final String EXTRA_SKIP = "skip";
    public static final String EXTRA_FACE = "extra_face";
    public static final String EXTRA_BANK_CARD = "extra_bank_card";
    /**
     * Holds the last bank parsed from a successful OPEN_GET_CARD_INFO broadcast and stays null
     * until one arrives; onGetCardInfo treats null like a valid card.
     */
    private OmnibusBank bank = null;

    /**
     * With a null intent nothing is written, so the screen later reads every flag as false.
     */
    public static void putExtra(Intent intent, boolean skip, boolean showFace, boolean showBankCard) {
        if (intent != null) {
            intent.putExtra(EXTRA_SKIP, skip);
            intent.putExtra(EXTRA_FACE, showFace);
            intent.putExtra(EXTRA_BANK_CARD, showBankCard);
        }
    }

    private boolean showSkip() {
        return getIntent() != null && getIntent().hasExtra(EXTRA_SKIP)
                && getIntent().getBooleanExtra(EXTRA_SKIP, false);
    }

    private boolean showFaceItem() {
        return getIntent() != null && getIntent().getBooleanExtra(EXTRA_FACE, false);
    }

    private boolean showBankCardItem() {
        return getIntent() != null && getIntent().getBooleanExtra(EXTRA_BANK_CARD, false);
    }

    PrefItemView prefAddBank;
    PrefItemView prefFaceVerify;
    PrefItemView prefAddressVerify;
    private TextView btnBiometricRules;
    private VerificationInfo verificationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useA1Mode();
        setContentView(R.layout.activity_omnibus_extra);

        prefAddBank = findViewById(R.id.pref_add_bank);
        prefFaceVerify = findViewById(R.id.pref_face_verify);
        prefAddressVerify = findViewById(R.id.pref_address_verify);
        btnBiometricRules = findViewById(R.id.text_biometric_rules);

        // This sets only the starting visibility: after verification info loads, isNeedFace and
        // isNeedBank override it. The address row has no flag and keeps its layout visibility
        // until then.
        ViewUtil.setVisibleOrGone(prefFaceVerify, showFaceItem());
        ViewUtil.setVisibleOrGone(prefAddBank, showBankCardItem());

        prefFaceVerify.setOnClickListener(this);
        prefAddressVerify.setOnClickListener(this);
        prefAddBank.setOnClickListener(this);
        btnBiometricRules.setOnClickListener(this);

        setBackEnabled(true);

        // The skip action finishes the screen through onClickTextRight without completing any
        // verification.
        if (showSkip()) {
            setActionTextRight(R.string.common_skip);
        }

        setTitle(R.string.common_personal_information_verification);
    }

    @Override
    public void onClickTextRight() {
        super.onClickTextRight();
        finish();
    }

    @Override
    protected void loadDataOnResume() {
        super.loadDataOnResume();
        // Reloading on each resume means that returning from the face, bank or address flow
        // refreshes the statuses.
        getUserVerificationInfo();
    }

    public void getUserVerificationInfo() {
        // If the response is null, its data is null, or a throwable is passed, the callback
        // changes nothing, so the previous verificationInfo and rows stay as they were.
        UIResumedExecutorKt.scheduleUIResumed(VerificationInfoModel.loadUserVerificationInfo(), this).whenComplete((verificationInfoAuthResponse, throwable) -> {
            VerificationInfo verification = null;
            if (verificationInfoAuthResponse != null) verification = verificationInfoAuthResponse.getData();
            if (verification != null) {
                verificationInfo = verification;
                updateVerifyUserInfo();
            }
        });
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();

        registerEvent(Event.OPEN_GET_CARD_INFO, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed broadcast leaves bank and the subtitle untouched; a successful one
                // replaces bank with the parsed message.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    String msg = IntentUtil.extractMsg(intent);
                    bank = GsonHelper.fromJson(msg, OmnibusBank.class);
                    onGetCardInfo();
                }
            }
        });
    }

    private void updateVerifyUserInfo() {
        onSetFaceInfo();
        onSetCardInfo();
        onSetAddressInfo();
        // The rows are redrawn before any card request, and the card result comes back separately
        // through the OPEN_GET_CARD_INFO handler.
        if (verificationInfo != null && verificationInfo.isNeedBank()) {
            ElmeRioModel.getCardsReserved();
        }
    }

    private void onSetFaceInfo() {

        if (verificationInfo != null) {
            // Each row follows one rule: it is hidden when not needed. When needed it shows its
            // status text, can be tapped only while unverified, is checked once approved, and
            // shows its arrow only while unverified; invisible keeps the row's space. For an
            // approved face, that means disabled, checked and no arrow.
            ViewUtil.setVisibleOrGone(prefFaceVerify, verificationInfo.isNeedFace());
            if (verificationInfo.isNeedFace()) {
                prefFaceVerify.setRightText(verificationInfo.getFaceStatusText());
                ViewUtil.setGroupEnabled(prefFaceVerify, verificationInfo.isFaceUnVerify());
                prefFaceVerify.getTextRight().setChecked(verificationInfo.isFaceApproved());
                ViewUtil.setVisibleOrInvisible(prefFaceVerify.getImageRight(), verificationInfo.isFaceUnVerify());
            }
        }
    }

    private void onSetCardInfo() {
        if (verificationInfo != null) {
            ViewUtil.setVisibleOrGone(prefAddBank, verificationInfo.isNeedBank());
            if (verificationInfo.isNeedBank()) {
                prefAddBank.setRightText(verificationInfo.getBankStatusText());
                // The bank row follows the same rule as the face row, but its check mark comes
                // from isBankPass.
                ViewUtil.setGroupEnabled(prefAddBank, verificationInfo.isBankUnVerify());
                prefAddBank.getTextRight().setChecked(verificationInfo.isBankPass());
                ViewUtil.setVisibleOrInvisible(prefAddBank.getImageRight(), verificationInfo.isBankUnVerify());
            }
        }
    }

    private void onGetCardInfo() {
        // For a bank with isInvalid true, its getInvalid_reason appears in the base colour; a
        // valid or null bank clears the subtitle. onSetCardInfo then reapplies the row state,
        // which does nothing before verification info has loaded.
        if (bank != null && bank.isInvalid()) {
            prefAddBank.setSubtitle(bank.getInvalid_reason());
            prefAddBank.getTextSubtitle().setTextColor(ResourceUtil.getColor(this, R.color.base));
        } else {
            prefAddBank.setSubtitle("");
        }
        onSetCardInfo();
    }

    private void onSetAddressInfo() {
        if (verificationInfo != null) {
            ViewUtil.setVisibleOrGone(prefAddressVerify, verificationInfo.isNeedAddress());
            if (verificationInfo.isNeedAddress()) {
                prefAddressVerify.setRightText(verificationInfo.getAddressStatusText());
                ViewUtil.setGroupEnabled(prefAddressVerify, verificationInfo.isUncertifiedAddress());
                prefAddressVerify.getTextRight().setChecked(verificationInfo.isCertifiedAddress());
                // Unlike the other rows, the address row never shows its arrow, even while it is
                // unverified and can be tapped.
                ViewUtil.setVisibleOrInvisible(prefAddressVerify.getImageRight(), false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four views, so the branch is chosen by view id.
        int i = v.getId();
        if (i == R.id.text_biometric_rules) {
            Navigations.startInnerBrowser(getContext(), WebApi.URL_BIOMETRIC_RULES);

        } else if (i == R.id.pref_add_bank) {   //银行卡验证
            ITradeNavigations.Companion.startVerifyBankAccount(this);
            TrackUtils.onAppBehavior(new AppBehaviorPropes("开户-审核中", "", "审核中-个人信息校验-银行卡认证点击"));

        } else if (i == R.id.pref_face_verify) {  //人脸识别验证
            IOpenNavigations.Companion.startLiveDetectPage(this);
            TrackUtils.onAppBehavior(new AppBehaviorPropes("开户-审核中", "", "审核中-个人信息校验-人脸识别点击"));

        } else if (i == R.id.pref_address_verify) {  //详细地址
            // The address page URL is built from the current trade account's customer id at the
            // moment of the tap.
            Navigations.startInnerBrowser(getContext(),
                    WebApi.verifyAddressUrl(KernelService.getTradeService().getCurrentAccountCustomerId()));

        }
    }
}
