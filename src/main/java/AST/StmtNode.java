package AST;

import mellelia.Entry;

import java.util.Map;

/**
 * A statement of a formula. evalE(data) runs it over all bars; evalE(data, i) runs it for bar i
 * only, as the body of an IF block does.
 */
public abstract class StmtNode {

    public abstract <E> E evalE(Map<String, Entry> data);

    public abstract <E> E evalE(Map<String, Entry> data, int i);
}
