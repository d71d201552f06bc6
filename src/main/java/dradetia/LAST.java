/*
 * Returns the text after the last space of a string field, or the whole string when it has no
 * space.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class LAST extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {
        
        if (input != null && input.size() != 0) {
            try {
                String str = (String)input.get(0);
                if (!str.contains(" ")) {
                    return str;
                }
                else {
                    //Returns the last word in a string
                    return str.substring(str.lastIndexOf(' ')+1);
                }
            }
            catch (Exception e) {
                throw new IOException("Caught exception processing input row ", e);
            }
        }
        else { 
            return null; 
        } 
        
    }
}
