/*
 * Plots the parabolic SAR by handing three parameters to the formula's SAR function. The first is
 * passed as read, and the other two are scaled down by 100.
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

public class SAR implements Calculator.Calculable {
    static String CODE = "SAR1:SAR(N1,N2,N3),CIRCLEDOT;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // SAR- 抛物线转向
        int[] sars = GarviDexProvider.getInstance().getIndexParam(IndexType.SAR);
        vars.put("N1", new ParamEntry(sars[0]));
        // Float division turns a stored 2 into 0.02 here and for N3 below.
        vars.put("N2", new ParamEntry(sars[1] / 100.0f));
        vars.put("N3", new ParamEntry(sars[2] / 100.0f));

        return CalcRuntime.run(CODE, vars);
    }
}
