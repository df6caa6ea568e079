/*
 * Scores categories for each test sample and prints them as a ranking. Callers must set the
 * category index, training set and test set first. run_BayesianAnalysis() prints each test
 * column's names and then scores it. The score starts from -log of the category's share of
 * training columns. For every data row, the test value is compared with that category's mean and
 * standard deviation, and -log p is added. The scores are then normalized to fractions and printed
 * next to a copy of the category names.
 */
package analysis.bayesiananalysis;

import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.Sorting;
import myutility.statistics.Statistics;

public class BayesianAnalysis
	{
	MessageBoard msg;
	BAdataHolder bdh;
    float[][] pValue;
	int[] testSetIndex;
	int[] traingSetIndex;
	int[][] categoryIndex;
	
	public BayesianAnalysis(BAdataHolder _bdh, MessageBoard _msg)
		{
		bdh = _bdh;
		msg = _msg;
		}
		
	public void run_BayesianAnalysis()
		{
		// Only the test set is checked; categoryIndex and traingSetIndex must already be set, or
		// the single-column run fails.
		if(testSetIndex == null ||
		   testSetIndex.length == 0) return;
		// Names come from column-info row 0 and the replicate row, indexed by the test column
		// number.
		String[] testSetName1 = bdh.getColumnInfo( 0 );
		String[] testSetName2 = bdh.getColumnInfo( bdh.getRepRow() );
		for(int i = 0; i< testSetIndex.length; i++)
			{
			msg.display("test data set: ".concat( 
				new StringBuffer(
    			   String.valueOf( testSetIndex[i] )
    			   ).append(" ").append(testSetName1[testSetIndex[i]]).
    			   append(" ").append(testSetName2[testSetIndex[i]]).toString() )
    			);
    		run_BayesianAnalysis( testSetIndex[i] );
			}
		}
		
	public void run_BayesianAnalysis(int expNum)
		{
	    // Prior per category: 5 of 20 training columns gives 0.25, stored as -log(0.25), about
	    // 1.386, so larger categories get smaller values.
	    int[] categorySizes = new int[categoryIndex.length];
	    float[] p_category = new float[categoryIndex.length];
	    int numFeature = traingSetIndex.length;
	    for(int j=0; j<categoryIndex.length; j++)
	    	{
	    	categorySizes[j] = categoryIndex[j].length;
	    	p_category[j] = (float) categorySizes[j]/(float)numFeature;
	    	p_category[j] = (float) -Math.log( p_category[j] ); 		// negative, exponent
	    	}
	    
		// Rebuilt on each call: one -log p per data row and category.
		pValue = new float[bdh.getNumberDataRow()][categoryIndex.length];
	            
		for(int i=0; i<bdh.getNumberDataRow();i++)								// loop by row					
			{
			float[] rowData = bdh.getRowData( i );
	    
			for(int k=0; k<categoryIndex.length; k++) 							// loop by category
				{
				int size = categoryIndex[k].length;
				float[] mStar = new float[size];
				// Collects this row's values at the category's column indices.
				for(int t=0; t< size; t++)
					mStar[t] = rowData[categoryIndex[k][t]];
						
				// A p of 0.05 is stored as about 2.996; a smaller p, meaning the test value lies
				// further from the category's values, gives a larger entry.
				float p = Statistics.pValue(rowData[expNum], Statistics.mean(mStar), Statistics.stdDev(mStar), mStar.length);
				pValue[i][k] = (float) -Math.log(p);
				}			
			}		
		    
			
		// A constant equal to -log of the category count, about -1.386 for four categories, added
		// once to each category's total.
		float BIGNUM =  (float) -Math.log(categoryIndex.length);
			
		for(int k=0; k<categoryIndex.length; k++)	// category
			{
			float dummy = BIGNUM;
			for(int i=0; i<bdh.getNumberDataRow(); i++)		// row
				{
				// NaN entries are skipped, so a row with no usable p adds nothing to the category.
				if(!Float.isNaN(pValue[i][k]))
					dummy += pValue[i][k];
				}
			// The total is the prior term plus the constant plus the row sum, so a larger total
			// means a smaller product of p values.
			p_category[k] += dummy;
			}	
		  
		// compute percent coregulation
		p_category = normalized(p_category);
			
		// rank
		String[] groupCat = bdh.getNewCategory();
		// Sorts the scores together with a fresh copy of the names, so the stored category order
		// stays intact for the next test column.
		Sorting.quicksort(false, p_category, groupCat);
     	msg.messageDisplay("Category\tPercentRanking\n");
		for(int k=0; k<groupCat.length; k++)
			msg.messageDisplay(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(
							   groupCat[k])) ).append("\t").append(
							   p_category[k]).append("\n")));
        msg.messageDisplay( "\n" );
		}
		

	private float[] normalized(float[] values)
		{
		// Divides each value in place by the total and returns the same array; {1, 3} becomes
		// {0.25, 0.75}, and a zero total gives NaN or infinity under float division.
		float sum = 0;
		for(int i=0; i<values.length; i++)
			sum += values[i];
			
		for(int i=0; i<values.length; i++)
			values[i] /= sum;
		return values;
		}
		
	public void setCategoryIndex(int[][] _categoryIndex)// input
		{
		// Each row lists the column indices of one category; the order of the rows matches the
		// category names.
		categoryIndex = _categoryIndex;
		}

	public void setTestingSet(int[] _testSetIndex)
		{
		// Column indices, used both into the data and into the name rows.
		testSetIndex = _testSetIndex;
		}

	public void setTainingSet(int[] _traungSetIndex)
		{
		// Its length is the denominator of every category prior.
		traingSetIndex = _traungSetIndex;
		}

	/**
	 * Writes a tab-separated file with a row of sample names and a row of replicate labels for the
	 * training columns, then, for each data row, its row label followed by its training-column
	 * values. If the save dialog returns no file, nothing is written.
	 */
	private void saveGeneWithRankingAbove(int ranking)			// output
		{
		try {
	    File f = FileIO.saveSingleFile();
	    if (f == null)
	        return;
	    
	    FileWriter wrt = new FileWriter(
	                      new File(f.getPath())
	                     );
	        
	    PrintWriter out = new PrintWriter(wrt);
	    out.print("\t");
		
	    String[] expName = bdh.getColumnInfo( 0 );
	    String[] repName = bdh.getColumnInfo( bdh.getRepRow() );

	    for(int i=0; i<traingSetIndex.length; i++)
			{
			if (i<traingSetIndex.length-1)
				out.print( String.valueOf( String.valueOf( expName[ traingSetIndex[i] ] ).concat( "\t" ) ) );
			else
				out.print( String.valueOf( String.valueOf( expName[ traingSetIndex[i] ] ).concat( "\n" ) ) );
			}
	    out.print("\t");
	    for(int i=0; i<traingSetIndex.length; i++)
			{
			if (i<traingSetIndex.length-1)
				out.print( String.valueOf( String.valueOf( repName[ traingSetIndex[i] ] ).concat( "\t" ) ) );
			else
				out.print( String.valueOf( String.valueOf( repName[ traingSetIndex[i] ] ).concat( "\n" ) ) );
			}
		
	    for(int i=0; i<bdh.getNumberDataRow(); i++)
			{    
			RowDataIO rowdata = bdh.getRow(i);
			out.print( String.valueOf( String.valueOf( rowdata.getRowInfo( 0 ).toString() ).concat( "\t" ) ) );
			for(int j=0; j<traingSetIndex.length; j++)
				{
				if (j<traingSetIndex.length-1)
					out.print( String.valueOf( String.valueOf( rowdata.getData( traingSetIndex[j]) ).concat( "\t" ) ) );
				else
					out.print( String.valueOf( String.valueOf( rowdata.getData( traingSetIndex[j]) ).concat( "\n" ) ) );
				}
			}    							
						
	    wrt.flush();
	    wrt.close();
	    wrt = null;
	    	}
	    	
		catch(IOException e)
	    	{
		    // Any IOException is reported on the message board instead of being thrown.
		    msg.messageDisplay( e.getMessage() );
	    	}

		}

	/* compare first <ranking> genes in the geneList with selected gene. 
	 * if match is found, return true.
	 * if no match is found, return false
	 */
	private boolean isAmongRanking(int ranking, String thisGene, String[] geneList)
		{
		int geneListLength = geneList.length;
		// The count is capped at the list length, so a ranking of 10 over 6 genes checks all 6;
		// zero or a negative count matches nothing.
		if(ranking > geneListLength)
			ranking = geneListLength;
		for(int i=0; i<ranking; i++)		// go through the list, check to see if the thisGene is in the list
			if(thisGene.equals(geneList[i]))return true;
		return false;	
		}	
		
	void displaySortResult(String[] name, float[] value)
		{ 
		// Nothing is printed when the two arrays differ in length.
		if(name.length != value.length) return;
		DecimalFormat df = new DecimalFormat( "0.0000" );
		int MAX = name.length; 
		
		Sorting.quicksort(true, value, name);
		// The loop reads from the end of the sorted arrays, so the last value after sorting is
		// printed as ranking 1, with four decimals.
		for(int i=0; i<MAX; i++)
			msg.messageDisplay(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(
							   name[MAX -1 - i ])) ).append(" ranking is ").append(
							   i +1).append(" its value is ").append(
							   df.format(value[MAX-1-i])).append("\n")));          
		}
	}
