/*
 * Shifts a series N bars later, so bar i holds the value from bar i-N and the first N bars are
 * NaN.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class REFNode extends ExprNode{

    ExprNode lhs;
    ExprNode num;
    public REFNode(ExprNode expr, ExprNode expr1) {
        this.lhs = expr;
        this.num =expr1;
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        float[] valByType =(float[]) lhs.visit(data).$();// VAR or list
        Entry entry = buildEntry(data);
        float [] res =(float[]) entry.$();

        Entry nums = num.visit(data);
        start = locateBadPointIndex(valByType);
        if (nums.isConstant()) {
            start = ((Number) nums.$()).intValue();
        } else {
            // A series-valued shift is read once, at the input's first valid bar, clamped to the
            // last index.
            start =(int) ((float[]) nums.$())[Math.min(start, valByType.length - 1)];
        }

        int length = valByType.length - start;
        if (length > 0) {
            // Example: length 5 and N 2 copy values 0-2 into slots 2-4. If N is at or beyond the
            // length, nothing is copied and every bar becomes NaN.
            System.arraycopy(valByType, 0, res, start, length);
        }
        // 索引出界
        for (int i = 0; i < start && i < res.length; i++) {
            res[i] = BAD_POINT;
        }

        return entry;
    }
}
