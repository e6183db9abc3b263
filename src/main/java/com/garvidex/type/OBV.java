package com.garvidex.type;

import mellelia.Entry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

public class OBV implements Calculator.Calculable {
    /**
     * On balance volume: the running sum of the volume, added on an up close, taken away on a down
     * close and left out when the close is unchanged.
     */
    static String CODE = "OBV:SUM(IF(CLOSE>REF(CLOSE,1),VOL,IF(CLOSE<REF(CLOSE,1),-VOL,0)),0);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // OBV- 能量潮
        return CalcRuntime.run(CODE, vars);
    }
}
