/*
 * Static helpers that copy cell values out of a JTable into Object arrays: a single cell, a whole
 * column, chosen rows of a column, a row range of a column, or a whole row, each cell read through
 * GetCellData.
 */
package uicomponent.utils.table;

import javax.swing.JTable;

public class JTableUtils
{
	/**************************CONTENT GETTING*******************************/
	public static Object GetCellData(JTable table, int row_index, int col_index)
	{
		// The indices go straight to the table model with no view-to-model conversion, while the
		// methods below size their arrays from the table's view counts.
		return table.getModel().getValueAt(row_index, col_index);
	}
	
	public static Object[] GetColumnData(JTable table, int col_index)
	{
		int rowCount = table.getRowCount();
		Object[] colData = new Object[rowCount];
		for (int row_index = 0; row_index < rowCount; row_index++)
			colData[row_index] = GetCellData(table, row_index, col_index);			
		return colData;
	}
	
	/**
	 * reqRows must be ascending, because one pass over the rows consumes it in order: {1,3} fills
	 * slots 0 and 1 with rows 1 and 3, and any entry never matched leaves its slot null.
	 */
	public static Object[] GetColumnData(JTable table, int col_index, int[] reqRows)
	{
		int rowCount = table.getRowCount();
		Object[] colData = new Object[reqRows.length];
		int row_indexForRead = 0;
		for (int row_index = 0; row_index < rowCount; row_index++)
		{
			if(row_indexForRead < reqRows.length && reqRows[row_indexForRead] == row_index)	{
				colData[row_indexForRead] = GetCellData(table, row_index, col_index);
				row_indexForRead++;
			}
		}		
		return colData;
	}
	
	public static Object[] GetColumnData(JTable table, int col_index, int startRowIndex, int lastInclRowIndex)
	{
		table.getRowCount();
		// The range includes both ends, so start 2 and last 4 give three slots, and a last one
		// below start gives an empty array.
		Object[] colData = new Object[(lastInclRowIndex-startRowIndex) + 1];
		for (int row_index = startRowIndex; row_index <= lastInclRowIndex; row_index++)
			colData[(row_index-startRowIndex)] = GetCellData(table, row_index, col_index);			
		return colData;
	}
	
	public static Object[] GetRowData(JTable table, int row_index)
	{
		int colCount = table.getColumnCount();
		Object[] rowData = new Object[colCount];
		for (int col_index = 0; col_index < colCount; col_index++)
			rowData[col_index] = GetCellData(table, row_index, col_index);			
		return rowData;
	}
	
}
