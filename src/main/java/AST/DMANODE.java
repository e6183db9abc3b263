package AST;

import mellelia.Entry;

import java.util.Map;

public class DMANODE extends ExprNode {
    ExprNode t1;
    ExprNode t2;

    public DMANODE(ExprNode t1, ExprNode t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) t1.visit(data).$();
        Entry t2Entry = t2.visit(data);
        int start = locateBadPointIndex(eval);
        // The period is read once, at the first valid bar.
        int N = (int) getValueByIndex(t2Entry, start);
        float[] res = new float[eval.length];
        DMA(eval, N, res, start);
        return new Entry(res);
    }

    private void DMA(float[] eval, int timePeriod, float[] res, int start) {
        // Indices before start keep the 0 from array creation, not NaN.
        for (int i = start; i < eval.length; i++) {
            if (i == start) {
                // The first valid bar seeds the output with the input value.
                res[i] = eval[i];
            } else {
                res[i] = eval[i] * timePeriod + (1-timePeriod) * eval[i - 1];
            }
        }
    }
}
