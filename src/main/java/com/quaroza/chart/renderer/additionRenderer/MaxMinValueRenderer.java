/*
 * Marks the lowest and highest y value of each data set on the chart, or of only the last data set
 * when onlyLast is set. Each point is found by one linear scan and then drawn by
 * drawCircleAndValues at the screen position the inherited transformer gives. withLable picks the
 * style: mode 3 draws an arrow and a formatted value on the side facing the middle of the data.
 * Mode 2 draws a filled circle holding H or L, and every other mode draws a small dot with the
 * value text above a maximum or below a minimum. Mode 1 also puts the localized high/low word in
 * front of that text. The shared paint and fontMetrics are changed within a call, so their color
 * and size are set again before each text draw.
 */
package com.quaroza.chart.renderer.additionRenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IValueFormatter;
import com.quaroza.tigerchart.R;

/**
 * max Value , min Value display
 */

public class MaxMinValueRenderer extends AdditionRenderer {
    private Paint paint;
    private boolean drawMax = true;
    private boolean drawMin = true;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Holds one of the LABEL_* constants; any value other than 1, 2 or 3 draws like LABEL_NONE.
     */
    private int withLable = 0;
    /**
     * Read only in line mode (3), to look up the theme's tertiary text color, and set only by the
     * four-argument constructor.
     */
    private Context context;
    /**
     * Passed to formatPrice as both the minimum and maximum decimal digits, and used only in line
     * mode.
     */
    private int minDecimalCount = 2;
    private boolean onlyLast =false;

    public static final int LABEL_NONE =0;
    public static final int LABEL_PREFIX =1;
    public static final int LABEL_CIRCLE =2;
    public static final int LABEL_Line =3;

    /**
     * When set, formats the value text in every mode except line mode (3), in place of
     * NumberUtil.formatPrice.
     */
    private IValueFormatter iValueFormatter; // UI 自由绘制text 并回调

    public MaxMinValueRenderer() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.fontMetrics = new Paint.FontMetricsInt();
    }

    public MaxMinValueRenderer(boolean drawMax, boolean drawMin) {
        this();
        this.drawMax = drawMax;
        this.drawMin = drawMin;
    }

    public MaxMinValueRenderer(int withLable) {
        this();
        this.withLable = withLable;
    }

    public MaxMinValueRenderer(int withLable,Context context,int minDecimalCount, Boolean onlyLast) {
        this();
        this.withLable = withLable;
        this.context=context;
        this.minDecimalCount = minDecimalCount;
        this.onlyLast = onlyLast;
    }

    public MaxMinValueRenderer(IValueFormatter iValueFormatter) {
        this();
        this.iValueFormatter = iValueFormatter;
    }


    public void setValueFormatter(IValueFormatter iValueFormatter) {
        this.iValueFormatter = iValueFormatter;
    }

    public void setWithLable(int withLable) {
        this.withLable = withLable;
    }

    @Override
    public void onDraw(Canvas mDrawCanvas, Highlight mHighlight) {
        int dataSetCount =

                chartRenderer.getData().getDataSets().size();
        int startIndex=0;
        // With onlyLast set, the loop starts at the last index so only that data set is marked;
        // with zero data sets the loop body never runs.
        if(dataSetCount>=1&&onlyLast){
            startIndex=dataSetCount-1;
        }
        for (int dataSetIndex = startIndex; dataSetIndex < dataSetCount; dataSetIndex++) {

            DataSet<Entry> dataSet = chartRenderer.getData().getDataSet(dataSetIndex);

            int minValueIndex = 0;
            int maxValueIndex = 0;
            // Sentinels that any real value replaces; with an empty data set they stay as they are
            // and both indices stay 0.
            float minValue = Float.MAX_VALUE;
            float maxValue = -Float.MAX_VALUE;

            for (int j = 0; j < dataSet.getDataCount(); j++) {
                Entry entry = dataSet.get(j);
                float val = (float) entry.getY();
                // A strict comparison keeps the first occurrence of the minimum, while the <=
                // below keeps the last occurrence of the maximum. For example, y values 5, 7, 7 at
                // x 0, 1, 2 give minimum index 0 and maximum index 2. The stored index is the
                // entry's x cast to int, not the loop position.
                if (minValue > val) {
                    minValue = val;
                    minValueIndex = (int) entry.getX();
                }
                if (maxValue <= val) {
                    maxValue = val;
                    maxValueIndex = (int) entry.getX();
                }
            }
            // Compared with the x index to choose the arrow side in line mode. For example, 10
            // entries give 5, so x 6 points from the right and x 5 points from the left.
            int halfDataCount = dataSet.getDataCount() / 2;

            if (drawMax) {
                drawCircleAndValues(mDrawCanvas, maxValueIndex, maxValue, dataSet.getColor(dataSetIndex),chartRenderer.getChartContent(), getLabel(true), true,halfDataCount);
            }
            if (drawMin) {
                drawCircleAndValues(mDrawCanvas, minValueIndex, minValue, dataSet.getColor(dataSetIndex), chartRenderer.getChartContent(),getLabel(false), false,halfDataCount);
            }
        }
    }


    /**
     * Only circle mode and prefix mode produce text; line mode and none return an empty label.
     */
    private String getLabel(boolean isMax) {
        switch (withLable)
        {
            case LABEL_CIRCLE:
                return isMax ? "H" : "L";
            case LABEL_PREFIX:
                return ResourceUtil.getString (isMax ? R.string.common_high : R.string.common_low);
            default:
                return "";
        }

    }


    private void drawCircleAndValues(Canvas mDrawCanvas,int xIndex, float value, int color, RectF mContentRect, String label,boolean isMax,int halfDataCount) {
        float x = transformer.value2PosX(xIndex);
        float y = transformer.value2PosY(value);
        paint.setColor(color);
        if(withLable==3){

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(ResourceUtil.getColorFromTheme(context,android.R.attr.textColorTertiary));
            linePaint.setTextSize(DensityUtil.dp2px(10));
            linePaint.setStrokeWidth(DensityUtil.dp2px(1));
            linePaint.setTextAlign(Paint.Align.LEFT);
            // A point in the right half gets its arrow tail and text on its left, so the text
            // grows toward the middle of the chart rather than off the edge.
            if(xIndex>halfDataCount) {
              drawRightArrow(x,y,mDrawCanvas,linePaint);
              // The text baseline sits 8 px below the arrow's horizontal line.
              drawMinMaxValueLeft(mDrawCanvas, NumberUtil.formatPrice(value, minDecimalCount, minDecimalCount),x,y+8, linePaint);
            }else {
                drawLeftArrow(x,y,mDrawCanvas,linePaint);
                drawMinMaxValueRight(mDrawCanvas, NumberUtil.formatPrice(value, minDecimalCount, minDecimalCount),x,y+8, linePaint);

           }



        }else {
            if(withLable==2){//circle
                // The label's baseline is offset by half of (top + bottom) of the font metrics,
                // which centers the glyph box vertically on the circle's center.
                mDrawCanvas.drawCircle(x, y, ChartConfig.CIRCLE_RADIUS_STAR, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(ChartConfig.CIRCLE_RADIUS_STAR*1.5f);
                paint.getFontMetricsInt(fontMetrics);
                mDrawCanvas.drawText(label, x,  y-(fontMetrics.top+fontMetrics.bottom)/2f, paint);
            }else {
                mDrawCanvas.drawCircle(x, y, 12, paint);
            }


            // The circle branch switched the paint to white and a smaller size, so the value's
            // text size and color are restored here.
            paint.setTextSize(ChartConfig.VALUE_TEXT_SIZE);
            paint.setColor(color);//value颜色 UI 统一

            String valueText = iValueFormatter != null ? iValueFormatter.formatValue(value) : NumberUtil.formatPrice(value);

            if(withLable==1){//文字前缀
                valueText = label + valueText;}
            float labelX = x;
            float labelY = y;
            float textWidth = paint.measureText(valueText);
            // Keeps centered text inside the content area by shifting it half its width. For
            // example, with x = 10, width 40 and left edge 0, 10 − 20 < 0 gives labelX = 30, so
            // the text spans 10 to 50.
            if (labelX - (textWidth / 2) < mContentRect.left) {
                labelX += textWidth / 2;
            } else if (labelX + (textWidth / 2) > mContentRect.right) {
                labelX -= textWidth / 2;
            }

            paint.getFontMetricsInt(fontMetrics);
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            // The maximum's baseline goes 0.45 text heights above the point, and the minimum's 0.9
            // heights below, so the text sits above or below the dot.
            if (isMax) {
                labelY -= textHeight * 0.45f;
            } else {
                labelY += textHeight * 0.9f;
            }
            mDrawCanvas.drawText(valueText, labelX, labelY, paint);
        }

    }

    /**
     * Distances in pixels between the arrow tail and the text, and for the arrow's shape.
     */
    public static final int TEXT_ARROW_SPACE = 15;

    public static final int ARROW_HEIGHT = 10;
    public static final int ARROW_WIDTH = 30;


    /**
     * 在箭头左侧绘制文字
     * @param minFlagText 文字
     * @param x 箭头终点
     * @param y 箭头终点
     */
    private void drawMinMaxValueLeft(Canvas mDrawCanvas, String minFlagText, float x,float y, Paint paint) {
        // The paint is left-aligned, so the width is subtracted to make the text end 45 px (arrow
        // plus gap) left of the point.
        float measuredWidth = paint.measureText(minFlagText, 0, minFlagText.length());
        mDrawCanvas.drawText(minFlagText, x - ARROW_WIDTH - TEXT_ARROW_SPACE - measuredWidth, y, paint);
    }
    private void drawMinMaxValueRight(Canvas mDrawCanvas, String minFlagText, float x,float y, Paint paint) {
        mDrawCanvas.drawText(minFlagText, x +ARROW_WIDTH + TEXT_ARROW_SPACE, y, paint);
    }

    /**
     * 箭头在右侧
     */
    private void drawRightArrow(float x,float y,Canvas mDrawCanvas ,Paint mLinePaint) {
        // The tip is at the point and the shaft runs 30 px left; the head's arms end 10 px back
        // from the tip.
        drawArrow(x, y, mDrawCanvas, x - ARROW_WIDTH, mLinePaint, x - ARROW_HEIGHT * 1);
    }

    /**
     * 箭头在左侧
     */
    private void drawLeftArrow(float x,float y,Canvas mDrawCanvas ,Paint mLinePaint) {
        drawArrow(x, y, mDrawCanvas, x + ARROW_WIDTH, mLinePaint, x + ARROW_HEIGHT * 1);
    }

    /**
     * Draws a horizontal shaft from the tip to stopX, plus two arms from the tip to arrowEndX at
     * ±ARROW_HEIGHT vertically, which together form the arrowhead.
     */
    private void drawArrow(float startX, float startY, Canvas mDrawCanvas, float stopX, Paint mLinePaint, float arrowEndX) {
        mDrawCanvas.drawLine(startX, startY, stopX, startY, mLinePaint);
        mDrawCanvas.drawLine(startX, startY, arrowEndX, startY - ARROW_HEIGHT, mLinePaint);
        mDrawCanvas.drawLine(startX, startY, arrowEndX, startY + ARROW_HEIGHT, mLinePaint);
    }

}
