/*
 * Base of every expression node: visit evaluates a node against a map of named entries and returns
 * a series or a constant Entry. The helpers build result arrays sized like "high", read a bar's
 * value from either kind of entry, and find where leading NaN padding ends.
 */
package AST;

import mellelia.ConstantEntry;
import mellelia.Entry;

import java.util.Map;

import parser.TokenType;

public abstract class ExprNode {

    public abstract Entry visit(Map<String,Entry> data);

    protected Entry getValByType(TokenType type, Map<String, Entry> data){
        return switch (type) {
            case HIGH -> data.get("high");
            case CLOSE -> data.get("close");
            case LOW -> data.get("low");
            case OPEN -> data.get("open");
            case VOL -> data.get("vol");
            default -> null;
        };
    }

    protected static float BAD_POINT = Float.NaN;

    protected int start;

    /**
     * data must hold a "high" entry, because every output array is sized from it.
     */
    protected Entry buildEntry(Map<String, Entry> data) {
        return new Entry(new float[((float[])data.get("high").$()).length]);
    }

    protected Entry buildConstantEntry(float data) {
        return new ConstantEntry(data);
    }

    public static float getValueByIndex(Entry t2Entry, int index) {
        return t2Entry.isConstant() ?
                ((Number) t2Entry.$()).floatValue() :
                ((float[]) t2Entry.$())[index];
    }

    protected static int locateBadPointIndex(Entry t2Entry) {
        return t2Entry.isConstant() ? 0 : locateBadPointIndex((float[]) t2Entry.$());
    }

    protected static int locateBadPointIndex(float [] points) {
        for (int i = 0; i < points.length; i++) {
            if (! Float.isNaN(points[i])) {
                return i;
            }
        }
        // An empty or all-NaN array returns its length, so loops that start there do nothing.
        return points.length;
    }
}
