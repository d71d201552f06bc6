/*
 * Trims whitespace from the string in the second field at the end named by the first field:
 * "LEADING", "TRAILING", or both ends for any other value, including null.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class TRIM extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            String whichtrim = (String) input.get(0);
            String myStr = (String) input.get(1);
            // The mode match is case-sensitive, so "leading" falls through to trimming both ends.
            if("LEADING".equals(whichtrim)){
                return myStr.replaceAll("^\\s+","");
            }
            else if("TRAILING".equals(whichtrim)){
                return myStr.replaceAll("\\s+$", "");
            }
            else{
                // String.trim removes every character up to U+0020, control characters included,
                // while the \s patterns above match only spaces, tabs and line breaks.
                return myStr.trim();
            }
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
