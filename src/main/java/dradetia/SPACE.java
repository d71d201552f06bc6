/*
 * Builds a string of n space characters, with n taken from the Integer in the first field.
 */
package dradetia;

import java.io.IOException;
import java.util.Arrays;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class SPACE extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            Integer n = (Integer) input.get(0);
            // An n of 3 yields "   " and 0 yields the empty string. A negative n makes the
            // allocation throw NegativeArraySizeException, which is wrapped as an IOException.
            char [] spaces = new char[n];
            Arrays.fill(spaces, ' ');
            String space = new String(spaces);
            return space;
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
