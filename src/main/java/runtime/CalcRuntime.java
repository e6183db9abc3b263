/*
 * Runs a small calculation script against a map of named entries and returns the entries that
 * report themselves as results. Each call first replaces "$n" placeholders with constant values.
 * It then passes the text through a shared Parser and IndexCompiler to get statement nodes and
 * evaluates those statements against the same map. The map is both input and output: statements
 * write into it, and the final scan reads what they left.
 */
package runtime;

import AST.StmtNode;

import mellelia.Entry;
import mellelia.ResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parser.IndexCompiler;
import parser.Parser;
import parser.Token;

public class CalcRuntime {
    /**
     * Parser and compiler are static and shared by every call, and each run resets them with its
     * own code and tokens before use.
     */
    private static Parser parser = new Parser("");
    private static IndexCompiler compiler = new IndexCompiler();



    public static List<ResultEntry> run(String code , Map<String, Entry> data ){

        String processedCode = preprocessor(code,data);

        parser.resetCode(processedCode);
        List<Token> tokens = parser.getTokens();
        compiler.resetTokens(tokens);


        // build ast
        List<StmtNode> statements = compiler.buildAST();


        // evaluate statements
        for (StmtNode stmtNode : statements) {
            // Statements run in source order against the shared map, so a later statement sees
            // values an earlier one stored.
            stmtNode.evalE(data);
        }


        // get results;
        List<ResultEntry> result = new ArrayList<>();
        for(Map.Entry<String,Entry> dataEntry : data.entrySet()){
            Entry value = dataEntry.getValue();
            if(value.isResult(dataEntry.getKey())){
                    // The value is cast to float[], so any entry that reports itself as a result
                    // must hold a float array.
                    result.add(new ResultEntry(dataEntry.getKey(),(float[])value.$(),value.getDecorations()));
            }
        }

        return result;
    }

    // Replaces "$n" placeholders with the integer value of the n-th constant entry.
    private static String preprocessor(String code, Map<String, Entry> data) {
        // Constants are collected in the map's iteration order, and that order decides which entry
        // "$1", "$2" and so on refer to.
        List<Entry> params = new ArrayList<>();
        for( Map.Entry<String,Entry> dataEntry : data.entrySet() ){
            if ( dataEntry.getValue().isConstant() ){
                params.add(dataEntry.getValue());
            }
        }

        int from = 0;
        int location;
        while ((location = code.indexOf('$', from)) != -1) {
            if (location + 1 < code.length() && Character.isDigit(code.charAt(location + 1))) {
                // Only the one digit after '$' is read, so placeholders run from $1 to $9, and
                // "$0" throws.
                int paramIndex = code.charAt(location + 1) - '0';
                if (paramIndex < 1 || paramIndex > params.size()) {
                    throw new IndexOutOfBoundsException("Parameter $" + code.charAt(location + 1)
                            + " is out of range (" + params.size() + " constants available)");
                }
                // Every occurrence of this placeholder is replaced at once, with the constant
                // truncated to int. With constants 3.7 and 5.0, "$2+$1*$2" becomes "5+$1*5" and
                // then "5+3*5". Scanning resumes at the same position, where the replacement
                // digits now start.
                code = code.replace("$" + paramIndex, "" + ((Float) params.get(paramIndex - 1).$()).intValue());
                from = location;
            } else {
                // A '$' not followed by a digit is left in place and skipped.
                from = location + 1;
            }
        }

        return code;
    }
}
