/*
 * A custom view that lays out legend elements in one left-to-right row: shapes, text labels or
 * bitmaps, chosen by each element's type. Measuring and drawing walk the same list and advance x
 * by the same width rule for each type, so the two must change together. The context goes through
 * FontScaleUtil.createContextWithMaxScale before super. init reads size, color and typeface from
 * the static chart settings, so ChartConfig.initStyle must run before construction for the color
 * and typeface to be set.
 */
package com.quaroza.chart.legend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LegendConfig;

import java.util.ArrayList;
import java.util.List;

public class HorizontalLegendView extends View {

    private Paint formPaint;
    private Paint bitmapPaint;
    private Paint labelPaint;

    private List<LegendElement> legendElements = new ArrayList<>();

    public HorizontalLegendView(Context context) {
        super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal));
        init();
    }

    public HorizontalLegendView(Context context, AttributeSet attrs) {
        super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs);
        init();
    }

    /**
     * Does not invalidate, so the new color appears on the next redraw.
     */
    public void setTextColor(int color) {
        labelPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthf = widthMeasureSpec;
        int heightf = heightMeasureSpec;

        // Unless the width is exact, each element adds its width. A shape adds 2*size+offset, a
        // label its text width plus offset, and a bitmap its width plus offset. Unknown types add
        // nothing. For example, FormEle(color) then LabelEle("Buy") measuring 18 px gives 30 + 38
        // = 68.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = 0;
            for (int i = 0; i < legendElements.size(); i++) {
                LegendElement obj = legendElements.get(i);
                // 1: 图形, 2: 文字, 3: 图片
                switch (obj.type) {
                    case 1:
                        FormEle formEle = (FormEle) obj;
                        int size = formEle.getSize();
                        w += (size * 2 + formEle.getOffset());
                        break;
                    case 2:
                        LabelEle labelEle = (LabelEle) obj;
                        String label = labelEle.getLabel();
                        float textWidth = labelPaint.measureText(label);
                        // The compound assignment truncates the running sum to int, just as x does
                        // in onDraw.
                        w += textWidth + labelEle.getOffset();
                        break;
                    case 3:
                        DrawableEle drawable = (DrawableEle) obj;
                        Bitmap bitmap = drawable.getBitmap();
                        w += bitmap.getWidth() + drawable.getOffset();
                        break;
                }
            }
            widthf = w;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The height is twice the label text size; a 30 px text size gives 60.
            heightf = (int) (labelPaint.getTextSize() * 2f);
        }

        setMeasuredDimension(widthf, heightf);
    }

    private void init() {
        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This 1 dp stroke is used for LINE shapes and outlined circles.
        formPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1f));
        bitmapPaint = new Paint();

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(LegendConfig.LEGEND_TEXT_SIZE);
        labelPaint.setColor(LegendConfig.VALUE_TEXT_COLOR);
        labelPaint.setTypeface(ChartConfig.TYPE_FACE);
    }

    ///legend
    public void setLegendElements(List<LegendElement> legendElements) {
        this.legendElements = legendElements;
    }

    /**
     * This may clear a list given to setLegendElements. It only invalidates, so the measured width
     * stays until the next layout.
     */
    public void resetLegendElement() {
        legendElements.clear();
        invalidate();
    }


    public void addElement(LegendElement element) {
        legendElements.add(element);
        // requestLayout makes a width that isn't exact get summed again with the new element.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x starts at the left edge, ignoring padding; y is the vertical midline.
        int x = 0;
        int y = getMeasuredHeight() / 2;
        for (int i = 0; i < legendElements.size(); i++) {
            LegendElement ele = legendElements.get(i);
            switch (ele.type) {
                case 1:
                    FormEle formEle = (FormEle) ele;
                    int size = formEle.getSize();
                    // A gradient gets a shader built for the current x and y. Other shapes clear
                    // the shader, or a shader left from an earlier gradient would paint them.
                    if (formEle instanceof LinearGradientEle) {
                        Shader shader = ((LinearGradientEle) formEle).getShader(x, y);
                        formPaint.setShader(shader);
                    } else {
                        formPaint.setShader(null);
                        formPaint.setColor(formEle.getColor());
                    }
                    if (formEle.shape == Shape.CIRCLE) {
                        formPaint.setStyle(Paint.Style.FILL);
                        // The centre is at x+size and size/2 below the midline, so the circle
                        // spans 2*size across from x.
                        canvas.drawCircle(x + size, y + size / 2f, size, formPaint);
                    } else if (formEle.shape == Shape.LINE) {
                        canvas.drawLine(x, y + size / 2f, x + size * 2, y + size / 2f, formPaint);
                    } else if (formEle.shape == Shape.RECT) {
                        formPaint.setStyle(Paint.Style.FILL);
                        // A 2*size square from size/2 above the midline; size 10 at y 20 spans 15
                        // to 35.
                        canvas.drawRect(x, y - size / 2f, x + size * 2, y + size * 2 - size / 2f, formPaint);
                    } else {
                        // Any other shape, including null, draws an outlined circle in the
                        // circle's place.
                        formPaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(x + size, y + size / 2f, size, formPaint);
                    }
                    x += (size * 2 + formEle.getOffset());
                    break;
                case 2:
                    LabelEle labelEle = (LabelEle) ele;
                    String label = labelEle.getLabel();
                    final int labelHeight = (int) labelPaint.getTextSize();
                    // The baseline sits half the text size below the midline, which lowers the
                    // glyphs toward the centre.
                    canvas.drawText(label, x, y + labelHeight / 2f, labelPaint);

                    float textWidth = labelPaint.measureText(label);
                    x += textWidth + labelEle.getOffset();
                    break;
                case 3:
                    DrawableEle drawable = (DrawableEle) ele;
                    Bitmap bitmap = drawable.getBitmap();
                    // The top sits a quarter of the height above the midline; a 20 px tall bitmap
                    // at y 20 spans 15 to 35.
                    canvas.drawBitmap(bitmap, x, y - bitmap.getHeight() / 4f, bitmapPaint);
                    x += bitmap.getWidth() + drawable.getOffset();
                    break;
            }
        }
    }

}
