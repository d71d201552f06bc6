/*
 * Finds the median of the integer values in a bag. exec checks the input and hands the bag to
 * computeAll, which copies the values to a list, sorts it and picks the middle. Failures other
 * than ExecException are rethrown as ExecException 2106.
 */
package dradetia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.pig.EvalFunc;
import org.apache.pig.PigException;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;

public class MEDIAN extends EvalFunc<Double> {

    /**
     * Java level API
     * @param input expects a single element, a DataBag
     * @return middle element of the bag 
     * @throws IOException
     */
    @Override
    public Double exec(Tuple input) throws IOException {
        if (input == null || input.size() == 0) {
            return null;
        }
        
        try {
            DataBag bag = (DataBag) input.get(0);
            
            if (bag == null) {
                return null;
            }
            
            Double result = computeAll(bag);            
            return result;
            
        } catch (ExecException ee) {
            throw ee;
        } catch (Exception e) {
            int errCode = 2106;
            String msg = "Error while computing count in " + this.getClass().getSimpleName();
            throw new ExecException(msg, errCode, PigException.BUG, e);
        }
    }
    
    protected static Double computeAll(DataBag bag) throws IOException {
        Iterator<Tuple> it = bag.iterator();
        ArrayList<Double> array = new ArrayList<Double>();
        try { 
            while(it.hasNext()){
                // The int cast means each value must be an Integer, and it is widened to double
                // for the averaging below.
                double x = (int) it.next().get(0);
                array.add(x);
            }
            Collections.sort(array);
            // For [1, 3, 5] middle is 1 and the result is 3.0. For [1, 2, 3, 4] middle is 2 and
            // the result is (2 + 3) / 2 = 2.5.
            int middle = array.size()/2;

            if (array.size() % 2 == 1){
                return array.get(middle);
            }
            else {
                // An empty bag reaches this even-size branch and get(-1) throws, which becomes the
                // IOException below.
                return (array.get(middle-1) + array.get(middle)) / 2.0;
            }
                  
        } catch (Exception e) {
            throw new IOException("Caught exception processing input", e);
        }
    }
}
