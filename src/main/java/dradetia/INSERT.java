package dradetia;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class INSERT extends EvalFunc<String> {
    public String exec(Tuple input) throws IOException {
    	
        if (input != null && input.size() != 0) {
        	try{
        		String str = (String)input.get(0);
        		int pos = (int)input.get(1);
        		int len = (int)input.get(2);
        		String subStr = (String)input.get(3);
        		
        		// A null string or null substring gives null.
        		if(str == null || subStr == null){
        			return null;
        		}
        		
        		//If pos is out of range, the source string is returned unchanged
				if (pos > str.length()+1 || pos < 1){
					return str;
				}
				//If len is greater than the remaining part of string after pos, replace all the rest of the string;
				//if it is only greater than subStr, all of subStr replaces the span and the tail after it is kept
				else if (len > str.length() - pos || len > subStr.length()){
					int subStrLength;
					// pos is 1-based here. "hello", pos 4, len 5, "XYZ" keeps "hel" and appends at
					// most length-pos+1 = 2 chars, giving "helXY".
					if(str.length() - pos + 1 <= subStr.length()){
						subStrLength = str.length() - pos + 1;
					}
					else
						subStrLength = subStr.length();
					
					str = new StringBuilder(str.substring(0, pos - 1)).append(subStr.toCharArray(), 0, subStrLength).append(str, Math.min(pos - 1 + len, str.length()), str.length()).toString();
                    return str;
				}
				else if(len > str.length() - pos){
					return null;
				}
				//Otherwise is a regular insert
				else{
					// Only the first len chars of subStr are used, so "hello", pos 2, len 3, "XYZ"
					// gives "hXYZo".
					str = new StringBuilder(str).replace(pos - 1, pos + len - 1, subStr.substring(0, len)).toString();
                    return str;
				}
			} catch (Exception e) {
				throw new IOException("Caught exception processing input row ", e);
			}
        }
        else{
            return null;
        }
    }
}
