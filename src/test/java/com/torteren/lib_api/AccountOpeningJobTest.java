package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.authentication.AuthenticationActivity;
import com.norvafen.roro.view.activity.authentication.OptionOpenTipsActivity;
import com.norvafen.roro.view.activity.authentication.OptionOpeningActivity;
import com.norvafen.roro.view.activity.authentication.OptionSignatureActivity;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel;
import com.quaroza.kernel.api.Api;
import com.quaroza.standin.SdkStandIn;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo;
import com.torteren.lib_api.entity.json_body.AccountApplyBody;
import com.torteren.lib_api.entity.json_body.AccountDetailBody;
import com.torteren.lib_api.entity.json_body.AccountPermissionGrantBody;
import com.torteren.lib_api.entity.json_body.BeneficiaryBody;
import com.torteren.lib_api.entity.json_body.DataFileBody;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.entity.json_body.TaxBody;
import com.torteren.lib_api.entity.json_body.UploadAddressBody;
import com.torteren.lib_api.result.OpenAccountResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import com.quaroza.kernel.data.FileUploadConfig;

/** The account application and the options permission, with the app's own MyApplication (its OkHttp calls). */
@Config(application = MyApplication.class)
public class AccountOpeningJobTest extends HostApiTestBase {
    /**
     * Shared by all tests; startSdk sets it and stopSdk stops it.
     */
    private static SdkStandIn sdk;

    /** MyApplication starts the broker SDK and IM too: their stand-ins, before Robolectric creates it. */
    @BeforeClass
    public static void startSdk() throws IOException {
        System.setProperty("zego.im.server", "inprocess");
        sdk = SdkStandIn.start();
        System.setProperty(SdkStandIn.CONFIG_URL_PROPERTY, sdk.configUrl());
        Api.CONFIG_URL_ONLINE = sdk.configUrl();
    }

    @AfterClass
    public static void stopSdk() {
        sdk.stop();
    }

    /** The steps are kept as the fragments save them and read back whole; Apply refuses an incomplete application. */
    @Test
    public void applicationIsSavedStepByStepAndReadBack() throws Exception {
        // A new mobile per test gives each test its own member, so saved steps from one test
        // cannot satisfy another.
        signIn(newMobile(), "device-a");
        AuthenticationViewModel steps = new AuthenticationViewModel(RuntimeEnvironment.getApplication());
        IndividualBody individual = new IndividualBody();
        individual.accountIndividual = new IndividualBody.AccountIndividualDTO();
        individual.accountIndividual.passportName = "Ann Lee";
        individual.accountIndividual.passportNo = "A1234567";
        steps.updateIndividual(individual);
        // Code 0 is how these assertions read a successful save.
        assertEquals(0, value(steps.getUpdateIndividualLiveData()).code);
        // With only the individual step saved, apply is expected to return 700010, the refusal for
        // an incomplete application.
        assertEquals(700010, api.apply(new AccountApplyBody()).blockingFirst().code);

        AccountDetailBody details = new AccountDetailBody();
        details.accountDetails = new AccountDetailBody.AccountDetailsDTO();
        details.accountDetails.name = "Ann Lee";
        details.accountDetails.accountNo = "114011";
        steps.updateAccountDetail(details);
        assertEquals(0, value(steps.getUpdateAccountDetailLiveData()).code);
        BeneficiaryBody beneficiary = new BeneficiaryBody();
        beneficiary.beneficiary = new BeneficiaryBody.BeneficiaryDTO();
        beneficiary.beneficiary.name = "Bo Lee";
        beneficiary.introducer = new BeneficiaryBody.IntroducerDTO();
        steps.updateBeneficiary(beneficiary);
        assertEquals(0, value(steps.getUpdateBeneficiaryLiveData()).code);
        TaxBody tax = new TaxBody();
        tax.tax = new TaxBody.TaxDTO();
        tax.tax.taxType = 1;
        tax.tax.tinNo = "TIN-1";
        steps.updateTaxDeclaration(tax);
        assertEquals(0, value(steps.getUpdateTaxLiveData()).code);

        // One two-byte PNG part. The URL the upload returns feeds the data-file record below, so
        // the upload must come before updateData.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("file", "passport.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2})));
        steps.UpLoadFile(parts);
        DataFileBody files = new DataFileBody();
        files.files = new ArrayList<>();
        files.files.add(new DataFileBody.FilesDTO());
        files.files.get(0).type = 1;
        // Takes the URL of the first, and only, uploaded file.
        files.files.get(0).url = value(steps.getUpLoadFileBeanMutableLiveData()).data.get(0).url;
        steps.updateData(files);
        assertEquals(0, (int) value(steps.getUpdateDataFileLiveData()).code);

        // All that TradeFragment.isFinished asks of the application.
        steps.AuthenticationInfo();
        AuthenticationInfo.DataBean info = value(steps.getAuthenticationInfoMutableLiveData()).data;
        // All four saved sections must come back non-null, together with the single file.
        assertTrue(info.individual != null && info.details != null && info.beneficiary != null && info.tax != null);
        assertEquals(1, info.files.size());
        // The open-account view for "1" carries the individual section as saved, with tax null.
        steps.getOpenAccountInfo("1");
        OpenAccountResult first = value(steps.getGetOpenAccountInfoLiveData()).data;
        assertEquals("Ann Lee", first.individual.passportName);
        assertNull(first.tax);
    }

    /**
     * After the address and career form, options open only with a signed risk disclosure: the tips page
     * uploads the signature (to URL_HOST_USER + "/api/...") and the opening page grants the permission.
     */
    @Test
    public void optionsOpenWithTheSignedRiskDisclosure() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
        Application app = RuntimeEnvironment.getApplication();
        AuthenticationViewModel form = new AuthenticationViewModel(app);
        UploadAddressBody address = new UploadAddressBody();
        address.legalResidenceCountry = "Malaysia";
        address.homeAddress = "1 Jalan Ampang";
        address.companyName = "Lee Trading";
        form.updateAddress(address);
        assertEquals(0, value(form.getUpdateAddressLiveData()).code);
        TradingViewModel trading = new TradingViewModel(app);
        // Before any disclosure is signed, granting OPT with a URL to an unsigned picture is
        // expected to give 400.
        trading.accountPermissionGrant(new AccountPermissionGrantBody("OPT", API.URL_HOST_USER + "upload/unsigned.png"));
        assertEquals(400, value(trading.getAccountPermissionGrantLiveData()).code);

        OptionOpenTipsActivity tips = Robolectric.buildActivity(OptionOpenTipsActivity.class).setup().get();
        // The disclosure text arrives asynchronously, so the test polls until tvContent is filled.
        until(() -> ((TextView) tips.findViewById(R.id.tvContent)).length() > 0);
        Button confirm = tips.findViewById(R.id.btnConfirm);
        // Confirm waits for the countdown shown on it.
        assertFalse(confirm.isEnabled());
        // Advancing the main looper clock by 6 seconds lets the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Confirm starts the signing page for a result and passes a "path" extra. The test writes
        // PNG header bytes to that path, then hands back result code 0 with result true.
        ShadowActivity.IntentForResult sign = shadowOf(tips).getNextStartedActivityForResult();
        Files.write(Paths.get(sign.intent.getStringExtra("path")), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(tips).receiveResult(sign.intent, 0, new Intent().putExtra("result", true));
        // A one-element array lets the lambda store the intent it finds. The upload completes off
        // the main thread, so the next launch is polled for.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        until(() -> (next[0] = shadowOf(tips).getNextStartedActivityForResult()) != null);

        // The opening page is built from the intent the tips page started. Its own
        // TradingViewModel reports the grant.
        OptionOpeningActivity opening = Robolectric.buildActivity(OptionOpeningActivity.class, next[0].intent).setup().get();
        assertEquals(0, value(new ViewModelProvider(opening).get(TradingViewModel.class).getAccountPermissionGrantLiveData()).code);
        // Four more seconds of main-looper time are needed before the page is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(opening.isFinishing());
        // The member's permission list now includes OPT.
        trading.getAccountPermission();
        assertTrue(value(trading.getAccountPermissionLiveData()).data.stream().anyMatch(p -> "OPT".equals(p.product)));
    }

    /** The signing page posts nothing until the member draws; a stroke enables it, and posting saves the signature. */
    @Test
    public void signaturePostsOnlyAfterAStroke() throws Exception {
        // The page saves the signature to the path given in the "path" extra.
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/signature.png";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OptionSignatureActivity.class).putExtra("path", path);
        OptionSignatureActivity page = Robolectric.buildActivity(OptionSignatureActivity.class, start).setup().get();
        Button post = page.findViewById(R.id.btnPost);
        assertFalse(post.isEnabled());
        View pad = page.findViewById(R.id.signatureView);
        // The pad must already have a laid-out height, or the touches below could miss it.
        assertTrue(pad.getHeight() > 0);
        // A down at (20,20) followed, 10 ms later, by a move to (80,40) makes one stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        assertTrue(post.isEnabled());
        post.performClick();
        assertTrue(page.isFinishing());
        // Posting returns result true and leaves a non-empty file at the path.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("result", false));
        assertTrue(Files.size(Paths.get(path)) > 0);
    }

    /** A proof picture picked on Android 10 or newer (a content:// path, with its file's real path) is uploaded from the form. */
    @Test
    public void pickedProofPictureIsUploaded() throws Exception {
        signIn(newMobile(), "device-a");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x40 PNG, so the upload has decodable image bytes to work with.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath("content://media/external/images/media/1");
        picked.setRealPath(picture.getPath());
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Delivers the picker result to the form as if the member had chosen the picture.
        shadowOf(form).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        // Clicking the proof section starts the upload of the picked picture.
        form.findViewById(R.id.data_proof_relative).performClick();
        assertEquals(0, value(new ViewModelProvider(form).get(AuthenticationViewModel.class).getUpLoadFileBeanMutableLiveData()).getCode());
    }

    /**
     * Polls the condition for at most 60 seconds. Each round idles the main looper and then sleeps
     * 10 ms, so background work can post results that the next idle runs.
     */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not in 60 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** An upload config that names only some pictures gives the default size for the others. */
    @Test
    public void uploadSizeFallsBackToTheDefaultForAnUnlistedPicture() {
        // Only id_pic0 is listed, with 524288 bytes (512 × 1024).
        FileUploadConfig config = FileUploadConfig.fromJson("{\"compress_config\":{\"id_pic0\":{\"max_recompress_size\":524288}}}");
        assertEquals(524288, config.getMaxCompressSize("id_pic0"));
        // passport_pic0 is not listed, so it gets MAXIMUM_IMAGE_SIZE_SMALL; the bank size for true
        // gets the same default.
        assertEquals(FileUploadConfig.MAXIMUM_IMAGE_SIZE_SMALL, config.getMaxCompressSize("passport_pic0"));
        assertEquals(FileUploadConfig.MAXIMUM_IMAGE_SIZE_SMALL, config.getBankCompressSize(true));
    }
}
