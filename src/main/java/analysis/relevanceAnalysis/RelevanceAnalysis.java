package analysis.relevanceAnalysis;

import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.ConstantValue;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;

public class	RelevanceAnalysis 
{
	private int				groupIndex[][];				// [replicate group index][replicate]
	private RelevanceAnalysisDataHolder	rdh;						// data set
	
	private MessageBoard				msg;
	private DataPlot					dataplot;
	private int							topRanking = Integer.MAX_VALUE;	// genes the ranking tables show
	
	public RelevanceAnalysis(){}
	
	public void	loadData(RelevanceAnalysisDataHolder _rdh, MessageBoard _msg){rdh = _rdh;msg = _msg;}
	/**
		Computes the gain of every gene for the current (shuffled) index and stores it in column num.
		rezult: rezult[numOfGene][numOfShuffle]
		Returns the largest gain of this run.
	 */
	private float	relevanceAnalysisWithoutRegionShuffleProfile(int num, float region[], float rezult[][])
	{
		// This is the class entropy in bits over the treatment sizes. Two treatments of 3 out of 6
		// samples give p = 0.5 each and 1 bit.
		float 	expectedInformation = 0;
		float	log2		=	ConstantValue.log2;
		// Calculate entire goup expected information
			// Calculate the probabilities
			int				s[];			// [treatment] number of replicate in a treatment
			float			p;				// [treatment] probability of samples in sample set

		rdh.initiateGain(0);
		s	=	new int[groupIndex.length];

		int		numInTreatments = 0;		// samples in the treatments, each time one lists it
		for(int i=0;i<groupIndex.length;i++)	numInTreatments += groupIndex[i].length;
		for(int i=0;i<groupIndex.length;i++)
		{
			s[i] = groupIndex[i].length;
			// Empty treatments are skipped, since p = 0 would make p*log(p) NaN.
			if (s[i]	!=	0)
			{
				p = (float)s[i]/numInTreatments;	// locally define the probability of belonging to the treatment
				expectedInformation+=p*Math.log(p)/log2;
			} 
		}
		expectedInformation = -expectedInformation;
		int		numRegion = region.length + 1;

		// Calculate the entropy by region for all gene
		int[][]	littleS;				// [treatment][region]

		littleS	=	new	int[groupIndex.length][numRegion];			// set the littleS[i][j]	:= numbers of	item in Region j  of treatment i 
		

		// set up the gain of all genes
		rdh.initiateGain(0);
		int[]	dataIndex;
		dataIndex =	rdh.getIndex();

		// all gene's probabilities of belonging to different treatments are computed	
		float[]		tempGain = new float[rdh.getNumberDataRow()]; 
		for(int i=0;i<rdh.getNumberDataRow();i++)
			tempGain[i] = 0;
		for(int i=0;i<rdh.getNumberDataRow();i++)
		{
			// initiate probabilities of belonging to different treatment
			for(int n=0;n<groupIndex.length;n++)
				for(int m=0;m<numRegion;m++)
					littleS[n][m] = 0;

			// compute littleS[treatment][region] 
			RowDataIO		rowdata;			// row object
			float[]			data;

			rowdata	=	rdh.getRow(i);
			data	= rowdata.getData();
			for(int k=0;k<rdh.getNumberExp();k++)
			{
				// The value is read from the permuted column w, but treatment membership is tested
				// on the unpermuted position k. A shuffled index therefore pairs each treatment
				// slot with another sample's value. With the identity index this is the plain
				// per-sample count.
				int		w = dataIndex[k];
				// Bins are chosen by comparing against the boundaries in order. With three regions
				// a value equal to region[1] goes to region 2, but with four regions it goes to
				// region 1.
				if (numRegion == 2)
				{
					if (data[w] <= region[0]) 
					{
						// A sample is counted once for each treatment that lists it, because break
						// only leaves the replicate loop. A column listed in no treatment is never
						// counted, so the region totals sum to numInTreatments.
						for(int r=0;r<groupIndex.length;r++)					// treatment r
							for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
								if (k	==	groupIndex[r][t])
								{
									littleS[r][0]++; break;
								}
					} else
					{
						for(int r=0;r<groupIndex.length;r++)
							for(int t=0;t<groupIndex[r].length;t++)
								if (k	==	groupIndex[r][t])
								{
									littleS[r][1]++; break;
								}
					}
				} else
					if (numRegion == 3)
					{
						if (data[w] <= region[0]) 
						{
							for(int r=0;r<groupIndex.length;r++)					// treatment r
								for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
									if (k	==	groupIndex[r][t])
									{
										littleS[r][0]++;break;
									}
						} else
							if (data[w] < region[1])
							{
								for(int r=0;r<groupIndex.length;r++)
									for(int t=0;t<groupIndex[r].length;t++)
										if (k	==	groupIndex[r][t])
										{
											littleS[r][1]++; break;
										}
							} else
							{
								for(int r=0;r<groupIndex.length;r++)
									for(int t=0;t<groupIndex[r].length;t++)
										if (k	==	groupIndex[r][t])
										{
											littleS[r][2]++; break;
										}
							}
					} else
						if (numRegion == 4)
						{
							if (data[w] <= region[0]) 
							{
								for(int r=0;r<groupIndex.length;r++)					// treatment r
									for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
										if (k	==	groupIndex[r][t])
										{
											littleS[r][0]++;break;
										}
							} else
								if (data[w] <= region[1])
								{
									for(int r=0;r<groupIndex.length;r++)					// treatment r
										for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
											if (k	==	groupIndex[r][t])
											{
												littleS[r][1]++;break;
											}
								}
								else
									if (data[w] < region[2])
									{
										for(int r=0;r<groupIndex.length;r++)
											for(int t=0;t<groupIndex[r].length;t++)
												if (k	==	groupIndex[r][t])
												{
													littleS[r][2]++; break;
												}
									} else
									{
										for(int r=0;r<groupIndex.length;r++)
											for(int t=0;t<groupIndex[r].length;t++)
												if (k	==	groupIndex[r][t])
												{
													littleS[r][3]++; break;
												}
									}
						}
			}

			// compute conditional information
			int	sj;
			for(int j=0;j<numRegion;j++)
			{
				// compute  littleS[][j] for every region j
				sj	=	0;
				for(int kk=0;kk<groupIndex.length;kk++)			sj += littleS[kk][j];
				float	I1 = 0;
				for(int kk=0;kk<groupIndex.length;kk++)
				{
					// An empty region has sj = 0 and all its counts zero, so this guard also
					// prevents the 0/0 division.
					if (littleS[kk][j]!=0)
					{
						p = (float)littleS[kk][j]/sj;
						I1 += p*Math.log(p)/log2;
					}
				}

				// compute for every region j
				I1 = -I1;
				// Each region's entropy is weighted by its share of the treatments' samples. For
				// example, 4 of 6 samples with 1 bit add 0.667.
				tempGain[i] += (float)sj/numInTreatments*I1;
			}
			// The gain is 0 when the regions do not separate the treatments, and reaches
			// expectedInformation when every region holds a single treatment.
			tempGain[i] = expectedInformation - tempGain[i];
			// Column num keeps this run's gain. rdh's gain starts at 0, so after setGain it holds
			// this run's gain too.
			rezult[i][num] = tempGain[i];
			rdh.setGain(i, rdh.getGain(i) + tempGain[i]);
		}
		
		return	Statistics.maxVal(tempGain);
	}

	/**
		Computes the information gain of every gene for the given region boundaries and displays the ranking.
 	 */
	public void	relevanceAnalysisWithRegion(float[] region)
	{
		// loadData and setGroupIndex must be called first, since rdh, msg and groupIndex are used
		// directly.
		if (region==null)		return;

		float 	expectedInformation	=	0;					// common to any gene
		rdh.initiateGain(0);
		float	log2	=	ConstantValue.log2;
		// Calculate entire goup expected information
			// Calculate the probabilities
			int				s[];			// [treatment] number of replicate in a treatment
			float			p;				// [treatment] probability of samples in sample set

		s	=	new int[groupIndex.length];
		int		numInTreatments = 0;		// samples in the treatments, each time one lists it
		for(int i=0;i<groupIndex.length;i++)	numInTreatments += groupIndex[i].length;
		for(int i=0;i<groupIndex.length;i++)
		{
			s[i] = groupIndex[i].length;			// compute the numbers of appearance of treatment i
			if (s[i]	!=	0)
			{
				p = (float)s[i]/numInTreatments;	// locally define the probability of belonging to the treatment
				expectedInformation+=p*Math.log(p)/log2;
			}			 
		}
		expectedInformation = -expectedInformation;
		msg.display("expectedInformation="+expectedInformation);
		int		numRegion = region.length + 1;

		// Calculate the entropy by region for all gene
		int[][]	littleS;				// treatment and region
		littleS	=	new	int[groupIndex.length][numRegion];			// number of item in Region 
		

		// set up gain for all genes
		rdh.initiateGain(0);
		int[]	dataIndex;
		dataIndex =	rdh.getIndex();
msg.display("dataIndex", dataIndex);
		// all gene's probabilities of belonging to different treatments are computed	
		for(int i=0;i<rdh.getNumberDataRow();i++)
		{
			// initiate probabilities of belonging to different treatment
			for(int n=0;n<groupIndex.length;n++)
				for(int m=0;m<numRegion;m++)
					littleS[n][m] = 0;

			// compute littleS[treatment][region] 
			RowDataIO		rowdata;			// row object
			float[]			data;

			rowdata	=	rdh.getRow(i);
			data	= rowdata.getData();
			for(int k=0;k<rdh.getNumberExp();k++)
			{
				// The value comes from the permuted column dataIndex[k], while membership is still
				// tested on k. After relevanceAnalysisWithRegionShuffle the index stays permuted,
				// so this method then uses the last permutation.
				int		w = dataIndex[k];
				if (numRegion == 2)
				{
					if (data[w] <= region[0]) 
					{
						for(int r=0;r<groupIndex.length;r++)					// treatment r
							for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
								if (k	==	groupIndex[r][t])
								{
									littleS[r][0]++; break;
								}
					} else
					{
						for(int r=0;r<groupIndex.length;r++)
							for(int t=0;t<groupIndex[r].length;t++)
								if (k	==	groupIndex[r][t])
								{
									littleS[r][1]++; break;
								}
					}
				} else
					if (numRegion == 3)
					{
						if (data[w] <= region[0]) 
						{
							for(int r=0;r<groupIndex.length;r++)					// treatment r
								for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
									if (k	==	groupIndex[r][t])
									{
										littleS[r][0]++;break;
									}
						} else
							if (data[w] < region[1])
							{
								for(int r=0;r<groupIndex.length;r++)
									for(int t=0;t<groupIndex[r].length;t++)
										if (k	==	groupIndex[r][t])
										{
											littleS[r][1]++; break;
										}
							} else
							{
								for(int r=0;r<groupIndex.length;r++)
									for(int t=0;t<groupIndex[r].length;t++)
										if (k	==	groupIndex[r][t])
										{
											littleS[r][2]++; break;
										}
							}
					} else
						if (numRegion == 4)
						{
							if (data[w] <= region[0]) 
							{
								for(int r=0;r<groupIndex.length;r++)					// treatment r
									for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
										if (k	==	groupIndex[r][t])
										{
											littleS[r][0]++;break;
										}
							} else
								if (data[w] <= region[1])
								{
									for(int r=0;r<groupIndex.length;r++)					// treatment r
										for(int t=0;t<groupIndex[r].length;t++)			// treatment r replicate t
											if (k	==	groupIndex[r][t])
											{
												littleS[r][1]++;break;
											}
								}
								else
									if (data[w] < region[2])
									{
										for(int r=0;r<groupIndex.length;r++)
											for(int t=0;t<groupIndex[r].length;t++)
												if (k	==	groupIndex[r][t])
												{
													littleS[r][2]++; break;
												}
									} else
									{
										for(int r=0;r<groupIndex.length;r++)
											for(int t=0;t<groupIndex[r].length;t++)
												if (k	==	groupIndex[r][t])
												{
													littleS[r][3]++; break;
												}
									}
						} else
							return;
			}

			// compute conditional information
			int	sj;
			for(int j=0;j<numRegion;j++)
			{
				// compute for every region j
				sj	=	0;
				for(int kk=0;kk<groupIndex.length;kk++)			sj += littleS[kk][j];
				float	I1 = 0;
				for(int kk=0;kk<groupIndex.length;kk++)
				{
					if (littleS[kk][j]!=0)
					{
						p = (float)littleS[kk][j]/sj;
						I1 += p*Math.log(p)/log2;
					}
				}
				// compute for every region j
				I1 = -I1;
				rdh.setGain(i, rdh.getGain(i) + (float)sj/numInTreatments*I1);
			}
			rdh.setGain(i,expectedInformation - rdh.getGain(i));
		}
		
		display(rdh.getNewGeneID(), rdh.getNewGain());
	}

	public void	 relevanceAnalysisWithRegionShuffle(float	region[], int	numOfShuffle)
	{
		// numOfShuffle must be at least 1. firstShuffle must run before shuffle(), because it
		// builds the permutation list that shuffle() reuses.
		float[]		maxRanking = new float[numOfShuffle];
		float[][]	result = new float[rdh.getNumberDataRow()][numOfShuffle];
		rdh.initiateGain(0);
		rdh.firstShuffle();
		maxRanking[0] = relevanceAnalysisWithoutRegionShuffleProfile(0, region, result);

		for(int i=1;i<numOfShuffle;i++)
		{
			rdh.shuffle();
			maxRanking[i] = relevanceAnalysisWithoutRegionShuffleProfile(i, region, result);
		}

		// Each gene is summarised by the mean, median and standard deviation of its gains over all
		// shuffle runs.
		display(rdh.getNewGeneID(), result);
	}

	private void	display(String name[], float data[][])
	{
		String[]			displayTilte = {"Name", "Ranking", "Gain", "Prob"};
		
		int				numGene = name.length;
		float[]			geneMean = new float[numGene];
		float[]			geneMedian = new float[numGene];
		float[]			geneStdDev = new float[numGene];
		for(int i=0;i<numGene;i++)
		{
			geneMean[i] = Statistics.mean(data[i]);
			geneMedian[i] = Statistics.median(data[i]);
			geneStdDev[i] = Statistics.stdDev(data[i]);
		}
		Sorting.quicksort(true, geneMean, name, geneMedian, geneStdDev);
		int[]			rank = new int[numGene];
		// Rank i+1 is simply the row position after the sort keyed on geneMean.
		for(int i=0;i<numGene;i++)	rank[i]=i+1;

		String[]		title = new String[5];
		title[0] = "Name";
		title[1] = "Ranking";
		title[2] = "Mean";
		title[3] = "Median";
		title[4] = "stdDev";

		msg.display(title);
		for(int i=0;i<Math.min(topRanking, numGene);i++)	msg.display(name[i]+"\t"+rank[i]+"\t"+geneMean[i]+"\t"+geneMedian[i]+"\t"+geneStdDev[i]);
	}

	/**
		sort the ranking and compute the prob
	 */
	private void	display(String name[], float data[])
	{
		String[]			displayTilte = {"Name", "Ranking", "Gain", "Prob"};
		Sorting.quicksort(true, data, name);
		int				numGene = data.length;
		int[]			rank = new int[numGene];
		for(int i=0;i<numGene;i++)	rank[i]=i+1;
		// compute prob
		float[]		prob = new float[numGene];
		// Each gain is scored against the mean and standard deviation of all genes' gains, so
		// every p-value depends on the whole list.
		float		mean = Statistics.mean(data);
		float		std	=	Statistics.stdDev(data);
		for(int i=0;i<numGene;i++)
		{
			prob[i] = Statistics.pValue(data[i], mean, std, data.length);
		}
		// The header is tab separated, and only the last title ends the line.
		for(int i=0;i<displayTilte.length;i++)
		{
			if (i==displayTilte.length-1)
				msg.display_wo_ret(displayTilte[i]+"\n");
			else
				msg.display_wo_ret(displayTilte[i]+"\t");
		}
		for(int i=0;i<Math.min(topRanking, numGene);i++)
			msg.display_wo_ret(name[i]+"\t"+rank[i]+"\t"+data[i]+"\t"+prob[i]+"\n");
	}

	// Accessors
	public int[][]	getGroupIndex(){return groupIndex;}
	public void		setTopRanking(int n){topRanking = n;}
	/**
 	index[treatment][replicate group]; null uses the replicate groups of the data set.
 	 */
	public void		setGroupIndex(int[][] index)
	{
		// Each entry of index is a replicate-group number into repNameIndex, and the groups are
		// flattened into column positions. For example, {{0,2}} with groups {0,1} and {4,5} gives
		// treatment 0 = {0,1,4,5}.
		if (index != null)
		{
			int[][]	repNameIndex	=	rdh.getRepNameIndex();
			groupIndex = new int[index.length][];
			for(int i=0;i<index.length;i++)
			{
				int	num=0;
				for(int j=0;j<index[i].length;j++)
				{
					num += repNameIndex[index[i][j]].length;		// find total number of replicate in treatment i.
				}

				groupIndex[i] = new int[num];
				num = 0;
				for(int j=0;j<index[i].length;j++)
				{
					for(int k=0;k<repNameIndex[index[i][j]].length;k++)	groupIndex[i][num++] = repNameIndex[index[i][j]][k];
				}
			}
			msg.display("groupIndex", groupIndex);
		} else
		{
			// With null, the data set's replicate groups are used as treatments one to one.
			groupIndex = rdh.getRepNameIndex();
			msg.display("groupIndex", groupIndex);
		}
	}
	
	// I/O
	// save ranking
	public void	saveGeneWithRankingAbove()
	{
		try{
			File			f;
			f	=	FileIO.saveSingleFile();
			if (f==null)		return;
			FileWriter		wrt;
			wrt = new FileWriter(new File(f.getPath()));
			PrintWriter		out = new PrintWriter(wrt);
			// output experiment
			out.print("experiment\t\t");
			for(int i=0;i<rdh.getNumberExp();i++)
				if (i<rdh.getNumberExp()-1)
				out.print(rdh.getColumnInfo(0)[i]+"\t");				
				else
				out.print(rdh.getColumnInfo(0)[i]+"\n");
			out.print("feature\t\t");
			for(int i=0;i<rdh.getNumberExp();i++)
				if (i<rdh.getNumberExp()-1)
				out.print(rdh.getLabel(i)+"\t");				
				else
					out.print(rdh.getLabel(i)+"\n");

			for(int i=0;i<rdh.getNumberDataRow();i++)
			{
				RowDataIO				rowData;
				float[]					data;

				rowData		=	rdh.getRow(i);
				data		=	rowData.getData();

				out.print(rdh.getGeneID(i)+"\t"+rdh.getGain(i)+"\t");
				// Values are written in stored column order, not in the shuffled index order.
				for(int j=0;j<rdh.getNumberExp();j++)
					if (j<rdh.getNumberExp()-1)
					out.print(data[j]+"\t");
					else
						out.print(data[j]+"\n");
			}
			wrt.flush();
			wrt.close();
			wrt = null;
		} catch(IOException e)
		{msg.messageDisplay(e.getMessage());}
	}

	/**
		whether thisGene is among the top ranking entries of an ascending list of gene names.
	 */
	private boolean	isAmongRanking(int ranking, String thisGene, String geneListInAscendingOrder[])
	{
		// The list is ascending, so the top ranks are at the end. Ranking 3 on 10 names checks
		// indices 9, 8 and 7. A ranking above the length is clamped, and zero or less checks
		// nothing and returns false.
		int	geneListLength = geneListInAscendingOrder.length;
		if (ranking > geneListLength)		ranking = geneListLength;

		for(int i=geneListLength-1;i>=geneListLength-ranking;i--)
			if (thisGene.equals(geneListInAscendingOrder[i]))		return true;
	
		return false;
	}
}
