package parser;

/**
 * Source position of a statement, taken from its first token.
 */
public class Location {
	private final int line;
	private final int column;

	public Location(Token token) {
		this(token.beginLine, token.beginColumn);
	}

	public Location(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public int line() {
		return line;
	}

	public int column() {
		return column;
	}

	@Override
	public String toString() {
		return "line " + line + ", column " + column;
	}
}
