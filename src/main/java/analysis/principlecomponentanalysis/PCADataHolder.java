/*
 * Adapts DataSet to the accessors the PCA code calls. Gene IDs come from column 0 of the row info,
 * replicate names from the column-info row given by getRepRow, and values from the row data.
 */
package analysis.principlecomponentanalysis;

import datatable.DataSet;

import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class PCADataHolder  extends  DataSet   {
	
	   public  PCADataHolder (MessageBoard  _msg, DataPlot  _dataPlot) {
	        super (_msg, _dataPlot);		
	   }
	
	   /**
	    * Starts empty like the other constructor, then fills itself from an existing DataSet
	    * through loadData.
	    */
	   public  PCADataHolder (DataSet  ds,  MessageBoard  _msg, DataPlot  _dataPlot) {
		   super (_msg, _dataPlot);
		   loadData (ds, true);
	   }
		
	   public void  setNumCategory(int n) {
	        setNumberExp(n);
	   }
	   
	   public String[] getRepInfo()   {
    	return  getColumnInfo (getRepRow()); 
      }
	   
	   public String[] getGeneID()   {
	    	return  getRowInfo(0);
	   }
	   
	   public String  getGeneID(int  i)   {
	    	return  getRowInfo(i, 0);
	   }
	   
	   public float  getValue(int i, int j)   {
	    	return  getRowData(i, j);
	   }
	   
	   public float[]  getRowValues(int i)   {
	    	return  getRowData(i);
	   }
	   
	   public String  category_toString()    {
		   return  expNameToString();
	   }
}
