/*
 * Renders a string's bytes as one lowercase hexadecimal number, and failures such as a null field
 * are wrapped as an IOException.
 */
package dradetia;

import java.io.IOException;
import java.math.BigInteger;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class HEX_STR extends EvalFunc<String> {

    public String exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            String str = (String)input.get(0);
            // The bytes use the platform default charset and signum 1 reads them as positive, so
            // "AB" gives "4142". Leading zero digits are dropped, and "" gives "0".
            return String.format("%x", new BigInteger(1, str.getBytes()));
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
