package AST;

import mellelia.Entry;
import mellelia.ParamEntry;

import java.util.ArrayList;
import java.util.Map;

import parser.Decoration;

public class BrokenLineNode extends ExprNode{

    VARNode lhs;
    ExprNode rhs;

    public BrokenLineNode(ExprNode expr, ExprNode expr1) {
        // The left side must be a VARNode; any other node throws ClassCastException here.
        lhs = (VARNode) expr;
        rhs = expr1;
    }

    @Override
    public Entry visit(Map<String,Entry> data) {
        Entry value = rhs.visit(data);
        String name =(String)lhs.getVarEntry().$();

        String valueName = rhs instanceof VARNode? ((VARNode) rhs).name :"";
        // A bare variable bound to a parameter in data or a number literal is expanded into a flat
        // series of its single value, sized like "high".
        if(data.get(valueName) instanceof ParamEntry || rhs instanceof NumberNode){// CONST
            // rhs is VAR or NUMBER
            ParamEntry paramEntry = (ParamEntry) data.get(valueName);
            float val = rhs instanceof NumberNode?
                    (float)rhs.visit(data).$(): (float) paramEntry.$();
            Entry entry = buildEntry(data);
            float[] res= (float[]) entry.$();
            for (int i = 0; i < res.length; i++) {
                res[i] = val;
            }
            value = entry;
        }

        value.setResult(name);
        ArrayList<Decoration> decorations = new ArrayList<>();
        // The stored value is marked with BROKENLINE before it is put under name.
        decorations.add(Decoration.BROKENLINE);
        value.setDecorations(decorations);
        data.put(name,value);


        return value;
    }
}
