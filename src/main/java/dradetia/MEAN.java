/*
 * Averages the Integer values in a bag, either directly through exec or in Pig's three algebraic
 * stages. Initial turns one bag into a (sum, count) tuple. Intermed adds a bag of such partial
 * tuples field by field. Final divides the summed sums by the summed counts.
 */
package dradetia;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.pig.Algebraic;
import org.apache.pig.EvalFunc;
import org.apache.pig.PigException;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class MEAN extends EvalFunc<Double> implements Algebraic{
	/**
	 * Java level API
	 * @param input expects a single element, A DataBag
	 * @return mean of the values in the bag
	 * @throws IOException
	 */
	@Override
	public Double exec(Tuple input) throws IOException {
	    try {
	        // Only the first field is ever used, because the loop returns on its first pass.
	        for (int i=0; i<input.size(); i++) {
	            DataBag bag = (DataBag) input.get(i);
	            
	            if (bag == null) {
	                return null;
	            }
	            
	            Double result = computeAll(bag);            
	            return result;
	        }
    	} catch (ExecException ee) {
    	    throw ee;
    	} catch (Exception e) {
    	    // Any non-Pig failure, such as a field that is not a bag, is reported as ExecException
    	    // 2106.
    	    int errCode = 2106;
    	    String msg = "Error while computing count in " + this.getClass().getSimpleName();
    	    throw new ExecException(msg, errCode, PigException.BUG, e);
    	}	    
		return null;
		
	}
	
	/**
	 * Each value must be an Integer. For 2, 4 and 9 the result is 15 / 3 = 5.0, and an empty bag
	 * gives 0.0 / 0 = NaN.
	 */
	protected static Double computeAll(DataBag bag) throws IOException {
	    
	    double sum = 0;
	    double count = 0;
        Iterator<Tuple> it = bag.iterator();
		try { 
		    while (it.hasNext()) {
				Integer x = (Integer) it.next().get(0);
				count++;
				sum += x;
			}
		} catch (Exception e) {
		    throw new IOException("Caught exception processing input", e);
		}
		return sum/count;
	}
	
	//Algebraic stages used by the combiner
	public String getInitial(){
		return Initial.class.getName();
	}
	
	public String getIntermed(){
		return Intermed.class.getName();
	}
	
	public String getFinal(){
		return Final.class.getName();
	}

	/**
	 * Runs on raw input, where field 0 is the bag of values.
	 */
	public static class Initial extends EvalFunc<Tuple>{
	    @Override
		public Tuple exec(Tuple tuple) throws IOException{
	    	if (tuple != null && tuple.size() != 0){
		        Tuple output = TupleFactory.getInstance().newTuple(2);
		        output.set(0, sum(tuple));
		        // The count is the bag's size, so it also counts tuples whose value is null.
		        output.set(1, count(tuple));
		        return output;
	    	}
	    	else {
	    	    return null;
	    	}   	        
		}
	}

	/**
	 * Receives a bag of Initial or Intermed outputs, so it adds field 0 (the sums) and field 1
	 * (the counts).
	 */
	public static class Intermed extends EvalFunc<Tuple>{
	    @Override
	    public Tuple exec(Tuple tuple) throws IOException{
	    	if (tuple != null && tuple.size() != 0){
		        Tuple output = TupleFactory.getInstance().newTuple(2);
		        output.set(0, sum(tuple));
		        output.set(1, sumCounts(tuple));
		        return output;
	    	}
	    	else {
	    	    return null;
	    	} 
	    }
	}

	public static class Final extends EvalFunc<Double>{
	    @Override
	    public Double exec(Tuple tuple) throws IOException{
	    	if (tuple != null && tuple.size() != 0){
	    	    // The cast avoids integer division, so partials (10, 4) and (5, 1) give 15.0 / 5 =
	    	    // 3.0, and a total count of 0 gives NaN.
	    	    double result = (double) sum(tuple) / sumCounts(tuple);
	    	    
	    	    return result;
	    	} 
	    	else {
	    	    return null;
	    	}
	    }

	}

	/**
	 * Returns the size of a bag or map in field 0 and 0 for anything else, and a bag's long size
	 * is narrowed to int.
	 */
	protected static Integer count(Tuple input) throws ExecException {
		Object values = input.get(0);
		if (values instanceof DataBag)
			return (int) ((DataBag)values).size();
		else if (values instanceof Map) {
			return ((Map)values).size();
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Adds field 0 of every tuple in the bag in field 0, for both raw values and partial sums.
	 */
	protected static Long sum(Tuple input) throws ExecException, NumberFormatException {
		DataBag values = (DataBag) input.get(0);
		
		// The sums are held as Long, so totals past Integer.MAX_VALUE do not wrap around.
		Long sum = 0L;
		for (Iterator<Tuple> it = values.iterator(); it.hasNext();) {
			Tuple t = it.next();
			// longValue truncates fractions, so 2.7 adds 2, and a null value fails here.
			sum += ((Number)t.get(0)).longValue();
		}
		
		return sum;
	}
	
	/**
	 * Adds field 1 of each partial tuple, skipping null counts.
	 */
	protected static Integer sumCounts(Tuple input) throws ExecException, NumberFormatException {
		DataBag values = (DataBag) input.get(0);
		
		Integer sum = 0;
		for (Iterator<Tuple> it = values.iterator(); it.hasNext();) {
			Tuple t = it.next();
			if (!t.isNull(1))
				sum += (Integer)t.get(1);
		}
		
		return sum;
	}
}
