/*
 * Computes the element-wise absolute value of a series into a fresh array sized like "high". A NaN
 * bar stays NaN, because Math.abs keeps NaN.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

public class ABSNode extends ExprNode{

    ExprNode exprNode;

    public ABSNode(ExprNode lhs){
        exprNode = lhs;
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        float [] exprs =(float[]) exprNode.visit(data).$();
        Entry entry = buildEntry(data);
        float [] res =(float[]) entry.$();
        for (int i = 0; i < res.length; i++) {
            res[i] = Math.abs(exprs[i]);
        }
        return entry;
    }
}
