package com.garvidex.type;

import com.garvidex.GarviDexProvider;
import com.garvidex.IndexType;

import mellelia.Entry;
import mellelia.ParamEntry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

public class ADTM implements Calculator.Calculable {
    /**
     * Dynamic buying and selling pressure: STM sums the strength of bars opening higher, SBM of
     * bars opening lower, over N bars; ADTM is their difference over the larger one, MAADTM its
     * M-bar average.
     */
    static String CODE = "DTM:=IF(OPEN<=REF(OPEN,1),0,MAX((HIGH-OPEN),(OPEN-REF(OPEN,1))));\n"
            + "DBM:=IF(OPEN>=REF(OPEN,1),0,MAX((OPEN-LOW),(OPEN-REF(OPEN,1))));\n"
            + "STM:=SUM(DTM,N);\n"
            + "SBM:=SUM(DBM,N);\n"
            + "ADTM:IF(STM>SBM,(STM-SBM)/STM,IF(STM==SBM,0,(STM-SBM)/SBM));\n"
            + "MAADTM:MA(ADTM,M);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // ADTM- 动态买卖气指标
        int[] adtms = GarviDexProvider.getInstance().getIndexParam(IndexType.ADTM);
        // Two entries are expected: the sum window N and the average window M.
        vars.put("N", new ParamEntry(adtms[0]));
        vars.put("M", new ParamEntry(adtms[1]));

        return CalcRuntime.run(CODE, vars);
    }
}
