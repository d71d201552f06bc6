/*
 * Converts a radian value in a Double, Float or Integer field to degrees, and any other type gives
 * null.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class DEGREES extends EvalFunc<Double> {

    public Double exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Object num = input.get(0);
            if (num instanceof Double) {
                // Math.PI gives 180.0.
                return Math.toDegrees((Double)num);
            } else if (num instanceof Float) {
                return Math.toDegrees((Float)num);
            } else if (num instanceof Integer) {
                // The int is widened to double, so 1 gives about 57.2958.
                return Math.toDegrees((Integer)num);
            } else 
                return null;
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
