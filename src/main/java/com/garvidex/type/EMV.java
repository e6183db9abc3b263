/*
 * Computes the EMV indicator. calculate reads two lengths from the provider's EMV parameters and
 * stores them in the caller's vars map as N and M, overwriting any entries already under those
 * keys. It then runs the fixed formula through CalcRuntime.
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

public class EMV implements Calculator.Calculable {
    /**
     * On a bar where HIGH equals LOW, TEMP is forced to 0 for that bar, and MAEMV smooths EMV over
     * M bars.
     */
    static String CODE = "VOLUME:=MA(VOL,N)/VOL; \n"
            + "MID:=100*(HIGH+LOW-REF(HIGH+LOW,1))/(HIGH+LOW); \n"
            + "TEMP:= MID*VOLUME*(HIGH-LOW); \n"
            + "IF (HIGH == LOW) \n\tTEMP:=0;\n"
            + "EMV:MA(TEMP/MA(HIGH-LOW,N),N); \n"
            + "MAEMV:MA(EMV,M);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // EMV- 简易波动指标
        int[] emvs = GarviDexProvider.getInstance().getIndexParam(IndexType.EMV);
        vars.put("N", new ParamEntry(emvs[0]));
        vars.put("M", new ParamEntry(emvs[1]));
        return CalcRuntime.run(CODE, vars);
    }
}
