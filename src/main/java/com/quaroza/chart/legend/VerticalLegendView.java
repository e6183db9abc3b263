/*
 * Lays out and draws a legend from a list of LegendElement items, where type 1 is a colored shape,
 * type 2 a text label and type 3 a bitmap. Shapes and bitmaps advance a horizontal cursor. Each
 * label ends the current row, resetting the cursor to zero and moving down by the label's laid-out
 * height plus its offset. onMeasure and onDraw walk the list with the same advance rules. onDraw
 * also shrinks label text to fit the space left in the row, then restores labelPaint to
 * maxTextSize after each element.
 */
package com.quaroza.chart.legend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.config.LegendConfig;
import com.quaroza.tigerchart.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalLegendView extends View {

    // 图例元素
    private List<LegendElement> legendElements = new ArrayList<>();

    /**
     * Shared by measuring and drawing; onDraw lowers its text size temporarily and restores it
     * after every element.
     */
    private TextPaint labelPaint;
    private Paint formPaint;
    private Paint bitmapPaint;

    /**
     * Bounds for label text size in pixels; the attribute constructor can override both, and
     * onDraw shrinks from the upper bound toward the lower one.
     */
    private float maxTextSize = LegendConfig.LEGEND_TEXT_SIZE;
    private float minTextSize = DensityUtil.dp2px(8f);

    public VerticalLegendView(Context context) {
        super(context);
        init();
    }

    public VerticalLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Each dimension keeps its default when the attribute is absent, and the TypedArray is
        // recycled once both reads are done.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalLegendView);

        maxTextSize = array.getDimension(R.styleable.VerticalLegendView_maxTextSize, maxTextSize);
        minTextSize = array.getDimension(R.styleable.VerticalLegendView_minTextSize, minTextSize);

        // The paint starts at the largest size because onDraw only ever shrinks from this value.
        labelPaint.setTextSize(maxTextSize);

        array.recycle();
    }

    private void init() {
        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint();

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(LegendConfig.VALUE_TEXT_COLOR);
    }

    public void setTextColor(int color) {
        labelPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width is the running row width and maxWidth keeps the widest finished row; height starts
        // at half the text size as top padding, e.g. 6px for 12px text.
        int width = 0;
        int maxWidth = 0;
        int height = (int) (labelPaint.getTextSize() / 2f);
        for (int i = 0; i < legendElements.size(); i++) {
            LegendElement ele = legendElements.get(i);
            switch (ele.type) {
                case 1:
                    FormEle formEle = (FormEle) ele;
                    // A shape takes twice its size plus its offset, matching the circle diameter
                    // drawn in onDraw; e.g. size 5 and offset 4 advance 14px.
                    width += (formEle.getSize() * 2 + formEle.getOffset());
                    break;
                case 2:
                    LabelEle labelEle = (LabelEle) ele;
                    String label = labelEle.getLabel();
                    // This layout is used only for its height; the width is clamped to at least 1
                    // because StaticLayout needs a positive width.
                    StaticLayout mCenterTextLayout = new StaticLayout(label, 0, label.length(), labelPaint,
                            (int) Math.max(Math.ceil(getMeasuredWidth()), 1),
                            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    width += labelPaint.measureText(label) + labelEle.getOffset();
                    // The label closes the row, so the row width including the label is folded
                    // into maxWidth before it resets.
                    maxWidth = Math.max(maxWidth, width);
                    width = 0;
                    height += mCenterTextLayout.getHeight() + labelEle.getOffset();
                    break;
                case 3:
                    DrawableEle drawableEle = (DrawableEle) ele;
                    Bitmap bitmap = drawableEle.getBitmap();
                    width += bitmap.getWidth() + drawableEle.getOffset();
                    // A bitmap advances the cursor both across and down.
                    height += bitmap.getHeight() + drawableEle.getOffset();
                    break;
                default:
                    break;
            }
        }

        //高度适配
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = height;
        }

        //宽度适配
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // The last row may not end with a label, so its open width is compared as well.
            widthMeasureSpec = Math.max(maxWidth, width);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLegendElements(List<LegendElement> legendElements) {
        this.legendElements = legendElements;
    }

    public void resetLegendElement() {
        legendElements.clear();
        // Changing the element list changes the content size, so measurement must run again.
        requestLayout();
    }

    public void addLegendElement(LegendElement element) {
        legendElements.add(element);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = 0;
        // height anchors shapes and bitmaps, while offsetText tracks the top of the current row
        // for labels as the sum of earlier label heights and offsets.
        int height = (int) (labelPaint.getTextSize() / 2f);
        int offsetText = 0, i;

        for (i = 0; i < legendElements.size(); i++) {
            LegendElement ele = legendElements.get(i);
            switch (ele.type) {
                case 1:
                    FormEle formEle = (FormEle) ele;
                    formPaint.setColor(formEle.getColor());
                    int size = formEle.getSize();
                    if (formEle.shape == Shape.CIRCLE) {
                        formPaint.setStyle(Paint.Style.FILL);
                        // Centered one size right of the cursor, so the circle fills the 2*size
                        // slot that onMeasure reserves.
                        canvas.drawCircle(width + size, height + size / 2f, size, formPaint);
                    } else if (formEle.shape == Shape.LINE) {
                        canvas.drawLine(width, height + size / 2f, width + size * 2, height + size / 2f, formPaint);
                    } else if (formEle.shape == Shape.RECT) {
                        formPaint.setStyle(Paint.Style.FILL);
                        // A square of side 2*size whose top sits half a size above height; e.g.
                        // size 4 at height 6 spans y 4 to 12.
                        canvas.drawRect(width, height - size / 2f, width + size * 2, height + size * 2 - size / 2f, formPaint);
                    } else {
                        formPaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(width + size, height + size / 2f, size, formPaint);
                    }
                    width += (formEle.getSize() * 2 + formEle.getOffset());
                    break;
                case 2:
                    LabelEle labelEle = (LabelEle) ele;
                    String label = labelEle.getLabel();

                    int count = 0;
                    // Shrinks 1px per step while the text is wider than the space left in the row;
                    // the size is tested before each step, so it can end 1px under minTextSize.
                    // From 12px, three steps give 9px and count 3.
                    while (labelPaint.measureText(label) > getMeasuredWidth() - width && labelPaint.getTextSize() >= minTextSize) {
                        labelPaint.setTextSize(labelPaint.getTextSize() - 1f);
                        count++;
                    }

                    // Laid out in the remaining row width, so text that still does not fit wraps
                    // onto more lines.
                    StaticLayout mCenterTextLayout = new StaticLayout(label, 0, label.length(), labelPaint,
                            (int) Math.max(Math.ceil(getMeasuredWidth() - width), 1),
                            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

                    canvas.save();
                    // Shifts the label down by half the shrink steps, e.g. 1.5px for count 3, so
                    // the smaller text stays near the row's vertical center.
                    canvas.translate(width, offsetText + count / 2f);
                    mCenterTextLayout.draw(canvas);
                    canvas.restore();

                    width = 0;
                    height += mCenterTextLayout.getHeight() + labelEle.offset;
                    offsetText += mCenterTextLayout.getHeight() + labelEle.offset;
                    break;
                case 3:
                    DrawableEle drawableEle = (DrawableEle) ele;
                    Bitmap bitmap = drawableEle.getBitmap();
                    // The bitmap top is placed a quarter of its height above the anchor line.
                    canvas.drawBitmap(bitmap, width, height - bitmap.getHeight() / 4f, bitmapPaint);
                    width += bitmap.getWidth() + drawableEle.getOffset();
                    height += bitmap.getHeight() + drawableEle.getOffset();
                    break;
                default:
                    break;
            }
            // Reset after every element so each label starts its fit from the full size.
            labelPaint.setTextSize(maxTextSize);
        }
    }
}
