/*
 * Holds a loaded data set for the relevance analysis, with per-row gains, sample labels, gene IDs
 * and a permutation of the sample columns. loadData must run first, since it fills the labels,
 * replicate-group indices and gene IDs. The column permutation starts as the identity on the first
 * getIndex, and firstShuffle or shuffle rearranges it in place. Gains are reset by initiateGain
 * and built up through setGain.
 */
package analysis.relevanceAnalysis;

import datatable.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class	RelevanceAnalysisDataHolder extends DataSet
{
	private int			categorySize;
	private String[]	label;			// categories
	private String[]	geneID;
	private int[]		index;
	private float[]		gain;
	int[][]				categoryIndex;

	ArrayList			arrayList;
	
	
	public RelevanceAnalysisDataHolder(MessageBoard _msg, DataPlot _dataPlot){super(_msg, _dataPlot);}
	
	
	public void	loadData(DataSet ds)
	{
		loadData(ds, true);
		label = getColumnInfo(getRepRow());
		categoryIndex	=	getRepNameIndex();
		categorySize	=	getTrimRepName().length;
		// geneID is read after sortGeneID, so it follows the row order that call leaves.
		sortGeneID();
		geneID = getRowInfo(0);
	}
	
	

	// Accessors
	public String[]	getLabel(){return label;}
	public String	getLabel(int i){return label[i];}
	
	public void	setDain(float[] d)
	{
		// Arrays whose length differs from the row count are ignored, leaving the old gains.
		if (d.length!=getNumberDataRow())	return;
		gain = new float[getNumberDataRow()];
		for(int i=0;i<getNumberDataRow();i++)	gain[i] = d[i];
	}

	/**
	 * Returns a copy, so a caller that sorts it leaves the stored gains in row order.
	 */
	public float[]	getNewGain()
	{
		float[] d = new float[gain.length];
		for(int i=0;i<gain.length;i++)	d[i] = gain[i];
		return	d;
	}

	public float[]	getGain1(){return gain;}
	public float	getGain(int i){return gain[i];}
	public void		setGain(int i, float d){gain[i] = d;}
	
	public float[]	getCategoryRow(int rowNum, int catNum)
	{
		float[]	dd = getRowData(rowNum);
		float[]	d	=	new float[categoryIndex[catNum].length];
		for(int i=0;i<d.length;i++)		d[i] = dd[categoryIndex[catNum][i]];
		return	d;
	}
	public int		getCategorySize(){return categorySize;}
	public void		setCategorySize(int n){categorySize = n;}
	public String[]	getGeneID1(){return geneID;}
	public String[]	getNewGeneID()
	{
		String[]	str	=	new String[geneID.length];
		for(int i=0;i<geneID.length;i++)	str[i] = new String(geneID[i]);
		return	str;
	}
	public String	getGeneID(int row){return geneID[row];}

	/**
	 * The array returned is the live one; later shuffles rewrite it in place, so a caller holding
	 * it sees the new order.
	 */
	public int[]		getIndex()
	{
		if (index==null)
		{
			index = new int[getNumberExp()];
			for(int i=0;i<index.length;i++)	index[i]=i;
		}
		return index;
	}
	public int			getIndex(int i){return index[i];}
	public void			setIndex(int i, int num){index[i] = num;}
	public int[][]		getCategoryIndex(){return categoryIndex;}
	public int[]		getCategoryIndex(int i){return categoryIndex[i];}

	public void				initiateGain(float d)
	{
		gain = new float[getNumberDataRow()]; 
		for(int i=0;i<getNumberDataRow();i++)	gain[i]	=	d;
	}
	public void		firstShuffle()
	{
		int		totalExp = getNumberExp();
		if (arrayList==null)
		{
			arrayList = new ArrayList();
			for(int i=0;i<totalExp;i++)	arrayList.add(String.valueOf(i)+"");
		}

		// The string list is built once and then reshuffled with a fresh unseeded Random on each
		// call.
		Collections.shuffle(arrayList, new Random());
		if (index==null)		index = new int[totalExp];
		creatIndexAndLabel(index, arrayList);
	}
	private void	creatIndexAndLabel(int[] index, ArrayList	al)
	{
		Object[]	o	=	arrayList.toArray();
		for(int i=0;i<o.length;i++)
		{
			// Each shuffled string is parsed back to a column number; for example, the list
			// "2","0","1" gives index {2,0,1}.
			index[i] = Integer.parseInt((String)arrayList.get(i));
		}
	}
	public void		resetIndex()
	{
		index = new int[getNumberExp()];
		for(int i=0;i<getNumberExp();i++)	index[i] = i;
	}
	public void		shuffle()
	{
		// Needs firstShuffle to have run first, because that call creates the list.
		Collections.shuffle(arrayList, new Random());
		creatIndexAndLabel(index, arrayList);
	}
}
