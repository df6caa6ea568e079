/*
 * Wraps a grid of strings in ColorStringClassIO cells and serves it to Swing tables from its own
 * arrays rather than from DefaultTableModel's storage. Row and column counts are fixed when the
 * model is built. Edits go through each cell's setData and then fire a cell update. Sorting takes
 * one column's strings as keys and hands them to Sorting.quicksort together with the cell rows.
 */
package analysis.fuzzyartmap;

import javax.swing.table.DefaultTableModel;

import myutility.arrayObject.ColorStringClassIO;
import myutility.misc.MessageBoard;
import myutility.numerical.Sorting;

/**
 * a table model whose cells are held as ColorStringClassIO objects
 */
public class FAM_table_model extends DefaultTableModel {
   // containers for GUI
    private MessageBoard msg;
    private boolean dataInluded;

    // model provide
    String[] colName;
    /**
     * Set only by the constructor: colNum from the name array when one is given, otherwise from
     * the first row's length.
     */
    int colNum;
    int rowNum;
    /**
     * Jagged array with one inner array per row, each as long as its source row.
     */
    private ColorStringClassIO[][] data;
    private ColorStringClassIO[][] removedData;

    //for sorting
    protected boolean m_sortAsc = true;
    protected int m_sortCol = 0;

    private Object barcode;
    private Object agent;

    protected int fileNumber = -1;
    private boolean geneid = false;
    private int widthScale = 10;

    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------   
    
    public FAM_table_model(String[][] _data, String[] _colName, MessageBoard _msg) {
        msg = _msg;
        
        // Rows are copied one by one, so an input row keeps its own length in the cell array.
        data = new ColorStringClassIO[_data.length][];
        for (int i = 0; i < _data.length; i++){
            data[i] = new ColorStringClassIO[_data[i].length];
            for (int j = 0; j < _data[i].length; j++){
                data[i][j] = new ColorStringClassIO(_data[i][j]);
            }
        }
        if (data != null) {
            rowNum = data.length;
        }
        colName = _colName;
        if (colName != null) {
            colNum = _colName.length;
        } else { // if colName is not provided 
            // Without names, the width comes from row 0 and headers are generated; for example, a
            // first row of 3 cells gives "Column 0", "Column 1" and "Column 2".
            colNum = data[0].length;
            colName = new String[colNum];
            for (int i = 0; i < colNum; i++) {
                colName[i] = "Column " + i;
            }
        }
    }

    //------------------------------------------------------------------------
    // ***Abstract methods to provide data for GUI***
    //------------------------------------------------------------------------   

    public int getColumnCount() {
        return colNum;
    }

    public int getRowCount() {
        return rowNum;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Returns the ColorStringClassIO wrapper itself, so renderers receive the cell object
        // rather than a plain string.
        return data[rowIndex][columnIndex];
    }

    public void setValueAt(Object value, int row, int col) {
        // Updates the existing wrapper in place, and the event lets attached views repaint that
        // cell.
        data[row][col].setData(value);
        fireTableCellUpdated(row, col);
    }

    //------------------------------------------------------------------------
    // Row and column name methods 
    //------------------------------------------------------------------------    
    
    public String[] getColumnData(int col) {
        // Reads every row's cell at col through toString, giving the key strings that sorting
        // uses.
        String[] columnData = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            columnData[i] = data[i][col].toString();
        }
        return columnData;
    }

    public String[] getRow(int row) {
        String[] rowData = new String[data[row].length];
        for (int i = 0; i < data[row].length; i++) {
            rowData[i] = data[row][i].toString();
        }
        return rowData;
    }

    public String getColumnName(int col) {
        return colName[col];
    }
    
    /**
     * Returns the internal array, so a caller's change to it also changes the headers.
     */
    public String[] getColumnName() {
        return colName;
    }     
    
    public void setColumnName(int col, String name) {
        colName[col] = name;
    }    

    /**
     * Names are joined with tabs and the last one ends in a newline; for example, A and B give
     * "A\tB\n", and zero columns give "".
     */
    public String columnName_toString() {
        String result = "";
        for (int i = 0; i < colNum; i++) {
            if (i == colNum - 1) {
                result += colName[i] + "\n";
            } else {
                result += colName[i] + "\t";
            }
        }
        return result;
    }

//------------------------------------------------------------------------
// cell edit methods    
//------------------------------------------------------------------------        
    
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is editable, so any cell may reach setValueAt.
        return true;
    }

    /**
     * sort data by column  
     * @param selectedCol column to sort by
     * @param acending sort order
     */
    public void sorting(int selectedCol, boolean acending) {
        // The keys are read before the call, and Sorting.quicksort receives the order flag, these
        // keys and the cell rows.
        String[] compareData = getColumnData(selectedCol);
        Sorting.quicksort(acending, compareData, data);
    }
}
