/*
 * A base for indicators whose drawn lines the user can tick on or off. updateCode reads the check
 * flags from the provider and joins one copy of the subclass's base script for each ticked line,
 * replacing "NUM" with the line's 1-based position. Flags [1,0,1] give the base with NUM=1
 * followed by NUM=3. calculate binds every parameter k[i] as N(i+1) and runs the joined script, so
 * updateCode must run first, or the script is still empty.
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

abstract public class CheckableIndex implements Calculator.Calculable {

    /**
     * Starts empty. Calculator's constructor fills it through updateCode for every registered
     * checkable indicator.
     */
    String code = "";

    abstract String getBaseCode();

    abstract IndexType getIndexType();

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        int[] k = GarviDexProvider.getInstance().getIndexParam(getIndexType());
        // Parameters [5,10,20] bind N1=5, N2=10 and N3=20. Every value is bound, whether its line
        // is ticked or not.
        for (int i = 0; i < k.length; i++) {
            data.put("N" + (i + 1), new ParamEntry(k[i]));
        }

        return CalcRuntime.run(code, data);
    }

    public void updateCode() {
        int[] indicators = GarviDexProvider.getInstance().getCheckStatus(getIndexType());
        // Null or empty flags keep the previous script rather than clearing it.
        if (indicators == null || indicators.length == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < indicators.length; i++) {
            if (indicators[i] == 1) { // 1表示 是被打勾的
                stringBuilder.append(getBaseCode().replace("NUM", String.valueOf(i + 1)));
            }
        }

        code = stringBuilder.toString();
    }
}
