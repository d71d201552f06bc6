/*
 * Finds the zero-based position of a substring in a string, ignoring case, or -1 when it is
 * absent.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class INSTR extends EvalFunc<Integer> {
    public Integer exec(Tuple input) throws IOException {

        if (input != null && input.size() != 0) {
            try {
                String str = (String) input.get(0);
                str = str.toLowerCase();
                String subStr = (String) input.get(1);
                subStr = subStr.toLowerCase();

                // For example ("Hello", "LL") gives 2. The length test only returns -1 early for a
                // longer needle. A null field fails on toLowerCase and is rethrown.
                if (str.length() >= subStr.length()) {
                    return str.indexOf(subStr);
                } else {
                    return -1;
                }
            } catch (Exception e) {
                throw new IOException("Caught exception processing input row ", e);
            }
        } else
            return null;
    }
}
