/*
 * Runs a screen for uploading a bank statement photo together with a bank card number, then
 * submitting them. A tap on the upload area opens a pick-or-shoot dialog, and the returned image
 * is shown and sent for OCR. The OCR result fills the card number field and records the bank name
 * and organization. On submit, the number is checked as a credit card first, then the image is
 * uploaded, and the card details are submitted. Each stage arrives as a registered broadcast
 * event, and the final success closes the screen with RESULT_OK.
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
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.dialogs.CommonDialogs;
import com.quaroza.stock.utils.CSSStyleManager;

public class UploadBankBillActivity extends BaseStockActivity implements View.OnClickListener{
    /**
     * The three request codes route onActivityResult: picking from the gallery, shooting with the
     * camera, and returning from the full-screen photo browser.
     */
    private static final int REQUEST_CODE_CHOOSE_PIC_FRONT = 1001;
    private static final int REQUEST_CODE_SHOT_PIC_FRONT = 1003;
    private static final int REQUEST_CODE_BROWSE_PHOTO_FRONT = 1005;


    ImageViewUpload bankCardImg;
    EditText editBankCardNo;

    private TextView tipsAddBank3;
    private TextView tipsAddBank4;
    private TextView tipsAddBank5;

    private View submitBtn;
    private View maskUploadFront;
    private ScrollView scrollView;
    // 正在上传
    private static final int UPLOADING = 3;
    // 上传失败
    private static final int UPLOAD_FAILURE = 2;
    // 上传成功
    private static final int UPLOAD_SUCCESS = 1;
    /**
     * Starts at 0, which matches none of the three status constants, so the image can be tapped
     * before any upload has begun.
     */
    private int uploadStatus;
    /**
     * Holds the camera output URI from the moment the shot is requested, because the camera result
     * is read from here rather than from the returned Intent.
     */
    private String tempUri = null;

    /**
     * Set once an image is chosen. It is also the tag sent with the upload, and progress and
     * completion events are matched against it.
     */
    private String localImageUri = null; //本地地址

    private String uploadImageUri = null; // 网络地址

    private DialogInterface.OnClickListener chooseFrontPicListener = (dialog, which) -> CameraUtil.chooseImage(UploadBankBillActivity.this, REQUEST_CODE_CHOOSE_PIC_FRONT);

    private DialogInterface.OnClickListener shotFrontPicListener = (dialog, which) -> tempUri = CameraUtil.captureImage(UploadBankBillActivity.this, REQUEST_CODE_SHOT_PIC_FRONT).toString();

    private String bankOCRName = null;
    private String bankOcrOrganization = null;

    /**
     * Posted with a delay by bankOCRCheck and removed by onBankOcrComplete, so the loading dialog
     * is skipped when OCR answers quickly.
     */
    private final Runnable showOcrLoadingRunnable = () -> showLoadingDialog(R.string.common_the_system_is_smartly_identifying);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry so the card number field does not take focus straight
        // away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_upload_bank_statement);
        setBackEnabled(true);

        setContentView(R.layout.oa_activity_upload_bank_bill);
        progressBar = findViewById(R.id.progress_container_solid);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        editBankCardNo = findViewById(R.id.edit_bank_card_no);
        bankCardImg = findViewById(R.id.bank_card_img);
        submitBtn = findViewById(R.id.submit_btn);
        tipsAddBank3 = findViewById(R.id.tips_add_bank_3);
        tipsAddBank4 = findViewById(R.id.tips_add_bank_4);
        tipsAddBank5 = findViewById(R.id.tips_add_bank_5);
        maskUploadFront = findViewById(R.id.text_upload_front);
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.layout_upload_front).setOnClickListener(this);
        // Tag 0 marks this view as the front image slot, which onGainImageComplete and
        // onClickImage check before acting.
        bankCardImg.setTag(0);
        bankCardImg.setEmpty(this,R.attr.icBankBill);
        bankCardImg.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        updateTips();
    }


    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Each receiver forwards one server or service result to its handler, which keeps the
        // submit chain moving: verify, then upload, then submit card info.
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
                // Progress for any other upload tag is ignored, so a stale upload cannot move this
                // image's progress bar.
                if(TextUtils.equals(localImageUri, type)) {
                    bankCardImg.upgradeProgress(percent);
                }
            }
        });
        registerEvent(Event.UPLOAD_BANK_OCR, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                onBankOcrComplete(i);
            }
        });
    }

    private void onSubmitCardInfo(Intent intent) {
        hideProgressBar();
        // On failure only the progress bar is hidden, so the user stays on the screen and can tap
        // submit again.
        if (IntentUtil.isSuccess(intent)){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void uploadBankCardImg() {
        // The status is marked as uploading even when no image is set, and onClickImage then
        // ignores taps on the image.
        uploadStatus = UPLOADING;
        if(!TextUtils.isEmpty(localImageUri)) {
            bankCardImg.startUpload();
            ElmeRioModel.uploadBankCard(Uri.parse(localImageUri), localImageUri, true);
        }
    }
    private void onVerifyCreditCardComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            final String msg = IntentUtil.extractMsg(intent);
            OmnibusBankInfo  bankInfo = GsonHelper.fromJson(msg, OmnibusBankInfo.class);
            if (bankInfo != null) {
                // For a credit card, the user must confirm before the upload goes ahead. Cancel
                // dismisses the dialog and enables the submit button again.
                if(bankInfo.isCreditCard()){
                    MessageDialogs.showMessage(this,"",ResourceUtil.getString(R.string.common_the_bank_card_you_submitted),R.string.common_ok_4,R.string.mobile_comm_common_cancel, (dialog1, which) -> uploadBankCardImg()
                    ,(dialog1, which) -> { dialog1.dismiss(); hideProgressBar(); });
                }else {
                    uploadBankCardImg();
                }
            }
        } else {
            hideProgressBar();
        }
    }
    private void onUploadPicComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            final String msg = IntentUtil.extractMsg(intent);
            final String type = IntentUtil.getExtraString(intent);
            // The upload result is applied only when its tag equals the current local image, so
            // the result of a replaced image does not mark this one as uploaded.
            if(TextUtils.equals(type, localImageUri)) {
                bankCardImg.stopUpload(true,null);
                uploadImageUri = msg;
            }
            // Success depends on uploadImageUri being set, which can also hold a value left over
            // from an earlier matching upload.
            if (uploadImageUri != null)
                uploadStatus = UPLOAD_SUCCESS;
        } else {
            hideProgressBar();
            Toasts.show(this, R.string.common_uploading_image_failed);
            uploadStatus = UPLOAD_FAILURE;
        }
        // The card info is submitted with type "bill", the trimmed number, the two OCR fields
        // (null if OCR failed) and the uploaded image address.
        if (uploadStatus == UPLOAD_SUCCESS) {
            ElmeRioModel.submitCardsReserved("bill",editBankCardNo.getText().toString().trim(),bankOCRName,bankOcrOrganization,uploadImageUri,"");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            onSubmitClick();
        } else if (v.getId() == R.id.layout_upload_front) {
            onClickImage(bankCardImg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery result carries the image URI in the Intent. A missing URI leaves the
                // screen unchanged.
                case REQUEST_CODE_CHOOSE_PIC_FRONT:
                    if (data != null && data.getData() != null) {
                        String uri = data.getData().toString();
                        onGainImageComplete(bankCardImg, uri);
                        ViewUtil.setVisibleOrGone(maskUploadFront,false);
                        bankOCRCheck(uri);
                    }
                    break;

                case REQUEST_CODE_SHOT_PIC_FRONT:
                    // The camera result is read from tempUri, set when the capture was requested.
                    onGainImageComplete(bankCardImg, tempUri);
                    ViewUtil.setVisibleOrGone(maskUploadFront,false);
                    bankOCRCheck(tempUri);
                    break;
                // A RESULT_OK from the photo browser removes the current image, restores the
                // placeholder and shows the upload mask again.
                case REQUEST_CODE_BROWSE_PHOTO_FRONT:
                    localImageUri = null;
                    ViewUtil.setVisibleOrGone(maskUploadFront,true);
                    bankCardImg.setEmpty(this,R.attr.icBankBill);
                    break;
                default:
                    break;
            }
        }
    }

    private void onGainImageComplete(ImageViewUpload imageUpload, String uri) {
        if (TextUtils.isEmpty(uri) || imageUpload == null)
            return;
        imageUpload.displayImageWithMask(uri);
        // The tag set in onCreate is 0, so this check passes and the URI is stored as the local
        // image.
        int index = (Integer) imageUpload.getTag();
        if (index >= 0) {
            localImageUri = uri;
        }
    }

    private void onClickImage(ImageViewUpload v) {
        // Taps are ignored while uploadStatus is UPLOADING. With an image already set, the tap
        // opens the photo browser, and otherwise the camera dialog.
        if (uploadStatus != UPLOADING) {
            int index = (Integer) v.getTag();
            if (index >= 0) {
                if (localImageUri != null)
                    Navigations.startBrowsePhotoActivity(this, localImageUri, REQUEST_CODE_BROWSE_PHOTO_FRONT);
                else {
                    if (index == 0)
                        CommonDialogs.showCameraDialog(this, chooseFrontPicListener, shotFrontPicListener, null);
                }
            }
        }
    }
    /**
     * The submit button stays disabled while the progress bar is shown, so one submit chain runs
     * at a time.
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
     * The number is checked in order for being empty, being all digits, and an image being
     * present. Only then is the progress bar shown and the credit card check sent.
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
        if (localImageUri == null || localImageUri == null) {
            Toasts.show(R.string.common_please_upload_a_softcopy_of);
            return;
        }
        showProgressBar();
        ElmeRioModel.verifyCreditCard( editBankCardNo.getText().toString().trim());

    }
    private void updateTips() {
        // Each tip string goes through replaceTextValueColor, which applies the styling marked in
        // the resource text.
        tipsAddBank3.setText(CSSStyleManager.getInstance().replaceTextValueColor(ResourceUtil.getString(R.string.common_cdataplease_upload_bank_statement_and)));
        tipsAddBank4.setText(CSSStyleManager.getInstance().replaceTextValueColor(ResourceUtil.getString(R.string.common_cdataplease_make_sure_the_photo)));
        tipsAddBank5.setText(CSSStyleManager.getInstance().replaceTextValueColor(ResourceUtil.getString(R.string.common_cdataplease_font_colorvalue_colorsign_the_statementfont)));
    }

    private void bankOCRCheck(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // The loading dialog appears 200 ms after the OCR request is sent, unless the result arrives first.
            getHandler().postDelayed(showOcrLoadingRunnable, 200);
            KernelService.getOpenAccountService().uploadBankOcrCheck(Uri.parse(uri), Event.UPLOAD_BANK_OCR);
        }
    }

    private void scrollToBottom() {
        if (scrollView != null && scrollView.isShown()) {
            // The scroll waits 500 ms and runs only when the scroll view is currently shown.
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 500);
        }
    }

    private void onBankOcrComplete(Intent intent) {
        getHandler().removeCallbacks(showOcrLoadingRunnable);
        hideLoadingDialog();
        scrollToBottom();
        // The OCR data is kept only when the event reports success. A set boolean extra also shows
        // a toast about an incorrect card number, while the data is still applied.
        BankOcrInfo bankOcrInfo = null;
        if (IntentUtil.isSuccess(intent)) {
            bankOcrInfo = BankOcrInfo.Companion.fromJson(IntentUtil.extractMsg(intent));
            if (IntentUtil.getExtraBoolean(intent))
                Toasts.show(R.string.common_bank_card_number_is_incorrect_1);
        }
        // The field and the two OCR values are always overwritten, so a failed OCR clears any
        // number the user typed and nulls the bank name and organization.
        editBankCardNo.setText(bankOcrInfo != null ? bankOcrInfo.getNumber(): null);
        bankOCRName = (bankOcrInfo != null ? bankOcrInfo.getBank(): null);
        bankOcrOrganization = (bankOcrInfo != null ? bankOcrInfo.getOrganization(): null);
    }
}
