/*
 * A vertical wheel view that keeps a ring of mRowNumber + 4 row holders, each pairing an index
 * into the number array with a pixel top. The constructor reads attributes, builds the number
 * array and measures the widest text. The first onMeasure then derives the row spacing, the
 * middle-row band and the track ends, and lays the ring out around the current index. Dragging,
 * the fling scroller and the settle scroller all move the ring through computeYPos, which recycles
 * rows past either end and picks the new current number. After release, onDraw starts the settle
 * scroll once the fling has ended, and computeScroll feeds each scroller step back into
 * computeYPos.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;

/**
 * A wheel of numbers from a start to an end number (or of custom texts, one per number): mRowNumber
 * rows show, the middle one (the "flag" row, drawn in the flag text size and colour) is the current
 * number. Dragging and flinging scroll the wheel, which then settles on a row; every change of the
 * current number is reported (and ticks when sound effects are on). With circle set the wheel wraps
 * around. Row positions live in NumberHolders: two spare rows above and below the visible ones.
 */
public class NumberPicker extends View {

    /** Told each change of the current number. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** One row of the wheel: the index into the number array it shows, and its top position. */
    public static class NumberHolder {
        public int mmIndex;
        public int mmPos;

        public NumberHolder(int index, int pos) {
            mmIndex = index;
            mmPos = pos;
        }
    }

    /**
     * Default sizes are in dp and get multiplied by mDensity in readCustomAttrs, so 16 becomes 32
     * px at density 2.
     */
    private static final float DEFAULT_TEXT_SIZE = 16;
    private static final float DEFAULT_FLAG_TEXT_SIZE = 18;
    private static final int DEFAULT_VERTICAL_SPACING = 16;
    /**
     * Length in ms of the settle scroll that centres the nearest row after a drag or fling.
     */
    private static final int ADJUST_DURATION = 200;

    protected float mDensity;
    protected int mTextColor;
    protected float mTextSize;
    protected int mFlagTextColor;
    protected float mFlagTextSize;
    protected int mVerticalSpacing;
    protected int mBackgroundColor;
    /**
     * setRowNumber keeps this at least 1. The middle row is mRowNumber >> 1, which is 2 for both 5
     * and 4 rows, so only an odd count has one row exactly in the middle.
     */
    protected int mRowNumber = 5;
    protected int mStep = 1;
    protected int mStartNumber = 0;
    protected int mEndNumber = 0;
    protected int mCurrentNumber = 0;
    /**
     * Built by verifyNumber: mStartNumber, then steps of mStep, never past mEndNumber.
     */
    protected int[] mNumberArray;
    /**
     * Index into mNumberArray of mCurrentNumber; holders store these indices, not the numbers.
     */
    protected int mCurrNumIndex;
    protected String[] mTextArray;
    /**
     * Ring of row holders, mRowNumber + 4 long; its slots stay null between verifyNumber and the
     * next initTextYAxisArray.
     */
    protected NumberHolder[] mTextYAxisArray;
    protected TextPaint mTextPaint;
    protected TextPaint mFlagTextPaint;
    protected Paint mShaderPaintTop;
    protected Paint mShaderPaintBottom;
    protected Rect mTextBounds;
    protected Rect mFlagTextBounds;
    protected RectF mHighLightRect;
    /**
     * Distance in px from one row's top to the next, text height plus mVerticalSpacing; set in
     * onMeasure.
     */
    protected int mSpacing;
    protected int mWidth;
    protected int mHeight;
    /**
     * Track ends in px: two spare rows above the view and two below its last visible row. Rows
     * that move a further spacing past either end wrap round to the other end.
     */
    protected int mStartYPos;
    protected int mEndYPos;
    protected boolean isCircle;
    protected boolean scrollUpEnabled = true;
    protected boolean scrollDownEnabled = true;
    /** 0 up, 1 down. */
    protected int mScrollDirection;
    /** 1 once the finger left the wheel (it then settles on a row when the fling ends). */
    protected int mTouchAction;
    protected Scroller mFlingScroller;
    protected Scroller mAdjustScroller;
    protected OnValueChangeListener mOnValueChangeListener;
    protected Sound mSound;
    protected boolean mSoundEffectEnable;

    private VelocityTracker velocityTracker;
    /**
     * Last finger y, so each move event scrolls the wheel by the difference only.
     */
    private int lastTouchY;
    /**
     * Scroller y already applied. Scrollers report a running position from 0, so computeScroll
     * passes on only the change since this value.
     */
    private int lastScrollerY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before readCustomAttrs, which needs it for the default sizes.
        mDensity = context.getResources().getDisplayMetrics().density;
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        readCustomAttrs(context, attributes);
        attributes.recycle();
        mFlingScroller = new Scroller(context);
        mAdjustScroller = new Scroller(context, new DecelerateInterpolator());
        // Order matters: the paints use the sizes and colours just read, and measureText needs the
        // paints. verifyNumber runs before the first measure so the holder ring exists when
        // onMeasure lays it out.
        initRects();
        initPaint();
        verifyNumber();
        measureText();
    }

    protected void readCustomAttrs(Context context, TypedArray attributes) {
        mTextColor = attributes.getColor(R.styleable.NumberPicker_np_textColor,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        // getDimension returns px, so an attribute given in sp or dp is already scaled; the
        // default is 16 dp.
        mTextSize = attributes.getDimension(R.styleable.NumberPicker_np_textSize, DEFAULT_TEXT_SIZE * mDensity);
        mVerticalSpacing = (int) attributes.getDimension(R.styleable.NumberPicker_np_verticalSpacing,
                DEFAULT_VERTICAL_SPACING * mDensity);
        mBackgroundColor = attributes.getColor(R.styleable.NumberPicker_np_backgroundColor, 0);
        // The middle row's colour and size are not read from attributes; only setFlagTextColor and
        // setFlagTextSize change them.
        mFlagTextColor = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        mFlagTextSize = DEFAULT_FLAG_TEXT_SIZE * mDensity;
    }

    protected void initRects() {
        mTextBounds = new Rect();
        mFlagTextBounds = new Rect();
    }

    protected void initPaint() {
        // Paints are rebuilt by every size or colour setter, so they always carry the current
        // fields. Centred alignment lets onDraw pass the view's horizontal middle as x.
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFlagTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mFlagTextPaint.setTextSize(mFlagTextSize);
        mFlagTextPaint.setColor(mFlagTextColor);
        mFlagTextPaint.setTextAlign(Paint.Align.CENTER);
        mShaderPaintTop = new Paint();
        mShaderPaintBottom = new Paint();
    }

    /** Checks the range and rebuilds the numbers shown; the current number is kept inside it. */
    protected void verifyNumber() {
        // A step of 0 or less would divide by zero below, so it becomes 1.
        if (mStep <= 0) {
            mStep = 1;
        }
        // A reversed range collapses to the single start number.
        if (mStartNumber > mEndNumber) {
            mEndNumber = mStartNumber;
        }
        if (mCurrentNumber < mStartNumber) {
            mCurrentNumber = mStartNumber;
        }
        if (mCurrentNumber > mEndNumber) {
            mCurrentNumber = mEndNumber;
        }
        // Integer division drops a partial last step: start 0, end 10 and step 3 give the 4
        // entries 0, 3, 6 and 9, so 10 is never shown.
        mNumberArray = new int[(mEndNumber - mStartNumber) / mStep + 1];
        for (int i = 0; i < mNumberArray.length; i++) {
            mNumberArray[i] = mStartNumber + mStep * i;
        }
        // The same rounding down applies: a current number of 10 in that range maps to index 3,
        // which shows 9. mCurrentNumber keeps 10 until the ring is next laid out and computeYPos
        // sets it from the middle row.
        mCurrNumIndex = (mCurrentNumber - mStartNumber) / mStep;
        // A fresh ring of empty slots; initTextYAxisArray fills it once the spacing is known.
        mTextYAxisArray = new NumberHolder[mRowNumber + 4];
    }

    /** The largest text, which sets the row height and the wrap width. */
    protected void measureText() {
        // Compares character counts, not pixel widths; the start number wins only when it has more
        // characters, e.g. -100 over 50.
        String text = String.valueOf(mEndNumber);
        if (String.valueOf(mStartNumber).length() > text.length()) {
            text = String.valueOf(mStartNumber);
        }
        if (mTextArray != null) {
            for (String t : mTextArray) {
                if (t != null && t.length() > text.length()) {
                    text = t;
                }
            }
        }
        // Both paints measure the same text and the larger height and width are kept, so the row
        // height and view width also fit the bigger middle-row text.
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        mFlagTextPaint.getTextBounds(text, 0, text.length(), mFlagTextBounds);
        if (mFlagTextBounds.height() > mTextBounds.height()) {
            mTextBounds.top = mFlagTextBounds.top;
            mTextBounds.bottom = mFlagTextBounds.bottom;
        }
        if (mFlagTextBounds.width() > mTextBounds.width()) {
            mTextBounds.left = mFlagTextBounds.left;
            mTextBounds.right = mFlagTextBounds.right;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact size, the width is the widest text plus padding and 12 dp. The height
        // fits mRowNumber rows with mVerticalSpacing between them.
        mWidth = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : mTextBounds.width() + getPaddingLeft() + getPaddingRight() + (int) (12 * mDensity);
        mHeight = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : mRowNumber * mTextBounds.height() + (mRowNumber - 1) * mVerticalSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(mWidth, mHeight);
        // Runs once per layout setup; setters that change sizes or the row count clear
        // mHighLightRect to force it again.
        if (mHighLightRect == null) {
            mSpacing = mVerticalSpacing + mTextBounds.height();
            mHighLightRect = new RectF();
            mHighLightRect.left = 0;
            mHighLightRect.right = mWidth;
            // Example with 5 rows, 20 px text and 16 px spacing: mSpacing is 36, and the band runs
            // from 36 × 2 − 8 = 64 to 100, around the middle row's top at 72.
            mHighLightRect.top = mSpacing * (mRowNumber >> 1) - mVerticalSpacing / 2f;
            mHighLightRect.bottom = mHighLightRect.top + mSpacing;
            // In the same example the track runs from −72 to 252, leaving two spare rows above row
            // 0 and two below row 4.
            mStartYPos = mSpacing * -2;
            mEndYPos = mSpacing * (mRowNumber + 2);
            initTextYAxisArray();
        }
    }

    /** Places the rows around the current number (the current one on the middle row). */
    protected void initTextYAxisArray() {
        initScrollState();
        if (mNumberArray == null || mNumberArray.length == 0) {
            return;
        }
        for (int i = 0; i < mTextYAxisArray.length; i++) {
            // Slot i gets index mCurrNumIndex − (middle + 2) + i and top mStartYPos + i ×
            // mSpacing. With 5 rows, slot 4 sits at 72 and shows the current index. Without
            // circle, indices below 0 or past the end are kept and simply not drawn.
            NumberHolder holder = new NumberHolder(mCurrNumIndex - ((mRowNumber >> 1) + 2) + i, mStartYPos + mSpacing * i);
            if (isCircle) {
                // The double modulo keeps negative indices in range: −2 in a 10-entry array
                // becomes 8.
                holder.mmIndex = ((holder.mmIndex % mNumberArray.length) + mNumberArray.length) % mNumberArray.length;
            }
            mTextYAxisArray[i] = holder;
        }
        // A zero move only settles the current number from the new layout.
        computeYPos(0);
    }

    protected void initScrollState() {
        // Stops both scrollers, drops any pending settle and restarts the scroller baseline, so a
        // new touch or layout starts from rest.
        mFlingScroller.forceFinished(true);
        mAdjustScroller.forceFinished(true);
        lastScrollerY = 0;
        mTouchAction = 0;
    }

    /**
     * Moves every row by [offsetY] px (at most 50 per call), wrapping rows that leave the track
     * round to the other end, and makes the row in the middle the current number. A wheel that
     * does not wrap stops at its first and last number.
     */
    protected void computeYPos(int offsetY) {
        if (mTextYAxisArray == null || mTextYAxisArray.length == 0 || mTextYAxisArray[0] == null) {
            return;
        }
        // 0 for upward moves, 1 otherwise, including a zero move.
        mScrollDirection = offsetY < 0 ? 0 : 1;
        // Caps each step at 50 px either way, so a fast drag or fling frame moves the ring at most
        // 50 px.
        int dy = offsetY > 0 ? Math.min(offsetY, 50) : Math.max(offsetY, -50);
        // The top a row has when centred in the band, 72 in the example above.
        int ideal = (int) (mHighLightRect == null ? 0 : mHighLightRect.top + mVerticalSpacing / 2f);
        if (!isCircle) {
            // The first number may not go below the middle row, nor the last above it.
            int firstPos = posOfIndex(0);
            int lastPos = posOfIndex(mNumberArray.length - 1);
            if (dy > 0 && firstPos != Integer.MIN_VALUE && firstPos + dy > ideal) {
                dy = Math.max(0, ideal - firstPos);
            }
            if (dy < 0 && lastPos != Integer.MIN_VALUE && lastPos + dy < ideal) {
                dy = Math.min(0, ideal - lastPos);
            }
        }
        scrollUpEnabled = mCurrentNumber != mEndNumber || isCircle;
        scrollDownEnabled = mCurrentNumber != mStartNumber || isCircle;
        int ring = mTextYAxisArray.length;
        for (int i = 0; i < ring; i++) {
            NumberHolder holder = mTextYAxisArray[i];
            holder.mmPos += dy;
            // A row that drops a full spacing past the bottom end jumps up by the ring's whole
            // height (9 × 36 = 324 in the example). It takes the index one less than the row that
            // follows it in the ring, which now sits just below it; a row leaving the top does the
            // reverse.
            if (holder.mmPos >= mEndYPos + mSpacing) {
                holder.mmPos -= ring * mSpacing;
                holder.mmIndex = mTextYAxisArray[(i + 1) % ring].mmIndex - 1;
                if (isCircle && holder.mmIndex < 0) holder.mmIndex += mNumberArray.length;
            } else if (holder.mmPos <= mStartYPos - mSpacing) {
                holder.mmPos += ring * mSpacing;
                holder.mmIndex = mTextYAxisArray[(i - 1 + ring) % ring].mmIndex + 1;
                if (isCircle && holder.mmIndex > mNumberArray.length - 1) holder.mmIndex -= mNumberArray.length;
            }
        }
        // The row nearest the band's centre becomes current. An index outside the array, past
        // either end of a non-wrapping wheel, leaves the current number unchanged.
        NumberHolder middle = null;
        for (NumberHolder holder : mTextYAxisArray) {
            if (middle == null || Math.abs(holder.mmPos - ideal) < Math.abs(middle.mmPos - ideal)) {
                middle = holder;
            }
        }
        if (middle != null && middle.mmIndex >= 0 && middle.mmIndex < mNumberArray.length) {
            int last = mCurrentNumber;
            mCurrNumIndex = middle.mmIndex;
            mCurrentNumber = mNumberArray[mCurrNumIndex];
            // The listener and the tick fire only on a real change, so a zero move or a return to
            // the same number stays silent. The listener gets numbers, not indices.
            if (last != mCurrentNumber) {
                if (mOnValueChangeListener != null) {
                    mOnValueChangeListener.onValueChange(this, last, mCurrentNumber);
                }
                if (mSound != null && mSoundEffectEnable) {
                    mSound.playSoundEffect();
                }
            }
        }
    }

    /**
     * Top of the row showing [index], or Integer.MIN_VALUE when no row holds it.
     */
    private int posOfIndex(int index) {
        for (NumberHolder holder : mTextYAxisArray) {
            if (holder.mmIndex == index) {
                return holder.mmPos;
            }
        }
        return Integer.MIN_VALUE;
    }

    /** Scrolls the wheel so the current row sits exactly in the middle. */
    protected void adjustYPosition() {
        // Cleared first so that onDraw starts this settle only once per release.
        mTouchAction = 0;
        if (mHighLightRect == null || mTextYAxisArray == null) {
            return;
        }
        int ideal = (int) (mHighLightRect.top + mVerticalSpacing / 2f);
        NumberHolder nearest = null;
        for (NumberHolder holder : mTextYAxisArray) {
            if (holder != null && (nearest == null || Math.abs(holder.mmPos - ideal) < Math.abs(nearest.mmPos - ideal))) {
                nearest = holder;
            }
        }
        if (nearest != null && nearest.mmPos != ideal) {
            lastScrollerY = 0;
            // Scrolls by the remaining distance; a row at 80 gives −8 px over 200 ms, applied
            // through computeScroll. lastScrollerY resets because the new scroll counts from 0.
            mAdjustScroller.startScroll(0, 0, 0, ideal - nearest.mmPos, ADJUST_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // The fling runs first; the settle scroller is stepped only once the fling has ended or
        // was never started.
        Scroller scroller = !mFlingScroller.isFinished() ? mFlingScroller : mAdjustScroller;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame moves the ring, since getCurrY is a running
            // position.
            computeYPos(y - lastScrollerY);
            lastScrollerY = y;
            // Zeroing the baseline when the fling ends lets the settle scroll, which also starts
            // at 0, be applied as a change from 0.
            if (scroller == mFlingScroller && scroller.isFinished()) {
                lastScrollerY = 0;
            }
            // Keeps frames coming so computeScroll runs again until the scroller is done, after
            // which onDraw can start the settle.
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initScrollState();
                lastTouchY = y;
                // Keeps a scrolling parent from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                computeYPos(y - lastTouchY);
                lastTouchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system maximum; it is read before the
                // tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Only the y axis flings, and the ±1000-row bounds leave it free; computeYPos
                    // still stops a non-wrapping wheel at its ends.
                    mFlingScroller.fling(0, 0, 0, velocity, 0, 0, -mSpacing * 1000, mSpacing * 1000);
                }
                // Marks the release. The next onDraw after the fling, or at once when there was
                // none, centres the nearest row.
                mTouchAction = 1;
                // A cancel stops the scroll like a release but is not reported as a click.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundColor != 0) {
            canvas.drawColor(mBackgroundColor);
        }
        if (mTextYAxisArray != null && mNumberArray != null) {
            for (NumberHolder holder : mTextYAxisArray) {
                // Empty slots are skipped, as are rows outside the number array, which are the
                // spare rows past a non-wrapping wheel's ends.
                if (holder == null || holder.mmIndex < 0 || holder.mmIndex >= mNumberArray.length) {
                    continue;
                }
                // A custom text array shorter than the numbers falls back to the number for the
                // rest.
                String text = mTextArray != null && holder.mmIndex < mTextArray.length
                        ? mTextArray[holder.mmIndex] : String.valueOf(mNumberArray[holder.mmIndex]);
                // A row counts as the middle one while its top lies within half a spacing of the
                // band's row: above 46 and up to 82 in the example.
                boolean isFlag = mHighLightRect != null && holder.mmPos > mHighLightRect.top - mSpacing / 2f
                        && holder.mmPos <= mHighLightRect.bottom - mSpacing / 2f;
                // The baseline is one text height below the row's top, and the text is centred
                // across the view.
                canvas.drawText(text, mWidth / 2f, holder.mmPos + mTextBounds.height(), isFlag ? mFlagTextPaint : mTextPaint);
            }
        }
        if (1 == mTouchAction && mFlingScroller.isFinished()) {
            adjustYPosition();
        }
    }

    private void reset() {
        // Rebuilds the numbers. The ring is laid out again only after the first measure, since the
        // spacing is unknown before then and onMeasure does it.
        verifyNumber();
        if (mHighLightRect != null) {
            initTextYAxisArray();
        }
        invalidate();
    }

    public int getStartNumber() {
        return mStartNumber;
    }

    public NumberPicker setStartNumber(int startNumber) {
        mStartNumber = startNumber;
        measureText();
        reset();
        return this;
    }

    public int getEndNumber() {
        return mEndNumber;
    }

    public NumberPicker setEndNumber(int endNumber) {
        mEndNumber = endNumber;
        measureText();
        reset();
        return this;
    }

    /** The last number (inclusive), as getEndNumber. */
    public int getStopNumber() {
        return mEndNumber;
    }

    public NumberPicker setStopNumber(int stopNumber) {
        return setEndNumber(stopNumber);
    }

    public int getCurrentNumber() {
        return mCurrentNumber;
    }

    public NumberPicker setCurrentNumber(int currentNumber) {
        // verifyNumber clamps values outside the range, and values between steps show the step
        // below.
        mCurrentNumber = currentNumber;
        reset();
        return this;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
        reset();
    }

    public boolean isCircle() {
        return isCircle;
    }

    public NumberPicker setCircle(boolean circle) {
        isCircle = circle;
        reset();
        return this;
    }

    /** How many rows show (the middle one is the current number). */
    public NumberPicker setRowNumber(int rowNumber) {
        // The ring is rebuilt at the next measure because mHighLightRect is cleared.
        mRowNumber = Math.max(1, rowNumber);
        verifyNumber();
        mHighLightRect = null;
        requestLayout();
        invalidate();
        return this;
    }

    /** Texts shown instead of the numbers: the i-th for the i-th number, so the wheel has one number a text. */
    public NumberPicker setCustomTextArray(String[] text) {
        mTextArray = text;
        // The range is reset to fit the texts: start 1, step 2 and 3 texts give the numbers 1, 3
        // and 5.
        mEndNumber = mStartNumber + (text.length - 1) * mStep;
        measureText();
        reset();
        return this;
    }

    /** The text of the current row (its custom text, else the number). */
    public String getCurrentText() {
        // Falls back to the number when no text exists for the current index.
        if (mTextArray != null && mCurrNumIndex >= 0 && mCurrNumIndex < mTextArray.length) {
            return mTextArray[mCurrNumIndex];
        }
        return String.valueOf(mCurrentNumber);
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Text size of the other rows, in px. */
    public NumberPicker setTextSize(float textSize) {
        mTextSize = textSize;
        // New paints are needed because the old ones hold the previous size.
        initPaint();
        measureText();
        mHighLightRect = null;
        requestLayout();
        invalidate();
        return this;
    }

    public NumberPicker setTextColor(int color) {
        mTextColor = color;
        initPaint();
        invalidate();
        return this;
    }

    /** Text size of the current (middle) row, in sp. */
    public NumberPicker setFlagTextSize(float textSize) {
        mFlagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        initPaint();
        measureText();
        mHighLightRect = null;
        requestLayout();
        invalidate();
        return this;
    }

    public NumberPicker setFlagTextColor(int color) {
        mFlagTextColor = color;
        initPaint();
        invalidate();
        return this;
    }

    /** The wheel's background colour. */
    public void setBackground(int color) {
        // Drawn by onDraw; 0 means no background is drawn.
        mBackgroundColor = color;
        invalidate();
    }

    public NumberPicker setSoundEffect(Sound sound) {
        mSound = sound;
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        // Kept in its own field because computeYPos checks it together with mSound before playing
        // the tick.
        mSoundEffectEnable = soundEffectsEnabled;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }
}
