/*
 * Draws a badge made of a rounded rectangle filled with a horizontal two-colour gradient, bold
 * text, and a bitmap icon drawn last on top. The constructor scales sizes by screen density and
 * must call measureContent before building the gradient, because the shader spans x = 0 to
 * mDrawBounds.right. The rectangle starts at half the icon's width while the icon is drawn from x
 * = 0, so the icon's left half sticks out past the background. The intrinsic sizes and draw all
 * read mDrawBounds.
 */
package com.quaroza.stock.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * 持仓等级Drawable
 */

public class AssetLevelDrawable extends Drawable {
    //绘图	- 尺寸、画笔
//      ------------------------------------
    private float mTextSize;
    private float mTextPaddingTopBottom;
    private float mTextPaddingLeftRight;
    private float mRadius;
    private Paint mPaintIcon;
    private Paint mPaintBg;
    private TextPaint mPaintText;
    //	数据	- 显示内容、请求的尺寸
//	  --------------------------------------
    private Bitmap mIcon;
    private String mText;
    private int mColorText;
    private float mDrawableHeightRequested = -1f;
    private Rect mDrawBounds = new Rect();
    private Context mContext;

    public AssetLevelDrawable(Context context, Bitmap icon, String text,
                              int startBgColor, int endBgColor, int textColor) {
        //初始化 工具包
        mContext = context;
        mIcon = icon;
        // Null text becomes an empty string, so measureText and drawText get a String.
        mText = text == null ? "" : text;
        mPaintIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //绘制的内容的颜色

        mColorText = textColor;
        //初始化 必要的数值	- 按屏幕密度计算
        float density = context.getResources().getDisplayMetrics().density;
        mTextSize = density * 8;
        //上下边距
        mTextPaddingTopBottom = density * 2;
        //左右边距
        mTextPaddingLeftRight = density * 4;
        //矩形边角的圆角半径
        mRadius = density * 2;
        //当前DrawBound的高度
        mDrawableHeightRequested = density * 14.8f;
        //设置画笔的属性-背景色画笔
        mPaintBg.setStyle(Paint.Style.FILL);
        //设置文本画笔的属性
        mPaintText.setColor(mColorText);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setFakeBoldText(true);
        //计算DrawBound显示内容所应该是用的的矩形边界大小
        measureContent();

        // Gradient coordinates are in canvas space starting at x = 0, not at the rectangle's left
        // edge, so the visible fill begins partway into the gradient. CLAMP holds the end colours
        // past either end.
        mPaintBg.setShader(new LinearGradient(
                0, 0, mDrawBounds.right, 0,
                startBgColor, endBgColor,
                Shader.TileMode.CLAMP));
    }

    /**
     * 设置要显示的内容，包括图片 和 文本
     *
     * @param bitmap 指标图片
     * @param text   显示的文本
     */
    private void setContent(Bitmap bitmap, String text) {
        //仅在 需要变更内容或 未初始化内容 时执行
        if (mIcon != bitmap || mText == null || !mText.equals(text)) {
            //数据初始化
            mIcon = bitmap;
            mText = text == null ? "" : text;
            //计算DrawBound显示内容所应该是用的的矩形边界大小
            measureContent();
        }
    }

    /**
     * 计算DrawBound显示内容所应该是用的的矩形边界大小
     */
    private void measureContent() {
        //获取显示内容的大小 - text + bitmap
        int bitWidth = mIcon.getWidth();
        int bitHeight = mIcon.getHeight();
        float textWidth = mPaintText.measureText(mText);
        float textHeight = mPaintText.getFontMetrics().bottom - mPaintText.getFontMetrics().top;

        //计算 DrawBound 的大小
        float drawHeight;
        // The constructor sets a positive requested height, so the height comes from density
        // alone. The content-based branch applies only when no height is requested.
        if (mDrawableHeightRequested > 0) {
            //如果有指定高度，按指定高度来显示
            drawHeight = mDrawableHeightRequested;
        } else {
            //若没有指定高度，以内容的高度 + 文本属性的paddingTop、paddingBottom
            drawHeight = Math.max(bitHeight, textHeight + mTextPaddingTopBottom * 2);
        }
        //计算 displayBitmapWidth 图片用取部分宽度
        float displayBitmapWidth = bitWidth / 2;
        //计算 drawBoud宽度
        float drawWidth = displayBitmapWidth + textWidth+ mTextPaddingLeftRight * 2;
        // bitWidth / 2 is integer division, so a 41 px icon gives 20. With that icon, 46 px of
        // text and 8 px padding, drawWidth is 20+46+16 = 82 and the bounds run from x 20 to 102,
        // leaving one padding after the text.
        mDrawBounds.set((int) displayBitmapWidth, 0, (int) displayBitmapWidth + (int) drawWidth, (int) drawHeight);
    }

    /**
     * Using right rather than width counts the icon's left half, which lies outside the rectangle.
     */
    @Override
    public int getIntrinsicWidth() {
        // Intrinsic width is the bounds' right edge, e.g. 94.
        return mDrawBounds.right;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawBounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        //绘制背景
        float textHeight = mPaintText.getFontMetrics().bottom - mPaintText.getFontMetrics().top;
        // The baseline is the bounds' top plus half the spare height plus the font's |top|, which
        // centres the font's top-to-bottom box. Text x is left plus half the icon plus padding,
        // about one padding past the icon's right edge.
        canvas.drawRoundRect(new RectF(mDrawBounds), mRadius, mRadius, mPaintBg);
        //绘制文本，在背景中垂直居中
        canvas.drawText(mText, mDrawBounds.left + mIcon.getWidth() / 2 + mTextPaddingLeftRight,
                mDrawBounds.top + (mDrawBounds.height() - textHeight) / 2f + Math.abs(mPaintText.getFontMetrics().top), mPaintText);

        //图标垂直居中
        int iconTop = mDrawBounds.top + (mDrawBounds.height() - mIcon.getHeight()) / 2;
        //绘制图片，按能够显示的区域 - dstRect绘制
        canvas.drawBitmap(mIcon, new Rect(0, 0, mIcon.getWidth(), mIcon.getHeight()),
                new Rect(0, iconTop, mIcon.getWidth(), mIcon.getHeight() + iconTop), mPaintIcon);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
