/*
 * Converts the angle in the first field from degrees to radians. It accepts a Double, Float or
 * Integer and returns null for any other type or a null field.
 */
package dradetia;

import static java.lang.Math.toRadians;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class RADIANS extends EvalFunc<Double> {

    @Override
    public Double exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            Object n = input.get(0);
            // Each branch widens its value to double before Math.toRadians, so Integer 180 gives π
            // ≈ 3.14159.
            if(n instanceof Double){
                return toRadians((Double)n);
            }
            if(n instanceof Float){
                return toRadians((Float)n);
            }
            if(n instanceof Integer){
                return toRadians((Integer)n);
            }
            else{return null;}
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
