package utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    //splits on any number of newline characters
    public static String[] splitStringByNewLine(String string) {
        //try escaped forms of the newline first, then the newline character itself
        String[] lines = string.split(Pattern.quote("\\\\n") + '+');
        if (lines.length == 1) lines = string.split(Pattern.quote("\\n") + '+');
        if (lines.length == 1) lines = string.split(Pattern.quote("\n") + '+');
        return lines;
    }
    
    //strips any number of adjacent whitespaces
    public static String removeExtraSpaces(String inputStr) {
        // Runs of spaces, tabs and newlines all become one space; leading or trailing whitespace
        // is collapsed to one space, not removed.
        String patternStr = "\\s+";
        String replaceStr = " "; // one space only
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.replaceAll(replaceStr);
    }

    //replaces each escaped line break (backslash, backslash, n) in inputStr with a space
    public static String removeBreakLines(String inputStr) {
        // Real newline characters are left unchanged.
        return inputStr.replace("\\\\n", " ");
    }
    
    /**
     * A null result means either no equal key or a key that maps to null.
     */
    public static Object getHashMapObjectWithEqualStringKeyValue(HashMap<String,Object> hashmap, String key) {
        //define iterator
        Iterator itr=hashmap.entrySet().iterator();
        //iterate through hash map
        while(itr.hasNext())
        { 
            //define a key-value tuple for the hashmap's class
            Map.Entry<String,Object> entry=(Map.Entry<String,Object>)itr.next();
            if(entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
