/*
 * Adapts a string matrix for a Swing JTable by wrapping every string in a ColorStringClassIO cell
 * and serving those cells by row and column. Headers come from the caller, or are generated when
 * none are given. The row and column counts are fixed in the constructor, and every getter reads
 * the private cell array rather than DefaultTableModel's own storage, which super() leaves empty.
 * Edits write into the existing cell object and notify listeners, and sorting hands one column's
 * strings and the row array to Sorting.quicksort.
 */
package analysis.bayesiananalysis;

import javax.swing.table.DefaultTableModel;

import myutility.arrayObject.ColorStringClassIO;
import myutility.misc.MessageBoard;
import myutility.numerical.Sorting;

public class	BA_table_model
		extends 	DefaultTableModel

    {
    private		MessageBoard				msg;
	private 	boolean 					dataInluded;
	
	String [] colName;
	int colNum;
	int rowNum;	
	
	private ColorStringClassIO[][] 	data;
    private ColorStringClassIO[][] 	removedData;
    protected 	boolean 				m_sortAsc  			= true;
    protected 	int 					m_sortCol  			= 0;
    private 	Object 					barcode     		= null;
    private 	Object 					agent     			= null;
    protected 	int 					fileNumber 			= -1;
    private 	boolean 				geneid     			= false;
    private 	int 					widthScale 			= 10;
	
	public BA_table_model(String[][] _data, String[] _colName, MessageBoard _msg) 
		{
        super();
        
        msg = _msg;
        
        // Each row array is sized from its own input row, so rows may differ in length; each
        // string gets its own ColorStringClassIO wrapper.
        data = new ColorStringClassIO[_data.length][];
        for (int i=0; i<_data.length; i++) 
            {
                data[i] = new ColorStringClassIO[_data[i].length];
                for (int j = 0; j < _data[i].length; ++j) {
                    data[i][j] = new ColorStringClassIO(_data[i][j]);
                }
            }
        if(data != null)
           rowNum = data.length;
        colName = _colName;
        if (colName != null)
           colNum = _colName.length;
        else
            {
            // no column names given: generate "Column <n>" headers
            colNum = data[0].length;
            // colNum was taken from the first row, so this branch needs at least one row; a
            // three-cell first row gives headers Column 0, Column 1 and Column 2.
            colName = new String[colNum];
            for (int i=0; i<colNum; ++i)
            	colName[i] = "Column ".concat(String.valueOf(String.valueOf(i)));
            }
		}

    /**
     * Overide the TableModel method.
     */
    public int getColumnCount() 
        {
        // Fixed at construction: changing data or colName later does not change this count.
        return colNum;
        }

    /**
     * Overide the TableModel method.
     */
    public int getRowCount() 
        {
        return rowNum;
        }
 
 
     public Object getValueAt(final int rowIndex, final int columnIndex)
         {
         // Returns the cell object itself, not its text, so renderers and callers receive a
         // ColorStringClassIO.
         return data[rowIndex][columnIndex];
         }
 
     public void setValueAt(final Object value, final int row, final int col)
         {
         // The value goes into the existing cell through setData, so the cell keeps its identity,
         // and the event then tells listeners such as the JTable to redraw that one cell.
         data[row][col].setData(value);
         fireTableCellUpdated( row, col );
         }
 

    public String[] getColumnData(final int col)
        {
        // One entry per row, from each cell's toString; sorting uses these strings as its keys.
        String[] columnData = new String[data.length];
        for ( int i = 0 ; i < data.length ; i++ )
           columnData[i] = data[i][col].toString();
        return columnData;
        }

    public String[] getRow(final int row)
        {
        String[] rowData = new String[data[row].length];
        for ( int i = 0 ; i < data[row].length ; i++)
           rowData[i] = data[row][i].toString();
        return rowData;
        }

    public String getColumnName(final int col)
	    {
	    return colName[col];
	    }

    public String[] getColumnName()
	    {
	    // Returns the stored array itself, so changes made by the caller change the headers.
	    return colName;
	    }
    
    
    public void setColumnName(final int col, final String name)
	    {
	    // Writes into the same array that getColumnName() returns.
	    colName[col] = name;
	    }

    public String columnName_toString()
		{
		// Builds one tab-separated header line ending in a newline; names A and B give "A\tB\n".
		String result = "";
	    for ( int i = 0 ; i < colNum ; i++ )
	    	{
	    	if(i == colNum -1)
				result = result.concat(String.valueOf(String.valueOf(colName[i]).concat("\n")));
			else
				result = result.concat(String.valueOf(String.valueOf(colName[i]).concat("\t")));
	    	}
	    return result;
		}
		
    /**
     * Overide. All cells are editable
     */
    public boolean isCellEditable(final int rowIndex, final int columnIndex)
        {
        // Every cell reports as editable, so the table may call setValueAt on any cell.
        return true;
        }
		
    public void sorting(final int selectedCol, final boolean acending)
    	{
    	// The keys are read before sorting starts, and the cell rows are passed alongside them.
    	String[] compareData = getColumnData(selectedCol);
		Sorting.quicksort(acending, compareData, data);		
    	}
}
