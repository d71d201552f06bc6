/*
 * Walks a bag of timestamp strings in order and returns the first pair of neighbouring timestamps
 * whose gap, in seconds, is at least the threshold in the second field. The pair comes back as a
 * two-field tuple of Date.toString texts, or null when no gap is large enough.
 */
package dradetia;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class TIME_DIFFERENCE extends EvalFunc<Tuple> {

    @Override
    public Tuple exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0 || input.get(0)==null) {
            return null;
        }
        DataBag bag = (DataBag) input.get(0);
        // The first tuple is read before the loop, so the bag must hold at least one; a single
        // timestamp yields null.
        if (bag == null || bag.size() == 0) {
            return null;
        }
        Integer timeElapsed = (Integer) input.get(1);
        Iterator it = bag.iterator();
        String time1,time2;
        Tuple tuple1, tuple2,outputTuple;
        // Expects day/abbreviated month/year:hour:minute:second. The kk pattern reads hours 1 to
        // 24, and the English locale fixes the month names.
        SimpleDateFormat ft = new SimpleDateFormat ("dd/MMM/yyyy:kk:mm:ss",Locale.ENGLISH);
        tuple1=(Tuple)it.next();
        while (it.hasNext()){
            tuple2 = (Tuple)it.next();
            // A pair with a null or empty tuple is skipped, but tuple1 still advances, so the next
            // comparison starts from the later tuple.
            if (tuple1 != null && tuple1.size()>0 && tuple2 != null && tuple2.size()>0){
                time1 = (String)tuple1.get(0);
                time2 = (String)tuple2.get(0);
                try{
                    Date t1 = ft.parse(time1);
                    Date t2 = ft.parse(time2);
                    long diff = t2.getTime() - t1.getTime();
                    // The whole gap in seconds, so a gap of 125000 ms gives 125.
                    long diffSeconds = diff/1000;
                    // With a threshold of 120, a 125-second gap qualifies. The gap is t2 minus t1,
                    // so a timestamp earlier than its predecessor gives a negative gap.
                    if(diffSeconds >= timeElapsed){
                        outputTuple = TupleFactory.getInstance().newTuple(2);
                        outputTuple.set(0, t1.toString());
                        outputTuple.set(1, t2.toString());
                        return outputTuple;
                    }
                }
                catch(ParseException e){
                    // A parse failure prints the pattern and skips that pair; the row does not
                    // fail.
                    System.out.println ("Unparseable using " + ft);
                }
            }
            tuple1=tuple2;
        }
        return null;
    }
}
