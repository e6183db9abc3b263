package AST;

import mellelia.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * PEAK(X,N,M) and TROUGH(X,N,M): the value of the M-th latest peak (trough) of the zigzag of X
 * that turns on an N percent move. At each bar only the turning points up to that bar count; NaN
 * while there are fewer than M.
 */
public class PEAKNode extends ExprNode {
    boolean peak;
    ExprNode t1;
    ExprNode t2;
    ExprNode t3;

    public PEAKNode(boolean peak, ExprNode t1, ExprNode t2, ExprNode t3) {
        this.peak = peak;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        float percent = getValueByIndex(t2.visit(data), 0) / 100f;
        int m = (int) getValueByIndex(t3.visit(data), 0);
        float[] res = new float[eval.length];
        Arrays.fill(res, BAD_POINT);

        List<Integer> turns = turningPoints(eval, percent, peak);
        int next = 0;
        for (int i = 0; i < res.length; i++) {
            while (next < turns.size() && turns.get(next) <= i) {
                next++;
            }
            if (m >= 1 && next >= m) {
                res[i] = eval[turns.get(next - m)];
            }
        }
        return new Entry(res);
    }

    /**
     * Indices of the zigzag's peaks (or troughs), in order. A high becomes a peak once X falls
     * percent below it, a low a trough once X rises percent above it; the last leg's end counts
     * too.
     */
    private static List<Integer> turningPoints(float[] x, float percent, boolean peaks) {
        List<Integer> res = new ArrayList<>();
        int start = locateBadPointIndex(x);
        if (start >= x.length) {
            return res;
        }
        int direction = 0;
        int extreme = start;
        for (int i = start + 1; i < x.length; i++) {
            float v = x[i];
            if (direction == 0) {
                if (v >= x[start] * (1 + percent)) {
                    if (!peaks) res.add(start);
                    direction = 1;
                    extreme = i;
                } else if (v <= x[start] * (1 - percent)) {
                    if (peaks) res.add(start);
                    direction = -1;
                    extreme = i;
                }
            } else if (direction > 0) {
                if (v > x[extreme]) {
                    extreme = i;
                } else if (v <= x[extreme] * (1 - percent)) {
                    if (peaks) res.add(extreme);
                    direction = -1;
                    extreme = i;
                }
            } else {
                if (v < x[extreme]) {
                    extreme = i;
                } else if (v >= x[extreme] * (1 + percent)) {
                    if (!peaks) res.add(extreme);
                    direction = 1;
                    extreme = i;
                }
            }
        }
        if ((direction > 0 && peaks) || (direction < 0 && !peaks)) {
            res.add(extreme);
        }
        return res;
    }
}
