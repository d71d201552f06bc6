/*
 * Returns the last n characters of the string in the first field, where n is the Integer in the
 * second field.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RIGHT extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            String str = (String) input.get(0);
            Integer num = (Integer) input.get(1);
            // A count longer than the string returns the whole string. Otherwise the substring
            // starts at length minus n, so ("hadoop", 3) gives "oop" and a count of 0 gives "".
            if(num>str.length()){
                return str;
            }
            else{return str.substring(str.length()-num);}
        } catch(Exception e) {
            throw new IOException("Caught exception processing input row ", e);
        }
    }
}
