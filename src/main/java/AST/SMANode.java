package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * SMA(X,N,M): the smoothed average Y = (M*X + (N-M)*Y') / N, seeded with the first valid X.
 */
public class SMANode extends ExprNode {
    ExprNode t1;
    ExprNode t2;
    ExprNode t3;

    public SMANode(ExprNode t1, ExprNode t2, ExprNode t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        Entry t3Entry = t3.visit(data);
        int start = locateBadPointIndex(eval);
        float[] res = new float[eval.length];
        if (start >= eval.length) {
            java.util.Arrays.fill(res, BAD_POINT);
            return new Entry(res);
        }
        // The period and the weight are read once, at the first valid bar.
        float N = getValueByIndex(t2Entry, start);
        float M = getValueByIndex(t3Entry, start);
        for (int i = 0; i < eval.length; i++) {
            if (i < start) {
                res[i] = BAD_POINT;
            } else if (i == start) {
                res[i] = eval[i];
            } else {
                res[i] = (M * eval[i] + (N - M) * res[i - 1]) / N;
            }
        }
        return new Entry(res);
    }
}
