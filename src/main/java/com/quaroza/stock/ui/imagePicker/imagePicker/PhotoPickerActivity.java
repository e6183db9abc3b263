/*
 * Shows a three-column grid of device photos, and optionally videos, and hands the chosen content
 * URIs back to the activity that started it. Callers fill the launch intent with addExtra.
 * onCreate reads those extras through extraExtra before initUI builds the grid, passes tap
 * callbacks to MediaProvider and starts a media scan from the permission callback. Taps add to or
 * remove from picks and pickItems, and an album change clears both. The activity finishes with a
 * result when the right action text is pressed or when a crop, KSnapshoot or request-code-1111
 * result arrives; getResult reads the URI array back.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.GsonHelper;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.permissions.PermissionsAuth;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.CropImageConfig;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.navigation.ICommunityNavigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.widget.GridInsetDecoration;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class PhotoPickerActivity extends BaseStockActivity {

    /**
     * These keys are shared by addExtra and extraExtra, so a change to one side must be matched on
     * the other.
     */
    private static final String KEY_EXTRA_MAX_PICK = "key_extra_max_pick";
    private static final String KEY_EXTRA_MAX_VIDEO_PICK = "KEY_EXTRA_MAX_VIDEO_PICK";
    private static final String KEY_EXTRA_NEED_VIDEO = "KEY_EXTRA_NEED_VIDEO";
    private static final String KEY_EXTRA_HAS_PICK_PHOTO_COUNT = "KEY_EXTRA_HAS_PICK_PHOTO_COUNT";
    private static final String KEY_EXTRA_HAS_PICK_VIDEO_COUNT = "KEY_EXTRA_HAS_PICK_VIDEO_COUNT";
    private static final String KEY_EXTRA_INCLUDE_KSNAPSHOOT = "key_extra_include_ksnapshoot";
    private static final String KEY_EXTRA_CROP_IMAGE = "key_extra_crop_img";
    /**
     * onActivityResult tells results apart by these codes, and it also matches the literal 1111,
     * so new codes must not reuse that value.
     */
    private static final int REQUEST_CODE_KSNAPSHOOT = 1000;
    private static final int REQUEST_CODE_CROP_IMAGE = 1001;

    RecyclerView recyclerView;

    private AppCompatSpinner albumSpinner;
    private static final int rowCount = 3;

    /**
     * After extraExtra this holds the remaining photo slots (requested maximum minus photos
     * already picked), not the total.
     */
    private int maxPick = 0;
    private boolean includeKSnapshoot = false;
    private boolean needVideo = false;
    private int maxVideoCount = 1;
    private int hasPickPhotoCount = 0;
    private int hasPickVideoCount = 0;
    private CropImageConfig cropImageConfig = null;
    /**
     * picks holds URI strings and pickItems the matching items, kept in step by the tap and cancel
     * callbacks; a crop result appends only to picks.
     */
    private List<String> picks = new ArrayList<>();
    private ArrayList<IssueMediaItem> pickItems = new ArrayList<>();

    private final MediaProvider photoController = new MediaProvider(this);
    private final AlbumController albumController = new AlbumController();

    private CapturePhotoHelper capturePhotoHelper;

    /**
     * Leaves the video extras unset, so extraExtra uses its defaults: no video, one video slot and
     * nothing already picked.
     */
    public static void addExtra(Intent intent, int maxPick, boolean includeKSnapshoot, String cropImageConfig) {
        if (intent != null) {
            intent.putExtra(KEY_EXTRA_MAX_PICK, maxPick);
            intent.putExtra(KEY_EXTRA_INCLUDE_KSNAPSHOOT, includeKSnapshoot);
            intent.putExtra(KEY_EXTRA_CROP_IMAGE, cropImageConfig);
        }
    }

    public static void addExtra(Intent intent, int maxPick, boolean includeKSnapshoot, String cropImageConfig, boolean needVideo, int maxVideoPick, int hasPickPhotoCount, int hasPickVideoCount) {
        if (intent != null) {
            intent.putExtra(KEY_EXTRA_MAX_PICK, maxPick);
            intent.putExtra(KEY_EXTRA_INCLUDE_KSNAPSHOOT, includeKSnapshoot);
            intent.putExtra(KEY_EXTRA_NEED_VIDEO, needVideo);
            intent.putExtra(KEY_EXTRA_MAX_VIDEO_PICK, maxVideoPick);
            intent.putExtra(KEY_EXTRA_HAS_PICK_PHOTO_COUNT, hasPickPhotoCount);
            intent.putExtra(KEY_EXTRA_HAS_PICK_VIDEO_COUNT, hasPickVideoCount);
            intent.putExtra(KEY_EXTRA_CROP_IMAGE, cropImageConfig);
        }
    }

    /**
     * Subtracts the already-picked counts from the maxima without clamping, so maxPick 9 with 3
     * already picked gives 6 slots, while a count above its maximum gives a negative value.
     * includeKSnapshoot stays false whenever isTradeUp() is true, and the crop config is parsed
     * from JSON only when that extra is present.
     */
    private void extraExtra() {
        maxPick = getIntent().getIntExtra(KEY_EXTRA_MAX_PICK, 0);
        maxVideoCount = getIntent().getIntExtra(KEY_EXTRA_MAX_VIDEO_PICK, 1);
        needVideo = getIntent().getBooleanExtra(KEY_EXTRA_NEED_VIDEO, false);
        hasPickPhotoCount = getIntent().getIntExtra(KEY_EXTRA_HAS_PICK_PHOTO_COUNT, 0);
        hasPickVideoCount = getIntent().getIntExtra(KEY_EXTRA_HAS_PICK_VIDEO_COUNT, 0);
        maxPick = maxPick - hasPickPhotoCount;
        maxVideoCount = maxVideoCount - hasPickVideoCount;
        if (!KernelService.getAndroidService().isTradeUp()) {
            includeKSnapshoot = getIntent().getBooleanExtra(KEY_EXTRA_INCLUDE_KSNAPSHOOT, false);
        }
        String cropConfigStr = getIntent().getStringExtra(KEY_EXTRA_CROP_IMAGE);
        if (cropConfigStr != null) {
            cropImageConfig = GsonHelper.fromJson(cropConfigStr, CropImageConfig.class);
        }
    }

    /**
     * Reads the array that setResultAndFinish stores under the same literal key; returns null for
     * a null intent and for a KSnapshoot result, which carries no such extra.
     */
    public static String[] getResult(Intent intent) {
        if (intent != null) {
            return intent.getStringArrayExtra("key_extra_pick_result");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, which reads maxPick, maxVideoCount, includeKSnapshoot and
        // cropImageConfig.
        extraExtra();
        setBackEnabled(true);
        setActionTextRight(R.string.common_ok_4);
        setTitle("");
        initUI();
    }

    private boolean needCrop() {
        return cropImageConfig != null;
    }

    private void initUI() {
        setContentView(R.layout.activity_recycler);
        recyclerView = findViewById(R.id.list_default);
        GridLayoutManager layoutManager = new GridLayoutManager(this, rowCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridInsetDecoration());

        capturePhotoHelper = new CapturePhotoHelper(this);
        // Stays null unless KSnapshoot was requested; MediaProvider receives it as the last
        // argument either way.
        View.OnClickListener raceLister = null;
        if (includeKSnapshoot) {
            raceLister = v -> {
                // Without the community right only a toast is shown; the tracking event below
                // fires in both cases.
                if (KernelService.getCommunityService().hasRightToKSnapshot()) {
                    ICommunityNavigations.Companion.startKSnapshootForResult(this, REQUEST_CODE_KSNAPSHOOT);
                } else {
                    Toasts.show(R.string.common_community_level_up_to_level_2);
                }
                TrackUtils.onAppBehavior("发帖", "插入图表");
            };
        }
        photoController.onCreate(this, recyclerView, rowCount, maxPick, maxVideoCount, !needCrop(), capturePhotoHelper, new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(IssueMediaItem photo) {
                // In crop mode a tap starts the crop screen instead of adding to the selection;
                // the cropped path is added when that result comes back.
                if (needCrop()) {
                    CropImageConfig.CropImage cropImage = new CropImageConfig.CropImage(photo.buildContentUri().toString());
                    cropImage.setConfig(cropImageConfig);
                    Navigations.startCropImage(PhotoPickerActivity.this, cropImage, REQUEST_CODE_CROP_IMAGE);
                } else {
                    picks.add(photo.buildContentUri().toString());
                    pickItems.add(photo);
                }
            }

            @Override
            public void onPhotoCancel(IssueMediaItem photo) {
                picks.remove(photo.buildContentUri().toString());
                pickItems.remove(photo);
            }
        }, raceLister);
        // The callback does not check granted; it only chooses the scan argument, 0 when video is
        // wanted and 1 otherwise.
        PermissionsAuth.requestMediaReadPermissions(getActivity(), true, needVideo, (granted, permissionList) -> {
            if (needVideo) {
                photoController.scanMedias(0);
            } else {
                photoController.scanMedias(1);
            }
        });
        // Creates albumSpinner, so it must run before the visibility call and
        // albumController.onCreate; if there is no action bar custom view, albumSpinner stays
        // null. The spinner is shown only below Android Q.
        setupCustomView();
        ViewUtil.setVisibleOrGone(albumSpinner, Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
        albumController.onCreate(this, albumSpinner, directorySelectListener);

        albumController.loadAlbums();
    }

    /**
     * Inflates the album spinner into the action bar's layout_ab RelativeLayout, centred with 60dp
     * side margins; nothing is added when that view is not a RelativeLayout.
     */
    private void setupCustomView() {
        ViewGroup viewGroup = (ViewGroup) getActionBarCustomView();
        if (viewGroup == null) {
            return;
        }
        View customView = viewGroup.findViewById(R.id.layout_ab);
        if (customView instanceof RelativeLayout) {
            albumSpinner = (AppCompatSpinner) ViewUtil.newInstance((RelativeLayout) customView, R.layout.album_spinner);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) albumSpinner.getLayoutParams();
            params.leftMargin = params.rightMargin = DensityUtil.dp2px(60);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) customView).addView(albumSpinner);
        }
    }

    /**
     * Selecting or resetting an album empties the returned URI and item lists.
     */
    private final AlbumController.OnDirectorySelectListener directorySelectListener =
            new AlbumController.OnDirectorySelectListener() {
                @Override
                public void onSelect(Album album) {
                    picks.clear();
                    pickItems.clear();
                }

                @Override
                public void onReset(Album album) {
                    picks.clear();
                    pickItems.clear();
                }
            };

    @Override
    public void onClickTextRight() {
        super.onClickTextRight();
        done();
    }

    /**
     * Returns RESULT_OK even when nothing is picked, passing the URIs as an array and the items as
     * an ArrayList extra.
     */
    private void done() {
        setResultAndFinish(StreamSupport.stream(picks).toArray(String[]::new), pickItems, RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        // Releases the album controller before the base class tears the activity down.
        albumController.onDestroy();
        super.onDestroy();
    }

    /**
     * Uses result code 9021 and its own extra key, so callers must check the code before reading a
     * KSnapshoot contract.
     */
    private void setKSnapResultAndFinish(String contract) {
        Intent intent = new Intent();
        intent.putExtra("key_extra_ksnap_result", contract);
        setResult(9021, intent);
        finish();
    }

    private void setResultAndFinish(String[] pickPhotos, ArrayList<IssueMediaItem> pickItems, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("key_extra_pick_result", pickPhotos);
        intent.putExtra("key_extra_pick_items_result", pickItems);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_KSNAPSHOOT:
                // A cancelled KSnapshoot screen, or one that returns no data, leaves the picker
                // open.
                if (resultCode == RESULT_OK && data != null) {
                    String contract = data.getStringExtra("contract");
                    setKSnapResultAndFinish(contract);
                }
                break;
            // An OK result returns only the capture helper's URI with an empty item list, so
            // earlier grid picks are not returned.
            case 1111:
                if (resultCode == RESULT_OK) {
                    Uri pickUri = capturePhotoHelper.getPhotoUri();
                    if (pickUri != null) {
                        setResultAndFinish(new String[]{capturePhotoHelper.getPhotoUri().toString()}, new ArrayList<>(), RESULT_OK);
                    }
                }
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // Crop mode never adds taps to picks, so the result normally holds just this
                // cropped path; a null path leaves the picker open.
                if (resultCode == RESULT_OK) {
                    String cropImagePath = CropImageActivity.getResult(data);
                    if (cropImagePath != null) {
                        picks.add(cropImagePath);
                        done();
                    }
                }
                break;
        }
    }
}
