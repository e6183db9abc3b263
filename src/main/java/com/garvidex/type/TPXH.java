/*
 * Computes two EMAs of CLOSE's position within the N-bar range, each centered by subtracting 0.5,
 * plus a bar series of their difference. Only N comes from the TPXH parameters.
 */
package com.garvidex.type;

import com.garvidex.GarviDexProvider;
import com.garvidex.IndexType;

import mellelia.Entry;
import mellelia.ParamEntry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

public class TPXH implements Calculator.Calculable {
    /**
     * The EMA lengths 21 and 5 are fixed in the formula; a position of 0.7 maps to 0.2 before
     * smoothing.
     */
    static String CODE = "VAR1:=HHV(HIGH,N);\n"
            + "VAR2:=LLV(LOW,N);\n"
            + "阻力线:EMA((CLOSE-VAR2)/(VAR1-VAR2),21)-0.5;\n"
            + "操作线:EMA((CLOSE-VAR2)/(VAR1-VAR2),5)-0.5;"
            + "红绿棒:(操作线-阻力线),COLORSTICK;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // TPXH- TPXH 短线操作
        int[] tpxhs = GarviDexProvider.getInstance().getIndexParam(IndexType.TPXH);
        vars.put("N", new ParamEntry(tpxhs[0]));

        return CalcRuntime.run(CODE, vars);
    }

}
