/*
 * Computes the cosecant of a radian value as 1 divided by its sine. Double, Float and Integer
 * fields are accepted, and any other type gives null.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class CSC extends EvalFunc<Double> {
    public Double exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }

        try {
            Object num = input.get(0);
            
            Double sin;
            if (num instanceof Double) {
                sin = Math.sin((Double)num);
            } else if (num instanceof Float) {
                sin = Math.sin((Float)num);
            } else if (num instanceof Integer) {
                sin = Math.sin((Integer)num);
            } else 
                return null;
            
            // Only an exactly zero sine, as for input 0, returns null. Multiples of π give a tiny
            // nonzero sine and so a huge result.
            if (sin == 0) {
                return null;
            }
            
            return 1 / sin;
        } catch (Exception e){
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }

}
