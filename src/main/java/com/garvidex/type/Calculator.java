/*
 * Runs indicator calculations for the chart. A lazily created singleton maps each IndexType to its
 * Calculable and caches the last result per type. calculateWithCodeCache compares a key built from
 * the newest bars, the bar count, the type and its parameters against the last stored key. On a
 * match it returns the stored list. Otherwise calculateWithCode converts the candles into float
 * series, runs the calculator, and stores the result with its new key. Parameter and check-flag
 * changes only reach the key after clearCache, so callers must clear the cache after changing
 * either.
 */
package com.garvidex.type;

import android.text.TextUtils;

import com.garvidex.GarviDexProvider;
import com.garvidex.IndexType;
import com.garvidex.interfaces.ICandleEntry;

import mellelia.Entry;
import mellelia.ResultEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Calculator {

    private static Calculator calculator;
    /**
     * The key of the last successful calculation per type. clearCache leaves this in place, but a
     * cleared cacheResult still forces a recalculation.
     */
    private final Map<IndexType, String> cacheKey = new HashMap<>();
    private final Map<IndexType, List<ResultEntry>> cacheResult = new HashMap<>();
    /**
     * Memoises the parameter string per type for the key. It is only refreshed after clearCache,
     * so a key built before then reflects the old parameters.
     */
    private final Map<IndexType, String> cacheParams = new HashMap<>();

    /**
     * Types with no entry here, such as VOL or NONE, get null from get. The resulting
     * NullPointerException is caught in calculateWithCode, which returns an empty list.
     */
    private final Map<IndexType, Calculable> calculable = new HashMap<>();

    {
        calculable.put(IndexType.MACD, new MACD());
        calculable.put(IndexType.EMA, new EMA());
        calculable.put(IndexType.BOLL, new BOLL());
        calculable.put(IndexType.KDJ, new KDJ());
        calculable.put(IndexType.RSI, new RSI());
        calculable.put(IndexType.OBV, new OBV());
        calculable.put(IndexType.WR, new WR());
        calculable.put(IndexType.ARBR, new ARBR());
        calculable.put(IndexType.EMV, new EMV());
        calculable.put(IndexType.DMA, new DMA());
        calculable.put(IndexType.DMI, new DMI());
        calculable.put(IndexType.MA, new MA());
        calculable.put(IndexType.MACDKDJ, new MACDKDJ());
        calculable.put(IndexType.VR, new VR());
        calculable.put(IndexType.TPXH, new TPXH());
        calculable.put(IndexType.SAR, new SAR());
        calculable.put(IndexType.CCI, new CCI());
        calculable.put(IndexType.MFI, new MFI());
        calculable.put(IndexType.ATR, new ATR());
        calculable.put(IndexType.TRIX, new TRIX());
        calculable.put(IndexType.BIAS, new BIAS());
        calculable.put(IndexType.DKX, new DKX());
        calculable.put(IndexType.PCNT, new PCNT());
        calculable.put(IndexType.ROC, new ROC());
        calculable.put(IndexType.SKDJ, new SKDJ());
        calculable.put(IndexType.UDL, new UDL());
        calculable.put(IndexType.VRSI, new VRSI());
        calculable.put(IndexType.WAD, new WAD());
        calculable.put(IndexType.XS, new XS());
        calculable.put(IndexType.BBI, new BBI());
        calculable.put(IndexType.LMA, new LMA());
        calculable.put(IndexType.HMA, new HMA());
        calculable.put(IndexType.VMA, new VMA());
        calculable.put(IndexType.BBIBOLL, new BBIBOLL());
        calculable.put(IndexType.ALLIGAT, new ALLIGAT());
        calculable.put(IndexType.PBX, new PBX());
        calculable.put(IndexType.ENE, new ENE());
        calculable.put(IndexType.MIKE, new MIKE());
        calculable.put(IndexType.XT, new XT());
        calculable.put(IndexType.JAX, new JAX());
        calculable.put(IndexType.MTM, new MTM());
        calculable.put(IndexType.ADTM, new ADTM());

        calculable.put(IndexType.WVAD, new WVAD());
        calculable.put(IndexType.CR, new CR());

        // Checked-line formulas are built at construction, which calls
        // GarviDexProvider.getInstance(). Creating the Calculator before a provider is registered
        // therefore throws.
        for (Calculable value : calculable.values()) {
            if (value instanceof CheckableIndex) {
                ((CheckableIndex) value).updateCode();
            }
        }
    }

    /**
     * Rebuilds the script of a checkable indicator after its check flags change, and ignores other
     * types. The cached result is kept, so a clearCache is needed for the next call to
     * recalculate.
     */
    public void updateCheckableIndexCode(IndexType indexType) {
        Calculable calculable1 = calculable.get(indexType);
        if (calculable1 instanceof CheckableIndex)
            ((CheckableIndex) calculable1).updateCode();
    }


    /**
     * Receives the series map built by prepareData. Implementations add their parameters to that
     * map before running their script.
     */
    public interface Calculable {
        List<ResultEntry> calculate(Map<String, Entry> data) throws Exception;
    }

    public static Calculator getInstance() {
        if (calculator == null) {
            calculator = new Calculator();
        }

        return calculator;
    }

    /**
     * Dropping cacheParams makes the next key read the current parameters. Dropping cacheResult
     * makes the next call recalculate even when the key matches.
     */
    public void clearCache() {
        cacheResult.clear();
        cacheParams.clear();
    }

    // 由最后 5 根 bar 的价格、bar 数量、指标名和指标参数拼成的 key
    // 这种key，如果和上次一样 则认为没变化
    private String genResultKey(List<? extends ICandleEntry> indexs, IndexType type) {
        // Series of fewer than 10 bars get an empty key. The cache check treats that as "no key",
        // so short series are always recalculated.
        if (indexs.size() < 10) {
            return "";
        }

        StringBuilder key = new StringBuilder();
        // Walks the last five bars from newest to oldest. For 120 bars of BOLL with parameters
        // [20,2], the key is the five price strings, then " 120 BOLL[20, 2]".
        for (int i = indexs.size() - 1; i >= indexs.size() - 5; i--) {
            ICandleEntry lastEntry = indexs.get(i);
            key.append(getHCode(lastEntry));
        }

        if (!cacheParams.containsKey(type)) {
            int[] ints = GarviDexProvider.getInstance().getIndexParam(type);
            cacheParams.put(type, Arrays.toString(ints));
        }

        return key + " " + indexs.size() + " " + type.getName() + this.cacheParams.get(type);

    }

    private String getHCode(ICandleEntry lastEntry) {
        // Changes in volume are not part of the key, so a volume-only change on a recent bar
        // returns the cached result.
        return lastEntry.getClose() + " " + lastEntry.getHigh() + " " + lastEntry.getLow() + " " + lastEntry.getOpen();
    }

    public List<ResultEntry> calculateWithCodeCache(IndexType type, List<? extends ICandleEntry> indexEntry) {
        String last = cacheKey.get(type);
        // The stored key is checked first, so a type that has never been calculated skips building
        // a new key.
        if (!TextUtils.isEmpty(last) && genResultKey(indexEntry, type).equals(last)) {
            if (cacheResult.containsKey(type)) {
                return cacheResult.get(type);
            }
        }

        return calculateWithCode(type, indexEntry);
    }


    private List<ResultEntry> calculateWithCode(IndexType type,
                                                List<? extends ICandleEntry> indexEntry) {
        // Null or empty input returns an empty list without touching the caches.
        if (null == indexEntry || indexEntry.isEmpty()) {
            return Collections.emptyList();
        }

        Calculable calculator = calculable.get(type);
        List<ResultEntry> resultEntries = Collections.emptyList();
        try {
            resultEntries = calculator.calculate(prepareData(indexEntry));

            // The key is built after the calculation, so it records the parameter string as cached
            // at that point.
            cacheKey.put(type, genResultKey(indexEntry, type));
            cacheResult.put(type, resultEntries);
        } catch (ArrayIndexOutOfBoundsException e) {
            GarviDexProvider.getInstance().resetIndexParam(type);
        } catch (Exception e) {
            return resultEntries;
        }
        return resultEntries;
    }

    private Map<String, Entry> prepareData(List<? extends ICandleEntry> values) {
        Map<String, Entry> entityData = new LinkedHashMap<>();
        int length = values.size();
        float[] high = new float[length];
        float[] low, close, open, vol;
        // Each clone gives a series its own zeroed buffer of the same length. high is replaced by
        // a clone too, so all five arrays are distinct.
        low = high.clone();
        high = high.clone();
        open = high.clone();
        close = high.clone();
        vol = high.clone();


        for (int i = 0; i < length; i++) {
            ICandleEntry indexData = values.get(i);
            // Values are narrowed to float for the runtime.
            high[i] = (float) indexData.getHigh();
            open[i] = (float) indexData.getOpen();
            close[i] = (float) indexData.getClose();
            low[i] = (float) indexData.getLow();
            vol[i] = (float) indexData.getVolume();
        }

        // The lowercase keys are the series names the scripts read. The map is fresh per call, so
        // the parameters the calculators add never leak into another calculation.
        entityData.put("high", new Entry(high));
        entityData.put("open", new Entry(open));
        entityData.put("close", new Entry(close));
        entityData.put("low", new Entry(low));
        entityData.put("vol", new Entry(vol));

        return entityData;
    }
}
