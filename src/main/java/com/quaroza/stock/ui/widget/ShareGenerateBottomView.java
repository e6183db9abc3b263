/*
 * Builds the footer of share images: hint text, timestamp, watermark logo, QR code, long-press
 * hint and edit button, all inflated from one layout. init fills in defaults from kernel services.
 * bindDataToView, the updateQrcode overloads and prepareQrImage replace the QR image; when the
 * view is attached but not visible, they also detach it and give it its own measured size.
 * updateTime, showLongPressHint, updateQrcode and prepareQrImage return early when isTradeUp is
 * set.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.media.ImageLoaderUtil;
import base.stock.tools.view.ViewUtil;

import com.dtr.zxing.utils.QRCodeUtil;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.material.util.ShareMaterialUtil;

public class ShareGenerateBottomView extends RelativeLayout {

  private TextView textHint;
  private TextView textTime;
  private ImageView imageLogo;
  private ImageView qrImageView;
  private View vLongPressHint;
  private ImageView edit;
  /**
   * View.inflate with this as root attaches the layout and returns this view, so contentView is
   * the widget itself.
   */
  private View contentView;
  private OnEditClickListener onEditClickListener;


  public ShareGenerateBottomView(Context context) {
    super(context);
    init();
  }

  public ShareGenerateBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ShareGenerateBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
    this.onEditClickListener = onEditClickListener;
  }

  /**
   * Takes a color int rather than a Drawable and applies it as the background of contentView.
   */
  public void setBackground(int color){
    contentView.setBackgroundColor(color);
  }
  public void setHintTextColor(int color){
    textHint.setTextColor(color);
  }

  private void init() {
    contentView = View
            .inflate(getContext(), R.layout.view_share_generate_bottom, this);
    textHint = (TextView) contentView.findViewById(R.id.text_hint);
    textTime = (TextView) contentView.findViewById(R.id.text_time);
    qrImageView = (ImageView) contentView.findViewById(R.id.layout_qr_code);
    imageLogo = (ImageView) contentView.findViewById(R.id.share_watermark);
    vLongPressHint = contentView.findViewById(R.id.long_press_hint);
    edit = (ImageView) contentView.findViewById(R.id.edit);
    // The click reaches the listener only when one is set, so the listener can be assigned after
    // construction.
    edit.setOnClickListener(v -> {
      if(onEditClickListener!=null){
        onEditClickListener.onEditClick();
      }
    });
    // In a layout preview the kernel services are skipped and only the inflated defaults show.
    if (isInEditMode()) return;
    contentView.setBackgroundColor(ResourceUtil.getColor(com.quaroza.common.ui.R.color.bg_global_white));
    String content = KernelService.getCommunityService().getShareQrImageContent();
    String logoUrl = ShareMaterialUtil.Companion.getShareImageString();
    if (!TextUtils.isEmpty(logoUrl)) {
      ImageLoaderUtil.displayImageWithHolder(logoUrl, imageLogo, R.drawable.ic_share_watermark);
    }
    // Falls back to the built-in slogan string when the service gives no text.
    if (!TextUtils.isEmpty(content)) {
      textHint.setText(content);
    } else {
      textHint.setText(R.string.common_global_markets_in_your_pocke);
    }
    // The timestamp is the moment of inflation, formatted in the Asia/Shanghai zone whatever the
    // device zone; updateTime refreshes it.
    textTime.setText(TimeUtil.toString(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss", "Asia/Shanghai"));
  }

  public interface OnEditClickListener{
    void onEditClick();
  }

  /**
   * The time stays hidden in both states; edit mode swaps the QR and hint for the edit button.
   */
  public void setEditState(boolean isEdit){
    if (isEdit) {
      edit.setVisibility(VISIBLE);
      qrImageView.setVisibility(GONE);
      textHint.setVisibility(GONE);
      textTime.setVisibility(GONE);
    } else {
      edit.setVisibility(GONE);
      qrImageView.setVisibility(VISIBLE);
      textHint.setVisibility(VISIBLE);
      textTime.setVisibility(GONE);
    }
  }

  public void updateTime() {
    if (KernelService.getAndroidService().isTradeUp()) return;
    if (textTime != null) {
      textTime.setText(TimeUtil.toString(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss", "Asia/Shanghai"));
    }
  }

  public void showLongPressHint(boolean visible) {
    if (KernelService.getAndroidService().isTradeUp()) return;
    vLongPressHint.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Passing null for both does nothing, because the four-argument overload returns when all of its
   * inputs are null.
   */
  public void updateQrcode(String type, SocialPlatform shareTo) {
    if (KernelService.getAndroidService().isTradeUp()) return;
    updateQrcode(type, shareTo, null, null);
  }

  public void bindDataToView(String img, String text, String link, String utmCampaign, String utmSource) {
    // The generated link becomes the QR content; an empty result falls back to the bundled
    // download QR image.
    String generateLink = KernelService.getShareService().createShareLink(link, null, null, utmCampaign, utmSource);
    if (!TextUtils.isEmpty(text)) {
      textHint.setText(text);
    } else {
      textHint.setText(KernelService.getAndroidService().isTradeUp() ? "Technology Makes Trading  Easier" : ResourceUtil.getString(R.string.common_global_markets_in_your_pocke));
    }

    // When isTradeUp is set, the time slot shows a fixed web address instead of a timestamp, and
    // the hint fallback and logo placeholder change as well.
    textTime.setText(KernelService.getAndroidService().isTradeUp() ? "www.brokerage.example" :  TimeUtil.toString(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss", "Asia/Shanghai"));

    ImageLoaderUtil.displayImageWithHolder(img, imageLogo, KernelService.getAndroidService().isTradeUp() ? R.drawable.ic_share_logo_tradeup : R.drawable.ic_share_watermark);

    if (!TextUtils.isEmpty(generateLink)) {
      // This QR is 72dp square, while the other QR methods use 60dp.
      int imageSize = DensityUtil.dp2px(72);
      Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(generateLink, imageSize, imageSize);
      qrImageView.setImageBitmap(bitmap);
    } else {
      qrImageView.setImageResource(R.drawable.download_app_qr_image);
    }

    // Runs only when the view is attached and hidden. The width is read from the root before
    // removeView, since afterwards getRootView would return this view. A height spec of 0 is
    // UNSPECIFIED, so the measured height follows the content, and layout places the detached view
    // at the origin.
    ViewGroup parent = (ViewGroup) getParent();
    if (parent != null && getVisibility() != VISIBLE) {
      int width = getRootView().getWidth();
      parent.removeView(this);
      ViewUtil.setVisibleOrGone(this, true);
      this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
              0);
      this.layout(0, 0, width, this.getMeasuredHeight());
    }
  }

  public void updateQrcode(String type, SocialPlatform shareTo, String utmCampaign, String utmSource) {
    if (KernelService.getAndroidService().isTradeUp()) return;
    // Leaves the QR unchanged when there is nothing to build a link from.
    if (type == null && shareTo == null && utmCampaign == null && utmSource == null) {
      return;
    }
    String link = KernelService.getShareService().createShareLink(type, shareTo, utmCampaign, utmSource);
    if (!TextUtils.isEmpty(link)) {
      int imageSize = DensityUtil.dp2px(60);
      Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(link, imageSize, imageSize);
      qrImageView.setImageBitmap(bitmap);
    } else {
      qrImageView.setImageResource(R.drawable.download_app_qr_image);
    }
    ViewGroup parent = (ViewGroup) getParent();
    if (parent != null && getVisibility() != VISIBLE) {
      int width = getRootView().getWidth();
      parent.removeView(this);
      ViewUtil.setVisibleOrGone(this, true);
      this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
              0);
      this.layout(0, 0, width, this.getMeasuredHeight());
    }
  }


  /**
   * Encodes the given URL directly, without building a share link.
   */
  public void updateQrcode(String qrCodeUrl) {
    if (KernelService.getAndroidService().isTradeUp()) return;

    if (!TextUtils.isEmpty(qrCodeUrl)) {
      int imageSize = DensityUtil.dp2px(60);
      Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrCodeUrl, imageSize, imageSize);
      qrImageView.setImageBitmap(bitmap);
    } else {
      qrImageView.setImageResource(R.drawable.download_app_qr_image);
    }

    ViewGroup parent = (ViewGroup) getParent();
    if (parent != null && getVisibility() != VISIBLE) {
      int width = getRootView().getWidth();
      parent.removeView(this);
      ViewUtil.setVisibleOrGone(this, true);
      this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
              0);
      this.layout(0, 0, width, this.getMeasuredHeight());
    }
  }

  public void prepareQrImage() {
    if (KernelService.getAndroidService().isTradeUp()) return;
    ViewGroup parent = (ViewGroup) getParent();
    // The link comes from the community service rather than the share service; an empty link shows
    // the bundled download QR image.
    String link = KernelService.getCommunityService().getShareQrImageLink(null);
    if (!TextUtils.isEmpty(link)) {
      int imageSize = DensityUtil.dp2px(60);
      Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(link, imageSize, imageSize);
      qrImageView.setImageBitmap(bitmap);
    } else {
      qrImageView.setImageResource(R.drawable.download_app_qr_image);
    }
    // Same detach-and-measure step as in bindDataToView.
    if (parent != null && getVisibility() != VISIBLE) {
      int width = getRootView().getWidth();
      parent.removeView(this);
      ViewUtil.setVisibleOrGone(this, true);
      this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
              0);
      this.layout(0, 0, width, this.getMeasuredHeight());
    }
  }
}
