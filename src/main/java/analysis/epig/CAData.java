/*
 * Wraps a DataSet's header information together with one GeneData object per data row, and passes
 * per-row work on to those objects: parsing, quality flags, correlation results, signal-to-noise
 * and ANOVA results. The genedata array is built by loadData, a constructor or createGenes, and it
 * must exist before any per-index accessor is called. Most loops are bounded by
 * getNumberDataRow(), so that count must match genedata.length. zero_and_zScoreTest and
 * sameGeneTobeMerged rewrite row values and the row list. rValue_toString and saveAll_rValue
 * export the stored results as tab-separated text.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataModeling;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Statistics;

public class CAData extends DataSet{
	
	/**
	 * Read and written only through its getter and setter; replaceZeroByItsReplicateAverage() runs
	 * without consulting it.
	 */
	boolean isReplaceZeroByItsReplicateAverage=false;
	/**
	 * Sizes the arrays in getValidGeneData and getValidGeneDataRValue. It is not recomputed here,
	 * so it must equal the number of rows whose getValid() is true, or the copy loops overrun or
	 * leave trailing nulls.
	 */
	int validGeneNumber;
	
	
	/**
	 * One entry per data row, in row order. loadData, createGenes and sameGeneTobeMerged replace
	 * the whole array.
	 */
	GeneData[] genedata;
	GeneData[] selectedPatternGeneData;
	boolean logIntensity=false;
	boolean sorted=false;
	
	/**
	 * Copies the header from ds, then wraps each RowDataIO row of ds in a GeneData.
	 */
	public CAData(DataSet ds, MessageBoard _msg, DataPlot _dataPlot){
		super(_msg,_dataPlot);
		loadData(ds,false);
		setGeneData(ds.getRowData());
	}

	public CAData(MessageBoard m, DataPlot d) {
		super(m,d);
	}	
	
	/**
	 * Delegates header loading to the overload with a trailing false, then builds the rows from
	 * the same arrays. Each row records its position through setIndex, which setGeneData does not
	 * do.
	 */
	public void loadData(String[][] _generalInfo, String[][] _columnInfo, String[][] _rowInfo, float[][] _data, int _expRow, int _replicateRow, int _dataPlotOption, int _cellLineProfileRow, int _cellLineNameRow, int _stepRow){
		loadData(_generalInfo, _columnInfo, _rowInfo, _data, _expRow, _replicateRow, _dataPlotOption, _cellLineProfileRow, _cellLineNameRow, _stepRow, false);
		genedata=new GeneData[_rowInfo.length];
		for( int i=0; i<_rowInfo.length; i++){
			genedata[i]=new GeneData(_rowInfo[i],_data[i]);
			genedata[i].setIndex(i);
		}
	}

	public void loadData(DataSet ds) {
		loadData(ds,false);
		setMSG(ds.getMSG());
		setGeneData(ds.getRowData());
	}
	
	/**
	 * Rebuilds genedata from the row objects, taking each row's info strings and data. Row indexes
	 * are not set here.
	 */
	private void setGeneData(RowDataIO[] rowData) {
		genedata=new GeneData[rowData.length];
		for( int i=0; i<rowData.length; i++){
			genedata[i]=new GeneData(rowData[i].getRowInfoString(),rowData[i].getData());
		}
	}

	/**
	 * Allocates empty rows and sets the row count to match. Callers then fill each index through
	 * the setGeneDataWith... methods.
	 */
	public void createGenes(int num) {
		setNumberDataRow(num);
		genedata=new GeneData[num];
		for(int i=0; i<num; i++){
			genedata[i]=new GeneData();
		}
	}
	
	public GeneData[] getGeneData(){
		return genedata;
	}
	
	public void setValidGeneNumber(int i){
		validGeneNumber=i;
	}
	
	/**
	 * Returns null when the valid count is zero. Otherwise it collects valid rows in order into an
	 * array of size validGeneNumber.
	 */
	public GeneData[] getValidGeneData(){
		
		if( validGeneNumber == 0 ) return null;
		GeneData[] gd=new GeneData[validGeneNumber];
		int k=0;
		for(int i=0; i<getNumberDataRow(); i++){
			if( genedata[i].getValid() ) {
				gd[k++]=genedata[i];
			}
		}
		return gd;
	}

	public float[] getValidGeneDataRValue(){
		
		if( validGeneNumber == 0 ) return null;
		float[] rvalue=new float[validGeneNumber];
		int k=0;
		for(int i=0; i<getNumberDataRow(); i++){
			if( genedata[i].getValid() ) {
				rvalue[k]=genedata[i].getPearsonCorrelationResult();
				// A NaN correlation becomes 0 so that consumers of this array see only numbers.
				if( Float.isNaN(rvalue[k]) ) rvalue[k]=0.0f;
				k++;
			}
		}
		return rvalue;
	}

	public GeneData getGeneData(int i){
		return genedata[i];
	}
	
	/**
	 * Parsing is handed to the row. Replicate smoothing happens only when it is requested and
	 * replicate groups exist.
	 */
	public void setGeneDataWithDecpWithEmptyTab(int _numItem, StringTokenizer tokenizer, int numInfoColumn, int i, boolean replicateSmooth, boolean log2Convert){
			genedata[i].setGeneDataWithDecpWithEmptyTab(tokenizer,numInfoColumn,log2Convert,"\t");
			if( replicateSmooth == true ){
				if( this.repNameIndex != null ) genedata[i].replicateSmooth(this.repNameIndex);
			}
	}

	public void setGeneDataWithGeneDscp(StringTokenizer tokenizer, int numColGeneDesc, int i, boolean replicateSmooth, boolean log2Convert){
		genedata[i].setGeneDataWithDecpWithEmptyTab(tokenizer,numColGeneDesc,log2Convert,"\t");
		if( replicateSmooth == true ){
			if( this.repNameIndex != null ) genedata[i].replicateSmooth(this.repNameIndex);
		}
}

	public void setGeneDataWithGeneDscp(String[] geneInfo, float[] data, int i, boolean replicateSmooth){
		genedata[i].setRowData(geneInfo, data);
		if( replicateSmooth == true ){
			if( this.repNameIndex != null ) genedata[i].replicateSmooth(this.repNameIndex);
		}
	}

	/**
	 * Fills the row from two info/data pairs, and then, as in the other fillers, smooths only when
	 * requested and repNameIndex is non-null.
	 */
	public void setGeneDataWithGeneDscp(String[] geneInfo1, float[] data1, String[] geneInfo2, float[] data2, int i, boolean replicateSmooth){
		genedata[i].setGeneDataWithGeneDscp(geneInfo1, data1, geneInfo2, data2);
		if( replicateSmooth == true ){
			if( this.repNameIndex != null ) genedata[i].replicateSmooth(this.repNameIndex);
		}
	}
	

	public void setDataFlag(int i, boolean[] _dataFlag) {
		genedata[i].setDataFlag(_dataFlag);
	}
	
	public void setDataFlag(int i, int j, boolean _dataFlag) {
		genedata[i].setDataFlag(j, _dataFlag);
	}
	
	public boolean[] getDataFlag(int i){
		return genedata[i].getDataFlag();
	}
	
	public boolean getDataFlag(int i, int j){
		return genedata[i].getDataFlag(j);
	}
	
	public String getFeatureLabel(int i){
		return getColumnName(i);
	}
	
	public String getGeneDataToString(int i){
		return genedata[i].toString(); 
	}
	
	public float[] getGeneValue(int i){
		return genedata[i].getData();
	}
	
	/**
	 * Scans rows linearly on the first info field, so the first matching row wins. It returns null
	 * when no row matches.
	 */
	public float[] getGeneValue(String geneID){
		for( int i=0; i<getNumberDataRow(); i++){
			if( 	geneID.equals(genedata[i].getRowInfo(0)))
				return genedata[i].getData();
		}
		return null;
	}
	
	public void setPearsonCorrelationResult(int i, float result){
		genedata[i].setPearsonCorrelationResult(result);
	}
	
	public float getPearsonCorrelationResult(int i){
		return genedata[i].getPearsonCorrelationResult();
	}

	public float getPearsonCorrelationResult(int i, int j){
		return genedata[i].getPearsonCorrelationResult(j);
	}

	/**
	 * Adds this data set's getRepNameIndex() to the call, so the row's simulation uses the same
	 * replicate grouping as the rest of the data.
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeatureChild_with_simulation_correlation(int featureNum, int selectedGene, GeneFeature childGeneFeature, GeneFeature parentGeneFeature, int numZero, Random random, float[][] simulatedFeatureData, float[] simuData, float[] avg, float[] div, int numSimulation){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeatureChild_with_simulation_correlation(featureNum, childGeneFeature, parentGeneFeature, numZero, random, this.getRepNameIndex(), simulatedFeatureData, simuData, avg, div, numSimulation); 
	}

	/**
	 * Same as the simulation variant, but passes the caller's shuffle buffers and result lists
	 * along with the replicate grouping.
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeatureChild_with_shuffledData(int featureNum, int selectedGene, GeneFeature childGeneFeature, GeneFeature parentGeneFeature, int numZero, Random random, int[][] shuffledRepIndex, float[] shuffledData, int numShuffle, ArrayList[] arrayList){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeatureChild_with_shuffledData(featureNum, childGeneFeature, parentGeneFeature, numZero, random, this.getRepNameIndex(), shuffledRepIndex, shuffledData, numShuffle, arrayList); 
	}
	

	public void setCorrelationResultFromGeneDataAndGeneFeatureChild(int featureNum, int selectedGene, GeneFeature childGeneFeature, GeneFeature parentGeneFeature, int numZero){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeatureChild(featureNum, childGeneFeature, parentGeneFeature, numZero); 
	}

	public void setCorrelationResultFromGeneDataAndGeneFeature(int featureNum, int selectedGene, GeneFeature parentGeneFeature, int numZero){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeature(featureNum, parentGeneFeature, numZero); 
	}
	
	public void setCorrelationResultFromGeneDataAndGeneFeature_with_simulation_correlation(int featureNum, int selectedGene, GeneFeature parentGeneFeature, int numZero, Random r, float[][] simulatedFeatureData, float[] simuData, float[] avg, float[] div, int numSimulation){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeature_with_simulation_correlation(featureNum, parentGeneFeature, numZero, r, this.getRepNameIndex(), simulatedFeatureData, simuData, avg, div, numSimulation); 
	}

	public void setCorrelationResultFromGeneDataAndGeneFeature_with_shuffledData(int featureNum, int selectedGene, GeneFeature parentGeneFeature, int numZero, Random random, int[][] shuffledIndex, float[] shuffledData, int shuffleNumner, ArrayList[] arrayList){
		genedata[selectedGene].setCorrelationResultFromGeneDataAndGeneFeature_with_shuffledData(featureNum, parentGeneFeature, numZero, random,  this.getRepNameIndex(), shuffledIndex, shuffledData, shuffleNumner, arrayList); 
	}
	
	/**
	 * Root-mean-square difference of x and y. With x=[0,0,0] and y=[1,1,1], the sum is 3, the mean
	 * is 1 and the result is 1. Vectors of two or fewer entries return the fixed value 1000. y
	 * must be at least as long as x.
	 */
	private float EuclideanDistance(float[] x, float[] y){
		float dist=0;
		
		if(  x.length <= 2 ) return 1000f;
		
		for( int i=0; i<x.length; i++){
			dist+=(x[i]-y[i])*(x[i]-y[i]);
		}
		dist/=x.length;
		
		return (float)Math.sqrt(dist);
	}

	/**
	 * True when the mean of x-y is zero or positive. For example x=[3,1] and y=[1,2] give diffs
	 * [2,-1], whose mean is 0.5, so the result is true.
	 */
	private boolean diffrenceMean(float[] x, float[] y){
		
		float[] diff=new float[x.length];
		for( int i=0; i<x.length; i++){
			diff[i]=x[i]-y[i];
		}
		
		float diffMean=Statistics.mean(diff);
		
		if( diffMean < 0 ) return false; else return true;
	}
	
	/**
	 * Fits y against x and returns false only when the second value of the fit result exceeds 1.
	 */
	private boolean linearRegression(float[] x, float[] y){
		DataModeling dm=new DataModeling();
		float[] linearRegressionFittingResult=dm.fit(x,y,x.length,null,false);
		if( linearRegressionFittingResult[1] > 1 ) return false; 
		return true;
	}
	
	public void setCorrelationResult(int featureNum, int i, float result){
		genedata[i].setPearsonCorrelationResult(featureNum, result);
	}
	
	/**
	 * Invalid rows get a placeholder instead of a stored result: 0 when selection is 0 and 1
	 * otherwise. This keeps the array aligned with row order.
	 */
	public float[] getCorrelationResult(int selection){
		float[] r=new float[getNumberDataRow()];
		for( int i=0; i<getNumberDataRow(); i++){
			if( genedata[i].getValid() ) r[i]=genedata[i].getPearsonCorrelationResult(selection);
			else {
				if( selection == 0 ) r[i]=0.0f;
				else r[i]=1f; 
			}
		}
		return r;
	}
	
	public float getCorrelationRValue(int i){
		if( genedata[i].getValid() )
			return genedata[i].getPearsonCorrelationResult(0);
		else return 0.0f;
	}
	
	public float[] getCorrelationMacroRValue(int i){
		return genedata[i].getPearsonCorrelationMacroResult();
	}

	
	public void setMaximumRValue(){
		for( int i=0; i<getNumberDataRow(); i++){
			genedata[i].setMaximumRValue();
		}
	}
	
	public String[] getGeneID(){
		String[] r=new String[getNumberDataRow()];
		for( int i=0; i<getNumberDataRow(); i++){
			r[i]=genedata[i].getRowInfo(0).toString();
		}
		return r;
	}
	
	public String getGeneID(int i){
		return new String(genedata[i].getRowInfo(0).toString());
	}
	
	
	public void assignFeatureNumber(int featureNum){
		for( int i=0; i<getNumberDataRow(); i++){
			genedata[i].assignFeatureNumber(featureNum);
		}
	}
	
	/**
	 * Matches on the assigned feature number alone, whether or not the row is valid.
	 * getGeneDataNumberWithAssignedModel also requires validity.
	 */
	public GeneData[] getGeneDataWithAssignedFeature(int featureNum){
		Vector v=new Vector();
		for( int i=0; i<getNumberDataRow(); i++){
			if( genedata[i].getMaxValueOfFeatureNumber() == featureNum )
				v.addElement(genedata[i]);
		}
		Object[] o=v.toArray();
		GeneData[] g=new GeneData[o.length];
		for( int i=0; i<o.length; i++){
			g[i]=(GeneData)o[i];
		}
		return g;
	}

	
	public int getGeneDataNumberWithAssignedModel(int featureNum){
		Vector v=new Vector();
		for( int i=0; i<getNumberDataRow(); i++){
			if( genedata[i].getValid() && genedata[i].getMaxValueOfFeatureNumber() == featureNum )
				v.addElement(genedata[i]);
		}
		return v.size();
	}


	public boolean getValidGeneData(int i){
		return genedata[i].getValid();
	}
	
	public void setValidGeneData(int i, boolean b){
		genedata[i].setValid(b);
	}
	
	/**
	 * Joins each general-info row with the column-info row of the same index. columnInfo must
	 * therefore have at least as many rows as the general info.
	 */
	public String columnInfo_toString(){
		StringBuffer s=new StringBuffer();
		
		String[][] str_g=getGneralInfo();
		String[][] str_c=getColumnInfo();
		
		for( int i=0; i<str_g.length; i++){
			for( int j=0; j<str_g[i].length; j++)
				s.append(str_g[i][j]+"\t");
			for( int j=0; j<str_c[i].length; j++)
				s.append(str_c[i][j]+"\t");
			s.append("\n");
		}
		return s.toString();
	}
	
	/**
	 * The header is the first general-info row, then each pattern name followed by an "rValue"
	 * column. For example, ["A","B"] gives "A\trValue\tB\trValue\n". One line per row follows,
	 * taken from each GeneData.
	 */
	public String rValue_toString(String[] patternName){
		StringBuffer s=new StringBuffer();
		
		String[][] str_g=getGneralInfo();
		
		for( int i=0; i<str_g[0].length; i++){
			s.append(str_g[0][i]+"\t");
		}
		for( int i=0; i<patternName.length; i++)
			if( i == patternName.length-1 )	
				s.append(patternName[i]+"\trValue\n");
			else 	
				s.append(patternName[i]+"\trValue\t");

		for( int i=0; i<genedata.length; i++)
			s.append(genedata[i].rValue_toString());
		
		return s.toString();
	}
	
	public String toString(){
		StringBuffer s=new StringBuffer();
		
		String[][] str_g=getGneralInfo();
		String[][] str_c=getColumnInfo();
		
		for( int i=0; i<str_g.length; i++){
			for( int j=0; j<str_g[i].length; j++)
				s.append(str_g[i][j]+"\t");
			for( int j=0; j<str_c[i].length; j++)
				s.append(str_c[i][j]+"\t");
			s.append("\n");
		}

		for( int i=0; i<genedata.length; i++)
			s.append(genedata[i].toString());
		
		return s.toString();
	}
	
	public void setLogIntensity(boolean b){
		this.logIntensity=b;
	}
	
	public boolean getLogIntensity(){
		return logIntensity;
	}
	
	/**
	 * All flags start true. zeroTest marks zeros false and may fill them in place. The flagged
	 * values are then trimmed of every copy of the minimum and the maximum. Values whose distance
	 * from the trimmed mean exceeds zscore times the trimmed stdDev are flagged false. Example:
	 * [1,2,3,4,100] trims to [2,3,4] with mean 3; with zscore 2 the stdDev is at most 1, so 100
	 * (off by 97) is flagged. Flags are stored on every return path. The method returns true only
	 * when both tests pass.
	 */
	public boolean zero_and_zScoreTest(int thisGene, float zscore){
		
	    float[] data=genedata[thisGene].getData();
	    boolean[] dataFlag=new boolean[data.length];
	    for( int i=0; i<dataFlag.length; i++) dataFlag[i]=true;

	    // zeroTest writes filled values into the array returned by getData(), so the z-score step
	    // sees the filled values.
	    boolean zeroTest=zeroTest(data,dataFlag);
	
	    int validDataNum=0;
	    for( int i=0; i<dataFlag.length; i++) if( dataFlag[i] ) validDataNum++;
	    
	    float[] testData=new float[validDataNum];
	    validDataNum=0;
	    for( int i=0; i<dataFlag.length; i++) 
	    	if( dataFlag[i] ){
	    		testData[validDataNum]=data[i]; 
	    		validDataNum++;
	    	}
	    // Fewer than three usable values fails the test, and the flags from zeroTest are still
	    // saved.
	    if( validDataNum <= 2 ) {
	    	genedata[thisGene].setDataFlag(dataFlag);
	    	return false;
	    }

	    float max=Statistics.maxVal(testData);
	    float min=Statistics.minVal(testData);
	    
	    int num=0;
	    for( int i=0; i<testData.length; i++){
	    	if( testData[i] != max && testData[i] != min ) num++;
	    }

	    // If the minimum and maximum copies leave fewer than two values, no spread can be
	    // estimated, so the test fails.
	    if( num < 2 ) {
	    	genedata[thisGene].setDataFlag(dataFlag);
	    	return false;
	    }
	    
	    
	    float[] trimData=new float[num];
	    num=0;
	    for( int i=0; i<testData.length; i++){
	    	if( testData[i] != max && testData[i] != min ) trimData[num++]=testData[i];
	    }
	    
	    float avg=Statistics.mean(trimData);
	    float stdDev=Statistics.stdDev(trimData);
	    
	    boolean zscoreTest=true;
	    validDataNum=0;
	    // Flags are walked in the same order used to build testData, so testData[validDataNum]
	    // maps back to data index i.
	    for( int i=0; i<dataFlag.length; i++) 
	    	if( dataFlag[i] ){
	        	if( Math.abs(testData[validDataNum]-avg) > zscore*stdDev ){
		    		dataFlag[i]=false;
		    		zscoreTest=false;
	        	}
	    		validDataNum++;
	    	}
	    
		genedata[thisGene].setDataFlag(dataFlag);
		
		if( zeroTest && zscoreTest ) return true;
		else return false;
	}
	
	
	
	/**
	 * Without replicate groups, the test fails when zeros exceed 10% of the values or two zeros
	 * are adjacent. Otherwise each zero becomes the mean of its neighbours (or the single
	 * neighbour at an end) and is flagged valid again. A length-10 row with one zero passes, and a
	 * zero between 2 and 4 becomes 3. With groups, see the loop below.
	 */
	private boolean zeroTest(float[] data, boolean[] dataFlag) {
		
		    int num=0;
		    boolean test=true;
		    
		    for( int i=0; i<data.length; i++){
		    	if( data[i] == 0 ) {
		    		dataFlag[i]=false;
		    		num++;
		    	}
		    }
		    
		    int[][] repIndex=getRepNameIndex();
	
		    if( repIndex == null ){
		    	if( num > 0.1*data.length ) return false;
		        for( int i=0; i<data.length-1; i++){
		        	if( data[i] == 0 && data[i+1] == 0 ) return false;
		        }
		        
		        for( int i=0; i<data.length; i++){
		        	if( data[i] == 0 ){
		        		if( i==0 ) 	data[i]=data[i+1];
		        		else if( i == data.length-1 ) data[i]=data[i-1];
		        		else	data[i]=0.5f*(data[i-1]+data[i+1]);
		        		
		        		dataFlag[i]=true;
		        	}
		        }
		        return true;
		    }
		    
		    // A group whose zeros are half or more of its members fails the whole test, but the
		    // loop continues. Zeros in other groups become the mean of that group's nonzero
		    // values: [0,2,4] fills the 0 with 3, while [0,0,5,5] is left unfilled.
		    for(int i=0; i<repIndex.length; i++){
			    boolean[] t=new boolean[repIndex[i].length];
			    
			    num=0;
			    for( int j=0; j<repIndex[i].length; j++){
			    	if( data[repIndex[i][j]] == 0 ) num++;
			    }
			    if( (float)num/repIndex[i].length >= 0.5 ) test=false;
			    else{
				    num=0;
				    float newData=0;
				    for( int j=0; j<repIndex[i].length; j++){
				    	if( data[repIndex[i][j]] != 0 ) {
				    		num++;
				    		newData+=data[repIndex[i][j]];
				    	}
				    }
				    newData/=num;
				    for( int j=0; j<repIndex[i].length; j++){
				    	if( data[repIndex[i][j]] == 0 ) {
				    		data[repIndex[i][j]]=newData;
				    		dataFlag[repIndex[i][j]]=true;
				    	}
				    }
			    }
		    }
		    
		return test;
	}

	public boolean getSorted(){
		return sorted;
	}
	
	public void setSorted(boolean b){
		sorted=b;
	}
	

	/**
	 * Sorts rows by first ID so that equal IDs are adjacent, then walks neighbour pairs. Runs of
	 * equal IDs are collected in mergedList and replaced by one averaged row, and single rows are
	 * kept. The last row is handled inside the loop through the i==numGene-2 branches. Example:
	 * IDs [a,a,b] give [merged a, b]. A single row is kept by the check after the loop, and an
	 * empty array gives an empty result.
	 */
	public void sameGeneTobeMerged(){
		String[] geneid=new String[genedata.length];
		for( int i=0; i<genedata.length; i++) 
			geneid[i]=genedata[i].getRowInfoString()[0];
		
		Sorting.quicksort(true,geneid,genedata);
		Sorting.quicksort(false,geneid,genedata);
		
		int numGene=genedata.length;
		Vector newList=new Vector();
		Vector mergedList=new Vector();
		boolean sameGene=false;
		for( int i=0; i<numGene-1; i++){
			if( !sameGene && !genedata[i].getRowInfo(0).equals(genedata[i+1].getRowInfo(0)) ){
				newList.add(genedata[i]);
				if( i == numGene-2 ) newList.add(genedata[i+1]); 
			}else if(!sameGene){
				mergedList.add(genedata[i]);
				sameGene=true;
				if( i == numGene-2 ) {
					mergedList.add(genedata[i+1]); 
					GeneData gd=getMergedGeneData(mergedList);
					newList.add(gd);
				}
			}else if(sameGene && !genedata[i].getRowInfo(0).equals(genedata[i+1].getRowInfo(0)) ){
				mergedList.add(genedata[i]);
				GeneData gd=getMergedGeneData(mergedList);
				mergedList=new Vector();
				newList.add(gd);
				sameGene=false;
				if( i == numGene-2 ) newList.add(genedata[i+1]); 
			}else{
				mergedList.add(genedata[i]);
				if( i == numGene-2 ) {
					mergedList.add(genedata[i+1]); 
					GeneData gd=getMergedGeneData(mergedList);
					newList.add(gd);
				}
			}
		}
		if( numGene == 1 ) newList.add(genedata[0]);
		// The row count is reset before reallocating, because the copy loop below is bounded by
		// it.
		setNumberDataRow(newList.size());
		Object[] o=newList.toArray();
		genedata=new GeneData[getNumberDataRow()];
		for( int i=0; i<getNumberDataRow(); i++) genedata[i]=(GeneData)o[i];

	}
	
	/**
	 * Averages each of the getNumberExp() columns over the rows in v; values 2 and 4 give 3. The
	 * mean is written into the first row's GeneData, which is returned, so the other rows' objects
	 * are dropped.
	 */
	private GeneData getMergedGeneData(Vector v) {
		int mergedGeneNum=v.size();
		float[] mergedData=new float[getNumberExp()];
		for( int j=0; j<getNumberExp(); j++) mergedData[j]=0;
		for( int j=0; j<mergedGeneNum; j++){
			GeneData gd=(GeneData)(v.elementAt(j));
			float[] y=gd.getData();
			for( int k=0; k<getNumberExp(); k++){
				mergedData[k]+=y[k];
			}
		}
		for( int j=0; j<getNumberExp(); j++) mergedData[j]/=mergedGeneNum;
		GeneData gd=(GeneData)(v.elementAt(0));
		gd.setData(mergedData);
		return gd;
	}

	/**
	 * With a replicate row, the replicate-based signal-to-noise result and a one-way ANOVA are
	 * both stored, and each is reset to fixed values when its checked element is NaN. Without one,
	 * only the nearby-data estimate is stored, with no ANOVA and no reset. decomposedData is
	 * passed to both replicate-based analyses.
	 */
	public void profile_signal_to_noise_analysis(int i, float[][] decomposedData, float[] mean) {
		float[] data=genedata[i].getData();
		if( getRepRow() != -1 ){
			float[] r=Signal_to_Noise_Analysis.profile_max_signal_to_pooled_within_variance_analysis(data, getRepNameIndex(), false, decomposedData);
			// A NaN float converts to the string "NaN", so this comparison acts as a NaN test.
			String str=new String(r[3]+"");
			if( str.equals("NaN") ) {
				r[0]=0;
				r[1]=1;
				r[2]=0;
				r[3]=1;
			}
			genedata[i].setSignalToNoiseRatio(r);
			
			// The result array is sized by the number of ANOVA output names.
			float[] result=new float[ANOVA.getANOVA_Name().length];
			ANOVA.rowData_oneWayANOVA(data,getRepNameIndex(),mean,decomposedData,result);
			
			str=new String(result[2]+"");
			if( str.equals("NaN") ) {
				result[0]=0;
				result[1]=1;
				result[2]=1;
			}
			genedata[i].set_ANOVA(result);
		}else{
			float[] r=Signal_to_Noise_Analysis.profile_using_nearby_data_max_signal_to_mean_noise_analysis(data);
			genedata[i].setSignalToNoiseRatio(r);			
		}
	}
	
	public float[] getReplicateSignalToNoiseRatio(int i){
		return genedata[i].getSignalToNoiseRatio();
	}

	
	public float getProfileMean(int i){
		return genedata[i].getProfileMean();
	}

	public void plotRow(int numberFeature, int plotOption, boolean blackColor) {
		String s=genedata[numberFeature].getRowInfoString()[0];
		float[] data=genedata[numberFeature].getData();
		plotRow(data,s,false, plotOption, blackColor);
	}

	/**
	 * Stores intra-correlation only when cell-line profile groups exist; otherwise it clears it to
	 * null.
	 */
	public void profile_intraCorrelation(int i) {
		if( getCellLineProfileIndex() != null )
			genedata[i].setIntraCorrelation(Correlation.profile_intraCorrelation(genedata[i].getData(),getCellLineProfileIndex()));
		else genedata[i].setIntraCorrelation(null);
	}
	
	public String[] getLabel(){
		String[] str=new String[genedata.length];
		for( int i=0; i<genedata.length; i++) str[i]=genedata[i].getRowInfoString()[0]; 
		return str;
	}
 
	public String[] getLabel(GeneData[] gd){
		String[] str=new String[gd.length];
		for( int i=0; i<gd.length; i++) str[i]=gd[i].getRowInfoString()[0]; 
		return str;
	}

	public float[] getProfile_SNRs() {
		return getProfileSNR();
	}
	

	public float[] getProfile_signalMagnitudes() {
		return getProfileMagnitude();
	}
	
	/**
	 * Uses each row's absolute maximum r value, in row order.
	 */
	public float[] getProfile_rValues() {
		float[] data=new float[genedata.length];
		for( int i=0; i<genedata.length; i++) data[i]=genedata[i].getAbsMaxRValue(); 
		return data;
	}


	public float[][] getProfileMagnitude_and_SNR() {
		float[][] data=new float[2][];
		data[0]=getProfileMagnitude();
		data[1]=getProfileSNR();
		return data;
	}
	
	/**
	 * Takes element 0 of each row's signal-to-noise array and leaves NaN unchanged. The GeneData[]
	 * overload maps NaN to 0.
	 */
	public float[] getProfileMagnitude(){
		float[] data=new float[genedata.length];
		for( int i=0; i<genedata.length; i++) data[i]=genedata[i].getSignalToNoiseRatio()[0]; 
		return data;
	}

	/**
	 * Same as getProfileMagnitude but takes element 2; NaN is kept here and zeroed in the
	 * overload.
	 */
	public float[] getProfileSNR(){
		float[] data=new float[genedata.length];
		for( int i=0; i<genedata.length; i++) data[i]=genedata[i].getSignalToNoiseRatio()[2]; 
		return data;
	}

	public float[] getProfileMagnitude(GeneData[] gd){
		float[] data=new float[gd.length];
		for( int i=0; i<gd.length; i++) {
			if( Float.isNaN(gd[i].getSignalToNoiseRatio()[0]) ) data[i]=0;
			else data[i]=gd[i].getSignalToNoiseRatio()[0]; 
		}
		return data;
	}

	public float[] getProfileSNR(GeneData[] gd){
		float[] data=new float[gd.length];
		for( int i=0; i<gd.length; i++) {
			if( Float.isNaN(gd[i].getSignalToNoiseRatio()[2]) ) data[i]=0;
			else data[i]=gd[i].getSignalToNoiseRatio()[2]; 
		}
		return data;
	}


	public boolean getReplaceZeroByItsReplicateAverage() {
		return isReplaceZeroByItsReplicateAverage;
	}

	public void setReplaceZeroByItsReplicateAverage(boolean b) {
		isReplaceZeroByItsReplicateAverage=b;
	}

	/**
	 * Requires getRepNameIndex() to be non-null. Scratch buffers shaped like the replicate groups
	 * are built once and reused for every row.
	 */
	public void replaceZeroByItsReplicateAverage() {
		
		float[][] decomposedData=new float[getRepNameIndex().length][];
		for( int i=0; i<getRepNameIndex().length; i++) decomposedData[i]=new float[getRepNameIndex()[i].length];
		
		
		for( int i=0; i<genedata.length; i++){
			genedata[i].replaceZeroByItsReplicateAverage(getRepNameIndex(),decomposedData);
		}
	}

	public void saveAll_rValue(String[] featureName) {
		// A null file means the user cancelled the dialog, so nothing is written.
		File f = FileIO.saveSingleFile();
        if (f == null)  return;
        
		try{
			FileWriter wrt=new FileWriter(new File(f.getParent(),f.getName()));
			PrintWriter out=new PrintWriter(wrt);
			String expNameList="";
			out.print(rValue_toString(featureName));
			// PrintWriter does not throw on write failures, so checkError brings them out as an
			// IOException, which the dialog below reports.
			if( out.checkError() ) throw new IOException("Could not write "+f.getName());
			wrt.flush();
			wrt.close();
		}catch(IOException e){
			JOptionPane.showMessageDialog(null, "Could not save r-values: "+e.getMessage());
		}
	}

}
