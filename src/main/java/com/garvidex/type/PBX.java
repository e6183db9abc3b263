/*
 * Produces six lines, each the mean of an EMA of CLOSE over Mi and simple averages over 2*Mi and
 * 4*Mi. calculate maps the first six values of the PBX parameter array to M1 through M6 before
 * running the formula.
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

public class PBX implements Calculator.Calculable {
    /**
     * With M1 = 4, PBX1 averages EMA(CLOSE,4), MA(CLOSE,8) and MA(CLOSE,16), so each line looks
     * back up to four times its parameter.
     */
    static String CODE = "CV:=CLOSE;\n"
            + "PBX1:(EMA(CLOSE,M1)+MA(CLOSE,M1*2)+MA(CLOSE,M1*4))/3;\n"
            + "PBX2:(EMA(CLOSE,M2)+MA(CLOSE,M2*2)+MA(CLOSE,M2*4))/3;\n"
            + "PBX3:(EMA(CLOSE,M3)+MA(CLOSE,M3*2)+MA(CLOSE,M3*4))/3;\n"
            + "PBX4:(EMA(CLOSE,M4)+MA(CLOSE,M4*2)+MA(CLOSE,M4*4))/3;\n"
            + "PBX5:(EMA(CLOSE,M5)+MA(CLOSE,M5*2)+MA(CLOSE,M5*4))/3;\n"
            + "PBX6:(EMA(CLOSE,M6)+MA(CLOSE,M6*2)+MA(CLOSE,M6*4))/3;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // PBX（瀑布线）
        int[] pbxs = GarviDexProvider.getInstance().getIndexParam(IndexType.PBX);
        vars.put("M1", new ParamEntry(pbxs[0]));
        vars.put("M2", new ParamEntry(pbxs[1]));
        vars.put("M3", new ParamEntry(pbxs[2]));
        vars.put("M4", new ParamEntry(pbxs[3]));
        vars.put("M5", new ParamEntry(pbxs[4]));
        vars.put("M6", new ParamEntry(pbxs[5]));

        return CalcRuntime.run(CODE, vars);
    }
}
