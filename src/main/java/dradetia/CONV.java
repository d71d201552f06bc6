/*
 * Converts a number from one radix to another. Field 0 is the number as a String or an Integer,
 * and fields 1 and 2 are the source and target bases. Any other type for the number gives null,
 * and parse failures are wrapped as an IOException.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class CONV extends EvalFunc<String> {

    public String exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Object num = input.get(0);
            Integer fromBase = (Integer)input.get(1);
            Integer toBase = (Integer)input.get(2);
            if (num instanceof String) {
				// For example ("ff", 16, 2) gives "11111111".
				return Integer.toString(Integer.parseInt((String)num, fromBase), toBase);
			} else if (num instanceof Integer) {
			    // The Integer's decimal digits are reread in fromBase, so 101 with fromBase 2
			    // gives 5.
			    return Integer.toString(Integer.parseInt(((Integer)num).toString(), fromBase), toBase);
			} 
			return null;
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
