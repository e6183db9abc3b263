/*
 * Computes momentum as CLOSE minus CLOSE M1 bars back, plus its M2-bar average. Both lengths come
 * from the MTM parameters.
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

public class MTM implements Calculator.Calculable {
    /**
     * For example, closes of 110 now and 100 M1 bars earlier give MTM 10.
     */
    static String CODE = "MTM:CLOSE-REF(CLOSE,M1);\n"
            + "MAMTM:MA(MTM,M2);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // MTM- 动量线
        int[] mtms = GarviDexProvider.getInstance().getIndexParam(IndexType.MTM);
        vars.put("M1", new ParamEntry(mtms[0]));
        vars.put("M2", new ParamEntry(mtms[1]));

        return CalcRuntime.run(CODE, vars);
    }
}
