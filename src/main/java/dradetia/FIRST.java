/*
 * Returns the text before the first space of a string field, or the whole string when it has no
 * space.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class FIRST extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {
        
        if (input != null && input.size() != 0) {
            try {
                String str = (String)input.get(0);
                // Only the plain space character splits words, so a tab-separated string comes
                // back whole, and a leading space gives "".
                if (!str.contains(" ")) {
                    return str;
                }
                else {
                    //Returns the first word in a string
                    return str.substring(0,str.indexOf(' '));
                }
            }
            catch (Exception e) {
                // A null field fails on contains and is reported here.
                throw new IOException("Caught exception processing input row ", e);
            }
        }
        else { 
            return null; 
        } 
        
    }
}
