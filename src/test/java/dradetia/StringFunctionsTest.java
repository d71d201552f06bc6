/*
 * Tests the string functions through exec, covering ordinary, boundary and out-of-range arguments.
 * It then runs every function in the shared array through the same null-input and wrong-type
 * checks.
 */
package dradetia;

import static dradetia.TestData.tuple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.junit.Test;

public class StringFunctionsTest {

    private final EvalFunc<?>[] functions = {new ASCII(), new FIRST(), new LAST(), new LEFT(),
        new RIGHT(), new INSTR(), new INSERT(), new LTRIM(), new RTRIM(), new TRIM(),
        new REVERSE(), new SPACE(), new HEX_STR()};

    @Test
    public void ascii() throws IOException {
        // The result is the code of the first character, so 'A' gives 65, and an empty string
        // gives 0.
        assertEquals(Integer.valueOf(65), new ASCII().exec(tuple("AB")));
        assertEquals(Integer.valueOf(0), new ASCII().exec(tuple("")));
    }

    @Test
    public void firstAndLastWord() throws IOException {
        assertEquals("big", new FIRST().exec(tuple("big red dog")));
        assertEquals("dog", new LAST().exec(tuple("big red dog")));
        // Only spaces separate words, so a string joined by a tab comes back whole.
        assertEquals("tab\tword", new FIRST().exec(tuple("tab\tword")));
        assertEquals("single", new LAST().exec(tuple("single")));
    }

    @Test
    public void leftAndRight() throws IOException {
        assertEquals("hel", new LEFT().exec(tuple("hello", 3)));
        // A count longer than the string returns the whole string.
        assertEquals("hello", new LEFT().exec(tuple("hello", 9)));
        assertEquals("lo", new RIGHT().exec(tuple("hello", 2)));
        assertEquals("hello", new RIGHT().exec(tuple("hello", 9)));
    }

    @Test
    public void instrIgnoresCase() throws IOException {
        // Matching ignores case, and the index is zero-based: 'll' starts at index 2 of 'hello'.
        assertEquals(Integer.valueOf(2), new INSTR().exec(tuple("Hello", "LL")));
        assertEquals(Integer.valueOf(-1), new INSTR().exec(tuple("Hi", "Hello")));
    }

    @Test
    public void insert() throws IOException {
        // Position 2 is one-based, and a length of 3 replaces 'ell' with 'XYZ'.
        assertEquals("hXYZo", new INSERT().exec(tuple("hello", 2, 3, "XYZ")));
        // When the span runs past the end, both the removed span and the new text are cut to the
        // characters left. From position 4 only 'lo' remains, so two characters of 'XYZ' go in.
        assertEquals("helXY", new INSERT().exec(tuple("hello", 4, 5, "XYZ")));
        assertEquals("XYo", new INSERT().exec(tuple("hello", 1, 4, "XY")));
        // A position past the end leaves the string unchanged.
        assertEquals("hello", new INSERT().exec(tuple("hello", 7, 1, "XYZ")));
        assertNull(new INSERT().exec(tuple(null, 1, 1, "XYZ")));
    }

    @Test
    public void trims() throws IOException {
        assertEquals("a \t", new LTRIM().exec(tuple(" \ta \t")));
        assertEquals(" \ta", new RTRIM().exec(tuple(" \ta \t")));
        // TRIM takes the mode as its first field and the string as its second.
        assertEquals("a ", new TRIM().exec(tuple("LEADING", "  a ")));
        assertEquals("  a", new TRIM().exec(tuple("TRAILING", "  a ")));
        assertEquals("a", new TRIM().exec(tuple("BOTH", "  a ")));
    }

    @Test
    public void reverseSpaceAndHex() throws IOException {
        assertEquals("cba", new REVERSE().exec(tuple("abc")));
        assertEquals("   ", new SPACE().exec(tuple(3)));
        // Each character becomes its code in hex: 'A' is 41 and 'B' is 42.
        assertEquals("4142", new HEX_STR().exec(tuple("AB")));
    }

    @Test
    public void emptyInputGivesNull() throws IOException {
        for (EvalFunc<?> function : functions) {
            assertNull(function.getClass().getSimpleName(), function.exec(tuple()));
            assertNull(function.getClass().getSimpleName(), function.exec(null));
        }
    }

    @Test
    public void wrongTypeIsIOException() {
        for (EvalFunc<?> function : functions) {
            try {
                // Four Long fields give each function a wrong-typed field, however many arguments
                // it reads.
                function.exec(tuple(42L, 42L, 42L, 42L));
                fail(function.getClass().getSimpleName());
            } catch (IOException expected) {
            }
        }
    }
}
