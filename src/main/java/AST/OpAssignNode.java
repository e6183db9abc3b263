/*
 * Combines two series bar by bar with +, -, * or / into a new array. Unlike BinaryOpNode, both
 * operands must be series.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class OpAssignNode extends ExprNode{
    ExprNode l,r;
    String op;

    public OpAssignNode(ExprNode lhs, String op, ExprNode rhs){
        this.l = lhs;
        this.r = rhs;
        this.op = op;
    }


    @Override
    public Entry visit(Map<String, Entry> data) {
        float[] eval = (float[]) l.visit(data).$();
        float[] eval2 = (float[]) r.visit(data).$();
        Entry entry = buildEntry(data);
        float[] res =(float[]) entry.$();

        for (int i = 0; i < res.length; i++) {
            switch (op) {
                case "+" -> res[i] = eval[i] + eval2[i];
                case "-" -> res[i] = eval[i] - eval2[i];
                // Plain float division: x/0 gives Infinity or NaN, not 0.
                case "/" -> res[i] = eval[i] / eval2[i];
                case "*" -> res[i] = eval[i] * eval2[i];
            }
        }
        return entry;
    }

}
