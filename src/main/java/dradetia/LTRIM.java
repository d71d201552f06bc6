/*
 * Strips whitespace from the start of a string field and leaves the rest unchanged.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

//Removes leading spaces
public class LTRIM extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {
        
        if (input != null && input.size() != 0) {
            try {
                String str = (String)input.get(0);
                // \s also matches tabs and newlines, and only the start is anchored, so "  a b "
                // gives "a b ".
                return str.replaceAll("^\\s+","");
            }
            catch (Exception e) {
                throw WrappedIOException.wrap("Caught exception processing input row ", e);
            }
        }
        else { 
            return null; 
        } 
        
    }
}
