/*
 * Wraps one expression as a statement. evalE evaluates it once over the whole series; the per-bar
 * form acts only on a NewAssignNode and always returns null.
 */
package AST;

import mellelia.Entry;

import java.util.Map;

import parser.Decoration;

public class ExprStmtNode extends StmtNode{
    ExprNode e;// stmt 里只有赋值和表达式两种

    /**
     * Decorations are kept only when the expression is an AssignNode; for other expressions they
     * are dropped.
     */
    public void addDecorate(String decorate){
        if(e instanceof AssignNode){
            ((AssignNode) e).decorate.add(Decoration.getDecoration(decorate));
        }
    }

    public ExprStmtNode(ExprNode exprNode){
        this.e = exprNode;
    }

    @Override
    public <E> E evalE(Map<String, Entry> data) {
        return  (E)e.visit(data);
    }

    @Override
    public <E> E evalE(Map<String, Entry> data,int i) {
        if (e instanceof NewAssignNode) {
            ((NewAssignNode) e).evalE(data,i);
        }
        return null;
    }
}
