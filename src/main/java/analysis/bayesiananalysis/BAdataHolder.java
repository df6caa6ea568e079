/*
 * Extends the inherited DataSet with a category list and a category size, and exposes sample names
 * with their replicate labels. getExpName_and_RepInfo takes column-info row 0 and the replicate
 * row and passes them to DataConversion.transposeString, to match the two headers that getColName
 * returns.
 */
package analysis.bayesiananalysis;

import datatable.DataSet;

import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.plot2D.DataPlot;

public class BAdataHolder 
    extends DataSet
	{
	protected int categorySize;
	protected String[] category;
	
	public BAdataHolder(	MessageBoard _msg, DataPlot _dataPlot )
		{
		super( _msg, _dataPlot );
		}
	
	public void  setCategorySize( int size )
		{
		// Stored on its own; it is not derived from the category array's length.
		categorySize = size;
		}

	public int getCategorySize()
		{
		return categorySize;
		}
		
	public void setCategory( String[] category)
		{
		this.category = category;
		}

	public String[] getCategory()
		{
		return category;
		}
		
	public String[] getNewCategory(  )
		{
		// Copies every name into a new array of new strings, so a caller can reorder the result
		// without touching the stored list; BayesianAnalysis sorts such a copy.
		String[] newCategory = new String[category.length];
		for(int i=0; i<category.length; i++)
			newCategory[i] = new String(category[i]);
		return newCategory;
		}

	public String[][] getExpName_and_RepInfo( )
		{
		String[][] names = new String[2][];
		names[0] = getColumnInfo( 0 );
		names[1] = getColumnInfo( getRepRow() );
		return ( DataConversion.transposeString( names ) );
		}

	public String[] getColName()
		{
		String[] colNames = {"Sample Name", "Sample Replicate"};
		return colNames;
		}
	
	}
