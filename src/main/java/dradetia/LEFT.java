/*
 * Returns the first n characters of a string, where n is the Integer in field 1.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class LEFT extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {

        if (input != null && input.size() != 0) {
            try {
                String str = (String)input.get(0);
                Integer index = (Integer) input.get(1);

                // An n past the end returns the whole string, ("hello", 2) gives "he", and a
                // negative n makes substring throw an error that is rethrown as an IOException.
                if (index > str.length())
                    return str;
                else
                    return str.substring(0, index);
            }
            catch (Exception e) {
                throw new IOException("Caught exception processing input row ", e);
            }
        }
        else
            return null;

    }
}
