/*
 * Strips trailing whitespace from the string in the first field and leaves leading whitespace in
 * place.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class RTRIM extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            String myStr = (String) input.get(0);
            // \s+$ matches the final run of spaces, tabs and line breaks, so "  ab \t\n" becomes "
            // ab".
            return myStr.replaceAll("\\s+$", "");
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
