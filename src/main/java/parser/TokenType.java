package parser;

/**
 * Kinds of the tokens made by {@link Parser}: punctuation and operators, names, numbers, and the
 * keywords of the formula language (price fields and functions).
 */
public enum TokenType {
	// punctuation; COLON is the ';' that ends a statement
	LP, RP, COM, COLON, TAB, SPACE,
	// operators
	OP, EQ, GT, GTE, LT, LTE, ASSIGN, NEW_ASSIGN, AND, OR,
	// operands
	NUMBER, VAR,
	// price fields
	HIGH, LOW, OPEN, CLOSE, VOL,
	// functions
	SMA, REF, ABS, IF, MAX, MIN, SUM, MA, EMA, DMA, HHV, LLV, STD, SAR, AVEDEV, PEAK, TROUGH,
	// decorations
	COLORSTICK, CIRCLEDOT
}
