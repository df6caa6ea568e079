/*
 * Holds one row of description columns and float values (from RowDataIO) and adds correlation
 * bookkeeping for grouping rows into patterns. The correlation methods compare this row's values
 * with another vector by Pearson r, plain or with zeros ignored when numZero is nonzero, and use
 * the real data, the average over normal-deviate simulations or the average over within-group
 * shuffles. The counting variants add results above a threshold into shared tallies, which
 * initialCorrelation resets and setCorrelationNumber snapshots. Child rows kept in a Vector can be
 * averaged into this row by patternIntraCorrelationRefine. The toString variants emit
 * tab-separated lines.
 */
package analysis.epig;

import datatable.RowDataIO;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.DataModeling;
import myutility.numerical.FactorAnalysis;
import myutility.numerical.Sorting;
import myutility.statistics.Correlation;
import myutility.statistics.Simulation;
import myutility.statistics.Statistics;

public class GeneFeature extends RowDataIO {
			
	/**
	 * Assigned only together with parent in setParent and written out by toString2.
	 */
	float maxParentPearsonCorrelationResult;
	String clusterName;
	float accumulatedRValue = 0;
	float[] mergedFeatureData_intensity1;
	float[] originalFeatureData_intensity1;
	float[] mergedFeatureData_intensityA;
	boolean highCorrelated = false;
	boolean mergedFeature = false;
	boolean network = false;
	int numItem;
	int numberOfGeneAboveThreshold;
	/**
	 * Stays -1 until setMaxCorrelationResult sees a value above 0.88.
	 */
	int maxCorrelationOtherFeature = -1;	
	/**
	 * Starts at 1 and grows in setFeatureData, so it counts rows folded into this one.
	 */
	int weightingFactor = 1;
	int rankingIndex = -1;
	int modelCandidate = 0;
	/**
	 * Only addCorrelationResult adds to this, and only positive r values; initialCorrelation
	 * resets it.
	 */
	float sumAllCorrelation = 0;
	/**
	 * Grows only when a result beats its threshold; the counting methods and addCorrelationResult
	 * add to it, and initialCorrelation resets it.
	 */
	float sumOfCorrelationAboveThreshold = 0;
	float maxCorrelationResult = 0;
	float correlationSpectrum = 0;
	float correlationNumber = 0; //	sum of correlation above threshold, 0 if no gene is above threshold
	float[] correlation;
	/**
	 * Unit-weight arrays for linearRegression, built on first use and rebuilt when the input
	 * length changes.
	 */
	float[] sigx;
	float[] sigy;
	int correlationNumberFeature;
	int steps = 0;
	int numberForAverage = 10;
	
	int parent = -1; //the parent node the leaf belongs to
	int cluster = -1;
	
	
	Vector	childGeneFeature; //	 the children of this feature
	int numberGeneInThisPattern = 0;
	float rValue_normalDeviates = 0;
	String patternName_normalDeviates = "";
	
	/**
	 * Used by patternIntraCorrelationRefine to print merge counts and correlations.
	 */
	private MessageBoard msg;
	
	/**
	 * Sets only the message board; row info and data come from RowDataIO's no-argument
	 * constructor.
	 */
	public GeneFeature(MessageBoard _msg){		
		msg = _msg;
	}
	
	public GeneFeature(String[] _rowInfo, float[] _rowData, MessageBoard _msg) {
		super(_rowInfo, _rowData);
		msg = _msg;
	}
		
	public void setNumberGeneInPattern(int num){
		numberGeneInThisPattern = num;
	}
	
	public int getNumberGeneInPattern(){
		return numberGeneInThisPattern;
	}	
	
	/**
	 * Shifts every value down by min, e.g. min 2 turns [2, 5] into [0, 3]; passing getMin() puts
	 * the smallest value at zero.
	 */
	public void subtractMinValue(float min){
		float[] d = getData();
		// Every value in the array is changed.
		for (int i=0; i<d.length; i++)
			d[i] -= min;
		// The changed array is handed back through setData so the result holds whether or not
		// getData returns a copy.
		setData(d);
	}
	
	public float getMin(){
		return Statistics.minVal(getData());
	}
	
	public float getMean(){
		return Statistics.mean(getData());
	}
	
	/**
	 * Running subtractMinValue(getMin()) first keeps values non-negative, e.g. [-4, 5] becomes [0,
	 * 9] and then [0, 3].
	 */
	public void squareRoot(){
		float[] d = getData();
		// Negative values become NaN.
		for (int i=0; i<d.length; i++)
			d[i] = (float) Math.sqrt(d[i]);
		setData(d);
	}
	
	public int getNumItem(){
		return numItem;
	}
	
	/**
	 * Each description column is followed by a tab, data values are tab-separated, and a newline
	 * follows the last value; with no data values the line has no newline.
	 */
	public String toString(){
		StringBuffer s = new StringBuffer();					
		for (int i=0; i<getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i)+"\t");

		float[] d = getData();
		for (int i=0; i<d.length; i++){
			if (i== d.length-1)
				s.append(d[i]+"\n");
			else
				s.append(d[i]+"\t");
		}
		return s.toString();
	}
	
	//	write snr information
	public String toStringWithSNR(){
		StringBuffer s = new StringBuffer();					
		for (int i=0; i<getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i)+"\t");
			// Runs once after the loop, not per column; reads four SNR entries, so get_SNR must
			// return at least four values.
			s.append(get_SNR()[0]+"\t"+get_SNR()[1]+"\t"+get_SNR()[2]+"\t"+get_SNR()[3]+"\t"+
					rValue_normalDeviates+"\t"+patternName_normalDeviates+"\t"+numberGeneInThisPattern+"\t");

		float[] d = getData();
		for (int i=0; i<d.length; i++){
			if (i==d.length-1)
				s.append(d[i]+"\n");
			else
				s.append(d[i]+"\t");
		}
		return s.toString();
	}
	
	//	write snr information
	public String pattern_toStringWithSNR(){
		StringBuffer s = new StringBuffer();					
		for (int i=0; i<getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i)+"\t");
			s.append(get_SNR()[0]+"\t"+get_SNR()[1]+"\t"+get_SNR()[2]+"\t"+get_SNR()[3]+"\t");

		float[] d = getData();
		for (int i=0; i<d.length; i++){
			if (i==d.length-1)
				s.append(d[i]+"\n");
			else
				s.append(d[i]+"\t");
		}
		return s.toString();
	}
	
	/**
	 * The name is the first description column.
	 */
	public String getGeneFeatureName(){
		return getRowInfo(0).toString();
	}
	
	/**
	 * Every data value is followed by a tab here, then SNR entries 0 and 2, the three
	 * intra-correlation values when present, the above-threshold count and the parent correlation,
	 * ending in a newline.
	 */
	public String toString2(){
		StringBuffer s = new StringBuffer();					
		for (int i=0; i<getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i)+"\t");

		float[] d = getData();
		for (int i=0; i<d.length; i++){
			s.append(d[i]+"\t");
		}
		float[] r = getIntraCorrelation();			
		int num = getNumberOfGeneAboveThreshold();
		float max = getMaxParentPearsonCorrelationResult();
		// With no intra-correlation array the three r columns are left out, so lines differ in
		// column count.
		if (r!=null)
			s.append(get_SNR()[0]+"\t"+get_SNR()[2]+"\t"+r[0]+"\t"+r[1]+"\t"+r[2]+"\t"+num+"\t"+max+"\n");
		else
			s.append(get_SNR()[0]+"\t"+get_SNR()[2]+"\t"+num+"\t"+max+"\n");
		return s.toString();
	}
	
	public void setRvalue_normalDeviates(float r){
		rValue_normalDeviates = r;
	}
	
	public float getRvalue_normalDeviates(){
		return rValue_normalDeviates;
	}
	
	public void setPatternName_normalDeviates(String r){
		patternName_normalDeviates = r;
	}
	
	public String getPatternName_normalDeviates(){
		return patternName_normalDeviates;
	}
	
	/**
	 * Replaces this row's data by the average of up to five children whose intra-correlation entry
	 * 1 and SNR entry 2 both exceed this row's. Children are first reordered by that
	 * intra-correlation value with Sorting.quicksort, so the five taken are the first qualifying
	 * ones in that order. Each child must return a non-null intra-correlation array and data at
	 * least as long as this row's. Nothing changes when no child qualifies or there are no
	 * children.
	 */
	public void patternIntraCorrelationRefine(float intraCorelationThreshold, int numZero){
		if (childGeneFeature==null) return;
		if (childGeneFeature.size()==0) return;
		Object[] o = childGeneFeature.toArray();		
		GeneFeature[] gf = new GeneFeature[o.length];
		float[] minIntraCorrelationRvalue = new float[o.length]; 
		for (int i=0; i<o.length; i++){
			gf[i] = (GeneFeature) o[i];
			// NaN keys become 0 so every child has a comparable sort value.
			minIntraCorrelationRvalue[i] = gf[i].getIntraCorrelation()[1];	
			if (Float.isNaN(minIntraCorrelationRvalue[i])) minIntraCorrelationRvalue[i] = 0;
		}
		Sorting.quicksort(true, minIntraCorrelationRvalue, gf);
		// Refilling the Vector keeps getChildFeature in the same order as the sorted array.
		childGeneFeature.removeAllElements();
		for (int i=0; i<gf.length; i++){
			childGeneFeature.addElement(gf[i]);			
		}
		// This first pass only counts, capped at five, to decide whether a merge happens and to
		// report the count.
		int num = 0;
		float	snr = getSignalToNoiseRatio()[2];
		float minIntraCorrelation = getIntraCorrelation()[1];
		for (int i=0; i<o.length; i++) {
			if (gf[i].getIntraCorrelation()[1]> minIntraCorrelation && gf[i].getSignalToNoiseRatio()[2]>snr)
				if (num<5)
					num++;
		}
		if (num>0){
			msg.display(getRowInfoString()[0]+" number of merged child geneFeature",num);
			float[] newData = new float[getData().length];
			// Reset so the second pass counts the children actually summed, which matches the
			// first pass count.
			num = 0;
			for (int i=0; i<o.length; i++) {
				if (gf[i].getIntraCorrelation()[1]> minIntraCorrelation && gf[i].getSignalToNoiseRatio()[2]>snr){
					if (num<5){
						float[] childData = gf[i].getData();
						float correlation;
						// The correlation is only displayed; it does not affect which children are
						// merged.
						if (numZero!=0)
							correlation = Correlation.pearsonCorrelation_rValue(getData(),childData,numZero);
						else
							correlation = Correlation.pearsonCorrelation_rValue(getData(),childData);
						msg.display(getRowInfoString()[0]+" correlation", correlation);
						for (int j=0; j<childData.length; j++)
							newData[j] += childData[j];
						num++;
					}
				}
			}			
			// Average of the chosen children only, e.g. [1, 3] and [3, 5] give [2, 4]; this row's
			// old values take no part.
			for (int j=0; j<newData.length; j++)
				newData[j] /= num;
			// This row joins its own child list before its data is replaced.
			childGeneFeature.add(this);
			setData(newData);
		}
	}
	
	// described update ftm by weighting factor  
	public void setFeatureData(float[] md, int numberFeatureToBeMerged){
		// Passing 1 leaves the weight unchanged, e.g. weight 1 merged with 3 rows becomes 3.
		setData(md);
		weightingFactor += numberFeatureToBeMerged-1;
	}
	
	// multiply all data values by scaleFactor
	public void rescaleFeatureData(float scaleFactor){
		float[] d = getData();
		for (int i=0; i<d.length; i++)
			d[i] *= scaleFactor;
		setData(d);
	}
	
	//described initialize data before calculating correlation with other geneFeatures
	public void initialCorrelation(){
		// The counting methods only add to these tallies, so this must run before each new
		// comparison round.
		sumAllCorrelation = 0;
		sumOfCorrelationAboveThreshold = 0;
		numberOfGeneAboveThreshold = 0;
	}
	
	//	described get number of genes (r-value above threshold) highly correlated to this geneFeature.
	public int getNumberOfGeneAboveThreshold(){
		return numberOfGeneAboveThreshold;
	}
	
	public float getSumAllCorrelation(){
		return sumAllCorrelation;
	}
	
	public float getSumOfCorrelationAboveThreshold(){
		return sumOfCorrelationAboveThreshold;
	}
	
	//	described calculate the raw correlation with simulated data by normal deviates
	public float correlation_rValue_Calculation_simulatedData(float rValueThreshold, int numZero, Random r, int[][] repIndex, float[] featureData, 
			float[][] simulatedFeatureData, float[] simuData,float[] avg,float[] div, int numSimulation){

		// featureData is correlated against numSimulation resamples of this row: the data is split
		// into replicate groups by repIndex, each group's mean and spread go into avg and div, and
		// each run draws normal deviates into simulatedFeatureData and reassembles them into
		// simuData. All array arguments are overwritten scratch space owned by the caller.
		float correlationResult = 0;
		//	generate simulate data
		FactorAnalysis.decompositionOneFactorData(getData(), repIndex, simulatedFeatureData);
		DataConversion.get_Rep_Avg_Std(simulatedFeatureData, avg, div);
		if (numZero==0){ //	no consideration of 0
			//	calculate correlation
			for (int i=0; i<numSimulation; i++){
				Simulation.normalDeviates(r, avg, div, simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex, simulatedFeatureData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData);				
			}
		}
		else { //	considering 0 by ignoring all 0's for computing correlation			
			for (int i=0; i<numSimulation; i++){	
				Simulation.normalDeviates(r, avg, div, simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex, simulatedFeatureData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData, numZero);
			}
		}
			
		// E.g. runs of 0.9, 0.7 and 0.8 average to 0.8, which with threshold 0.75 adds 0.8 to the
		// sum and 1 to the count; numSimulation 0 gives NaN, which fails the comparison and is not
		// counted.
		correlationResult/= numSimulation;
		if (correlationResult>rValueThreshold){
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;		
	}
	
	//	described calculate the raw correlation with simulated data by normal deviates
	public float get_simulated_correlation_rValue(int numZero, Random r, int[][] repIndex, float[] featureData, 
			float[][] simulatedFeatureData, float[] simuData,float[] avg,float[] div, int numSimulation){

		// Same resampling and averaging as correlation_rValue_Calculation_simulatedData, but the
		// tallies are left untouched.
		float correlationResult = 0;
		//	generate simulate data
		FactorAnalysis.decompositionOneFactorData(getData(), repIndex, simulatedFeatureData);
		DataConversion.get_Rep_Avg_Std(simulatedFeatureData, avg, div);
		if (numZero==0){ //	no consideration of 0
			//	calculate correlation
			for (int i=0; i<numSimulation; i++){
				Simulation.normalDeviates(r, avg, div, simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex, simulatedFeatureData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData);
			}
		}
		else { //	considering 0 by ignoring all 0's for computing correlation			
			for (int i=0; i<numSimulation; i++){	
				Simulation.normalDeviates(r, avg, div, simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex, simulatedFeatureData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData, numZero);
			}
		}
			
		correlationResult/= numSimulation;
		return correlationResult;		
	}
	
	//	described calculate the raw correlation with simulated data by shuffling
	public float correlation_rValue_Calculation_ShuffledData(float rValueThreshold, int numZero, Random r, int[][] repIndex, float[] featureData, 
			int[][] shuffleRepIndex, float[] shuffledFeatureData, int numShuffle, ArrayList[] arrayList){

		// Each run shuffles featureData within the groups given by repIndex into
		// shuffledFeatureData, using shuffleRepIndex and arrayList as scratch, and correlates the
		// result with this row's data.
		float correlationResult = 0;
		if (numZero==0){ //	no consideration of 0
			//	calculate correlation
			for (int i=0; i<numShuffle; i++){
				DataConversion.shuffle_within_group(r, repIndex, featureData, shuffleRepIndex, shuffledFeatureData,arrayList);
				correlationResult += Correlation.pearsonCorrelation_rValue(shuffledFeatureData, getData());				
			}
		}
		else { //	considering 0 by ignoring all 0's for computing correlation			
			for (int i=0; i<numShuffle; i++){
				DataConversion.shuffle_within_group(r, repIndex, featureData, shuffleRepIndex, shuffledFeatureData,arrayList);
				correlationResult += Correlation.pearsonCorrelation_rValue(shuffledFeatureData,getData(), numZero);
			}
		}
			
		// The threshold is compared with the average over all shuffles, not with each shuffle;
		// numShuffle 0 gives NaN, which is not counted.
		correlationResult/= numShuffle;
		if (correlationResult>rValueThreshold){
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;		
	}	
	
	//	described calculate the raw correlation with simulated data by shuffling
	public float get_shuffled_correlation_rValue(int numZero, Random r, int[][] repIndex, float[] featureData, 
			int[][] shuffleRepIndex, float[] shuffledFeatureData, int numShuffle, ArrayList[] arrayList){

		// Same shuffling and averaging as correlation_rValue_Calculation_ShuffledData without
		// changing the tallies.
		float correlationResult = 0;
		if (numZero==0){ //	no consideration of 0
			//	calculate correlation
			for (int i=0; i<numShuffle; i++){
				DataConversion.shuffle_within_group(r, repIndex, featureData, shuffleRepIndex, shuffledFeatureData, arrayList);
				correlationResult += Correlation.pearsonCorrelation_rValue(getData(), shuffledFeatureData);				
			}
		}
		else { //	considering 0 by ignoring all 0's for computing correlation			
			for (int i=0; i<numShuffle; i++){
				DataConversion.shuffle_within_group(r, repIndex, featureData, shuffleRepIndex, shuffledFeatureData, arrayList);
				correlationResult += Correlation.pearsonCorrelation_rValue(shuffledFeatureData,getData(), numZero);
			}
		}			
		correlationResult/= numShuffle;
		return correlationResult;		
	}
	//	described calculate the raw correlation with the target data and count it when above the threshold
	public float correlation_rValue_Calculation(float[] featureData, float rValueThreshold, int numZero){
		float correlationResult;
		if (numZero==0) //	no consideration of 0
			correlationResult = Correlation.pearsonCorrelation_rValue(getData(),featureData);
		else { //	considering 0 by ignoring all 0's for computing correlation
			correlationResult = Correlation.pearsonCorrelation_rValue(featureData,getData(), numZero);			
		}
		// NaN, as from a constant vector, becomes 0, so it is returned as 0 and is not counted for
		// any threshold of 0 or more.
		if (Float.isNaN(correlationResult)) correlationResult = 0;
		if (correlationResult>rValueThreshold){
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;
	}
	
	
	//	described get correlation with xData
	public float getCorrelationResult(float[] xData, int numZero){
		// Unlike correlation_rValue_Calculation this neither replaces NaN nor updates the tallies.
		float correlationResult;
		if (numZero!=0) //	considering 0 by ignoring all 0's for computing correlation
			correlationResult = Correlation.pearsonCorrelation_rValue(getData(),xData,numZero);
		else //	no consideration of 0
			correlationResult = Correlation.pearsonCorrelation_rValue(getData(),xData);
		return correlationResult;
	}		
	
	/**
	 * True when the mean of x minus y is zero or more, e.g. x [3, 1] and y [1, 2] give differences
	 * [2, -1] with mean 0.5; y must be at least as long as x.
	 */
	private boolean diffrenceMean(float[] x, float[] y){
		float[] diff = new float[x.length];
		for (int i=0; i<x.length; i++)
			diff[i] = x[i] - y[i];
		float diffMean = Statistics.mean(diff);
		if (diffMean<0) return false;
		return true;
	}
	
	
	/**
	 * Fits y against x with DataModeling.fitexy using unit weights, and answers false only when
	 * element 1 of the fit result exceeds 1.
	 */
	private boolean linearRegression(float[] x, float[] y){
		DataModeling dm = new DataModeling();
		if (sigx==null || sigx.length != x.length){
			sigx = new float[x.length];
			sigy = new float[x.length];
			for (int i=0; i<x.length; i++)
				sigx[i] = sigy[i] = 1;
		}
		float[] linearRegressionFittingResult = dm.fitexy(x,y,x.length,sigx,sigy );
		if (linearRegressionFittingResult[1]>1) return false;
		return true;
	}
	
	/**
	 * Only element 0 is read. E.g. r 0.7 with weight 3 adds 2.1 to both sums and 2 to the count;
	 * with weight 1 the count does not change.
	 */
	public void addCorrelationResult(float[] correlationData, int weightingFactor){
		if (correlationData[0]>0.6){
			sumOfCorrelationAboveThreshold += weightingFactor*correlationData[0];
			numberOfGeneAboveThreshold += weightingFactor-1;
		}
		if (correlationData[0]>0)
			sumAllCorrelation += weightingFactor*correlationData[0];
	}
	
	/**
	 * E.g. r 0.7 adds 0.7 to both sums and 1 to the count, r 0.3 adds only to sumAllCorrelation,
	 * and r -0.2 adds nothing.
	 */
	public void addCorrelationResult(float[] correlationData){
		if (correlationData[0]>0.6){
			sumOfCorrelationAboveThreshold += correlationData[0];
			numberOfGeneAboveThreshold++;
		}
		if (correlationData[0]>0)
			sumAllCorrelation += correlationData[0];
	}
	
	public void setHighCorrelatedFeature(boolean b){
		highCorrelated = b;
	}
	
	public boolean getHighCorrelatedFeature(){
		return highCorrelated;
	}
	
	public void setCorrelationNumberFeature(int num){
		correlationNumberFeature = num;
	}
	
	public int getCorrelationNumberFeature(){
		return correlationNumberFeature;
	}
	
	public void setMergedFeature(boolean b){
		mergedFeature = b;
	}
	
	public boolean getMergedFeature(){
		return mergedFeature;
	}
	
	public void setMaxCorrelationResult(int otherFeature, float[] correlationResult){
		// Keeps the largest r above 0.88 and the index it came with, e.g. 0.9 then 0.95 keeps
		// 0.95, while 0.85 or a tie is ignored.
		if (correlationResult[0]>0.88 && correlationResult[0]>maxCorrelationResult){
			maxCorrelationResult = correlationResult[0];
			maxCorrelationOtherFeature = otherFeature;
		}
	}
	
	public int getMaxCorrelationOtherFeature(){
		return maxCorrelationOtherFeature;
	}
	
	public int getWeightingFactor(){
		return weightingFactor;
	}
	
	public void setCorrelation(float[] correlationResult){
		correlation = correlationResult;
	}
	
	/**
	 * Throws NullPointerException if setCorrelation has not been called.
	 */
	public float getCorrelation(int i){
		return correlation[i];
	}
	
	public void setStep(int s){
		steps = s;
	}

	public int getStep(){
		return steps;
	}
	
	public void setCorrelationSpectrum(float s){
		correlationSpectrum = s;
	}
	
	public float getCorrelationSpectrum(){
		return correlationSpectrum;
	}
	

	public void setRankingIndex(int ranking){
		rankingIndex = ranking;
	}
	
	public int getRankingIndex(){
		return rankingIndex;
	}
	
	/**
	 * set the candidate value of this geneFeature
	 */
	public void setFeatureCandidate(int i){
		modelCandidate = i;		
	}
	
	/**
	 * append centerIndex to the name of this gene feature and set its candidate value
	 * @param centerIndex
	 * @param i
	 */
	public void setFeatureCandidate(int centerIndex, int i){
		getRowInfoString();
		// Appends "_" and centerIndex to the name, e.g. g1 with 4 becomes g1_4; each call appends
		// again.
		String newName= new StringBuffer(getRowInfo(0).toString()+"_"+centerIndex).toString();
		setRowInfo(newName, 0);
		modelCandidate = i;		
	}
	
	/**
	 * get the candidate value
	 * @return the candidate value
	 */
	public int getFeatureCandidate(){
		return modelCandidate;
	}	
	
	public void setNumberForAverage(int avg){
		numberForAverage = avg;
	}
	
	public int getNumberForAverage(){
		return numberForAverage;
	}
	
	public void setAccumulatedRValue(float r){
		accumulatedRValue = r;
	}

	public float getAccumulatedRValue(){
		return accumulatedRValue;
	}

	public void setNetwork(boolean r){
		network = r;
	}

	public boolean getNetwork(){
		return network;
	}

	public void setCorrelationNumber(){
		// With no counted rows the snapshot is 0 even if the sum is nonzero, as the weighted add
		// with weight 1 can leave it.
		if (numberOfGeneAboveThreshold==0)
			correlationNumber = 0;
		else
			correlationNumber = sumOfCorrelationAboveThreshold;
	}
	
	public float getCorrelationNumber(){
		return correlationNumber;
	}
	
	public void addChildFeature(GeneFeature gf){
		// The Vector is created on first use, so it is null until a child is added.
		if (childGeneFeature==null){
			childGeneFeature = new Vector<GeneFeature>();
			childGeneFeature.addElement(gf);
		}
		else
			childGeneFeature.addElement(gf);
	}
	
	public Vector getChildFeature(){
		// Returns the live Vector or null, so callers' changes alter this row's children.
		return childGeneFeature;		
	}	
		
	public void updateNewChildFeature(Vector v){
		// An empty Vector is stored as null, so getNumberOfChild gives 0 and
		// patternIntraCorrelationRefine returns at once; otherwise the caller's Vector itself is
		// kept.
		if (v.size()==0)
			childGeneFeature =null;
		else
			childGeneFeature = v;		
	}
	
	public int getNumberOfChild(){
		if (childGeneFeature==null) return 0;
		else return childGeneFeature.size();
	}
	
	public void setParent(int i, float _maxParentPearsonCorrelationResult){
		parent = i;
		maxParentPearsonCorrelationResult = _maxParentPearsonCorrelationResult;
	}
	
	public int getParent(){
		return parent;
	}
	
	public int getCluster(){
		return cluster;
	}
	
	public void setCluster(int i){
		cluster = i;
	}	
	
	public float getMaxParentPearsonCorrelationResult(){
		return maxParentPearsonCorrelationResult;
	}
	
	public void setClusterName(String s){
		clusterName = s;
	}
	
	public String getClusterName(){
		return clusterName;
	}
	
	public void setSignalToNoiseRatio(float[] r){
		// Only entry 3 is tested for NaN, through its text form; if it is NaN all four entries are
		// reset to 0, 1, 0, 1 in the caller's array, which must hold at least four values.
		String r3Text = r[3]+"";
		if (r3Text.equals("NaN")){
			r[0] = 0;
			r[1] = 1;
			r[2] = 0;
			r[3] = 1;
		}
		set_SNR(r);
	}
	
	public float[] getSignalToNoiseRatio() {
		return get_SNR();
	}
	
	
}
