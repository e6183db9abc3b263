/*
 * Draws a vertical, scrollable wheel of numbers or custom labels, with one row highlighted as the
 * current value. verifyNumber turns the start, end and step into mNumberArray. On its first pass,
 * onMeasure sizes the view, places the highlight band and the fade shaders, and fills
 * mTextYAxisArray with mRowNumber + 4 row holders; each holder carries a y position and an index
 * into that array. computeYPos moves every holder by a clamped offset and recycles holders that
 * leave one edge onto the other. It reports a new value whenever a holder's top enters the band,
 * and onDraw then paints each holder's label at its position.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;

public class NumberPickerNew extends NumberPicker {
    /**
     * Defaults are in dp, and readCustomAttrs multiplies them by mDensity, so 16 becomes 32 px at
     * density 2.
     */
    private static final float DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_VERTICAL_SPACING = 32;

    /**
     * Optional drawable painted behind the highlighted row, stretched to the full width and to the
     * band's top and bottom.
     */
    private Drawable mFlagTextBackground;
    /**
     * In getTextX a nonzero left margin wins over the right one, and with both at zero the text
     * anchors at the view's middle.
     */
    private int mTextMarginLeft = 0;
    private int mTextMarginRight = 0;
    private Paint.Align mAlign = Paint.Align.CENTER;
    /**
     * Suffix added to every drawn label. measureText does not count it, so the measured width
     * excludes it.
     */
    private String unit = "";

    public NumberPickerNew(Context context) {
        this(context, null);
    }

    public NumberPickerNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readCustomAttrs(Context context, TypedArray attributes) {
        // Alignment goes back to centre whenever attributes are read, until setAlign changes it.
        mAlign = Paint.Align.CENTER;
        // Colours fall back to theme attributes when the XML attribute is absent, and dimensions
        // fall back to the dp defaults scaled by density.
        mTextColor = attributes.getColor(R.styleable.NumberPicker_np_textColor, ResourceUtil.getColorFromTheme(context, R.attr.colorB1));
        mTextSize = attributes.getDimension(R.styleable.NumberPicker_np_textSize, DEFAULT_TEXT_SIZE * mDensity);
        mVerticalSpacing = (int) attributes.getDimension(R.styleable.NumberPicker_np_verticalSpacing, DEFAULT_VERTICAL_SPACING * mDensity);
        mBackgroundColor = attributes.getColor(R.styleable.NumberPicker_np_backgroundColor, ResourceUtil.getColorFromTheme(context, R.attr.colorA1));
    }

    @Override
    protected void initRects() {
        mTextBounds = new Rect();
    }

    @Override
    public int getStep() {
        return mStep;
    }

    @Override
    public void setStep(int mStep) {
        // Number array and row positions are rebuilt from the current value so the new step shows
        // on the next draw.
        this.mStep = mStep;
        verifyNumber();
        initTextYAxisArray();
        invalidate();
    }

    @Override
    protected void verifyNumber() {
        // Negative bounds are rejected outright, while an inverted range is not an error and
        // collapses to the single value end = start.
        if (mStartNumber < 0 || mEndNumber < 0)
            throw new IllegalArgumentException("number can not be negative");

        if (mStartNumber > mEndNumber)
            mEndNumber = mStartNumber;

        // The current value is clamped into [start, end] before its index is taken.
        if (mCurrentNumber < mStartNumber) {
            mCurrentNumber = mStartNumber;
        }
        if (mCurrentNumber > mEndNumber) {
            mCurrentNumber = mEndNumber;
        }

        // Step must be above zero because it divides here. The array holds start, start+step and
        // so on up to end, so 0..59 with step 5 gives 59/5 + 1 = 12 entries, 0 to 55, and an end
        // that is off the step is dropped.
        mNumberArray = new int[(mEndNumber - mStartNumber) / mStep + 1];
        for (int i = 0; i < mNumberArray.length; i++) {
            mNumberArray[i] = mStartNumber + mStep * i;
        }

        // Integer division rounds down: current 7 with start 0 and step 5 gives index 1, the row
        // for 5.
        mCurrNumIndex = (mCurrentNumber - mStartNumber) / mStep;
        // Two spare holders above and two below the visible rows let labels scroll in and out.
        // initTextYAxisArray fills the slots.
        mTextYAxisArray = new NumberHolder[mRowNumber + 4];
    }

    @Override
    protected void initPaint() {
        // The text paint is rebuilt on every call, so size, colour and alignment changes take
        // effect.
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(mAlign);

        // Shader paints are created only once, so the gradients set in onMeasure survive later
        // initPaint calls from the margin and align setters.
        if (mShaderPaintTop == null) mShaderPaintTop = new Paint();
        if (mShaderPaintBottom == null) mShaderPaintBottom = new Paint();
    }

    @Override
    public boolean isCircle() {
        return isCircle;
    }

    @Override
    public NumberPickerNew setCircle(boolean circle) {
        this.isCircle = circle;
        return this;
    }

    @Override
    protected void measureText() {
        // Size comes from the widest possible label: the digit count of the end number, or the
        // longest custom label when an array is set.
        String text = String.valueOf(mEndNumber);
        int length = text.length();
        if (mTextArray != null && mTextArray.length > 0) {
            text = mTextArray[0];
            length = text.length();
            for (String temp : mTextArray) {
                if (temp.length() > text.length()) {
                    text = temp;
                    length = temp.length();
                }
            }
        }
        // A string of zeros of that length is measured instead of the label itself, so end 59
        // measures "00". The bounds then give one fixed width and height for every row.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("0");
        }
        text = sb.toString();
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
    }

    @Override
    public String getCurrentText() {
        // Reads the custom label array directly, so setCustomTextArray must have supplied an entry
        // for mCurrNumIndex.
        return mTextArray[mCurrNumIndex];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers go down in order: background, highlight drawable, labels, then the fade gradients
        // on top so they dim the outer rows.
        canvas.drawColor(mBackgroundColor);

        //绘制高亮区背景
        if (mFlagTextBackground != null) {
            mFlagTextBackground.setBounds(0, (int) mHighLightRect.top, mWidth, (int) mHighLightRect.bottom);
            mFlagTextBackground.draw(canvas);
        }
        //绘制数字
        for (NumberHolder numberHolder : mTextYAxisArray) {
            // Skips holders whose index lies outside the number array or beyond the width of the
            // range.
            if (numberHolder.mmIndex >= 0 && numberHolder.mmIndex <= mEndNumber - mStartNumber
                    && numberHolder.mmIndex < mNumberArray.length) {
                String text;
                if (mTextArray != null) {
                    text = mTextArray[numberHolder.mmIndex];
                } else {
                    text = String.valueOf(mNumberArray[numberHolder.mmIndex]);
                }

                // Without wrapping, a row more than a third of a pitch below the band is drawn
                // only if its index comes after the current one, and a row above only if it comes
                // before. This keeps wrapped indices, such as a negative index turned into a large
                // one, hidden, while circular mode draws every row.
                if (isCircle || numberHolder.mmPos <= mHighLightRect.bottom + mSpacing / 3 || numberHolder.mmIndex > mCurrNumIndex) {
                    if (isCircle || numberHolder.mmPos >= mHighLightRect.top - mSpacing / 3 || numberHolder.mmIndex < mCurrNumIndex) {
                        // mmPos marks the top of a row, so the baseline sits one text height
                        // lower.
                        float textYPos = numberHolder.mmPos + mTextBounds.height();
                        canvas.drawText(text + unit, getTextX(), textYPos, mTextPaint);
                    }
                }
            }
        }

        // Each fade covers the rows outside the band on its side: with 5 rows, 5 >> 1 = 2 band
        // heights at the top and the same at the bottom.
        canvas.drawRect(0, 0, mWidth, mHighLightRect.height() * (mRowNumber >> 1), mShaderPaintTop);
        canvas.drawRect(0, mHeight - mHighLightRect.height() * (mRowNumber >> 1), mWidth, mHeight, mShaderPaintBottom);

        // touch released and fling over: snap to the nearest row
        if (1 == mTouchAction && mFlingScroller.isFinished()) {
            adjustYPosition();
        }
    }

    /**
     * Picks the x anchor for drawText to suit the paint's alignment, using the zero-string width
     * from measureText as the label width. With a left margin of 10 and text 40 wide, centre gives
     * 10 + 20 = 30, left gives 10 and right gives 50, and a right margin mirrors this from mWidth.
     */
    private int getTextX() {
        int x;
        if (mTextMarginLeft != 0) {
            if (mAlign == Paint.Align.CENTER) {
                x = mTextMarginLeft + (mTextBounds.width() / 2);
            } else if (mAlign == Paint.Align.LEFT) {
                x = mTextMarginLeft;
            } else {
                x = mTextMarginLeft + mTextBounds.width();
            }
        } else if (mTextMarginRight != 0) {
            if (mAlign == Paint.Align.CENTER) {
                x = mWidth - (mTextBounds.width() / 2) - mTextMarginRight;
            } else if (mAlign == Paint.Align.LEFT) {
                x = mWidth - mTextBounds.width() - mTextMarginRight;
            } else {
                x = mWidth - mTextMarginRight;
            }
        } else {
            x = mWidth / 2;
        }
        return x;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Exact sizes are used as given. Otherwise width is the measured label width plus padding
        // and 6 px, and height stacks mRowNumber rows with one vertical spacing between each pair.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = mTextBounds.width() + getPaddingLeft() + getPaddingRight() + 6;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            // For 5 rows, text height 20, spacing 32 and no padding: 5*20 + 4*32 = 228.
            mHeight = mRowNumber * mTextBounds.height() + (mRowNumber - 1) * mVerticalSpacing + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(mWidth, mHeight);

        // Band, shaders and holders are set up only on the first measure, and later measures keep
        // them.
        if (null == mHighLightRect) {
            // mSpacing is the pitch of one row, spacing plus text height: 32 + 20 = 52 in the
            // example above.
            mSpacing = mVerticalSpacing + mTextBounds.height();
            mHighLightRect = new RectF();
            mHighLightRect.left = 0;
            mHighLightRect.right = mWidth;
            // The band covers the middle row. With 5 rows it starts 2 pitches down minus half the
            // spacing, 104 - 16 = 88, and ends one pitch later at 140.
            mHighLightRect.top = mSpacing * (mRowNumber >> 1) - mVerticalSpacing / 2;
            mHighLightRect.bottom = mHighLightRect.top + mSpacing;

            // The masks keep the background's RGB and lower its alpha, so the outer end stays
            // mostly opaque and the band end reaches alpha zero, fading rows toward the edges.
            Shader topShader = new LinearGradient(0, 0, 0, mHighLightRect.top,
                    new int[]{mBackgroundColor & 0xDFFFFFFF, mBackgroundColor & 0xCFFFFFFF, mBackgroundColor & 0xFFFFFF},
                    null, Shader.TileMode.CLAMP);
            Shader bottomShader = new LinearGradient(0, mHighLightRect.bottom, 0, mHeight,
                    new int[]{mBackgroundColor & 0xFFFFFF, mBackgroundColor & 0xCFFFFFFF, mBackgroundColor & 0xDFFFFFFF},
                    null, Shader.TileMode.CLAMP);
            mShaderPaintTop.setShader(topShader);
            mShaderPaintBottom.setShader(bottomShader);

            // Holders run from two pitches above the view to two pitches past the last row,
            // matching the mRowNumber + 4 holders.
            mStartYPos = mSpacing * -2;
            mEndYPos = mSpacing * (mRowNumber + 2);
            initTextYAxisArray();
        }
    }

    @Override
    protected void initTextYAxisArray() {
        initScrollState();
        for (int i = 0; i < mTextYAxisArray.length; i++) {
            // Holder i gets index current - (half rows + 2) + i at mStartYPos plus i pitches. With
            // 5 rows and current index 10, the holders get 6..14, and holder 4 (index 10) sits at
            // 2 pitches, inside the band.
            NumberHolder numberHolder = new NumberHolder(mCurrNumIndex - ((mRowNumber >> 1) + 2) + i, mStartYPos + mSpacing * i);
            // When circular, every index wraps into range, however far out it starts. Otherwise
            // only negative ones wrap, and onDraw then hides them.
            if (isCircle) {
                // The double modulo maps any value into range: with 12 entries, -3 % 12 = -3, then
                // +12 = 9, then 9 % 12 = 9.
                numberHolder.mmIndex = ((numberHolder.mmIndex % mNumberArray.length) + mNumberArray.length) % mNumberArray.length;
            } else if (numberHolder.mmIndex < 0) {
                numberHolder.mmIndex += mNumberArray.length;
            }
            mTextYAxisArray[i] = numberHolder;
        }
        // A zero move moves no row but updates the current value and scroll flags from the fresh
        // layout.
        computeYPos(0);
    }

    @Override
    protected void computeYPos(int offectY) {
        if (offectY < 0) {
            // Zero counts as direction 1, the same as a downward move.
            mScrollDirection = 0;
        } else {
            mScrollDirection = 1;
        }

        // Each call moves at most 50 px either way, so 120 becomes 50 and -80 becomes -50, and
        // larger moves take several calls.
        int dy = offectY > 0 ? Math.min(offectY, 50) : Math.max(offectY, -50);

        // At the end of a non-circular list, with no snap running, the move becomes the step that
        // aligns the first holder to the row grid. Once aligned, nothing moves and the value is
        // pinned to the end number.
        if (!isCircle && dy <= 0 && !scrollUpEnabled && mAdjustScroller.isFinished()) { //头部
            int offsetIndex = Math.round((float) (mTextYAxisArray[0].mmPos - mStartYPos) / (float) mSpacing);
            int position = mStartYPos + mSpacing * offsetIndex;
            dy = position - mTextYAxisArray[0].mmPos;
            if (0 == dy) {
                mCurrentNumber = mEndNumber;
                return;
            }
        }
        // Mirror of the check above for the start of the list, aligning the last holder against
        // mEndYPos.
        if (!isCircle && dy >= 0 && !scrollDownEnabled && mAdjustScroller.isFinished()) { //尾部
            int offsetIndex = Math.round((float) (mTextYAxisArray[mTextYAxisArray.length - 1].mmPos - mEndYPos) / (float) mSpacing);
            int position = mEndYPos + mSpacing * offsetIndex;
            dy = position - mTextYAxisArray[mTextYAxisArray.length - 1].mmPos;
            if (0 == dy) {
                mCurrentNumber = mStartNumber;
                return;
            }
        }

        // The flags come from the value before this move, so the edge checks above act on the next
        // call.
        scrollUpEnabled = (mCurrentNumber != mEndNumber) || isCircle;
        scrollDownEnabled = (mCurrentNumber != mStartNumber) || isCircle;

        int index = 0;
        for (NumberHolder numberHolder : mTextYAxisArray) {
            numberHolder.mmPos += dy;
            // A holder pushed a pitch past the bottom jumps up by the full ring of mRowNumber + 4
            // pitches. It takes one less than the index of the holder after it in the array, which
            // now sits just below it, with a negative result wrapping to the end.
            if (numberHolder.mmPos >= mEndYPos + mSpacing) {
                numberHolder.mmPos -= (mRowNumber + 4) * mSpacing;
                numberHolder.mmIndex = mTextYAxisArray[(index + 1) % mTextYAxisArray.length].mmIndex - 1;
                if (numberHolder.mmIndex < 0)
                    numberHolder.mmIndex += mNumberArray.length;
            } else if (numberHolder.mmPos <= mStartYPos - mSpacing) {
                numberHolder.mmPos += (mRowNumber + 4) * mSpacing;
                int tempIndex = index - 1;
                if (tempIndex < 0)
                    tempIndex += mTextYAxisArray.length;
                numberHolder.mmIndex = (mTextYAxisArray[tempIndex].mmIndex + 1) % mNumberArray.length;
                if (numberHolder.mmIndex > mNumberArray.length - 1)
                    numberHolder.mmIndex -= mNumberArray.length;
            }

            //刷新数字区域位置
            if (mHighLightRect != null && numberHolder.mmPos > mHighLightRect.top && numberHolder.mmPos < mHighLightRect.bottom - mTextBounds.height()) {
                mCurrNumIndex = numberHolder.mmIndex;
                int mLastNumber = mCurrentNumber;
                // An index beyond the array falls back to the last value.
                if (mCurrNumIndex < mNumberArray.length) {
                    mCurrentNumber = mNumberArray[mCurrNumIndex];
                } else {
                    mCurrentNumber = mNumberArray[mNumberArray.length - 1];
                }
                // Listener and sound fire only when the value actually changes.
                if (mLastNumber != mCurrentNumber) {
                    if (mOnValueChangeListener != null) {
                        mOnValueChangeListener.onValueChange(this, mLastNumber, mCurrentNumber);
                    }
                    if (mSound != null && mSoundEffectEnable)
                        mSound.playSoundEffect();
                }
            }
            index++;
        }
    }

    public NumberPickerNew setTextMarginLeft(int left) {
        mTextMarginLeft = left;
        // initPaint rebuilds the text paint, and getTextX reads the margin at draw time.
        initPaint();
        invalidate();
        return this;
    }

    public NumberPickerNew setTextMarginRight(int right) {
        mTextMarginRight = right;
        initPaint();
        invalidate();
        return this;
    }

    public NumberPickerNew setAlign(Paint.Align align) {
        mAlign = align;
        initPaint();
        invalidate();
        return this;
    }

    public NumberPickerNew setFlagTextBackground(Drawable background) {
        mFlagTextBackground = background;
        invalidate();
        return this;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public NumberPickerNew setCustomTextArray(String[] text) {
        // Only labels and text bounds change, and the number array is not rebuilt. The caller
        // keeps one label per number entry.
        mTextArray = text;
        measureText();   // re-calculate text bounds
        invalidate();
        return this;
    }
}
