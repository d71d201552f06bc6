/*
 * Returns -1, 0 or 1 for the sign of a Double, Float or Integer in the first field; other types
 * give null. A NaN is rejected with an exception that reaches Pig wrapped in an IOException.
 */
package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.WrappedIOException;

public class SIGN extends EvalFunc<Integer> {

    @Override
    public Integer exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            Object n = input.get(0);
            if(n instanceof Double){
                double num = (Double)n;
                // NaN is the only double that is unequal to itself, so this test detects it.
                if (num != num) {
                    throw new IllegalArgumentException("NaN");
                }
                // Both 0.0 and -0.0 compare equal to 0, so either returns 0.
                if(num == 0){return 0;}
                else{
                    // Any nonzero value multiplied by positive infinity becomes infinity of the
                    // same sign, so -0.25 becomes negative infinity and returns -1.
                    num *= Double.POSITIVE_INFINITY;
                    if(num == Double.POSITIVE_INFINITY){return 1;}
                    else if(num == Double.NEGATIVE_INFINITY){return -1;}
                    else{return null;}
                }
            }
            else if(n instanceof Float){
                // The Float is widened to double so that the same infinity test applies.
                double num = (Float)n;
                if (num != num) {
                    throw new IllegalArgumentException("NaN");
                }
                if(num == 0.0){return 0;}
                else{
                    num *= Double.POSITIVE_INFINITY;
                    if(num == Double.POSITIVE_INFINITY){return 1;}
                    else if(num == Double.NEGATIVE_INFINITY){return -1;}
                    else{return null;}
                }
            }
            else if(n instanceof Integer){
                Integer num = (Integer)n;
                if(num == 0){return 0;}
                else if(num >> 31 !=0){return -1;}
                else{return 1;}
            }
            else{return null;}
        } catch(Exception e) {
            throw WrappedIOException.wrap("Caught exception processing input row ", e);
        }
    }
}
