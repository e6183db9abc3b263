package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * Bar-wise logical AND of two series: 1 where both equal 1, else 0.
 */
public class LogicAndNode extends ExprNode{
    ExprNode l,r;
    public LogicAndNode(ExprNode l, ExprNode r){
        this.l = l;
        this.r = r;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] ls = (float[]) l.visit(data).$();
        float[] rs = (float[]) r.visit(data).$();
        Entry entry = buildEntry(data);
        float[] res = (float[]) entry.$();
        start = Math.max(locateBadPointIndex(ls),locateBadPointIndex(rs));
        // Bars before both series have values are left at the array's initial 0, not NaN.
        for (int i = start; i < res.length; i++) {
            res[i] = ls[i] == 1 && rs[i] == 1 ? 1 : 0;
        }
        return entry;
    }
}
