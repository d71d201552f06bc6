/*
 * Adds up the Integer in the first field of each tuple in a bag and returns the total as a Double.
 * An empty input tuple or a null bag gives null.
 */
package dradetia;

import java.io.IOException;
import java.util.Iterator;

import org.apache.pig.EvalFunc;
import org.apache.pig.PigException;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;

public class SUM extends EvalFunc<Double> {

    @Override     
    public Double exec(Tuple input) throws IOException {         
        try {
            if(0 >= input.size()){
                return null;
            }
            else{
                DataBag bag = (DataBag) input.get(0);
                if (bag == null) {
                    return null;
                }
                Double output = computeAll(bag);
                return output;
            }
        } catch(ExecException ee) {             
            throw ee;         
        } catch(Exception e) {             
            int errCode = 2106;             
            String msg = "Error while computing count in " + this.getClass().getSimpleName();             
            throw new ExecException(msg, errCode, PigException.BUG, e);         
        }     
    }     
    /**
     * Accumulates in a double, so tuples (3), (4) and (-2) give 5.0 and an empty bag gives 0.0. A
     * non-Integer or null field aborts the sum with an IOException.
     */
    private Double computeAll(DataBag input) throws IOException {
        double sum = 0.0;
        Iterator<Tuple> it = input.iterator();
        try{
        while (it.hasNext()){
            Integer x = (Integer)it.next().get(0);
            sum+=x;
            }
        } catch(Exception e) {
            throw new IOException("Caught exception processing input", e);
            }
        return sum;
        }
}
