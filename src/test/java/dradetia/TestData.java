package dradetia;

import java.util.Arrays;

import org.apache.pig.data.BagFactory;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

/**
 * Builds the tuples and bags that Pig hands to a function.
 */
final class TestData {

    private TestData() {
    }

    static Tuple tuple(Object... fields) {
        return TupleFactory.getInstance().newTuple(Arrays.asList(fields));
    }

    /** A bag with one single-field tuple for each value. */
    static DataBag bag(Object... values) {
        DataBag bag = BagFactory.getInstance().newDefaultBag();
        for (Object value : values) {
            bag.add(tuple(value));
        }
        return bag;
    }
}
