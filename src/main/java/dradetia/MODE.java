/*
 * Finds the most frequent Integer value in a bag. exec checks the input and hands the bag to
 * computeAll, which copies the values to a list, sorts it and counts each entry against all
 * others. Failures other than ExecException are rethrown as ExecException 2106.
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

public class MODE extends EvalFunc<Integer> {
	/**
	 * Java level API
	 * @param input expects a single element, A DataBag
	 * @return most frequent value in the bag
	 * @throws IOException
	 */

	@Override
	public Integer exec(Tuple input) throws IOException {
	    if (input == null || input.size() == 0) {
            return null;
        }
	    
        try {  
            DataBag bag = (DataBag) input.get(0);
            
            if (bag == null) {
                return null;
            }
            
            Integer result = computeAll(bag);
            return result;
            
        } catch (ExecException ee) {
            throw ee;
        } catch (Exception e) {
            int errCode = 2106;
            String msg = "Error while computing count in " + this.getClass().getSimpleName();
            throw new ExecException(msg, errCode, PigException.BUG, e);
        }
    }

	protected static Integer computeAll(DataBag bag) throws IOException {
	    Iterator<Tuple> it = bag.iterator();
        ArrayList<Integer> array = new ArrayList<Integer>();
        try { 
         
            while(it.hasNext()){
                Integer x = (Integer) it.next().get(0);
                array.add(x);
            }
            
            // The sort fixes the scan order, so on a tie the smallest value wins. For [3, 1, 3, 1,
            // 2], 1 reaches count 2 first, and 3 only ties it.
            Collections.sort(array);
                       
            // Both start at 0, so an empty bag returns 0.
            int maxValue=0, maxCount=0;
            
            for (int i = 0; i < array.size(); ++i){
                int count = 0;
                // Every element is compared with every other, so the work grows with the square of
                // the bag size.
                for (int j = 0; j < array.size(); ++j){
                    // equals compares values, not Integer identities, so counts stay correct above
                    // the small cached range.
                    if (array.get(j).equals(array.get(i))) 
                        ++count;
                }
                if (count > maxCount){
                    maxCount = count;
                    maxValue = array.get(i);
                }       
            }
            
            return maxValue;  
        } catch (Exception e) {
            throw new IOException("Caught exception processing input", e);
        }
    }	
}
