package AST;

import mellelia.Entry;

import java.util.Arrays;
import java.util.Map;

import parser.TokenType;

/**
 * SAR(N,S,M): the parabolic stop and reverse over the bars' highs and lows. The first point stands
 * at bar N-1, at the low (rising) or high (falling) of the first N bars; the acceleration starts
 * at S, grows by S with each new extreme and stops at M. S and M are fractions (0.02, 0.2).
 */
public class SARNode extends ExprNode {
    ExprNode t1;
    ExprNode t2;
    ExprNode t3;

    public SARNode(ExprNode t1, ExprNode t2, ExprNode t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] high = (float[]) getValByType(TokenType.HIGH, data).$();
        float[] low = (float[]) getValByType(TokenType.LOW, data).$();
        float[] close = (float[]) getValByType(TokenType.CLOSE, data).$();
        int n = (int) getValueByIndex(t1.visit(data), 0);
        float step = getValueByIndex(t2.visit(data), 0);
        float max = getValueByIndex(t3.visit(data), 0);

        float[] res = new float[high.length];
        Arrays.fill(res, BAD_POINT);
        int first = Math.max(n, 1) - 1;
        if (first >= high.length) {
            return new Entry(res);
        }

        float highest = -Float.MAX_VALUE;
        float lowest = Float.MAX_VALUE;
        for (int i = 0; i <= first; i++) {
            highest = Math.max(highest, high[i]);
            lowest = Math.min(lowest, low[i]);
        }
        boolean rising = close[first] >= close[0];
        float sar = rising ? lowest : highest;
        float extreme = rising ? highest : lowest;
        float af = step;
        res[first] = sar;

        for (int i = first + 1; i < high.length; i++) {
            float next = sar + af * (extreme - sar);
            if (rising) {
                // a rising stop never stands above the two bars before
                next = Math.min(next, low[i - 1]);
                if (i >= 2) next = Math.min(next, low[i - 2]);
                if (low[i] < next) {
                    rising = false;
                    next = extreme;
                    extreme = low[i];
                    af = step;
                } else if (high[i] > extreme) {
                    extreme = high[i];
                    af = Math.min(af + step, max);
                }
            } else {
                next = Math.max(next, high[i - 1]);
                if (i >= 2) next = Math.max(next, high[i - 2]);
                if (high[i] > next) {
                    rising = true;
                    next = extreme;
                    extreme = high[i];
                    af = step;
                } else if (low[i] < extreme) {
                    extreme = low[i];
                    af = Math.min(af + step, max);
                }
            }
            sar = next;
            res[i] = sar;
        }
        return new Entry(res);
    }
}
