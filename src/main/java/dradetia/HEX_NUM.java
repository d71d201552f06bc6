/*
 * Renders an Integer field in lowercase hexadecimal, and any cast or null failure is wrapped as an
 * IOException.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class HEX_NUM extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Integer num = (Integer)input.get(0);
            // Negatives come out in two's complement, so 255 gives "ff" and -1 gives "ffffffff".
            return Integer.toHexString(num);
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
