package utils;

import java.util.Arrays;

public class TypingUtils {
    /**
     * The result has sampleTypeArray's runtime type; an element not of that type throws
     * ArrayStoreException.
     */
    public static <T> T[][] typecastObjArrayToTArray(Object[][] objArray, T[][] sampleTypeArray) {
        //avoiding unchecked cast warning from 'return (T[][]) objArray'
        return Arrays.asList(objArray).toArray(sampleTypeArray);
    }
    
    public static <T> T[] typecastObjArrayToTArray(Object[] objArray, T[] sampleTypeArray) {
        //avoiding unchecked cast warning from 'return (T[]) objArray'
        return Arrays.asList(objArray).toArray(sampleTypeArray);
    }
    
    /**
     * A non-null object of another type throws ClassCastException; null is returned as null.
     */
    public static <T> T typecastObject(Class<T> cls, Object object) {
        //avoiding unchecked cast warning from 'return (T) object'
        return cls.cast(object); 
    }
}
