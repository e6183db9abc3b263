/*
 * Runs a bank-card check screen: the user supplies front and back photos of a card, and the front
 * photo is sent for OCR to fill the card number, bank and organization. Submitting validates the
 * number and then requests a credit-card check. A debit card, or a credit card the user confirms,
 * goes on to upload both photos. Once both remote URIs arrive, the card info is submitted, and
 * success closes the screen with RESULT_OK. Every server reply arrives as a registered event.
 * Front and back share slot indexes 0 and 1 in the local and uploaded URI arrays.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.omnibus.OmnibusBankInfo;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.CameraUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.widget.ImageViewUpload;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.BankOcrInfo;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.ui.MessageDialogs;
import com.quaroza.kernel.utils.AppBehaviorPropes;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.utils.CSSStyleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java8.util.stream.StreamSupport;

public class VerifyBankCardActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which side (front or back) and which action (gallery
     * pick, camera shot or photo preview) a result belongs to.
     */
    private static final int REQUEST_CODE_CHOOSE_PIC_FRONT = 1001;
    private static final int REQUEST_CODE_CHOOSE_PIC_BACK = 1002;
    private static final int REQUEST_CODE_SHOT_PIC_FRONT = 1003;
    private static final int REQUEST_CODE_SHOT_PIC_BACK = 1004;
    private static final int REQUEST_CODE_BROWSE_PHOTO_FRONT = 1005;
    private static final int REQUEST_CODE_BROWSE_PHOTO_BACK = 1006;
    /**
     * Upload states held in uploadStatus; the field starts at 0, which matches none of them, so
     * image taps are allowed before any upload.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_FAILURE = 2;
    private static final int UPLOADING = 3;

    EditText editBankCardNo;
    ImageViewUpload bankCardImg1, bankCardImg2;
    /**
     * Holds front then back, so list positions match the slot indexes stored as view tags.
     */
    private List<ImageViewUpload> imageViews;
    private Button submitBtn;
    private TextView tipsAddBank2, tipsAddBank3;
    private View maskUploadBack, maskUploadFront;
    private ScrollView scrollView;
    /**
     * Set to UPLOADING when uploads start, which blocks image taps in onClickImage until a failure
     * or a full success replaces it.
     */
    private int uploadStatus;
    /**
     * Camera target URI, set when the capture is launched and read back in onActivityResult,
     * because camera results here carry no data URI.
     */
    private String tempUri = null;
    /**
     * Device URIs of the chosen photos, slot 0 front and 1 back; a null slot means no photo.
     * Upload events are matched to a slot by comparing against these strings.
     */
    private String[] localImageUri = new String[2];
    /**
     * Server-side URIs returned by each upload, cleared before every upload run; both must be set
     * before the card info is submitted.
     */
    private String[] uploadImageUri = new String[2];

    private DialogInterface.OnClickListener chooseFrontPicListener = (dialog, which) ->
            CameraUtil.chooseImage(this, REQUEST_CODE_CHOOSE_PIC_FRONT);

    private DialogInterface.OnClickListener chooseBackPicListener = (dialog, which) ->
            CameraUtil.chooseImage(this, REQUEST_CODE_CHOOSE_PIC_BACK);

    private DialogInterface.OnClickListener shotFrontPicListener = (dialog, which) ->
            tempUri = CameraUtil.captureImage(this, REQUEST_CODE_SHOT_PIC_FRONT).toString();

    private DialogInterface.OnClickListener shotBackPicListener = (dialog, which) ->
            tempUri = CameraUtil.captureImage(this, REQUEST_CODE_SHOT_PIC_BACK).toString();

    /**
     * Bank and organization from the last OCR result; both are reset to null when OCR fails, and
     * are passed as-is into the final submission.
     */
    private String bankOCRName = null;
    private String bankOcrOrganization = null;

    /**
     * Posted with a delay in bankOCRCheck and removed in onBankOcrComplete, so a reply within 200
     * ms never shows the dialog.
     */
    private final Runnable showOcrLoading = () -> showLoadingDialog(R.string.common_the_system_is_smartly_identifying);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_bank_card_review);
        setBackEnabled(true);
        setContentView(R.layout.oa_activity_add_bank);
        progressBar = findViewById(R.id.progress_container_solid);
        editBankCardNo = (EditText) findViewById(R.id.edit_bank_card_no);
        bankCardImg1 = (ImageViewUpload) findViewById(R.id.bank_card_img1);
        bankCardImg2 = (ImageViewUpload) findViewById(R.id.bank_card_img2);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        tipsAddBank2 = (TextView) findViewById(R.id.tips_add_bank_2);
        tipsAddBank3 = (TextView) findViewById(R.id.tips_add_bank_3);
        maskUploadFront = findViewById(R.id.text_upload_front);
        maskUploadBack = findViewById(R.id.text_upload_back);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        findViewById(R.id.layout_upload_front).setOnClickListener(this);
        findViewById(R.id.layout_upload_back).setOnClickListener(this);
        // the tag is the slot index in localImageUri / uploadImageUri
        bankCardImg1.setTag(0);
        bankCardImg2.setTag(1);
        bankCardImg1.setEmpty(this, R.attr.icAddBankFront);
        bankCardImg2.setEmpty(this, R.attr.icAddBankBack);
        bankCardImg1.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        bankCardImg2.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews = new ArrayList<>();
        imageViews.add(bankCardImg1);
        imageViews.add(bankCardImg2);
        updateTips();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Each reply is handled on its own event; the upload, progress and finish events carry the
        // local URI as their string extra so the matching slot can be found.
        registerEvent(Event.OPEN_UPLOAD_OMNIBUS_BANK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUploadPicComplete(intent);
            }
        });
        registerEvent(Event.OPEN_SUBMIT_CARD_INFO, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSubmitCardInfo(intent);
            }
        });
        registerEvent(Event.OPEN_VERTIFY_CREDIT_CARD, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onVerifyCreditCardComplete(intent);
            }
        });
        registerEvent(Event.OPEN_UPLOAD_OMNIBUS_BANK_PROGRESS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int percent = IntentUtil.getExtraInt(intent);
                String type = IntentUtil.getExtraString(intent);
                // The progress event names its image by local URI, so every slot holding that URI
                // gets the percentage.
                for (int i = 0; i < localImageUri.length && i < imageViews.size(); i++) {
                    if (TextUtils.equals(localImageUri[i], type)) {
                        imageViews.get(i).upgradeProgress(percent);
                    }
                }
            }
        });
        registerEvent(Event.UPLOAD_BANK_OCR, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBankOcrComplete(intent);
            }
        });
    }

    /**
     * Final step of the chain: on success it records a tracking event, returns RESULT_OK and
     * finishes; on failure it only re-enables submit.
     */
    private void onSubmitCardInfo(Intent intent) {
        hideProgressBar();
        if (IntentUtil.isSuccess(intent)) {
            TrackUtils.onAppBehavior(new AppBehaviorPropes("开户-审核中", "", "审核中-个人信息校验-银行卡认证完成"));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Starts one upload for each non-null local URI and clears earlier remote URIs first, so a
     * stale result cannot count toward completion. The local URI is also passed as the upload's
     * tag, which later events use to find the slot.
     */
    private void uploadBankCardImg() {
        uploadStatus = UPLOADING;
        uploadImageUri[0] = null;
        uploadImageUri[1] = null;
        List<String> uriList = Arrays.asList(localImageUri);
        StreamSupport.stream(uriList)
                .filter(uri -> (uploadStatus != UPLOAD_FAILURE) && (uri != null))
                .forEach(uri -> {
                    // The slot is found by value with indexOf, giving the first slot whose URI
                    // equals this one.
                    int index = uriList.indexOf(uri);
                    if (index >= 0 && index < imageViews.size()) {
                        imageViews.get(index).startUpload();
                    }
                    ElmeRioModel.uploadBankCard(Uri.parse(uri), uri, false);
                });
    }

    /**
     * Reacts to the credit-card check started by onSubmitClick; a failed check only hides
     * progress, leaving the user able to submit again.
     */
    private void onVerifyCreditCardComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            OmnibusBankInfo bankInfo = GsonHelper.fromJson(msg, OmnibusBankInfo.class);
            if (bankInfo != null) {
                if (bankInfo.isCreditCard()) {
                    // For a credit card the upload continues only after OK; cancel closes the
                    // dialog and re-enables submit.
                    MessageDialogs.showMessage(this, "", ResourceUtil.getString(R.string.common_the_bank_card_you_submitted), R.string.common_ok_4, R.string.mobile_comm_common_cancel, (dialog1, which) -> uploadBankCardImg(), (dialog1, which) -> {
                        dialog1.dismiss();
                        hideProgressBar();
                    });
                } else {
                    uploadBankCardImg();
                }
            }
        } else {
            hideProgressBar();
        }
    }

    /**
     * Handles the result of one image upload. A success stores the server URI in the matching slot
     * and marks the run successful once both slots are filled. A failure marks the whole run
     * failed and shows the server message, or a default one. Card info is submitted only from the
     * success state.
     */
    private void onUploadPicComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            String type = IntentUtil.getExtraString(intent);
            for (int i = 0; i < localImageUri.length && i < imageViews.size(); i++) {
                if (TextUtils.equals(type, localImageUri[i])) {
                    imageViews.get(i).stopUpload(true, null);
                    uploadImageUri[i] = msg;
                }
            }
            // With a front and back upload in flight, the first reply fills one slot and waits;
            // the second reply fills the other and turns the status to UPLOAD_SUCCESS.
            if (uploadImageUri[0] != null && uploadImageUri[1] != null) {
                uploadStatus = UPLOAD_SUCCESS;
            }
        } else {
            hideProgressBar();
            String type = IntentUtil.getExtraString(intent);
            for (int i = 0; i < localImageUri.length && i < imageViews.size(); i++) {
                if (TextUtils.equals(type, localImageUri[i])) {
                    imageViews.get(i).stopUpload(true, null);
                }
            }
            if (TextUtils.isEmpty(IntentUtil.extractMsg(intent))) {
                Toasts.show(this, R.string.common_uploading_image_failed);
            } else {
                Toasts.show(this, IntentUtil.extractMsg(intent));
            }
            uploadStatus = UPLOAD_FAILURE;
        }
        // Also reached on a failure reply, but then the status is UPLOAD_FAILURE, so nothing is
        // submitted.
        if (uploadStatus == UPLOAD_SUCCESS) {
            ElmeRioModel.submitCardsReserved("card", editBankCardNo.getText().toString().trim(),
                    bankOCRName, bankOcrOrganization, uploadImageUri[0], uploadImageUri[1]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            onSubmitClick();
        } else if (v.getId() == R.id.layout_upload_front) {
            onClickImage(bankCardImg1);
        } else if (v.getId() == R.id.layout_upload_back) {
            onClickImage(bankCardImg2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous photo and slot stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the front photo, from gallery or camera, triggers OCR; back photos are just
                // displayed and stored.
                case REQUEST_CODE_CHOOSE_PIC_FRONT:
                    if (data != null && data.getData() != null) {
                        String uri = data.getData().toString();
                        onGainImageComplete(bankCardImg1, uri);
                        ViewUtil.setVisibleOrGone(maskUploadFront, false);
                        bankOCRCheck(uri);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_PIC_BACK:
                    if (data != null && data.getData() != null) {
                        String uri = data.getData().toString();
                        onGainImageComplete(bankCardImg2, uri);
                        ViewUtil.setVisibleOrGone(maskUploadBack, false);
                    }
                    break;
                case REQUEST_CODE_SHOT_PIC_FRONT:
                    onGainImageComplete(bankCardImg1, tempUri);
                    ViewUtil.setVisibleOrGone(maskUploadFront, false);
                    bankOCRCheck(tempUri);
                    break;
                case REQUEST_CODE_SHOT_PIC_BACK:
                    onGainImageComplete(bankCardImg2, tempUri);
                    ViewUtil.setVisibleOrGone(maskUploadBack, false);
                    break;
                // A preview screen closed with RESULT_OK clears that slot and restores the
                // placeholder and the upload mask.
                case REQUEST_CODE_BROWSE_PHOTO_FRONT:
                    localImageUri[0] = null;
                    ViewUtil.setVisibleOrGone(maskUploadFront, true);
                    bankCardImg1.setEmpty(this, R.attr.icAddBankFront);
                    break;
                case REQUEST_CODE_BROWSE_PHOTO_BACK:
                    localImageUri[1] = null;
                    ViewUtil.setVisibleOrGone(maskUploadBack, true);
                    bankCardImg2.setEmpty(this, R.attr.icAddBankBack);
                    break;
            }
        }
    }

    /**
     * Shows the image and writes its URI into the slot given by the view tag; an empty URI or null
     * view leaves everything unchanged.
     */
    private void onGainImageComplete(ImageViewUpload imageUpload, String uri) {
        if (!TextUtils.isEmpty(uri) && imageUpload != null) {
            imageUpload.displayImageWithMask(uri);
            int index = (Integer) imageUpload.getTag();
            if (index >= 0 && index < localImageUri.length) {
                localImageUri[index] = uri;
            }
        }
    }

    /**
     * Ignored while uploading. A slot that already has a photo opens the preview for it, with a
     * request code that lets the result clear the slot. An empty slot opens the gallery-or-camera
     * chooser for that side.
     */
    private void onClickImage(ImageViewUpload v) {
        if (uploadStatus != UPLOADING) {
            int index = (Integer) v.getTag();
            if (index >= 0 && index < 2) {
                if (localImageUri[index] != null) {
                    Navigations.startBrowsePhotoActivity(this, localImageUri[index],
                            index == 0 ? REQUEST_CODE_BROWSE_PHOTO_FRONT : REQUEST_CODE_BROWSE_PHOTO_BACK);
                } else {
                    if (index == 0) {
                        CommonDialogs.showCameraDialog(this, chooseFrontPicListener, shotFrontPicListener, null);
                    } else {
                        CommonDialogs.showCameraDialog(this, chooseBackPicListener, shotBackPicListener, null);
                    }
                }
            }
        }
    }

    /**
     * Submit is disabled whenever progress is shown and re-enabled on hide, so a second
     * verification cannot start while one is running.
     */
    @Override
    protected void showProgressBar() {
        super.showProgressBar();
        submitBtn.setEnabled(false);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        submitBtn.setEnabled(true);
    }

    /**
     * Checks in order: the number is not empty, it has only digits, and both photos are chosen.
     * Each failed check shows a toast and stops without showing progress.
     */
    private void onSubmitClick() {
        String s = editBankCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            Toasts.show(R.string.common_please_enter_your_bank_card);
            return;
        }
        if (!StringUtil.isPureNumber(s)) {
            Toasts.show(R.string.common_bank_card_number_should_be);
            return;
        }
        if (localImageUri[0] != null && localImageUri[1] != null) {
            showProgressBar();
            // Only the trimmed number is sent here; the photos are uploaded after the verification
            // reply arrives.
            ElmeRioModel.verifyCreditCard(editBankCardNo.getText().toString().trim());
        } else {
            Toasts.show(R.string.common_please_upload_the_front_and);
        }
    }

    private void updateTips(){
        tipsAddBank2.setText(R.string.common_use_the_debit_bank_card_1);
        tipsAddBank3.setText(CSSStyleManager.getInstance().replaceTextValueColor(ResourceUtil.getString(R.string.common_cdatafont_colorvalue_colorsign_your_name_on)));
    }

    /**
     * Sends the image for OCR. The reply comes back as UPLOAD_BANK_OCR and is handled by
     * onBankOcrComplete.
     */
    private void bankOCRCheck(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        getHandler().postDelayed(showOcrLoading, 200);
        KernelService.getOpenAccountService().uploadBankOcrCheck(Uri.parse(uri), Event.UPLOAD_BANK_OCR);
    }

    /**
     * The 500 ms delay lets layout settle before scrolling to the end.
     */
    private void scrollToBottom() {
        if (scrollView != null && scrollView.isShown()) {
            scrollView.postDelayed(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN), 500);
        }
    }

    /**
     * Overwrites the card number and the bank and organization fields with the OCR result. A
     * failed request or an unparsed result clears all three, so a failed OCR erases a number the
     * user typed earlier. A true boolean extra shows a warning toast, yet the returned number is
     * still filled in.
     */
    private void onBankOcrComplete(Intent intent) {
        getHandler().removeCallbacks(showOcrLoading);
        hideLoadingDialog();
        scrollToBottom();
        BankOcrInfo bankOcrInfo = null;
        if (IntentUtil.isSuccess(intent)) {
            bankOcrInfo = BankOcrInfo.Companion.fromJson(IntentUtil.extractMsg(intent));
            if (IntentUtil.getExtraBoolean(intent)) {
                Toasts.show(R.string.common_bank_card_number_is_incorrect_1);
            }
        }
        editBankCardNo.setText(bankOcrInfo == null ? null : bankOcrInfo.getNumber());
        bankOCRName = bankOcrInfo == null ? null : bankOcrInfo.getBank();
        bankOcrOrganization = bankOcrInfo == null ? null : bankOcrInfo.getOrganization();
    }
}
