/*
 * Computes chart indicators from parallel price and volume arrays: simple, exponential and
 * full-array moving averages, MACD, RSI, KDJ, an ADX-style directional index, parabolic SAR,
 * Bollinger-style bands, CCI, OBV, DMA, EMV, AR/BR, rate of change and a Williams-style percent
 * range. All methods are static and keep no state between calls. Each public method reads an
 * inclusive startIndex..endIndex range, writes into arrays the caller has already placed in result
 * (fetched with result.getData(n)), and returns false when the range cannot produce any value.
 * Most methods first move startIndex forward by the history their window needs, then report that
 * start and the count written through result. MACD and BOLL build private IndexData holders and
 * call EMA and SMA, while DMA and EMV fill whole arrays through the private MA helpers.
 */
package base.stock.chart.data;

public class IndexGenerator {

    public static double getZScore() {
        return 0;
    }

    /**
     * Running-sum moving average in which output[k] belongs to input index startIndex+k. Example:
     * period 3, close 1,2,3,4, range 0..3 moves the start to 2, seeds the sum with 1+2=3, then
     * writes 6/3=2 and 9/3=3, so the length is 2.
     */
    public static boolean SMA(double[] close, int startIndex, int endIndex, int timePeriod, IndexData result) {
        double periodTotal = 0, tempReal;
        int outIdx, today, trailingIdx, lookbackTotal;
        // The first full window ends at index timePeriod-1, so no earlier start can yield a value.
        lookbackTotal = timePeriod - 1;
        if (startIndex < lookbackTotal) {
            startIndex = lookbackTotal;
        }
        // Returns before touching result when the moved start passes the end of the range.
        if (startIndex > endIndex) {
            return false;
        }
        trailingIdx = startIndex - lookbackTotal;
        today = trailingIdx;
        // Seeds the sum with the timePeriod-1 values before the first window, so each pass of the
        // loop below only adds one value and drops one.
        if (timePeriod > 1) {
            while (today < startIndex) {
                periodTotal += close[today];
                today++;
            }
        }
        outIdx = 0;
        double[] output = result.getData(0);

        // The do-while runs at least once, which holds because startIndex <= endIndex at this
        // point. tempReal keeps the full-window sum before the oldest value is removed.
        do {
            periodTotal += close[today++];
            tempReal = periodTotal;
            periodTotal -= close[trailingIdx++];
            output[outIdx++] = tempReal / timePeriod;
        } while (today <= endIndex);
        // Reports the moved start, so output[0] lines up with close[startIndex] and not with the
        // requested index.
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * MACD line, signal and histogram go into result slots 0, 1 and 2, all aligned so that slot
     * position 0 is input index startIndex.
     */
    public static boolean MACD(double[] close, int startIndex, int endIndex,
                               int fastPeriod, int slowPeriod, int signalPeriod, IndexData result) {
        // Swaps the periods so slowPeriod is always the larger one.
        if (slowPeriod < fastPeriod) {
            int tempInt = slowPeriod;
            slowPeriod = fastPeriod;
            fastPeriod = tempInt;
        }
        double slowK, fastK;

        // A period of 0 is replaced by 26 or 12, each with a fixed smoothing factor instead of
        // 2/(n+1).
        if (slowPeriod != 0) {
            slowK = 2d / (slowPeriod + 1d);
        } else {
            slowPeriod = 26;
            slowK = 0.075;
        }

        if (fastPeriod != 0) {
            fastK = 2d / (fastPeriod + 1d);
        } else {
            fastPeriod = 12;
            fastK = 0.15;
        }

        int lookbackSignal = signalPeriod - 1;
        // The first MACD value needs slowPeriod-1 bars, and the signal average needs
        // signalPeriod-1 more. Example: 12/26/9 gives 33.
        int lookbackTotal = (signalPeriod + slowPeriod - 1) - 1;

        if (startIndex < lookbackTotal) {
            startIndex = lookbackTotal;
        }

        if (startIndex > endIndex) {
            return false;
        }

        // The buffers hold lookbackSignal extra MACD values before startIndex so the signal EMA
        // can seed itself. Example: start 33, end 40, signal 9 gives 8+8=16 entries.
        int tempBufferLen = (endIndex - startIndex) + 1 + lookbackSignal;
        double[] slowEMABuffer = new double[tempBufferLen];
        double[] fastEMABuffer = new double[tempBufferLen];

        // Because startIndex >= lookbackTotal, this index is at least slowPeriod-1, so neither EMA
        // call moves its start.
        int tempInteger = startIndex - lookbackSignal;

        IndexData slowEMAData = new IndexData();
        slowEMAData.addData(slowEMABuffer);
        boolean retCode = EMA(close, tempInteger, endIndex, slowPeriod, slowK, slowEMAData);

        if (!retCode) {
            return false;
        }

        IndexData fastEMAData = new IndexData(new double[][]{});
        fastEMAData.addData(fastEMABuffer);

        retCode = EMA(close, tempInteger, endIndex, fastPeriod, fastK, fastEMAData);
        if (!retCode) {
            return false;
        }
        // Both EMAs must begin at the same input index and fill the whole buffer; otherwise the
        // element-wise subtraction below would pair unrelated bars.
        if (slowEMAData.getStartIndex() != tempInteger ||
                fastEMAData.getStartIndex() != tempInteger ||
                (slowEMAData.getLen() != fastEMAData.getLen()) ||
                (slowEMAData.getLen() != tempBufferLen)) {
            return false;
        }


        // After this loop fastEMABuffer holds the MACD line (fast minus slow) for the whole
        // buffer.
        for (int i = 0; i < tempBufferLen; i++) {
            fastEMABuffer[i] -= slowEMABuffer[i];
        }

        double[] output = result.getData(0);
        // Drops the lookbackSignal warm-up values, keeping only endIndex-startIndex+1 values.
        for (int i = 0; i < (endIndex - startIndex) + 1; i++) {
            output[i] = fastEMABuffer[lookbackSignal + i];
        }

        double[] signal = result.getData(1);
        IndexData signalData = new IndexData(new double[][]{});
        signalData.addData(signal);
        double k1 = 2d / (signalPeriod + 1d);

        // EMA moves this start to signalPeriod-1, which equals lookbackSignal, so signal[0] lines
        // up with output[0].
        retCode = EMA(fastEMABuffer, 0, tempBufferLen - 1, signalPeriod, k1, signalData);
        if (!retCode) {
            return false;
        }


        // The histogram is twice the gap between the MACD line and its signal.
        double[] hist = result.getData(2);
        for (int i = 0; i < tempBufferLen; i++) {
            hist[i] = 2 * (output[i] - signal[i]);
        }

        result.setStartIndex(startIndex);
        // The length comes from the signal run, which is endIndex-startIndex+1 values.
        result.setLen(signalData.getLen());
        return true;
    }

    /**
     * Standard smoothing factor 2/(n+1). Example: a period of 9 gives 0.2.
     */
    public static boolean EMA(double[] close, int startIndex, int endIndex, int timePeriod, IndexData result) {
        double k = 2d / (timePeriod + 1);
        return EMA(close, startIndex, endIndex, timePeriod, k, result);
    }

    /**
     * Seeds with the plain mean of the timePeriod values ending at startIndex, then applies prev +
     * k*(value - prev) for every later bar. Example: close 1,2,3,4, period 3, k 0.5 gives the seed
     * 2 and then (4-2)*0.5+2=3, for a length of 2.
     */
    private static boolean EMA(double[] close, int startIndex, int endIndex, int timePeriod, double k, IndexData result) {
        // The seed window needs timePeriod values, so the earliest possible start is timePeriod-1.
        if (startIndex < timePeriod - 1) {
            startIndex = timePeriod - 1;
        }
        if (startIndex > endIndex) {
            return false;
        }
        result.setStartIndex(startIndex);
        double tempReal;
        // today starts at the oldest bar of the seed window, and after the summing loop it points
        // one bar past startIndex.
        int i, today = startIndex - timePeriod + 1;
        tempReal = 0;
        i = timePeriod;
        while (i-- > 0) {
            tempReal += close[today++];
        }
        double prevMA = tempReal / timePeriod;

        while (today <= startIndex) {
            prevMA = ((close[today] - prevMA) * k) + prevMA;
            today++;
        }
        // output[0] is the seed, so i counts the values written, starting from 1.
        i = 1;
        double[] output = result.getData(0);
        output[0] = prevMA;
        while (today <= endIndex) {
            prevMA = ((close[today++] - prevMA) * k) + prevMA;
            output[i++] = prevMA;
        }

        result.setLen(i);
        return true;
    }

    /**
     * Writes the RSI for each period into result.getData(i). The per-period return values are
     * ignored, and the start and length left in result are whatever the last call that set them
     * stored.
     */
    public static boolean RSI(double[] close, int startIndex, int endIndex, final int[] timePeriods, IndexData result) {
        for (int i = 0; i < timePeriods.length; i++) {
            RSI(close, startIndex, endIndex, timePeriods[i], result, i);
        }
        return true;
    }

    /**
     * Wilder-style RSI: average gain and average loss are smoothed as (avg*(n-1)+current)/n, and
     * the value is 100*gain/(gain+loss).
     */
    public static boolean RSI(double[] close, int startIndex, int endIndex, int timePeriod, IndexData result, int dataIndex) {
        double tempValue1;
        double tempValue2;
        double prevGain = 0;
        double prevLoss = 0;
        double prevValue;
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        int outIdx = 0, i, today;
        // Shrinks the period to the width of the range when the range is narrower than the period.
        if ((endIndex - startIndex) < timePeriod) {
            timePeriod = endIndex - startIndex;
        }
        if (startIndex > endIndex) {
            return false;
        }
        double[] output = result.getData(dataIndex);
        // With a period of one, the method copies close[startIndex..endIndex] unchanged into the
        // output and reports false.
        if (timePeriod == 1) {
            result.setStartIndex(startIndex);
            int len = (endIndex - startIndex) + 1;
            result.setLen(len);
            System.arraycopy(close, startIndex, output, 0, len);
            return false;
        }

        // The seed always starts at close[0], averaging the first timePeriod price changes, or
        // fewer if the array ends first. Falls count as losses and rises as gains.
        today = 0;
        prevValue = close[today++];
        i = timePeriod;
        while (i-- > 0 && today < close.length) {
            tempValue1 = close[today++];
            tempValue2 = tempValue1 - prevValue;
            prevValue = tempValue1;
            if (tempValue2 < 0) {
                prevLoss -= tempValue2;
            } else {
                prevGain += tempValue2;
            }
        }
        prevLoss /= timePeriod;
        prevGain /= timePeriod;
        // If the seed already reached past startIndex, the seed RSI is stored at
        // output[timePeriod]. Otherwise the averages are rolled forward bar by bar up to
        // startIndex-1.
        if (today > startIndex) {
            tempValue1 = prevGain + prevLoss;
            if (Math.abs(tempValue1) < 0.00000001) {
                output[timePeriod] = 0;
            } else {
                output[timePeriod] = 100 * (prevGain / tempValue1);
            }
        } else {
            while (today < startIndex) {
                tempValue1 = close[today++];
                tempValue2 = tempValue1 - prevValue;
                prevValue = tempValue1;
                prevLoss *= (timePeriod - 1);
                prevGain *= (timePeriod - 1);
                if (tempValue2 < 0) {
                    prevLoss -= tempValue2;
                } else {
                    prevGain += tempValue2;
                }
                prevLoss /= timePeriod;
                prevGain /= timePeriod;
            }
        }
        // Restarts at startIndex. The previous close gives the first change, and at index 0 the
        // bar is compared with itself, which gives a change of 0.
        today = startIndex;
        prevValue = close[today > 0 ? today - 1 : today];
        // Smoothed copies used only for the leading part below timePeriod
        double prevLossT = prevLoss;
        double prevGainT = prevGain;
        // These bars update only the copies, so the loop below continues from the averages as they
        // stood before this loop.
        while (today < timePeriod) {
            tempValue1 = close[today++];
            tempValue2 = tempValue1 - prevValue;
            prevValue = tempValue1;
            prevLossT *= (timePeriod - 1);
            prevGainT *= (timePeriod - 1);
            if (tempValue2 < 0) {
                prevLossT -= tempValue2;
            } else {
                prevGainT += tempValue2;
            }
            prevLossT /= timePeriod;
            prevGainT /= timePeriod;
            tempValue1 = prevGainT + prevLossT;
            if (Math.abs(tempValue1) < 0.00000001) {
                output[outIdx++] = 0;
            } else {
                output[outIdx++] = 100 * (prevGainT / tempValue1);
            }
        }
        // Example with n=14, both averages 1 and a rise of 2: gain=(13+2)/14≈1.071,
        // loss=13/14≈0.929, so the RSI is ≈53.6.
        while (today <= endIndex) {
            tempValue1 = close[today++];
            tempValue2 = tempValue1 - prevValue;
            prevValue = tempValue1;
            prevLoss *= (timePeriod - 1);
            prevGain *= (timePeriod - 1);
            if (tempValue2 < 0) {
                prevLoss -= tempValue2;
            } else {
                prevGain += tempValue2;
            }
            prevLoss /= timePeriod;
            prevGain /= timePeriod;
            tempValue1 = prevGain + prevLoss;
            // A combined average below 1e-8 means the price did not move, and 0 is written instead
            // of dividing.
            if (Math.abs(tempValue1) < 0.00000001) {
                output[outIdx++] = 0;
            } else {
                output[outIdx++] = 100 * (prevGain / tempValue1);
            }
        }
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * The raw stochastic value for each bar is where its close sits within the low-high range of
     * the last fastKPeriod bars, scaled to 0..100. K, D and J are smoothed from it into slots 0, 1
     * and 2.
     */
    public static boolean KDJ(double[] high, double[] low, double[] close,
                              int startIndex, int endIndex, int fastKPeriod,
                              int slowKPeriod, int slowDPeriod,
                              IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        if (startIndex > endIndex) {
            return false;
        }
        double lowest = Double.MAX_VALUE, highest = -Double.MAX_VALUE;
        double tempReal;
        int today, j;
        today = startIndex;

        double[] rsv = new double[(endIndex - today) + 1];
        int len = 0;
        while (today <= endIndex) {
            // Bars before index 0 are skipped, so early windows are shorter than fastKPeriod.
            for (j = 0; j < fastKPeriod; j++) {
                if (today - j >= 0) {
                    lowest = Math.min(low[today - j], lowest);
                    highest = Math.max(high[today - j], highest);
                }
            }
            tempReal = highest - lowest;
            // A flat window gives a raw value of 0 instead of a division by zero.
            if (tempReal == 0.0) {
                rsv[len] = 0;
            } else {
                rsv[len] = (close[today] - lowest) * 100 / tempReal;
            }
            len++;
            today++;
            // The extremes are reset for every bar, so each window is scanned again, costing
            // fastKPeriod steps per output.
            lowest = Double.MAX_VALUE;
            highest = -Double.MAX_VALUE;
        }
        double[] K = result.getData(0);
        double[] D = result.getData(1);
        double[] J = result.getData(2);

        // The first bar is fixed at 50 for K, D and J, so rsv[0] never reaches the output.
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                K[0] = 50;
                D[0] = 50;
                J[0] = 50;
            } else {
                // Example with both periods 3 and rsv 80 after the start: K=2/3*50+80/3=60,
                // D=2/3*50+60/3≈53.33, J=180-106.67≈73.33.
                K[i] = ((slowKPeriod - 1) / ((double) slowKPeriod)) * K[i - 1] + (1 / ((double) slowKPeriod)) * rsv[i];
                D[i] = ((slowDPeriod - 1) / ((double) slowDPeriod)) * D[i - 1] + (1 / ((double) slowDPeriod)) * K[i];
                J[i] = 3 * K[i] - 2 * D[i];
            }
        }
        result.setStartIndex(startIndex);
        result.setLen(len);
        return true;
    }

    /**
     * ADX-style series: +DM, -DM and true range are smoothed, the directional values and DX are
     * derived from them, and DX is averaged into the output written to result.getData(0).
     */
    public static boolean DMI(double[] high, double[] low, double[] close, int startIndex, int endIndex, int timePeriod, int diPeriod, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        int today, lookbackTotal, i;
        double tempReal;
        double prevHigh, prevLow, prevClose;
        double prevMinusDM;
        double prevPlusDM;
        double prevTR;
        double minusDI, plusDI, sumDX;
        // Needs timePeriod-1 bars to build the sums and timePeriod more to seed the average of DX.
        // Example: period 14 gives 27.
        lookbackTotal = (2 * timePeriod) - 1;
        if (startIndex < lookbackTotal) {
            startIndex = lookbackTotal;
        }
        if (startIndex > endIndex) {
            return false;
        }
        // Sized for the endIndex-startIndex+1 values that this method writes into it.
        double[] adx = new double[endIndex - startIndex + timePeriod];
        int newStartIndex = startIndex - timePeriod + 1;
        if (newStartIndex < lookbackTotal) {
            newStartIndex = lookbackTotal;
        }
        if (newStartIndex > endIndex) {
            return false;
        }
        // Example with period 14 and start 27: the scan starts at 0, the first stage moves to bar
        // 13 and the second stage to bar 27, so adx[0] belongs to startIndex.
        today = startIndex - lookbackTotal;
        prevMinusDM = prevPlusDM = 0.0;
        prevTR = 0.0;
        prevHigh = high[today];
        prevLow = low[today];
        prevClose = close[today];
        i = timePeriod - 1;
        while (i-- > 0) {
            today++;
            tempReal = high[today] - prevHigh;
            double tempReal2 = prevLow - low[today];
            // Only the larger move counts, and only when it is positive. Equal up and down moves
            // add to neither sum.
            if ((tempReal2 > 0) && (tempReal2 > tempReal)) {
                prevMinusDM += tempReal2;
            } else if ((tempReal > 0) && (tempReal > tempReal2)) {
                prevPlusDM += tempReal;
            }

            // True range here is the largest of today's high minus low and the distances of the
            // previous high and the previous low from the previous close.
            tempReal = high[today] - low[today];
            tempReal2 = Math.abs(prevHigh - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            tempReal2 = Math.abs(prevLow - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            prevTR += tempReal;
            prevHigh = high[today];
            prevLow = low[today];
            prevClose = close[today];
        }
        sumDX = 0.0;
        i = timePeriod;
        while (i-- > 0) {
            today++;
            tempReal = high[today] - prevHigh;
            double tempReal2 = prevLow - low[today];
            // Wilder smoothing: each sum loses 1/n of itself before the new move is added.
            prevMinusDM -= prevMinusDM / timePeriod;
            prevPlusDM -= prevPlusDM / timePeriod;

            if ((tempReal2 > 0) && (tempReal2 > tempReal)) {
                prevMinusDM += tempReal2;
            } else if ((tempReal > 0) && (tempReal > tempReal2)) {
                prevPlusDM += tempReal;
            }

            tempReal = high[today] - low[today];
            tempReal2 = Math.abs(prevHigh - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            tempReal2 = Math.abs(prevLow - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            prevTR = prevTR - prevTR / timePeriod + tempReal;

            prevHigh = high[today];
            prevLow = low[today];
            prevClose = close[today];
            // Skips the DI and DX step when the smoothed range is within 1e-8 of zero, so that bar
            // adds nothing to sumDX.
            if (!((-0.00000001 < prevTR) && (prevTR < 0.00000001))) {
                minusDI = prevMinusDM / prevTR * 100;
                plusDI = prevPlusDM / prevTR * 100;
                tempReal = minusDI + plusDI;
                if (!((-0.00000001 < tempReal) && (tempReal < 0.00000001))) {
                    sumDX += Math.abs(minusDI - plusDI) / tempReal * 100;
                }
            }
        }
        // The first ADX value is the plain mean of timePeriod DX values.
        double prevADX = sumDX / timePeriod;
        int index = 0;
        adx[index++] = prevADX;
        // Each later bar blends in the new DX as (prev*(n-1)+dx)/n. When the range or the DI sum
        // is near zero, the previous ADX is repeated.
        while (today < endIndex) {
            today++;
            tempReal = high[today] - prevHigh;
            double tempReal2 = prevLow - low[today];
            prevMinusDM -= prevMinusDM / timePeriod;
            prevPlusDM -= prevPlusDM / timePeriod;
            if ((tempReal2 > 0) && (tempReal2 > tempReal)) {
                prevMinusDM += tempReal2;
            } else if ((tempReal > 0) && (tempReal > tempReal2)) {
                prevPlusDM += tempReal;
            }
            tempReal = high[today] - low[today];
            tempReal2 = Math.abs(prevHigh - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            tempReal2 = Math.abs(prevLow - prevClose);
            if (tempReal2 > tempReal) {
                tempReal = tempReal2;
            }
            prevTR = prevTR - prevTR / timePeriod + tempReal;
            prevHigh = high[today];
            prevLow = low[today];
            prevClose = close[today];
            if (!((-0.00000001 < prevTR) && (prevTR < 0.00000001))) {
                minusDI = prevMinusDM / prevTR * 100;
                plusDI = prevPlusDM / prevTR * 100;
                System.out.println("MDI:" + minusDI + ",PDI:" + plusDI);
                tempReal = minusDI + plusDI;
                if (!((-0.00000001 < tempReal) && (tempReal < 0.00000001))) {
                    tempReal = Math.abs(minusDI - plusDI) / tempReal * 100;
                    prevADX = ((prevADX * (timePeriod - 1)) + tempReal) / timePeriod;
                }
            }
            adx[index++] = prevADX;
        }
        int adxrep = timePeriod - 1, adxr = 0, start = 0;
        int adxr_items = (endIndex - startIndex) + 1 + 1;
        double[] adxr_arr = new double[adxr_items];
        while ((--adxr_items) != 0) {
            adxr_arr[start++] = ((adx[adxrep++] + adx[adxr++]) / 2);
        }

        // Copies the index values written, which is endIndex-startIndex+1, into result slot 0.
        System.arraycopy(adx, 0, result.getData(0), 0, index);
        result.setStartIndex(startIndex);
        result.setLen(index);
        return true;
    }

    /**
     * Uses an acceleration step of 0.02 and a cap of 0.2.
     */
    public static boolean SAR(double[] highs, double[] lows, float SAR_prev, float EP_prev, int isLong, boolean useSAR_prev, int startIndex, int endIndex, IndexData result) {
        return SAR(highs, lows, SAR_prev, EP_prev, isLong, useSAR_prev, startIndex, endIndex, (float) 0.02, (float) 0.2, result);
    }

    /**
     * Parabolic stop-and-reverse: the stop moves toward the extreme point by AF, AF grows by the
     * step on each new extreme up to the cap, and the position flips when price touches the stop.
     * Each output is the stop that applies to that bar.
     */
    public static boolean SAR(double[] highs, double[] lows, float SAR_prev, float EP_prev, int isLong, boolean useSAR_prev, int startIndex, int endIndex, float acceleration, float MAX_AF, IndexData result) {
        double newSAR, newEP, newHigh, newLow, prevHigh, prevLow;
        int outIdx, todayIdx;

        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        // Index 1 is the lowest start because the initial direction compares a bar with the one
        // before it.
        if (startIndex < 1) {
            startIndex = 1;
        }

        if (startIndex > endIndex) {
            return false;
        }
        float AF = acceleration;
        // If the step exceeds the cap, both the step and the starting AF are set to the cap.
        if (AF > MAX_AF) {
            acceleration = MAX_AF;
            AF = MAX_AF;
        }
        // With useSAR_prev the caller's stop, extreme point and direction carry on from an earlier
        // run. Otherwise the direction is inferred from the first two bars.
        if (useSAR_prev) {
            newEP = EP_prev;
            newSAR = SAR_prev;
        } else {
            // A short position is chosen only when the drop in the low is positive and larger than
            // the rise in the high. The stop then starts at the previous high, with the extreme
            // point at today's low.
            double diffP = highs[startIndex] - highs[startIndex - 1];
            double diffM = lows[startIndex - 1] - lows[startIndex];
            double tempValue = 0.0D;
            if ((diffM > 0) && (diffP < diffM)) {
                tempValue = diffM;
            }
            if (tempValue > 0) {
                isLong = 0;
                newEP = lows[startIndex];
                newSAR = highs[startIndex - 1];
            } else {
                isLong = 1;
                newEP = highs[startIndex];
                newSAR = lows[startIndex - 1];
            }
        }

        double[] output = result.getData(0);
        outIdx = 0;
        newLow = lows[startIndex];
        newHigh = highs[startIndex];
        todayIdx = startIndex;

        // On the first pass the previous and current bars are both startIndex, because newLow and
        // newHigh were preloaded from it.
        while (todayIdx <= endIndex) {
            prevLow = newLow;
            prevHigh = newHigh;
            newLow = lows[todayIdx];
            newHigh = highs[todayIdx];
            todayIdx++;
            if (isLong == 1) {
                // Reversal from long to short: the stop jumps to the old extreme point, raised to
                // at least the previous and current highs, and AF restarts.
                if (newLow <= newSAR) {
                    isLong = 0;
                    newSAR = newEP;
                    if (newSAR < prevHigh) {
                        newSAR = prevHigh;
                    }
                    if (newSAR < newHigh) {
                        newSAR = newHigh;
                    }
                    output[outIdx++] = newSAR;
                    AF = acceleration;
                    newEP = newLow;
                    newSAR += AF * (newEP - newSAR);
                    if (newSAR < prevHigh) {
                        newSAR = prevHigh;
                    }
                    if (newSAR < newHigh) {
                        newSAR = newHigh;
                    }
                } else {
                    // Example: stop 10, extreme point 12, AF 0.02 and a new high of 13 give an
                    // extreme point of 13, AF 0.04 and a stop of 10+0.04*3=10.12.
                    output[outIdx++] = newSAR;
                    if (newHigh > newEP) {
                        newEP = newHigh;
                        AF += acceleration;
                        if (AF > MAX_AF) {
                            AF = MAX_AF;
                        }
                    }
                    newSAR += AF * (newEP - newSAR);
                    // A long stop is held at or below the lows of the previous and current bars.
                    if (newSAR > prevLow) {
                        newSAR = prevLow;
                    }
                    if (newSAR > newLow) {
                        newSAR = newLow;
                    }
                }
            } else {
                // The short side mirrors the long side: it reverses when the high reaches the
                // stop, and the stop is held at or above the last two highs.
                if (newHigh >= newSAR) {
                    isLong = 1;
                    newSAR = newEP;
                    if (newSAR > prevLow) {
                        newSAR = prevLow;
                    }
                    if (newSAR > newLow) {
                        newSAR = newLow;
                    }
                    output[outIdx++] = newSAR;
                    AF = acceleration;
                    newEP = newHigh;
                    newSAR += AF * (newEP - newSAR);
                    if (newSAR > prevLow) {
                        newSAR = prevLow;
                    }
                    if (newSAR > newLow) {
                        newSAR = newLow;
                    }
                } else {
                    output[outIdx++] = newSAR;
                    if (newLow < newEP) {
                        newEP = newLow;
                        AF += acceleration;
                        if (AF > MAX_AF) {
                            AF = MAX_AF;
                        }
                    }
                    newSAR += AF * (newEP - newSAR);
                    if (newSAR < prevHigh) {
                        newSAR = prevHigh;
                    }
                    if (newSAR < newHigh) {
                        newSAR = newHigh;
                    }
                }
            }
        }
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * Bands are the simple average plus and minus nbDev standard deviations, with the variance
     * taken as mean(x²)-mean². Outputs are stored at their input index, not from position 0.
     */
    public static boolean BOLL(double[] close, int startIndex, int endIndex, int timePeriod, int nbDev, IndexData result) {
        double periodTotal1 = 0, tempReal;

        IndexData maResult = new IndexData();
        // Sized to the whole input because SMA writes from position 0 upward.
        double[] ma = new double[close.length];
        maResult.addData(ma);

        boolean retCode = IndexGenerator.SMA(close, startIndex, endIndex, timePeriod, maResult);


        if (!retCode || maResult.getLen() == 0) {
            return false;
        } else {
            int start = maResult.getStartIndex();
            int maLen = maResult.getLen();

            // The first window of squares starts at SMA's moved start minus timePeriod-1, and its
            // timePeriod-1 leading squares are summed in advance.
            int startSum = start + 1 - timePeriod;
            int endSum = start;
            for (int i = startSum; i < endSum; i++) {
                periodTotal1 += close[i] * close[i];
            }

            double[] middleBuf = result.getData(0);
            double[] upperBuf = result.getData(1);
            double[] lowerBuf = result.getData(2);
            int outIdx = 0;
            // Each pass adds the newest square, takes the mean, then drops the oldest square, as
            // SMA does with the plain sum.
            do {
                periodTotal1 += close[endSum] * close[endSum];
                tempReal = periodTotal1;
                tempReal /= timePeriod;
                periodTotal1 -= close[startSum] * close[startSum];

                // Example with period 3 and closes 1,2,3: 14/3-4≈0.667, so the standard deviation
                // is ≈0.816 and with nbDev 2 the bands are ≈3.633 and ≈0.367.
                tempReal -= ma[outIdx] * ma[outIdx];

                double stddev = 0;
                // A variance below 1e-8, including a small negative one from rounding, gives a
                // deviation of 0 instead of a square-root error.
                if (tempReal >= 0.00000001) {
                    stddev = Math.sqrt(tempReal);
                }

                upperBuf[outIdx + start] = ma[outIdx] + nbDev * stddev;
                middleBuf[outIdx + start] = ma[outIdx];
                lowerBuf[outIdx + start] = ma[outIdx] - nbDev * stddev;

                outIdx++;
                startSum++;
                endSum++;
            } while (outIdx < maLen);

        }
        return true;
    }

    /**
     * CCI: the typical price (H+L+C)/3 minus its timePeriod mean, divided by 0.015 times the mean
     * absolute deviation.
     */
    public static boolean CCI(double[] high, double[] low, double[] close, int startIndex, int endIndex,
                              int timePeriod, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        int outIdx, i, circBufferIdx, lookbackTotal, today, maxIdxCircBuffer;
        lookbackTotal = (timePeriod - 1);
        int trailingIdx;
        double lastValue;

        if (startIndex < lookbackTotal) {
            startIndex = lookbackTotal;
        }
        if (startIndex > endIndex) {
            return false;
        }
        double tempReal, tempReal2, theAverage;
        // A ring of the last timePeriod typical prices. Every output scans the whole ring twice,
        // costing O(timePeriod) per bar.
        double[] circBuffer = new double[timePeriod];
        trailingIdx = startIndex - lookbackTotal;
        today = trailingIdx;
        maxIdxCircBuffer = timePeriod - 1;
        circBufferIdx = 0;
        // Fills timePeriod-1 slots in advance, so the first pass of the loop completes the window.
        if (timePeriod > 1) {
            while (today < startIndex) {
                lastValue = (high[today] + low[today] + close[today]) / 3;
                circBuffer[circBufferIdx] = lastValue;
                today++;
                circBufferIdx++;
                if (circBufferIdx > maxIdxCircBuffer)
                    circBufferIdx = 0;
            }
        }
        double[] output = result.getData(0);
        outIdx = 0;
        // Example with period 3 and typical prices 10, 11, 12: mean 11, deviation 2/3,
        // CCI=1/(0.015*0.667)=100.
        do {
            lastValue = (high[today] + low[today] + close[today]) / 3;
            circBuffer[circBufferIdx] = lastValue;
            theAverage = tempReal2 = 0;
            for (i = 0; i < timePeriod; i++) {
                theAverage += circBuffer[i];
            }
            theAverage /= timePeriod;
            for (i = 0; i < timePeriod; i++) {
                tempReal2 += Math.abs(circBuffer[i] - theAverage);
            }
            tempReal = lastValue - theAverage;
            if ((tempReal != 0) && (tempReal2 != 0)) {
                // A value equal to the mean, or a flat window, gives 0 instead of a division.
                output[outIdx++] = tempReal / (0.015 * (tempReal2 / timePeriod));
            } else {
                output[outIdx++] = 0;
            }
            if (++circBufferIdx > maxIdxCircBuffer) // Increment the tail pointer of the buffer.
                circBufferIdx = 0;
            today++;
        } while (today <= endIndex);
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * On-balance volume continues from the caller's prevClose and prevOBV, so a series can be
     * extended bar by bar across calls.
     */
    public static boolean OBV(double[] close, long[] volume, double prevClose, double prevOBV, int startIndex, int endIndex, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        int outIdx = 0, today;
        today = startIndex;
        double tempReal;
        double[] output = result.getData(0);
        while (today <= endIndex) {
            if (today == 0) {
                tempReal = 0;
            } else {
                tempReal = close[today];
            }

            // A rise adds the bar's volume, a fall subtracts it, and an unchanged close keeps the
            // total. Example: prevClose 10, total 1000, close 11, volume 200 gives 1200.
            if (tempReal > prevClose) {
                prevOBV += volume[today];
            } else if (tempReal < prevClose) {
                prevOBV -= volume[today];
            }
            output[outIdx++] = prevOBV;
            prevClose = tempReal;
            today++;
        }
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * Slot 0 gets the difference of a timePeriod1 average and a timePeriod2 average, and slot 1
     * gets a timePeriod1 average of that difference, both indexed by input position.
     */
    public static boolean DMA(double[] close, int timePeriod1, int timePeriod2, int startIndex, int endIndex, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        if (startIndex > endIndex) {
            return false;
        }

        // Periods longer than endIndex are cut to endIndex.
        if (timePeriod1 > endIndex) {
            timePeriod1 = endIndex;
        }
        if (timePeriod2 > endIndex) {
            timePeriod2 = endIndex;
        }

        double[] ddd = result.getData(0);
        double[] ama = result.getData(1);
        // MA runs over the whole input array, not just the requested range.
        MA(close, timePeriod1, ddd);
        MA(close, timePeriod2, ama);

        // Only positions in the range receive the difference, and ddd is set as well so the final
        // MA averages the difference there.
        for (int i = startIndex; i <= endIndex; i++) {
            ama[i] = ddd[i] - ama[i];
            ddd[i] = ama[i];
        }
        MA(ddd, timePeriod1, ama);
        result.setStartIndex(startIndex);
        // The length counts from index 0, matching the input-indexed arrays.
        result.setLen(endIndex + 1);
        return true;
    }

    /**
     * Slot 0 gets the average of a volume-weighted relative move of the high-low midpoint divided
     * by the average range, and slot 1 gets a timePeriod2 average of slot 0.
     */
    public static boolean EMV(double[] high, double[] low, long[] volume, int timePeriod1, int timePeriod2, int startIndex, int endIndex, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        if (startIndex > endIndex) {
            return false;
        }
        if (timePeriod1 > endIndex) {
            timePeriod1 = endIndex;
        }
        if (timePeriod2 > endIndex) {
            timePeriod2 = endIndex;
        }

        // Volume averages use the long MA, so each average is truncated by integer division before
        // the float ratio is formed.
        long[] volumeMa = new long[volume.length];
        float[] fVolume = new float[volume.length];
        MA(volume, timePeriod1, volumeMa);
        // The ratio is the average volume over the bar's own volume, filled from the first full
        // window onward.
        for (int i = timePeriod1 - 1; i <= endIndex; i++) {
            fVolume[i] = (float) volumeMa[i] / volume[i];
        }

        double[] emv = result.getData(0);
        double[] emva = result.getData(1);
        double[] TEMP = new double[emv.length];
        double[] HL = new double[emv.length];
        double A, B, MID;
        // MID is the percent change of high+low from the previous bar. At index 0 the bar is
        // compared with itself, which gives 0.
        for (int i = startIndex; i <= endIndex; i++) {
            A = high[i] + low[i];
            if (i == 0) B = A;
            else B = high[i - 1] + low[i - 1];
            MID = (A - B) * 100 / A;
            HL[i] = high[i] - low[i];
            TEMP[i] = fVolume[i] * MID * HL[i];
        }
        double[] HLMA = new double[emv.length];
        // HLMA first holds the average range, then from the first full window on it is replaced by
        // TEMP divided by that average.
        MA(HL, timePeriod1, HLMA);
        for (int i = timePeriod1 - 1; i <= endIndex; i++) {
            HLMA[i] = TEMP[i] / HLMA[i];
        }
        // Positions below timePeriod1-1 keep the average range from the MA call above, and those
        // values feed this average.
        MA(HLMA, timePeriod1, emv);
        MA(emv, timePeriod2, emva);

        result.setStartIndex(startIndex);
        result.setLen(endIndex + 1);
        return true;
    }

    /**
     * AR is 100 times the sum of high-open over the sum of open-low. BR is 100 times the sum of
     * max(0, high-prevClose) over the sum of max(0, prevClose-low), taken over timePeriod bars.
     */
    public static boolean ARBR(double[] high, double[] low, double[] open, double[] close, int startIndex, int endIndex, int timePeriod, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }
        if (startIndex > endIndex) {
            return false;
        }
        if (timePeriod > endIndex) {
            timePeriod = endIndex;
        }
        double HOSum = 0;
        double OLSum = 0;
        double HPCSum = 0;
        double PCLSum = 0;
        int index = 0;
        // A previous close is needed, so a start at 0 moves to 1. The output also skips slot 0, so
        // slot i then matches input i.
        if (startIndex == 0) {
            startIndex++;
            index++;
        }
        // Sums the first window [startIndex, startIndex+timePeriod).
        for (int i = startIndex; i < startIndex + timePeriod; i++) {
            HOSum += (high[i] - open[i]);
            OLSum += (open[i] - low[i]);
            double prevClose = close[i - 1];
            double hp = high[i] - prevClose;
            double pl = prevClose - low[i];
            hp = Math.max(0, hp);
            pl = Math.max(0, pl);
            HPCSum += hp;
            PCLSum += pl;
        }

        double arItem;
        double brItem;
        double[] ar = result.getData(0);
        double[] br = result.getData(1);
        // Each of the first timePeriod outputs uses the first window's sums minus that bar's own
        // term.
        for (int i = startIndex; i < startIndex + timePeriod; i++) {
            arItem = (HOSum - (high[i] - open[i])) / (OLSum - (open[i] - low[i]));
            double prevClose = close[i - 1];
            double hp = high[i] - prevClose;
            double pl = prevClose - low[i];
            hp = Math.max(0, hp);
            pl = Math.max(0, pl);
            brItem = (HPCSum - hp) / (PCLSum - pl);
            ar[index] = arItem * 100;
            br[index++] = 100 * brItem;
        }
        // Slides the window one bar at a time: the bar timePeriod back is removed and bar i is
        // added. head is at least 1 here, so close[head-1] exists.
        for (int i = startIndex + timePeriod; i <= endIndex; i++) {
            int head = i - timePeriod;
            HOSum -= high[head] - open[head];
            HOSum += high[i] - open[i];
            OLSum -= open[head] - low[head];
            OLSum += open[i] - low[i];
            double headPrevClose = close[head - 1];
            double hp = high[i] - close[i - 1];
            double pl = close[i - 1] - low[i];
            hp = Math.max(0, hp);
            pl = Math.max(0, pl);
            double hpY = high[head] - headPrevClose;
            double hlY = headPrevClose - low[head];
            hpY = Math.max(0, hpY);
            hlY = Math.max(0, hlY);
            HPCSum = HPCSum - hpY + hp;
            PCLSum = PCLSum - hlY + pl;
            arItem = HOSum / OLSum;
            brItem = HPCSum / PCLSum;
            ar[index] = arItem * 100;
            br[index++] = brItem * 100;
        }
        result.setStartIndex(startIndex);
        result.setLen(index);
        return true;
    }

    /**
     * Percent change against the close timePeriod bars earlier. Example: 50 then 55 gives 10.
     */
    public static boolean ROC(double[] close, int startIndex, int endIndex, int timePeriod, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }

        int outIdx, inIdx, trailingIdx;
        double tempReal;
        // The start must be at least timePeriod so the earlier close exists.
        if (startIndex < timePeriod) {
            startIndex = timePeriod;
        }

        if (startIndex > endIndex) {
            return false;
        }

        double[] output = result.getData(0);
        outIdx = 0;
        inIdx = startIndex;
        trailingIdx = startIndex - timePeriod;
        // A zero base close gives 0 instead of a division.
        while (inIdx <= endIndex) {
            tempReal = close[trailingIdx++];
            if (tempReal != 0.0)
                output[outIdx++] = (close[inIdx] / tempReal - 1.0) * 100.0;
            else
                output[outIdx++] = 0.0;

            inIdx++;
        }
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * Percent range: 100*(highest high - close)/(highest high - lowest low) over the last
     * timePeriod bars. Example: high 20, low 10, close 12 gives 80.
     */
    public static boolean WR(double[] high, double[] low, double[] close, int startIndex, int endIndex, int timePeriod, IndexData result) {
        if ((startIndex < 0) || (endIndex < 0) || (endIndex < startIndex)) {
            return false;
        }

        double lowest = 0, highest = 0, tmp, diff;
        int outIdx, nbInitialElementNeeded, lowestIdx = -1, highestIdx = -1;
        int trailingIdx, today, i;
        // Each window holds timePeriod bars, so the earliest start is timePeriod-1.
        nbInitialElementNeeded = (timePeriod - 1);
        if (startIndex < nbInitialElementNeeded) {
            startIndex = nbInitialElementNeeded;
        }
        if (startIndex > endIndex) {
            return false;
        }
        double[] output = result.getData(0);
        outIdx = 0;
        trailingIdx = startIndex - nbInitialElementNeeded;
        for (today = startIndex; today <= endIndex; today++) {
            tmp = low[today];
            // The index of the current lowest is kept, and the window is rescanned only when that
            // index falls behind trailingIdx. The starting value of -1 forces a scan on the first
            // bar.
            if (lowestIdx < trailingIdx) {
                lowestIdx = trailingIdx;
                lowest = low[lowestIdx];
                i = lowestIdx;
                while (++i <= today) {
                    tmp = low[i];
                    if (tmp < lowest) {
                        lowestIdx = i;
                        lowest = tmp;
                    }
                }
            } else if (tmp <= lowest) {
                // On ties the newer bar takes the index, which keeps the extreme inside the window
                // longer and delays the next rescan.
                lowestIdx = today;
                lowest = tmp;
            }
            tmp = high[today];
            if (highestIdx < trailingIdx) {
                highestIdx = trailingIdx;
                highest = high[highestIdx];
                i = highestIdx;
                while (++i <= today) {
                    tmp = high[i];
                    if (tmp > highest) {
                        highestIdx = i;
                        highest = tmp;
                    }
                }
            } else if (tmp >= highest) {
                highestIdx = today;
                highest = tmp;
            }
            // The range is divided by 100 once, so the division below yields a percentage
            // directly. A flat range writes 0.
            diff = (highest - lowest) / 100.0;
            if (diff != 0.0) {
                output[outIdx++] = (highest - close[today]) / diff;
            } else {
                output[outIdx++] = 0.0;
            }
            trailingIdx++;
        }
        result.setStartIndex(startIndex);
        result.setLen(outIdx);
        return true;
    }

    /**
     * Fills result for the whole of data with n-bar averages, stopping at the shorter of the two
     * arrays.
     */
    private static void MA(double[] data, int n, double[] result) {
        int firstPoint = n - 1;
        double sum = 0;
        for (int i = 0; i < firstPoint; i++) {
            sum += data[i];
        }
        // Each of the first n-1 slots gets the sum of the first n-1 values minus its own value,
        // divided by n. Example: n=3 and data 1,2,3,4 give 0.667 and 0.333, then 6/3=2 and 9/3=3.
        for (int i = 0; i < firstPoint; i++) result[i] = (sum - data[i]) / n;

        // A sliding sum: add the newest value, store the average, then drop the value n-1 places
        // back. With n=1 the slots simply copy data.
        for (int i = firstPoint; i < data.length && i < result.length; i++) {
            sum += data[i];
            result[i] = sum / n;
            sum -= data[i - n + 1];
        }
    }

    /**
     * Same as the double version, except that every average is truncated toward zero by integer
     * division.
     */
    private static void MA(long[] data, int n, long[] result) {
        int firstPoint = n - 1;
        long sum = 0;
        for (int i = 0; i < firstPoint; i++) {
            sum += data[i];
        }
        for (int i = 0; i < firstPoint; i++) result[i] = (sum - data[i]) / n;

        for (int i = firstPoint; i < data.length && i < result.length; i++) {
            sum += data[i];
            result[i] = sum / n;
            sum -= data[i - n + 1];
        }
    }


}
