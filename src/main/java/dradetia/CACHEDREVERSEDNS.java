/*
 * Maps an IP address string to a host name. It first checks a comma-separated table, read once per
 * instance from the local file "./dns_lookup", and otherwise does a live DNS lookup. getCacheFiles
 * asks Pig to ship the constructor's file under that symlink name, which is how the relative path
 * can be found on each task.
 */
package dradetia;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class CACHEDREVERSEDNS extends EvalFunc<String> {
	/**
	 * Path of the lookup table as passed in the UDF definition, used only to build the cache file
	 * entry.
	 */
	String lookupFile;
	
	/**
	 * Stays null until the first exec call, which fills it once for this instance.
	 */
	HashMap<String,String> lookup = null;
    
	public CACHEDREVERSEDNS(String file){
		lookupFile = file;
	}

	public String exec(Tuple input) throws IOException { 
		if (input == null || input.size() == 0) {
		    return null;
		}

		try {
			String str = (String)input.get(0);

			if(lookup == null) {
				lookup = new HashMap<String, String>();

				FileReader fr = new FileReader("./dns_lookup");
				BufferedReader br = new BufferedReader(fr);   
				String line;
				while((line = br.readLine()) != null) {   
					// The limit of 2 splits only at the first comma, so the host name may itself
					// contain commas. A line with no comma makes toks[1] fail, and that is
					// reported as an IOException.
					String[] toks = line.split(",", 2);
					lookup.put(toks[0],toks[1]);
				}   
				br.close();
				fr.close(); 
			}
			if(!lookup.containsKey(str)) {
				// Misses are not stored in the map, so each repeated miss does a new DNS query.
				InetAddress address = InetAddress.getByName(str);
				String host = address.getCanonicalHostName();
				return host;
			} else {
				return lookup.get(str);
			}
		} catch(Exception e) {
		    throw new IOException("Caught exception processing input row ", e);
		}
	}
	
	public List<String> getCacheFiles() {
		List<String> list = new ArrayList<String>(1);
		
		// The "#dns_lookup" fragment names the symlink, which matches the relative path opened in
		// exec.
		list.add(lookupFile + "#dns_lookup");
		return list;
        
    }       
}
