/*
 * Tests three functions that split a bag of log-style timestamps into runs wherever neighbouring
 * stamps are far enough apart for a limit in seconds. TIME_DIFFERENCE gives the two ends of the
 * first such gap, TIME_INTERVAL gives the start and end of the first run, and ALL_TIME_INTERVAL
 * gives every run as a bag. Results print in Date's default form, so the class sets the JVM-wide
 * default zone to UTC and restores it afterwards.
 */
package dradetia;

import static dradetia.TestData.bag;
import static dradetia.TestData.tuple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.TimeZone;

import org.apache.pig.data.DataBag;
import org.apache.pig.data.NonSpillableDataBag;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimeFunctionsTest {

    /**
     * This holds the default zone from before the class runs. The default is JVM-wide, so leaving
     * UTC set would carry over into other tests.
     */
    private static TimeZone saved;

    @BeforeClass
    public static void useUtc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @AfterClass
    public static void restoreTimeZone() {
        TimeZone.setDefault(saved);
    }

    /** A bag of timestamps on 10/Oct/2020, given as hh:mm:ss. */
    private static DataBag times(String... clock) {
        Object[] stamps = new Object[clock.length];
        for (int i = 0; i < clock.length; i++) {
            stamps[i] = "10/Oct/2020:" + clock[i];
        }
        return bag(stamps);
    }

    /**
     * This builds the Date.toString form of a UTC time on the same day.
     */
    private static String at(String clock) {
        return "Sat Oct 10 " + clock + " UTC 2020";
    }

    @Test
    public void runsSplitWhereTheGapReachesTheLimit() throws IOException {
        DataBag bag = times("13:55:00", "13:55:05", "13:55:40", "13:55:45", "13:56:30",
            "13:56:32");
        // The gaps are 5, 35, 5, 45 and 2 seconds. 35 is the first gap past 20, so its ends,
        // 13:55:05 and 13:55:40, come back.
        assertEquals(tuple(at("13:55:05"), at("13:55:40")),
            new TIME_DIFFERENCE().exec(tuple(bag, 20)));
        assertEquals(tuple(at("13:55:00"), at("13:55:05")),
            new TIME_INTERVAL().exec(tuple(bag, 20)));
        assertEquals("{(" + at("13:55:00") + "," + at("13:55:05") + "),(" + at("13:55:40") + ","
            + at("13:55:45") + "),(" + at("13:56:30") + "," + at("13:56:32") + ")}",
            new ALL_TIME_INTERVAL().exec(tuple(bag, 20)).toString());
    }

    @Test
    public void gapIsMeasuredInWholeSeconds() throws IOException {
        DataBag bag = times("13:00:00", "13:01:05", "13:01:10");
        // The seconds fields of the 65-second gap differ by only 5, so this split shows that the
        // whole time difference is compared.
        assertEquals(tuple(at("13:00:00"), at("13:01:05")),
            new TIME_DIFFERENCE().exec(tuple(bag, 20)));
        // The first run holds a single stamp, so its start and end are equal.
        assertEquals(tuple(at("13:00:00"), at("13:00:00")),
            new TIME_INTERVAL().exec(tuple(bag, 20)));
        assertEquals("{(" + at("13:00:00") + "," + at("13:00:00") + "),(" + at("13:01:05") + ","
            + at("13:01:10") + ")}", new ALL_TIME_INTERVAL().exec(tuple(bag, 20)).toString());
    }

    @Test
    public void shortGapsGiveOneRunOrNullAndEmptyInputGivesNull() throws IOException {
        DataBag bag = times("13:00:00", "13:00:05", "13:00:10");
        // Gaps of 5 seconds never break the run, so these two give null. ALL_TIME_INTERVAL still
        // returns the whole span as one run.
        assertNull(new TIME_DIFFERENCE().exec(tuple(bag, 20)));
        assertNull(new TIME_INTERVAL().exec(tuple(bag, 20)));
        assertEquals("{(" + at("13:00:00") + "," + at("13:00:10") + ")}",
            new ALL_TIME_INTERVAL().exec(tuple(bag, 20)).toString());
        // Pig hands some empty bags over in a kind whose iterator throws when there is no tuple.
        DataBag empty = new NonSpillableDataBag();
        assertNull(new TIME_DIFFERENCE().exec(tuple(empty, 20)));
        assertNull(new TIME_INTERVAL().exec(tuple(empty, 20)));
        assertNull(new ALL_TIME_INTERVAL().exec(tuple(empty, 20)));
        assertNull(new TIME_DIFFERENCE().exec(tuple()));
        assertNull(new TIME_INTERVAL().exec(tuple(null, 20)));
        assertNull(new ALL_TIME_INTERVAL().exec(tuple()));
    }
}
