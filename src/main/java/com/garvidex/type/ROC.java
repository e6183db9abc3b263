/*
 * Computes the rate of change of CLOSE against the close N bars earlier, plus its M-bar average. N
 * and M are read in order from the ROC parameters.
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

public class ROC implements Calculator.Calculable {
    /**
     * For example, 110 now and 100 N bars ago give ROC 10, since the change is divided by the
     * earlier close.
     */
    static String CODE = "ROC:100*(CLOSE-REF(CLOSE,N))/REF(CLOSE,N);\n"
            + "MAROC:MA(ROC,M);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // ROC - 变动率指标
        int[] rocs = GarviDexProvider.getInstance().getIndexParam(IndexType.ROC);
        vars.put("N", new ParamEntry(rocs[0]));
        vars.put("M", new ParamEntry(rocs[1]));

        return CalcRuntime.run(CODE, vars);
    }

}
