/*
 * Draws a pulsing marker on the last drawable point of a time series chart. A caller supplies an
 * AdditionalEffectDataProvider for the entries and the value-to-pixel transform, then calls
 * beginWave. The ObjectAnimator that beginWave starts feeds a progress value through setLastPrice,
 * which stores it and invalidates. onDraw then paints a solid dot plus a growing translucent ring
 * sized from that value. Drawing happens only while the animator runs and the provider reports
 * draw mode 1.
 */
package base.stock.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import base.stock.tools.ColorUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.github.mikephil.charting.mod.R;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.BaseQuoteTime;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdditionalEffectView extends View {

    protected Paint wavePaint = new Paint();
    protected Paint dotPaint = new Paint();

    protected ObjectAnimator blinkAnim = null;

    protected float progress = 0f;

    protected double prePrice = -1;

    /**
     * Held weakly so the view does not keep the provider alive; setDataProvider must run before
     * beginWave or a draw, because both dereference this field without a null check.
     */
    private WeakReference<AdditionalEffectDataProvider> dataProvider;

    /**
     * Paints keep their default settings when built through this constructor; only the attribute
     * constructor sets anti-aliasing and the theme colour.
     */
    public AdditionalEffectView(Context context) {
        super(context);
    }

    public AdditionalEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB10));
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(ColorUtil.getAlphaColor(0.8f, ResourceUtil.getColorFromTheme(context, R.attr.colorB10)));
    }

    public void resetData() {
        prePrice = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLastPrice(canvas, progress);
    }

    public void setDataProvider(AdditionalEffectDataProvider dataProvider) {
        this.dataProvider = new WeakReference<>(dataProvider);
    }

    public void endAnimation() {
        if (blinkAnim != null && blinkAnim.isRunning()) {
            blinkAnim.end();
        }
    }

    public void beginWave() {
        AdditionalEffectDataProvider dataProvider = this.dataProvider.get();
        if (dataProvider == null) {
            return;
        }
        List<TimeEntry> entries = dataProvider.getEntries();
        if (entries == null || entries.size() == 0) {
            return;
        }
        // The wave is started for the point at the lower of the last entry index and
        // getMaxPointCount; e.g. 5 entries and a max of 240 pick index 4.
        int xIndex = Math.min(entries.size() - 1, dataProvider.getMaxPointCount());
        if (xIndex < 0) {
            return;
        }
        TimeEntry entry = entries.get(xIndex);
        long serverTime = BaseQuoteTime.getServerTime();
        // Skips the effect when that entry is more than 60000 ms (one minute) away from the server
        // clock, so old or future points do not pulse.
        if (Math.abs(entry.getTime() - serverTime) > 60000) {
            return;
        }
        // Ending a running animator before replacing it keeps two animators from writing progress
        // at once.
        if (blinkAnim != null && blinkAnim.isRunning()) {
            blinkAnim.end();
        }
        blinkAnim = newWaveAnimator();
        blinkAnim.start();
    }

    /**
     * Each animation frame stores the progress and requests a redraw.
     */
    protected void setLastPrice(float progress) {
        this.progress = progress;
        invalidate();
    }

    private ObjectAnimator newWaveAnimator() {
        // ObjectAnimator looks up a setter named after the property, setLastPrice. Progress runs
        // from 0 to 2500 in 1.8 s, decelerating, and 20 repeats give 21 runs, about 37.8 s in all
        // unless endAnimation or a new beginWave ends it first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "lastPrice", 0, 2500f);
        animator.setDuration(1800);
        animator.setRepeatCount(20);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    private void drawLastPrice(Canvas canvas, float progress) {
        AdditionalEffectDataProvider dataProvider = this.dataProvider.get();
        if (dataProvider == null) {
            return;
        }
        if (dataProvider == null || dataProvider.getDrawMode() != 1) {
            return;
        }
        // Nothing is drawn once the animator has ended, so endAnimation also hides the marker on
        // the next redraw.
        if (blinkAnim == null || !blinkAnim.isRunning()) {
            return;
        }
        List<TimeEntry> entries = dataProvider.getEntries();
        if (entries.size() <= 0) {
            return;
        }

        // Index of the last drawable point; the provider transforms (index, price) chart values to
        // pixels in place.
        int xIndex = Math.min(entries.size(), dataProvider.getMaxPointCount()) - 1;

        TimeEntry entry = entries.get(xIndex);
        float[] pts = new float[]{xIndex, (float) entry.getPrice()};
        dataProvider.transformPointArray(pts);

        float size = DensityUtil.dp2px(getContext(), 3f);
        float r = size;
        float alpha = 0;
        // Ring radius grows linearly with progress: with r = 3 dp, progress 1000 gives 1.5 dp and
        // the final 2500 gives 3.75 dp, against a solid dot of radius 1.5 dp.
        if (progress < 1000f) {
            alpha = r * progress / 2000f;
        } else if (progress < 3000f) {
            alpha = r * progress / 2000f;
        }
        // The solid dot is drawn opaque first, then the same paint at alpha 150 draws the wider
        // ring over it.
        dotPaint.setAlpha(255);
        canvas.drawCircle(pts[0], pts[1], size / 2f, dotPaint);
        dotPaint.setAlpha(150);
        canvas.drawCircle(pts[0], pts[1], alpha, dotPaint);
    }

    public interface AdditionalEffectDataProvider {
        List<TimeEntry> getEntries();

        int getDrawMode();

        void transformPointArray(float[] points);

        int getMaxPointCount();

    }

}
