/*
 * Tests the bag aggregate functions by calling exec on tuples built with TestData, and once
 * through a local PigServer query over a temporary file. Each function takes the bag as its first
 * field, and STDEV also takes a mean as its second. The shared array lets the null-input and
 * wrong-type checks cover all five functions.
 */
package dradetia;

import static dradetia.TestData.bag;
import static dradetia.TestData.tuple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.pig.EvalFunc;
import org.apache.pig.ExecType;
import org.apache.pig.PigServer;
import org.apache.pig.data.Tuple;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BagFunctionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final EvalFunc<?>[] functions = {new MEAN(), new MEDIAN(), new MODE(), new STDEV(),
        new SUM()};

    @Test
    public void count3OfBagAndMap() throws IOException {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("a", 1);
        map.put("b", 2);
        // COUNT3 counts a bag's tuples or a map's entries as a Long. A plain string is neither, so
        // it gives null.
        assertEquals(Long.valueOf(3), new COUNT3().exec(tuple(bag(1, 2, 3))));
        assertEquals(Long.valueOf(2), new COUNT3().exec(tuple(map)));
        assertNull(new COUNT3().exec(tuple("abc")));
    }

    @Test
    public void meanAndSum() throws IOException {
        assertEquals(3.0, new MEAN().exec(tuple(bag(2, 4))), 0);
        // Two Integer.MAX_VALUE values sum to 4294967294, which is twice 2147483647, so the total
        // has to be kept outside int range. An empty bag sums to 0.0.
        assertEquals(4294967294.0,
            new SUM().exec(tuple(bag(Integer.MAX_VALUE, Integer.MAX_VALUE))), 0);
        assertEquals(0.0, new SUM().exec(tuple(bag())), 0);
    }

    @Test
    public void medianOfOddAndEvenSizes() throws IOException {
        assertEquals(3.0, new MEDIAN().exec(tuple(bag(7, 1, 3))), 0);
        // With an even count, the two middle values of the sorted 1, 3, 7, 9 are averaged: (3 + 7)
        // / 2 = 5.
        assertEquals(5.0, new MEDIAN().exec(tuple(bag(9, 1, 7, 3))), 0);
    }

    @Test
    public void modeTakesSmallestOfTies() throws IOException {
        assertEquals(Integer.valueOf(1), new MODE().exec(tuple(bag(3, 1, 3, 1))));
        // 500 lies outside the range that Integer.valueOf caches, so equal values have to be
        // counted by equality, not identity.
        assertEquals(Integer.valueOf(500), new MODE().exec(tuple(bag(500, 2, 500))));
    }

    @Test
    public void stdevAroundGivenMean() throws IOException {
        // The deviations from 3.0 are -1 and 1, and their squares sum to 2. Dividing by the count
        // 2 gives 1, whose root is 1, so the divisor is n, not n - 1.
        assertEquals(1.0, new STDEV().exec(tuple(bag(2, 4), 3.0)), 0);
    }

    @Test
    public void meanAndStdevThroughPigCombiner() throws IOException {
        File data = folder.newFile("numbers.txt");
        String rows = "a\t2\na\t4\na\t4\na\t4\na\t5\na\t5\na\t7\na\t9\n"
            + "b\t1000000000\nb\t1000000000\nb\t1000000000\n";
        Files.write(data.toPath(), rows.getBytes(StandardCharsets.UTF_8));
        PigServer pig = new PigServer(ExecType.LOCAL);
        try {
            pig.registerQuery("A = LOAD '" + data.getAbsolutePath() + "' AS (k:chararray, n:int);");
            pig.registerQuery("G = GROUP A BY k;");
            pig.registerQuery("B = FOREACH G GENERATE group, dradetia.MEAN(A.n), "
                + "dradetia.STDEV(A.n, 5.0);");
            Iterator<Tuple> it = pig.openIterator("B");
            Map<Object, Tuple> byKey = new HashMap<Object, Tuple>();
            while (it.hasNext()) {
                Tuple t = it.next();
                byKey.put(t.get(0), t);
            }
            // In group a, the sum 40 over 8 values gives a mean of 5. The squared deviations from
            // 5.0 sum to 32, and 32 / 8 = 4, whose root is 2.
            assertEquals(5.0, (Double) byKey.get("a").get(1), 0);
            assertEquals(2.0, (Double) byKey.get("a").get(2), 1e-9);
            // Group b sums to 3e9, which is above Integer.MAX_VALUE, so a mean of 1e9 holds only
            // if partial sums are not kept as int.
            assertEquals(1.0E9, (Double) byKey.get("b").get(1), 0);
        } finally {
            pig.shutdown();
        }
    }

    @Test
    public void emptyInputOrNullBagGivesNull() throws IOException {
        for (EvalFunc<?> function : functions) {
            String name = function.getClass().getSimpleName();
            assertNull(name, function.exec(tuple()));
            assertNull(name, function.exec(tuple(null, 1.0)));
        }
    }

    @Test
    public void wrongTypeOrEmptyBagIsIOException() {
        for (EvalFunc<?> function : functions) {
            try {
                // A bag of Long values makes every function throw IOException.
                function.exec(tuple(bag(1L), 1.0));
                fail(function.getClass().getSimpleName());
            } catch (IOException expected) {
            }
        }
        try {
            // MEDIAN of an empty bag throws, whereas SUM of an empty bag returns 0.0.
            new MEDIAN().exec(tuple(bag()));
            fail("MEDIAN of an empty bag");
        } catch (IOException expected) {
        }
    }
}
