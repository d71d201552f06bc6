/*
 * Renders an Integer field as a binary string, and any cast or null failure is wrapped as an
 * IOException.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class BIN extends EvalFunc<String> {

    public String exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Integer num = (Integer)input.get(0);
            // Negative values come out in two's complement, so 5 gives "101" and -1 gives 32 ones.
            return Integer.toBinaryString(num);
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
