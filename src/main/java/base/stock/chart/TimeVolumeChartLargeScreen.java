/*
 * Large-screen time/volume chart that sizes the tallest volume bar to a quarter of the price range
 * span and squeezes price to 0.75.
 */
package base.stock.chart;

import android.content.Context;
import android.util.AttributeSet;

public class TimeVolumeChartLargeScreen extends TimeVolumeChart {
    public TimeVolumeChartLargeScreen(Context context) {
        super(context);
    }

    public TimeVolumeChartLargeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHardwareAccelerated(TimeVolumeChartLargeScreen.class, false);
    }

    @Override
    protected void updateYChartMinMax(double newMin, double newMax) {
        super.updateYChartMinMax(newMin, newMax);
        final float maxVolume = (float)getData().getMaxVolume();
        // Example: mDeltaY 10 and maxVolume 5000 give sy = 10 / 5000 / 4 = 0.0005; zero volume
        // keeps 1.
        final float sy = maxVolume > 0 ? mDeltaY / maxVolume / 4f : 1f;
        mMatrixVolume.setScale(1, sy);

        mMatrixTime.setScale(1, 0.75f);
    }
}
