package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * Bar-wise logical OR of two series: 1 where either equals 1, else 0.
 */
public class LogicOrNode extends ExprNode{
    ExprNode l,r;
    public LogicOrNode(ExprNode l, ExprNode r){
        this.l = l;
        this.r = r;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] ls = (float[]) l.visit(data).$();
        float[] rs = (float[]) r.visit(data).$();
        Entry entry = buildEntry(data);
        float[] res = (float[]) entry.$();
        // No NaN bars are skipped here, and a NaN counts as not true.
        for (int i = 0; i < res.length; i++) {
            res[i] = ls[i] == 1 || rs[i] == 1 ? 1 : 0;
        }

        return entry;
    }
}
