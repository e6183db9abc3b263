/*
 * Shows a picture popup for a stream material once its image has downloaded, then sizes the image
 * view from the file's dimensions. The host listener is told false (no dialog showing) when the
 * download fails or when the dialog is later dismissed. The dialog can close only through its
 * click area or cancel button, and it is shown only if the activity is still alive by then.
 */
package com.quaroza.stock.ui.dialogs;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tools.FontScaleType;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.media.ImageLoaderUtil;
import base.stock.tools.media.OnImageDownloadListener;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;
import base.stock.widget.dialog.CustomDialog;

import com.quaroza.common.FragmentHostDialogListener;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.StreamPopupMaterial;
import com.quaroza.kernel.data.StreamPopupMaterialInfo;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.material.model.StreamPopupMaterialModel;

import java.io.File;

public class MaterialDialogs {

    public static void showPicDialog(Activity activity, StreamPopupMaterial material, FragmentHostDialogListener dismissListener) {

        // The download runs asynchronously, and the dialog is built only from the success
        // callback, using the downloaded local file.
        ImageLoaderUtil.downloadImage(activity, material.getMaterialInfo().getImage(), new OnImageDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, File file) {
                doShowPicDialog(activity, material, dismissListener, file);
            }

            @Override
            public void onDownloadFail(String url) {
                // A destroyed activity has no host to update, so the failure is dropped without
                // notifying.
                if (activity.isDestroyed()) {
                    return;
                }
                if (dismissListener != null) {
                    dismissListener.notifyHostMyDialogStatus(false);
                }
            }
        });
    }

    private static void doShowPicDialog(Activity activity, StreamPopupMaterial material, FragmentHostDialogListener dismissListener, File file) {
        StreamPopupMaterialInfo info = material.getMaterialInfo();
        // The SHOW event is recorded here, before the activity check at the end, so it is counted
        // even when show() is later skipped.
        TrackUtils.onDataStats(material, TrackUtils.MaterialAction.SHOW, "弹窗");
        View view = new CommonDialog.Builder(activity).inflate(R.layout.dialog_picture_ads);

        ImageView imageView = view.findViewById(R.id.image_pic);
        TextView waterMark = view.findViewById(R.id.text_water_mark);
        TextView riskWarning = view.findViewById(R.id.text_risk_warning);
        TextView clickArea = view.findViewById(R.id.click_area);

        waterMark.setText(info.getCategoryChildren());
        ViewUtil.setVisibleOrGone(waterMark, !TextUtils.isEmpty(info.getCategoryChildren()));

        riskWarning.setText(info.getRiskWarning());
        ViewUtil.setVisibleOrGone(riskWarning, !TextUtils.isEmpty(info.getRiskWarning()));

        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Fit the image into the screen width and a 360dp height, keeping its aspect ratio
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Raw pixel sizes are divided by 3, treated as dp and converted to pixels for the current
        // screen.
        int imageWidth = DensityUtil.dp2px(FontScaleType.Normal, options.outWidth / 3f);
        int imageHeight = DensityUtil.dp2px(FontScaleType.Normal, options.outHeight / 3f);
        int width = Math.min(DensityUtil.getScreenWidth(), imageWidth);
        int height = Math.min(DensityUtil.dp2px(FontScaleType.Normal, 360f), imageHeight);
        // Example: if 360dp is 1080px, a 1000x1500 image with a 1080px-wide screen gives width
        // 1000 and height 1080. Then rHeight is 0.72 and rWidth is 1.0, so the width becomes 720,
        // giving 720x1080 with the original ratio kept.
        if (width < imageWidth || height < imageHeight) {
            double rHeight = height / (double) imageHeight;
            double rWidth = width / (double) imageWidth;
            // The smaller ratio belongs to the tighter side, and scaling the other side by it
            // keeps both sides within their caps.
            if (rWidth > rHeight) {
                width = (int) (imageWidth * rHeight);
            } else {
                height = (int) (imageHeight * rWidth);
            }
        }
        layoutParams.width = width;
        layoutParams.height = height;

        ImageLoaderUtil.displayRoundCornerImage(file.getAbsolutePath(), imageView,
                ResourceUtil.getDimensionPixelNormal(activity, R.dimen.radius_screenshot_card));

        CustomDialog dialog = new CustomDialog(activity, view, false, R.style.DialogTheme_Transparent, true, true);

        // The click area tracks a CLICK, opens the material's jump URL, then dismisses, which also
        // notifies the host through the dismiss listener.
        clickArea.setOnClickListener(v -> {
            KernelService.getAndroidService().getActionId();
            TrackUtils.onDataStats(material, TrackUtils.MaterialAction.CLICK, "弹窗");
            StreamPopupMaterialModel.Companion.navigateMaterialLink(activity, info.getJumpUrl(), info.getMaterialId(), null);
            ViewUtil.dismissDialog(dialog);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> ViewUtil.dismissDialog(dialog));

        // The back key can't close it, so every close goes through a dismiss listener call.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dialog1 -> {
            if (dismissListener != null) {
                dismissListener.notifyHostMyDialogStatus(false);
            }
        });

        // If the activity died meanwhile, the dialog is never shown, so its dismiss listener never
        // fires.
        if (activity.isDestroyed()) {
            return;
        }
        dialog.show();
    }
}
