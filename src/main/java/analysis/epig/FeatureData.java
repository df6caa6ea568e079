/*
 * Keeps one GeneFeature object per data row on top of the inherited DataSet table, then filters,
 * ranks, reports and plots those patterns. Rows come in through the constructors, loadData,
 * createFeatures or CAData, and each is wrapped as a GeneFeature. The filters (SNR threshold,
 * pairwise-correlation pruning, step counts, top-30 cut, cutoffs) build a new geneFeature array
 * and then call setNumberDataRow so the inherited row count matches it. Many loops run to
 * getNumberDataRow() rather than geneFeature.length, so the two must be kept equal. Features
 * dropped by most filters are passed to addChildRemovedFeatureToParent, which attaches them as
 * children of their most correlated surviving feature.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Statistics;
import myutility.statistics.Z_Score_test;

public class FeatureData extends DataSet{
	/**
	 * Jagged table of ints sized by the two createNumberGroupIndex overloads, filled by
	 * setNumberGroupIndex and read back with getNumberGroupIndex.
	 */
	int[][] groupIndex;
	/**
	 * Merge threshold: mergeFeatures and correlationTest return false when their name list holds
	 * this many entries or fewer.
	 */
	int mergedFeatureNumber;
	/**
	 * Set to geneFeature.length after each rebuild; it is not recounted from the per-feature valid
	 * flags.
	 */
	int numberValidFeature =0;
	
	int topLink=-1;
	
	/**
	 * Working set of patterns; index i in every delegate method is a position in this array.
	 * Filters assign a new array rather than editing the old one, so an array obtained earlier
	 * from getGeneFeatures stops reflecting the current set.
	 */
	GeneFeature[] geneFeature;
	
	/**
	 * Upper bound for the row-count-scaled p-value in testCorrelationResult.
	 */
	float correlationLevel = 0.85f;
	float maxParentCorrelationResult; 
	
	/**
	 * Six-decimal format for the numeric columns of the printed tables.
	 */
	DecimalFormat df=new DecimalFormat("0.000000");
	
	/**
	 * Reset to false whenever the feature array is rebuilt; only setGeneFeatureUpdated sets it to
	 * true.
	 */
	boolean geneFeatureUpdated=false;
	/**
	 * When true, setFeaturedata smooths incoming data before storing it.
	 */
	boolean takeSmooth=false;
	/**
	 * When true, setFeaturedata block-averages incoming data before storing it.
	 */
	boolean takeReplicateAverage = false;
	boolean logIntensity = false;
	boolean replicateStandardDeviationCalc=false;
	/**
	 * stepSum(cutoff, rThreshold) runs stepSumData first while this is false.
	 */
	boolean stepSumCalc=false;
	
	/**
	 * Board handed to every new GeneFeature and used for progress messages; it is kept apart from
	 * the board held by the base class.
	 */
	MessageBoard msg;
	
	/**
	 * Copies the table through the base loadData (final flag false) and then wraps each of the
	 * data set's rows as a GeneFeature.
	 */
	public FeatureData(DataSet ds, MessageBoard _msg, DataPlot _dataPlot){ 
		super(_msg, _dataPlot);
		msg=_msg;
		loadData(ds,false);
		setFeatureData(ds.getRowData());
	}
	
	/**
	 * Leaves geneFeature null, so a load or createFeatures call must come before any method that
	 * indexes it.
	 */
	public FeatureData(MessageBoard _msg, DataPlot _dataPlot){ 
		super(_msg, _dataPlot);
		msg=_msg;
	}
	/**
	 * Same steps as the first constructor, and also adopts the source's message board for the base
	 * class. The RowDataIO path below does not call setNumberDataRow, so the row count is whatever
	 * the base loadData set.
	 */
	public void loadData(DataSet ds){
		loadData(ds,false);
		setMSG(ds.getMSG());
		setFeatureData(ds.getRowData());
	}
	
		
	/**
	 * Passes the arrays through to the base loader with the final flag false, then pairs each
	 * _rowInfo row with _data[i]. _data must have at least as many rows as _rowInfo.
	 */
	public void loadData(String[][] _genInfo, String[][] _columnInfo, String[][] _rowInfo,
			float[][] _data, int _expRow, int _repRow, int _dataPlot_option, int _cellLineProfileRow,
			int _cellLineNameRow, int _stepRow) {
		super.loadData(_genInfo, _columnInfo, _rowInfo, _data, 
				_expRow, _repRow, _dataPlot_option, _cellLineProfileRow, 
				_cellLineNameRow, _stepRow, false);
		
		geneFeature = new GeneFeature[_rowInfo.length];
		for(int i=0; i<_rowInfo.length; i++){
			geneFeature[i]= new GeneFeature(_rowInfo[i],_data[i],msg);
		}
	}
	/**
	 * Replaces only the feature array from the CAData genes; the base table is not reloaded.
	 */
	public void loatDataFromCAData(CAData cad){
		setFeatureData(cad.getGeneData());
	}
	
	/**
	 * Rebuilds the features from GeneData and brings the row count and valid count into line with
	 * the new array.
	 */
	private void setFeatureData(GeneData[] geneData){
		geneFeature = new GeneFeature[geneData.length];
		for(int i=0; i<geneData.length; i++){
			geneFeature[i]= new GeneFeature(geneData[i].getRowInfoString(),geneData[i].getData(),msg);
		}
		setNumberDataRow(geneFeature.length);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
	}
	
	/**
	 * Rebuilds only the array; unlike the GeneData overload it leaves the row count, valid count
	 * and update flag untouched.
	 */
	private void setFeatureData(RowDataIO[] r){
		geneFeature = new GeneFeature[r.length];
		for(int i=0; i<r.length; i++){
			geneFeature[i]= new GeneFeature(r[i].getRowInfoString(),r[i].getData(),msg);
		}
	}
	
	public void setNumberFeatures(int num){
		// Changes only the inherited row count. The geneFeature array is not resized, so the
		// caller must keep the two equal.
		super.setNumberDataRow(num);
	}
	
	/**
	 * Makes num blank features whose data are set later, for example through setFeaturedata.
	 */
	public void createFeatures(int num){
		setNumberDataRow(num);
		geneFeature=new GeneFeature[num];
		for(int i=0; i<num; i++){
			geneFeature[i]= new GeneFeature(msg);			
		}
		geneFeatureUpdated=false;
	}
	
	public GeneFeature[] getGeneFeatures(){
		return geneFeature;
	}
	
	public float[] getGeneFeatureData(int i){
		// Returns null for any index outside 0..length-1 instead of throwing.
		if(i>=0 && i< geneFeature.length){
			return geneFeature[i].getData();
		}else{
			return null;
		}
	}
	
	public String[] getFeatureInfo(int i){
		if(i>=0 && i< geneFeature.length){
			return geneFeature[i].getRowInfoString();
		}else{
			return null;
		}
	}
	
	//global pattern
	public String[] patternFiltering(float rThreshold, float snrThreshold, float minIntracorrelation, int numZero){
		// Drops features whose SNR (index 2) is below snrThreshold, then prunes redundant ones
		// greedily. Each still-valid feature i, taken in current array order, is compared with
		// every later j. A valid j correlated above 0.88*rThreshold is invalidated if any of four
		// tests below holds; otherwise it stays despite the correlation. Valid flags are not reset
		// first, so a feature already marked invalid is never used as a reference and is removed
		// in the compaction.
		calcFeatureSignalToNoiseRatioFiltering(snrThreshold);
		for(int i=0; i<geneFeature.length; i++){
			float[] d1=geneFeature[i].getData();
			if(!geneFeature[i].getValid()){ //non-valid feature
				continue;
			}
			// j runs from the end toward i. The position test uses the index in the SNR-filtered
			// array, so any correlated feature past position 15 is dropped whatever its
			// statistics.
			for(int j=geneFeature.length-1; j>i; j--){
				// r is computed before j's validity is checked, so already invalid j still cost a
				// correlation. With rThreshold 0.9 the cut is 0.88*0.9 = 0.792.
				float r=Correlation.pearsonCorrelation_rValue(d1,geneFeature[j].getData(),numZero);
				if(geneFeature[j].getValid() && r >0.88f*rThreshold ){
					if(j>15){
						geneFeature[j].setValid(false);	
						continue;
					}
					// SNR dominance: with i at 8 and j at 2, 3.5*2 = 7 < 8, so j is dropped.
					if(3.5f*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] ){
						geneFeature[j].setValid(false);
						continue;
					}
					// Weaker SNR margin paired with a magnitude (index 0) margin: i SNR 7 against
					// j 2.2 gives 6.6 < 7, and j is dropped only if i's magnitude also exceeds 2.5
					// times j's.
					if(3*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] &&
						2.5f*geneFeature[j].getSignalToNoiseRatio()[0]< geneFeature[i].getSignalToNoiseRatio()[0] ){
						geneFeature[j].setValid(false);
						continue;
					}
					// A null intra-correlation (see profile_intraCorrelation) skips this test and
					// leaves j valid.
					if(geneFeature[j].getIntraCorrelation()!=null &&
							geneFeature[j].getIntraCorrelation()[1]<minIntracorrelation){
						geneFeature[j].setValid(false);	
						continue;
					}
				}
			}
		}
		// Compaction: the row count was set by the SNR filter to the array length, so counting to
		// it covers the whole array.
		int num = super.getNumberDataRow();
		int item=0;
		for(int i=0; i<num;i++){
			if(geneFeature[i].getValid()){
				item++;
			}
		}
		GeneFeature[] gf = geneFeature;
		geneFeature = new GeneFeature[item];
		// Sized by the difference, so every invalid feature lands in removedFeature.
		GeneFeature[] removedFeature = new GeneFeature[gf.length-item];
		item=0;
		int m=0;
		for(int i=0; i<num; i++){
			if(gf[i].getValid()){
				geneFeature[item++]=gf[i];
			}else{
				removedFeature[m++]=gf[i];
			}
		}
		super.setNumberDataRow(item);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
		// Called after setNumberDataRow so only the survivors are candidate parents.
		addChildRemovedFeatureToParent(removedFeature, rThreshold);
		
		// Returns row-info entry 0 of each survivor in array order.
		return getFeatureName();
	}
	//shuffle
	public String[] patternFiltering_shuffledData(float rThreshold, float snrThreshold, float minIntracorrelation, int numZero){
		// Same SNR filter and pruning tests as patternFiltering, but each pair's r comes from
		// GeneFeature.get_shuffled_correlation_rValue with 10 shuffles over the replicate groups.
		// The same shuffle arrays are passed to every pair's call.
		calcFeatureSignalToNoiseRatioFiltering(snrThreshold);
		//random data version
		Random random=new Random();
		int[][] repIndex = super.getRepNameIndex();
		int[][] shuffleRepIndex = DataConversion.getNewInt(repIndex);
		// Sized from the first remaining feature, so at least one feature must pass the SNR filter
		// or geneFeature[0] throws.
		float[] shuffledData = new float[geneFeature[0].getData().length];
		
		// One list per replicate group holding its positions as strings, e.g. a group of 3 gives
		// "0","1","2".
		ArrayList<String> thisShuffleRepIndex[]=new ArrayList[repIndex.length];
		for(int i=0; i< thisShuffleRepIndex.length; i++){
			thisShuffleRepIndex[i]=new ArrayList<String>();
			for(int j=0; j<repIndex[i].length; j++){
				thisShuffleRepIndex[i].add(j+"");
			}
		}
		
		for(int i=0; i<geneFeature.length; i++){
			float[] d1=geneFeature[i].getData();
			if(!geneFeature[i].getValid()){
				continue;
			}
			for(int j=geneFeature.length-1; j>i; j--){
				//random data version
				float r=geneFeature[i].get_shuffled_correlation_rValue
					(numZero, random, repIndex, geneFeature[j].getData(), shuffleRepIndex, shuffledData, 10,thisShuffleRepIndex);
				if(geneFeature[j].getValid() && r >0.88f*rThreshold ){
					if(j>15){
						geneFeature[j].setValid(false);
						continue;
					}
					if(3.5f*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(3*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] &&
						2.5f*geneFeature[j].getSignalToNoiseRatio()[0]< geneFeature[i].getSignalToNoiseRatio()[0] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(geneFeature[j].getIntraCorrelation()!=null &&
							geneFeature[j].getIntraCorrelation()[1]<minIntracorrelation){
						geneFeature[j].setValid(false);	
						continue;
					}
				}
			}
		}
		int num = super.getNumberDataRow();
		int item=0;
		for(int i=0; i<num;i++){
			if(geneFeature[i].getValid()){
				item++;
			}
		}
		GeneFeature[] gf = geneFeature;
		geneFeature = new GeneFeature[item];
		GeneFeature[] removedFeature = new GeneFeature[gf.length-item];
		item=0;
		int m=0;
		for(int i=0; i<num; i++){
			if(gf[i].getValid()){
				geneFeature[item++]=gf[i];
			}else{
				removedFeature[m++]=gf[i];
			}
		}
		super.setNumberDataRow(item);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
		addChildRemovedFeatureToParent(removedFeature, rThreshold);
		
		return getFeatureName();
	}
	//simulated
	public String[] patternFiltering_simulatdData(float rThreshold, float snrThreshold, float minIntracorrelation, int numZero, int numSimulation){
		// Same pruning as patternFiltering, with r from
		// GeneFeature.get_simulated_correlation_rValue run numSimulation times. For each reference
		// feature i, its data are first split by replicate group and the per-group avg and div are
		// filled; these feed every comparison with the later features.
		calcFeatureSignalToNoiseRatioFiltering(snrThreshold);
		Random random=new Random();
		int[][] repIndex = super.getRepNameIndex();
		float[][] simulatedFeatureData= new float[repIndex.length][];
		for(int i=0; i< repIndex.length; i++){
			simulatedFeatureData[i]= new float[repIndex[i].length];
		}
		float[] avg = new float[repIndex.length];
		float[] div = new float[repIndex.length];
	
		// One buffer of row length shared by all simulated comparisons; needs at least one feature
		// left after the SNR filter.
		float[] simuData = new float[geneFeature[0].getData().length];
		
		for(int i=0; i<geneFeature.length; i++){
			float[] d1=geneFeature[i].getData();
			// Done before the validity check, so invalid features are still decomposed.
			FactorAnalysis.decompositionOneFactorData(d1, repIndex, simulatedFeatureData);
			DataConversion.get_Rep_Avg_Std(simulatedFeatureData, avg, div);

			if(!geneFeature[i].getValid()){
				continue;
			}
			for(int j=geneFeature.length-1; j>i; j--){
				//simulated model version
				float r=geneFeature[i].get_simulated_correlation_rValue(numZero,random, repIndex, geneFeature[j].getData(),
					simulatedFeatureData, simuData, avg,div,numSimulation);
				if(geneFeature[j].getValid() && r >0.88f*rThreshold){
					if(j>15){
						geneFeature[j].setValid(false);
						continue;
					}
					if(3.5f*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(3*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] &&
						2.5f*geneFeature[j].getSignalToNoiseRatio()[0]< geneFeature[i].getSignalToNoiseRatio()[0] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(geneFeature[j].getIntraCorrelation()!=null &&
							geneFeature[j].getIntraCorrelation()[1]<minIntracorrelation){
						geneFeature[j].setValid(false);	
						continue;
					}
				}
			}
		}
		int num = super.getNumberDataRow();
		int item=0;
		for(int i=0; i<num;i++){
			if(geneFeature[i].getValid()){
				item++;
			}
		}
		GeneFeature[] gf = geneFeature;
		geneFeature = new GeneFeature[item];
		GeneFeature[] removedFeature = new GeneFeature[gf.length-item];
		item=0;
		int m=0;
		for(int i=0; i<num; i++){
			if(gf[i].getValid()){
				geneFeature[item++]=gf[i];
			}else{
				removedFeature[m++]=gf[i];
			}
		}
		super.setNumberDataRow(item);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
		addChildRemovedFeatureToParent(removedFeature, rThreshold);
		
		return getFeatureName();
	}
	
	//global pattern
		public String[] patternFiltering_shuffledData(float rThreshold, float snrThreshold, float minIntracorrelation){
			// Shuffled-data variant with numZero fixed at 0; otherwise identical to the
			// four-argument overload.
			calcFeatureSignalToNoiseRatioFiltering(snrThreshold);
			//random data version
			Random random=new Random();
			int[][] repIndex = super.getRepNameIndex();
			int[][] shuffleRepIndex = DataConversion.getNewInt(repIndex);
			float[] shuffledData = new float[geneFeature[0].getData().length];
			
			ArrayList<String> thisShuffleRepIndex[]=new ArrayList[repIndex.length];
			for(int i=0; i< thisShuffleRepIndex.length; i++){
				thisShuffleRepIndex[i]=new ArrayList<String>();
				for(int j=0; j<repIndex[i].length; j++){
					thisShuffleRepIndex[i].add(j+"");
				}
			}
			
			for(int i=0; i<geneFeature.length; i++){
				float[] d1=geneFeature[i].getData();
				if(!geneFeature[i].getValid()){ //non-valid feature
					continue;
				}
				for(int j=geneFeature.length-1; j>i; j--){
					//random data version
					float r=geneFeature[i].get_shuffled_correlation_rValue
						(0, random, repIndex, geneFeature[j].getData(), shuffleRepIndex, shuffledData, 10,thisShuffleRepIndex);
					if(geneFeature[j].getValid() && r >0.88f*rThreshold ){
						if(j>15){
							geneFeature[j].setValid(false);
							continue;
						}
						if(3.5f*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] ){
							geneFeature[j].setValid(false);
							continue;
						}
						if(3*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] &&
							2.5f*geneFeature[j].getSignalToNoiseRatio()[0]< geneFeature[i].getSignalToNoiseRatio()[0] ){
							geneFeature[j].setValid(false);
							continue;
						}
						if(geneFeature[j].getIntraCorrelation()!=null &&
								geneFeature[j].getIntraCorrelation()[1]<minIntracorrelation){
							geneFeature[j].setValid(false);	
							continue;
						}
					}
				}
			}
			int num = super.getNumberDataRow();
			int item=0;
			for(int i=0; i<num;i++){
				if(geneFeature[i].getValid()){
					item++;
				}
			}
			GeneFeature[] gf = geneFeature;
			geneFeature = new GeneFeature[item];
			GeneFeature[] removedFeature = new GeneFeature[gf.length-item];
			item=0;
			int m=0;
			for(int i=0; i<num; i++){
				if(gf[i].getValid()){
					geneFeature[item++]=gf[i];
				}else{
					removedFeature[m++]=gf[i];
				}
			}
			super.setNumberDataRow(item);
			geneFeatureUpdated=false;
			numberValidFeature=geneFeature.length;
			addChildRemovedFeatureToParent(removedFeature, rThreshold);
			
			return getFeatureName();
		}
	
	//global pattern
	public String[] patternFiltering(float rThreshold, float snrThreshold, float minIntracorrelation){
		// Plain Pearson variant without the numZero argument; the rest matches the four-argument
		// patternFiltering.
		calcFeatureSignalToNoiseRatioFiltering(snrThreshold);
		for(int i=0; i<geneFeature.length; i++){
			float[] d1=geneFeature[i].getData();
			if(!geneFeature[i].getValid()){ //non-valid feature
				continue;
			}
			for(int j=geneFeature.length-1; j>i; j--){
				float r=Correlation.pearsonCorrelation_rValue(geneFeature[j].getData(),d1);
				if(geneFeature[j].getValid() && r >0.88f*rThreshold ){
					if(j>15){
						geneFeature[j].setValid(false);	
						continue;
					}
					if(3.5f*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(3*geneFeature[j].getSignalToNoiseRatio()[2]< geneFeature[i].getSignalToNoiseRatio()[2] &&
						2.5f*geneFeature[j].getSignalToNoiseRatio()[0]< geneFeature[i].getSignalToNoiseRatio()[0] ){
						geneFeature[j].setValid(false);
						continue;
					}
					if(geneFeature[j].getIntraCorrelation()!=null &&
							geneFeature[j].getIntraCorrelation()[1]<minIntracorrelation){
						geneFeature[j].setValid(false);	
						continue;
					}
				}
			}
		}
		int num = super.getNumberDataRow();
		int item=0;
		for(int i=0; i<num;i++){
			if(geneFeature[i].getValid()){
				item++;
			}
		}
		GeneFeature[] gf = geneFeature;
		geneFeature = new GeneFeature[item];
		GeneFeature[] removedFeature = new GeneFeature[gf.length-item];
		item=0;
		int m=0;
		for(int i=0; i<num; i++){
			if(gf[i].getValid()){
				geneFeature[item++]=gf[i];
			}else{
				removedFeature[m++]=gf[i];
			}
		}
		super.setNumberDataRow(item);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
		addChildRemovedFeatureToParent(removedFeature, rThreshold);
		
		return getFeatureName();
	}
	
	private GeneFeature[] removeInvalidFeature(GeneFeature[] gf, float rThreshold){
		// Splits gf by valid flag and attaches the invalid ones among the valid ones through the
		// array-based overload. It leaves geneFeature and the row count unchanged and returns
		// null.
		int num = gf.length;
		int item=0;
		for(int i=0; i<num;i++){
			if(gf[i].getValid()){
				item++;
			}
		}
		GeneFeature[] newgf =gf;
		GeneFeature[] valid_gf = new GeneFeature[item];
		GeneFeature[] invalid_gf = new GeneFeature[num-item];
		item=0;
		int m=0;
		for(int i=0; i<num; i++){
			if(gf[i].getValid()){
				valid_gf[item++]=gf[i];
			}else{
				invalid_gf[m++]=gf[i];
			}
		}
		addChildRemovedFeatureToParent(valid_gf, invalid_gf, rThreshold);
		return null;
	}
	
	private void addChildRemovedFeatureToParent(GeneFeature[] validFeature, GeneFeature[] removedChildFeature, float rThreshold){
		// Parents come from validFeature here, not from geneFeature; the parent index stored on a
		// child is its position in validFeature.
		int numParent = validFeature.length;
		
		int numChild = removedChildFeature.length;
		
		// Flattens one level: a removed feature with 3 children contributes 4 entries.
		int totalNumberofChild=numChild;

		//get total child features
		for(int i=0; i<numChild; i++){
			Vector child= removedChildFeature[i].getChildFeature();
			if(child!=null) totalNumberofChild+=child.size();
		}
		GeneFeature[] totalChildFeature = new GeneFeature[totalNumberofChild];
		//set removed-child 
		int current=0;
		for(int i=0; i<numChild; i++){
			totalChildFeature[current++]=removedChildFeature[i];
			Vector child= removedChildFeature[i].getChildFeature();
			if(child!=null){
				Object[] obj=child.toArray();
				for(int k=0; k<obj.length; k++){
					totalChildFeature[current++]=(GeneFeature)obj[k];
				}
			}
		}
		//attach each child to its most correlated remaining parent
		for(int i=0; i<totalNumberofChild; i++){
			float[] childData=totalChildFeature[i].getData();
			
			int maxParent=-1;
			// Starts at -1, so with no parents maxY stays -1 and nothing is attached for any
			// threshold above -1.
			float maxY=-1;
			for(int j=0; j<numParent; j++){
				float[] parentData=validFeature[j].getData();
				float correlationCoefficient = Correlation.pearsn(parentData, childData)[0];
				if(correlationCoefficient>maxY){
					maxY=correlationCoefficient;
					maxParent=j;
				}
			}
			if(maxY>=rThreshold){
				totalChildFeature[i].setParent(maxParent,maxY);	
				validFeature[maxParent].addChildFeature(totalChildFeature[i]);
			}
		}
	}
	
	
	public GeneFeature getGeneFeature(int i){
		// No bounds check, unlike getGeneFeatureData.
		return geneFeature[i];
	}
	
	public void setValidFeatures(GeneFeature[] gm){
		// A null input empties the set (row count 0, array null) but leaves numberValidFeature and
		// the update flag as they were.
		if(gm==null){
			super.setNumberDataRow(0);
			geneFeature=null;
		}else{
			super.setNumberDataRow(gm.length);
			// Copies the references into a new array, so later changes to gm's slots do not affect
			// this set.
			geneFeature = new GeneFeature[gm.length];
			for(int i=0; i<gm.length; i++){
				geneFeature[i]=gm[i];
			}
			geneFeatureUpdated=false;
			numberValidFeature=gm.length;	
		}
	}

	public float getSumAllCorrelation(int i){
		return geneFeature[i].getSumAllCorrelation();
	}
	
	public float getSumOfCorrelationAboveThreshold(int i){
		return geneFeature[i].getSumOfCorrelationAboveThreshold();
	}
	
	public int getNumberOfGeneAboveThreshold(int i){
		return geneFeature[i].getNumberOfGeneAboveThreshold();
	}
	
	private void setFeatureData(float[] mdData,  int i, int weightingFactor){
		// Used by mergeFeatures to store averaged data together with the number of features
		// merged.
		geneFeature[i].setFeatureData(mdData, weightingFactor);
	}
	
	public float[] replicateAverage(float[] data){
		// Replaces each value with the mean of its replicate group, e.g. a group at positions
		// 0,1,2 holding 1,2,6 gives 3 at all three. Positions in no group stay 0 in the result.
		float[] repAvgData = new float[data.length];
		// Without a replicate index the input array itself is returned. A null group mid-way also
		// returns the input, discarding averages already written.
		if(repNameIndex==null){
			return data;
		}
		int num=repNameIndex.length;
		for(int i=0; i< num; i++){
			if(repNameIndex[i]==null) return data;
			int num2=repNameIndex[i].length;
			float value=0;
			for(int j=0; j<num2; j++){
				value+=data[repNameIndex[i][j]];
			}
			value/=num2;
			for(int j=0; j<num2; j++){
				repAvgData[repNameIndex[i][j]]=value;
			}
		}
		return repAvgData;
	}
	
	public int[] stepSumData(){
		// Counts steps for every row, then reorders geneFeature by those counts through
		// Sorting.quicksort. It returns and prints the counts in the new order.
		stepSumCalc=false;
		int num=super.getNumberDataRow();
		int[] step=new int[num];
		for(int i=0; i<num;i++){
			stepSum(i);
		}
		// Sort keys are the integer step counts as floats; the key array is reordered together
		// with geneFeature.
		float[] d=new float[geneFeature.length];
		for(int i=0; i<geneFeature.length; i++){
			d[i]=geneFeature[i].getStep();
			if(d[i]==Float.NaN) d[i]=0;
		}
		msg.display("stepSumData start8");
		Sorting.quicksort(false, d, geneFeature);
		msg.display("stepSumData end8");
		for(int i=0; i<num; i++){
			step[i]=geneFeature[i].getStep();
			System.out.println("feature "+(i+1)+" step "+geneFeature[i].getStep());
		}
		return step;
	}
	
	/**
	 * Keeps features whose step count is at least cutoff and reattaches the others as children of
	 * the survivors.
	 */
	public  void stepSum(float cutoff, float rThreshold){

		if(!stepSumCalc){
			 stepSumData();
		}
		int numFeature=0;
		int num=super.getNumberDataRow();
		for(int i=0; i<num;i++){
			if(geneFeature[i].getStep()>=cutoff){
				numFeature++;
			}
		}
		GeneFeature[] gm = new GeneFeature[numFeature];
		GeneFeature[] removedFeature = new GeneFeature[num-numFeature];
		numFeature=0;
		int removedfeature=0;
		for(int i=0; i<num; i++){
			if(geneFeature[i].getStep()>=cutoff){
				gm[numFeature++]=getGeneFeature(i);
			}else{
				removedFeature[removedfeature++]=getGeneFeature(i);
			}
		}
		setValidFeatures(gm);
		// Runs after setValidFeatures so the parents are only the kept features.
		addChildRemovedFeatureToParent(removedFeature, rThreshold);
	}
	
	private void stepSum(int featureNum){
		// Counts how many times a run continues in its current direction. The first pair only
		// fixes the starting direction, and a turn flips the direction without counting. For
		// 1,2,3,2,1: up; 2<3 gives 1; 3<2 fails and turns down; 2>1 gives 2. Rows of length 2 or
		// less score 0.
		float[] mdData = geneFeature[featureNum].getData();
		int step=0;
		boolean up=true;
		if(mdData.length>1 && mdData[0]> mdData[1]){
			up=false;
		}
		for(int i=1; i<mdData.length-1; i++){
			if(up && mdData[i] < mdData[i+1]){
				step++;
			}else if(up){
				up=false;
			}else{ //down
				if(mdData[i] > mdData[i+1]){
					step++;
				}else{
					up=true;
				}
			}
		}
		geneFeature[featureNum].setStep(step);	
	}

	public void calcFeatureSignalToNoiseRatioFiltering(float snrThreshold){
		// Keeps features with SNR index 2 at least snrThreshold, in their current order. NaN fails
		// the >= test. Dropped features are not reattached and leave the set entirely. The row
		// count must equal the array length on entry because the loops use it.
		replicateStandardDeviationCalc=true;
		int num = super.getNumberDataRow();

		int item=0;
		for(int i=0; i<num;i++){
			float value= geneFeature[i].getSignalToNoiseRatio()[2];
			if(value>=snrThreshold){
				item++;
			}
		}
		GeneFeature[] gf = geneFeature;
		geneFeature=new GeneFeature[item];
		item=0;
		for(int i=0; i<num;i++){
			float value= gf[i].getSignalToNoiseRatio()[2];
			if(value>=snrThreshold){
				geneFeature[item]=gf[i];
				item++;
			}
		}
		super.setNumberDataRow(item);
	}
	public  void normalDeviates( ){	
		// Delegates to each feature with the replicate group index.
		for(int i=0; i<geneFeature.length; i++){
			geneFeature[i].avg_std_reserved_normalDeviates(getRepNameIndex());
		}
	}
	
	public void profile_signal_to_noise_analysis(int i, float[][]decomposedData, float[] mean){
		// With a replicate row, computes the pooled-within-variance SNR and a one-way ANOVA using
		// the caller's scratch arrays. Without one, only the nearby-data SNR is set and no ANOVA
		// is stored. In this class index 0 of the SNR array is reported as magnitude, 2 as SNR and
		// 3 as its p-value.
		float[] data = geneFeature[i].getData();
		if(super.getRepRow()!=-1){
			float[] r=Signal_to_Noise_Analysis.profile_max_signal_to_pooled_within_variance_analysis
			(data,  super.getRepNameIndex(),  false,decomposedData);
			
			// A NaN p-value replaces all four entries, leaving SNR 0 and p-value 1, so the feature
			// fails any positive SNR threshold.
			String str=r[3]+"";
			if(str.equals("NaN")){
				r[0]=0;r[1]=1;r[2]=0;r[3]=1;
			}
			geneFeature[i].setSignalToNoiseRatio(r);
		
			// Sized by the ANOVA name list; get_ANOVA is read elsewhere with 0 as MSA, 1 as the
			// ANOVA value and 2 as its p-value. A NaN p-value resets these to 0, 1, 1.
			r= new float[ANOVA.getANOVA_Name().length];
			ANOVA.rowData_oneWayANOVA(data, super.getRepNameIndex(), mean, decomposedData, r);
			str=r[2]+"";
			if(str.equals("NaN")){
				r[0]=0;r[1]=1;r[2]=1;
			}
			geneFeature[i].set_ANOVA(r);
			
		}else{
			float[] r=Signal_to_Noise_Analysis.profile_using_nearby_data_max_signal_to_mean_noise_analysis(data);
			geneFeature[i].setSignalToNoiseRatio(r);
		}
		
	}
	
	public float[] getProfileSignal_to_noise_analysis(int i){
		return geneFeature[i].getSignalToNoiseRatio();
	}
	
	public float[] standardDeviationSorting(){
		// With more than one row, reorders features by SNR (NaN treated as 0). It then computes
		// and stores every feature's intra-profile correlation and prints one row of statistics
		// per feature to the console and the message board. Returns the SNR values in the new
		// order. At least one feature is needed, because intraCorrelation[0] is read.
		replicateStandardDeviationCalc=true;
		int num = super.getNumberDataRow();
		
		if(num>1){
			float[] d=new float[geneFeature.length];
			for(int i=0; i<geneFeature.length; i++){
				d[i]=geneFeature[i].getSignalToNoiseRatio()[2];
				if(Float.isNaN(d[i])) d[i]=0;
			}
			msg.display("standardDeviationSorting start9");
			Sorting.quicksort(true, d, geneFeature);
			msg.display("standardDeviationSorting end9");
		}
		
		num = super.getNumberDataRow();
		num = super.getNumberDataRow();
	
		float[] std = new float[num];
		float[][] intraCorrelation =new float[num][];
	
		float[] mag = new float[num];
		float[] MSA = new float[num];
		float[] anova= new float[num];
		
		float[] pvalue= new float[num];
		
		for(int i=0; i<num; i++){
			intraCorrelation[i]= getIntraProfileCorrelation(geneFeature[i].getData());
			geneFeature[i].setIntraCorrelation(intraCorrelation[i]);
			mag[i]=geneFeature[i].getSignalToNoiseRatio()[0];
			MSA[i]=geneFeature[i].get_ANOVA()[0];
			anova[i]=geneFeature[i].get_ANOVA()[1];
			pvalue[i]=geneFeature[i].get_ANOVA()[2];
		}
		
		// The layout is chosen from the first feature alone; the wide table also reads the other
		// rows' intra-correlation arrays.
		if(intraCorrelation[0]!=null){
			Display.display("Feature\tSNR\tIntraCorrelationMax\tIntraCorrelationMin\tIntraCorrelationMean\tmagnitude\tMSA\tANOVA\tpvalue");
			super.getMSG().messageDisplay("Feature\tSNR\tIntraCorrelationMax\tIntraCorrelationMin\tIntraCorrelationMean\tmagnitude\tMSA\tANOVA\tpvalue\n");
			for(int i=0; i<num; i++){
				std[i]=geneFeature[i].getSignalToNoiseRatio()[2];
				Display.display((i+1)+"\t"+df.format(std[i])+"\t"+df.format(intraCorrelation[i][0])+"\t"+
									 df.format(intraCorrelation[i][1])+"\t"+df.format(intraCorrelation[i][2])+"\t"+
									 df.format(mag[i])+"\t"+MSA[i]+"\t"+anova[i]+"\t"+pvalue[i]);
				super.getMSG().messageDisplay((i+1)+"\t"+df.format(std[i])+"\t"+
						df.format(intraCorrelation[i][0])+"\t"+
						df.format(intraCorrelation[i][1])+"\t"+
						df.format(intraCorrelation[i][2])+"\t"+
						df.format(mag[i])+"\t"+MSA[i]+"\t"+anova[i]+"\t"+pvalue[i]+"\n");
							
			}
		}else{
			Display.display("Feature\tSNR\tmagnitude\tMSA\tANOVA\tpvalue");
			super.getMSG().messageDisplay("Feature\tSNR\tmagnitude\tMSA\tANOVA\tpvalue\n");
			for(int i=0; i<num; i++){
				std[i]=geneFeature[i].getSignalToNoiseRatio()[2];
				Display.display((i+1)+"\t"+df.format(std[i])+"\t"+
						df.format(mag[i])+"\t"+MSA[i]+"\t"+anova[i]+"\t"+pvalue[i]);
				super.getMSG().messageDisplay((i+1)+"\t"+df.format(std[i])+"\t"+
						df.format(mag[i])+"\t"+MSA[i]+"\t"+anova[i]+"\t"+pvalue[i]+"\n");
							
			}
		}
			
		return std;
	}
	
public  void calcFeatureSignalToNoiseRatio(float rThreshold, float snrThreshold1, float magThreshod){
		
		int topList = 30;
		replicateStandardDeviationCalc=true;
		int num = super.getNumberDataRow();
		if(num>1){
			
			float[] d=new float[geneFeature.length];
			for(int i=0; i<geneFeature.length; i++){
				d[i]=geneFeature[i].getSignalToNoiseRatio()[2];
				if(Float.isNaN(d[i])) d[i]=0;
			}
			Sorting.quicksort(true, d, geneFeature);
			
		} 
		if(num>topList){
			GeneFeature[] removedFeature= new GeneFeature[num-topList];
			GeneFeature[] gf = geneFeature;
			geneFeature= new GeneFeature[topList];
			for(int i=0; i< topList;i++){
				geneFeature[i]=gf[i];
			}
			for(int i=topList; i<num; i++){
				removedFeature[i-topList]=gf[i];
			}
			super.setNumberDataRow(topList);
			addChildRemovedFeatureToParent(removedFeature, rThreshold);
		}
		
		
		num = super.getNumberDataRow();
		float snrThreshold= snrThreshold1>2.8f ? snrThreshold1 : 2.8f;
		
		int numPastNoiseThreshold =0;
		for(int i=0; i<num;i++){
			float s_n_r= geneFeature[i].getSignalToNoiseRatio()[2];
			float magnitude= geneFeature[i].getSignalToNoiseRatio()[0];
			if(s_n_r>= snrThreshold && magnitude>=magThreshod){
				// Valid flags are rewritten here for every remaining feature, overriding earlier
				// pruning marks.
				geneFeature[i].setValid(true);
				numPastNoiseThreshold++;
			}else{
				geneFeature[i].setValid(false);
			}
		}
		// When nothing passes, geneFeature becomes null and the row count 0; code that reads
		// geneFeature.length afterwards throws.
		if(numPastNoiseThreshold==0){
			geneFeature=null;
			super.setNumberDataRow(0);
			System.out.println("there is no categorized profiles left.");
			return;
		}else if(numPastNoiseThreshold!=num){
			int removedFeature = num- numPastNoiseThreshold;
			GeneFeature[] removefeature= new GeneFeature[removedFeature];
			removedFeature=0;
			
			GeneFeature[] gf = geneFeature;
			geneFeature=new GeneFeature[numPastNoiseThreshold];
			numPastNoiseThreshold=0;
			for(int i=0; i<num;i++){
				float s_n_r= gf[i].getSignalToNoiseRatio()[2];
				float magnitude= gf[i].getSignalToNoiseRatio()[0];
				if(s_n_r>= snrThreshold && magnitude>=magThreshod){
					geneFeature[numPastNoiseThreshold++]=gf[i];
				}else{
					removefeature[removedFeature++]=gf[i];
				}
			}
			// Row count is updated before reattaching so the parents are just the survivors.
			super.setNumberDataRow(numPastNoiseThreshold);
			if(removedFeature!=0){
				addChildRemovedFeatureToParent(removefeature, rThreshold);
			}
		}
	}	
	
	
	public float[] calcFeatureSignalToNoiseRatio(){
		// Prints a per-pattern table and returns the SNR column in current order. ANOVA columns
		// stay 0 without a replicate index. Intra-correlation is recomputed and stored on each
		// feature only when both the cell-line name index and the replicate index exist.
		int num = super.getNumberDataRow();
		float[] snr = new float[num];
		float[] mag = new float[num];
		float[] snr_pvalue = new float[num];
		float[] anova = new float[num];
		float[] anova_pvalue = new float[num];
		for(int i=0; i<num;i++){
			mag[i]=geneFeature[i].getSignalToNoiseRatio()[0];
			snr[i]= geneFeature[i].getSignalToNoiseRatio()[2];
			snr_pvalue[i]= geneFeature[i].getSignalToNoiseRatio()[3];
		}
		if(super.getRepNameIndex()!=null){
			for(int i=0; i<num;i++){
				anova[i]=geneFeature[i].get_ANOVA()[1];
				anova_pvalue[i]=geneFeature[i].get_ANOVA()[2];
			}
		}
		
		if(super.getCellLineNameIndex()!=null && super.getRepNameIndex()!=null){
			float[][] intraCorrelation =new float[num][];
			for(int i=0; i<num; i++){
				intraCorrelation[i]= getIntraProfileCorrelation(geneFeature[i].getData());
				geneFeature[i].setIntraCorrelation(intraCorrelation[i]);
			}
			String s="Pattern\tSNR\tMag\tSNR_pValue\tANOVA\tANOVA_pValue\t";
			s=s+"IntraCorrelationMax\tIntraCorrelationMin\tIntraCorrelationMean\n";

			super.getMSG().messageDisplay(s);
			for(int i=0; i<num; i++){
				super.getMSG().messageDisplay((i+1)+"\t"+df.format(snr[i])+"\t"+
						df.format(mag[i])+"\t"+df.format(snr_pvalue[i])+"\t"+df.format(anova[i])+"\t"+df.format(anova_pvalue[i])+"\t"+
						df.format(intraCorrelation[i][0])+"\t"+
						df.format(intraCorrelation[i][1])+"\t"+
						df.format(intraCorrelation[i][2])+"\n");
			}
		}else if(super.getRepNameIndex()!=null){
			super.getMSG().messageDisplay("Pattern\tSNR\tMag\tSNR_pValue\tANOVA\tANOVA_pValue\n");
			for(int i=0; i<num; i++){
				super.getMSG().messageDisplay((i+1)+"\t"+df.format(snr[i])+"\t"+
						df.format(mag[i])+"\t"+df.format(snr_pvalue[i])+"\t"+df.format(anova[i])+"\t"+df.format(anova_pvalue[i])+"\n");
			}
		}else{
			super.getMSG().messageDisplay("Pattern\tSNR\tMag\tSNR_pValue\n");
			for(int i=0; i<num; i++){
				super.getMSG().messageDisplay((i+1)+"\t"+df.format(snr[i])+"\t"+df.format(mag[i])+"\t"+df.format(snr_pvalue[i])+"\n");
			}
		}

		return snr;
	}
	
	public void  display_pattern_data(){
		
	}
	
	public void profile_intraCorrelation(int i){
		// Without a cell-line profile index the intra-correlation is set to null, which makes the
		// pattern filters skip their minimum intra-correlation test.
		if(super.getCellLineProfileIndex() !=null){
			float[] r=Correlation.profile_intraCorrelation(geneFeature[i].getData(),super.getCellLineProfileIndex());
			geneFeature[i].setIntraCorrelation(r);
		}else{
			geneFeature[i].setIntraCorrelation(null);
		}
	}
	
	
	public  float[] replicateFluorFlipDataSum(){
		// One value per row: sum of replicate group 0 minus sum of group 1.
		float featureStd=0;
		int num = super.getNumberDataRow();
		float[] sumDiff = new float[num];
		for(int i=0; i<num;i++){
			sumDiff[i]=replicateFluorFlipSumDiff(i);
		}
		return sumDiff;
	}
	
	private float replicateFluorFlipSumDiff(int featureNum){
		// Defined only for exactly two trimmed replicate names; any other count returns 0. Groups
		// 1,2 and 4,4 give 3 - 8 = -5.
		if( super.trimRepName.length!=2){
			return 0;
		}
		float[] mdData = geneFeature[featureNum].getData();
		
		float[] flurflipSum = new float[super.trimRepName.length];
		
		for(int i=0; i<super.trimRepName.length; i++) flurflipSum[i]=0;
		
		for(int i=0; i<super.trimRepName.length; i++){ 
			for(int j=0; j<super.repNameIndex[i].length; j++){
				flurflipSum[i]+=mdData[super.repNameIndex[i][j]];
			}
		}
		return flurflipSum[0]-flurflipSum[1];
	}
	
	public  void replicateStandardDeviationDataSum(){
		// Prints the mean over rows of each row's summed group standard deviations; nothing is
		// stored. With zero rows the float division prints NaN.
		replicateStandardDeviationCalc=true;
		float featureStd=0;
		int num = super.getNumberDataRow();
		float[] std = new float[num];
		for(int i=0; i<num;i++){
			featureStd+= replicateStandardDeviation2(i);
		}
		featureStd/=num;
		System.out.println("sum of feature standard deviation "+featureStd);
	}
	
	private  float replicateStandardDeviation(int featureNum){
		// Mean of the per-group standard deviations: group SDs 0.2 and 0.4 give 0.3.
		float[] mdData = geneFeature[featureNum].getData();
		float[] thisStdDev = new float[super.trimRepName.length];
		for(int i=0; i<super.trimRepName.length; i++){ 
			float[] thisData = new float[super.repNameIndex[i].length];
			for(int j=0; j<super.repNameIndex[i].length; j++){
				thisData[j]=mdData[super.repNameIndex[i][j]];
			}
			thisStdDev[i]=Statistics.stdDev(thisData);
		}
		return Statistics.mean(thisStdDev);
	}
	private  float replicateStandardDeviation2(int featureNum){
		// Sum rather than mean of the per-group standard deviations: 0.2 and 0.4 give 0.6.
		float[] mdData = geneFeature[featureNum].getData();
		float sum=0;
		float[] thisStdDev = new float[super.trimRepName.length];
		for(int i=0; i<super.trimRepName.length; i++){ 
			float[] thisData = new float[super.repNameIndex[i].length];
			for(int j=0; j<super.repNameIndex[i].length; j++){
				thisData[j]=mdData[super.repNameIndex[i][j]];
			}
			sum+= Statistics.stdDev(thisData);
		}
		return sum;
	}
	public void removeSelectedFeature(int k, float rThreshold){
		// Removes the feature at k and reattaches it as a child of its best-correlated survivor. k
		// must lie in 0..num-1, because the copy loop fills exactly num-1 slots.
		int num=super.getNumberDataRow();	
		GeneFeature[] gm= geneFeature;
		GeneFeature[] removedFature= new GeneFeature[1];
		geneFeature= new GeneFeature[num-1];
		
		int m=0;
		for(int i=0; i<num; i++){
			if(i!=k){
				geneFeature[m]= gm[i];
				m++;
			}else{
				removedFature[0]=gm[i];
			}
		}
		super.setNumberDataRow(geneFeature.length);
		geneFeatureUpdated=false;
		numberValidFeature=geneFeature.length;
		addChildRemovedFeatureToParent(removedFature, rThreshold);
	}
	
	public  void replicateSignalToNoiseCutOff(	float cutoff, float rThreshold){
		
		int numFeature=0;
		int num=super.getNumberDataRow();	
		for(int i=0; i<num; i++){
			if(geneFeature[i].getSignalToNoiseRatio()[2]>cutoff){
				numFeature++;
			}
		}
		//create a new feature matrix
		GeneFeature[] gm = new GeneFeature[numFeature];
		GeneFeature[] removedGeneFeature = new GeneFeature[num-numFeature];
		int removedFeatureNum=0;
		numFeature=0;
		for(int i=0; i<num; i++){
			if(geneFeature[i].getSignalToNoiseRatio()[2]>cutoff){
				gm[numFeature]=getGeneFeature(i);
				numFeature++;
			}else{
				removedGeneFeature[removedFeatureNum++]=getGeneFeature(i);
			}
		}
		setValidFeatures(gm);
		addChildRemovedFeatureToParent(removedGeneFeature, rThreshold);
	}
	
	
	private void addChildRemovedFeatureToParent(GeneFeature[] removedChildFeature, float rThreshold){
		int numParent = super.getNumberDataRow();
		
		int numChild = removedChildFeature.length;
		
		int totalNumberofChild=numChild;

		//get total child features
		for(int i=0; i<numChild; i++){
			Vector child= removedChildFeature[i].getChildFeature();
			if(child!=null) totalNumberofChild+=child.size();
		}
		GeneFeature[] totalChildFeature = new GeneFeature[totalNumberofChild];
		//set removed-child 
		int current=0;
		for(int i=0; i<numChild; i++){
			totalChildFeature[current++]=removedChildFeature[i];
			Vector child= removedChildFeature[i].getChildFeature();
			if(child!=null){
				Object[] obj=child.toArray();
				for(int k=0; k<obj.length; k++){
					totalChildFeature[current++]=(GeneFeature)obj[k];
				}
			}
		}
		//attach each child to its most correlated remaining parent
		for(int i=0; i<totalNumberofChild; i++){
			float[] childData=totalChildFeature[i].getData();
			
			int maxParent=-1;
			float maxY=-1;
			for(int j=0; j<numParent; j++){
				float[] parentData=geneFeature[j].getData();
				float correlationCoefficient = Correlation.pearsn(parentData, childData)[0];
				if(correlationCoefficient>maxY){
					maxY=correlationCoefficient;
					maxParent=j;
				}
			}
			if(maxY>=rThreshold){
				totalChildFeature[i].setParent(maxParent,maxY);	
				geneFeature[maxParent].addChildFeature(totalChildFeature[i]);
			}
		}
	}
	
	public void replicateStandardDeviation(){
		
		int numBin=10;
		
		int num = super.getNumberDataRow();
		float[] std = new float[num];
		for(int i=0; i<num;i++){
			std[i]=replicateStandardDeviation(i);
		}
		
		
		float[][] hist = calcHist(	std, numBin);

		boolean up=true;
		int numFeature=0;
			
		// If the counting loop never breaks, the search starts at the last bin.
		int numIndex= numBin-1;
		for(int i=0; i<numBin; i++){
			if(numFeature<8 && numFeature< num){
				numFeature+=hist[1][i];
			}else{
				numIndex = i;
				break;
			}
		}
		float min=hist[1][numIndex];
		int upLimit= numBin;
		if(upLimit>30){
			upLimit=upLimit*3/4;
		}
		for(int i=numIndex; i<upLimit; i++){
			if(hist[1][i]<=min)
				min=hist[1][i];
		}
		// Picks the first bin, from numIndex on, holding the minimum count.
		for(int i=numIndex; i<upLimit; i++){
			if(hist[1][i]==min){
				upLimit=i; break;
			}
		}
		float partitionValue = hist[0][upLimit];
		System.out.println("partition value "+partitionValue);
		
		numFeature=0;

		for(int i=0; i<num;i++){
			if(std[i]<=partitionValue){
				numFeature++;
			}
		}
		//create a new feature matrix
		GeneFeature[] gm = new GeneFeature[numFeature];
		numFeature=0;
		for(int i=0; i<num; i++){
			if(std[i]<=partitionValue){
				gm[numFeature]=getGeneFeature(i);
				numFeature++;
			}
		}
		setValidFeatures(gm);
	}
	
	private float[][] calcHist(	float[] x, int numBin){
		// Returns bin centres in [0] and counts in [1] over equal-width bins from min to max. With
		// min 0, max 10 and 10 bins, width is 1, bin 0's centre is 0.5, and the value 10 maps to
		// index 10, pulled back to bin 9. If all values are equal the width is 0, 0/0 gives NaN,
		// and the int cast sends every value to bin 0.
		float[][] result = new float[2][];
		result[0]= new float[numBin];
		result[1]= new float[numBin];
		float yMaxVal=Statistics.maxVal(x);
		float yMinVal=Statistics.minVal(x);
		float binWidth=(yMaxVal-yMinVal)/numBin;
		int i;
		for(i=0; i<numBin; i++){
			result[0][i]=(i+0.5f)*binWidth+ yMinVal;
		}
		int index;
		for(i=0; i<x.length; i++){
			index=(int)((x[i]-yMinVal)/binWidth);
			if(index==numBin) index--;
			result[1][index]++;
		}
		return result;
	}
	
	public String toString(int i){
		StringBuffer s = new StringBuffer();
		s.append(geneFeature[i].toString());
		return s.toString();
	}
	
	public String toString(){
		// Header rows come from general info, then the SNR column names when a replicate row
		// exists, then the column info row ending in a newline. One line per feature follows, with
		// SNR values when replicates exist. Column info needs at least as many rows as general
		// info.
		StringBuffer s = new StringBuffer();
		String[][] str_g=getGneralInfo();
		String[][] str_c=getColumnInfo();
		
		for(int i=0; i<str_g.length; i++){
			for(int j=0; j<str_g[i].length; j++){
				s.append(str_g[i][j]+"\t");
			}
			if(super.getRepRow()!=-1){
				for(int k=0; k<Signal_to_Noise_Analysis.get_Signal_to_Noise_Name().length; k++){
					s.append(Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[k]+"\t");
				}
			}
			for(int j=0; j<str_c[i].length; j++){
				if(j!=str_c[i].length-1){
					s.append(str_c[i][j]+"\t");
				}else{
					s.append(str_c[i][j]+"\n");
				}
			}
			
		}
		if(super.getRepRow()!=-1){
			for(int i=0; i<geneFeature.length; i++){
				s.append(geneFeature[i].pattern_toStringWithSNR());
			}
		}else{
			for(int i=0; i<geneFeature.length; i++){
				s.append(geneFeature[i].toString());
			}
		}
		
		return s.toString();
	}
	
	public String[] featureName_toString(){
		String[] str = new String[geneFeature.length];
		for(int i=0; i<geneFeature.length; i++){
			str[i]=geneFeature[i].getGeneFeatureName();
		}
		return str;
	}
	
	public String columnInfo_toString(){
		// Same header without SNR names; each row keeps a trailing tab and rows are joined by
		// newlines with none after the last.
		StringBuffer s = new StringBuffer();
		String[][] str_g=getGneralInfo();
		String[][] str_c=getColumnInfo();
		for(int i=0; i<str_g.length; i++){
			for(int j=0; j<str_g[i].length; j++){
				s.append(str_g[i][j]+"\t");
			}
			for(int j=0; j<str_c[i].length; j++){
				s.append(str_c[i][j]+"\t");
			}
			if(i!=str_g.length-1){
				s.append("\n");
			}
		}
		return s.toString();
	}
	
	public String getExperimentName_toString(){
		return "";
	}
	
	public String getReplicateName_toString(){
		return "";
	}
	
	public void setMaxCorrelationResult(int thisFeature, int otherFeature, float[] CorrelationResult){
		geneFeature[thisFeature].setMaxCorrelationResult(otherFeature, CorrelationResult);
	}
	
	public void setSelfCorrelation(int i){
		// Marks a feature's correlation with itself: r 1, the other two entries 0.
		float corr[] = new float[3];
		corr[0]=1;
		corr[1]=0;
		corr[2]=0;
		geneFeature[i].setCorrelation(corr);
	}
	public boolean testCorrelationResult(int thisFeature, float[] CorrelationResult){
		// Scales the p-value by the row count before comparing it with correlationLevel. With 20
		// rows and p 0.04, 0.8 <= 0.85, so the result is stored and true is returned.
		int num=super.getNumberDataRow();
		float pvalue = num*CorrelationResult[1];
		if(pvalue<= correlationLevel){
			geneFeature[thisFeature].setCorrelation(CorrelationResult);
			return true;
		}
		return false;
	}
	public int getMaxCorrelationOtherFeature(int thisFeature){
		return geneFeature[thisFeature].getMaxCorrelationOtherFeature();
	}

	/**
	 * Lists of feature indices stored as strings; initiation must run before addFeature6,
	 * addFeature8, mergeFeatures or correlationTest.
	 */
	Vector names6;
	Vector names8;
	public void initiation(){
		 names6 = new Vector();
		 names8 = new Vector();
	}
	public boolean mergeFeatures(){
		// With mergedFeatureNumber or fewer listed features, all of them are invalidated and false
		// is returned. Otherwise the listed features' first numExp values are averaged into the
		// first listed feature with weighting equal to the count, and the others are invalidated.
		// With 3 listed and a threshold of 2, the average of three is stored with weight 3.
		// Entries must parse as integers.
		int numberFeaturetoBeMerged=names8.size();
			
		if(numberFeaturetoBeMerged<=mergedFeatureNumber) {
			Object[] index =names8.toArray();
			for(int i=0;i<numberFeaturetoBeMerged;i++){
				int curIndex=Integer.parseInt((String) index[i]);
				setValidGeneFeature(curIndex, false);
			}
			return false;
		}
		
		Object[] index =names8.toArray();
		
		int numExp=super.getNumberExp();
		int thisFeature=0;
		float[] data = new float[numExp];
		
		for(int i=0;i<numExp;i++) data[i]=0f;
		
		for(int i=0;i<numberFeaturetoBeMerged;i++){
			int curIndex=Integer.parseInt((String) index[i]);
			//the first feature keeps the merged data, the others are invalidated
			if(i!=0) setValidGeneFeature(curIndex, false);
			else thisFeature=curIndex;
			float[] x = geneFeature[curIndex].getData();
			for (int j=0; j<numExp;j++)  data[j]+=x[j]; 
		} 
		//calculate merged feature				
			for (int j=0; j<numExp;j++) {
				data[j] = data[j]/numberFeaturetoBeMerged;
			}
		
		//set mearged gene expression and correlation result		
		setFeatureData(data, thisFeature, numberFeaturetoBeMerged);
		return true;
	}
	
	public boolean correlationTest(){
		// True only when names6 holds more than mergedFeatureNumber entries.
		int numberFeaturetoBeMerged=names6.size();
		if(numberFeaturetoBeMerged<=mergedFeatureNumber) {
			return false;
		}
		return true;
	}
	
	public void addFeature8(String num){
		names8.addElement(num);
	}
	
	public void addFeature6(String num){
		names6.addElement(num);
	}
	
	public void mergeTwoFeatures(int thisFeature, int otherFeature){
		GeneFeature newGene = new GeneFeature(msg);
		
	}
	public void setFeatureName(String s, int i){
		// Row-info slot 0 serves as the feature name; getFeatureName reads the same slot.
		geneFeature[i].setRowInfo(s, 0);
	}
	public String getFeatureName(int i){
		return geneFeature[i].getRowInfo(0).toString();
	}
	
	public void setClusterName(String s, int i){
		geneFeature[i].setClusterName(s);
	}
	public String getClusterName(int i){
		return geneFeature[i].getClusterName();
	}
	
	public String[] getFeatureName(){
		int num=super.getNumberDataRow();
		String[] str = new String[num];
		for(int i=0; i<num; i++){
			str[i]= geneFeature[i].getRowInfo(0).toString();
		}
		return str;
	}
	
	
	public void op(float c, float x, int modelNum){
		// Each value becomes value - c*(x - expValue[i]): with c 0.5, x 10, expValue 4 and value 7
		// the result is 7 - 0.5*6 = 4. The experiment values need at least as many entries as the
		// feature's data.
		float[] d =getExpValue();	
		
		for(int i=0; i< geneFeature[modelNum].getData().length; i++){			
			geneFeature[modelNum].setAData(i, geneFeature[modelNum].getAData(i)-c*(x-d[i]));
		}
	}
	
	public void squareRoot(int modelNum){

		for(int i=0; i<geneFeature[modelNum].getData().length;i++){
			if(geneFeature[modelNum].getAData(i)>0){
				geneFeature[modelNum].setAData(i, (float) Math.sqrt(geneFeature[modelNum].getAData(i)));
			}else{
				geneFeature[modelNum].setAData(i, 0);
			}
		}
	}
	
	public void smooth(int SmoothNum, int modelNum){
		// Averages are computed for every window into tem before any are written back, so smoothed
		// values never feed later windows. Each average is the sum of three neighbours divided by
		// SmoothNum. With SmoothNum 3 and length 5, positions 1 to 3 are replaced and the two ends
		// kept; 3,6,9 gives 6.
		float[] tem = new float[geneFeature[modelNum].getData().length-SmoothNum+1];
		for(int i=0; i< tem.length; i++){
			tem[i]=(geneFeature[modelNum].getAData(i)+geneFeature[modelNum].getAData(i+1)+geneFeature[modelNum].getAData(i+2))/SmoothNum;
		}
		int start=SmoothNum/2;
		int end=geneFeature[modelNum].getData().length-start;
		int j=0;
		for(int i=start; i<end; i++){
			geneFeature[modelNum].setAData(i, tem[j++]);
		}
	}
	
	public int getWeightingFactor(int i){
		return geneFeature[i].getWeightingFactor();
	}
	
	public void initialCorrelation(int i){
		geneFeature[i].initialCorrelation();
	}
	
	public void sumCorrelationResult(int i, float[] correlationData,  int weightingFactor){
		geneFeature[i].addCorrelationResult(correlationData,weightingFactor);
	}
	
	public void sumCorrelationResult(int i, float[] correlationData){
		geneFeature[i].addCorrelationResult(correlationData);
	}
	
	public void setSmooth(boolean b){
		takeSmooth=b;
	}
	
	public void setReplicateAverage(boolean b){
		takeReplicateAverage=b;
	}
	
	public void setFeaturedata(int i, float[] md){
		
		if(takeSmooth){ 
			smooth(3,md);
		}
		if(takeReplicateAverage){
			replicateAverage(6,md);
		}
		geneFeature[i].setData(md);

	}
	
	private void replicateAverage(int replicateNum,float[] d){
		// Averages consecutive blocks of replicateNum values in place: 1,2,3,4,5,6 with blocks of
		// 3 becomes 2,2,2,5,5,5. The length must be a multiple of replicateNum or the last block
		// reads past the end.
		float avg=0;
		for(int i=0; i<d.length; i+=replicateNum){
			avg=0;
			for(int j=i; j<i+replicateNum; j++){
				avg+=d[j];
			}
			avg/=replicateNum;
			for(int j=i; j<i+replicateNum; j++){
				d[j]=avg;
			}
		}
	}
	
	private void smooth(int SmoothNum, float[] d){
		// In-place version of the model smoothing above, with the same window handling and
		// untouched ends.
		float[] tem = new float[d.length-SmoothNum+1];
		for(int i=0; i< tem.length; i++){
			tem[i]=(d[i]+d[i+1]+d[i+2])/SmoothNum;
		}
		int start=SmoothNum/2;
		int end=d.length-start;
		int j=0;
		for(int i=start; i<end; i++){
			d[i]=tem[j++];
		}
	}
	
	public void rescaleFeatureDataToAverage(){
		// Scales each feature by mean SD / its own SD, so SDs 1 and 3 (mean 2) get factors 2 and
		// about 0.667. A zero SD gives an infinite factor.
		int num =super.getNumberDataRow();
		float[] aveStd=new float[num];
		for(int i=0; i<aveStd.length; i++){
			aveStd[i]=Statistics.stdDev(geneFeature[i].getData());
		}
		float meanStd=Statistics.mean(aveStd);
		for(int i=0; i<num; i++){
			geneFeature[i].rescaleFeatureData(meanStd/aveStd[i]);
		}
	}
	
	public boolean getGeneFeatureUpdated(){
		return geneFeatureUpdated;
	}
	
	public void setGeneFeatureUpdated(boolean b){
		geneFeatureUpdated=b;
	}
	
	public boolean getValidGeneFeature(int i){
		return geneFeature[i].getValid();
	}
	
	public void setValidGeneFeature(int i, boolean b){
		geneFeature[i].setValid(b);
	}
	
	public boolean getHighCorrelatedFeature(int i){
		return geneFeature[i].getHighCorrelatedFeature();
	}
	
	public void setHighCorrelatedFeature(int i, boolean b){
		geneFeature[i].setHighCorrelatedFeature(b);
	}
	
	public boolean getMergedFeature(int i){
		return geneFeature[i].getMergedFeature();
	}
	
	public void setMergedFeature(int i, boolean b){
		geneFeature[i].setMergedFeature(b);
	}
	
	public void setCorrelationNumberFeature(int i, int num){
		geneFeature[i].setCorrelationNumberFeature(num);
	}
	
	public void setCorrelationLevel(float c){
		this.correlationLevel=c;
	}
	
	public float getCorrelationLevel() {
		return this.correlationLevel;
	}
	
	public void setMergedFeatureNumberl(int i) {
		mergedFeatureNumber=i;
	}
	public int getMergedFeatureNumberl(){
		return mergedFeatureNumber ;
	}
	
	public void setNumberValidFeature(int num) {
		numberValidFeature=num;
	}
	public int getNumberValidFeature(){
		return numberValidFeature ;
	}
	
	public int getCorrelationNumberFeature(int i){
		return geneFeature[i].getCorrelationNumberFeature();
	}

	public void setStep(int thisGeneFeature, int steps){
		geneFeature[thisGeneFeature].setStep(steps);
	} 
	public int getStep(int thisGeneFeature){
		return geneFeature[thisGeneFeature].getStep();
	} 
	
	
	public void setNewFeature(GeneFeature[] gm){
		// Writes into the existing array rather than allocating one, so that array must hold at
		// least gm.length slots. Every feature is marked valid; numberValidFeature is left
		// unchanged.
		int num=gm.length;
		setNumberDataRow(num);
		for(int i=0; i< num; i++){
			geneFeature[i]=gm[i];
			geneFeature[i].setValid(true);
		}
		geneFeatureUpdated=false;
	}
	
	
	public float correlation_rValue_Calculation_simulatedData(int i, float rValueThreshold, int numZero, 
			Random r, int[][]repIndex, float[] featureData,float[][] simulatedFeatureData,
								float[] simuData, float[] avg, float[] div, int numSimulation){
		return geneFeature[i].correlation_rValue_Calculation_simulatedData(rValueThreshold, numZero, r, repIndex, featureData,
				simulatedFeatureData,simuData, avg, div, numSimulation);
	}
	
	public float correlation_rValue_Calculation(int i,float[] x, float rValueThreshold, int numZero){
		return geneFeature[i].correlation_rValue_Calculation(x,rValueThreshold,numZero);
	}
	
	public float correlation_rValue_Calculation_ShuffledData(int i, float rValueThreshold, int numZero, Random r, 
			int[][] repIndex, float[] data, int[][] shuffleRepIndex,float[] shuffledData, int numShuffle, ArrayList[] arrayList){
		return geneFeature[i].correlation_rValue_Calculation_ShuffledData(rValueThreshold,numZero, r,  repIndex, 
				data, shuffleRepIndex, shuffledData, numShuffle, arrayList);
	}
	
	public float get_shuffled_correlation_rValue(int i,int numZero, Random r, int[][] repIndex, float[] data,
			int[][] shuffleRepIndex, float[] shuffledData, int numShuffle){
		// Builds fresh per-group position lists on each call, then delegates to the feature.
		ArrayList thisShuffleRepIndex[]=new ArrayList[repIndex.length];
		for(int k=0; k< thisShuffleRepIndex.length; k++){
			thisShuffleRepIndex[k]=new ArrayList();
			for(int j=0; j<repIndex[k].length; j++){
				thisShuffleRepIndex[k].add(j+"");
			}
		}
		return geneFeature[i].get_shuffled_correlation_rValue(numZero,  r, repIndex, 
				data, shuffleRepIndex, shuffledData, numShuffle,  thisShuffleRepIndex);
	}
	
	public float get_simulated_correlation_rValue(int i, int numZero, Random r, int[][]repIndex, 
		float[] featureData, float[][] simulatedFeatureData, float[] simuData, float[] avg, float[] div, int numSimulation){
		return geneFeature[i].get_simulated_correlation_rValue(numZero, r, repIndex, 
				featureData, simulatedFeatureData, simuData, avg, div, numSimulation);
	}
	
	public float getCorrelationResult(int i, float[] x, int numZero){
		return geneFeature[i].getCorrelationResult(x,numZero);
	}
	
	public void setCandidateRankingIndex(float[] correlationNumber, int[] index,	float threshold){
		 // correlationNumber[i] belongs to feature index[i]; features below the threshold are
		 // marked -1 and the others are left as they were.
		 int modelCandidate=0;
		 for(int i=0; i<index.length; i++){
			 if(correlationNumber[i] < threshold){
				 geneFeature[index[i]].setFeatureCandidate(-1);
			 }else{
				 modelCandidate++;
			 }
		 }
	}
	
	int[] rankingIndex;
	
	public void setRankingIndex(int[] indx){
		// indx maps rank to feature position, and each feature stores its rank: for 4,0,2, feature
		// 4 gets rank 0 and feature 2 rank 2.
		rankingIndex=indx;
		for(int i=0; i<indx.length; i++){
			geneFeature[indx[i]].setRankingIndex(i);
		}
	}
	
	public int getRankingIndex(int i){
		return geneFeature[i].getRankingIndex();
	}
	
	public int getGeneRankingIndex(int i){
		// Returns -1 until setRankingIndex has run.
		if(rankingIndex==null){
			return -1;
		}else{
			return rankingIndex[i];
		}
	}
	
	public int getTopRankingGene(int start){
		// First valid feature at or after start, or -1 when start is past the end or none is
		// valid.
		int num=super.getNumberDataRow();
		if(start>=num){
			return -1;
		}else{
			for(int i=start; i< num; i++){
				if(geneFeature[i].getValid()){
					return i;
				}
			}
			return -1;
		}
	}
	
	public float getCorrelationSpectrum(int i){
		return geneFeature[i].getCorrelationSpectrum();
	}
	
	public void setFeatureCandidate( int thisFeature, int i){
		geneFeature[thisFeature].setFeatureCandidate(i);
	}
	public int getFeatureCandidate(int thisFeature ){
		return geneFeature[thisFeature].getFeatureCandidate();
	}
	public void setFeatureCandidateIndex( int thisIndex, int i){
		// Here thisIndex is a rank, resolved through rankingIndex; the three-argument overload
		// takes a feature position directly.
		geneFeature[rankingIndex[thisIndex]].setFeatureCandidate(i);
	}
	
	public void setFeatureCandidateIndex( int thisIndex, int centerIndex, int i){
		geneFeature[thisIndex].setFeatureCandidate(centerIndex, i);
	}
	public int getFeatureCandidateIndex(int thisIndex ){
		return geneFeature[thisIndex].getFeatureCandidate();
	}
	
	public int getRankingCandidateGenes(){
		// Counts features not marked -1, whereas getTotalCandidateGenes counts only those marked
		// exactly 1.
		int totalCandidateGenes=0;
		int num=	super.getNumberDataRow();
		for(int i=0; i<num; i++){
			if(geneFeature[i].getFeatureCandidate()!=-1){
				totalCandidateGenes++;
			}
		}
		return totalCandidateGenes;
	}
	public int getTotalCandidateGenes(){
		int totalCandidateGenes=0;
		int num=	super.getNumberDataRow();
		for(int i=0; i<num; i++){
			if(geneFeature[i].getFeatureCandidate()==1){
				totalCandidateGenes++;
			}
		}
		return totalCandidateGenes;
	}
	
	public void setAccumulatedRValue(int i, float r){
		geneFeature[i].setAccumulatedRValue(r);
	}
	
	public float getAccumulatedRValue(int i){
		return geneFeature[i].getAccumulatedRValue();
	}
	
	public void setNetwork(int i, boolean r){
		geneFeature[i].setNetwork(r);
	}
	
	public boolean getNetwork(int i){
		return geneFeature[i].getNetwork();
	}
	
	public void setCorrelationNumber(int i){
		geneFeature[i].setCorrelationNumber();
	}
	
	public float getCorrelationNumber(int i){
		return geneFeature[i].getCorrelationNumber();
	}
	
	public void createNumberGroupIndex(int n){
		// Must run before the two-level overload, which fills one row of the table.
		groupIndex = new int[n][];	
	}
	
	public void createNumberGroupIndex(int n, int m){
		groupIndex[n]= new int[m];
	}
	
	public void setNumberGroupIndex(int n, int m, int k){
		groupIndex[n][m]=k;
	}
	
	public int getNumberGroupIndex(int n, int m){
		return groupIndex[n][m];
	}
	
	public void setLogIntensity( boolean b){
		logIntensity=b;
	}
	public boolean getLogIntensity(){
		return logIntensity;
	}
	
	/**
	 * Rejection tallies kept across calls; nothing in this class resets them.
	 */
	public int zeroCount=0, zscoreCount=0;
	
	public boolean zero_and_zScoreTest(int thisFeatureModel, float zscore){
		
		float[] data=geneFeature[thisFeatureModel].getData();
		boolean zeroTest = Statistics.zeroTest(data, super.getRepNameIndex());
		
		if(!zeroTest) {
			zeroCount++;
			return false;
		}
		
		if(!Z_Score_test.zScoreTest(data, zscore)){
			zscoreCount++;
			return false;
		}
		return true;
	}
	
	public boolean insignificantTest(int thisFeatureModel, float significantLevel){
		// True when at least a quarter of the values strictly exceed significantLevel: 3 of 12
		// gives 0.25 and true, 2 of 12 gives about 0.167 and false.
		float[] data=geneFeature[thisFeatureModel].getData();
		int num=0;

		for(int i=0;i<data.length; i++){
			if(data[i]>significantLevel) num++;
		}
		float d=(float)num/(float)data.length;
		if(d>=0.25f){
			return true;
		}else{
			return false;
		}

	} 
	
	public void addChildFeature(int parentFeature, int childFeature){
		geneFeature[parentFeature].addChildFeature(geneFeature[childFeature]);
	}
	
	public Vector getChildFeature(int i){
		return geneFeature[i].getChildFeature();
	}
	
	public int getNumberOfChild(int i){
		return geneFeature[i].getNumberOfChild();
	}
	
	public void setParent(int parent, int child, float maxCorrelation){
		geneFeature[child].setParent(parent, maxCorrelation);
	}
	public int getParent(int child ){
		return geneFeature[child].getParent();
	}
	public int getCluster(int i){
		return geneFeature[i].getCluster();
	}
	public void setCluster(int j, int i){
		geneFeature[j].setCluster(i);
	}
	
	public void removeAllChidren(){
		// Empties each feature's child list; the parent values already stored on the children are
		// not changed.
		for(int i=0; i<geneFeature.length; i++){
			Vector v = geneFeature[i].getChildFeature();
			if(v!=null) v.removeAllElements();
		}
	}
	
	public void setChildGeneFeature(Vector child, float rValueThreshold){
		// An empty vector leaves the existing hierarchy intact. Otherwise all child lists are
		// cleared, and each given child is attached to the current feature with the highest
		// Pearson r when that r reaches rValueThreshold.
		if(child.size()>0){
			removeAllChidren();
			int numChild=child.size();
			int numParent=super.getNumberDataRow();
			GeneFeature[] childGeneFeature=new GeneFeature[numChild];
			for(int i=0; i<numChild; i++){
				childGeneFeature[i]=(GeneFeature)child.elementAt(i);
			}
			
			for(int i=0; i<numChild; i++){
				float[] childData=childGeneFeature[i].getData();
				
				float maxY=-1;
				int maxParent=-1;
				for(int j=0; j<numParent; j++){
					float[] parentData=geneFeature[j].getData();
					float correlationCoefficient = Correlation.pearsn(parentData, childData)[0];
					if(correlationCoefficient>maxY){
						maxY=correlationCoefficient;
						maxParent=j;
					}
				}
				if(maxY>=rValueThreshold){
					childGeneFeature[i].setParent(maxParent,maxY);
					geneFeature[maxParent].addChildFeature(childGeneFeature[i]);
				}
			}
		}
	}
	
	private GeneFeature getMergedGeneFeature(Vector v){
		// Averages the first numExp values of all entries, writes the result into the first entry
		// and returns it; the other entries keep their data. The vector must not be empty, because
		// elementAt(0) is read.
		int mergedGeneNum=v.size();
		int numExp=super.getNumberExp();
		float[] mergedData=new float[numExp];
		
		for(int j=0; j<numExp;j++) {
			 mergedData[j]=0;
		}

		for(int j=0; j<mergedGeneNum; j++){
			GeneFeature gf=(GeneFeature)(v.elementAt(j));
			float[] y=gf.getData();
			for(int k=0; k<numExp; k++){
				mergedData[k]+=y[k];
			}
		}
		for(int j=0; j<numExp; j++){
			mergedData[j]/=mergedGeneNum;
		}
		GeneFeature gf=(GeneFeature)(v.elementAt(0));
		System.out.println(gf.getRowInfo(0)+" has "+mergedGeneNum+" same features");
		gf.setData(mergedData);
		return gf;
	}
	
	public int getNumZero(){
		// Without a replicate index it returns 0. A group counts as having signal once any
		// feature's within-group average exceeds 0.1, and this carries across features. As soon as
		// every group has shown signal, the size of replicate group 0 is returned; otherwise 0.
		// With groups A and B, if feature 1 lights A and feature 2 lights B, the result is A's
		// group size.
		if(super.getRepNameIndex()==null){
			return 0;
		}
		int numRepGroup=	super.getRepNameIndex().length;
		boolean[] repGroup_zero_test = new boolean[numRepGroup];
		for(int i=0; i<numRepGroup; i++){
			repGroup_zero_test[i]=true;
		}
		float[][] decomposedData= new float[super.getRepNameIndex().length][];
		for(int i=0; i< super.getRepNameIndex().length; i++){
			decomposedData[i]= new float[super.getRepNameIndex()[i]. length];
		}
		
		for(int i=0; i< geneFeature.length; i++){
			float[] d = geneFeature[i].getData();
			float[] data =Signal_to_Noise_Analysis.profileWithinGroupAverage(d, super.getRepNameIndex(), decomposedData);
			for(int k=0; k< data.length; k++){
				if(data[k]>0.1f){
					repGroup_zero_test[k]=false;
				}
			}
			if(allFalse(repGroup_zero_test)){
				return super.getRepNameIndex()[0].length;
			}
		}
		return 0;
	}
	
	private boolean allFalse(boolean[] b){
		// Returns true for an empty array.
		for(int i=0; i<b.length; i++){
			if(b[i]){
				return false;
			}
		}
		return true;
	}
	public void saveData(){
		// Writes one tab-separated line per feature to a fixed file name under FileIO.path,
		// replacing any existing file. An IOException is printed and not rethrown.
		File f = new File(FileIO.path,  "pairwised_correlation_test.txt");
		if(f==null) return;
		try {
			FileWriter wrt = new FileWriter(new File(f.getParent(),  f.getName()));
			PrintWriter out = new PrintWriter(wrt);
			out.print("GeneName\tCorrelationRvalue\ttotal_pairwised_correlationNumber\t" +
					"sum_pairwised_totalRvalue\n");
			for(int i=0;i<geneFeature.length; i++){
				out.print(geneFeature[i].getGeneFeatureName()+"\t"+geneFeature[i].getCorrelationSpectrum()
						+"\t"+geneFeature[i].numberOfGeneAboveThreshold+"\t"+geneFeature[i].sumOfCorrelationAboveThreshold+"\n");
			}
			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			System.out.println(e.getMessage()+"\n");
		}
	}
	
	/**
	 * The patterns are the geneFeature rows, not the data set's rows: plot, over-plot and refine
	 * act on them.
	 */
	public void plotRow(int i, int plotOption, boolean blackColor){
		// Differs from addPlotRow only in passing false rather than true as the overlay flag and
		// in taking plotOption from the caller.
		plotRow(geneFeature[i].getData(), geneFeature[i].getRowInfo(0), false, plotOption, blackColor);
	}

	public void addPlotRow(int i, boolean blackColor){
		plotRow(geneFeature[i].getData(), geneFeature[i].getRowInfo(0), true, getDataPlotOption(), blackColor);
	}

	public void patternIntraCorrelationRefine(float intraCorrelationThreshold, int numZero){
		// Delegates to each feature with the same threshold and zero count.
		for(int i=0; i<geneFeature.length; i++){
			geneFeature[i].patternIntraCorrelationRefine(intraCorrelationThreshold, numZero);
		}
	}

	public void thumbnailPlot(int plotOption, boolean blackColor){
		// Creates the plot lazily. Option 1 with a replicate index groups by replicate, option 0
		// with both indexes groups by replicate and cell line, and anything else plots ungrouped.
		if(dataPlot==null){
			dataPlot = new DataPlot(msg);
		}
		
		int numPlot = geneFeature.length;
		float[][] ydata=new float[numPlot][];
		for(int i=0; i< geneFeature.length; i++){
			ydata[i]=geneFeature[i].getData();
		}
		float[] xdata = getExpValue();
		if(plotOption==1 && repNameIndex!=null){
			dataPlot.plotThumbnails(xdata, ydata, repNameIndex, null,blackColor);
		}else if(plotOption==0 && repNameIndex!=null &&
				  cellLineNameIndex!=null){
			dataPlot.plotThumbnails(xdata, ydata, repNameIndex, cellLineNameIndex,blackColor);
		}else{
			dataPlot.plotThumbnails(xdata, ydata, null, null,blackColor);
		}
		dataPlot.repaint();
	}
}
