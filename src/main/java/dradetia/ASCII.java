/*
 * Returns the char code of the first character of a chararray field. An empty string gives 0. Null
 * or empty input, or a bytearray field, gives null, and other failures, such as a null field, come
 * back wrapped as an IOException.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class ASCII extends EvalFunc<Integer> {
    public Integer exec(Tuple input) throws IOException {
        // A null or empty tuple, or a bytearray field, gives null.
        if (input == null || input.size() == 0 || input.get(0) instanceof DataByteArray) {
            return null;
        }
        
        try {
            String str = (String)input.get(0);
            if (str.isEmpty())
                return 0;
            // This is the first UTF-16 code unit, so "A" gives 65.
            return (int)str.charAt(0);
        } catch(Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
