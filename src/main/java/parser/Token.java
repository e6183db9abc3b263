package parser;

/**
 * One lexical token: its kind, the text it was read from and where it stands in the source.
 */
public class Token {
	public TokenType kind;
	public int beginLine;
	public int endLine;
	public int beginColumn;
	public int endColumn;
	public String image;
	public Token next;
	public Token specialToken;

	public Token(TokenType kind, int beginLine, int endLine, int beginColumn, int endColumn, String image,
			Token next, Token specialToken) {
		this.kind = kind;
		this.beginLine = beginLine;
		this.endLine = endLine;
		this.beginColumn = beginColumn;
		this.endColumn = endColumn;
		this.image = image;
		this.next = next;
		this.specialToken = specialToken;
	}

	@Override
	public String toString() {
		return kind + " '" + image + "' at line " + beginLine + ", column " + beginColumn;
	}
}
