/*
 * Computes the secant, 1/cos(x), of the angle in the first field, taken in radians. It accepts a
 * Double, Float or Integer; any other type gives null.
 */
package dradetia;

import static java.lang.Math.cos;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class SEC extends EvalFunc<Double> {

    @Override
    public Double exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            Object n = input.get(0);
            // Holds the cosine of the widened input, so x = 0 gives a cosine of 1.0 and a secant
            // of 1.0.
            Double cos_n;
            if(n instanceof Double){
                cos_n = cos((Double)n);
            }
            else if(n instanceof Float){
                cos_n = cos((Float)n);
            }
            else if(n instanceof Integer){
                cos_n = cos((Integer)n);
            }
            else{return null;}
            // Only a cosine of exactly 0.0 returns null, which keeps the division from producing
            // infinity.
            if(cos_n == 0.0){return null;}
            else{return (1/cos_n);}
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
