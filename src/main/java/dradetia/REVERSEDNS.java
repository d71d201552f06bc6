/*
 * Resolves the IP address string in the first field through InetAddress and returns the canonical
 * host name found by a reverse lookup.
 */
package dradetia;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class REVERSEDNS extends EvalFunc<String> {

    @Override
    public String exec(Tuple input) throws IOException {
        if(input == null || input.size() == 0) {
            return null;
        }
        try{
            String ip = (String)input.get(0);
            InetAddress address = InetAddress.getByName(ip);
            // When the reverse lookup finds no name, getCanonicalHostName returns the address
            // text, so an unmapped IP comes back unchanged.
            String reverse = address.getCanonicalHostName();
            return reverse;
        } catch(Exception e) {
            throw new IOException("Caught exception processing input row ", e);
        }
    }
}
