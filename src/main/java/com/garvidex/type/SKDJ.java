/*
 * Computes a slow stochastic. RSV is the M-bar EMA of CLOSE's position in the N-bar LOW-HIGH
 * range; K smooths RSV again and D is K's M-bar average. calculate loads N, M and M1 to M3 from
 * the SKDJ parameters.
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

public class SKDJ implements Calculator.Calculable {
    /**
     * a, b and c only output M1 to M3 as constant lines.
     */
    static String CODE = "LOWV:=LLV(LOW,N);\n"
            + "HIGHV:=HHV(HIGH,N);\n"
            + "RSV:=EMA((CLOSE-LOWV)/(HIGHV-LOWV)*100,M);\n"
            + "K:EMA(RSV,M);\n"
            + "D:MA(K,M);\n"
            + "a:M1;\n"
            + "b:M2;\n"
            + "c:M3;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // SKDJ - 慢速KDJ
        int[] skds = GarviDexProvider.getInstance().getIndexParam(IndexType.SKDJ);

        vars.put("N", new ParamEntry(skds[0]));
        vars.put("M", new ParamEntry(skds[1]));
        vars.put("M1", new ParamEntry(skds[2]));
        vars.put("M2", new ParamEntry(skds[3]));
        vars.put("M3", new ParamEntry(skds[4]));

        return CalcRuntime.run(CODE, vars);
    }

}
