/*
 * Raises the first field of a Pig input tuple to the power of the second and returns the result as
 * a Double. The base and the exponent may each be a Double, Float or Integer; any other type,
 * including a null field, gives null.
 */
package dradetia;

import static java.lang.Math.pow;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class POW extends EvalFunc<Double> {

    /**
     * Every accepted pair is widened to double before Math.pow, so (Integer 2, Float 0.5f)
     * computes pow(2.0, 0.5) ≈ 1.4142. A Float keeps its float rounding when widened, so 1.1f
     * arrives as 1.100000023841858.
     */
    @Override
    public Double exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            Object n1 = input.get(0);
            Object n2 = input.get(1);
            if(n1 instanceof Double && n2 instanceof Double){
                return pow((Double)n1, (Double)n2);
            }
            else if(n1 instanceof Double && n2 instanceof Float){
                return pow((Double)n1, (Float)n2);
            }
            else if(n1 instanceof Double && n2 instanceof Integer){
                return pow((Double)n1, (Integer)n2);
            }
            else if(n1 instanceof Float && n2 instanceof Double){
                return pow((Float)n1, (Double)n2);
            }
            else if(n1 instanceof Float && n2 instanceof Float){
                return pow((Float)n1, (Float)n2);
            }
            else if(n1 instanceof Float && n2 instanceof Integer){
                return pow((Float)n1, (Integer)n2);
            }
            else if(n1 instanceof Integer && n2 instanceof Double){
                return pow((Integer)n1, (Double)n2);
            }
            else if(n1 instanceof Integer && n2 instanceof Float){
                return pow((Integer)n1, (Float)n2);
            }
            else if(n1 instanceof Integer && n2 instanceof Integer){
                return pow((Integer)n1, (Integer)n2);
            }
            else {
                // Reached for Long, String or null fields, so an unsupported type gives null
                // instead of an error.
                return null;
            }
        } catch(Exception e) {
            // Any exception thrown while reading the fields is rethrown as an IOException that
            // wraps it.
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
