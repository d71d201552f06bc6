/*
 * Tests the numeric functions by calling exec on single tuples, checking both the results and the
 * input types each function accepts. Double, Float and Integer are read, Long gives null, and
 * unparsable or NaN input throws IOException.
 */
package dradetia;

import static dradetia.TestData.tuple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.junit.Test;

public class NumberFunctionsTest {

    /**
     * This is the tolerance for results compared against values computed with Math.
     */
    private static final double DELTA = 1e-6;

    @Test
    public void binaryAndHex() throws IOException {
        assertEquals("101", new BIN().exec(tuple(5)));
        // -1 prints as its 32-bit two's complement pattern, which is all ones.
        assertEquals("11111111111111111111111111111111", new BIN().exec(tuple(-1)));
        assertEquals("ff", new HEX_NUM().exec(tuple(255)));
    }

    @Test
    public void convBranches() throws IOException {
        assertEquals("11111111", new CONV().exec(tuple("ff", 16, 2)));
        // 17 is read as octal digits, so 1*8 + 7 gives 15 in base 10. The non-integer 1.5 gives
        // null.
        assertEquals("15", new CONV().exec(tuple(17, 8, 10)));
        assertNull(new CONV().exec(tuple(1.5, 10, 2)));
    }

    @Test
    public void trigonometry() throws IOException {
        assertEquals(1 / Math.tan(1), new COT().exec(tuple(1.0)), DELTA);
        assertEquals(1 / Math.sin(1), new CSC().exec(tuple(1.0)), DELTA);
        assertEquals(1 / Math.cos(1), new SEC().exec(tuple(1.0)), DELTA);
        assertEquals(180.0, new DEGREES().exec(tuple(Math.PI)), DELTA);
        assertEquals(Math.PI, new RADIANS().exec(tuple(180)), DELTA);
        // tan 0 and sin 0 are both zero, so their reciprocals have no value and null comes back.
        assertNull(new COT().exec(tuple(0)));
        assertNull(new CSC().exec(tuple(0)));
    }

    @Test
    public void doubleFloatAndIntegerAgreeAndOtherTypesGiveNull() throws IOException {
        EvalFunc<?>[] functions = {new COT(), new CSC(), new SEC(), new DEGREES(), new RADIANS()};
        for (EvalFunc<?> function : functions) {
            String name = function.getClass().getSimpleName();
            Double expected = (Double) function.exec(tuple(1.0));
            // The Double result at 1.0 is the reference that the Float and Integer results have to
            // match within DELTA.
            assertEquals(name, expected, (Double) function.exec(tuple(1.0f)), DELTA);
            assertEquals(name, expected, (Double) function.exec(tuple(1)), DELTA);
            assertNull(name, function.exec(tuple(1L)));
            assertNull(name, function.exec(tuple()));
        }
    }

    @Test
    public void pi() throws IOException {
        assertEquals(Math.PI, new PI().exec(tuple("any")), 0);
        assertEquals(Double.MIN_VALUE, new PI().exec(tuple()), 0);
    }

    @Test
    public void powOverEveryTypePair() throws IOException {
        Object[] twos = {2.0, 2.0f, 2};
        Object[] threes = {3.0, 3.0f, 3};
        for (Object base : twos) {
            for (Object exponent : threes) {
                // Each of the nine base and exponent type pairs has to give 2^3 = 8.
                assertEquals(8.0, new POW().exec(tuple(base, exponent)), 0);
            }
        }
        assertNull(new POW().exec(tuple(2L, 3)));
    }

    @Test
    public void signOfEachType() throws IOException {
        // -1e-300 is tiny but still negative, while negative zero counts as zero.
        assertEquals(Integer.valueOf(-1), new SIGN().exec(tuple(-1e-300)));
        assertEquals(Integer.valueOf(0), new SIGN().exec(tuple(-0.0)));
        assertEquals(Integer.valueOf(1), new SIGN().exec(tuple(2.5f)));
        assertEquals(Integer.valueOf(-1), new SIGN().exec(tuple(-7)));
        assertEquals(Integer.valueOf(0), new SIGN().exec(tuple(0)));
        assertEquals(Integer.valueOf(1), new SIGN().exec(tuple(Integer.MAX_VALUE)));
        assertNull(new SIGN().exec(tuple(5L)));
    }

    @Test
    public void badInputIsIOException() {
        // A Long, a string handed to HEX_NUM, digits that do not parse in base 10, and NaN, which
        // has no sign, all throw.
        Object[][] cases = {{new BIN(), tuple(5L)}, {new HEX_NUM(), tuple("ff")},
            {new CONV(), tuple("zz", 10, 2)}, {new SIGN(), tuple(Double.NaN)},
            {new SIGN(), tuple(Float.NaN)}};
        for (Object[] c : cases) {
            try {
                ((EvalFunc<?>) c[0]).exec((Tuple) c[1]);
                fail(c[0].getClass().getSimpleName() + " " + c[1]);
            } catch (IOException expected) {
            }
        }
    }
}
