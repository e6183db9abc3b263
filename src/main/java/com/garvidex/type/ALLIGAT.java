/*
 * Computes three lines from the bar midpoint (high+low)/2, each a moving average shifted back by a
 * fixed count. All periods and shifts are literals in the script, so it makes no provider lookup
 * and index parameters never change it.
 */
package com.garvidex.type;

import mellelia.Entry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

/**
 * 鳄鱼线
 */
public class ALLIGAT implements Calculator.Calculable {


    static String CODE = "NN:=(high+low)/2;\n" +
            "UPPER:REF(MA(NN,5),3),COLOR40FF40;\n" +
            "MID:REF(MA(NN,8),5),COLOR0000C0;\n" +
            "LOWER:REF(MA(NN,13),8),COLORFF4040;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {

        return CalcRuntime.run(CODE, data);
    }
}
