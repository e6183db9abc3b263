/*
 * A hand-written lexer that turns formula source text into Tokens. getTokens calls getNextToken
 * until it returns null. Each call resumes from the shared column cursor and counts newlines in
 * line. Words found in keyWords become their own token kinds; other words become VAR. The
 * resulting list is meant for IndexCompiler, as main shows. resetCode rewinds both counters so one
 * instance can lex new text.
 */
package parser;

import AST.StmtNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parser {
	/**
	 * Lookup is exact and case-sensitive, so "close" lexes as a VAR, not CLOSE.
	 */
	static Map<String, TokenType> keyWords = new HashMap<>();

	static {
		keyWords.put("SMA", TokenType.SMA);
		keyWords.put(":=", TokenType.NEW_ASSIGN);
		keyWords.put("HIGH", TokenType.HIGH);
		keyWords.put("LOW", TokenType.LOW);
		keyWords.put("OPEN", TokenType.OPEN);
		keyWords.put("CLOSE", TokenType.CLOSE);
		keyWords.put("REF", TokenType.REF);
		keyWords.put("ABS", TokenType.ABS);
		keyWords.put("IF", TokenType.IF);
		keyWords.put("MAX", TokenType.MAX);
		keyWords.put("MIN", TokenType.MIN);
		keyWords.put("AND", TokenType.AND);
		keyWords.put("OR", TokenType.OR);
		keyWords.put("SUM", TokenType.SUM);
		keyWords.put("MA", TokenType.MA);
		keyWords.put("EMA", TokenType.EMA);
		keyWords.put("DMA", TokenType.DMA);
		keyWords.put("VOL", TokenType.VOL);
		keyWords.put("COLORSTICK",TokenType.COLORSTICK);
		keyWords.put("CIRCLEDOT",TokenType.CIRCLEDOT);
		keyWords.put("HHV",TokenType.HHV);
		keyWords.put("LLV",TokenType.LLV);
		keyWords.put("STD",TokenType.STD);
		keyWords.put("SAR",TokenType.SAR);
		keyWords.put("AVEDEV",TokenType.AVEDEV);
		keyWords.put("PEAK",TokenType.PEAK);
		keyWords.put("TROUGH",TokenType.TROUGH);

	} 

	/**
	 * An index into the whole code string. It is not reset at a newline.
	 */
	int column = 0;
	/**
	 * Counts '\n' characters from 0.
	 */
	int line = 0;
	String code = null;

	public Parser(String code) {
		this.code = code;
	}

	/**
	 * Returns null only once every character has been consumed.
	 */
	private Token getNextToken() {
		while (column < code.length()) {
			char c = code.charAt(column);
			switch (c) {
			case ' ':
				column++;
				continue;
			case '\n':
				column++;
				line++;
				continue;
			case '(':
				column++;
				return new Token(TokenType.LP, line, line, column, column + 1, c + "", null, null);
			case ')':
				column++;
				return new Token(TokenType.RP, line, line, column, column + 1, c + "", null, null);
			case ';':
				column++;
				return new Token(TokenType.COLON, line, line, column, column + 1, c + "", null, null);
			case ',':
				column++;
				return new Token(TokenType.COM, line, line, column, column + 1, c + "", null, null);
			case '+':
			case '-':
			case '*':
			case '/':
				column++;
				return new Token(TokenType.OP, line, line, column, column + 1, c + "", null, null);
			case '=':
				// This lookahead, like those for '>', '<' and ':', reads the next character. When
				// one of these characters is the last in the code, charAt throws.
				if (code.charAt(column + 1) == '=') {
					column += 2;
					return new Token(TokenType.EQ, line, line, column, column + 1, "==", null, null);
				} else {
					column++;
					return new Token(TokenType.EQ, line, line, column, column + 1, c + "", null, null);
				}
			case '>':
				if (code.charAt(column + 1) == '=') {
					column += 2;
					return new Token(TokenType.GTE, line, line, column, column + 1, ">=", null, null);
				} else {
					column++;
					return new Token(TokenType.GT, line, line, column, column + 1, c + "", null, null);
				}
			case '<':
				if (code.charAt(column + 1) == '=') {
					column += 2;
					return new Token(TokenType.LTE, line, line, column, column + 1, "<=", null, null);
				} else {
					column++;
					return new Token(TokenType.LT, line, line, column, column + 1, c + "", null, null);
				}
			// ":=" gives NEW_ASSIGN and ":" gives ASSIGN. IndexCompiler tells them apart by image.
			case ':': {
				if (code.charAt(column + 1) == '=') {
					column += 2;
					return new Token(TokenType.NEW_ASSIGN, line, line, column, column + 1, ":=", null, null);
				} else {
					column++;
					return new Token(TokenType.ASSIGN, line, line, column, column + 1, c + "", null, null);
				}
			}
			// Emitted rather than skipped, because IndexCompiler treats a leading TAB as marking a
			// statement inside an IF body.
			case '\t':{
				column++;
				return new Token(TokenType.TAB,line,line,column, column + 1, c+"", null,null);
			}
			default: {
				StringBuilder res = new StringBuilder();
				// Identifiers start with a letter and then take letters or digits, so "MA5" is one
				// VAR, while "5MA" gives NUMBER "5" then keyword MA.
				// Names may be bracketed, as in "【箱顶】".
				while (Character.isLetter(c) || c == '【' || c == '】'
						|| (res.length() > 0 && Character.isLetterOrDigit(c))) {
					res.append(c);
					// At end of input the loop stops with column equal to the length, so the outer
					// while ends after this token.
					if (++column > code.length() - 1) {
						break;
					}
					c = code.charAt(column);
				}
				if (res.length() != 0) {
					if (keyWords.containsKey(res.toString()))
						return new Token(keyWords.get(res.toString()), line, line, column - res.length(), column,
								res.toString(), null, null);
					else
						return new Token(TokenType.VAR, line, line, column - res.length(), column, res.toString(), null,
								null);
				}

				// Any other character, such as '\r' or '%', throws IllegalArgumentException naming
				// the current line.
				if (!Character.isDigit(c) && c != '.') {
					throw new IllegalArgumentException("Unexpected character '" + c + "' at line " + line);
				}
				// Digits and dots are taken without further checks, so "1.2.3" becomes a single
				// NUMBER token.
				while (Character.isDigit(c) || c == '.') {
					res.append(c);
					// At the last character, column is moved past the end so the outer loop
					// terminates.
					if (column >= code.length() - 1) {
						column++;
						break;
					}
					c = code.charAt(++column);
				}
				return new Token(TokenType.NUMBER, line, line, column - res.length(), column, res.toString(), null,
						null);
			}
			}
		}

		return null;
	}

	public List<Token> getTokens() {
		List<Token> res = new ArrayList<Token>();
		Token nextToken = getNextToken();
		while (nextToken != null) {
			res.add(nextToken);
			nextToken = getNextToken();
		}
		return res;
	}

	/**
	 * With empty code there are no tokens and no statements, so it prints only COMPLETE.
	 */
	public static void main(String[] args) {
		Parser parser;

		parser = new Parser("");
		List<Token> tokens = parser.getTokens();
		IndexCompiler compiler = new IndexCompiler(tokens);
		List<StmtNode> node = compiler.buildAST();
		for (StmtNode node1 : node) {
		}

		System.out.print("COMPLETE");
	}

	/**
	 * Rewinds column and line so the next getTokens lexes the new text from its start.
	 */
	public void resetCode(String code) {
		column = 0;
		line = 0;
		this.code = code;
	}
}
