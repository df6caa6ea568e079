/*
 * Holds one gene's row of two-channel measurements, keeping the channel difference as the row data
 * and the channel average as a separate intensity array, and scores that row against feature
 * profiles. setGeneDataWithGeneDscp builds the row and marks it invalid when too many differences
 * are zero. replaceZeroByItsReplicateAverage fills zeros and sets nonZeroDataRatio, which scales
 * later single-feature r values. assignFeatureNumber must run before any per-feature setter,
 * because those setters write into the arrays it allocates; setMaximumRValue then picks the best
 * and second-best feature for the name and value getters. Signal-to-noise, ANOVA and
 * intra-replicate correlation results are stored through the inherited RowDataIO members.
 */
package analysis.epig;

import datatable.RowDataIO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import myutility.numerical.DataConversion;
import myutility.numerical.DataModeling;
import myutility.numerical.FactorAnalysis;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Simulation;
import myutility.statistics.Statistics;

public class GeneData extends RowDataIO {

	public GeneData() {
		super();
	}

	public GeneData(String[] _rowInfo, float[] _rowData) {
		super(_rowInfo, _rowData);
	}

	public void setRowData(String[] _rowInfo, float[] _rowData) {
		super.setRowData(_rowInfo, _rowData);
	}

	/**
	 * Both channel arrays are read at the indices of _data1, and both info arrays at the indices
	 * of _geneInfo1, so the second of each must be at least as long as the first. Each description
	 * column joins the two channel labels with a space.
	 */
	public void setGeneDataWithGeneDscp(String[] _geneInfo1, float[] _data1,
			String[] _geneInfo2, float[] _data2) {
		setExpNumber(_data1.length);

		int numItem = _data1.length;

		data_intensityA = new float[numItem];

		this.geneInfo_intensity1 = new String[_geneInfo1.length];
		this.geneInfo_intensity2 = new String[_geneInfo1.length];

		String[] rowInfo = new String[_geneInfo1.length];
		for (int i = 0; i < _geneInfo1.length; i++) {
			rowInfo[i] = new String(_geneInfo1[i] + " " + _geneInfo2[i]);
			geneInfo_intensity1[i] = new String(_geneInfo1[i]);
			geneInfo_intensity2[i] = new String(_geneInfo2[i]);
		}
		setRowInfo(rowInfo);

		int invalidData = 0;
		float[] data = new float[numItem];
		for (int i = 0; i < numItem; i++) {
			// Each point stores the channel average as intensity and the channel difference as row
			// data; for example 8 and 6 give intensity 7 and data 2, while equal channels give 0,
			// which is counted as invalid.
			data_intensityA[i] = 0.5f * (_data1[i] + _data2[i]);
			data[i] = _data1[i] - _data2[i];

			if (data[i] == 0) {
				invalidData++;
			}
		}
		setData(data);

		// valid test
		boolean valid = true;

		//if there are many missing values and these values are replaced by 0.
		if (invalidData > (numItem / 10)) {
			// The limit uses integer division: with 25 points it is 2, so three zero differences
			// make the row invalid, and below 10 points a single zero already does.
			valid = false;
		}
		this.setValid(valid);

		if (valid) {
			// The standard deviation is only refreshed for valid rows, so an invalid row keeps
			// whatever value the field held before.
			profileStandardDeviation = Statistics.stdDev(data);
		}

	}

	public float[] getGeneDataIntensityA() {
		return data_intensityA;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//                  Analysis of the profile
	/////////////////////////////////////////////////////////////////////////////////////////////
	public void profile_signal_to_noise_analysis(int[][] replicateIndex,
			boolean absoluteZero, float[][] decomposedData, float[] mean) {
		float[] data = this.getData();
		// With no replicate grouping nothing is computed, and the stored SNR and ANOVA results
		// stay as they were.
		if (replicateIndex != null) {
			float[] snr = Signal_to_Noise_Analysis
					.profile_max_signal_to_pooled_within_variance_analysis(
							data, replicateIndex, false, decomposedData);
			// NaN is detected through the string form of snr[3]; in that case all four entries are
			// reset to 0, 1, 0, 1 before storing, the same reset setSignalToNoiseRatio applies.
			String text = snr[3] + "";
			if (text.equals("NaN")) {
				snr[0] = 0.0f;
				snr[1] = 1.0f;
				snr[2] = 0.0f;
				snr[3] = 1.0f;
			}
			this.set_SNR(snr);

			// The result array is sized by the number of ANOVA output names and filled in place;
			// mean and decomposedData are the caller's buffers, passed straight through.
			float result[] = new float[ANOVA.getANOVA_Name().length];
			ANOVA.rowData_oneWayANOVA(data, replicateIndex, mean,
					decomposedData, result);
			// A NaN in result[2] resets the first three entries to 0, 1, 1 before they are stored.
			text = result[2] + "";
			if (text.equals("NaN")) {
				result[0] = 0.0f;
				result[1] = 1.0f;
				result[2] = 1.0f;
			}
			this.set_ANOVA(result);

		}

	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	//                  Calculation of the correlation
	/////////////////////////////////////////////////////////////////////////////////////////////
	//from r Value calculation
	String[] geneInfo_intensity1;
	String[] geneInfo_intensity2;
	float[] data_intensityA; // (I1+I2)/2

	/**
	 * Scalar r value, already multiplied by nonZeroDataRatio when set through
	 * setPearsonCorrelationResult(float).
	 */
	float PearsonCorrelationResult = 0;
	float PearsonCorrelationResultAfterRegression = 0;
	private float m_sn = 0.0f;
	/**
	 * Fraction of non-zero points, set by replaceZeroByItsReplicateAverage. It stays 1 until then,
	 * so r values stored earlier are not scaled. The single-feature setters multiply their r
	 * values by it.
	 */
	float nonZeroDataRatio = 1.0f;

	float[] PearsonCorrelation;

	float[] SpearmanCorrelation;

	/**
	 * One r value per feature index, allocated by assignFeatureNumber; the child setters keep the
	 * larger of the stored value and their new product.
	 */
	float[] macroPearsonCorrelationResult;

	int featureNumber;
	/**
	 * Per-feature label written alongside each macro r value; the child setters write it as
	 * parent/child.
	 */
	String[] featureName;

	/**
	 * Best and second-best feature results, filled by setMaximumRValue.
	 */
	float absMaxRValue = 0.0f;
	int maxValueOfFeatureNumber = 0;
	String absFeatureName;
	float absSecondMaxRValue;
	int secondMaxValueOfFeatureNumber;
	String secondAbsFeatureName;
	float correlationDeviation;
	float profileStandardDeviation;

	private float sumIntraCorrelation = 0.0f;

	public void setSpearCorrelation(float[] _sc) {
		SpearmanCorrelation = _sc;
	}

	public float[] getSpearCorrelation() {
		return SpearmanCorrelation;
	}

	public void setPearsonCorrelation(float[] pearsonCorrelation) {
		this.PearsonCorrelation = pearsonCorrelation;
		// Element 0 of the caller's array is scaled in place, so the caller sees the scaled value
		// too; with ratio 0.9, an r of 0.8 is stored as 0.72.
		PearsonCorrelation[0] = PearsonCorrelation[0] * nonZeroDataRatio;
	}

	public float[] getPearsonCorrelation() {
		return this.PearsonCorrelation;
	}

	public void setPearsonCorrelationResult(float r) {
		this.PearsonCorrelationResult = r;
		PearsonCorrelationResult *= nonZeroDataRatio;
	}

	public float getPearsonCorrelationResult() {
		return PearsonCorrelationResult;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	//       Set and get the correlation results to a set of gene feature
	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * initialization of the feature number 
	 * @param featureNum
	 */
	public void assignFeatureNumber(int featureNum) {
		this.featureNumber = featureNum;
		// Zero features leaves both arrays null, so per-feature setters and rValue_toString would
		// throw until a positive count is assigned.
		if (featureNumber == 0) {
			macroPearsonCorrelationResult = null;
			featureName = null;
			return;
		}
		// Calling again discards earlier per-feature results, because both arrays are replaced
		// with fresh ones whose r values start at 0.
		macroPearsonCorrelationResult = new float[featureNum];
		featureName = new String[featureNum];
	}

	/**
	 * Computes 0.5 * (-s1 + sqrt(2 * l0^2 - s1^2))
	 * @param s1
	 * @param s2
	 * @param l0
	 */
	private float fuction1(float s1, float s2, float l0) {
		float x = 0.5f * (-s1 + (float) Math
				.sqrt((2 * l0 * l0 - s1 * s1)));
		return x;
	}

	private float EuclideanDistance(float[] x, float[] y) {
		float dist = 0.0f;
		if (x.length <= 2) {
			return 1000.0f;
		} else {
			for (int i = 0; i < x.length; i++) {
				dist += (x[i] - y[i]) * (x[i] - y[i]);
			}
			dist /= x.length;
		}
		return (float) Math.sqrt(dist);//EuclideanDistance
	}

	private boolean diffrenceMean(float[] x, float[] y) {
		float[] diff = new float[x.length];
		for (int i = 0; i < x.length; i++) {
			diff[i] = x[i] - y[i];
		}
		float diffMean = Statistics.mean(diff);
		if (diffMean < 0) {
			return false;
		}
		return true;
	}

	private boolean linearRegression(float[] x, float[] y) {
		DataModeling dm = new DataModeling();
		float linearRegressionFittingResult[] = dm.fit(x, y, x.length, null,
				false);
		if (linearRegressionFittingResult[1] > 1) {
			return false;//this is abrormal linear regression result
		}
		return true;
	}

	/**
	 * Calculate r value between the gene profile and simulated profiles of a feature
	 * @param featureNum
	 * @param feature
	 * @param numZero
	 * @param random
	 * @param repIndex
	 * @param feature_simulatedFeatureData
	 * @param feature_simuData
	 * @param feature_avg
	 * @param feature_div
	 * @param numSimulation
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeature_with_simulation_correlation(
			int featureNum, GeneFeature feature, int numZero, Random random,
			int[][] repIndex, float[][] feature_simulatedFeatureData,
			float[] feature_simuData, float[] feature_avg,
			float[] feature_div, int numSimulation) {

		// feature_simulatedFeatureData, feature_avg, feature_div and feature_simuData are
		// caller-supplied work buffers that this method overwrites on every call.
		float[] feature_featureData = feature.getData();

		// The feature profile is split by the replicate groups of repIndex, and each group's mean
		// and deviation are taken once, so every simulated profile is drawn from the same
		// per-group normal model.
		FactorAnalysis.decompositionOneFactorData(feature_featureData,
				repIndex, feature_simulatedFeatureData);

		DataConversion.get_Rep_Avg_Std(feature_simulatedFeatureData,
				feature_avg, feature_div);
		float d = 0.0f;
		for (int i = 0; i < numSimulation; i++) {
			// Each pass draws fresh normal values into the group buffer and reassembles them into
			// one profile in feature_simuData before correlating that profile with this gene.
			Simulation.normalDeviates(random, feature_avg, feature_div,
					feature_simulatedFeatureData);
			FactorAnalysis.assemblingOneFactorData(feature_simuData, repIndex,
					feature_simulatedFeatureData);
			if (numZero == 0) {
				d += Correlation.pearsonCorrelation_rValue(this.getData(),
						feature_simuData)
						* nonZeroDataRatio;// rvalue if there is no zero value
			} else {
				d += Correlation.pearsonCorrelation_rValue(this.getData(),
						feature_simuData, numZero)
						* nonZeroDataRatio;// rvalue if all data point including zero value
			}
		}

		// The stored value is the mean of the scaled r values: r of 0.6, 0.5 and 0.7 with ratio
		// 0.9 gives (0.54 + 0.45 + 0.63) / 3 = 0.54. A numSimulation of zero gives 0/0, which is
		// NaN in float arithmetic.
		this.macroPearsonCorrelationResult[featureNum] = d / numSimulation;

		// The label is the feature's first description column.
		this.featureName[featureNum] = feature.getRowInfo(0).toString();
	}

	/**
	 * This function calculates the correlation of the gene profile with the
	 * feature data shuffled within the replicate groups, averaged over the shuffles
	 * 
	 * @param featureNum : feature number
	 * @param feature : feature data
	 * @param numZero :number of zero in profile
	 * @param random : random generator for shuffling
	 * @param repIndex: index of replication
	 * @param shuffledRepIndex : shuffled replicate index for storage
	 * @param shuffledData : shuffled data for storage
	 * @param numSimulation: number of shuffles you want to do
	 * @param arrayLs : working lists for shuffling
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeature_with_shuffledData(
			int featureNum, GeneFeature feature, int numZero, Random random,
			int[][] repIndex, int[][] shuffledRepIndex,float[] shuffledData,
			int numSimulation, ArrayList[] arrayLs) {

		float d = 0.0f;
		for (int i = 0; i < numSimulation; i++) {
			// Each pass shuffles the feature values within the replicate groups of repIndex into
			// shuffledData; shuffledRepIndex and arrayLs are scratch space for the shuffle and are
			// overwritten.
			DataConversion.shuffle_within_group(random, repIndex, feature
					.getData(), shuffledRepIndex, shuffledData,arrayLs);
			//compare with the gene data 
			if (numZero == 0) {
				d += Correlation.pearsonCorrelation_rValue(this.getData(),
						shuffledData)
						* nonZeroDataRatio;// rvalue if there is no zero value
			} else {
				d += Correlation.pearsonCorrelation_rValue(this.getData(),
						shuffledData, numZero)
						* nonZeroDataRatio;// rvalue if all data point including zero value
			}
		}
		// Averaged like the simulated version, so numSimulation must be positive for a finite
		// result.
		this.macroPearsonCorrelationResult[featureNum] = d / numSimulation;
		this.featureName[featureNum] = feature.getRowInfo(0).toString();
	}

	/**
	 * Calculate r value between the gene profile and a feature profile
	 * @param featureNum
	 * @param feature
	 * @param numZero
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeature(int featureNum,
			GeneFeature feature, int numZero) {

		// numZero selects the r-value overload that takes a zero count, and with none the plain
		// two-array form is used. Either result is scaled by nonZeroDataRatio and overwrites the
		// entry.
		if (numZero == 0) {
			macroPearsonCorrelationResult[featureNum] = Correlation.pearsonCorrelation_rValue(
					feature.getData(), this.getData());
			macroPearsonCorrelationResult[featureNum] = macroPearsonCorrelationResult[featureNum] * this.nonZeroDataRatio;
		} else {
			macroPearsonCorrelationResult[featureNum] = Correlation.pearsonCorrelation_rValue(
					this.getData(), feature.getData(), numZero);
			macroPearsonCorrelationResult[featureNum] = macroPearsonCorrelationResult[featureNum] * this.nonZeroDataRatio;
		}

		featureName[featureNum] = feature.getRowInfo(0).toString();
	}

	/**
	 * Calculate r value for two features with simulation profile
	 * @param featureNum
	 * @param featureChild
	 * @param feature
	 * @param numZero
	 * @param random
	 * @param repIndex
	 * @param feature_simulatedFeatureData
	 * @param feature_simuData
	 * @param feature_avg
	 * @param feature_div
	 * @param numSimulation
	 */
	public void setCorrelationResultFromGeneDataAndGeneFeatureChild_with_simulation_correlation(
			int featureNum, GeneFeature featureChild, GeneFeature feature,
			int numZero, Random random, int[][] repIndex,
			float[][] feature_simulatedFeatureData, float[] feature_simuData,
			float[] feature_avg, float[] feature_div,
			int numSimulation) {

		float[] feature_featureDataChild = featureChild.getData();
		float[] feature_featureData = feature.getData();

		// correlation between the simulated child feature and the parent feature
		FactorAnalysis.decompositionOneFactorData(feature_featureDataChild,repIndex, feature_simulatedFeatureData);
		DataConversion.get_Rep_Avg_Std(feature_simulatedFeatureData, feature_avg, feature_div);
		float r_Value_Funnel_IFIPro = 0.0f;
		for (int i = 0; i < numSimulation; i++) {
			Simulation.normalDeviates(random, feature_avg, feature_div,feature_simulatedFeatureData);
			FactorAnalysis.assemblingOneFactorData(feature_simuData, repIndex,feature_simulatedFeatureData);
			if (numZero == 0) {
				r_Value_Funnel_IFIPro += Correlation.pearsonCorrelation_rValue(feature_simuData, feature_featureData);
			} else {
				r_Value_Funnel_IFIPro += Correlation.pearsonCorrelation_rValue(feature_simuData, feature_featureData,numZero);
			}
		}
		r_Value_Funnel_IFIPro /= numSimulation;

		// correlation between the simulated child feature and the gene data
		float r_Value_Funnel_GENE = 0.0f;
		// The second loop reuses the same per-group mean and deviation but draws new simulated
		// profiles, so the two averaged r values come from different draws of the same random
		// generator.
		if (numZero == 0) {
			for (int i = 0; i < numSimulation; i++) {
				Simulation.normalDeviates(random, feature_avg, feature_div,
						feature_simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(feature_simuData,
						repIndex, feature_simulatedFeatureData);
				r_Value_Funnel_GENE += Correlation.pearsonCorrelation_rValue(
						this.getData(), feature_simuData);
			}

		} else {
			for (int i = 0; i < numSimulation; i++) {
				Simulation.normalDeviates(random, feature_avg, feature_div,
						feature_simulatedFeatureData);
				FactorAnalysis.assemblingOneFactorData(feature_simuData,
						repIndex, feature_simulatedFeatureData);
				r_Value_Funnel_GENE += Correlation.pearsonCorrelation_rValue(
						this.getData(), feature_simuData, numZero);
			}
		}
		r_Value_Funnel_GENE /= numSimulation;

		// combine the first and second step
		float r_Value_multi_Gene = r_Value_Funnel_GENE * r_Value_Funnel_IFIPro;
		// Only a strictly larger product replaces the entry, so a stored 0.5 gives way to 0.56 and
		// the label becomes parent/child. If no earlier setter wrote the entry, it is still 0 and
		// a negative product never replaces it.
		if (r_Value_multi_Gene > macroPearsonCorrelationResult[featureNum]) {
			macroPearsonCorrelationResult[featureNum] = r_Value_multi_Gene;
			this.featureName[featureNum] = feature.getRowInfo(0) + "/"
					+ featureChild.getRowInfo(0);
		}
	}

	public void setCorrelationResultFromGeneDataAndGeneFeatureChild_with_shuffledData(
			int featureNum, GeneFeature featureChild, GeneFeature feature,
			int numZero, Random random, int[][] repIndex,
			int[][] shuffledRepIndex, float[] shuffledData,
			int numSimulation, ArrayList[] arrayLs) {

		float[] feature_featureDataChild = featureChild.getData();
		float[] feature_featureData = feature.getData();

		// correlation between the child and the shuffled parent feature
		float r_Value_Funnel_IFIPro = 0.0f;
		// The parent is shuffled within its groups and compared with the unshuffled child.
		for (int i = 0; i < numSimulation; i++) {
			DataConversion.shuffle_within_group(random, repIndex, feature_featureData,
					shuffledRepIndex, shuffledData,arrayLs);
			if (numZero == 0) {
				r_Value_Funnel_IFIPro += Correlation.pearsonCorrelation_rValue(feature_featureDataChild, shuffledData);
			} else {
				r_Value_Funnel_IFIPro += Correlation.pearsonCorrelation_rValue(shuffledData, feature_featureDataChild, numZero);
			}
		}
		r_Value_Funnel_IFIPro /= numSimulation;

		// correlation between the child feature and the shuffled gene data
		float r_Value_Funnel_GENE = 0.0f;
		// The second loop shuffles this gene's data instead, reusing shuffledData and overwriting
		// the shuffled parent.
		for (int i = 0; i < numSimulation; i++) {
			DataConversion.shuffle_within_group(random, repIndex, this.getData(),
					shuffledRepIndex, shuffledData,arrayLs);
			if (numZero == 0) {
				r_Value_Funnel_GENE += Correlation.pearsonCorrelation_rValue(
						featureChild.getData(), shuffledData);
			} else {
				r_Value_Funnel_GENE += Correlation.pearsonCorrelation_rValue(
						featureChild.getData(), shuffledData, numZero);
			}
		}

		r_Value_Funnel_GENE /= numSimulation;

		// combine the first and second step
		float r_Value_multi_Gene = r_Value_Funnel_GENE * r_Value_Funnel_IFIPro;
		// Same product and keep-if-larger rule as the simulated child version.
		if (r_Value_multi_Gene > macroPearsonCorrelationResult[featureNum]) {
			macroPearsonCorrelationResult[featureNum] = r_Value_multi_Gene;
			this.featureName[featureNum] = feature.getRowInfo(0) + "/"
					+ featureChild.getRowInfo(0);
		}
	}

	public void setCorrelationResultFromGeneDataAndGeneFeatureChild(
			int featureNum, GeneFeature featureChild, GeneFeature feature,
			int numZero) {

		float[] feature_featureDataChild = featureChild.getData();
		float[] feature_featureData = feature.getData();

		float r_Value_Funnel_IFIPro;
		// Without simulation each stage is a single r value; the product then competes with the
		// stored entry as in the other child setters.
		if (numZero == 0) {
			r_Value_Funnel_IFIPro = Correlation.pearsonCorrelation_rValue(feature_featureDataChild, feature_featureData);
		} else {
			r_Value_Funnel_IFIPro = Correlation.pearsonCorrelation_rValue(feature_featureData, feature_featureDataChild, numZero);
		}

		float[] geneData = this.getData();
		float r_Value_Funnel_GENE;
		if (numZero == 0) {
			r_Value_Funnel_GENE = Correlation.pearsonCorrelation_rValue(
					geneData, feature_featureDataChild);
		} else {
			r_Value_Funnel_GENE = Correlation.pearsonCorrelation_rValue(
					geneData, feature_featureDataChild, numZero);
		}

		// combine the first and second step 
		float r_Value_multi_Gene = r_Value_Funnel_GENE * r_Value_Funnel_IFIPro;
		if (r_Value_multi_Gene > macroPearsonCorrelationResult[featureNum]) {
			macroPearsonCorrelationResult[featureNum] = r_Value_multi_Gene;
			this.featureName[featureNum] = feature.getRowInfo(0) + "/"
					+ featureChild.getRowInfo(0);
		}

	}

	/**
	 * Overwrites entry modelNum with r scaled by nonZeroDataRatio, with no keep-if-larger test.
	 */
	public void setPearsonCorrelationResult(int modelNum, float r) {
		macroPearsonCorrelationResult[modelNum] = r;
		macroPearsonCorrelationResult[modelNum] = macroPearsonCorrelationResult[modelNum]
				* nonZeroDataRatio;
	}

	public float getPearsonCorrelationResult(int modelNum) {
		return macroPearsonCorrelationResult[modelNum];
	}

	/**
	 * get all the r values for the different features
	 * @return
	 */
	public float[] getPearsonCorrelationMacroResult() {
		// The copy has one entry per feature, as set by assignFeatureNumber.
		float[] result = new float[featureNumber];
		// The returned array is a separate copy of the values, so callers can change it without
		// touching the stored results.
		for (int i = 0; i < featureNumber; i++) {
			result[i] = macroPearsonCorrelationResult[i];
		}
		return result;
	}

	/**
	 * Both passes accept only values strictly above -1, and a NaN never passes the greater-than
	 * test. If no entry qualifies, the index stays -1 and the name stays empty. Ties keep the
	 * lower index, and the second pass excludes the best by index only, so r values 0.2, 0.7, 0.7
	 * give best index 1 and second index 2. Nothing changes when no features are assigned.
	 */
	public void setMaximumRValue() {
		if (featureNumber != 0) {
			this.absMaxRValue = -1.0f;
			maxValueOfFeatureNumber = -1;
			this.absFeatureName = "";
			for (int i = 0; i < macroPearsonCorrelationResult.length; i++) {

				if (!(macroPearsonCorrelationResult[i] == Float.NaN)
						&& macroPearsonCorrelationResult[i] > absMaxRValue) {
					absMaxRValue = macroPearsonCorrelationResult[i];
					maxValueOfFeatureNumber = i;
					absFeatureName = this.featureName[i];
				}
			}

			this.absSecondMaxRValue = -1.0f;
			secondMaxValueOfFeatureNumber = -1;
			this.secondAbsFeatureName = "";
			for (int i = 0; i < macroPearsonCorrelationResult.length; i++) {

				if (!(macroPearsonCorrelationResult[i] == Float.NaN) && i != maxValueOfFeatureNumber
						&& macroPearsonCorrelationResult[i] > absSecondMaxRValue) {
					absSecondMaxRValue = macroPearsonCorrelationResult[i];
					secondMaxValueOfFeatureNumber = i;
					secondAbsFeatureName = this.featureName[i];
				}
			}

		}
	}

	public float getAbsMaxRValue() {
		return absMaxRValue;
	}

	public void setAbsMaxRValue(float d) {
		absMaxRValue = d;
	}

	public float getSecondAbsMaxRValue() {
		return absSecondMaxRValue;
	}

	public void setSecondAbsMaxRValue(float d) {
		absSecondMaxRValue = d;
	}

	public int getMaxValueOfFeatureNumber() {
		return maxValueOfFeatureNumber;
	}

	public int getSecondMaxValueOfFeatureNumber() {
		return secondMaxValueOfFeatureNumber;
	}

	public void setCorrelationStdDev(float s) {
		correlationDeviation = s;
	}

	public float getCorrelationStdDev() {
		return correlationDeviation;
	}

	public void setCorrelationResultAfterRegreesion(float r) {
		PearsonCorrelationResultAfterRegression = r;
	}

	public float getCorrelationResultAfterRegreesion() {
		return PearsonCorrelationResultAfterRegression;
	}

	public float getProfileStandardDeviation() {
		return profileStandardDeviation;
	}

	public void setProfileStandardDeviation(float b) {
		profileStandardDeviation = b;
	}

	DecimalFormat df = new DecimalFormat("0.00000");

	/**
	 * Builds one line per gene: the description columns, then a name and r value pair for every
	 * feature, all tab-separated, with a newline after the last pair. The r values print as raw
	 * floats.
	 */
	public String rValue_toString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < this.getNumDescriptionColumn(); i++) {
			s.append(getRowInfo(i) + "\t");
		}
		for (int i = 0; i < featureName.length; i++) {
			if (i == featureName.length - 1) {
				s.append(featureName[i] + "\t"
						+ this.macroPearsonCorrelationResult[i] + "\n");
			} else {
				s.append(featureName[i]
						+ "\t"
						+ this.macroPearsonCorrelationResult[i]
						+ "\t");
			}
		}
		return s.toString();
	}

	/**
	 * Description columns followed by the data values, tab-separated; an empty data row ends
	 * without a newline.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < this.getNumDescriptionColumn(); i++) {
			s.append(getRowInfo(i) + "\t");
		}
		float[] d = this.getData();
		for (int i = 0; i < d.length; i++) {
			if (i == d.length - 1) {
				s.append(d[i] + "\n");
			} else {
				s.append(d[i] + "\t");
			}
		}
		return s.toString();
	}

	/**
	 * Falls back to the first feature's name when setMaximumRValue has not run or found nothing
	 * above -1, so featureName must have at least one entry.
	 */
	public String getFeatureName() {
		if (absFeatureName == null || absFeatureName.equals("")) {
			return featureName[0];
		}
		return absFeatureName;
	}

	/**
	 * Sets the best name to the first feature without comparing any r values.
	 */
	public void setFeatureName() {

		absFeatureName = featureName[0];
	}

	public String getSecondFeatureName() {
		if (secondAbsFeatureName == null || secondAbsFeatureName.equals("")) {
			return featureName[0];
		}
		return secondAbsFeatureName;
	}

	public void setSecondFeatureName() {

		secondAbsFeatureName = featureName[0];
	}

	/**
	 * Applies the same NaN reset as the profile analysis, changing the caller's array in place,
	 * before storing it.
	 */
	public void setSignalToNoiseRatio(float[] snr) {
		String s = snr[3] + "";
		if (s.equals("NaN")) {
			snr[0] = 0.0f;
			snr[1] = 1.0f;
			snr[2] = 0.0f;
			snr[3] = 1.0f;
		}
		this.set_SNR(snr);
	}

	public float[] getSignalToNoiseRatio() {
		return this.get_SNR();
	}

	/**
	 * Average of the within replicate standard deviations of the profile
	 * @param trimRepName
	 * @param repNameIndex
	 * @return
	 */
	private float averageReplicateNoiseEstimate(String[] trimRepName,
			int[][] repNameIndex) {
		float[] mdData = getData();
		float[] intraReplicateNoiseEstimate = new float[trimRepName.length];
		for (int i = 0; i < trimRepName.length; i++) {
			float[] intraReplicateData = new float[repNameIndex[i].length];
			for (int j = 0; j < repNameIndex[i].length; j++) {
				intraReplicateData[j] = mdData[repNameIndex[i][j]];
			}
			intraReplicateNoiseEstimate[i] = Statistics
					.stdDev(intraReplicateData);
		}
		return Statistics.mean(intraReplicateNoiseEstimate);
	}

	public void setSumIntraCorrelation(int[][][] index) {
		// Each top-level entry of index is one group of profiles whose pairwise r values are
		// summed, and the group sums are then added together.
		sumIntraCorrelation = sumIntraReplicateCorrelation(index);

	}

	private float sumIntraReplicateCorrelation(int[][][] index) {
		float sum = 0.0f;
		for (int i = 0; i < index.length; i++) {
			sum += sumRepProfile(i, index[i]);
		}
		return sum;
	}

	/**
	 * collects the profile data of each index row and sums the pairwise Pearson r values between the rows
	 * 
	 * bioGroupNum: the index number of the biogroup
	 * @param index: numBioPro * numClass; 
	 * @return: sum of the pairwise correlations 
	 */
	private float sumRepProfile(int bioGroupNum, int[][] index) {
		// Each row of index lists the data positions of one profile, so every position must lie
		// within the row data.
		int numberProfile = index.length;

		float[][] mData = new float[numberProfile][];

		float sumIntraProfileCorrelation = 0.0f;
		for (int i = 0; i < numberProfile; i++) {
			int dataLength = index[i].length;
			mData[i] = new float[dataLength];
			for (int j = 0; j < dataLength; j++) {
				mData[i][j] = getData()[index[i][j]];
			}
		}

		// Every unordered pair is counted once, so 3 profiles give the pairs (0,1), (0,2) and
		// (1,2), and the first element returned for each pair is added. A single profile gives 0.
		for (int i = 0; i < numberProfile; i++) {
			for (int j = i + 1; j < numberProfile; j++) {
				sumIntraProfileCorrelation += Correlation.pearsn(mData[i],
						mData[j])[0];
			}
		}
		return sumIntraProfileCorrelation;
	}

	/**
	 * This overload stores a value directly instead of computing it from an index layout.
	 */
	public void setSumIntraCorrelation(float std) {
		sumIntraCorrelation = std;

	}

	public float getSumIntraCorrelation() {
		return sumIntraCorrelation;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	//                Untility
	/////////////////////////////////////////////////////////////////////////////////////////
	public float getProfileMean() {
		return Statistics.mean(getData());
	}

	public void setM_SN(float m_sn) {
		this.m_sn = m_sn;
	}

	public float getM_SN() {
		return m_sn;
	}

	public void replaceZeroByItsReplicateAverage(int[][] repNameIndex,
			float[][] decomposedData) {
		// Zeros are replaced by their replicate average, and the corrected row then replaces the
		// stored data.
		float[] correctedData = DataConversion.replaceZeroByItsAverage(
				this.getData(), repNameIndex, decomposedData);
		// The float cast keeps the ratio fractional: 18 non-zero of 20 points gives 0.9, where
		// integer division would give 0. The count is read from a static field of DataConversion.
		nonZeroDataRatio = ((float) DataConversion.numNonZero)
				/ correctedData.length;
		this.setData(correctedData);
	}

}
