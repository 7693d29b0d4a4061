package utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * utility functions of math
 */

public class MathUtils {
	
	/**
	 * check if value is even number
	 * @param value (any number)
	 * @return boolean value
	 * 
	 * @note - An even number is any integer multiple of 2. Alternatively, it is a number that can be represented by 2n, where n is any integer.
	 */
	public static boolean isEven(double value) {

		// A value is even when value/2 is a whole double. 4 gives 2.0, so it is even; 3 gives 1.5,
		// so it is not. isOdd is the exact negation.
		if (!MathUtils.isDecimal(value / 2))
			return true;
		else
			return false;
	}

	/**
	 * check if value is odd number
	 * @param value (any number)
	 * @return boolean value
	 * 
	 * @note - An odd number is any integer that is not a multiple of 2. Alternatively, it is a number that can be represented by 2n + 1, where n is any integer.
	 */
	public static boolean isOdd(double value) {

		if (MathUtils.isDecimal(value / 2))
			return true;
		else
			return false;
	}

	/**
	 * is a multiple of another
	 * 
	 * @param value
	 * @param multiplier
	 * @return true, if is a multiple. otherwise, false.
	 * 
	 * @note - A multiple of a number is the product of any quantity and that number. Alternatively, it is a number that can be represented by n * x, where n is any integer and x is the given number.
	 */
	public static boolean isMultipleOf(double value, double multiplier) {

		// Floating-point remainder: a multiplier of 0 gives NaN, so the result is false.
		if (value % multiplier == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * check if number is a decimal number
	 * @param value (any number)
	 * @return true, for decimal number. Otherwise, false.
	 */
	public static boolean isDecimal(double value) {

		// NaN counts as decimal, since floor(NaN) != NaN. Infinities do not count, since floor
		// leaves them unchanged.
		if (Math.floor(value) != value)
			return true;
		else
			return false;
	}
	
	/**
	 * Round up to nearest integer for any double
	 * @param value
	 * @return rounded integer
	 */
	public static int roundup(double value) {
		// Equals ceil for finite values: 2.1 gives 3, -2.1 gives -2, and 2.0 gives 2. The int cast
		// clamps values outside the int range.
		return (int)(Math.floor(value)+ (isDecimal(value) ? 1 : 0));
	}
	
	/**
	 * Round down to nearest integer for any double
	 * @param value
	 * @return rounded integer
	 */
	public static int rounddown(double value) {
		return (int)(Math.floor(value));
	}
	
	/**
	 * Round number to some number of decimal places
	 * @param value
	 * @param digitsBeforeDP
	 * @param digitsAfterDP
	 * @return number rounded to DP
	 */
	public static double roundToDps(double value, int digitsBeforeDP, int digitsAfterDP) {
	
		String formatAsStr = "";
		for (int i = 0; i < digitsBeforeDP; i++) {
			formatAsStr += "#";
		}
		formatAsStr = ".";
		for (int i = 0; i < digitsAfterDP; i++) {
			formatAsStr += "#";
		}
		
	    // DecimalFormat rounds HALF_EVEN by default. Example: 3.14159 with two places formats as
	    // "3.14", giving 3.14. The point is used whatever the default locale, so the text parses.
	    DecimalFormat dpForm = new DecimalFormat(formatAsStr, DecimalFormatSymbols.getInstance(Locale.ROOT));
	    
	    return Double.valueOf(dpForm.format(value)).doubleValue();
	}
	
	/**
	 * get the no. of times a number factorizes into another, i.e. value/factor = 0 remainder
	 * @param value
	 * @param factor
	 * @return no. of times
	 * 
	 * For example, we want to count the number of times 2 factorises any given number (e.g. 4)
	 * 		4/2 = 0 remainder; 2/2 = 0 remainder; 1 stops the count; number of times 2 factorises 4 is 2
	 */
	public static int noOfTimesANumberFactorizesAnother(double value, int factor) {
		
		int factorCount = 0;
		
		// Example: 12 with factor 2 goes 12 → 6 → 3, and 3 % 2 != 0, so the result is 2. Values of
		// 1 or below, or a factor of 1 or below, return 0.
		while ((value > 1) && (factor > 1)) {
			if ((value % factor) != 0) {
				return factorCount;
			}
			value = value / factor;		
			factorCount++;
		}
		
		return factorCount;
	}
	
	/** 
	 * compute factorial of value
	 * @param value
	 * @return factorial value of given value (null for negative value)
	 */
	public static Long factorial(int value) {
		
		// long holds factorials up to 20!; larger inputs wrap around silently.
		if (value < 0) {
			return null;
		}
		
		/** exception for factorial of zero and one */
		if (value == 0 || value == 1) {
			return 1L;
		}
		
		/** compute factorial */
		long result = value;
		for (int i = value-1 ; i > 1; i--) {
			result = result * i;
		}
		
		return result;
	}
	
	public static int noOfCombinations(int n, int r) {
		// Example: n 5, r 2 gives 120 / (6 * 2) = 10. If r > n, factorial returns null, and
		// unboxing it throws NullPointerException.
		return (int) (factorial(n) / (factorial(n-r) * factorial(r)));
	}
	
	/**
	 * get minimum number in array
	 * @param numArray
	 */
	public static double getMinInArray(double numArray[]) {
		
		// An empty array throws ArrayIndexOutOfBoundsException. NaN elements never replace min,
		// because < is false for NaN.
		double min = numArray[0];
		
		for (int i = 1; i < numArray.length; i++) {
			if (numArray[i] < min) {
				min = numArray[i];
			}
		}
		
		return min;
	}
	
	/**
	 * get convert factor to turn decimal number to whole number
	 * @param value
	 * @return factor (multiply by ten) to convert decimal number to whole number
	 */
	public static int getMutliplyFactorToConvertDecimalToWholeNumber(double value) {
		
		// This works on the plain string form: only zeros directly after the point count, plus
		// one. 0.05 gives 100, 0.123 gives 10, 1.0E-4 ("0.00010") gives 10000, and 2.0 gives 100.
		int noOfDpMovesToRight = 0;
		
		/** convert value to a string without an exponent */
		String valueAsString = BigDecimal.valueOf(value).toPlainString();
		
		/** see whether the number is decimal */
		int dpPosIndex = valueAsString.indexOf('.');
		if (dpPosIndex > -1) {
			/** get number of zeros found directly after the decimal point */
			int noOfZerosAfterDP = 0;
			int i = dpPosIndex + 1;
			while ((i < valueAsString.length()) && (valueAsString.charAt(i) == '0')) {
				noOfZerosAfterDP++;		// no of zeros found appeared in the decimal number
				i++;
			}
	
			/** the no. dec. pl. to move to right to convert decimal number to whole number */
			noOfDpMovesToRight = noOfZerosAfterDP + 1;
		}
		
		/** return convert factor (a multiple of ten) */
		return (int) Math.pow(10, noOfDpMovesToRight);
	}
	
	/**
	 * get no. of significant figures before decimal point
	 * @param value
	 * @return no. of characters before decimal point (or length of the whole string if there is none)
	 */
	public static int getNoOfSignificantFiguresBeforeDecimalPoint(double value) {
		
		/** convert value to a string without an exponent */
		String valueAsString = BigDecimal.valueOf(value).toPlainString();

		/** look for the decimal point position in the decimal number */
		int dpPosIndex = valueAsString.indexOf('.');

		// Large whole values print without a point, such as 1.0E10 as "10000000000", giving 11.
		// Characters are counted, so -12.5 gives 3. NaN and infinities throw NumberFormatException.
		if (dpPosIndex < 0) {
			/** if DP not exists */
			return valueAsString.length();
		} else {
			/** if DP exists, get count of digits before DP */
			String sfBeforeDP = valueAsString.substring(0, dpPosIndex);
			return sfBeforeDP.length();
		}

	}
	
	/**
	 * reverse elements in objects
	 * @param givenObjs - array of object instance to be reversed
	 * @return reversed object instance
	 * 
	 * eg. given array as (20, 55, 87), return array (87, 55, 20)
	 */
	public static Object[] reverseElements(Object givenObjs[]) {
		
		/** create an array to store the reversed array of objs*/
		Object reversedObjs[] = new Object[givenObjs.length];
		
		/** loop through given objs and reverse */
		for (int i = givenObjs.length-1; i >= 0; i--) {
			
			// Element i goes to position length-1-i: (20, 55, 87) becomes (87, 55, 20).
			reversedObjs[(givenObjs.length-1)-i] = givenObjs[i];
			
		}
		
		/** return reversed objects */
		return reversedObjs;
	}
	
	/**
	 * reverse elements in array list
	 * @param givenObjs - array-list to be reversed (none generic)
	 * @return reversed object-array-list instance
	 * 
	 * eg. given array-list as (20, 55, 87), return array-list (87, 55, 20)
	 * 
	 * Note: Objects themselves are not reversed here.
	 */
	public static ArrayList<Object> reverseElements(ArrayList<Object> givenObjs) {
		
		/** create an array to store the reversed array of objs*/
		Object reversedObjs[] = new Object[givenObjs.size()];
		
		/** loop through given objs and reverse */
		for (int i = givenObjs.size()-1; i >= 0; i--) {
			reversedObjs[(givenObjs.size()-1)-i] = givenObjs;
		}
		
		/** return arraylist of reversed objects */
		return new ArrayList<Object>(Arrays.asList(reverseElements(givenObjs.toArray())));
	}
	
	/**
	 * Get a random number from range_first (inclusive) up to range_last + 1 (exclusive)
	 * 
	 * @param range_first - first value of range
	 * @param range_last - second value of range
	 * @return random number (null if range_first is greater than range_last)
	 * 
	 */
	public static Double randomNumberInRange(double range_first, double range_last) {
		/** check the range is in order */
		if (range_first > range_last) {
		    // The result lies in [range_first, range_last + 1): 2 and 5 give a value from 2 up to
		    // just under 6. A new Random is created on each call.
		    return null; 
		}

		Random random = new Random();
						
		/** 
		 * Compute the difference between the two given points, plus one
		 */
		double range = (range_last - range_first) + 1;

		/**
		 * scale a value from 0 (inclusive) to 1 (exclusive) by the range
		 */
		double fraction = range * random.nextDouble();

		/**
		 * Add the lower number to above random number to bring the random number 
		 * into the range intended
		 */
		double randomNo =  fraction + range_first;

		return randomNo;
	}
	
}
