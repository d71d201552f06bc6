/*
 * Returns the string in the first field with its characters in reverse order, so "pig" becomes
 * "gip"; StringBuilder.reverse keeps surrogate pairs together.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class REVERSE extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            String myStr = (String) input.get(0);
            myStr = new StringBuilder(myStr).reverse().toString();
            return myStr;
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
