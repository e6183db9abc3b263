/*
 * Draws one filled rectangle inside the padding to mark the selected tab among equal-width slots.
 * Callers set the tab count, current tab and colour, and each of these setters requests a redraw.
 * The rectangle is centred on its slot. Its width comes from an optional callback or else equals
 * the slot width, and positionOffset shifts it toward the next slot while blending toward that
 * slot's width.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mobeta.android.dslv.R;

/**
 * profile: the specail indicator with the adaptive width indicator
 */
public class AdaptiveWidthTabIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//构造函数中上传递ANTI_ALIAS_FLAG将打开抗锯齿的设置
    private int tabNum;
    private int currentPage;
    private float positionOffset;
    private IndicatorWidthCallback indicatorWidthCallback;

    public interface IndicatorWidthCallback {
        int getIndicatorWidth(View indicator, int position);
    }

    public AdaptiveWidthTabIndicator(Context context) {
        this(context, null);
    }

    public AdaptiveWidthTabIndicator(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, so the light gray background set there
        // is applied on this path too.
        this(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
    }
    public AdaptiveWidthTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setIndicatorWidthCallback(IndicatorWidthCallback viewWidthCallback){
        indicatorWidthCallback = viewWidthCallback;
    }

    public void setSelectedColor(int selectedColor) {
        if (paint != null) {
            paint.setColor(selectedColor);
        }
        invalidate();
    }

    /**
     * set the tab num
     * @param tabNum
     */
    public void setTabNum(int tabNum){
        this.tabNum = tabNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //check the param
        if(tabNum == 0){
            return;
        }
        else if (currentPage >= tabNum) {
            // An index past the last tab is clamped to tabNum - 1 and this pass draws nothing.
            // setCurrentTab invalidates, so the following draw uses the clamped index.
            setCurrentTab (tabNum - 1);
            return;
        }
        //compute the width of index bar
        float drawWidth;
        float curr_width = (getWidth() - getPaddingLeft() - getPaddingRight());
        // Slot width: for example, a 300 px view with no padding and 3 tabs gives 100 px per slot.
        float tabWidth = curr_width / (tabNum * 1.0f);
        //start position
        //positionOffset代表当前页从左到右，滑动过的比例，先根据View的宽度,每个Tab的宽度,positionOffset算出startX
        float startX = 0.0f;
        float endX = 0.0f;
        //draw
        startX = (0.5f + currentPage + positionOffset) * tabWidth - (getCurWidth(currentPage) + getSign(getCurWidth(currentPage), getCurWidth(currentPage+1)) *
                    positionOffset * Math.abs(getCurWidth(currentPage) - getCurWidth(currentPage+1)))/2;
        drawWidth = getCurWidth(currentPage) + getSign(getCurWidth(currentPage), getCurWidth(currentPage+1)) *
                positionOffset * Math.abs(getCurWidth(currentPage) - getCurWidth(currentPage+1));
        endX = startX + drawWidth;
        canvas.drawRect(startX, getPaddingTop(), endX, getHeight() - getPaddingBottom(), paint);

    }
    public void setCurrentTab(int currentPage){
        this.currentPage = currentPage;
        invalidate();
    }
    private float getCurWidth(int position){
        if(indicatorWidthCallback != null){
            return indicatorWidthCallback.getIndicatorWidth(this, position);
        }
        else{
            // Without a callback this equals tabWidth, so getSign returns 0 and the bar fills its
            // whole slot.
            return (getWidth() - getPaddingLeft() - getPaddingRight()) / (tabNum * 1.0f);
        }
    }
    private float getSign(float o, float b) {
        if (o - b > 0.0f) {
            return -1;
        }
        else if(o - b == 0.0f){
            return 0.0f;
        }
        else{
            return 1;
        }
    }
}
