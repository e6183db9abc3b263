/*
 * Computes MACD from two EMAs of CLOSE. calculate reads N1, N2 and N3 from the MACD parameter
 * array into vars, and CalcRuntime evaluates the formula.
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

public class MACD implements Calculator.Calculable {
    /**
     * DIF is the N1-bar EMA minus the N2-bar EMA, and DEA is DIF's N3-bar EMA. The MACD bar
     * doubles their gap, so DIF 1.5 and DEA 1.0 give 1.0.
     */
    static String CODE = "DIF:(EMA(CLOSE,N1)-EMA(CLOSE,N2));\n"
            + "DEA:EMA(DIF,N3);\n"
            + "MACD:(DIF-DEA)*2,COLORSTICK;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // MACD
        int[] macds = GarviDexProvider.getInstance().getIndexParam(IndexType.MACD);
        vars.put("N1", new ParamEntry(macds[0]));
        vars.put("N2", new ParamEntry(macds[1]));
        vars.put("N3", new ParamEntry(macds[2]));

        return CalcRuntime.run(CODE, vars);
    }

}
