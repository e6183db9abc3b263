/*
 * Turns the Token list from Parser into a list of statement nodes by recursive descent. buildAST
 * repeatedly calls stmt, which calls gExpr. gExpr then goes down one level per precedence tier:
 * assignment, OR, AND, comparison, additive, multiplicative and finally term. All methods share a
 * single cursor, tokenIndex. gExpr saves and restores that cursor on the lookaheadIndex stack, so
 * it can test for an assignment and then re-parse. resetTokens lets one instance parse a new token
 * list.
 */
package parser;

import AST.ABSNode;
import AST.AVEDEVNode;
import AST.AssignNode;
import AST.BinaryOpNode;
import AST.BrokenLineNode;
import AST.DMANODE;
import AST.EMANode;
import AST.ExprNode;
import AST.ExprStmtNode;
import AST.HHVNode;
import AST.IFNode;
import AST.IFSTMTNode;
import AST.LLVNode;
import AST.LogicAndNode;
import AST.LogicOrNode;
import AST.MANode;
import AST.MAXNode;
import AST.MINNode;
import AST.NewAssignNode;
import AST.NumberNode;
import AST.PEAKNode;
import AST.REFNode;
import AST.SARNode;
import AST.SMANode;
import AST.STDNode;
import AST.SUMNode;
import AST.StmtNode;
import AST.UnaryOpNode;
import AST.VALNode;
import AST.VARNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class IndexCompiler {
	/**
	 * Index of the next unread token. Every parse method advances it, so the calls must run in
	 * grammar order.
	 */
	private int tokenIndex = 0;
	private List<StmtNode> stmts = new ArrayList<>();
	/**
	 * Positions saved by LOOKAHEAD_START. gExpr pushes once and pops once on both of its paths, so
	 * the stack stays balanced.
	 */
	private Stack<Integer> lookaheadIndex = new Stack<>();
	private List<Token> tokens;

	public IndexCompiler() {
	}

	IndexCompiler(List<Token> tokens) {
		this.tokens = tokens;
	}

	/**
	 * On a mismatch it only prints the error and does not advance, so parsing carries on from the
	 * same token.
	 */
	private void checkToken(TokenType type) {
		if (LOOKAHEAD_KIND(0) == type) {
			tokenIndex++;
		} else {
			try {
				throw new Exception(
						"Symbol error: Expect type " + type + " given type " + LOOKAHEAD_KIND(0) + "location: "
								+ peekNextToken().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Past the end it returns null, which matches no TokenType. SPACE tokens are skipped only when
	 * reading the kind; tokenIndex itself does not move.
	 */
	private TokenType LOOKAHEAD_KIND(int move) {
		if (this.tokenIndex + move >= tokens.size()) {
			return null;
		}
		TokenType kind = this.tokens.get(this.tokenIndex + move).kind;
		while (kind == TokenType.SPACE) {
			move++;
			kind = this.tokens.get(this.tokenIndex + move).kind;
		}
		return kind;
	}

	/**
	 * Past the end it returns "", so the operator loops in gExpr5 to gExpr9 stop at end of input.
	 */
	private String LOOKAHEAD_IMAGE(int move) {
		if (this.tokenIndex + move >= tokens.size()) {
			return "";
		}
		return this.tokens.get(this.tokenIndex + move).image;
	}

	/**
	 * stmts is not cleared here, so a second call without resetTokens appends to the earlier
	 * result.
	 */
	public List<StmtNode> buildAST() {
		while (tokenIndex < tokens.size()) {
			StmtNode stmt = stmt();
			stmts.add(stmt);
		}
		return stmts;
	}

	private StmtNode stmt() {
		ExprStmtNode exprStmtNode = new ExprStmtNode(gExpr());

		// Each ", NAME" pair after the expression adds NAME's image as a decoration. For example,
		// "A:CLOSE,COLORSTICK;" gives decoration "COLORSTICK".
		while (LOOKAHEAD_KIND(0) == TokenType.COM) {
			popNextToken();
			exprStmtNode.addDecorate(popNextToken().image);
		}

		checkToken(TokenType.COLON);
		return exprStmtNode;
	}

	// Save the current tokenIndex
	private void LOOKAHEAD_START() {
		this.lookaheadIndex.push(this.tokenIndex);
	}

	// Restore tokenIndex
	private void LOOKAHEAD_END() {
		this.tokenIndex = this.lookaheadIndex.pop();
	}

	private Token popNextToken() {
		return tokens.get(tokenIndex++);
	}

	private Token peekNextToken() {
		return tokens.get(tokenIndex);
	}

	private ExprNode gExpr() {// gExpr -> term (:= | :) gExpr | gExpr9
		// Parses one term speculatively, only to see whether an assignment operator follows it.
		LOOKAHEAD_START();
		term();
		String OP = LOOKAHEAD_IMAGE(0);
		if (":=".equals(OP)||":".equals(OP)) {
            // The position is rewound and the left side is parsed again, so lhs is built from the
            // original tokens.
            LOOKAHEAD_END();
            ExprNode lhs = term();
            // Consumes the ":=" or ":" token itself.
            String image = popNextToken().image;
            ExprNode rhs = gExpr();
            if(":=".equals(OP)) {
                return  new NewAssignNode(lhs,rhs);
            }else {
            	// an all-lowercase name assigned a number or variable is a broken line
            	if(lhs instanceof VARNode&&(rhs instanceof NumberNode||rhs instanceof VARNode )) {
            		String name=((VARNode) lhs).name;
            		for(int i=0;i<name.length();i++) {
            			// One uppercase letter is enough for a plain assignment. "Line:10" gives
            			// AssignNode, while "line:10" and names with no cased letters, such as
            			// "【箱顶】", give BrokenLineNode.
            			if((Character.isUpperCase(name.charAt(i)))) {
            				return new AssignNode(lhs,rhs); 			
            			}
            		}
            		return new BrokenLineNode(lhs,rhs);	            		
            	}else {
            		return new AssignNode(lhs,rhs);
            	}
            }
        }
        // No assignment followed, so the term is re-read as the start of a full expression.
        LOOKAHEAD_END();
        return gExpr9();
	}

	private ExprNode gExpr9() {// gExpr9-> gExpr8 gExpr9'
		ExprNode l = gExpr8();

		// Left-associative: "a OR b OR c" builds Or(Or(a,b),c). The match is on the image, not the
		// token kind.
		while ("OR".equals(LOOKAHEAD_IMAGE(0))) {
			popNextToken();
		    ExprNode r = gExpr8();
			l = new LogicOrNode(l, r);
		}
		return l;
	}


	private ExprNode gExpr8() {// gExpr8-> gExpr7 gExpr8'
		ExprNode l = gExpr7();

		while ("AND".equals(LOOKAHEAD_IMAGE(0))) {
			popNextToken();
			ExprNode r = gExpr7();
			l = new LogicAndNode(l, r);
		}

		return l;
	}

	private ExprNode gExpr7() {// gExpr7-> gExpr6 gExpr7'
		ExprNode l = gExpr6();
		String op = LOOKAHEAD_IMAGE(0);

		while (">".equals(op) || "<".equals(op) || ">=".equals(op) || "<=".equals(op) || "==".equals(op)
				|| "!=".equals(op) || "=".equals(op)) {
			popNextToken();
			ExprNode r = gExpr6();
			// A single "=" is stored as "==", so "A=B" and "A==B" produce the same node.
			l = new BinaryOpNode(l, "=".equals(op) ? "==" : op, r);

			op = LOOKAHEAD_IMAGE(0);
		}

		return l;
	}

	private ExprNode gExpr6() {// gExpr6-> gExpr5 gExpr6'
		ExprNode l = gExpr5();
		String op = LOOKAHEAD_IMAGE(0);

		// Left-associative: "1-2-3" becomes (1-2)-3.
		while ("+".equals(op) || "-".equals(op)) {
			popNextToken();
			ExprNode r = gExpr5();
			l = new BinaryOpNode(l, op, r);
			op = LOOKAHEAD_IMAGE(0);
		}

		return l;
	}

	private ExprNode gExpr5() {// gExpr5-> term gExpr5'
		ExprNode l = term();
		String op = LOOKAHEAD_IMAGE(0);

		// Binds tighter than + and -, because gExpr6 calls this method for each operand.
		while ("*".equals(op) || "/".equals(op) || "%".equals(op)) {
			popNextToken();
			ExprNode r = term();
			l = new BinaryOpNode(l, op, r);
			op = LOOKAHEAD_IMAGE(0);
		}

		return l;
	}

	private ExprNode term() {// term-> OP gExpr | ( gExpr ) | NUMBER | VAR | value | function call
		// Reads tokens directly instead of using LOOKAHEAD_KIND, so SPACE tokens are not skipped
		// here, and reading past the end throws.
		Token token = tokens.get(tokenIndex++);

		while (token.kind == TokenType.RP || token.kind == TokenType.COM || token.kind == TokenType.COLON) {
			token = tokens.get(tokenIndex++);
		} // skip stray ')', ',' and ';'

		ExprNode res = null;
		switch (token.kind) {
		case AVEDEV: {
			// Each function form expects "(", comma-separated arguments each parsed as a full
			// gExpr, then ")".
			checkToken(TokenType.LP);
			ExprNode t11=gExpr();
			checkToken(TokenType.COM);
			ExprNode t12=gExpr();
			checkToken(TokenType.RP);
			return new AVEDEVNode(t11,t12);
		}
		case SMA:{
			checkToken(TokenType.LP);
			ExprNode t1=gExpr();
			checkToken(TokenType.COM);
			ExprNode t21=gExpr();
			checkToken(TokenType.COM);
			ExprNode smaNode= new  SMANode(t1,t21,gExpr());
			checkToken(TokenType.RP);
			return smaNode;
			}
		case SUM:{
			checkToken(TokenType.LP);
			ExprNode t4=gExpr();
			checkToken(TokenType.COM);
			ExprNode t4s=gExpr();
			SUMNode s= new SUMNode(t4,t4s);
			checkToken(TokenType.RP);
			return s;
			}
		case MA: {
			checkToken(TokenType.LP);
			ExprNode t5=gExpr();
			checkToken(TokenType.COM);
			ExprNode t6=gExpr();
			checkToken(TokenType.RP);
			return new MANode(t5,t6);
		}
		case EMA:{
			checkToken(TokenType.LP);
			ExprNode t8=gExpr();
			checkToken(TokenType.COM);
			EMANode emaNode= new  EMANode(t8,gExpr());
			checkToken(TokenType.RP);
			return emaNode;
			}
		case DMA:{
			checkToken(TokenType.LP);
			ExprNode t10=gExpr();
			checkToken(TokenType.COM);
			DMANODE dmaNode =new  DMANODE(t10,gExpr());
			checkToken(TokenType.RP);
			return dmaNode;
			}
		case MAX:{
			checkToken(TokenType.LP);
			ExprNode t2=gExpr();
			checkToken(TokenType.COM);
			MAXNode maxNode= new  MAXNode(t2,gExpr());
			checkToken(TokenType.RP);
			return maxNode;
			}
		case MIN:{
			checkToken(TokenType.LP);
			ExprNode t7=gExpr();
			checkToken(TokenType.COM);
			MINNode minNode= new  MINNode(t7,gExpr());
			checkToken(TokenType.RP);
			return minNode;
			}
		// IF has two forms. IF(cond,a,b) builds an IFNode. IF(cond) followed by TAB-prefixed
		// statements builds a block.
		case IF:
			checkToken(TokenType.LP);
			ExprNode expr = gExpr();
			
			if(this.peekNextToken().kind == TokenType.COM) {
				this.popNextToken();
				ExprNode v1 = gExpr();
				checkToken(TokenType.COM);
				IFNode ifNode = new IFNode(expr, v1, gExpr());
				checkToken(TokenType.RP);
				return ifNode;
			} else if(this.peekNextToken().kind == TokenType.RP){
				this.popNextToken();
				ArrayList<StmtNode> stmtNodes = new ArrayList<>();
				while(tokenIndex < tokens.size() && this.peekNextToken().kind == TokenType.TAB) {
					this.popNextToken();
					stmtNodes.add(stmt());
				} // each TAB-prefixed statement belongs to the IF body
				return new IFSTMTNode(expr, stmtNodes);
			}
			// Reached when the condition is followed by neither "," nor ")". The method then
			// returns null.
			break;
		case ABS:{
			checkToken(TokenType.LP);
			ABSNode absNode= new  ABSNode(gExpr());
			checkToken(TokenType.RP);
			return absNode;
			}
		
		// Price fields take no arguments, and the node records only the token kind.
		case VOL: case LOW:case HIGH: case OPEN:case CLOSE: {
			return new VALNode(token.kind);
		}
		case REF: {
			checkToken(TokenType.LP);
			ExprNode expr1 = gExpr();
			checkToken(TokenType.COM);
			ExprNode node = new REFNode(expr1,gExpr());
			checkToken(TokenType.RP);
			return node;
		}
		case NUMBER:
			res = new NumberNode(token.image);
			break;

		case VAR:
			res = new VARNode(token.image);
			break;

		case LP: // ()
			ExprNode node = gExpr();
			checkToken(TokenType.RP);
			return node;

		// The operand is a single term, so "-a+b" parses as (-a)+b.
		case OP: // - Expression, unary
			ExprNode node2 = term();
			return new UnaryOpNode(token.image, node2);
		case HHV: {
			checkToken(TokenType.LP);
			ExprNode node3 = gExpr();
			checkToken(TokenType.COM);
			ExprNode  node4= gExpr();
			checkToken(TokenType.RP);
			return new HHVNode(node3,node4);
		}
		case LLV:{
			checkToken(TokenType.LP);
			ExprNode node6 = gExpr();
			checkToken(TokenType.COM);
			ExprNode  node7= gExpr();
			checkToken(TokenType.RP);
			return new LLVNode(node6,node7);
		}
		case STD:{
			checkToken(TokenType.LP);
			ExprNode node8 = gExpr();
			checkToken(TokenType.COM);
			ExprNode  node9= gExpr();
			checkToken(TokenType.RP);
			return new STDNode(node8,node9);
		}
		case SAR:{
			checkToken(TokenType.LP);
			ExprNode node10 = gExpr();
			checkToken(TokenType.COM);
			ExprNode  node11= gExpr();
			checkToken(TokenType.COM);
			ExprNode  node12= gExpr();
			checkToken(TokenType.RP);
			return new SARNode(node10,node11,node12);
		}
		// PEAK and TROUGH share one node class, told apart by the boolean: true for PEAK.
		case PEAK: case TROUGH:{
			checkToken(TokenType.LP);
			ExprNode node13 = gExpr();
			checkToken(TokenType.COM);
			ExprNode  node14= gExpr();
			checkToken(TokenType.COM);
			ExprNode  node15= gExpr();
			checkToken(TokenType.RP);
			return new PEAKNode(token.kind == TokenType.PEAK, node13, node14, node15);
		}
	
		// Any other token kind, such as a keyword that is not a function, leaves res null.
		default:
			break;
		}
		return res;
	}

	/**
	 * Also replaces the accumulated statements, so buildAST starts fresh.
	 */
	public void resetTokens(List<Token> tokens) {
		this.tokenIndex = 0;
		this.stmts = new ArrayList<>();
		this.tokens = tokens;
	}

}
