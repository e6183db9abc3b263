/*
 * Shows one settings row, inflated from pref_item_view into this FrameLayout: a title, an optional
 * subtitle, left and right images, right text, status dots and a checkbox. The XML constructor
 * hides every child, then shows only the parts whose styled attributes are set. Later, each setter
 * shows its part as it fills it. Clicks on the row go through a wrapping listener that toggles a
 * visible checkbox before calling the caller's listener. Child views skip state save and restore,
 * so the caller must set the checked state again after the view is recreated.
 */
package base.stock.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.ImageViewCompat;

import base.stock.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;

public class PrefItemView extends FrameLayout {
    /**
     * Used for the title and the right text when the XML gives no color for them.
     */
    private static final int DEF_TEXT_COLOR = Color.WHITE;

    private TextView textTitle;
    private TextView textSubtitle;
    private CheckBox checkBox;
    private AppCompatCheckedTextView textRight;
    private SingleColorButton imageLeft;
    private ImageView imageRight;
    private ImageView imageDot;
    private ImageView imageTitleDot;

    public PrefItemView(Context context) {
        super(context, null);
    }

    public PrefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, the layout's views are placed under this FrameLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.pref_item_view, this, true);

        setClickable(true);

        textTitle = findViewById(R.id.text_pref_title);
        textSubtitle = findViewById(R.id.text_pref_subtitle);
        checkBox = findViewById(R.id.checkbox_pref_checkable);
        textRight = findViewById(R.id.text_pref_right_text);
        imageLeft = findViewById(R.id.image_pref_left_image);
        imageRight = findViewById(R.id.image_pref_right_image);
        imageDot = findViewById(R.id.image_pref_right_dot);
        imageTitleDot = findViewById(R.id.image_title_dot);

        // Every part starts hidden, so each one appears only when an attribute or a setter
        // supplies it.
        textTitle.setVisibility(GONE);
        textSubtitle.setVisibility(GONE);
        checkBox.setVisibility(GONE);
        textRight.setVisibility(GONE);
        imageLeft.setVisibility(GONE);
        imageRight.setVisibility(GONE);
        imageDot.setVisibility(GONE);
        imageTitleDot.setVisibility(GONE);

        // Installs the wrapping click listener even with no caller listener, so tapping the row
        // toggles a visible checkbox by default.
        setOnClickListener(null);

        // Read all attributes before the recycle at the end, because the array must not be used
        // after that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrefItemView, 0, 0);

        String title = a.getString(R.styleable.PrefItemView_titleText);
        if (title != null) {
            textTitle.setVisibility(VISIBLE);
            textTitle.setText(title);
        }
        if (a.getBoolean(R.styleable.PrefItemView_boldTitleText, false)) {
            TextViewUtil.setTextMedium(textTitle, true);
        }
        // A color state list is tried first so that pressed or disabled colors apply. If the
        // attribute is missing, getColor falls back to white.
        ColorStateList leftTextColor = a.getColorStateList(R.styleable.PrefItemView_leftTextColor);
        if (leftTextColor != null) {
            textTitle.setTextColor(leftTextColor);
        } else {
            textTitle.setTextColor(a.getColor(R.styleable.PrefItemView_leftTextColor, DEF_TEXT_COLOR));
        }
        // Zero means the attribute is absent, which leaves the layout's own text size in place. A
        // set value is applied in pixels.
        int titleTextSizePx = a.getDimensionPixelSize(R.styleable.PrefItemView_titleTextSize, 0);
        if (titleTextSizePx != 0) {
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        }
        int subtitleTextSizePx = a.getDimensionPixelSize(R.styleable.PrefItemView_subtitleTextSize, 0);
        if (subtitleTextSizePx != 0) {
            textSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx);
        }

        String subTitle = a.getString(R.styleable.PrefItemView_subtitleText);
        if (subTitle != null) {
            textSubtitle.setVisibility(VISIBLE);
            textSubtitle.setText(subTitle);
        }

        // Only true shows the checkbox here. With false it stays hidden, but setChecked, toggle or
        // setOnCheckedChangeListener can still show it later.
        boolean checkable = a.getBoolean(R.styleable.PrefItemView_checkable, false);
        if (checkable) {
            setCheckboxVisible();
        }

        Drawable checkBoxBg = a.getDrawable(R.styleable.PrefItemView_checkboxBg);
        if(checkBoxBg!=null){
            checkBox.setButtonDrawable(checkBoxBg);
        }

        String rightText = a.getString(R.styleable.PrefItemView_rightText);
        if (rightText != null) {
            textRight.setVisibility(VISIBLE);
            textRight.setText(rightText);
        }
        ColorStateList textRightColor = a.getColorStateList(R.styleable.PrefItemView_rightTextColor);
        if (textRightColor != null) {
            textRight.setTextColor(textRightColor);
        } else {
            textRight.setTextColor(a.getColor(R.styleable.PrefItemView_rightTextColor, DEF_TEXT_COLOR));
        }
        int rightTextSizePx = a.getDimensionPixelSize(R.styleable.PrefItemView_rightTextSize, 0);
        if (rightTextSizePx != 0) {
            textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSizePx);
        }

        // When both image attributes are set, the single-color image wins. It is tinted with
        // leftImageSingleColorTint, which is transparent if absent, while leftImage is shown with
        // no tint.
        Drawable drawableLeft = a.getDrawable(R.styleable.PrefItemView_leftImageSingleColor);
        if (drawableLeft != null) {
            imageLeft.setVisibility(VISIBLE);
            imageLeft.setImageDrawable(drawableLeft);
            imageLeft.setTint(a.getColor(R.styleable.PrefItemView_leftImageSingleColorTint, Color.TRANSPARENT));
        } else {
            drawableLeft = a.getDrawable(R.styleable.PrefItemView_leftImage);
            if (drawableLeft != null) {
                imageLeft.setVisibility(VISIBLE);
                imageLeft.setImageDrawableWithoutTint(drawableLeft);
            }
        }

        Drawable drawableRight = a.getDrawable(R.styleable.PrefItemView_rightImage);
        if(drawableRight!=null){
            imageRight.setVisibility(VISIBLE);
            imageRight.setImageDrawable(drawableRight);
        }

        // The tint is applied even when no right image was given, so a drawable set later through
        // setImageRight also gets it.
        ColorStateList imageRightTint = a.getColorStateList(R.styleable.PrefItemView_rightImageTint);
        if(imageRightTint!=null){
            ImageViewCompat.setImageTintList(imageRight,imageRightTint);
        }

        // hasValue is checked first so that a missing attribute keeps the layout's background
        // instead of clearing it to null.
        if (a.hasValue(R.styleable.PrefItemView_bgRightText)) {
            textRight.setBackground(a.getDrawable(R.styleable.PrefItemView_bgRightText));
        }

        if (a.getBoolean(R.styleable.PrefItemView_boldRightText, false)) {
            TextViewUtil.setTextMedium(textRight, true);
        }

        // Limits the right text to two lines, places it after the viw_center view and aligns it to
        // the end. The cast requires the right text's parent in the layout to be a RelativeLayout.
        if (a.getBoolean(R.styleable.PrefItemView_limitRightText, false)) {
            textRight.setMaxLines(2);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textRight.getLayoutParams();
            lp.addRule(RelativeLayout.END_OF, R.id.viw_center);
            textRight.setLayoutParams(lp);
            textRight.setGravity(Gravity.END);
            textRight.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
        }

        a.recycle();
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public TextView getTextSubtitle() {
        return textSubtitle;
    }

    public void setTitle(CharSequence title) {
        textTitle.setText(title);
        textTitle.setVisibility(VISIBLE);
    }

    public void setTitle(int resId){
        textTitle.setText(resId);
        textTitle.setVisibility(VISIBLE);
    }

    /**
     * An empty or null subtitle hides the subtitle view instead of leaving a blank gap.
     */
    public void setSubtitle(CharSequence subTitle) {
        textSubtitle.setText(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            textSubtitle.setVisibility(GONE);
        } else {
            textSubtitle.setVisibility(VISIBLE);
        }
    }

    /**
     * A resId of zero or less hides the subtitle and leaves its old text in place.
     */
    public void setSubtitle(int resId) {
        if (resId <= 0) {
            textSubtitle.setVisibility(GONE);
        } else {
            textSubtitle.setText(resId);
            textSubtitle.setVisibility(VISIBLE);
        }
    }


    public void setRightText(SpannableString rightText) {
        textRight.setText(rightText);
        textRight.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence rightText) {
        textRight.setText(rightText);
        textRight.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        textRight.setText(resId);
        textRight.setVisibility(VISIBLE);
    }

    public TextView getTextLeft() {
        return textTitle;
    }

    public AppCompatCheckedTextView getTextRight() {
        return textRight;
    }

    /**
     * Makes the left image visible as a side effect of fetching it, even if no drawable has been
     * set yet.
     */
    public ImageView getImageLeft() {
        imageLeft.setVisibility(VISIBLE);
        return imageLeft;
    }

    /**
     * Uses imageLeft.setImageDrawable, the same call as the single-color attribute path, unlike
     * setImageLeftWithoutTint.
     */
    public void setImageLeft(int resId) {
        Drawable drawable = ResourceUtil.getDrawable(resId);
        setImageLeft(drawable);
    }

    public void setImageLeftWithoutTint(int resId) {
        Drawable drawable = ResourceUtil.getDrawable(resId);
        setImageLeftWithoutTint(drawable);
    }

    public void setImageLeftWithoutTint(Drawable drawable) {
        imageLeft.setVisibility(VISIBLE);
        imageLeft.setImageDrawableWithoutTint(drawable);
    }

    public void setImageLeft(Drawable drawable) {
        imageLeft.setVisibility(VISIBLE);
        imageLeft.setImageDrawable(drawable);
    }

    /**
     * Like getImageLeft, this makes the right image visible when it is fetched.
     */
    public ImageView getImageRight() {
        imageRight.setVisibility(VISIBLE);
        return imageRight;
    }

    public void setImageRight(Drawable drawable){
        imageRight.setVisibility(VISIBLE);
        imageRight.setImageDrawable(drawable);
    }

    /**
     * Hides the right image. Only getImageRight or setImageRight make it visible again.
     */
    public void hideImageRight(){
        ViewUtil.setVisibleOrGone(imageRight,false);
    }

    public void setImageRight(int resId) {
        Drawable drawable = ResourceUtil.getDrawable(resId);
        setImageRight(drawable);
    }

    public void setDotVisible(boolean visible) {
        if (visible) {
            imageDot.setVisibility(VISIBLE);
        } else {
            imageDot.setVisibility(GONE);
        }
    }

    public void setTitleDotVisible(boolean visible) {
        if (visible) {
            imageTitleDot.setVisibility(VISIBLE);
        } else {
            imageTitleDot.setVisibility(GONE);
        }
    }

    public ImageView getImageDot() {
        return imageDot;
    }

    /**
     * Wraps the listener instead of passing it through. A checkbox that isShown (it and all its
     * ancestors are visible) is toggled first, so its checked-change listener has already run when
     * the caller's onClick sees the new state. Passing null keeps the toggle behavior with no
     * callback.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(v -> {
            if (checkBox.isShown()) {
                checkBox.toggle();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * The right text and the images are not disabled, so they keep their enabled colors.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textTitle.setEnabled(enabled);
        textSubtitle.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    /**
     * Setting a listener also shows the checkbox, as setChecked and toggle do. isChecked does not.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        setCheckboxVisible();
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked) {
        setCheckboxVisible();
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void toggle() {
        setCheckboxVisible();
        checkBox.toggle();
    }

    /**
     * isShown is also false while an ancestor is hidden or the view is detached. In that case
     * VISIBLE is simply set again, which has no further effect.
     */
    private void setCheckboxVisible() {
        if (!checkBox.isShown()) {
            checkBox.setVisibility(VISIBLE);
        }
    }

    public void setRightTextColor(@ColorInt int textColorId) {
        textRight.setTextColor(textColorId);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Saves only this view's own state. Every PrefItemView inflates the same child ids, so saving
     * the children would let rows overwrite each other's entries in the shared container.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Matches the save side, so the checkbox state is not restored after recreation.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
