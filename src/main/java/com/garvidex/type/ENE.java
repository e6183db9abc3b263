/*
 * Builds an envelope around the N-bar moving average of CLOSE. calculate loads N, M1 and M2 from
 * the ENE parameter array into vars and evaluates the formula with CalcRuntime.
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

public class ENE implements Calculator.Calculable {
    /**
     * M1 and M2 are percentages: with a moving average of 100, M1 = 11 and M2 = 9 give UPPER 111,
     * LOWER 91 and ENE 101.
     */
    static String CODE = "CV:=CLOSE;\n"
            + "UPPER:(1+M1/100)*MA(CLOSE,N);\n"
            + "LOWER:(1-M2/100)*MA(CLOSE,N);\n"
            + "ENE:(UPPER+LOWER)/2;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // ENE- 轨道线
        int[] enes = GarviDexProvider.getInstance().getIndexParam(IndexType.ENE);

        vars.put("N", new ParamEntry(enes[0]));
        vars.put("M1", new ParamEntry(enes[1]));
        vars.put("M2", new ParamEntry(enes[2]));

        return CalcRuntime.run(CODE, vars);
    }

}
