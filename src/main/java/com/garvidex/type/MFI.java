/*
 * Computes a money flow index over N bars from the typical price (HIGH+LOW+CLOSE)/3, weighted by
 * VOL. calculate loads N, N1 and N2 from the MFI parameters and runs the formula.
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

public class MFI implements Calculator.Calculable {
    /**
     * With V1 = 2, MFI is 100 - 100/3, about 66.7; a and b only output N1 and N2.
     */
    static String CODE = "TYP := (HIGH + LOW + CLOSE)/3;\n"
            + "V1:=SUM(IF(TYP>REF(TYP,1),TYP*VOL,0),N)/SUM(IF(TYP<REF(TYP,1),TYP*VOL,0),N);\n"
            + "MFI:100-(100/(1+V1));\n"
            + "a:N1;\n"
            + "b:N2;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // MFI- 资金流向指标
        int[] mfis = GarviDexProvider.getInstance().getIndexParam(IndexType.MFI);
        vars.put("N", new ParamEntry(mfis[0]));
        vars.put("N1", new ParamEntry(mfis[1]));
        vars.put("N2", new ParamEntry(mfis[2]));

        return CalcRuntime.run(CODE, vars);
    }
}
