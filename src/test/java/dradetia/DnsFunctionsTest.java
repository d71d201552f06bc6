/*
 * Tests reverse DNS lookups. REVERSEDNS asks the resolver directly. CACHEDREVERSEDNS first reads a
 * comma-separated file named dns_lookup in the working directory, the name it also appends to the
 * cache-file entry it reports to Pig.
 */
package dradetia;

import static dradetia.TestData.tuple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

public class DnsFunctionsTest {

    private final File lookup = new File("dns_lookup");

    @After
    public void removeLookupFile() {
        // The file is removed after each test, so the missing-file case throws whatever the order
        // the tests run in.
        lookup.delete();
    }

    @Test
    public void reverseDnsOfLoopback() throws IOException {
        assertEquals("localhost", new REVERSEDNS().exec(tuple("127.0.0.1")));
        assertNull(new REVERSEDNS().exec(tuple()));
    }

    @Test
    public void cachedReverseDnsReadsTheFileThenFallsBackToDns() throws IOException {
        Files.write(lookup.toPath(), "127.0.0.1,loop,back\n".getBytes(StandardCharsets.UTF_8));
        CACHEDREVERSEDNS dns = new CACHEDREVERSEDNS("hdfs:///lookup.csv");
        // The key is the text before the first comma, and the rest of the line, commas included,
        // is the value.
        assertEquals("loop,back", dns.exec(tuple("127.0.0.1")));
        // A key that is not in the file goes to the resolver.
        assertEquals("localhost", dns.exec(tuple("localhost")));
        assertEquals(Collections.singletonList("hdfs:///lookup.csv#dns_lookup"),
            dns.getCacheFiles());
    }

    @Test
    public void missingLookupFileOrWrongTypeIsIOException() {
        Object[][] cases = {{new CACHEDREVERSEDNS("lookup.csv"), "127.0.0.1"},
            {new REVERSEDNS(), 127}};
        for (Object[] c : cases) {
            try {
                ((org.apache.pig.EvalFunc<?>) c[0]).exec(tuple(c[1]));
                fail(c[0].getClass().getSimpleName());
            } catch (IOException expected) {
            }
        }
    }
}
