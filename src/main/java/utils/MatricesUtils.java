package utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Utilities functions for matrices and generic matrices
 */

public class MatricesUtils {
	
	/**
	 * Transform an array into a matrix of T-array row arrays
	 * 
	 * @param <T> (class/type)
	 * @param array - input array
	 * @param noOfRows - rows for matrix of T-rows
	 * @param sampleTypeOutputArray - sample of the output type (not used)
	 * @return matrix of T-rows
	 */
	public static <T> T[][] arrayToMatrixGivenNoOfRows(T[] array, int noOfRows, T[][] sampleTypeOutputArray) {

		/** get col count */
		int noOfCols = MathUtils.roundup((double) array.length/noOfRows);
		
		/** create matrix with the element type of the given array */
		T matrix[][] = (T[][]) Array.newInstance(array.getClass().getComponentType(), noOfRows, noOfCols);
		
		/** populate matrix using given array */
		for (int r = 0; r < noOfRows; r++) {
			// 7 elements over 3 rows give 3 columns; the last row's unfilled cells stay null.
			for (int c = 0; c < noOfCols && r*noOfCols + c < array.length; c++) {
				matrix[r][c] = array[r*noOfCols + c];
			}
		}
		
		return matrix;
	}
	
	/** Transform 2d-matrix into a flat-array */
	public static <T> T[] matrixToArray(T[][] matrix) {
		
		int noOfRows = matrix.length;
		// The column count is taken from row 0, and rows are read in row-major order. An empty
		// matrix throws ArrayIndexOutOfBoundsException.
		int noOfCols = matrix[0].length;
		
		ArrayList<T> list = new ArrayList<T>();
		
		/** Convert matrix into a collection instance in row major order */
		for (int r = 0; r < noOfRows; r++) {
			
			for (int c = 0; c < noOfCols; c++) {
				list.add(matrix[r][c]);
			}
			
		}
		
		/** Cast T-object array into T-array */
		return TypingUtils.typecastObjArrayToTArray(list.toArray(), matrix[0]);
	}
	
	/** 
	 * Transpose a matrix
	 * @param matrix
	 * @return transposed matrix of given matrix
	 */
	public static <T> T[][] transpose(T[][] matrix) {
		
		int noOfRows_inputMatrix = matrix.length;
		int noOfCols_inputMatrix = matrix[0].length;
		
		/** Use list of typed-array objects to track transpose matrix */
		ArrayList<T[]> transposeMatrixAsList = new ArrayList<T[]>();
		
		for (int c = 0; c < noOfCols_inputMatrix; c++) {
			
			ArrayList<T> transposeMatrixRow = new ArrayList<T>(noOfRows_inputMatrix);
			
			for (int r = 0; r < noOfRows_inputMatrix; r++) {
				
				// Input [r][c] becomes output [c][r]: a 2x3 matrix yields 3x2. Every row must have
				// at least row 0's length.
				transposeMatrixRow.add(matrix[r][c]);
				
			}
			
			/** Cast T-object array into T-array */
			T[] rowTArray = TypingUtils.typecastObjArrayToTArray(transposeMatrixRow.toArray(), Arrays.copyOf(matrix[0], 0));

			/** Add T-array row in list */
			transposeMatrixAsList.add(rowTArray);
			
		}
		
		/** Cast list (i.e. array in row major order) into array and then cast into an T-array-objects, i.e. T-matrix */
		return TypingUtils.typecastObjArrayToTArray(transposeMatrixAsList.toArray(), Arrays.copyOf(matrix, 0));
	}
	
}
