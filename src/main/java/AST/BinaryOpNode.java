/*
 * Applies one arithmetic or comparison operator bar by bar to two operands, each a series or a
 * constant. Comparisons give 1 or 0, division by zero gives 0, and bars before both operands have
 * values are NaN.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class BinaryOpNode extends ExprNode {

    private ExprNode l, r;
    /**
     * + - * / > < >= <= != ==
     */
    private String op;

    public BinaryOpNode(ExprNode l, String op, ExprNode r) {
        this.l = l;
        this.r = r;
        this.op = op;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {

        Entry entryL = l.visit(data);
        Entry entryR = r.visit(data);
        float[] eval, eval2;

        // A constant side becomes an empty array, and locateBadPointIndex returns 0 for it, so
        // only a series side sets start.
        if (entryL.isConstant()) {
            eval = new float[]{};
        } else {
            eval = (float []) entryL.$();
        }
        if (entryR.isConstant()) {
            eval2 = new float[]{};
        } else {
            eval2 = (float []) entryR.$();
        }

        Entry entry = buildEntry(data);
        float [] res =(float[]) entry.$();

        // Example: a left series that is NaN at bars 0-1 and a constant right side give start 2,
        // so res[0] and res[1] are NaN.
        int start = Math.max(locateBadPointIndex(eval), locateBadPointIndex(eval2));

        for (int i = 0; i < res.length; i++) {
            if (i < start) {
                res[i] = BAD_POINT;
            } else {
                float leftVal = getValueByIndex(entryL, i);
                float rightVal = getValueByIndex(entryR, i);
                // An operator outside these cases leaves res[i] at the array's initial 0.
                switch (op) {
                    case "+" -> res[i] = leftVal + rightVal;
                    case "-" -> res[i] = leftVal - rightVal;
                    case "/" -> res[i] = rightVal == 0 ? 0 : leftVal / rightVal;
                    case "*" -> res[i] = leftVal * rightVal;
                    case ">" -> res[i] = leftVal > rightVal ? 1 : 0;
                    case "<" -> res[i] = leftVal < rightVal ? 1 : 0;
                    case ">=" -> res[i] = leftVal >= rightVal ? 1 : 0;
                    case "<=" -> res[i] = leftVal <= rightVal ? 1 : 0;
                    case "!=" -> res[i] = leftVal == rightVal ? 0 : 1;
                    case "==" -> res[i] = leftVal == rightVal ? 1 : 0;
                }
            }
        }

        return entry;
    }

}
