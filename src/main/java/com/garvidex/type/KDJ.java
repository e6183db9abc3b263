/*
 * Computes the stochastic K, D and J lines. RSV places CLOSE within the N-bar LOW-HIGH range, and
 * K and D smooth it with SMA over M1 and M2. calculate copies six values from the KDJ parameters
 * into vars before running the formula.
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

public class KDJ implements Calculator.Calculable {
    /**
     * J = 3K - 2D, so K 60 and D 50 give J 80; a, b and c only echo M3 to M5 as constant output
     * lines.
     */
    static String CODE = "RSV:=(CLOSE-LLV(LOW,N))/(HHV(HIGH,N)-LLV(LOW,N))*100;\n"
            + "K:SMA(RSV,M1,1);\n"
            + "D:SMA(K,M2,1);\n"
            + "J:3*K-2*D;\n"
            + "a:M3;\n"
            + "b:M4;\n"
            + "c:M5;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // KDJ- 随机指标
        int[] kdjs = GarviDexProvider.getInstance().getIndexParam(IndexType.KDJ);
        vars.put("N", new ParamEntry(kdjs[0]));
        vars.put("M1", new ParamEntry(kdjs[1]));
        vars.put("M2", new ParamEntry(kdjs[2]));
        vars.put("M3", new ParamEntry(kdjs[3]));
        vars.put("M4", new ParamEntry(kdjs[4]));
        vars.put("M5", new ParamEntry(kdjs[5]));

        return CalcRuntime.run(CODE, vars);
    }

}
