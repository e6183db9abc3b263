/*
 * Holds per-indicator settings for technical chart indicators: input bounds, display names for
 * each parameter slot, an optional dialog title, and a colour marker array, all keyed by
 * IndexType. The constructor loads the localized label strings into static fields first, then
 * builds the numbered name arrays with addIndex, then fills the four maps for each indicator.
 * Callers label their input views with setParamName or getParamsName, validate each entered number
 * with passCheck, and read getIndexTitle and isParamsColored. The maps are never changed after
 * construction, but each new instance overwrites the shared static labels.
 */
package com.quaroza.stockdetail.utils;

import android.util.Pair;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.garvidex.IndexType;
import com.quaroza.stockdetail.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexSettingHelper {
    /**
     * Inclusive (min, max) bounds for each parameter position of an indicator. A null slot means
     * passCheck accepts any value there. Array lengths need not match the name arrays: EMV has
     * three range slots but two names.
     */
    private Map<IndexType, Pair<Integer, Integer>[]> paramRange = new HashMap<>();
    /**
     * Labels for each parameter position, shown in order by setParamName. Several indicators share
     * one array; HMA, LMA, VMA, BBIBOLL, PBX, MIKE and XT all reuse MA_PARAMS.
     */
    private Map<IndexType, String[]> paramName = new HashMap<>();
    /**
     * Every indicator registered in the constructor maps to the same isLineParam_MA array.
     */
    private Map<IndexType, int[]> paramNameColored = new HashMap<>();
    /**
     * Filled only for KDJ, RSI and SKDJ, so getIndexTitle returns null for every other type.
     */
    private Map<IndexType, String> indexTitle = new HashMap<>();

    {
        //默认为ma
        isLineParam_MA = new int[]{1, 2, 3, 4, 5, 6, 7};
        // This initializer block runs before the constructor body, so isLineParam_MA is already
        // set when the constructor registers it for each indicator.
        isLineParam_BOLL = new int[]{0, 0};
        isLineParam_EMA = new int[]{1, 2, 3, 4, 5, 6, 7};
        isLineParam_KDJ = new int[]{0, 1, 2};
        isLineParam_CCI = new int[]{1};
        isLineParam_RSI = new int[]{1, 2, 3};
        isLineParam_ARBR = new int[]{0};
        isLineParam_WR = new int[]{1, 2};
        isLineParam_EMV = new int[]{1, 2};
        isLineParam_DMA = new int[]{0, 0};
        isLineParam_ATR = new int[]{0};
        isLineParam_TRIX = new int[]{0, 1};
        isLineParam_DMI = new int[]{1, 0};
        isLineParam_MFI = new int[]{0, 0, 0};
        isLineParam_MACD = new int[]{0, 0, 1};
        isLineParam_TPXH = new int[]{1, 2};
        isLineParam_SKDJ = new int[]{1, 2};
        isLineParam_ROC = new int[]{1, 2};
        isLineParam_UDL = new int[]{1, 2, 3, 4, 5};
        isLineParam_DKX = new int[]{1};
        isLineParam_WAD = new int[]{1};
        isLineParam_PCNT = new int[]{1};
        isLineParam_VRSI = new int[]{1, 2, 3};
        isLineParam_XS = new int[]{1};
        isLineParam_BIAS = new int[]{1, 2, 3};
    }

    public IndexSettingHelper() {
        // The static labels must be loaded before any addIndex call, because addIndex finds and
        // numbers entries by comparing them with MVP and CP.
        MVP = ResourceUtil.getString(R.string.common_moving_average_period);
        LP = ResourceUtil.getString(R.string.common_long_cycle);
        SP = ResourceUtil.getString(R.string.common_short_cycle);
        CP = ResourceUtil.getString(R.string.common_calculation_period);
        SCP = ResourceUtil.getString(R.string.common_stock_characteristic_parameters);
        URL = ResourceUtil.getString(R.string.common_upper_auxiliary_line);
        DRL = ResourceUtil.getString(R.string.common_lower_auxiliary_line);
        GT = ResourceUtil.getString(R.string.common_upper_reference_line);
        GM = ResourceUtil.getString(R.string.common_middle_reference_line);
        GB = ResourceUtil.getString(R.string.common_lower_reference_line);


        // Seven names, one for each of the seven range slots of MA and EMA. They are built
        // directly from the moving-average period string, so they match MVP suffixed 1 to 7.
        CHECKABLE_INDEX_PARAMS = generateParamName();

        // addIndex numbers repeated MVP or CP labels so that each repeated slot gets a distinct
        // name. DMI has a single MVP, so it keeps the plain labels.
        DMI_PARAMS = addIndex(new String[]{MVP, SCP});
        // Six MVP entries become MVP1 to MVP6. This array also names HMA, LMA, VMA, BBIBOLL, PBX,
        // MIKE and XT.
        MA_PARAMS = addIndex(new String[]{MVP, MVP, MVP, MVP, MVP, MVP});
        MACD_PARAMS = addIndex(new String[]{SP, LP, MVP});
        // The GT, GM and GB entries are never numbered, so isGuidelineParam can still match them
        // exactly. Result: CP, MVP1, MVP2, GT, GM, GB.
        KDJ_PARAMS = addIndex(new String[]{CP, MVP, MVP, GT, GM, GB});
        RSI_PARAMS = addIndex(new String[]{MVP, MVP, MVP, GT, GM, GB});
        ENE_PARAMS = addIndex(new String[]{MVP, MVP, MVP});
        BBI_PARAMS = addIndex(new String[]{MVP, MVP, MVP, MVP});
        WR_PARAMS = addIndex(new String[]{CP, CP});
        ARBR_PARAMS = addIndex(new String[]{CP});
        CCI_PARAMS = addIndex(new String[]{CP});
        DMA_PARAMS = addIndex(new String[]{SP, LP, MVP});
        BOLL_PARAMS = addIndex(new String[]{CP, SCP});
        EMV_PARAMS = addIndex(new String[]{MVP, MVP});
        MFI_PARAMS = addIndex(new String[]{CP, URL, DRL});
        SAR_PARAMS = addIndex(new String[]{CP, CP, CP});
        ATR_PARAMS = addIndex(new String[]{MVP});
        TRIX_PARAMS = addIndex(new String[]{MVP, MVP});
        TPXH_PARAMS = addIndex(new String[]{MVP, MVP});
        SKDJ_PARAMS = addIndex(new String[]{SP, LP, GT, GM, GB});
        ROC_PARAMS = addIndex(new String[]{SP, LP});
        UDL_PARAMS = addIndex(new String[]{MVP, MVP, MVP, MVP, MVP});
        DKX_PARAMS = addIndex(new String[]{MVP});
        WAD_PARAMS = addIndex(new String[]{MVP});
        PCNT_PARAMS = addIndex(new String[]{MVP});
        VRSI_PARAMS = addIndex(new String[]{MVP, MVP, MVP});
        XS_PARAMS = addIndex(new String[]{CP});
        BIAS_PARAMS = addIndex(new String[]{MVP, MVP, MVP});
        MTM_PARAMS = addIndex(new String[]{CP, MVP});
        ADTM_PARAMS = addIndex(new String[]{CP, MVP});
        // CP appears once and stays plain, while the four MVP entries become MVP1 to MVP4.
        CR_PARAMS = addIndex(new String[]{CP, MVP, MVP, MVP, MVP});

        // Each of the seven moving-average periods accepts values from 1 to 500 inclusive.
        Pair<Integer, Integer>[] MA = new Pair[]{
                new Pair(1, 500),
                new Pair(1, 500),
                new Pair(1, 500),
                new Pair(1, 500),
                new Pair(1, 500),
                new Pair(1, 500),
                new Pair(1, 500)

        };
        paramRange.put(IndexType.MA, MA);
        paramName.put(IndexType.MA, CHECKABLE_INDEX_PARAMS);
        paramNameColored.put(IndexType.MA, isLineParam_MA);

        // Position 0 (the CP slot) allows 1 to 100, the two averaging periods allow 2 to 40, and
        // the three reference lines allow 2 to 100.
        Pair<Integer, Integer>[] KDJ = new Pair[]{
                new Pair(1, 100),
                new Pair(2, 40),
                new Pair(2, 40),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.KDJ, KDJ);
        paramName.put(IndexType.KDJ, KDJ_PARAMS);
        // Here, as for every other type, the colour array is isLineParam_MA rather than the
        // per-indicator array from the initializer block.
        paramNameColored.put(IndexType.KDJ, isLineParam_MA);
        indexTitle.put(IndexType.KDJ, ResourceUtil.getString(R.string.common_kdj_cycle_setting));

        Pair<Integer, Integer>[] CCI = new Pair[]{new Pair(2, 100)};
        paramRange.put(IndexType.CCI, CCI);
        paramName.put(IndexType.CCI, CCI_PARAMS);
        paramNameColored.put(IndexType.CCI, isLineParam_MA);

        Pair<Integer, Integer>[] RSI = new Pair[]{
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.RSI, RSI);
        paramName.put(IndexType.RSI, RSI_PARAMS);
        paramNameColored.put(IndexType.RSI, isLineParam_MA);
        indexTitle.put(IndexType.RSI, ResourceUtil.getString(R.string.common_moving_average_cycle_setting));


        Pair<Integer, Integer>[] ENE = new Pair[]{
                new Pair(2, 120),
                new Pair(2, 120),
                new Pair(2, 120)
        };
        paramRange.put(IndexType.ENE, ENE);
        paramName.put(IndexType.ENE, ENE_PARAMS);
        paramNameColored.put(IndexType.ENE, isLineParam_MA);

        Pair<Integer, Integer>[] BBI = new Pair[]{
                new Pair(2, 120),
                new Pair(2, 120),
                new Pair(2, 120),
                new Pair(2, 120)
        };
        paramRange.put(IndexType.BBI, BBI);
        paramName.put(IndexType.BBI, BBI_PARAMS);
        paramNameColored.put(IndexType.BBI, isLineParam_MA);

        Pair<Integer, Integer>[] WR = new Pair[]{
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.WR, WR);
        paramName.put(IndexType.WR, WR_PARAMS);
        paramNameColored.put(IndexType.WR, isLineParam_MA);

        // The null third slot lets passCheck return null for position 2, so any value is accepted
        // there.
        Pair<Integer, Integer>[] EMV = new Pair[]{
                new Pair(1, 60),
                new Pair(1, 60),
                null
        };
        paramRange.put(IndexType.EMV, EMV);
        paramName.put(IndexType.EMV, EMV_PARAMS);
        paramNameColored.put(IndexType.EMV, isLineParam_MA);

        // The long period starts at 10. For example, passCheck(MACD, 1, 5) returns the pair (10,
        // 100) because 5 < 10.
        Pair<Integer, Integer>[] MACD = new Pair[]{
                new Pair(2, 60),
                new Pair(10, 100),
                new Pair(2, 60)
        };
        paramRange.put(IndexType.MACD, MACD);
        paramName.put(IndexType.MACD, MACD_PARAMS);
        paramNameColored.put(IndexType.MACD, isLineParam_MA);

        // There is one name but three range slots. Positions 1 and 2 are null and pass every
        // value.
        Pair<Integer, Integer>[] ARBR = new Pair[]{
                new Pair(1, 100),
                null,
                null
        };
        paramRange.put(IndexType.ARBR, ARBR);
        paramName.put(IndexType.ARBR, ARBR_PARAMS);
        paramNameColored.put(IndexType.ARBR, isLineParam_MA);

        Pair<Integer, Integer>[] DMA = new Pair[]{
                new Pair(1, 60),
                new Pair(1, 250),
                null
        };
        paramRange.put(IndexType.DMA, DMA);
        paramName.put(IndexType.DMA, DMA_PARAMS);
        paramNameColored.put(IndexType.DMA, isLineParam_MA);

        // The period allows 5 to 100. The second parameter, labelled SCP, allows 1 to 10.
        Pair<Integer, Integer>[] BOLL = new Pair[]{
                new Pair(5, 100),
                new Pair(1, 10),
                null
        };
        paramRange.put(IndexType.BOLL, BOLL);
        paramName.put(IndexType.BOLL, BOLL_PARAMS);
        paramNameColored.put(IndexType.BOLL, isLineParam_MA);


        Pair<Integer, Integer>[] EMA = new Pair[]{
                new Pair(1, 300),
                new Pair(1, 300),
                new Pair(1, 300),
                new Pair(1, 300),
                new Pair(1, 300),
                new Pair(1, 300),
                new Pair(1, 300)
        };
        paramRange.put(IndexType.EMA, EMA);
        paramName.put(IndexType.EMA, CHECKABLE_INDEX_PARAMS);
        paramNameColored.put(IndexType.EMA, isLineParam_MA);

        Pair<Integer, Integer>[] DMI = new Pair[]{
                new Pair(1, 100),
                new Pair(1, 100)
        };
        paramRange.put(IndexType.DMI, DMI);
        paramName.put(IndexType.DMI, DMI_PARAMS);
        paramNameColored.put(IndexType.DMI, isLineParam_MA);

        // The two auxiliary lines allow 0, unlike most periods here, which start at 1 or 2.
        Pair<Integer, Integer>[] MFI = new Pair[]{
                new Pair(2, 120),
                new Pair(0, 100),
                new Pair(0, 100)
        };
        paramRange.put(IndexType.MFI, MFI);
        paramName.put(IndexType.MFI, MFI_PARAMS);
        paramNameColored.put(IndexType.MFI, isLineParam_MA);

        Pair<Integer, Integer>[] ATR = new Pair[]{
                new Pair(2, 120),
                null,
                null
        };
        paramRange.put(IndexType.ATR, ATR);
        paramName.put(IndexType.ATR, ATR_PARAMS);
        paramNameColored.put(IndexType.ATR, isLineParam_MA);

        Pair<Integer, Integer>[] TRIX = new Pair[]{
                new Pair(2, 120),
                new Pair(0, 100),
                new Pair(0, 100)
        };
        paramRange.put(IndexType.TRIX, TRIX);
        paramName.put(IndexType.TRIX, TRIX_PARAMS);
        paramNameColored.put(IndexType.TRIX, isLineParam_MA);


        Pair<Integer, Integer>[] TPXH = new Pair[]{
                new Pair(2, 120),
                new Pair(0, 100),
                new Pair(0, 100)
        };
        paramRange.put(IndexType.TPXH, TPXH);
        paramName.put(IndexType.TPXH, TPXH_PARAMS);
        paramNameColored.put(IndexType.TPXH, isLineParam_MA);

        Pair<Integer, Integer>[] SKDJ = new Pair[]{
                new Pair(2, 90),
                new Pair(2, 30),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.SKDJ, SKDJ);
        paramName.put(IndexType.SKDJ, SKDJ_PARAMS);
        paramNameColored.put(IndexType.SKDJ, isLineParam_MA);
        indexTitle.put(IndexType.SKDJ, ResourceUtil.getString(R.string.common_skdj_cycle_setting));


        Pair<Integer, Integer>[] ROC = new Pair[]{
                new Pair(2, 120),
                new Pair(2, 60)
        };
        paramRange.put(IndexType.ROC, ROC);
        paramName.put(IndexType.ROC, ROC_PARAMS);
        paramNameColored.put(IndexType.ROC, isLineParam_MA);

        Pair<Integer, Integer>[] UDL = new Pair[]{
                new Pair(2, 20),
                new Pair(2, 30),
                new Pair(2, 60),
                new Pair(2, 120),
                new Pair(2, 10)
        };
        paramRange.put(IndexType.UDL, UDL);
        paramName.put(IndexType.UDL, UDL_PARAMS);
        paramNameColored.put(IndexType.UDL, isLineParam_MA);


        Pair<Integer, Integer>[] DKX = new Pair[]{
                new Pair(2, 250)
        };
        paramRange.put(IndexType.DKX, DKX);
        paramName.put(IndexType.DKX, DKX_PARAMS);
        paramNameColored.put(IndexType.DKX, isLineParam_MA);


        Pair<Integer, Integer>[] WAD = new Pair[]{
                new Pair(2, 120)
        };
        paramRange.put(IndexType.WAD, WAD);
        paramName.put(IndexType.WAD, WAD_PARAMS);
        paramNameColored.put(IndexType.WAD, isLineParam_MA);


        Pair<Integer, Integer>[] PCNT = new Pair[]{
                new Pair(2, 250)
        };
        paramRange.put(IndexType.PCNT, PCNT);
        paramName.put(IndexType.PCNT, PCNT_PARAMS);
        paramNameColored.put(IndexType.PCNT, isLineParam_MA);


        Pair<Integer, Integer>[] VRSI = new Pair[]{
                new Pair(2, 120),
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.VRSI, VRSI);
        paramName.put(IndexType.VRSI, VRSI_PARAMS);
        paramNameColored.put(IndexType.VRSI, isLineParam_MA);


        Pair<Integer, Integer>[] XS = new Pair[]{
                new Pair(2, 120)
        };
        paramRange.put(IndexType.XS, XS);
        paramName.put(IndexType.XS, XS_PARAMS);
        paramNameColored.put(IndexType.XS, isLineParam_MA);


        Pair<Integer, Integer>[] BIAS = new Pair[]{
                new Pair(2, 250),
                new Pair(2, 250),
                new Pair(2, 250)
        };
        paramRange.put(IndexType.BIAS, BIAS);
        paramName.put(IndexType.BIAS, BIAS_PARAMS);
        paramNameColored.put(IndexType.BIAS, isLineParam_MA);

        Pair<Integer, Integer>[] SAR = new Pair[]{
                new Pair(1, 100),
                new Pair(0, 100),
                new Pair(0, 100)
        };
        paramRange.put(IndexType.SAR, SAR);
        paramName.put(IndexType.SAR, SAR_PARAMS);
        paramNameColored.put(IndexType.SAR, isLineParam_MA);

        // Five range slots paired with the six MA_PARAMS names. passCheck for position 5 would
        // index past the array and throw.
        Pair<Integer, Integer>[] HMA = new Pair[]{
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500)
        };
        paramRange.put(IndexType.HMA, HMA);
        paramName.put(IndexType.HMA, MA_PARAMS);
        paramNameColored.put(IndexType.HMA, isLineParam_MA);

        Pair<Integer, Integer>[] LMA = new Pair[]{
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500)
        };
        paramRange.put(IndexType.LMA, LMA);
        paramName.put(IndexType.LMA, MA_PARAMS);
        paramNameColored.put(IndexType.LMA, isLineParam_MA);

        Pair<Integer, Integer>[] VMA = new Pair[]{
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500),
                new Pair(2, 500)
        };
        paramRange.put(IndexType.VMA, VMA);
        paramName.put(IndexType.VMA, MA_PARAMS);
        paramNameColored.put(IndexType.VMA, isLineParam_MA);

        // Only two range slots, while setParamName writes all six MA_PARAMS labels.
        Pair<Integer, Integer>[] BBIBOLL = new Pair[]{
                new Pair(2, 100),
                new Pair(2, 100)
        };
        paramRange.put(IndexType.BBIBOLL, BBIBOLL);
        paramName.put(IndexType.BBIBOLL, MA_PARAMS);
        paramNameColored.put(IndexType.BBIBOLL, isLineParam_MA);

        // Every slot has lower bound 3, and the upper bound grows by 10 per position, from 10 up
        // to 60.
        Pair<Integer, Integer>[] PBX = new Pair[]{
                new Pair(3, 10),
                new Pair(3, 20),
                new Pair(3, 30),
                new Pair(3, 40),
                new Pair(3, 50),
                new Pair(3, 60)
        };
        paramRange.put(IndexType.PBX, PBX);
        paramName.put(IndexType.PBX, MA_PARAMS);
        paramNameColored.put(IndexType.PBX, isLineParam_MA);


        Pair<Integer, Integer>[] MIKE = new Pair[]{
                new Pair(2, 120)
        };
        paramRange.put(IndexType.MIKE, MIKE);
        paramName.put(IndexType.MIKE, MA_PARAMS);
        paramNameColored.put(IndexType.MIKE, isLineParam_MA);

        Pair<Integer, Integer>[] XT = new Pair[]{
                new Pair(3, 30)
        };
        paramRange.put(IndexType.XT, XT);
        paramName.put(IndexType.XT, MA_PARAMS);
        paramNameColored.put(IndexType.XT, isLineParam_MA);

        Pair<Integer, Integer>[] MTM = new Pair[]{
                new Pair(2, 120),
                new Pair(2, 60)
        };
        paramRange.put(IndexType.MTM, MTM);
        paramName.put(IndexType.MTM, MTM_PARAMS);
        paramNameColored.put(IndexType.MTM, isLineParam_MA);

        // The trailing comma after the last pair adds no element, so the array length is two.
        Pair<Integer, Integer>[] ADTM = new Pair[]{
                new Pair(1, 100),
                new Pair(1, 100),
        };
        paramRange.put(IndexType.ADTM, ADTM);
        paramName.put(IndexType.ADTM, ADTM_PARAMS);
        paramNameColored.put(IndexType.ADTM, isLineParam_MA);

        Pair<Integer, Integer>[] CR = new Pair[]{
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100),
                new Pair(2, 100),
        };
        paramRange.put(IndexType.CR, CR);
        paramName.put(IndexType.CR, CR_PARAMS);
        paramNameColored.put(IndexType.CR, isLineParam_MA);
    }

    /**
     * These localized labels are static but are assigned in the constructor, so each new instance
     * overwrites them. They are null until the first instance is built.
     */
    public static String MVP;//移动平均周期
    public static String LP;//长周期
    public static String SP;//短周期
    public static String CP;//计算周期
    public static String SCP;//股本特征参数
    public static String URL;//上限辅助线
    public static String DRL;//下限辅助线
    public static String GT;//上参考线
    public static String GM;//中参考线
    public static String GB;//下参考线

    /**
     * Appends 1, 2, 3 and so on to each MVP label, and separately to each CP label, but only when
     * that label occurs at least twice. For example, {MVP, MVP, MVP} becomes {MVP1, MVP2, MVP3},
     * while {CP, MVP} is returned unchanged. A null or empty input is returned as is.
     */
    private String[] addIndex(String[] params) {
        if (CollectionUtil.isEmpty(params)) {
            return params;
        }
        // Arrays.asList gives a fixed-size view backed by params, so set writes into the caller's
        // array as well. That is acceptable because every caller passes a fresh array literal.
        List<String> ret = Arrays.asList(params);
        int movingAverageFirstIndex = ret.indexOf(MVP), movingAverageLastIndex = ret.lastIndexOf(MVP);
        // First and last index differ only when the label occurs two or more times.
        if (movingAverageFirstIndex != -1 && movingAverageLastIndex != -1 && movingAverageFirstIndex != movingAverageLastIndex) {
            int index = 1;
            for (int i = 0; i < ret.size(); i++) {
                String value = ret.get(i);
                // Matching ignores case, while indexOf and lastIndexOf above use exact equality.
                if (MVP.equalsIgnoreCase(value)) {
                    ret.set(i, value + (index++));
                }
            }
        }

        // The CP pass uses its own counter that starts again at 1. For example, WR's {CP, CP}
        // becomes {CP1, CP2}.
        int calculationPeriodFirstIndex = ret.indexOf(CP), calculationPeriodLastIndex = ret.lastIndexOf(CP);
        if (calculationPeriodFirstIndex != -1 && calculationPeriodLastIndex != -1 && calculationPeriodFirstIndex != calculationPeriodLastIndex) {
            int index = 1;
            for (int i = 0; i < ret.size(); i++) {
                String value = ret.get(i);
                if (CP.equalsIgnoreCase(value)) {
                    ret.set(i, value + (index++));
                }
            }
        }

        // Copies the view into a new array of the same length.
        return ret.toArray(new String[ret.size()]);
    }

    /**
     * Builds seven numbered moving-average labels straight from the resource string, so the result
     * does not depend on the static MVP field.
     */
    private String[] generateParamName() {
        String[] tmp = new String[7];
        String preTitle = ResourceUtil.getString(R.string.common_moving_average_period);
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = preTitle + (i + 1);
        }

        return tmp;
    }

    /**
     * Writes label i into textViews[i] for each name of the indicator. The caller must pass at
     * least as many views as there are names, or the loop throws. Extra views are left untouched,
     * and an unregistered type does nothing.
     */
    public void setParamName(IndexType indexType, TextView[] textViews) {
        String[] paramNames = paramName.get(indexType);
        if (paramNames == null) {
            return;
        }
        for (int i = 0; i < paramNames.length; i++) {
            textViews[i].setText(paramNames[i]);
        }
    }

    /**
     * Returns the shared stored array itself, or null for an unregistered type.
     */
    public String[] getParamsName(IndexType indexType) {
        return paramName.get(indexType);

    }


    /**
     * True only for the exact, unnumbered reference-line labels. This works because addIndex never
     * suffixes GT, GM or GB.
     */
    public boolean isGuidelineParam(String paramName) {
        return GT.equals(paramName) || GM.equals(paramName) || GB.equals(paramName);
    }

    /**
     * Returns the stored range array, which may contain null slots, or null for an unregistered
     * type.
     */
    public Pair<Integer, Integer>[] getParamRange(IndexType indexType) {
        return paramRange.get(indexType);
    }

    public String getIndexTitle(IndexType indexType) {
        return indexTitle.get(indexType);
    }


    /**
     * Name arrays built once in the constructor through addIndex and then placed into paramName.
     */
    private String[] DMI_PARAMS;
    private String[] MA_PARAMS;
    private String[] MACD_PARAMS;
    private String[] KDJ_PARAMS;
    private String[] RSI_PARAMS;
    private String[] ENE_PARAMS;
    private String[] BBI_PARAMS;
    private String[] WR_PARAMS;
    private String[] ARBR_PARAMS;
    private String[] CCI_PARAMS;
    private String[] DMA_PARAMS;
    private String[] BOLL_PARAMS;
    private String[] EMV_PARAMS;
    private String[] MFI_PARAMS;
    private String[] SAR_PARAMS;
    private String[] ATR_PARAMS;
    private String[] TRIX_PARAMS;
    private String[] TPXH_PARAMS;
    private String[] SKDJ_PARAMS;
    private String[] ROC_PARAMS;
    private String[] UDL_PARAMS;
    private String[] DKX_PARAMS;
    private String[] WAD_PARAMS;
    private String[] PCNT_PARAMS;
    private String[] VRSI_PARAMS;
    private String[] XS_PARAMS;
    private String[] BIAS_PARAMS;
    private String[] CHECKABLE_INDEX_PARAMS;

    private String[] MTM_PARAMS;
    private String[] ADTM_PARAMS;
    private String[] CR_PARAMS;

    /**
     * Returns the violated (min, max) pair when param is outside the inclusive range at position.
     * It returns null when the value is in range, when the type has no ranges, or when that slot
     * is null. For example, passCheck(BOLL, 0, 3) returns (5, 100), while passCheck(BOLL, 0, 5)
     * returns null.
     */
    public Pair<Integer, Integer> passCheck(IndexType index, int position, int param) {
        Pair<Integer, Integer>[] ranges = paramRange.get(index);

        // Position must be less than the range array length. A larger position throws before the
        // null check can return.
        if (ranges == null || ranges[position] == null) {
            return null;
        }

        // Both bounds are inclusive: a value equal to first or to second passes.
        if (param < ranges[position].first || param > ranges[position].second) {
            return ranges[position];
        }

        return null;
    }

    /**
     * The indexType argument is not read, so every type gets the same array.
     */
    public int[] isParamsColored(IndexType indexType) {
        return isLineParam_MA;
    }

    /**
     * Per-indicator integer arrays set in the initializer block. Of these, only isLineParam_MA is
     * read by the shown methods.
     */
    private int[] isLineParam_MA;
    private int[] isLineParam_BOLL;
    private int[] isLineParam_EMA;
    private int[] isLineParam_KDJ;
    private int[] isLineParam_CCI;
    private int[] isLineParam_RSI;
    private int[] isLineParam_ARBR;
    private int[] isLineParam_WR;
    private int[] isLineParam_EMV;
    private int[] isLineParam_DMA;
    private int[] isLineParam_ATR;
    private int[] isLineParam_TRIX;
    private int[] isLineParam_DMI;
    private int[] isLineParam_MFI;
    private int[] isLineParam_MACD;
    private int[] isLineParam_TPXH;
    private int[] isLineParam_SKDJ;
    private int[] isLineParam_ROC;
    private int[] isLineParam_UDL;
    private int[] isLineParam_DKX;
    private int[] isLineParam_WAD;
    private int[] isLineParam_PCNT;
    private int[] isLineParam_VRSI;
    private int[] isLineParam_XS;
    private int[] isLineParam_BIAS;

}
