/*
 * Follows a bag of timestamp strings from its first parsed pair and extends a run while each step
 * to the next timestamp is shorter than the threshold, in seconds, in the second field. At the
 * first gap that reaches the threshold, it returns the run's start and end as Date.toString texts.
 * If the bag ends first, it returns null.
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

public class TIME_INTERVAL extends EvalFunc<Tuple> {

    @Override
    public Tuple exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0 || input.get(0)==null) {
            return null;
        }
        DataBag bag = (DataBag) input.get(0);
        if (bag == null || bag.size() == 0) {
            return null;
        }
        Integer timeElapsed = (Integer) input.get(1);
        Iterator it = bag.iterator();
        String time1,time2;
        Tuple tuple1, tuple2,outputTuple;
        SimpleDateFormat ft = new SimpleDateFormat ("dd/MMM/yyyy:kk:mm:ss",Locale.ENGLISH);
        tuple1=(Tuple)it.next();
        // Both values are overwritten on the first parsed pair, before any output can be built.
        Date runStart=new Date();
        Date runEnd=new Date();
        // firstPair makes runStart record only the first time of the run.
        boolean firstPair=true;

        while (it.hasNext()){
            tuple2 = (Tuple)it.next();
            if (tuple1 != null && tuple1.size()>0 && tuple2 != null && tuple2.size()>0){
                time1 = (String)tuple1.get(0);
                time2 = (String)tuple2.get(0);
                try{
                    Date t1 = ft.parse(time1);
                    Date t2 = ft.parse(time2);
                    long diff = t2.getTime() - t1.getTime();
                    long diffSeconds = diff/1000;
                    // The run starts at the first timestamp, even when the first gap ends it.
                    if (firstPair){
                      runStart=t1;
                      runEnd=t1;
                      firstPair = false;
                    }
                    // Times 10:00:00, 10:00:30, 10:01:00 and 10:05:00 with a threshold of 60 give
                    // gaps of 30 and 30, which extend the run to 10:01:00. The next gap of 240
                    // then returns (10:00:00, 10:01:00).
                    if(diffSeconds < timeElapsed){
                        runEnd=t2;
                        // tuple1 advances only here, so after a skipped or unparseable pair the
                        // next tuple is compared with the same last member of the run.
                        tuple1=tuple2;
                    }
                    else{
                        // The closing timestamp t2 is not part of the run. If the very first gap
                        // reaches the threshold, start and end are both the first timestamp.
                        outputTuple = TupleFactory.getInstance().newTuple(2);
                        outputTuple.set(0, runStart.toString());
                        outputTuple.set(1, runEnd.toString());
                        return outputTuple;
                    }
                }
                catch(ParseException e){
                    System.out.println ("Unparseable using " + ft);
                }
            }
        }
        // Reached when every gap stayed below the threshold, so a run that lasts to the end of the
        // bag is not reported.
        return null;
    }
}
