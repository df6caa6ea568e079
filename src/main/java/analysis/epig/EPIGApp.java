/*
 * Runs a pattern-extraction workflow over two tables: cad holds the gene profiles and featureData
 * the candidate patterns, both loaded from DataSets. Candidate patterns are filtered by zero,
 * z-score, signal-to-noise and intra-correlation tests. Each survivor is replaced by the average
 * of the genes correlated with it, later patterns correlated with a higher-ranked one become its
 * children, and the rest are linked into clusters. The filters mark entries invalid and then call
 * freshFeatures, which hands featureData only the valid patterns, so each later step sees the
 * compacted set. Once the patterns settle, the categorization methods score every gene against
 * every pattern and its children, and the display methods split genes by r, magnitude and SNR or
 * p-value tests into tables and plots. cad must be loaded before any pattern step, the static
 * numZero picks the correlation variants, and fields such as geneData_dea and
 * selected_corr_geneData carry results from one public call to the next.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.DataSetTableFrame;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.NumericalAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Statistics;

/**
 * One instance ties a message board and a plot to one gene table and one pattern table. The public
 * methods read and change that shared state, so what any of them returns depends on which steps
 * ran before it.
 */
public class EPIGApp{
	
	/**
	 * These are the values for threshold_selection. SNR_mag tests entry 2 of a gene's
	 * signal-to-noise result from below. SNR_pValue tests entry 3 from above. Any other value,
	 * such as ANOVA_pvalue, takes entry 2 of the gene's ANOVA result as the p-value.
	 */
	public static int SNR_mag=1;
	public static int SNR_pValue=2;
	public static int ANOVA_pvalue=3;
	/**
	 * Static, so every instance shares it; it is set from featureData.getNumZero() whenever
	 * patterns load. Zero selects the plain Pearson calls; any other value selects the overloads
	 * that take it as an extra argument, or is passed on to the FeatureData and CAData scoring
	 * calls.
	 */
	public static int numZero=0;
	public static int originalNumZero = 0;
	private MessageBoard msg;
	private DataPlot dataPlot;
	protected CAData cad;
	protected FeatureData featureData;
	/**
	 * Holds the genes assigned to the pattern last shown by plotRValueWithSelectedFeature.
	 * plotTwoChannelLogIntensity reads it, so that plot has to come first.
	 */
	private GeneData[] geneData_dea;
	/**
	 * One row per pattern, holding the genes that passed the correlated test in the last
	 * categorized display or evaluation. Patterns with no such gene keep a null row.
	 * displayGeneDataInTableWithRValue reads it.
	 */
	private GeneData[][] selected_corr_geneData;
	/**
	 * Filled only by displayAll_category_1, from genes that fail the correlated test but pass the
	 * magnitude and SNR or p-value test without r.
	 */
	private GeneData[] selected_uncorr_geneData;
	/**
	 * Filled by displayAll_category_1 and coExpression_displayAll_category_1 with genes that pass
	 * neither test. It keeps its old contents when a run has no such gene.
	 */
	private GeneData[] notSelected_geneData;
	/**
	 * Holds the last non-null result of displayAll_category_noDisplay and stays set after that
	 * method returns.
	 */
	GeneData[] gd;

	/**
	 * Scratch sets for geneFeatureClustering. tsNetWork collects one cluster's pattern indexes as
	 * strings and tsNetWorkTest holds the frontier still to expand; both are replaced for each new
	 * cluster.
	 */
	private TreeSet tsNetWork;
	private TreeSet tsNetWorkPositive;
	private TreeSet tsNetWorkNegative;
	private TreeSet tsNetWorkTest;
		
	/**
	 * A null plot is replaced by a new DataPlot on the same message board, so every plotting
	 * method can use dataPlot without a null check.
	 */
	public EPIGApp(MessageBoard _msg,DataPlot _dataPlot){
		msg=_msg;
		dataPlot=_dataPlot;
		if (dataPlot==null) dataPlot=new DataPlot(msg);
	}
		
    public String[] loadBothGeneDataAndModel_logIntensity(int numColGeneDesc, int expRow, int repRow, int timeRow, boolean sameGeneMerge){
		return null;
	}
       
    /**
     * cad must be loaded first, because the gene pass reads it without a check. Here every pattern
     * starts valid and only gets its SNR and intra-correlation computed. Genes already marked
     * valid must also pass the zero and z-score test at a fixed 5.0, and the count of survivors is
     * stored on cad.
     */
    public void loatPatternData(DataSet ds){
		featureData = new FeatureData(ds, msg, dataPlot);
		numZero = featureData.getNumZero();
		// Scratch buffers shaped by the replicate groups: one row per group, sized to that group's
		// member count, plus one mean per group. The same pair is reused for every
		// profile_signal_to_noise_analysis call in this method, for patterns and genes alike.
		float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
		float[] mean=new float[featureData.getRepNameIndex().length];
        for (int i=0;i<featureData.getRepNameIndex().length;i++)
        	decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
		
		if (featureData==null) return;
		int numOfFeatures = featureData.getNumberDataRow();
		int validFeature = 0;
		int validGene = 0;
		for (int i=0;i<numOfFeatures;i++){
			featureData.setValidGeneFeature(i,true);
		    featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
		    featureData.profile_intraCorrelation(i);
		    validFeature++;
		}
		System.out.println("\nnumber of patterns: "+String.valueOf(validFeature));
		
        featureData.setNumberValidFeature(validFeature);
        float [] data = null;
        // The standard-deviation ordering runs only with two or more patterns. With one or none,
        // data stays null and neither a line plot nor a histogram is drawn.
        if (validFeature>1)
        data = featureData.standardDeviationSorting();

		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			cad.profile_signal_to_noise_analysis(i,decomposedData,mean);
			cad.profile_intraCorrelation(i);
			if (cad.getValidGeneData(i)){
			   // The cutoff here is fixed at 5.0, unlike the zScore argument that the RUN paths
			   // pass through. A gene that fails is switched off and left out of validGene.
			   boolean b = cad.zero_and_zScoreTest(i,5.0f);
			   cad.setValidGeneData(i,b);
			   if (b)validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
				
		// Fewer than 50 values are drawn as a line against rank, so 12 patterns give x = 1, 2,
		// ..., 12. Fifty or more values go to a histogram instead.
		if (data!=null && data.length <50){
			float[] x = new float[data.length];
			for (int i=0;i<data.length;i++)
				x[i]=i+1;
		    dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black, null,"pattern snr",false,true);
		}
		else if (data!=null)
			plotHistogram(data, "profile signal to noise ratio", "frequency", "Histogram", false);
	}
   
	/**
	 * Either flag may be off, in which case a CAData or FeatureData from an earlier call stays in
	 * place. numZero is refreshed only when pattern data is loaded. Returns the pattern names, or
	 * null while no FeatureData has been built.
	 */
	public String[] loadDataFromDataSetsIO(DataSet ds,boolean isCAData, boolean isFeatureData){
		if (isCAData)
		cad = new CAData(ds,msg,dataPlot);
		if (isFeatureData){
			featureData = new FeatureData(ds,msg,dataPlot);
			numZero=featureData.getNumZero();
		}
		if (featureData==null) return null;
		return featureData.getFeatureName();
	}

	/**
	 * Passes numZero and a count of 10 whatever numZero holds, unlike the two methods below, which
	 * switch overloads on it.
	 */
	public String[] patternFiltering_simulatdData(float rThreshold, float snrThreshold, float minIntracorrelation){
          return featureData.patternFiltering_simulatdData(rThreshold, snrThreshold, minIntracorrelation,numZero,10);
	}
	
	/**
	 * Picks the FeatureData overload by numZero: a nonzero value is forwarded, and zero uses the
	 * three-argument form.
	 */
	public String[] patternFiltering_shuffledData(float rThreshold, float snrThreshold, float minIntracorrelation){
        if (numZero!=0)
          return featureData.patternFiltering_shuffledData(rThreshold, snrThreshold, minIntracorrelation,numZero);
        else
          return featureData.patternFiltering_shuffledData(rThreshold, snrThreshold, minIntracorrelation);
	}
	
	/**
	 * Same numZero dispatch as patternFiltering_shuffledData, against
	 * FeatureData.patternFiltering.
	 */
	public String[] patternFiltering(float rThreshold, float snrThreshold, float minIntracorrelation){		
          if (numZero!=0)
        	  return featureData.patternFiltering(rThreshold, snrThreshold, minIntracorrelation,numZero);
           else
        	   return featureData.patternFiltering(rThreshold, snrThreshold, minIntracorrelation);
	}
	
	
	/**
	 * Writes a before-and-after report to a file the user picks. It reloads the patterns from cad,
	 * transforms them with normalDeviates and runs the full RUN pipeline. It then maps the
	 * surviving patterns back to the initial ones before refining intra-correlation and
	 * categorizing genes. A cancelled file choice returns before any state changes.
	 */
	public void normalDeviatesStatistics(float zScore, int mergedFeatureNumber, float rValueThreshold, float snr_threshold, float minIntraCorrelation, boolean normalDeviates, boolean AND, float magnitudeThreshold, float snr_pvalue_threshold, int threshold_selection, int plotOption){
		File f = FileIO.saveSingleFile();
		if (f == null) return;
		FileWriter wrt = null;
		try {
			wrt = new FileWriter(new File(f.getParent(), f.getName()));
			PrintWriter out = new PrintWriter(wrt);
			String expNameList = "";
			// The reference is taken before the reload and the run. The matching step below
			// compares against whatever this array holds afterwards, which should be the patterns
			// present when the call began.
			GeneFeature[] originalGeneFeature = featureData.geneFeature;
	  	    out.print("Initial Pattern Data\n");
	  	    out.print(featureData.toString());
	  	    out.print("\n");
			featureData.loatDataFromCAData(cad);
			featureData.normalDeviates();
			RUN(zScore,mergedFeatureNumber,rValueThreshold,snr_threshold,minIntraCorrelation,plotOption);
	         
			// After the replacement, the row count and the valid count are both set to the new
			// array's length. Every kept pattern therefore counts as valid for the refine and
			// categorization steps that follow.
			featureData.geneFeature = getNearestGeneFeature(originalGeneFeature,featureData.geneFeature);
			featureData.setNumberDataRow(featureData.geneFeature.length);
			featureData.setGeneFeatureUpdated(false);
			featureData.setNumberValidFeature(featureData.geneFeature.length);
			// rValueThreshold also serves as the intra-correlation threshold for this refine step.
			patternIntraCorrelationRefine(rValueThreshold);
			geneDataCategorizationCalculation();
	        // Only the number of selected genes goes into the report. The genes themselves stay in
	        // the gd field that displayAll_category_noDisplay sets.
	        GeneData[] gd = displayAll_category_noDisplay(AND,rValueThreshold,magnitudeThreshold,snr_pvalue_threshold,threshold_selection);
	      
	        out.print("normal deviates has number of selected genes "+(gd==null ? 0 : gd.length)+ "\n");
	  	    out.print(featureData.toString());
	  	    out.print("\n");
			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			msg.messageDisplay(e.getMessage() + "\n");
		} finally {
			if (wrt != null) try { wrt.close(); } catch (IOException e) { }
		}
	}
	
	/**
	 * For each initial pattern, picks the normal-deviate pattern with the highest Pearson r,
	 * counting only r above 0.8. It tags that pattern with the r and the initial name, and returns
	 * each picked pattern once.
	 */
	private GeneFeature[] getNearestGeneFeature(GeneFeature[] originalGgeneFeature, GeneFeature[] geneFeatureNormalDeviates){
		int[] index = new int[originalGgeneFeature.length];
		for (int i=0;i<index.length;i++) index[i]=-1;
		
		for (int i=0;i<originalGgeneFeature.length;i++){
			float rValue = 0;
	        for (int j=0;j<geneFeatureNormalDeviates.length;j++){
	        	float test;
	        	// When numZero is nonzero, the overload that takes it is called with the two
	        	// profiles in the opposite order to the plain call.
	        	if (numZero==0)
	        		test =Correlation.pearsonCorrelation_rValue(originalGgeneFeature[i].getData(),geneFeatureNormalDeviates[j].getData());
	        	else
	        		test =Correlation.pearsonCorrelation_rValue(geneFeatureNormalDeviates[j].getData(),originalGgeneFeature[i].getData(),numZero);
	        	// Both comparisons are strict, so r of exactly 0.8 never matches. An initial
	        	// pattern whose best r stays at or below 0.8 keeps index -1 and contributes
	        	// nothing to the result.
	        	if (test > rValue && test > 0.8f){
	        		rValue = test;
	        		index[i]=j;
	        		// The tag is written at every improvement. A candidate that was best for a
	        		// while and later beaten keeps the r and name from that moment. When several
	        		// initial patterns pick the same candidate, the last one processed decides its
	        		// tag.
	        		geneFeatureNormalDeviates[j].setRvalue_normalDeviates(rValue);
	        		geneFeatureNormalDeviates[j].setPatternName_normalDeviates(originalGgeneFeature[i].getGeneFeatureName());
	        	}
	        }	
		}
		
		// Indexes go into a TreeSet as strings, which drops duplicates and orders them as text.
		// Picks 2, 10 and 2 give the set {"10", "2"} and the result [dev[10], dev[2]].
		TreeSet ts = new TreeSet();
		for (int i=0;i<index.length;i++) if (index[i]!=-1) ts.add(""+index[i]);
		// num can be smaller than the number of initial patterns, and it is 0 when no pair reaches
		// 0.8, which gives an empty array.
		int num = ts.size();
		Display.display("new pattern number "+num);
		index = new int[num];
		Object[] o = ts.toArray();
		GeneFeature[] gF = new GeneFeature[num];
		for (int i=0;i<num;i++) gF[i] = geneFeatureNormalDeviates[Integer.parseInt((String)o[i])];
		return gF;
	}
	
	/**
	 * Rebuilds the pattern table from cad through loatDataFromCAData and returns the names from
	 * the result. parameterOptimization calls it before its sweep and after each threshold step.
	 */
	public String[] resetFeatureData(){
		featureData.loatDataFromCAData(cad);
		return featureData.getFeatureName();
	}
	
	
	
	/**
	 * Returns every remaining token in order. countTokens is read first, so the array size matches
	 * the tokens still unread.
	 */
	public String[] setFeatureDataWithDecp(StringTokenizer p){
		int num=p.countTokens();
		String[] str=new String[num];
		for (int i=0; i<num;i++) str[i] = p.nextToken();
		return str;
	}
	
	
	/**
	 * Expects a tokenizer that returns tab delimiters as tokens, and turns empty fields into a
	 * single space. For example, a\t\tb gives [a, space, b] and a\t gives [a, space]. A tab after
	 * a value only separates fields, so a leading tab adds nothing: \tb gives [b].
	 */
	public String[] setFeatureDataWithDecpWithEmptyTab(StringTokenizer p){
		boolean isTab=false;
		boolean secondTab=false;
		Vector v = new Vector();
		while(p.hasMoreTokens()) {
		    String foo = p.nextToken();
		    if (!foo.equals("\t"))	{
		    	v.addElement(foo);
		    	isTab=false;
		    }
		    else{
		    	if (!isTab) {
		    		isTab=true;
		    	    if (!p.hasMoreTokens())
			    	   v.addElement(" ");
		    	}
		    	else if (isTab){
		    		// A second tab in a row marks an empty field between the two tabs. If it is
		    		// also the last token, the trailing empty field gets its own space, so a\t\t
		    		// gives [a, space, space].
		    		v.addElement(" ");
		    		if (!p.hasMoreTokens())
			    	   v.addElement(" ");
		    	}		    
		    }
		}
		Object[] obj = v.toArray();
		String[] str=new String[obj.length];
		for (int i=0; i<obj.length;i++)	str[i] = (String)obj[i];
		return str;
	}
	
	

	   
	/**
	 * Runs the noise filter with an SNR threshold of 0. The half-threshold test then drops only
	 * patterns whose entry 2 is below 0. The replicate flip sums are plotted with the same
	 * under-50 rule as loatPatternData.
	 */
	protected void fluorFlip(float zScore, float minIntraCorrelation){
		noiseFeatureFiltering_and_signal_to_noise(zScore, minIntraCorrelation,0.f);
		float[] data = featureData.replicateFluorFlipDataSum();
		if (data!=null && data.length <50){
			float[] x = new float[data.length];
			for (int i=0;i<data.length;i++)
				x[i]=i+1;
		    dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black, null,"pattern snr",false,true);
		}
		else if (data!=null)
			plotHistogram(data, "xLabel", "yLabel", "title", false);
	}
	
	
	/**
	 * Tests each still-valid pattern in two stages: the zero and z-score test, then
	 * insignificantTest against expressionLevel. A pattern counts only after passing both. Genes
	 * get only the z-score test, and no gene or pattern is switched back on.
	 */
	private void insignificantFeatureFiltering(float zScore, float expressionLevel){
       	int numOfFeatures = featureData.getNumberDataRow();
		int validFeature = 0;
		int validGene = 0;
		Display.display("total feature",numOfFeatures);
		for (int i=0;i<numOfFeatures;i++){
			if (featureData.getValidGeneFeature(i)){
			   boolean b = featureData.zero_and_zScoreTest(i,zScore);
			   featureData.setValidGeneFeature(i,b);
			   if (b){
				   b = featureData.insignificantTest(i,expressionLevel);
				   featureData.setValidGeneFeature(i,b);
			       if (b) validFeature++;
			   }
			}
		}
		System.out.println("\nAfter noise (zscore and zero) filtering - candidate feature: "+String.valueOf(validFeature));
		
         featureData.setNumberValidFeature(validFeature);
         
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			if (cad.getValidGeneData(i)){
			   boolean b = cad.zero_and_zScoreTest(i,zScore);
			   cad.setValidGeneData(i,b);
			   if (b)validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
        
        freshFeatures();
	}
	
	

	

    /**
     * Same ranking and averaging as correlationRanking_average, except that the averaged profile's
     * intra-correlation is not recomputed; its SNR is, as Save Pattern writes it.
     */
    private void coexpression_correlationRanking_average(float rValueThreshold, int mergedFeatureNumber){
		
		int numFeature=featureData.getNumberDataRow();
		if (numFeature==0) return;
		
		int numberValidModel=0;
		int numberTotalGene =cad.getNumberDataRow();
		// Only genes still flagged valid take part. The same array is scored and sorted once per
		// pattern, and every pattern's sort starts from the order the previous one left.
		GeneData[] validGeneData=cad.getValidGeneData();
		float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
		for (int i=0;i<featureData.getRepNameIndex().length;i++)
			decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
		float[] mean=new float[featureData.getRepNameIndex().length];
		
		
		
		for (int i=0;i<numFeature;i++){
			// Progress is reported at patterns 0, 300, 600 and so on, both on the message board
			// and on standard output.
			if (i %300==0){
				msg.display("Now candidate feature at "+i+"/"+numFeature);
				System.out.println("Now candidate feature at "+i+"/"+numFeature);
			}
			featureData.initialCorrelation(i);
			for (int j=0;j<validGeneData.length;j++){
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=featureData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);
			    validGeneData[j].setPearsonCorrelationResult(correlationRvalue);
			}
            // The count read next is taken only after every gene has been scored against this
            // pattern and setCorrelationNumber has run for it.
            featureData.setCorrelationNumber(i);
            
            // A pattern with fewer genes above the threshold than mergedFeatureNumber is dropped
            // without its data changing. With m = 5, a count of 4 marks it invalid.
            if (featureData.getNumberOfGeneAboveThreshold(i) < mergedFeatureNumber)
                   featureData.setValidGeneFeature(i,false);
            else{
            	    boolean ascending=true;
            	    float[] d = new float[validGeneData.length];
            		for (int k=0;k<d.length;k++)
            			d[k]=validGeneData[k].getPearsonCorrelationResult();
            		Sorting.quicksort(ascending,d,validGeneData);
            		
            		// The new profile is the element-wise mean of the first mergedFeatureNumber
            		// genes in the order the sort leaves. It has one value per experiment of cad.
            		// With m = 2, genes (1, 3) and (3, 5) give (2, 4).
            		float[] avgData=new float[cad.getNumberExp()];
            		for (int m=0;m<avgData.length;m++)
            			avgData[m]=0.f;
            		for (int m=0;m<mergedFeatureNumber;m++){
            			float[] data = validGeneData[m].getData();
            			for (int n=0;n<avgData.length;n++)
                              avgData[n] +=data[n];
            		}         		
            		for (int n=0;n<avgData.length;n++)
            		      avgData[n] /=(float)mergedFeatureNumber;
        
                     featureData.setFeaturedata(i,avgData);
                     featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
			}			      
        }
		freshFeatures();
		
        System.out.println("\nAfter Correlation Ranking - candidate features: "+String.valueOf(featureData.getNumberValidFeature()));
	}
    
    /**
     * Compared by reference, not by content. Rewriting entries of the same array in place does not
     * trigger a new scoring pass.
     */
    GeneFeature[] correlatedFeatures;
    /**
     * The gene-correlation pass runs again only when the patterns have changed since the last call:
     * the steps that change them leave a new pattern array, and each call keeps the array it leaves.
     * With no features it returns first. It uses every gene from getGeneData, not only the valid
     * ones.
     */
    public void pairwised_correlation_test(float rValueThreshold, int mergedFeatureNumber, int selectedFeature){
		int numFeature=featureData.getNumberDataRow();
		if (numFeature==0) return;
    	// Skips the per-gene scoring when the pattern array is the same object as on the last
    	// call. The sort or spectrum below still runs every time.
    	if (correlatedFeatures!=featureData.geneFeature){
		int numberValidModel=0;
		int numberTotalGene =cad.getNumberDataRow();
		GeneData[] validGeneData=cad.getGeneData();
		for (int i=0;i<numFeature;i++){
			if (i %300==0){
				msg.display("Now candidate feature at "+i+"/"+numFeature);
				System.out.println("Now candidate feature at "+i+"/"+numFeature);
			}
			featureData.initialCorrelation(i);
			for (int j=0;j<validGeneData.length;j++){
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=featureData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);
			    validGeneData[j].setPearsonCorrelationResult(correlationRvalue);
			}
            featureData.setCorrelationNumber(i);
		}
    	}
		// A value of -1 means no pattern was chosen. The patterns are then sorted by summed
		// above-threshold correlation, with NaN sums counted as 0, and the spectrum is taken
		// against whichever pattern lands at index 0.
		if (selectedFeature==-1){
		     boolean ascending=true;
            GeneFeature[] gf = featureData.getGeneFeatures();
            float[] d = new float[gf.length];
            for (int i=0;i<gf.length;i++){
                  d[i]= gf[i].getSumOfCorrelationAboveThreshold();
                  if (Float.isNaN(d[i])) d[i] = 0;
            }
            Sorting.quicksort(ascending,d,gf);
            featureData.geneFeature = gf;
            
            float[] xData = featureData.getGeneFeatureData(0);
            for (int i=0;i<featureData.geneFeature.length;i++){
            	float r =Correlation.pearsonCorrelation_rValue(xData,featureData.geneFeature[i].getData());
            	featureData.geneFeature[i].setCorrelationSpectrum(r);
            }
		    freshFeatures();
		    featureData.saveData();
		}
		else{
			// Otherwise the spectrum is the Pearson r of every pattern against the chosen one,
			// stored on each pattern before compaction and saving.
			float[] xData = featureData.getGeneFeatureData(selectedFeature);
            for (int i=0;i<featureData.geneFeature.length;i++){
            	float r =Correlation.pearsonCorrelation_rValue(xData,featureData.geneFeature[i].getData());
            	featureData.geneFeature[i].setCorrelationSpectrum(r);
            }			
		    freshFeatures();
		    featureData.saveData();
		}
		// Recorded after the sort and freshFeatures, so the next call compares against the array
		// those steps leave.
		correlatedFeatures=featureData.geneFeature;
	}

	/**
	 * Runs the coexpression pipeline: the two-stage noise filter with the expression level fixed
	 * at 0.5, ranking and averaging without intra-correlation, the sort, and then merging of
	 * correlated patterns at the same r threshold. No SNR filter or clustering runs here.
	 */
	public void RUN_coexpression_classification(float zScore, int mergedFeatureNumber, float rValueThreshold){
		insignificantFeatureFiltering(zScore,0.5f);
		coexpression_correlationRanking_average(rValueThreshold,mergedFeatureNumber);
		correlationSorting();
		candidateFeatureCorrelationFiltering(rValueThreshold);
	}

	/**
	 * Runs the main pipeline, where each step works on the patterns the previous one left valid.
	 * The steps are: the noise, SNR and intra-correlation filter; correlation ranking with
	 * averaging; the sort; an optional pattern SNR filter; merging of correlated patterns into
	 * children; clustering at 0.8 times the r threshold; and a final SNR pass with 0.35.
	 */
	public void RUN(float zScore, int mergedFeatureNumber, float rValueThreshold,float snr_threshold, float minIntraCorrelation, int plotOption){
		noiseFeatureFiltering_and_signal_to_noise(zScore, minIntraCorrelation,snr_threshold);
		correlationRanking_average(rValueThreshold,mergedFeatureNumber);
		correlationSorting();
		// -1 marks a table without a replicate row, in which case the pattern SNR filter is
		// skipped and merging follows the sort directly.
		if (featureData.getRepRow()!=-1)
		calcFeatureSignalToNoiseRatioFiltering(snr_threshold);
		candidateFeatureCorrelationFiltering(rValueThreshold);
		
		geneFeatureClustering(rValueThreshold);
		featureData.calcFeatureSignalToNoiseRatio(rValueThreshold,snr_threshold,0.35f);
	}
	
	public void plotThumbnail(int plotOption, boolean blackColor){
        featureData.thumbnailPlot(plotOption,blackColor);
	}
	
	/**
	 * If filtering leaves no rows, the method returns before freshFeatures, and that compaction
	 * step does not run.
	 */
	private void calcFeatureSignalToNoiseRatioFiltering(float snr_hreshold){
		featureData.calcFeatureSignalToNoiseRatioFiltering(snr_hreshold);
		int numOfFeatures = featureData.getNumberDataRow();
		if (numOfFeatures==0) return;
        System.out.println("After signal to noise ratio filtering "+numOfFeatures+" features.");
        freshFeatures();
	}
	
	

	/**
	 * Groups patterns into clusters by breadth-first linking. Two patterns are linked when |r|
	 * exceeds 0.8 times the given threshold, and a cluster is every pattern reachable through such
	 * links, so members need not correlate with each other directly. With threshold 0.7 the cutoff
	 * is 0.56, so r = 0.6 and r = -0.6 both link.
	 */
	private void geneFeatureClustering(float _rValueThreshold){
		float rValueThreshold=0.8f*_rValueThreshold;
	    int numFeature=featureData.getNumberDataRow();
        if (numFeature==0) return;
             int cluster_id=0;
             for (int i=0;i<numFeature;i++){
            	 // Network flags mark patterns already placed. A pattern already flagged when the
            	 // call starts joins no cluster in this run.
            	 if (featureData.getNetwork(i)) continue;
     		   // Cluster numbers start at 1 and rise by one for each unplaced seed pattern. A
     		   // pattern with no links forms a cluster of its own.
     		   cluster_id++;
     		   tsNetWork = new TreeSet();
     		   tsNetWork.add(i+"");
     		   tsNetWorkTest = new TreeSet();
     		   featureData.setNetwork(i,true);
     		   for (int j=0;j<numFeature;j++){
        		    if (featureData.getNetwork(j)) continue;
        		    float r;
                    // With a nonzero numZero, the overload that takes it is called with the two
                    // profiles in the opposite order.
                    if (numZero==0) r = Correlation.pearsonCorrelation_rValue(featureData.getGeneFeatureData(i),featureData.getGeneFeatureData(j));
                    else r = Correlation.pearsonCorrelation_rValue(featureData.getGeneFeatureData(j),featureData.getGeneFeatureData(i),numZero);

     		        	if (r > rValueThreshold || r < -1*rValueThreshold) 	tsNetWorkTest.add(j+"");      			 
              }
     		   
     		   // Each round takes the current frontier, adds its members to the cluster, flags
     		   // them, and gathers their unflagged linked patterns as the next frontier. The loop
     		   // ends when a round finds no new pattern.
     		   while(tsNetWorkTest.size()>0){
     			   Object[] o = tsNetWorkTest.toArray();
     			   int[] index = new int[o.length];
     			   for (int j=0;j<o.length;j++){
     				   index[j]= Integer.parseInt((String)o[j]);
     			   }
     			   tsNetWorkTest = new TreeSet();
     			   for (int k=0;k<index.length;k++){     				   
     				   tsNetWork.add(index[k]+"");
     				   featureData.setNetwork(index[k],true);
     		           for (int j=0;j<numFeature;j++){
                		    if (featureData.getNetwork(j)) continue;
            		        float r;
                            if (numZero==0) r = Correlation.pearsonCorrelation_rValue(featureData.getGeneFeatureData(index[k]),featureData.getGeneFeatureData(j));
                            else r = Correlation.pearsonCorrelation_rValue(featureData.getGeneFeatureData(j),featureData.getGeneFeatureData(index[k]),numZero);

            		        	if (r > rValueThreshold || r < -1*rValueThreshold) 	tsNetWorkTest.add(j+"");                            		        	 
                      }
     			   }
     		   }
     		   
     		   // Every member is named "Cluster k" followed by its own pattern name, so pattern p7
     		   // in cluster 3 becomes "Cluster 3 p7".
     		   if (tsNetWork.size()>0){
     		   Object[] o = tsNetWork.toArray();
               for (int j=0;j<o.length;j++){
            	   int index = Integer.parseInt((String)o[j]);
            	   featureData.setCluster(index,cluster_id);
            	   featureData.setClusterName("Cluster "+cluster_id+" "+featureData.getFeatureName(index),index);
               }
     		   }
             }
             System.out.println("There is "+cluster_id+" clustred feature candidates.");
             freshFeatures();
	}
		
	/**
	 * Counts the valid patterns, then copies only those into a new array for setValidFeatures,
	 * keeping their current order. With no valid pattern it passes null. The filtering steps only
	 * mark patterns invalid and rely on this call to take them out of the table.
	 */
	private void freshFeatures(){
        int oldNumFeatureModel=featureData.getNumberDataRow();
        int newModel=0;	
        for (int i=0;i<oldNumFeatureModel;i++)
          if (featureData.getValidGeneFeature(i)) newModel++;
        if (newModel==0){
        	featureData.setValidFeatures(null);        	
        }
        else{
        	GeneFeature[] gm = new GeneFeature[newModel];
        	newModel=0;
        	 for (int i=0;i<oldNumFeatureModel;i++){
        		   if (featureData.getValidGeneFeature(i))
        			   gm[newModel++] = featureData.getGeneFeature(i);         		     
        		  }
        	 featureData.setValidFeatures(gm);
        }
	}
	
	
	 /**
	  * Scores every gene against every pattern with the shuffled-data correlation. One Random and
	  * one set of scratch arrays serve all patterns. Afterwards it calls cad.setMaximumRValue and
	  * compacts the patterns.
	  */
	 public void geneDataCategorizationCalculation_with_shuffledData(){
	        Random r = new Random();
	        int[][] repIndex = featureData.getRepNameIndex();
	        int [][] shuffleRepIndex=DataConversion.getNewInt(repIndex);
	        
	        // For each replicate group, builds a list of member positions as the strings 0 to n-1,
	        // so a group of 3 gives [0, 1, 2]. The shuffle routine receives it together with
	        // repIndex.
	        ArrayList[] arrayList = new ArrayList[repIndex.length];
	        for (int k=0;k<arrayList.length;k++){
	        	arrayList[k] = new ArrayList();
	        	for (int j=0;j<repIndex[k].length;j++){
	    		   arrayList[k].add(j+"");
	    	       }	        	
	        }
	        
	    int numFeature=featureData.getNumberDataRow();
	    if (numFeature==0) {
	      Display.display("There are no patterns existed.");
	      return;
	    }
	    // A scratch buffer sized to the first pattern's profile length. It is built only after the
	    // empty check, because pattern 0 must exist.
	    float[] shuffledData = new float[featureData.geneFeature[0].getData().length];

	    cad.assignFeatureNumber(numFeature);
		for (int i=0;i<numFeature;i++){
			geneDataCategorizationCalculation_with_shuffledData(i,r,shuffleRepIndex,shuffledData,10,arrayList);
		}
		cad.setMaximumRValue();
		freshFeatures();
	}

	/**
	 * Same shape as the shuffled variant, but uses simulated data. An empty pattern table is
	 * reported and leaves everything untouched.
	 */
	public void geneDataCategorizationCalculation_with_simulation_correlation(){
	    int numFeature=featureData.getNumberDataRow();
	    if (numFeature==0){
		      Display.display("There are no patterns existed.");
		      return;
		    }

	    cad.assignFeatureNumber(numFeature);
		for (int i=0;i<numFeature;i++){
			geneDataCategorizationCalculationToEachFeature_with_simulation_correlation(i);
		}
		cad.setMaximumRValue();
		freshFeatures();
	}
	
	/**
	 * Scores each gene against the pattern, then against each of the pattern's non-null children
	 * with the parent passed alongside. Fresh scratch arrays and a new Random are built for every
	 * pattern, and each call gets a count of 10.
	 */
	private void geneDataCategorizationCalculationToEachFeature_with_simulation_correlation(int featureNum){	
		GeneFeature parentGeneFeature=featureData.getGeneFeature(featureNum);
		Random random = new Random();
        int[][] repIndex = featureData.getRepNameIndex();
        float[][] simulatedFeatureData=new float[repIndex.length][];
        for (int i=0;i<repIndex.length;i++)
        	simulatedFeatureData[i]=new float[repIndex[i].length];
        
        float[] avg=new float[repIndex.length];
        float[] div=new float[repIndex.length];
        
        float[] simuData = new float[featureData.getGeneFeature(0).getData().length];
        
		int totalGeneNumber=cad.getNumberDataRow();
		for (int i=0;i<totalGeneNumber;i++){
			cad.setCorrelationResultFromGeneDataAndGeneFeature_with_simulation_correlation(featureNum,i,parentGeneFeature,numZero,random,simulatedFeatureData,simuData,avg,div,10);
		}
		Vector child = featureData.getChildFeature(featureNum);
		if (child!=null && child.size()!=0){
			int numChild=child.size();
			for (int k=0;k<numChild;k++){
				GeneFeature childGeneFeature=(GeneFeature)child.elementAt(k);
				if (childGeneFeature!=null){
					for (int i=0;i<totalGeneNumber;i++){
						   cad.setCorrelationResultFromGeneDataAndGeneFeatureChild_with_simulation_correlation(featureNum,i,childGeneFeature,parentGeneFeature,numZero,random,simulatedFeatureData,simuData,avg,div,10);
					 }
				}
			}
		}
	}
	
	/**
	 * Uses the same parent-then-children order as the plain version, forwarding the caller's
	 * Random, scratch arrays and shuffleNumber to every gene call.
	 */
	private void geneDataCategorizationCalculation_with_shuffledData(int featureNum, Random random, int[][] shuffledIndex, float[] shuffledData, int shuffleNumber,ArrayList[] arrayList){
		GeneFeature parentGeneFeature=featureData.getGeneFeature(featureNum);
		int totalGeneNumber=cad.getNumberDataRow();
		for (int i=0;i<totalGeneNumber;i++){
			cad.setCorrelationResultFromGeneDataAndGeneFeature_with_shuffledData(featureNum,i,parentGeneFeature,numZero,random,shuffledIndex,shuffledData,shuffleNumber,arrayList);
		}
		Vector child = featureData.getChildFeature(featureNum);
		if (child!=null && child.size()!=0){
			int numChild=child.size();
			for (int k=0;k<numChild;k++){
				GeneFeature childGeneFeature=(GeneFeature)child.elementAt(k);
				if (childGeneFeature!=null){
					for (int i=0;i<totalGeneNumber;i++){
						   cad.setCorrelationResultFromGeneDataAndGeneFeatureChild_with_shuffledData(featureNum,i,childGeneFeature,parentGeneFeature,numZero,random,shuffledIndex,shuffledData,shuffleNumber,arrayList);
					 }
				}
			}
		}
	}
	
	/**
	 * Plain scoring of all genes against every pattern and its children. normalDeviatesStatistics
	 * and parameterOptimization call it once the patterns are final, before selecting genes.
	 */
	public void geneDataCategorizationCalculation(){
		int numFeature=featureData.getNumberDataRow();
	      if (numFeature==0){
	        	Display.display("There are no patterns existed.");
	        return;
	      }
	  
		cad.assignFeatureNumber(numFeature);
		for (int i=0;i<numFeature;i++){
			geneDataCategorizationCalculationToEachFeature(i);
		}
		cad.setMaximumRValue();
		freshFeatures();
	}
	
	/**
	 * Runs the same steps as geneDataCategorizationCalculation, one for one.
	 */
	public void coexpression_geneDataCategorizationCalculation(){
		int numFeature=featureData.getNumberDataRow();
	      if (numFeature==0){
	        	Display.display("There are no patterns existed.");
	        return;
	      }
		
		cad.assignFeatureNumber(numFeature);
		for (int i=0;i<numFeature;i++){
			geneDataCategorizationCalculationToEachFeature(i);
		}
		cad.setMaximumRValue();
		freshFeatures();
	}
	


	/**
	 * Children are scored only when getChildFeature returns a non-empty vector, and null entries
	 * inside it are skipped. Every gene is scored against the parent first.
	 */
	private void geneDataCategorizationCalculationToEachFeature(int featureNum){	
		GeneFeature parentGeneFeature=featureData.getGeneFeature(featureNum);
		int totalGeneNumber=cad.getNumberDataRow();
		for (int i=0;i<totalGeneNumber;i++){
			cad.setCorrelationResultFromGeneDataAndGeneFeature(featureNum,i,parentGeneFeature,numZero);
		}
		Vector child = featureData.getChildFeature(featureNum);
		if (child!=null && child.size()!=0){
			int numChild=child.size();
			for (int k=0;k<numChild;k++){
				GeneFeature childGeneFeature=(GeneFeature)child.elementAt(k);
				if (childGeneFeature!=null){
					for (int i=0;i<totalGeneNumber;i++){
						   cad.setCorrelationResultFromGeneDataAndGeneFeatureChild(featureNum,i,childGeneFeature,parentGeneFeature,numZero);
					 }
				}
			}
		}
	}
		
	private void setNewFeatureData(float[] featuredata, int featureNum){
		featureData.setFeaturedata(featureNum,featuredata);
	}
	
	/**
	 * A greedy merge. Patterns are visited in the order getTopRankingGene gives for positions 0,
	 * 1, 2 and so on, until it returns -1. Each still-valid visited pattern absorbs every
	 * later-indexed valid pattern whose correlation result exceeds rValueThreshold. Absorbed
	 * patterns are marked invalid and collected as children. A pattern absorbed earlier absorbs
	 * nothing when its turn comes.
	 */
	private void candidateFeatureCorrelationFiltering(float rValueThreshold){
		float correlationResolution=1-rValueThreshold;
        boolean searchCandidateGene=true;
        int numOfFeatures = featureData.getNumberDataRow();
        if (numOfFeatures==0) return;
        int start = 0;
        int topRanking = featureData.getTopRankingGene(start);
        System.out.println("feature "+topRanking+"/"+numOfFeatures);
        boolean linearRegression = true;
        Vector child = new Vector();

        while(searchCandidateGene){
        	
        	float[] y = featureData.getGeneFeatureData(topRanking);
        	if (featureData.getValidGeneFeature(topRanking)){
               // Only indexes after topRanking are tested, so each pair is compared once, in index
               // order.
               for (int i=topRanking+1;i<numOfFeatures;i++){
            	   if (!featureData.getValidGeneFeature(i)) continue;
            	   float testThreshold=featureData.getCorrelationResult(i,y,numZero);
            	   if (testThreshold>rValueThreshold){
            		   featureData.setValidGeneFeature(i,false);
            		   child.addElement(featureData.getGeneFeature(i));
            	   }
               }
        	}
        	start++;
            topRanking = featureData.getTopRankingGene(start);
            if (topRanking==-1) searchCandidateGene=false;
        }
        // The children are handed over after compaction, as one vector covering all parents,
        // together with the threshold.
        freshFeatures();
        featureData.setChildGeneFeature(child,rValueThreshold);
        System.out.println("After correlation filtering "+String.valueOf(featureData.getNumberDataRow()));
	}
	
	/**
	 * The same greedy merge, using a shuffled-data correlation. Unlike the plain version, a
	 * visited pattern that was already absorbed still absorbs later ones, but only above 1.125
	 * times the threshold; with 0.7 that is 0.7875.
	 */
	private void candidateFeatureCorrelationFiltering_shuffledData(float rValueThreshold){
	    Random r = new Random();
        int[][] repIndex = featureData.getRepNameIndex();
        int [][] shuffleRepIndex=DataConversion.getNewInt(repIndex);
        
		float correlationResolution=1-rValueThreshold;
        boolean searchCandidateGene=true;
        int numOfFeatures = featureData.getNumberDataRow();
        if (numOfFeatures==0) return;
        int start = 0;
        int topRanking = featureData.getTopRankingGene(start);
        System.out.println("feature "+topRanking+"/"+numOfFeatures);
        float[] shuffledData = new float[featureData.geneFeature[0].getData().length];
        boolean linearRegression = true;
        Vector child = new Vector();

        while(searchCandidateGene){
        	
        	float[] y = featureData.getGeneFeatureData(topRanking);
        	if (featureData.getValidGeneFeature(topRanking)){
               for (int i=topRanking+1;i<numOfFeatures;i++){
            	   if (!featureData.getValidGeneFeature(i)) continue;
            	   float testThreshold=featureData.get_shuffled_correlation_rValue(i,numZero,r,repIndex,y,shuffleRepIndex,shuffledData,10);
            	   if (testThreshold>rValueThreshold){
            		   featureData.setValidGeneFeature(i,false);
            		   child.addElement(featureData.getGeneFeature(i));
            	   }
               }
        	}
        	else{
               for (int i=topRanking+1;i<numOfFeatures;i++){
            	   if (!featureData.getValidGeneFeature(i)) continue;
            	   float testThreshold=featureData.get_shuffled_correlation_rValue(i,numZero,r,repIndex,y,shuffleRepIndex,shuffledData,10);
            	   if (testThreshold>1.125*rValueThreshold){
            		   featureData.setValidGeneFeature(i,false);
            		   child.addElement(featureData.getGeneFeature(i));
            	   }
               }        		
        	}
        	start++;
            topRanking = featureData.getTopRankingGene(start);
            if (topRanking==-1) searchCandidateGene=false;
        }
        freshFeatures();
        featureData.setChildGeneFeature(child,rValueThreshold);
        System.out.println("After correlation filtering "+String.valueOf(featureData.getNumberDataRow()));
	}
	
	/**
	 * The simulated-data counterpart of the shuffled merge, with the same 1.125 factor for
	 * already-absorbed patterns. simuData, avg, div and simulatedData are scratch arrays reused
	 * for every comparison.
	 */
	private void candidateFeatureCorrelationFiltering_simulatedData(float rValueThreshold){
		Random r = new Random();
        int[][] repIndex = featureData.getRepNameIndex();
        float[][] simuData=new float[repIndex.length][];
        for (int i=0;i<repIndex.length;i++)
        	simuData[i]=new float[repIndex[i].length];
		float correlationResolution=1-rValueThreshold;
        boolean searchCandidateGene=true;
        int numOfFeatures = featureData.getNumberDataRow();
        if (numOfFeatures==0) return;
        int start = 0;
        int topRanking = featureData.getTopRankingGene(start);
        System.out.println("feature "+topRanking+"/"+numOfFeatures);
        float[] avg=new float[repIndex.length];
        float[] div=new float[repIndex.length];
        float[] simulatedData = new float[featureData.geneFeature[0].getData().length];
        boolean linearRegression = true;
        Vector child = new Vector();

        while(searchCandidateGene){
        	
        	float[] x = featureData.getGeneFeatureData(topRanking);
        	if (featureData.getValidGeneFeature(topRanking)){
               for (int i=topRanking+1;i<numOfFeatures;i++){
            	   if (!featureData.getValidGeneFeature(i)) continue;
            	   float testThreshold=featureData.get_simulated_correlation_rValue(i,numZero,r,repIndex,x,simuData,simulatedData,avg,div,10);
            	   if (testThreshold>rValueThreshold){
            		   featureData.setValidGeneFeature(i,false);
            		   child.addElement(featureData.getGeneFeature(i));
            	   }
               }
        	}
        	else{
               for (int i=topRanking+1;i<numOfFeatures;i++){
            	   if (!featureData.getValidGeneFeature(i)) continue;
            	   float testThreshold=featureData.get_simulated_correlation_rValue(i,numZero,r,repIndex,x,simuData,simulatedData,avg,div,10);
            	   if (testThreshold>1.125*rValueThreshold){
            		   featureData.setValidGeneFeature(i,false);
            		   child.addElement(featureData.getGeneFeature(i));
            	   }
               }        		
        	}
        	start++;
            topRanking = featureData.getTopRankingGene(start);
            if (topRanking==-1) searchCandidateGene=false;
        }
        freshFeatures();
        featureData.setChildGeneFeature(child,rValueThreshold);
        System.out.println("After correlation filtering "+String.valueOf(featureData.getNumberDataRow()));
	}
	
	
	

	   /**
	    * Sorts the pattern array keyed on each pattern's summed correlation above threshold,
	    * replacing and reporting NaN sums as 0, then compacts. A null array from getGeneFeatures
	    * leaves everything as it is.
	    */
	   private void correlationSorting(){
		   	int numOfModels = featureData.getNumberDataRow();
		   	if (numOfModels==0) return;
		    boolean ascending=true;
            GeneFeature[] gf = featureData.getGeneFeatures();
            if (gf!=null){
            float[] d = new float[gf.length];
            for (int i=0;i<gf.length;i++){
                  d[i]= gf[i].getSumOfCorrelationAboveThreshold();
                  if (Float.isNaN(d[i])){
                  msg.display("d[i] == Float.NaN");
                   d[i] = 0;
                  }
            }
            Sorting.quicksort(ascending,d,gf);
		    freshFeatures();
            }
	   }

	   /**
	    * Writes each pattern's name followed by its above-threshold gene count into row-info
	    * column 0, so p4 with 12 genes becomes "p4 12". It then compacts.
	    */
	   private void updateRankingCandidateModels(){
		   	int numOfModels = featureData.getNumberDataRow();
		   	for (int i=0;i<numOfModels;i++){
		   		GeneFeature gm = featureData.getGeneFeature(i);
		   	    gm.setRowInfo(featureData.getFeatureName(i)+" "+featureData.getNumberOfGeneAboveThreshold(i),0);
		   	}
		   	freshFeatures();
	    }
	   
		
/**
 * Uses the same ranking and averaging as coexpression_correlationRanking_average, but each
 * averaged pattern also gets its intra-correlation recomputed. RUN and parameterOptimization call
 * this form.
 */
private void correlationRanking_average(float rValueThreshold, int mergedFeatureNumber){
		
		int numFeature=featureData.getNumberDataRow();
		if (numFeature==0) return;
		
		int numberValidModel=0;
		int numberTotalGene =cad.getNumberDataRow();
		// Only genes still flagged valid take part, so the gene flags set by the noise filter
		// decide which genes can shape the averaged profiles.
		GeneData[] validGeneData=cad.getValidGeneData();
		float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
		for (int i=0;i<featureData.getRepNameIndex().length;i++)
			decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
		float[] mean=new float[featureData.getRepNameIndex().length];
		
		for (int i=0;i<numFeature;i++){
			if (i %300==0){
				msg.display("Now candidate feature at "+i+"/"+numFeature);
				System.out.println("Now candidate feature at "+i+"/"+numFeature);
			}
			featureData.initialCorrelation(i);
			for (int j=0;j<validGeneData.length;j++){
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=featureData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);
			    validGeneData[j].setPearsonCorrelationResult(correlationRvalue);
			}
            featureData.setCorrelationNumber(i);
            
            if (featureData.getNumberOfGeneAboveThreshold(i) < mergedFeatureNumber)
                   featureData.setValidGeneFeature(i,false);
            else{
            	    boolean ascending=true;
            	    float[] d = new float[validGeneData.length];
            		for (int k=0;k<d.length;k++)
            			d[k]=validGeneData[k].getPearsonCorrelationResult();
            		Sorting.quicksort(ascending,d,validGeneData);
            		
            		float[] avgData=new float[cad.getNumberExp()];
            		for (int m=0;m<avgData.length;m++)
            			avgData[m]=0.f;
            		for (int m=0;m<mergedFeatureNumber;m++){
            			float[] data = validGeneData[m].getData();
            			for (int n=0;n<avgData.length;n++)
                              avgData[n] +=data[n];
            		}         		
            		for (int n=0;n<avgData.length;n++)
            		      avgData[n] /=(float)mergedFeatureNumber;
        
                     featureData.setFeaturedata(i,avgData);
                     featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
         		     featureData.profile_intraCorrelation(i);
			}			      
        }
		freshFeatures();
		
        System.out.println("\nAfter Correlation Ranking - candidate features: "+String.valueOf(featureData.getNumberValidFeature()));
	}

/**
 * Replaces every pattern's profile with FeatureData.replicateAverage of that profile, whether the
 * pattern is valid or not, then compacts.
 */
public void replicateAverage(){
	int numFeature = featureData.getNumberDataRow();
	for (int i=0;i<numFeature;i++){
		float[] data = featureData.getGeneFeatureData(i);
		featureData.setFeaturedata(i, featureData.replicateAverage(data));
	}
	freshFeatures();
}


/**
 * Filters patterns in three stages and stops at the first failure: the zero and z-score test, then
 * SNR entry 2 against half of snrThreshold, then intra-correlation entry 1 against
 * minIntraCorrelation. With snrThreshold 3, a pattern whose entry 2 is 1.4 is dropped, while one
 * at 1.6 goes on to the intra-correlation test.
 */
private void noiseFeatureFiltering_and_signal_to_noise(float zScore, float minIntraCorrelation, float snrThreshold){
	   	int numOfFeatures = featureData.getNumberDataRow();
		int validFeature = 0;
		int validGene = 0;
		float half_snr = 0.5f * snrThreshold;
		Display.display("total feature",numOfFeatures);
		float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
		for (int i=0;i<featureData.getRepNameIndex().length;i++)
			decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
		float[] mean=new float[featureData.getRepNameIndex().length];
		for (int i=0;i<numOfFeatures;i++){
			if (featureData.getValidGeneFeature(i)){
			   boolean b = featureData.zero_and_zScoreTest(i,zScore);
			   featureData.setValidGeneFeature(i,b);
			   if (b){
				   featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
					if (featureData.getProfileSignal_to_noise_analysis(i)[2] < half_snr){
						b = false;
						featureData.setValidGeneFeature(i,b);
					}
					else{
						featureData.profile_intraCorrelation(i);
						float[] intraCorrelation=featureData.getGeneFeature(i).getIntraCorrelation();
						// A null intra-correlation result passes this stage.
						if (intraCorrelation!=null && intraCorrelation[1] < minIntraCorrelation){
							b = false;
							featureData.setValidGeneFeature(i,b);
						}
					}
				   if (b) validFeature++;
		       }
			}
		 }
		System.out.println("\nAfter noise (zscore and zero) filtering - candidate feature: "+String.valueOf(validFeature));
		
         featureData.setNumberValidFeature(validFeature);
         
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
		     // SNR and intra-correlation are computed for every gene, valid or not. Only genes
		     // that are already valid face the z-score test.
		     cad.profile_signal_to_noise_analysis(i,decomposedData,mean);
		     cad.profile_intraCorrelation(i);
			if (cad.getValidGeneData(i)){
			   boolean b = cad.zero_and_zScoreTest(i,zScore);
			   cad.setValidGeneData(i,b);
			   if (b)validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
        
        freshFeatures();
	}

/**
 * Re-tests only genes that are still valid, so a gene once invalid stays invalid. The stored count
 * covers only the genes that pass in this run.
 */
public void setCADataFlagWithZscore(float zScore){
	int numOfGenes = cad.getNumberDataRow();
	int validGene = 0;
	for (int i=0;i<numOfGenes;i++){
		if (cad.getValidGeneData(i)){
		   boolean b = cad.zero_and_zScoreTest(i,zScore);
		   cad.setValidGeneData(i,b);
		   if (b)validGene++;
		}
	}
	cad.setValidGeneNumber(validGene);
}

	
	/**
	 * The file name carries the pattern index, so index 3 gives cat_3.jpg under FileIO.path. The
	 * title is the pattern name followed by its above-threshold gene count.
	 */
	public void saveGraph_feature(int featureNum){
		File f = new File(FileIO.path,"cat_"+featureNum+".jpg");
		boolean lineState=true;
		boolean markState=true;
		saveGraph(featureData.getExpValue(), featureData.geneFeature[featureNum].getData(), "Experiments", "Log2 Ratio", featureData.getFeatureName(featureNum)+" "+  featureData.getNumberOfGeneAboveThreshold(featureNum), featureData.getColumnInfo(0),Color.BLUE,lineState,markState,f);
		
	}
	
	public void plotXY_feature(int featureNum, int plotOption, boolean blackColor){
		featureData.plotRow(featureNum,plotOption,blackColor);
	}

	public void addPlotXY_feature(int featureNum, boolean blackColor){
		featureData.addPlotRow(featureNum,blackColor);
	}
	
	/**
	 * Draws one profile in black or in the first basic gene colour, then rescales both axes to the
	 * plotted values before repainting.
	 */
	private void plotXY(float[] xVal, float[] yVal,String xLabel, String yLabel,String title,String[] label, boolean blackColor){
		if (blackColor)
		   dataPlot.plotXY_profile(xVal,yVal,"Experiments","Change in Gene Expression",title,Color.black,label,"profile name", true, true);
		else
			   dataPlot.plotXY_profile(xVal,yVal,"Experiments","Change in Gene Expression",title,MyColor.getGeneColorBasic(0),label,"profile name", true, true);
		dataPlot.setScale(DataConversion.getScale(xVal),DataConversion.getScale(yVal));
		dataPlot.repaint();
	}
	
	private void saveGraph(float[] xVal, float[] yVal,String xLabel, String yLabel,String title,String[] label, Color c,boolean lineState, boolean markState, File f){
	}
		
	
	
	   /**
	    * Writes featureData.toString to a file the user picks. A cancelled choice returns without
	    * writing, and an I/O error is shown on the message board.
	    */
	   protected void savePatterns(){
			File f = FileIO.saveSingleFile();
			if (f == null) return;
			try {
				FileWriter wrt;
				wrt = new FileWriter(new File(f.getParent(), f.getName()));
				PrintWriter out = new PrintWriter(wrt);
				String expNameList = "";
		  	    out.print(featureData.toString());
				wrt.flush();
				wrt.close();
			} catch (IOException e) {
				msg.messageDisplay(e.getMessage() + "\n");
			}
	   }
	   
	   /**
	    * Same as savePatterns() but for a given file; a null file writes nothing.
	    */
	   protected void savePatterns(File f){
			if (f == null) return;
			try {
				FileWriter wrt;
				wrt = new FileWriter(new File(f.getParent(), f.getName()));
				PrintWriter out = new PrintWriter(wrt);
				String expNameList = "";
		  	    out.print(featureData.toString());
				wrt.flush();
				wrt.close();
			} catch (IOException e) {
				msg.messageDisplay(e.getMessage() + "\n");
			}
	   }
	   
	   
	   /**
	    * Prints the full pattern-by-pattern r matrix to the message board, one tab-separated row
	    * per line. Both triangles and the diagonal are computed, so n patterns take n squared
	    * correlations.
	    */
	   protected void featureCorrelation(){
		   	int numOfFeatures = featureData.getNumberDataRow();
		   	for (int i=0;i<numOfFeatures;i++){
		   		for (int j=0;j<numOfFeatures;j++){
		   			float r;
		   			if (numZero!=0){
		   				r=Correlation.pearsonCorrelation_rValue(featureData.geneFeature[i].getData(),featureData.geneFeature[j].getData(),numZero);
		   			}
		   			else{
		   				r=Correlation.pearsonCorrelation_rValue(featureData.geneFeature[i].getData(),featureData.geneFeature[j].getData());
		   			}
		   			// The last column ends the row with a newline, and every other value is
		   			// followed by a tab.
		   			if (j==numOfFeatures-1)
		   				msg.messageDisplay(r+"\n");
		   			else 
			  			msg.messageDisplay(r+"\t");
		   		}
		   	}
	   }
	   
	   /**
	    * Replicate tables plot the per-pattern SNR. Tables with only a step row plot the step sums
	    * converted to floats. With neither row nothing is drawn. Both cases use the under-50 rule
	    * from loatPatternData.
	    */
	   protected void profileReplicateStandardDeviationHistogram(){
		if (featureData.getRepRow()!=-1){
		float[] data = featureData.calcFeatureSignalToNoiseRatio();
		if (data!=null && data.length <50){
			float[] x = new float[data.length];
			for (int i=0;i<data.length;i++)
				x[i]=i+1;
			    dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black, null,"pattern snr",false,true);
		}
		else if (data!=null)
		plotHistogram(data, "profile signal to noise ratio", "frequency", "Histogram", true);
		}
		else if (featureData.getStepRow()!=-1){
			int[] dataInt = featureData.stepSumData();
			float[] data = new float[dataInt.length];
			for (int i=0;i<dataInt.length;i++) data[i]=(float)dataInt[i];
			if (data!=null && data.length <50){
				float[] x = new float[data.length];
				for (int i=0;i<data.length;i++)
					x[i]=i+1;
			    dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black, null,"pattern snr",false,true);
			}
			else if (data!=null)
			plotHistogram(data, "profile signal to noise ratio", "frequency", "Histogram", true);
			
		}
	   }
	   
	   /**
	    * The first row from getHistogramData becomes x and the second y, and the axes are scaled
	    * from those two rows before repainting.
	    */
	   public void plotHistogram(float[] xVal, String xLabel, String yLabel,String title, boolean blackColor){
		   float[][] data = DataConversion.getHistogramData(xVal);
		   if (blackColor)
		     dataPlot.plotXY_histogram(data[0],data[1], xLabel,yLabel,title,Color.black,null,title, true, true);
		   else
		     dataPlot.plotXY_histogram(data[0],data[1], xLabel,yLabel,title,Color.blue,null,title, true, true);
		   dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(data[1]));
		   dataPlot.repaint();
	   }
	   

/**
 * A shortcut pipeline: the cutoff filter for the table's row type, then clustering at 0.8 times
 * rValueThreshold. The ranking and merging steps do not run.
 */
public void RUN_cutoff(float cutoff, float rValueThreshold){
     featureNoiseFiltering(cutoff, rValueThreshold);
     geneFeatureClustering(rValueThreshold);
}


public void removeSelectedFeature(int k, float rThreshold){
    featureData.removeSelectedFeature(k, rThreshold);
}
    
    
/**
 * A replicate row takes precedence over a step row, and a table with neither is left unfiltered.
 */
private void featureNoiseFiltering(float cutoff, float rThreshold){
	if (featureData.getRepRow()!=-1){
	   featureData.replicateSignalToNoiseCutOff(cutoff, rThreshold);	
	}
	else if (featureData.getStepRow()!=-1){
		 featureData.stepSum(cutoff, rThreshold);
	}
}



	/**
	 * Plots the genes assigned to one pattern by rank against their absolute maximum r, reports
	 * totals, and keeps the genes in geneData_dea. NaN r values are reported and count as 0 in the
	 * sort.
	 */
	public void plotRValueWithSelectedFeature(int selectedFeature, float rThreshold, boolean blackColor){		
		geneData_dea=cad.getGeneDataWithAssignedFeature(selectedFeature);
		String featureName=featureData.getFeatureName(selectedFeature);
		boolean ascending=true;
		if (geneData_dea!=null){
			float[] d = new float[geneData_dea.length];
		    for (int i=0;i<geneData_dea.length;i++){
		    	d[i]=geneData_dea[i].getAbsMaxRValue();
		    	if (Float.isNaN(d[i])){
		    		msg.display("d[i] == Float.NaN");
		    		d[i]=0;
		    	}
		    }
		    Sorting.quicksort(ascending,d,geneData_dea);
		}
		
		float[] rankWithSelectedModel=new float[geneData_dea.length];
		float[] rValue = new float[geneData_dea.length];
		String[] label=new String[geneData_dea.length];
		for (int i=0;i<geneData_dea.length;i++){
			rankWithSelectedModel[i]=i;
			rValue[i]=geneData_dea[i].getAbsMaxRValue();
			label[i]=geneData_dea[i].getRowInfo(0).toString();
		}
		// For example, r values 0.9, -0.8 and 0.5 with rThreshold 0.6 give an absolute sum of 2.2
		// and two genes above the threshold summing to 1.7. The comparison is strict, so a value
		// of exactly 0.6 is not counted.
		float sumOfAllAbsRValue=0;
		float sumOfPartAbsRValue=0;
		int partAbsRValue=0;
		for (int i=0;i<geneData_dea.length;i++){
			float foo=Math.abs(rValue[i]);
			sumOfAllAbsRValue += foo;
			if (foo>rThreshold){
				sumOfPartAbsRValue += foo;
				partAbsRValue++;
			}
		}		
		msg.messageDisplay("\nNumber of total genes to the selected model\t"+geneData_dea.length+"\n");
		msg.messageDisplay("Sum of absolute r-Value\t"+sumOfAllAbsRValue+"\n");
		msg.messageDisplay("Number of the r>"+rThreshold+" genes to the selected model\t"+partAbsRValue+"\n");
		msg.messageDisplay("Sum of absolute r-Value\t"+sumOfPartAbsRValue+"\n");		
		plotXY(rankWithSelectedModel, rValue, "Ranking","Correlation Coefficient",featureName,label, blackColor);		
	}


	/**
	 * Draws a histogram of cad's profile SNRs and reports the mean, the median and the peak bin,
	 * with spline first and second derivatives of the counts laid over it. The peak search stops
	 * at the first bin holding the maximum count.
	 */
	public void plot_SNR_histogram(boolean blackColor){
	  float[] x = cad.getProfile_SNRs();	
	  float[][] data = DataConversion.getHistogramData(x);	  
	  if (blackColor)
	  dataPlot.plotXY_histogram(data[0], data[1], "Profile SNR", "Frequency", "Profile SNR Histogram", Color.black, null, "profile SNR", true, false);
	  else
		dataPlot.plotXY_histogram(data[0], data[1], "Profile SNR", "Frequency", "Profile SNR Histogram", Color.blue, null, "profile SNR", true, false);
	  msg.display("Average SNR",Statistics.mean(x));
	  msg.display("Median SNR",Statistics.median(x));
	  float max = Statistics.maxVal(data[1]);
	  for (int i=0;i<data[0].length;i++){
		  if (data[1][i] == max){
			  Display.display("Peak max "+max+" at ",data[0][i]);
			  break;
		  }
	  }
	  int size = data[0].length;
		float[] splineY = new float[size];
		float[] u = new float[size];
		float[] firstDerivative = new float[size];
		float[] secondDerivative = new float[size];
		// u and splineY are work arrays for the spline call; only the two derivative arrays are
		// plotted.
		NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);
		if (blackColor){
			dataPlot.plotXY_add(data[0], firstDerivative, Color.black, null, "first derivative", true, false);
			dataPlot.plotXY_add(data[0], secondDerivative, Color.black, null, "second derivative", true, false);
		}
		else{
		    dataPlot.plotXY_add(data[0], firstDerivative, Color.red, null, "first derivative", true, false);
			dataPlot.plotXY_add(data[0], secondDerivative, Color.magenta, null, "second derivative", true, false);
		}
		// The y scale spans the counts and both derivatives together, so all three curves fit in
		// the frame.
		float[][] d = new float[3][];
		d[0]=data[1];
		d[1]=firstDerivative;
		d[2]=secondDerivative;
		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
		dataPlot.repaint();
	}
	
	/**
	 * Same layout and reports as plot_SNR_histogram, applied to cad's profile signal magnitudes.
	 */
	public void plot_Signal_histogram(boolean blackColor){
		  float[] x = cad.getProfile_signalMagnitudes();	
		  float[][] data = DataConversion.getHistogramData(x);	  
		  if (blackColor)
		  dataPlot.plotXY_histogram(data[0], data[1], "Profile Signal Magnitude", "Frequency", "Profile Signal Magnitude Histogram", Color.black, null, "profile Signal Magnitude", true, false);
		  else
			dataPlot.plotXY_histogram(data[0], data[1], "Profile Signal Magnitude", "Frequency", "Profile Signal Magnitude Histogram", Color.blue, null, "profile Signal Magnitude", true, false);
		  msg.display("Average Signal Magnitude",Statistics.mean(x));
		  msg.display("Median Signal Magnitude",Statistics.median(x));
		  float max = Statistics.maxVal(data[1]);
		  for (int i=0;i<data[0].length;i++){
			  if (data[1][i] == max){
				  Display.display("Peak max "+max+" at ",data[0][i]);
				  break;
			  }
		  }
		  int size = data[0].length;
			float[] splineY = new float[size];
			float[] u = new float[size];
			float[] firstDerivative = new float[size];
			float[] secondDerivative = new float[size];
			NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);
			if (blackColor){
				dataPlot.plotXY_add(data[0], firstDerivative, Color.black, null, "first derivative", true, false);
				dataPlot.plotXY_add(data[0], secondDerivative, Color.black, null, "second derivative", true, false);
			}
			else{
			    dataPlot.plotXY_add(data[0], firstDerivative, Color.red, null, "first derivative", true, false);
				dataPlot.plotXY_add(data[0], secondDerivative, Color.magenta, null, "second derivative", true, false);
			}
			float[][] d = new float[3][];
			d[0]=data[1];
			d[1]=firstDerivative;
			d[2]=secondDerivative;
			dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
			dataPlot.repaint();
	}
	
	/**
	 * Same layout and reports as plot_SNR_histogram, applied to cad's profile r values.
	 */
	public void plot_rValue_histogram(boolean blackColor){
		  float[] x = cad.getProfile_rValues();	
		  float[][] data = DataConversion.getHistogramData(x);	  
		  if (blackColor)
		  dataPlot.plotXY_histogram(data[0], data[1], "Profile r-Value", "Frequency", "Profile r-Value Histogram", Color.black, null, "profile r-Value", true, false);
		  else
			dataPlot.plotXY_histogram(data[0], data[1], "Profile r-Value", "Frequency", "Profile r-Value Histogram", Color.blue, null, "profile r-Value", true, false);
		  msg.display("Average r-Value",Statistics.mean(x));
		  msg.display("Median r-Value",Statistics.median(x));
		  float max = Statistics.maxVal(data[1]);
		  for (int i=0;i<data[0].length;i++){
			  if (data[1][i] == max){
				  Display.display("Peak max "+max+" at ",data[0][i]);
				  break;
			  }
		  }
		  
		  int size = data[0].length;
			float[] splineY = new float[size];
			float[] u = new float[size];
			float[] firstDerivative = new float[size];
			float[] secondDerivative = new float[size];
			NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);
			if (blackColor){
				dataPlot.plotXY_add(data[0], firstDerivative, Color.black, null, "first derivative", true, false);
				dataPlot.plotXY_add(data[0], secondDerivative, Color.black, null, "second derivative", true, false);
			}
			else{
			    dataPlot.plotXY_add(data[0], firstDerivative, Color.red, null, "first derivative", true, false);
				dataPlot.plotXY_add(data[0], secondDerivative, Color.magenta, null, "second derivative", true, false);
			}
			float[][] d = new float[3][];
			d[0]=data[1];
			d[1]=firstDerivative;
			d[2]=secondDerivative;
			dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
			dataPlot.repaint();
	}
	
	/**
	 * Plots row 0 of getProfileMagnitude_and_SNR against row 1, with each point labelled from
	 * cad.getLabel, then rescales to both rows.
	 */
	public void plotProfileMagnitude_vs_SNR_all(boolean blackColor){
		float[][] data= cad.getProfileMagnitude_and_SNR();
		String[] label = cad.getLabel();
		if (blackColor)
		dataPlot.plotXY_profile(data[0], data[1], "Magnitude", "SNR", "Magnitude verse SNR", Color.black, label, "Magnitude verse SNR", false, true);
		else
			dataPlot.plotXY_profile(data[0], data[1], "Magnitude", "SNR", "Magnitude verse SNR", Color.blue, label, "Magnitude verse SNR", false, true);
	    dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(data[1]));
		dataPlot.repaint();
	}
	
	
	/**
	 * Reads selected_corr_geneData, so displayAll_category_1, coExpression_displayAll_category_1
	 * or within_pattern_evaluation must have filled it first. A missing or empty row is reported
	 * and no table opens.
	 */
	public void displayGeneDataInTableWithRValue(int featureNum){
		if (selected_corr_geneData==null || selected_corr_geneData[featureNum]==null || selected_corr_geneData[featureNum].length<=0){
			Display.display("selected gene data is not available.");
		    return;
			}
		display_selected_geneData(selected_corr_geneData[featureNum],"genes in the pattern "+featureNum,false);
	}
	
	

	/**
	 * NaN inputs for r, magnitude and SNR count as 0. In AND mode the r test uses the squared
	 * threshold, and in OR mode the threshold itself: with 0.7, AND needs r of at least 0.49 while
	 * OR accepts r of at least 0.7 on its own. SNR_mag compares SNR from below and every other
	 * selection compares the p-value from above; a NaN p-value fails, since comparisons with NaN
	 * are false.
	 */
	private boolean geneTest_selected_correlated(boolean AND,  float testRValue, float rValueThreshold, float testMagnitude, float magnitudeThreshold, float testSNRatio, float testpvalue, float snr_pvalue_Threshold, int threshold_selection){
		if (Float.isNaN(testRValue)) testRValue = 0;
		if (Float.isNaN(testMagnitude)) testMagnitude = 0;
		if (Float.isNaN(testSNRatio)) testSNRatio = 0;
		
		if (threshold_selection == SNR_mag){
			if (AND){
			     if 	(testRValue>=rValueThreshold*rValueThreshold && testMagnitude>=magnitudeThreshold && testSNRatio >= snr_pvalue_Threshold) return true;
			}
			else{
				if 	(testRValue>=rValueThreshold || testMagnitude>=magnitudeThreshold || testSNRatio>= snr_pvalue_Threshold) return true;
			}
		}
		else{
			if (AND){
			     if 	(testRValue>=rValueThreshold*rValueThreshold && testMagnitude>=magnitudeThreshold && testpvalue <= snr_pvalue_Threshold) return true;
			}
			else{
				if 	(testRValue>=rValueThreshold || testMagnitude>=magnitudeThreshold || testpvalue <=snr_pvalue_Threshold) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Applies the same AND/OR and selection rules with no r test. Only the magnitude is mapped
	 * from NaN to 0, so a NaN SNR or p-value fails its comparison.
	 */
	private boolean geneTest_selected_uncorrelated(boolean AND,  float testMagnitude, float magnitudeThreshold, float testSNR, float testpvalue, float snr_pvalue_Threshold, int threshold_selection){
		if (Float.isNaN(testMagnitude)) testMagnitude = 0;
		
		if (threshold_selection == SNR_mag){
		if (AND){
				    if 	(testMagnitude>=magnitudeThreshold && testSNR>=snr_pvalue_Threshold) return true;
				}
				else{
					if 	(testMagnitude>=magnitudeThreshold || testSNR>=snr_pvalue_Threshold) return true;
				}
		}
		else{
			if (AND){
			    if 	(testMagnitude>=magnitudeThreshold && testpvalue <= snr_pvalue_Threshold) return true;
			}
			else{
				if 	(testMagnitude>=magnitudeThreshold || testpvalue <= snr_pvalue_Threshold) return true;
			}
		}
		return false;
	}

	/**
	 * Writes cad.toString to a file the user picks; a cancelled choice returns without writing.
	 */
	protected void saveWithRValueMacro(int featureNum, float rValueAbove){
		File f = FileIO.saveSingleFile();
		if (f == null) return;
		try {
			FileWriter wrt;
			wrt = new FileWriter(new File(f.getParent(), f.getName()));
			PrintWriter out = new PrintWriter(wrt);
  	        out.print(cad.toString());
			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			msg.messageDisplay(e.getMessage() + "\n");
		}
	}
	
	/**
	 * Needs geneData_dea from plotRValueWithSelectedFeature, and returns at once for data without
	 * log intensity. The first pass counts genes whose r for _featureNum exceeds rValueAbove, to
	 * size the arrays. The second fills M from the gene data and A from the intensity. Only the
	 * first qualifying gene is drawn, as A against M.
	 */
	protected void plotTwoChannelLogIntensity(int _featureNum, float rValueAbove, boolean blackColor){
		if (!cad.getLogIntensity()) return;
		int items=0;
		for (int i=0; i<geneData_dea.length; i++){
			float testValue = geneData_dea[i].getPearsonCorrelationResult(_featureNum);
			if (testValue > rValueAbove) items ++;
		}
		
		
		float[][] genedataM=new float[items][];
		float[][] genedataA=new float[items][];
		
		items=0;
		for (int i=0; i<geneData_dea.length; i++){
			float testValue = geneData_dea[i].getPearsonCorrelationResult(_featureNum);
			if (testValue > rValueAbove){
				genedataM[items]=geneData_dea[i].getData();
				genedataA[items]=geneData_dea[i].getGeneDataIntensityA();
				if (items==0)
				plotXY(genedataA[items],genedataM[items],"Log Intensity", "Log Ratio","",featureData.getColumnInfo(0),blackColor);
				items++;
			}			
		}
        String title="";
	}
	
	
	
/**
 * Sorts every gene assigned to each pattern into three groups: correlated and selected (kept per
 * pattern), selected without correlation, and not selected. It writes each pattern's selected
 * count back to the pattern and opens one table for each non-empty group.
 */
protected void displayAll_category_1(float rValueThreshold,float magnitudeThreshold,float snr_pvalue_threshold,  int threshold_selection, boolean AND, boolean timeCourseRate){
    int numOfFeatures=featureData.getNumberDataRow();
    int numberTotalGenes = 0;
    float testSNRatio=0;
    float testpvalue=1.f;
	selected_corr_geneData=new GeneData[numOfFeatures][];
	Vector[] s_c_g = new Vector[numOfFeatures];
	Vector s_unc_g = new Vector();
	Vector not_s_g = new Vector();
	int[] numGeneInEachCat=new int[numOfFeatures];
	boolean ascending=false;
	for (int j=0;j<numOfFeatures;j++){
	   s_c_g[j]=new Vector();
	   GeneData[] geneData = cad.getGeneDataWithAssignedFeature(j);
	     for (int i=0;i<geneData.length;i++){
	    	 float testRValue = geneData[i].getAbsMaxRValue();
	    	 float testMagnitude = geneData[i].getSignalToNoiseRatio()[0];
	    	 // Only the statistic the chosen test reads is refreshed for each gene. The other
	    	 // keeps its starting value, 0 for SNR or 1 for the p-value, and the test ignores it.
	    	 if (threshold_selection==SNR_mag) testSNRatio = geneData[i].getSignalToNoiseRatio()[2];
	    	 else if (threshold_selection==SNR_pValue) testpvalue =  geneData[i].getSignalToNoiseRatio()[3];
	    	 else testpvalue =  geneData[i].get_ANOVA()[2];
	    	 // A gene that fails the correlated test is tried against the uncorrelated test, which
	    	 // leaves out r, before it falls to the not-selected group.
	    	 if (geneTest_selected_correlated(AND, testRValue,rValueThreshold,testMagnitude,magnitudeThreshold, testSNRatio,testpvalue, snr_pvalue_threshold,threshold_selection))
              s_c_g[j].add(geneData[i]);
	    	 else if (geneTest_selected_uncorrelated(AND, testMagnitude,magnitudeThreshold, testSNRatio,testpvalue,snr_pvalue_threshold,threshold_selection))
	    		  s_unc_g.add(geneData[i]);
	    	 else not_s_g.add(geneData[i]);
		 }
	      numGeneInEachCat[j]=s_c_g[j].size();
	      featureData.geneFeature[j].setNumberGeneInPattern(numGeneInEachCat[j]);
	      numberTotalGenes +=numGeneInEachCat[j];
	    }
	  
	if (s_unc_g.size()>0){
	  Object[] o = s_unc_g.toArray();
	  selected_uncorr_geneData=new GeneData[o.length];
	  for (int i=0;i<o.length;i++){
		  selected_uncorr_geneData[i]=(GeneData)o[i];
	  }
	  display_selected_geneData(selected_uncorr_geneData,"genes selected low correlated",false);
	}
	
	if (not_s_g.size()>0){
	  Object[] o = not_s_g.toArray();
	  notSelected_geneData=new GeneData[o.length];
	  for (int i=0;i<o.length;i++){
		  notSelected_geneData[i]=(GeneData)o[i];
	  }
	  display_selected_geneData(notSelected_geneData,"not selected gene list",false);
	}
	
	// Per-pattern arrays are built only when at least one gene is selected overall. Patterns with
	// none keep a null row, and with no selection at all the rows stay null.
	if (numberTotalGenes>0){
	      for (int j=0;j<numOfFeatures;j++){
	    	if (numGeneInEachCat[j]>0){
	    	 Object[] o = s_c_g[j].toArray();
	  		 selected_corr_geneData[j]=new GeneData[o.length];
	  		 for (int i=0;i<o.length;i++){
	  			 selected_corr_geneData[j][i]=(GeneData)o[i];
	  		 }
	    	}
	    	else selected_corr_geneData[j]=null;
	      }
	         display_selected_geneData_array(selected_corr_geneData,"selected genes are correlated.",numGeneInEachCat,true);
	    }
	
}


/**
 * In the coexpression form, a gene joins its pattern when its absolute maximum r is at least
 * rValueThreshold, so a value equal to the threshold passes. Otherwise it goes to the not-selected
 * table; there is no middle group.
 */
protected void coExpression_displayAll_category_1(float rValueThreshold){
    int numOfFeatures=featureData.getNumberDataRow();
    int numberTotalGenes = 0;
	selected_corr_geneData=new GeneData[numOfFeatures][];
	Vector[] s_c_g = new Vector[numOfFeatures];
	Vector not_s_g = new Vector();
	int[] numGeneInEachCat=new int[numOfFeatures];
	boolean ascending=false;
	for (int j=0;j<numOfFeatures;j++){
	   s_c_g[j]=new Vector();
	   GeneData[] geneData = cad.getGeneDataWithAssignedFeature(j);
	     for (int i=0;i<geneData.length;i++){
	    	 float testRValue = geneData[i].getAbsMaxRValue();
	    	 if (testRValue >= rValueThreshold)
              s_c_g[j].add(geneData[i]);
	    	 else not_s_g.add(geneData[i]);
		 }
	      numGeneInEachCat[j]=s_c_g[j].size();
	      featureData.geneFeature[j].setNumberGeneInPattern(numGeneInEachCat[j]);
	      numberTotalGenes +=numGeneInEachCat[j];
	    }
	
	if (not_s_g.size()>0){
	  Object[] o = not_s_g.toArray();
	  notSelected_geneData=new GeneData[o.length];
	  for (int i=0;i<o.length;i++){
		  notSelected_geneData[i]=(GeneData)o[i];
	  }
	  coexpression_display_selected_geneData(notSelected_geneData,"not selected gene list",false);
	}
	
	if (numberTotalGenes>0){
	      for (int j=0;j<numOfFeatures;j++){
	    	if (numGeneInEachCat[j]>0){
	    	 Object[] o = s_c_g[j].toArray();
	  		 selected_corr_geneData[j]=new GeneData[o.length];
	  		 for (int i=0;i<o.length;i++){
	  			 selected_corr_geneData[j][i]=(GeneData)o[i];
	  		 }
	    	}
	    	else selected_corr_geneData[j]=null;
	      }
	    	  coexpression_display_selected_geneData_array(selected_corr_geneData,"selected genes are correlated.",numGeneInEachCat,true);
	    }
	
}



// this function doesnt have the display the option
protected GeneData[] displayAll_category_noDisplay(boolean AND, float rValueThreshold,float magnitudeThreshold, float snr_pvalue_Threshold, int threshold_selection){
    // Collects the genes from every pattern that pass the correlated test, without opening a
    // table. Returns null when none pass; otherwise returns them sorted, keyed on absolute maximum
    // r with NaN as 0, and also keeps them in gd.
    int numOfFeatures=featureData.getNumberDataRow();
    Vector selected_g=new Vector();
	boolean ascending=true;
	for (int j=0;j<numOfFeatures;j++){
	   GeneData[] geneData = cad.getGeneDataWithAssignedFeature(j);
	     for (int i=0;i<geneData.length;i++){
	    	 // Entry 2 is always read as the SNR. The p-value comes from entry 3 for SNR_pValue
	    	 // and from ANOVA entry 2 for any other selection; under SNR_mag the test does not
	    	 // look at the p-value.
	    	 float testSNRatio = geneData[i].getSignalToNoiseRatio()[2];
	    	 float testRValue = geneData[i].getAbsMaxRValue();
	    	 float testMagnitude = geneData[i].getSignalToNoiseRatio()[0];
	    	 float testpvalue;
	    	 if (threshold_selection == SNR_pValue) testpvalue =  geneData[i].getSignalToNoiseRatio()[3];
	    	 else testpvalue =  geneData[i].get_ANOVA()[2];
	    	 if (geneTest_selected_correlated(AND, testRValue,rValueThreshold,testMagnitude,magnitudeThreshold, testSNRatio,testpvalue, snr_pvalue_Threshold,threshold_selection))
	    		 selected_g.add(geneData[i]);
		 }
	     
	    }
	if (selected_g.size()==0) return null;
	
	 Object[] o = selected_g.toArray();
	  gd=new GeneData[o.length];
	  for (int i=0;i<o.length;i++){
		  gd[i]=(GeneData)o[i];
	  }
	 
	 float[] d = new float[gd.length];
	    for (int i=0;i<gd.length;i++){
	    	d[i]=gd[i].getAbsMaxRValue();
	    	if (Float.isNaN(d[i])){
	    		d[i]=0;
	    	}
	    }
	    Sorting.quicksort(ascending,d,gd);
	  
	return gd;
}



/**
 * Opens every gene in cad, unsorted, in one table with the extra columns suited to cad's layout.
 */
protected void displayAll(){
	display_selected_geneData(cad.getGeneData(),"All the Genes",false);
}

	
	/**
	 * Computes a Pearson result between the chosen pattern and every gene in cad, valid or not,
	 * stores it on the gene, and opens the results as a spectrum table. When entry 1 of a result
	 * prints as NaN, entries 0 and 1 are set to 0 and 1.
	 */
	public void calculateCorrelationSpectrumToSelectedFeature(int selectedFeature){
		String featureName=featureData.getFeatureName(selectedFeature);
		float[] xData = featureData.getGeneFeatureData(selectedFeature);
		GeneData[] gd = cad.getGeneData();
		for (int i=0;i<gd.length;i++){
			if (numZero!=0){
			   float[] r=Correlation.pearsn(xData,gd[i].getData(),numZero);	
			   String str = r[1]+"";
			   if (str.equals("NaN")){
				   r[0]=0;
				   r[1]=1;
			   }
			   gd[i].setPearsonCorrelation(r);
			}
			else{
				float[] r=Correlation.pearsn(xData,gd[i].getData());
				String str = r[1]+"";
				if (str.equals("NaN")){
					   r[0]=0;
					   r[1]=1;
			    }
				gd[i].setPearsonCorrelation(r);
			}
		}
		display_spectrum(gd,featureName+" - profile correlation spectrum.",true);
	}
	
	
	
	/**
	 * The Spearman counterpart of the Pearson spectrum, with the same NaN replacement; the numZero
	 * form calls spear_zeroData.
	 */
	public void calculateSpearmanSpectrumToSelectedFeature(int selectedFeature){
		String featureName=featureData.getFeatureName(selectedFeature);
		float[] xData = featureData.getGeneFeatureData(selectedFeature);
		GeneData[] gd = cad.getGeneData();
		for (int i=0;i<gd.length;i++){
			if (numZero!=0){
				float[] r=Correlation.spear_zeroData(xData,gd[i].getData(),numZero);
				String str = r[1]+"";
				if (str.equals("NaN")){
					   r[0]=0;
					   r[1]=1;
			    }
				gd[i].setSpearCorrelation(r);
			}
			else{
			   float[] r=Correlation.spear(xData,gd[i].getData());
				String str = r[1]+"";
				if (str.equals("NaN")){
					   r[0]=0;
					   r[1]=1;
			    }
				gd[i].setSpearCorrelation(r);
			}
		}
		display_spectrum(gd,featureName+" - profile correlation spectrum.",false);
	}
	
	
	
	/**
	 * Creates an empty CAData on first use, so callers never get null. Later calls return the same
	 * object until a load replaces it.
	 */
	public CAData getCAData(){
		if (cad==null)
			cad = new CAData(msg,dataPlot);
		return cad;
	}
	

	/**
	 * Creates an empty FeatureData on first use. Later calls return the same object until a load
	 * replaces it.
	 */
	public FeatureData getFeatureData(){
		if (featureData==null)
		    featureData = new FeatureData(msg,dataPlot);
		return featureData;
	}

	
	/**
	 * Flattens the per-pattern arrays into one array in pattern order, skipping null or empty
	 * rows, and opens it with the per-pattern counts. With sort set, each row is first keyed on
	 * absolute maximum r with NaN as 0. If every row is empty, it reports that and opens nothing.
	 */
	private void display_selected_geneData_array(GeneData[][] gd,String geneSetProperty, int[] numInEachPattern, boolean sort){
		int totalNum=0;
		if (sort){	
			boolean ascending=true;
	        for (int i=0;i<gd.length;i++){
	    		if (gd[i]==null || gd[i].length<=0) continue;
	    		totalNum +=gd[i].length;
	    		float[] d = new float[gd[i].length];
	    	    for (int j=0;j<gd[i].length;j++){
	    	    	d[j]=gd[i][j].getAbsMaxRValue();
	    	    	if (Float.isNaN(d[j])){
	    	    		d[j]=0;
	    	    	}
	    	    }
	    	    Sorting.quicksort(ascending,d,gd[i]);
	    	}
	    }
	    else{
	        for (int i=0;i<gd.length;i++){
	    		if (gd[i]==null || gd[i].length<=0) continue;
	    		totalNum +=gd[i].length;
	    	}	    	
	    }
	    if (totalNum==0) {
	    	Display.display("N genes meet the given thresholds.");
	    	return;
	    }
	    else{
	    	GeneData[] geneData = new GeneData[totalNum];
	    	totalNum=0;
	        for (int i=0;i<gd.length;i++){
	    	     if (gd[i]==null || gd[i].length<=0) continue;
	    		   for (int j=0;j<gd[i].length;j++) geneData[totalNum++] = gd[i][j];
	    	    }
	         display_selected_geneData(geneData,numInEachPattern,geneSetProperty,false);
	    }
	}
	
	
	
	
	/**
	 * The same flattening and empty check, opening the four-column coexpression table instead.
	 */
	private void coexpression_display_selected_geneData_array(GeneData[][] gd,String geneSetProperty, int[] numInEachPattern, boolean sort){
		int totalNum=0;
		if (sort){	
			boolean ascending=true;
	        for (int i=0;i<gd.length;i++){
	    		if (gd[i]==null || gd[i].length<=0) continue;
	    		totalNum +=gd[i].length;
	    		float[] d = new float[gd[i].length];
	    	    for (int j=0;j<gd[i].length;j++){
	    	    	d[j]=gd[i][j].getAbsMaxRValue();
	    	    	if (Float.isNaN(d[j])){
	    	    		d[j]=0;
	    	    	}
	    	    }
	    	    Sorting.quicksort(ascending,d,gd[i]);
	    	}
	    }
	    else{
	        for (int i=0;i<gd.length;i++){
	    		if (gd[i]==null || gd[i].length<=0) continue;
	    		totalNum +=gd[i].length;
	    	}	    	
	    }
	    if (totalNum==0) {
	    	Display.display("N genes meet the given thresholds.");
	    	return;
	    }
	    else{
	    	GeneData[] geneData = new GeneData[totalNum];
	    	totalNum=0;
	        for (int i=0;i<gd.length;i++){
	    	     if (gd[i]==null || gd[i].length<=0) continue;
	    		   for (int j=0;j<gd[i].length;j++) geneData[totalNum++] = gd[i][j];
	    	    }
	         coexpression_display_selected_geneData(geneData,numInEachPattern,geneSetProperty,false);
	    }
	}
	
	/**
	 * Builds a DataSet from cad's layout and the genes' rows and opens it in a table window; a
	 * null array returns at once. With sort set, genes are keyed on absolute maximum r before the
	 * rows are built, so the table follows that order.
	 */
	private void display_selected_geneData(GeneData[] gd, String geneSetProperty,boolean sort){
		if (gd==null) return;
		if (sort){
			boolean ascending=false;
		    float[] d = new float[gd.length];
	        for (int i=0;i<gd.length;i++){
	    	    d[i]=gd[i].getAbsMaxRValue();
	    	    if (Float.isNaN(d[i])){
	    	    		d[i]=0;
	    	    }
	    	}
	        Sorting.quicksort(ascending,d,gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	    
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    
	    int numberExtraColumn = 4; // set numberExtraColumn for extra RowNameIndex
	    // The count is 4 without replicates, 4 + 7 = 11 with a replicate row, and 11 + 3 = 14 when
	    // cad also has a cell-line profile index. The three branches below match exactly these
	    // sums.
	    if (cad.getRepRow()!=-1) numberExtraColumn +=7;
	    if (cad.getRepRow()!=-1 && cad.cellLineProfileIndex!=null) numberExtraColumn +=3;
	    
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
        
        if (numberExtraColumn==4){
        	extraColumnName[0]="PattenName";
        	extraColumnName[1]="Correlation";
        	extraColumnName[2]="PattenName2";
        	extraColumnName[3]="Correlation2";
	        
	        for (int i=0;i<gd.length;i++){
	    	      rowInfo[i] = gd[i].getRowInfoString();
	    	      data[i] = gd[i].getData();
	    	      extraData[i][0] = gd[i].getFeatureName();
	    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
	    	      extraData[i][2] = gd[i].getSecondFeatureName();
	    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
	        }
        }	        
	        else if (numberExtraColumn==11){
	        	extraColumnName[0]="PattenName";
	        	extraColumnName[1]="Correlation";
	        	extraColumnName[2]="PattenName2";
	        	extraColumnName[3]="Correlation2";
	        	extraColumnName[4]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	        	extraColumnName[5]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	        	extraColumnName[6]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	        	extraColumnName[7]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	        	extraColumnName[8]=ANOVA.getANOVA_Name()[0];
	        	extraColumnName[9]=ANOVA.getANOVA_Name()[1];
	        	extraColumnName[10]=ANOVA.getANOVA_Name()[2];	        		
		        for (int i=0;i<gd.length;i++){
		    	      rowInfo[i] = gd[i].getRowInfoString();
		    	      data[i] = gd[i].getData();
		    	      extraData[i][0] = gd[i].getFeatureName();
		    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
		    	      extraData[i][2] = gd[i].getSecondFeatureName();
		    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
		    	      extraData[i][4] = gd[i].getSignalToNoiseRatio()[0]+"";
		    	      extraData[i][5] = gd[i].getSignalToNoiseRatio()[1]+"";
		    	      extraData[i][6] = gd[i].getSignalToNoiseRatio()[2]+"";
		    	      extraData[i][7] = gd[i].getSignalToNoiseRatio()[3]+"";
		    	      extraData[i][8] = gd[i].get_ANOVA()[0]+"";
		    	      extraData[i][9] = gd[i].get_ANOVA()[1]+"";
		    	      extraData[i][10] = gd[i].get_ANOVA()[2]+"";
		        }
	        }
	        else if (numberExtraColumn==14){
	        	extraColumnName[0]="PattenName";
	        	extraColumnName[1]="Correlation";
	        	extraColumnName[2]="PattenName2";
	        	extraColumnName[3]="Correlation2";
	        	extraColumnName[4]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	        	extraColumnName[5]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	        	extraColumnName[6]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	        	extraColumnName[7]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	        	extraColumnName[8]=ANOVA.getANOVA_Name()[0];
	        	extraColumnName[9]=ANOVA.getANOVA_Name()[1];
	        	extraColumnName[10]=ANOVA.getANOVA_Name()[2];	        		
	        	extraColumnName[11]="MaxIntraCorrelation";
	        	extraColumnName[12]="MinIntraCorrelation";
	        	extraColumnName[13]="MeanIntraCorrelation";
		        for (int i=0;i<gd.length;i++){
		    	      rowInfo[i] = gd[i].getRowInfoString();
		    	      data[i] = gd[i].getData();
		    	      extraData[i][0] = gd[i].getFeatureName();
		    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
		    	      extraData[i][2] = gd[i].getSecondFeatureName();
		    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
		    	      extraData[i][4] = gd[i].getSignalToNoiseRatio()[0]+"";
		    	      extraData[i][5] = gd[i].getSignalToNoiseRatio()[1]+"";
		    	      extraData[i][6] = gd[i].getSignalToNoiseRatio()[2]+"";
		    	      extraData[i][7] = gd[i].getSignalToNoiseRatio()[3]+"";
		    	      extraData[i][8] = gd[i].get_ANOVA()[0]+"";
		    	      extraData[i][9] = gd[i].get_ANOVA()[1]+"";
		    	      extraData[i][10] = gd[i].get_ANOVA()[2]+"";
		    	      // Genes without an intra-correlation result leave the last three columns
		    	      // null.
		    	      if (gd[i].getIntraCorrelation()!=null){
			    	      extraData[i][11] = gd[i].getIntraCorrelation()[0]+"";
			    	      extraData[i][12] = gd[i].getIntraCorrelation()[1]+"";
			    	      extraData[i][13] = gd[i].getIntraCorrelation()[2]+"";
		    	      }
		        }
	        }
	        // The extra names extend every general-info row and the extra values every gene row,
	        // so the new DataSet treats them as added columns. Its row indexes and plot option are
	        // copied from cad.
	        DataSet ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),columnInfo,getNewRowInfo(rowInfo, extraData),data,msg,expRow,bioReplicateRow,dataPlotOption,
	        		cellLineProfileRow,cellLineNameRow,stepRow,true,dataPlot);
	        ds.setGeneSetProperty(geneSetProperty);
	        new DataSetTableFrame(dataPlot,ds,msg).setVisible(true);
    }
	
	
	/**
	 * Always uses four extra columns, so no SNR, ANOVA or intra-correlation columns appear, even
	 * with replicates.
	 */
	private void coexpression_display_selected_geneData(GeneData[] gd, String geneSetProperty,boolean sort){
		if (gd==null) return;
		if (sort){
			boolean ascending=false;
		    float[] d = new float[gd.length];
	        for (int i=0;i<gd.length;i++){
	    	    d[i]=gd[i].getAbsMaxRValue();
	    	    if (Float.isNaN(d[i])){
	    	    		d[i]=0;
	    	    }
	    	}
	        Sorting.quicksort(ascending,d,gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	    
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    
	    int numberExtraColumn = 4; // set numberExtraColumn for extra RowNameIndex
	    
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
        
        if (numberExtraColumn==4){
        	extraColumnName[0]="PattenName";
        	extraColumnName[1]="Correlation";
        	extraColumnName[2]="PattenName2";
        	extraColumnName[3]="Correlation2";
	        
	        for (int i=0;i<gd.length;i++){
	    	      rowInfo[i] = gd[i].getRowInfoString();
	    	      data[i] = gd[i].getData();
	    	      extraData[i][0] = gd[i].getFeatureName();
	    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
	    	      extraData[i][2] = gd[i].getSecondFeatureName();
	    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
	        }
        }	        
	        DataSet ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),columnInfo,getNewRowInfo(rowInfo, extraData),data,msg,expRow,bioReplicateRow,dataPlotOption,
	        		cellLineProfileRow,cellLineNameRow,stepRow,true,dataPlot);
	        ds.setGeneSetProperty(geneSetProperty);
	        new DataSetTableFrame(dataPlot,ds,msg).setVisible(true);
    }

	
	

	/**
	 * Uses three extra columns named by Correlation.getCorrelation_name, prefixed with Spearman_
	 * when corr is false. Each row shows the Pearson or Spearman result stored on that gene.
	 */
	private void display_spectrum(GeneData[] gd, String geneSetProperty,boolean corr){
		

		int expRow = cad.getExpNameRow();
		int repRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	    
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    
	    int numberExtraColumn = 3; // set numberExtraColumn for extra RowNameIndex

	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
        
        if (corr){  
        	extraColumnName[0]=Correlation.getCorrelation_name()[0];
        	extraColumnName[1]=Correlation.getCorrelation_name()[1];
        	extraColumnName[2]=Correlation.getCorrelation_name()[2];
        }
        else{
           	extraColumnName[0]="Spearman_"+Correlation.getCorrelation_name()[0];
        	extraColumnName[1]="Spearman_"+Correlation.getCorrelation_name()[1];
        	extraColumnName[2]="Spearman_"+Correlation.getCorrelation_name()[2];
        }
        
	        for (int i=0;i<gd.length;i++){
	    	      rowInfo[i] = gd[i].getRowInfoString();
	    	      data[i] = gd[i].getData();
	    	      if (corr){
	    	      extraData[i][0] = gd[i].getPearsonCorrelation()[0]+"";
	    	      extraData[i][1] = gd[i].getPearsonCorrelation()[1]+"";
	    	      extraData[i][2] = gd[i].getPearsonCorrelation()[2]+"";
	    	      }
	    	      else{
		    	      extraData[i][0] = gd[i].getSpearCorrelation()[0]+"";
		    	      extraData[i][1] = gd[i].getSpearCorrelation()[1]+"";
		    	      extraData[i][2] = gd[i].getSpearCorrelation()[2]+"";
	    	      }
	        }
	        
	        DataSet ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),columnInfo,getNewRowInfo(rowInfo, extraData),data,msg,expRow,repRow,dataPlotOption,
	        		cellLineProfileRow,cellLineNameRow,stepRow,true,dataPlot);
	        ds.setGeneSetProperty(geneSetProperty);
	        new DataSetTableFrame(dataPlot,ds,msg).setVisible(true);
    }
	
	/**
	 * Builds the same table as the three-argument version and also attaches the per-pattern gene
	 * counts to the DataSet, so the table can tell where each pattern's genes start.
	 */
	private void display_selected_geneData(GeneData[] gd, int[] numGeneInCat,String geneSetProperty, boolean sort){

		if (sort){
			boolean ascending=false;
		    float[] d = new float[gd.length];
	        for (int i=0;i<gd.length;i++){
	    	    d[i]=gd[i].getAbsMaxRValue();
	    	    if (Float.isNaN(d[i])){
	    	    		d[i]=0;
	    	    }
	    	}
	        Sorting.quicksort(ascending,d,gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	    
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    
	    int numberExtraColumn = 4; // set numberExtraColumn for extra RowNameIndex
	    if (cad.getRepRow()!=-1) numberExtraColumn +=7;
	    if (cad.getRepRow()!=-1 && cad.cellLineProfileIndex!=null) numberExtraColumn +=3;
	    
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
        
        if (numberExtraColumn==4){
        	extraColumnName[0]="PattenName";
        	extraColumnName[1]="Correlation";
        	extraColumnName[2]="PattenName2";
        	extraColumnName[3]="Correlation2";
	        
	        for (int i=0;i<gd.length;i++){
	    	      rowInfo[i] = gd[i].getRowInfoString();
	    	      data[i] = gd[i].getData();
	    	      extraData[i][0] = gd[i].getFeatureName();
	    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
	    	      extraData[i][2] = gd[i].getSecondFeatureName();
	    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
	        }
        }	        
	        else if (numberExtraColumn==11){
	        	extraColumnName[0]="PattenName";
	        	extraColumnName[1]="Correlation";
	        	extraColumnName[2]="PattenName2";
	        	extraColumnName[3]="Correlation2";
	        	extraColumnName[4]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	        	extraColumnName[5]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	        	extraColumnName[6]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	        	extraColumnName[7]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	        	extraColumnName[8]=ANOVA.getANOVA_Name()[0];
	        	extraColumnName[9]=ANOVA.getANOVA_Name()[1];
	        	extraColumnName[10]=ANOVA.getANOVA_Name()[2];	        		
		        for (int i=0;i<gd.length;i++){
		    	      rowInfo[i] = gd[i].getRowInfoString();
		    	      data[i] = gd[i].getData();
		    	      extraData[i][0] = gd[i].getFeatureName();
		    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
		    	      extraData[i][2] = gd[i].getSecondFeatureName();
		    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
		    	      extraData[i][4] = gd[i].getSignalToNoiseRatio()[0]+"";
		    	      extraData[i][5] = gd[i].getSignalToNoiseRatio()[1]+"";
		    	      extraData[i][6] = gd[i].getSignalToNoiseRatio()[2]+"";
		    	      extraData[i][7] = gd[i].getSignalToNoiseRatio()[3]+"";
		    	      extraData[i][8] = gd[i].get_ANOVA()[0]+"";
		    	      extraData[i][9] = gd[i].get_ANOVA()[1]+"";
		    	      extraData[i][10] = gd[i].get_ANOVA()[2]+"";
		        }
	        }
	        else if (numberExtraColumn==14){
	        	extraColumnName[0]="PattenName";
	        	extraColumnName[1]="Correlation";
	        	extraColumnName[2]="PattenName2";
	        	extraColumnName[3]="Correlation2";
	        	extraColumnName[4]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[0];
	        	extraColumnName[5]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[1];
	        	extraColumnName[6]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[2];
	        	extraColumnName[7]=Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[3];
	        	extraColumnName[8]=ANOVA.getANOVA_Name()[0];
	        	extraColumnName[9]=ANOVA.getANOVA_Name()[1];
	        	extraColumnName[10]=ANOVA.getANOVA_Name()[2];	        		
	        	extraColumnName[11]="MaxIntraCorrelation";
	        	extraColumnName[12]="MinIntraCorrelation";
	        	extraColumnName[13]="MeanIntraCorrelation";
		        for (int i=0;i<gd.length;i++){
		    	      rowInfo[i] = gd[i].getRowInfoString();
		    	      data[i] = gd[i].getData();
		    	      extraData[i][0] = gd[i].getFeatureName();
		    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
		    	      extraData[i][2] = gd[i].getSecondFeatureName();
		    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
		    	      extraData[i][4] = gd[i].getSignalToNoiseRatio()[0]+"";
		    	      extraData[i][5] = gd[i].getSignalToNoiseRatio()[1]+"";
		    	      extraData[i][6] = gd[i].getSignalToNoiseRatio()[2]+"";
		    	      extraData[i][7] = gd[i].getSignalToNoiseRatio()[3]+"";
		    	      extraData[i][8] = gd[i].get_ANOVA()[0]+"";
		    	      extraData[i][9] = gd[i].get_ANOVA()[1]+"";
		    	      extraData[i][10] = gd[i].get_ANOVA()[2]+"";
		    	      if (gd[i].getIntraCorrelation()!=null){
			    	      extraData[i][11] = gd[i].getIntraCorrelation()[0]+"";
			    	      extraData[i][12] = gd[i].getIntraCorrelation()[1]+"";
			    	      extraData[i][13] = gd[i].getIntraCorrelation()[2]+"";
		    	      }
		        }

	        }
	        
	        DataSet ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),columnInfo,getNewRowInfo(rowInfo, extraData),data,msg,expRow,bioReplicateRow,dataPlotOption,
	        		cellLineProfileRow,cellLineNameRow,stepRow,true,dataPlot);
	        ds.setNumberGeneInEachCat(numGeneInCat);
	        ds.setGeneSetProperty(geneSetProperty);
	        new DataSetTableFrame(dataPlot,ds,msg).setVisible(true);
    }
	
	/**
	 * The four-column coexpression table, with the per-pattern gene counts attached to the
	 * DataSet.
	 */
	private void coexpression_display_selected_geneData(GeneData[] gd, int[] numGeneInCat,String geneSetProperty, boolean sort){

		if (sort){
			boolean ascending=false;
		    float[] d = new float[gd.length];
	        for (int i=0;i<gd.length;i++){
	    	    d[i]=gd[i].getAbsMaxRValue();
	    	    if (Float.isNaN(d[i])){
	    	    		d[i]=0;
	    	    }
	    	}
	        Sorting.quicksort(ascending,d,gd);
		}
		int expRow = cad.getExpNameRow();
		int bioReplicateRow = cad.getRepRow();
		int dataPlotOption = cad.getDataPlotOption();
		int cellLineNameRow = cad.getCellLineNameRow();
		int cellLineProfileRow = cad.getCellLineProfileRow();
		int stepRow = cad.getStepRow();
		String[][] generalInfo = cad.getGneralInfo();
	    String[][] columnInfo = cad.getColumnInfo();
	    
	    String[][] rowInfo = new String[gd.length][];
	    float[][] data = new float[gd.length][];
	    
	    int numberExtraColumn = 4; // set numberExtraColumn for extra RowNameIndex
	    
	    String[][] extraData = new String[gd.length][numberExtraColumn];
	    String[] extraColumnName = new String[numberExtraColumn];
        
        if (numberExtraColumn==4){
        	extraColumnName[0]="PattenName";
        	extraColumnName[1]="Correlation";
        	extraColumnName[2]="PattenName2";
        	extraColumnName[3]="Correlation2";
	        
	        for (int i=0;i<gd.length;i++){
	    	      rowInfo[i] = gd[i].getRowInfoString();
	    	      data[i] = gd[i].getData();
	    	      extraData[i][0] = gd[i].getFeatureName();
	    	      extraData[i][1] = gd[i].getAbsMaxRValue()+"";
	    	      extraData[i][2] = gd[i].getSecondFeatureName();
	    	      extraData[i][3] = gd[i].getSecondAbsMaxRValue()+"";
	        }
        }	        

	        
	        DataSet ds = new DataSet(getNewGeneralInfo(generalInfo, extraColumnName),columnInfo,getNewRowInfo(rowInfo, extraData),data,msg,expRow,bioReplicateRow,dataPlotOption,
	        		cellLineProfileRow,cellLineNameRow,stepRow,true,dataPlot);
	        ds.setNumberGeneInEachCat(numGeneInCat);
	        ds.setGeneSetProperty(geneSetProperty);
	        new DataSetTableFrame(dataPlot,ds,msg).setVisible(true);
    }

	

	
	/**
	 * Appends each gene's extra values after its row info. Widths come from row 0 of both arrays,
	 * so every row must match row 0 and at least one row is needed. For example, 3 info columns
	 * and 4 extras give 7 per row.
	 */
	private String[][] getNewRowInfo(String[][] rowInfo, String[][] extraRowData){
		String[][] newRowInfo = new String[rowInfo.length][rowInfo[0].length+extraRowData[0].length];
		for (int i=0;i< rowInfo.length;i++){
			for (int j=0;j<rowInfo[0].length;j++)
				newRowInfo[i][j] = rowInfo[i][j];
			
			for (int j=rowInfo[0].length;j<(rowInfo[0].length+extraRowData[0].length);j++)
				newRowInfo[i][j] = extraRowData[i][j-(rowInfo[0].length)];
		}
		return newRowInfo;
	}
	
	/**
	 * Appends the same extra column names to the end of every general-info row. A 2-by-3 block
	 * with 4 names becomes 2-by-7, with both rows ending in those 4 names.
	 */
	private String[][] getNewGeneralInfo(String[][] genInfo, String[] extraInfo){
		String[][] newGeneralInfo = new String[genInfo.length][genInfo[0].length + extraInfo.length];
		for (int i=0;i<genInfo.length;i++){
			for (int j=0;j<genInfo[0].length;j++)
			    newGeneralInfo[i][j] = genInfo[i][j];
		}

		for (int i=0;i<genInfo.length; i++){
			for (int j=genInfo[0].length;j<(genInfo[0].length+extraInfo.length);j++)
				newGeneralInfo[i][j] = extraInfo[j-(genInfo[0].length)];
		}
		return newGeneralInfo;
	}


/**
 * Writes one file per pattern, childListInPattern_k.txt with k counted from 1, listing its
 * children. Patterns without a child vector are reported and get no file. An I/O error for one
 * pattern is reported and the loop moves on to the next.
 */
public void saveAssociatedChild(){
	 for (int k=0;k<featureData.getGeneFeatures().length;k++){
        GeneFeature gf = featureData.getGeneFeature(k);
        Vector child = gf.getChildFeature();
		if (child==null){
			Display.display(gf.getRowInfoString()[0]+" has no child.");
			continue;
		}
		Object[] o = child.toArray();
		GeneFeature[] child_gf= new GeneFeature[o.length];
		for (int i=0;i<o.length;i++) child_gf[i] = (GeneFeature)o[i];
		try {
			FileWriter wrt;
			wrt = new FileWriter(new File(FileIO.path, "childListInPattern_"+(k+1)+".txt"));
			PrintWriter out = new PrintWriter(wrt);
			String expNameList = "";
            
            out.print(featureData.columnInfo_toString());
    		// The header gains intra-correlation columns when featureData has a cell-line profile
    		// index, to match what toString2 writes.
    		if (featureData.getCellLineProfileIndex() != null){
    			out.print("Magnitude\tSNR\tMaxIntracorrelation\tMinIntracorrelation\tMeanIntraCorrelation\tNumberAboveThreshold\tCorrelationToParent\n");
    		}
            else
                out.print("Magnitude\tSNR\tNumberAboveThreshold\tCorrelationToParent\n");

            for (int i=0;i<o.length;i++) out.print(child_gf[i].toString2());
          	
			wrt.flush();
			wrt.close();
		} catch (IOException e) {
			msg.messageDisplay(e.getMessage() + "\n");
		}
	 }
	
}


/**
 * Needs a cell-line profile index; without one it reports and changes nothing. After the refine,
 * the children of all patterns are gathered into one vector and set back with the threshold, so
 * the combined child list matches the refined patterns.
 */
public void patternIntraCorrelationRefine(float intraCorrelationThreshold){
	if (featureData.getCellLineProfileIndex() ==null){
		Display.display("There are no Pattern profile's CellLine Profile Index.");
	    return;	
	}
	featureData.patternIntraCorrelationRefine(intraCorrelationThreshold,numZero);

	Vector child = new Vector();
	for (int i=0;i<featureData.geneFeature.length;i++) {
		Vector v = featureData.getChildFeature(i);
		if (v!=null) child.addAll(v);	}
	featureData.setChildGeneFeature(child, intraCorrelationThreshold); 
	
	Display.display("Pattern profile's intracorrelation refined.");
}
	

/**
 * Acts only when cad's replace-zero flag is set; otherwise the zeros stay as loaded.
 */
public void replaceZeroByitsReplicateAverage(){
	if (cad.getReplaceZeroByItsReplicateAverage()){
		cad.replaceZeroByItsReplicateAverage();
	}
}


public void saveAll_rValue(){ 
    cad.saveAll_rValue(featureData.featureName_toString());
}



/**
 * Same step order as RUN, with simulated correlations for ranking and merging. Clustering still
 * uses the plain Pearson r.
 */
public void RUN_with_simulation_correlation(float zScore, int mergedFeatureNumber, float rValueThreshold,float snr_threshold, float minIntraCorrelation, int plotOption){
	noiseFeatureFiltering_and_signal_to_noise(zScore, minIntraCorrelation,snr_threshold);
	correlationRanking_average_with_simulation_correlation(rValueThreshold,mergedFeatureNumber);
	correlationSorting();
	if (featureData.getRepRow()!=-1)
	calcFeatureSignalToNoiseRatioFiltering(snr_threshold);
	candidateFeatureCorrelationFiltering_simulatedData(rValueThreshold);
	
	geneFeatureClustering(rValueThreshold);
	featureData.calcFeatureSignalToNoiseRatio(rValueThreshold,snr_threshold,0.35f);
}


/**
 * Same step order as RUN, with shuffled-data correlations for ranking and merging. Clustering
 * still uses the plain Pearson r.
 */
public void RUN_with_shuffle_correlation(float zScore, int mergedFeatureNumber, float rValueThreshold,float snr_threshold, float minIntraCorrelation, int plotOption){
	noiseFeatureFiltering_and_signal_to_noise(zScore, minIntraCorrelation,snr_threshold);
	correlationRanking_average_with_shuffle_correlation(rValueThreshold,mergedFeatureNumber);
	correlationSorting();
	if (featureData.getRepRow()!=-1)
	calcFeatureSignalToNoiseRatioFiltering(snr_threshold);
	candidateFeatureCorrelationFiltering_shuffledData(rValueThreshold);
	
	geneFeatureClustering(rValueThreshold);
	featureData.calcFeatureSignalToNoiseRatio(rValueThreshold,snr_threshold,0.35f);
}

/**
 * Simulated-data ranking: like correlationRanking_average, but each gene's r comes from
 * correlation_rValue_Calculation_simulatedData. The replicate scratch arrays are built before the
 * empty check, while simulatedData, which reads pattern 0, is built after it.
 */
private void correlationRanking_average_with_simulation_correlation(float rValueThreshold, int mergedFeatureNumber){
		
		int numFeature=featureData.getNumberDataRow();
		
        Random random = new Random();
        int[][] repIndex = featureData.getRepNameIndex();
	     float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
	      for (int i=0;i<featureData.getRepNameIndex().length;i++)
	         decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
	      float[] mean=new float[featureData.getRepNameIndex().length];
	      
        float[][] simuData=new float[repIndex.length][];
        for (int i=0;i<repIndex.length;i++)
        	simuData[i]=new float[repIndex[i].length];
		if (numFeature==0) return;
		 float[] avg=new float[repIndex.length];
	        float[] div=new float[repIndex.length];
	        
	        float[] simulatedData = new float[featureData.geneFeature[0].getData().length];
		
		int numberValidModel=0;
		int numberTotalGene =cad.getNumberDataRow();
		GeneData[] validGeneData=cad.getValidGeneData();
		
		for (int i=0;i<numFeature;i++){
			if (i %300==0){
				msg.display("Now candidate feature at "+i+"/"+numFeature);
				System.out.println("Now candidate feature at "+i+"/"+numFeature);
			}
			featureData.initialCorrelation(i);
			for (int j=0;j<validGeneData.length;j++){
	            float correlationRvalue=0.f;
				// The call runs 20 times per gene and each result overwrites the previous one, so
				// only the value from the 20th pass is stored on the gene.
				for (int k=0;k<20;k++){
					float[] gData = validGeneData[j].getData();
				     correlationRvalue=featureData.correlation_rValue_Calculation_simulatedData(i,rValueThreshold,numZero,random,repIndex,gData,simuData,simulatedData,avg,div,10);
				}
			    validGeneData[j].setPearsonCorrelationResult(correlationRvalue);
			}
            featureData.setCorrelationNumber(i);
            
            if (featureData.getNumberOfGeneAboveThreshold(i) < mergedFeatureNumber)
                   featureData.setValidGeneFeature(i,false);
            else{
            	    boolean ascending=true;
            	    float[] d = new float[validGeneData.length];
            		for (int k=0;k<d.length;k++)
            			d[k]=validGeneData[k].getPearsonCorrelationResult();
            		Sorting.quicksort(ascending,d,validGeneData);
            		
            		float[] avgData=new float[cad.getNumberExp()];
            		for (int m=0;m<avgData.length;m++)
            			avgData[m]=0.f;
            		for (int m=0;m<mergedFeatureNumber;m++){
            			float[] data = validGeneData[m].getData();
            			for (int n=0;n<avgData.length;n++)
                              avgData[n] +=data[n];
            		}         		
            		for (int n=0;n<avgData.length;n++)
            		      avgData[n] /=(float)mergedFeatureNumber;
        
                     featureData.setFeaturedata(i,avgData);
                     featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
         		     featureData.profile_intraCorrelation(i);
			}			      
        }
		freshFeatures();
		
        System.out.println("\nAfter Correlation Ranking - candidate features: "+String.valueOf(featureData.getNumberValidFeature()));
	}

/**
 * Shuffled-data ranking with one shuffle call per gene. For each replicate group, arrayList holds
 * the positions 0 to n-1 as strings, and shuffleRepIndex comes from DataConversion.getNewInt on
 * repIndex.
 */
private void correlationRanking_average_with_shuffle_correlation(float rValueThreshold, int mergedFeatureNumber){
    Random r = new Random();
	int numFeature=featureData.getNumberDataRow();
    int[][] repIndex = featureData.getRepNameIndex();
       
    float[][] decomposedData=new float[featureData.getRepNameIndex().length][];
    for (int i=0;i<featureData.getRepNameIndex().length;i++)
        decomposedData[i]=new float[featureData.getRepNameIndex()[i].length];
    float[] mean=new float[featureData.getRepNameIndex().length];
	int [][] shuffleRepIndex=DataConversion.getNewInt(repIndex);
    
    ArrayList[] arrayList = new ArrayList[repIndex.length];
    for (int k=0;k<arrayList.length;k++){
    	arrayList[k] = new ArrayList();
    	for (int j=0;j<repIndex[k].length;j++){
		   arrayList[k].add(j+"");
	       }	        	
    }	        
        
	if (numFeature==0) return;
	float[] shuffledData = new float[featureData.geneFeature[0].getData().length];	
	int numberValidModel=0;
	int numberTotalGene =cad.getNumberDataRow();
	GeneData[] validGeneData=cad.getValidGeneData();
	for (int i=0;i<numFeature;i++){
		if (i %300==0){
			msg.display("Now candidate feature at "+i+"/"+numFeature);
			System.out.println("Now candidate feature at "+i+"/"+numFeature);
		}
		featureData.initialCorrelation(i);
		for (int j=0;j<validGeneData.length;j++){
            float correlationRvalue=0.f;
			float[] gData = validGeneData[j].getData();
			correlationRvalue=featureData.correlation_rValue_Calculation_ShuffledData(i,rValueThreshold,numZero,r,repIndex,gData,shuffleRepIndex,shuffledData,10,arrayList);
		    validGeneData[j].setPearsonCorrelationResult(correlationRvalue);
		}
        featureData.setCorrelationNumber(i);
        
        if (featureData.getNumberOfGeneAboveThreshold(i) < mergedFeatureNumber)
               featureData.setValidGeneFeature(i,false);
        else{
        	    boolean ascending=true;
        	    float[] d = new float[validGeneData.length];
        		for (int k=0;k<d.length;k++)
        			d[k]=validGeneData[k].getPearsonCorrelationResult();
        		Sorting.quicksort(ascending,d,validGeneData);
        		
        		float[] avgData=new float[cad.getNumberExp()];
        		for (int m=0;m<avgData.length;m++)
        			avgData[m]=0.f;
        		for (int m=0;m<mergedFeatureNumber;m++){
        			float[] data = validGeneData[m].getData();
        			for (int n=0;n<avgData.length;n++)
                          avgData[n] +=data[n];
        		}         		
        		for (int n=0;n<avgData.length;n++)
        		      avgData[n] /=(float)mergedFeatureNumber;
    
                 featureData.setFeaturedata(i,avgData);
                 featureData.profile_signal_to_noise_analysis(i,decomposedData,mean);
     		     featureData.profile_intraCorrelation(i);
		}			      
    }
	freshFeatures();
	
    System.out.println("\nAfter Correlation Ranking - candidate features: "+String.valueOf(featureData.getNumberValidFeature()));
}



/**
 * Sweeps the cluster-size threshold m from 2 to 21 in steps of 1 at a fixed r threshold. Each m
 * reruns the pipeline and saves one report, named like r50_m2.txt for r 0.5. resetFeatureData
 * before the sweep and at the end of each m reloads the patterns from cad, so every m starts from
 * the data as a fresh extraction does, and the sweep leaves every gene as a pattern.
 */
public void parameterOptimization(float zscore_threshold, float pattern_rValue_Threshold, float pattern_snr_threshold, float gene_mag_Threshold, float gene_snr_threshold){
  int ini_clusterSizeThreshold1=2; 
  int m_size_interval=1;
  int m_size=20;
  
  int r_size=1;
  resetFeatureData();
  for (int j=0;j<m_size;j++){
        int clusterSizeThreshold = ini_clusterSizeThreshold1+j*m_size_interval;
	    // The r part is 100 times the threshold cut to an int, so 0.755 gives r75.
	    String fileName = "r"+(int)(100*pattern_rValue_Threshold)+"_m"+clusterSizeThreshold+".txt";
	    StringBuffer ss = new StringBuffer();
        // A minimum of -1 means the intra-correlation stage drops only patterns whose entry 1 is
        // below -1.
        noiseFeatureFiltering_and_signal_to_noise(zscore_threshold, -1f,pattern_snr_threshold);
        correlationRanking_average(pattern_rValue_Threshold,clusterSizeThreshold);
        correlationSorting();
        
        if (featureData.getRepRow()!=-1) calcFeatureSignalToNoiseRatioFiltering(pattern_snr_threshold);
        
        candidateFeatureCorrelationFiltering(pattern_rValue_Threshold);
        // This SNR pass uses 1.0 instead of the pattern SNR threshold, with the same 0.35 as RUN.
        featureData.calcFeatureSignalToNoiseRatio(pattern_rValue_Threshold,1.0f,0.35f);
        
        patternFiltering(pattern_rValue_Threshold, pattern_snr_threshold,-1.f);
        geneDataCategorizationCalculation();
        // Under AND, an r threshold of 0 squares to 0, so any non-negative r passes the r
        // condition, and NaN counts as 0.
        float selection_rvalue_threshold=0.0f;
        float selected_snr_pvalue_threshold1=3.0f;
        int threshold_selection=SNR_mag;
        boolean AND=true;
        
        ss.append("number of patterns\tr_Threshold\tm_Threshold\n");  
        ss.append(featureData.getNumberDataRow()+"\t"+pattern_rValue_Threshold+"\t"+clusterSizeThreshold+"\n");  
        within_pattern_evaluation(selection_rvalue_threshold,gene_mag_Threshold, gene_snr_threshold, threshold_selection,AND,ss);    
        
        ss.append("\n\n");
        between_pattern_evaluation(ss);
        
        Display.display("clusterSizeThreshold=",clusterSizeThreshold);
        FileIO.saveResult(fileName,ss.toString()); 
        resetFeatureData();
  }
  

}


/**
 * Lists each pattern with its SNR, then every unordered pair once with its Pearson r and Euclidean
 * distance, and finally the averages over n(n-1)/2 pairs, so 4 patterns give 6 pairs. r here is
 * always the plain Pearson form, whatever numZero holds. With fewer than two patterns num is 0,
 * and the float division prints NaN.
 */
private void between_pattern_evaluation(StringBuffer ss){
	int numOfFeatures=featureData.getNumberDataRow(); 
    for (int i=0;i<numOfFeatures;i++) ss.append("pattern_"+(i+1)+"\t"+featureData.geneFeature[i].pattern_toStringWithSNR()); 	
    int m = 0;
    float r=0;
    float d = 0;
    for (int i=0;i<numOfFeatures;i++){
     float[] d1 = featureData.geneFeature[i].getData();
     for (int j=i+1;j<numOfFeatures;j++){
      float[] d2 = featureData.geneFeature[j].getData();
      float rValue = Correlation.pearsonCorrelation_rValue(d1,d2);
      ss.append("pattern_"+(i+1)+"_vs_pattern_"+(j+1)+"\trValue\t"+rValue+"\t");
      r +=rValue;  
      float dValue = Correlation.Eucilean_distance(d1,d2);
      ss.append("dist\t"+dValue+"\n");
      d += dValue;
     }
    }
   int num = numOfFeatures*(numOfFeatures-1)/2;
   ss.append("average\trValue\t"+(r/num)+"\tdist\t"+(d/num)+"\n");
}



/**
 * Counts, for each pattern, the genes that pass the correlated test, writes the count back to the
 * pattern, and for patterns with at least two such genes appends a line with their mean r and
 * distance. Only those patterns get a selected_corr_geneData row. The overall averages divide by
 * all patterns, skipped ones included: with 3 patterns, two scoring distances 2 and 4 give (2 + 4)
 * / 3 = 2.
 */
protected void within_pattern_evaluation(float rValueThreshold,float magnitudeThreshold, float snr_pvalue_threshold,int threshold_selection, boolean AND, StringBuffer ss){
	int numOfFeatures=featureData.getNumberDataRow(); 
	int numberTotalGenes = 0;
    float testSNRatio=0;
    float testpvalue=1.f;
	selected_corr_geneData=new GeneData[numOfFeatures][];
	Vector[] s_c_g = new Vector[numOfFeatures];
	int[] numGeneInEachCat=new int[numOfFeatures];
	boolean ascending=false;
	for (int j=0;j<numOfFeatures;j++){
	   s_c_g[j]=new Vector();
	   GeneData[] geneData = cad.getGeneDataWithAssignedFeature(j);
	     for (int i=0;i<geneData.length;i++){
	    	 float testRValue = geneData[i].getAbsMaxRValue();
	    	 float testMagnitude = geneData[i].getSignalToNoiseRatio()[0];
	    	 if (threshold_selection==SNR_mag) testSNRatio = geneData[i].getSignalToNoiseRatio()[2];
	    	 else if (threshold_selection==SNR_pValue) testpvalue =  geneData[i].getSignalToNoiseRatio()[3];
	    	 else testpvalue =  geneData[i].get_ANOVA()[2];
	    	 if (geneTest_selected_correlated(AND, testRValue,rValueThreshold,testMagnitude,magnitudeThreshold, testSNRatio,testpvalue, snr_pvalue_threshold,threshold_selection))
              s_c_g[j].add(geneData[i]);
		 }
	      numGeneInEachCat[j]=s_c_g[j].size();
	      featureData.geneFeature[j].setNumberGeneInPattern(numGeneInEachCat[j]);
	      numberTotalGenes +=numGeneInEachCat[j];
	    }
	  
    float within_avg_dist=0;
    float within_avg_rValue=0;
	if (numberTotalGenes>0){
	      for (int j=0;j<numOfFeatures;j++){
	    	if (numGeneInEachCat[j]>1){
	    	 ss.append("pattern_"+(j+1)+"\t"); 	
	    	 Object[] o = s_c_g[j].toArray();
	  		 selected_corr_geneData[j]=new GeneData[o.length];
	  		 for (int i=0;i<o.length;i++){
	  			 selected_corr_geneData[j][i]=(GeneData)o[i];
	  		 }
            float[] eva_result = cluster_evaluation(featureData.getGeneFeature(j),selected_corr_geneData[j],ss);
            within_avg_dist +=eva_result[0];
            within_avg_rValue +=eva_result[1];
	    	}
	      }
	      within_avg_dist =within_avg_dist/(float)numOfFeatures;
	      within_avg_rValue =within_avg_rValue/(float)numOfFeatures;
	      ss.append("\t\t\twithin_average_rValue\t"+within_avg_rValue+"\twithin_average_dist\t"+within_avg_dist+"\n");
	}
}



/**
 * Returns {mean distance, mean r} from the pattern's profile to each gene's profile, distance
 * first, and appends the same figures with the gene count. For example, r values 0.9 and 0.7 with
 * distances 1 and 3 give 0.8 and 2. Its only caller passes at least two genes, so num is never 0
 * here.
 */
private float[] cluster_evaluation(GeneFeature gf, GeneData[] gd, StringBuffer ss){
	float[] d = gf.getData();
	float[][] dd = new float[gd.length][];
	int num = gd.length;
	float eva_dist = 0;
	float eva_rValue = 0;
	for (int i=0;i<gd.length;i++){
		dd[i]=gd[i].getData();
		eva_rValue +=Correlation.pearsonCorrelation_rValue(d,dd[i]);
		eva_dist +=Correlation.Eucilean_distance(d,dd[i]);
	}
	ss.append("number of genes in the pattern\t"+num+"\taverage_rValue\t"+(eva_rValue/(float)num)+"\taverage_dist\t"+(eva_dist/(float)num)+"\n");
	float[] result = new float[2];
	result[0]=eva_dist/(float)num;
	result[1]=eva_rValue/(float)num;
	return result;
}

}
