/*
 * Computes TRIX, the percent change of a triple EMA of CLOSE over N1 bars, plus its N2-bar
 * average. N1 and N2 are read from the TRIX parameters.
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

public class TRIX implements Calculator.Calculable {
    /**
     * For example, TR of 101 after 100 gives TRIX 1.
     */
    static String CODE = "TR:=EMA(EMA(EMA(CLOSE,N1),N1),N1);"
            + "TRIX:(TR-REF(TR,1))/REF(TR,1)*100;"
            + "TRMA:MA(TRIX,N2);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // TRIX- 三重指数平滑平均
        int[] mtxs = GarviDexProvider.getInstance().getIndexParam(IndexType.TRIX);
        vars.put("N1", new ParamEntry(mtxs[0]));
        vars.put("N2", new ParamEntry(mtxs[1]));

        return CalcRuntime.run(CODE, vars);

    }

}
