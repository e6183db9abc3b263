/*
 * Computes per bar close minus open over high minus low, times volume, with no parameters; open
 * 10, close 10.5, high 11, low 9.5, volume 1000 gives about 333.
 */
package com.garvidex.type;

import mellelia.Entry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

/**
 * 威廉变异离散量
 */
public class WVAD implements Calculator.Calculable {

    static String CODE =
            "WVAD:(CLOSE-OPEN)/(HIGH-LOW)*VOL;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        return CalcRuntime.run(CODE, table);
    }
}
