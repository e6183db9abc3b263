/*
 * These tests run indicator formulas through CalcRuntime.run over ten sample bars. A result is
 * returned for each "NAME:expr" statement, while "NAME:=expr" only defines a value for later
 * statements. Inputs are named Entry series plus ParamEntry values, and each ResultEntry is
 * checked by name, values and decorations. Bars whose window is not yet full come back as NaN.
 */
package runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mellelia.Entry;
import mellelia.ParamEntry;
import mellelia.ResultEntry;
import org.junit.Test;
import parser.Decoration;

/** The indicator formula language: a formula over bars gives the indicator's series. */
public class CalcRuntimeTest {

    /**
     * JUnit's float comparisons treat NaN as equal to NaN, so these entries are checked exactly.
     */
    private static final float NaN = Float.NaN;

    /**
     * The data keys are lowercase while the formulas write CLOSE and OPEN, so names must resolve
     * regardless of case. High and low are close ± 1, open is close − 0.5, and vol is 1000 + 100 ×
     * i.
     */
    private static Map<String, Entry> bars() {
        float[] close = {10, 11, 12, 13, 14, 13, 12, 13, 15, 16};
        float[] high = new float[close.length], low = new float[close.length];
        float[] open = new float[close.length], vol = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            high[i] = close[i] + 1;
            low[i] = close[i] - 1;
            open[i] = close[i] - 0.5f;
            vol[i] = 1000 + 100 * i;
        }
        Map<String, Entry> data = new LinkedHashMap<>();
        data.put("high", new Entry(high));
        data.put("open", new Entry(open));
        data.put("close", new Entry(close));
        data.put("low", new Entry(low));
        data.put("vol", new Entry(vol));
        return data;
    }

    @Test
    public void movingAverageOverBars() {
        List<ResultEntry> result = CalcRuntime.run("MA5:MA(CLOSE,5);", bars());
        assertEquals(1, result.size());
        assertEquals("MA5", result.get(0).getName());
        // The first full window is at bar 4: (10+11+12+13+14)/5 = 12. Bar 5 gives
        // (11+12+13+14+13)/5 = 12.6.
        assertArrayEquals(new float[]{NaN, NaN, NaN, NaN, 12f, 12.6f, 12.8f, 13f, 13.4f, 13.8f},
                result.get(0).getValues(), 1e-4f);
    }

    @Test
    public void statementsReadEarlierResultsParametersAndDecorations() {
        Map<String, Entry> data = bars();
        // N1 to N3 are parameters looked up by name in the formula, as CLOSE is.
        data.put("N1", new ParamEntry(3));
        data.put("N2", new ParamEntry(5));
        data.put("N3", new ParamEntry(2));
        List<ResultEntry> result = CalcRuntime.run(
                "DIF:(EMA(CLOSE,N1)-EMA(CLOSE,N2));\nDEA:EMA(DIF,N3);\nMACD:(DIF-DEA)*2,COLORSTICK;", data);
        assertEquals(3, result.size());
        float[] dif = result.get(0).getValues(), dea = result.get(1).getValues(), macd = result.get(2).getValues();
        assertEquals(0.67343616f, dif[9], 1e-4f);
        assertEquals(0.57632655f, dea[9], 1e-4f);
        assertEquals(0.19421923f, macd[9], 1e-4f);
        assertTrue(result.get(2).getDecorations().contains(Decoration.COLORSTICK));
    }

    @Test
    public void sumSkipsBarsBeforeItsWindow() {
        List<ResultEntry> result = CalcRuntime.run("S:SUM(CLOSE,3);", bars());
        // SUM also waits for a full window. Bar 2 gives 10+11+12 = 33, and bar 5 gives 13+14+13 =
        // 40.
        assertArrayEquals(new float[]{NaN, NaN, 33, 36, 39, 40, 39, 38, 40, 44}, result.get(0).getValues(), 1e-4f);
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void placeholderWithoutParameterIsRejected() {
        // $1 refers to a parameter that none of the bars supply, so the lookup fails with
        // IndexOutOfBoundsException.
        CalcRuntime.run("A:MA(CLOSE,$1);", bars());
    }

    /** A plotted line over a series assigned earlier draws that series (it was cast to a parameter and threw). */
    @Test
    public void brokenLineTakesASeriesAssignedEarlier() {
        // A, assigned with :=, gives no result of its own. The plain line that reads it gets
        // BROKENLINE, though the formula names no decoration.
        List<ResultEntry> result = CalcRuntime.run("A:=MA(CLOSE,5);\ndiff:A;", bars());
        assertEquals(1, result.size());
        assertEquals("diff", result.get(0).getName());
        assertArrayEquals(new float[]{NaN, NaN, NaN, NaN, 12f, 12.6f, 12.8f, 13f, 13.4f, 13.8f},
                result.get(0).getValues(), 1e-4f);
        assertTrue(result.get(0).getDecorations().contains(Decoration.BROKENLINE));
    }

    /** An EMA over a series with leading NaN bars keeps those bars NaN, not 0. */
    @Test
    public void emaOfASeriesWithLeadingNaNKeepsThoseBarsNaN() {
        List<ResultEntry> result = CalcRuntime.run("E:EMA(MA(CLOSE,3),3);", bars());
        // MA(CLOSE,3) is NaN, NaN, 11, 12, 13, 13.667 and so on. An EMA over 3 bars weighs the new
        // bar 2/(3+1) = 0.5 and starts at the first non-NaN bar. Bar 3 is 0.5×12 + 0.5×11 = 11.5,
        // and bar 4 is 0.5×13 + 0.5×11.5 = 12.25.
        assertArrayEquals(new float[]{NaN, NaN, 11f, 11.5f, 12.25f, 12.791667f, 12.895833f, 12.78125f, 13.057292f, 13.861979f},
                result.get(0).getValues(), 1e-4f);
    }

    /** A formula whose last statement has no closing semicolon compiles, whether it ends on a ')' or on a name. */
    @Test
    public void lastStatementWithoutSemicolonCompiles() {
        List<ResultEntry> ma = CalcRuntime.run("A:MA(CLOSE,5)", bars());
        assertEquals(1, ma.size());
        assertEquals("A", ma.get(0).getName());
        assertArrayEquals(new float[]{NaN, NaN, NaN, NaN, 12f, 12.6f, 12.8f, 13f, 13.4f, 13.8f}, ma.get(0).getValues(), 1e-4f);
        float[] sum = CalcRuntime.run("A:CLOSE+OPEN", bars()).get(0).getValues();
        // Bar 0 is 10 + 9.5 = 19.5, and bar 9 is 16 + 15.5 = 31.5.
        assertEquals(19.5f, sum[0], 1e-4f);
        assertEquals(31.5f, sum[9], 1e-4f);
    }

    /** A unary minus negates one term ("-a+b" is (-a)+b), a single '=' compares, and a stray ';' ends no statement early. */
    @Test
    public void unaryMinusSingleEqualsAndStraySemicolon() {
        // Bar 0 is −10 + 20 = 10. Reading it as −(CLOSE+20) would give −30.
        assertArrayEquals(new float[]{10, 9, 8, 7, 6, 7, 8, 7, 5, 4}, CalcRuntime.run("A:-CLOSE+20;", bars()).get(0).getValues(), 1e-4f);
        // The comparison gives 1 only where close is 13, which is bars 3, 5 and 7.
        assertArrayEquals(new float[]{0, 0, 0, 1, 0, 1, 0, 1, 0, 0}, CalcRuntime.run("A:CLOSE=13;", bars()).get(0).getValues(), 1e-4f);
        // The empty statement between ";;" is skipped, so B is the second result at twice each
        // close.
        List<ResultEntry> two = CalcRuntime.run("A:CLOSE;;B:CLOSE*2;", bars());
        assertEquals(2, two.size());
        assertEquals("B", two.get(1).getName());
        assertArrayEquals(new float[]{20, 22, 24, 26, 28, 26, 24, 26, 30, 32}, two.get(1).getValues(), 1e-4f);
    }
}
