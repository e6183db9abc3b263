/*
 * Shows two texts, one against each side, each with an optional icon. It inflates a fixed layout
 * into the LeftRightLayout it extends, which then places the inflated children by their gravity.
 * The constructor looks up the six views by id, then applies each LeftRightTextView attribute only
 * when it is present or nonzero, so absent ones keep the inflated layout's values. The public
 * methods give direct access to those views, plus shortcuts for text, color and icons.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.TextViewCompat;

import base.stock.tools.component.AndroidUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;

import com.quaroza.common.ui.R;

public class LeftRightTextView extends LeftRightLayout {

    private View layoutLeft;
    private TextView textLeft;
    private ImageView imageLeft;

    private View layoutRight;
    private TextView textRight;
    private ImageView imageRight;

    public LeftRightTextView(Context context) {
        this(context, null);
    }

    /**
     * Passing attrs up lets orientationPriority and gravity be read from the same tag; inflation
     * attaches the children to this view before any lookup by id.
     */
    public LeftRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.left_right_text_view, this, true);

        layoutLeft = findViewById(R.id.layout_left);
        textLeft = findViewById(R.id.text_left);
        imageLeft = findViewById(R.id.img_left);

        layoutRight = findViewById(R.id.layout_right);
        textRight = findViewById(R.id.text_right);
        imageRight = findViewById(R.id.img_right);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LeftRightTextView, 0, 0);
        ColorStateList colorLeft = array.getColorStateList(R.styleable.LeftRightTextView_lrtv_textColorLeft);
        if (colorLeft != null) {
            textLeft.setTextColor(colorLeft);
        }
        // A zero pixel size means the attribute is absent, so the inflated size stays; the value
        // is already resolved to pixels and applied as such.
        int sizeLeft = array.getDimensionPixelSize(R.styleable.LeftRightTextView_lrtv_textSizeLeft, 0);
        if (sizeLeft != 0) {
            textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLeft);
        }
        int leftMinWidth = array.getDimensionPixelSize(R.styleable.LeftRightTextView_lrtv_textLeftMinWidth, 0);
        if (leftMinWidth != 0) {
            textLeft.setMinWidth(leftMinWidth);
        }

        // The percent is of the full screen width, not of this view. Example: 40 on a 1080 px
        // screen caps the text at 432 px, with integer division dropping any fraction.
        int maxWidthLeftPercent = array.getInt(R.styleable.LeftRightTextView_lrtv_textLeftMaxWidthPercent, 0);
        if (maxWidthLeftPercent != 0) {
            textLeft.setMaxWidth(AndroidUtil.getScreenWidth() * maxWidthLeftPercent / 100);
        }
        int maxWidthRightPercent = array.getInt(R.styleable.LeftRightTextView_lrtv_textRightMaxWidthPercent, 0);
        if (maxWidthRightPercent != 0) {
            textRight.setMaxWidth(AndroidUtil.getScreenWidth() * maxWidthRightPercent / 100);
        }

        String strLeft = array.getString(R.styleable.LeftRightTextView_lrtv_textLeft);
        if (strLeft != null) {
            textLeft.setText(strLeft);
        }

        // The icon keeps its inflated visibility unless a drawable is given, which also makes it
        // visible.
        Drawable imgLeft = array.getDrawable(R.styleable.LeftRightTextView_lrtv_imageLeft);
        if (imgLeft != null) {
            imageLeft.setVisibility(View.VISIBLE);
            imageLeft.setImageDrawable(imgLeft);
        }

        boolean boldLeft = array.getBoolean(R.styleable.LeftRightTextView_lrtv_textBoldLeft, false);
        if (boldLeft) {
            TextViewUtil.setTextBold(textLeft, true);
        }

        ColorStateList colorRight = array.getColorStateList(R.styleable.LeftRightTextView_lrtv_textColorRight);
        if (colorRight != null) {
            textRight.setTextColor(colorRight);
        }

        // Besides the fixed size, when px2dp of the size exceeds 9, uniform auto-sizing is set
        // from 9 up to that value in steps of 1, in dip units, so long text can shrink.
        int sizeRight = array.getDimensionPixelSize(R.styleable.LeftRightTextView_lrtv_textSizeRight, 0);
        if (sizeRight != 0) {
            textRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeRight);
            int maxSize = (int) DensityUtil.px2dp(context, sizeRight);
            if (maxSize > 9) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textRight, 9, maxSize, 1, TypedValue.COMPLEX_UNIT_DIP);
            }
        }

        // -1 marks the attribute as absent, leaving the inflated line limit in place.
        int maxLine = array.getInteger(R.styleable.LeftRightTextView_lrtv_textRightMaxLines, -1);
        if (maxLine != -1) {
            textRight.setMaxLines(maxLine);
        }

        String strRight = array.getString(R.styleable.LeftRightTextView_lrtv_textRight);
        if (strRight != null) {
            textRight.setText(strRight);
        }

        Drawable imgRight = array.getDrawable(R.styleable.LeftRightTextView_lrtv_imageRight);
        if (imgRight != null) {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageDrawable(imgRight);
        }
        // The tint applies to the right icon whether its drawable came from the attribute or from
        // the inflated layout.
        ColorStateList colorStateList = array.getColorStateList(R.styleable.LeftRightTextView_lrtv_imageRightTint);
        if (colorStateList != null) {
            imageRight.setImageTintList(colorStateList);
        }

        boolean boldRight = array.getBoolean(R.styleable.LeftRightTextView_lrtv_textBoldRight, false);
        if (boldRight) {
            TextViewUtil.setTextBold(textRight, true);
        }
        boolean boldMedium = array.getBoolean(R.styleable.LeftRightTextView_lrtv_textMediumRight, false);
        if (boldMedium) {
            TextViewUtil.setTextMedium(textRight, true);
        }
        boolean mediumLeft = array.getBoolean(R.styleable.LeftRightTextView_lrtv_textMediumLeft, false);
        if (mediumLeft) {
            TextViewUtil.setTextMedium(textLeft, true);
        }

        // No attribute may be read from the array after it is recycled.
        array.recycle();
    }

    /**
     * These getters expose the inflated views for changes the setters below do not cover.
     */
    public View getLayoutLeft() {
        return layoutLeft;
    }

    public View getLayoutRight() {
        return layoutRight;
    }

    public TextView getTextLeft() {
        return textLeft;
    }

    public TextView getTextRight() {
        return textRight;
    }

    public void setTextLeft(int text) {
        textLeft.setText(text);
    }

    public void setTextRight(int text) {
        textRight.setText(text);
    }

    public void setTextLeft(CharSequence text) {
        textLeft.setText(text);
    }

    public void setTextRight(CharSequence text) {
        textRight.setText(text);
    }

    public void setTextColorLeft(@ColorInt int color) {
        textLeft.setTextColor(color);
    }

    public void setTextColorLeft(final ColorStateList colors) {
        textLeft.setTextColor(colors);
    }

    public void setTextColorRight(@ColorInt int color) {
        textRight.setTextColor(color);
    }

    public void setTextColorRight(final ColorStateList colors) {
        textRight.setTextColor(colors);
    }

    /**
     * A null drawable hides the icon with GONE instead of clearing it, so the old drawable stays
     * set; any other drawable is shown.
     */
    public void setImageLeft(Drawable drawable) {
        if (drawable != null) {
            imageLeft.setVisibility(VISIBLE);
            imageLeft.setImageDrawable(drawable);
        } else {
            imageLeft.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setImageLeft, applied to the right icon.
     */
    public void setImageRight(Drawable drawable) {
        if (drawable != null) {
            imageRight.setVisibility(VISIBLE);
            imageRight.setImageDrawable(drawable);
        } else {
            imageRight.setVisibility(GONE);
        }
    }

    public ImageView getImageRight() {
        return imageRight;
    }

    public ImageView getImageLeft() {
        return imageLeft;
    }

}
