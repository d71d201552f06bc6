/*
 * Splits a time-ordered bag of timestamp strings into runs, given a gap threshold in seconds as
 * the second field. It walks neighbouring pairs, and a gap at or above the threshold closes the
 * current run as a (start, end) tuple of Date.toString values and starts a new run at the later
 * timestamp. The final run is appended after the loop. Null or empty input, a single-element bag,
 * or an empty result gives null.
 */
package dradetia;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.BagFactory;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class ALL_TIME_INTERVAL extends EvalFunc<DataBag> {

    public DataBag exec(Tuple input) throws IOException {
            
        if (input != null && input.size() != 0 && input.get(0) != null) {
            DataBag bag = (DataBag) input.get(0);
            
            if (bag == null || bag.size() == 0) {
                return null;
            }
            
            // The second field must be an Integer holding the threshold in seconds.
            Integer timeElapsed = (Integer) input.get(1);
            
            Iterator it = bag.iterator();
            // "kk" reads hours as 1 to 24 and the English locale fixes the month abbreviations,
            // e.g. "10/Oct/2000:13:55:36".
            SimpleDateFormat ft = new SimpleDateFormat("dd/MMM/yyyy:kk:mm:ss", Locale.ENGLISH);
            
            // The first element is taken before the loop, so each pass compares it with the next
            // one, and a one-element bag never enters the loop.
            Tuple tuple1 = (Tuple)it.next();
            Tuple lastInBag = TupleFactory.getInstance().newTuple();
            Date runStart = new Date();
            Date runEnd = new Date();
            boolean firstPair = true;
            boolean intervalClosed = false;
            
            DataBag result = BagFactory.getInstance().newDefaultBag();
            while(it.hasNext()){
                Tuple tuple2 = (Tuple)it.next();
                if (tuple1 != null && tuple1.size() > 0 && tuple2 != null && tuple2.size() > 0) {
                    String time1 = (String)tuple1.get(0);
                    String time2 = (String)tuple2.get(0);
                    try {
                        Date t1 = ft.parse(time1); 
                        Date t2 = ft.parse(time2);
                    
                        long diff = t2.getTime() - t1.getTime();
                        // The whole gap in seconds, so a gap of 90000 ms gives 90.
                        long diffSeconds = diff / 1000;
                        // The run opens at the first pair that parses, not necessarily the first
                        // bag element.
                        if (firstPair) {
                            runStart = t1; 
                            runEnd = t1;
                            firstPair = false;
                        }
                        // With threshold 60 and times 10:00:00, 10:00:30, 10:05:00, the 30 s gap
                        // extends the run to 10:00:30, the 270 s gap emits (10:00:00, 10:00:30),
                        // and the final step emits (10:05:00, 10:05:00).
                        if (diffSeconds >= timeElapsed) {
                            Tuple tuple = TupleFactory.getInstance().newTuple(2);
                            tuple.set(0, runStart.toString());
                            tuple.set(1, runEnd.toString());
                            result.add(tuple);
                            lastInBag = tuple;
                            intervalClosed = true; 
                        } 
                        // After a run is emitted, the later timestamp of the pair becomes the next
                        // run's start.
                        if (intervalClosed) {
                            runStart = t2;
                            intervalClosed = false;
                        }

                        runEnd = t2; 
                        tuple1 = tuple2;
                    } catch (ParseException e) {
                        // On a parse failure tuple1 is not advanced, so the next element is
                        // compared with the same earlier timestamp.
                        System.out.println("Unparseable using " + ft);
                    }
                }
            }
            
            // The last run is added too, and is the only one when no gap reaches the threshold.
            if (!firstPair && (lastInBag.size() == 0 || lastInBag.get(1) != runStart)) {
                Tuple tuple = TupleFactory.getInstance().newTuple(2);
                tuple.set(0, runStart.toString());
                tuple.set(1, runEnd.toString());
                result.add(tuple);
            }
            
            // An empty result bag is turned into null.
            if (result.size() != 0) {
                return result;
            }
        }
        return null;
    }
    
}
