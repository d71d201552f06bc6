/*
 * Computes the population standard deviation of the Integer values in a bag: the square root of
 * the summed squared deviations divided by the count. The mean must be supplied as a second field,
 * since this code never computes it. exec does the work in one pass through computeAll. The
 * Algebraic path splits it into three stages: Initial turns each input into a (squared-deviation
 * sum, count) pair, Intermed adds up such pairs, and Final adds them and takes the root.
 */
package dradetia;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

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

public class STDEV extends EvalFunc<Double> implements Algebraic {

    /**
     * Expects (bag, mean), and a null bag returns null. ExecExceptions pass through unchanged. Any
     * other failure, such as a mean field that is not a Double, is wrapped in an ExecException
     * with code 2106 and marked as a bug.
     */
    @Override     
    public Double exec(Tuple input) throws IOException {         
        if(input == null || input.size() == 0){
            return null;
        }
        try {        
            DataBag bag = (DataBag) input.get(0);
            Double mean = (Double) input.get(1);
            if (bag == null) {
                return null;
            }
            Double output = computeAll(bag,mean);
            return output;         
        } catch(ExecException ee) {             
            throw ee;         
        } catch(Exception e) {             
            int errCode = 2106;             
            String msg = "Error while computing count in " + this.getClass().getSimpleName();             
            throw new ExecException(msg, errCode, PigException.BUG, e);         
        }     
    }     
    /**
     * For values 2, 4, 4, 4, 5, 5, 7, 9 with mean 5, the squared deviations sum to 32, 32/8 = 4,
     * and the result is 2.0. An empty bag gives 0/0, which is NaN.
     */
    protected static Double computeAll(DataBag input, Double mean) throws IOException {
        double sq_sum = 0.0;
        double sum_n = 0.0;

        Iterator<Tuple> it = input.iterator();
        try{
            while (it.hasNext()){
                // Each tuple's first field must be an Integer; another type, or a null that fails
                // to unbox, ends the loop with an IOException.
                Integer x = (Integer)it.next().get(0);
                Double sq_deviation = pow((x-mean),2);
                sq_sum+=sq_deviation;
                sum_n +=1;
            }
        } catch(Exception e) {
            throw new IOException("Caught exception processing input", e);
        }
        return sqrt(sq_sum/sum_n);
    }
    /**
     * These getters give Pig the class names it instantiates for the Initial, Intermed and Final
     * stages.
     */
    public String getInitial() {         
        return Initial.class.getName();     
    }     
    public String getIntermed() {         
        return Intermed.class.getName();     
    }         
    public String getFinal() {         
        return Final.class.getName();     
    }
    /**
     * Emits the squared-deviation sum and the tuple count for one input. That input must itself
     * hold both the bag and the mean, because deviation reads both fields.
     */
    static public class Initial extends EvalFunc<Tuple> {         
        public Tuple exec(Tuple input) throws IOException {
            if(input == null || input.size() == 0){
                return null;
            }
            Tuple outputTuple = TupleFactory.getInstance().newTuple(2);
            outputTuple.set(0, deviation(input));
            // count measures the same bag in field 0, so it matches the number of tuples that
            // deviation summed.
            outputTuple.set(1, count(input));             
            return outputTuple;
        }     
    }         
    /**
     * Combines partial results by adding field 0 of each incoming tuple as a Double and field 1 as
     * an Integer, so partials (32.0, 8) and (8.0, 2) become (40.0, 10).
     */
    static public class Intermed extends EvalFunc<Tuple> {         
        public Tuple exec(Tuple input) throws IOException {
            if(input == null || input.size() == 0){
                return null;
            }
            Tuple outputTuple = TupleFactory.getInstance().newTuple(2);
            outputTuple.set(0, sumDeviations(input));
            outputTuple.set(1, sumCounts(input));             
            return outputTuple;
        }     
    }         
    /**
     * Forms the same two sums as Intermed and returns the square root of their quotient, so (40.0,
     * 10) gives sqrt(4.0) = 2.0. A total count of 0 makes the quotient 0.0/0, which is NaN.
     */
    static public class Final extends EvalFunc<Double> {
        public Double exec(Tuple input) throws IOException {
            if(input == null || input.size() == 0){
                return null;
            }
            Double output = Math.sqrt(sumDeviations(input)/sumCounts(input));
            return output;
        }
    }    
    /**
     * Returns the size of a bag or map in field 0, and 0 for anything else; the bag's long size is
     * narrowed to int.
     */
    static protected Integer count(Tuple input) throws ExecException {         
        Object values = input.get(0);
        if (values instanceof DataBag){             
            return (int)((DataBag)values).size();
        }
        else if (values instanceof Map){
            return ((Map)values).size();
        }         
        else {             
            return 0;         
        }             
    }     
        
    static protected Double sumDeviations(Tuple input) throws ExecException, NumberFormatException {
        DataBag values = (DataBag)input.get(0);
        
        Double sum=0.0;
        for (Iterator<Tuple> it = values.iterator(); it.hasNext();) {
            Tuple t = it.next();
            sum=sum+(Double) t.get(0);
        }
        return sum;         
    }
    /**
     * Partial tuples whose count field is null are skipped, so they add nothing to the total.
     */
    static protected Integer sumCounts(Tuple input) throws ExecException, NumberFormatException {
        DataBag values = (DataBag)input.get(0);
        
        Integer sum=0;
        for (Iterator<Tuple> it = values.iterator(); it.hasNext();) {
            Tuple t = it.next();
            if (!t.isNull(1))
                sum=sum+(Integer) t.get(1);
        }         
        return sum;         
    }

    static protected Double deviation(Tuple input) throws ExecException, NumberFormatException {
        DataBag values = (DataBag)input.get(0);
        Double mean = (Double) input.get(1);
        
        Double sum=0.0;
        for (Iterator<Tuple> it = values.iterator(); it.hasNext();) {
            Tuple t = it.next();
            // Casting the Object directly to int unboxes an Integer; a field of any other type
            // throws ClassCastException.
            int x = (int) t.get(0);
            double sq_deviation = pow((x-mean),2);
            sum+=sq_deviation;
        }
        return sum;         
    }     
}
