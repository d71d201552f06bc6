/*
 * Returns the constant π for any non-empty input tuple.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class PI extends EvalFunc<Double> {

    public Double exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            // Null or empty input gives Double.MIN_VALUE, the smallest positive double, rather
            // than null or π.
            return Double.MIN_VALUE;
        }

        try {
            return Math.PI;
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
