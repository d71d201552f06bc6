/*
 * Computes the cotangent of a radian value as 1 divided by its tangent. Double, Float and Integer
 * fields are accepted, and any other type, such as Long, gives null.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class COT extends EvalFunc<Double> {
    public Double exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Object num = input.get(0);
            
            Double tan;
            if (num instanceof Double) {
                tan = Math.tan((Double)num);            
            } else if (num instanceof Float) {
                tan = Math.tan((Float)num);
            } else if (num instanceof Integer) {
                tan = Math.tan((Integer)num);
            } else 
                return null;
            
            // Only an exactly zero tangent, as for input 0, returns null instead of infinity. Near
            // π the tangent is tiny but nonzero, so a huge value comes back.
            if (tan == 0) {
                return null;
            }
            
            return 1 / tan;
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
