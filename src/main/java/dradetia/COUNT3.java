/*
 * Returns the number of elements in a bag or map held in field 0, and null for any other value.
 */
package dradetia;

import java.io.IOException;
import java.util.Map;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;

public class COUNT3 extends EvalFunc<Long> {
    public Long exec(Tuple input) throws IOException {
        Object values = input.get(0);
        if (values instanceof DataBag)
            return ((DataBag)values).size();
        else if (values instanceof Map) {
            // The map's int size is widened to long to match the return type.
            return (long) ((Map)values).size();
        }
        else {
            return null;
        }
    }
}
