package AST;

import mellelia.Entry;

import java.util.Map;

import parser.TokenType;

/**
 * A price field of the bars: HIGH, LOW, OPEN, CLOSE or VOL.
 */
public class VALNode extends ExprNode {

    TokenType type;

    public VALNode(TokenType type) {
        this.type = type;
    }

    @Override
    public Entry visit(Map<String, Entry> data) {
        return getValByType(type, data);
    }
}
