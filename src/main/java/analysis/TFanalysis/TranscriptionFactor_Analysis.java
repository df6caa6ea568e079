/*
 * Scores how strongly the expression profiles of gene groups co-vary, and tests each score against
 * random groups of the same size. Mappings are loaded as rows whose first cell names a
 * transcription factor, gene or pathway and whose remaining cells list its members. Gene-to-TF and
 * TF-to-pathway tables are inverted on demand into the TF-to-gene and pathway-to-TF form the
 * analyses use. Each analysis turns names into dataset row indices and sums squared pairwise
 * Pearson correlations with getR2. It then repeats the score over shuffled row lists and counts
 * how often the random score is higher. The shared result arrays are reallocated by every
 * analysis, and each count divided by the shuffle number is written to a tab-separated file chosen
 * at the start.
 */
package analysis.TFanalysis;

import datatable.DataSet;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.TreeSet;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;
import myutility.statistics.Statistics;

// In general, A TF B represent
// A is the original or current or given  family
// B is the target ot converted family

public class TranscriptionFactor_Analysis
{
	private DataSet dataset;
	private DataPlot dataplot;
	private MessageBoard msg;
	/**
	 * TF names for the TF-to-gene view; entry i names the gene group held in TF_genes[i].
	 */
	private String[] TF_list_g;
	private String[] Gene_list;
	private String[] TF_list_p;
	private String[] pathway_list;
	/**
	 * TF_genes parallels TF_list_g, Gene_TFs parallels Gene_list, TF_pathways parallels TF_list_p
	 * and pathways_TF parallels pathway_list; a null entry means the source row held only its name
	 * cell.
	 */
	private String[][] TF_genes;
	private String[][] Gene_TFs;
	private String[][] TF_pathways;
	private String[][] pathways_TF;
	/**
	 * Scores of the real groups, one per TF or pathway of the last analysis run; zero or negative
	 * values mark groups that are skipped during shuffling and written as score 0 with probability
	 * 1.
	 */
	private float[] r2;
	/**
	 * Holds only the latest shuffle round's random score for each group; it is overwritten each
	 * round, never accumulated across rounds.
	 */
	private float[] randomR2;
	/**
	 * Dataset row indices of each real group, plus buffers of the same length that are passed to
	 * Statistics.getRandom_index during shuffling and then scored.
	 */
	private int[][] index;
	private int[][] random_index;
	/**
	 * Per pathway, one row-index group per TF, used by the exclusive group score.
	 */
	private int[][][] index_EGCS;
	private int[][][] random_index_EGCS;
	/**
	 * Counts the shuffle rounds whose random score was strictly higher than the real one, so ties
	 * do not count; it is allocated only when at least one shuffle is requested.
	 */
	private int[] num_random_r2_above_r2;

	public TranscriptionFactor_Analysis(DataPlot _plot, DataSet _ds, MessageBoard _msg) throws HeadlessException
	{
		dataset = _ds;
		dataplot = _plot;
		msg = _msg;
	}

	/**
	 * Splits each row into its first cell, the TF name, and the remaining cells, its genes; a row
	 * holding only the name gets a null gene list, and the result is echoed to the message board.
	 * Gene_TFs is left untouched, so a gene-to-TF table loaded earlier stays in place.
	 */
	public void set_TF_genes(String[][] rows)
	{

		TF_list_g = new String[rows.length];

		for(int i = 0; i < rows.length; i++)
		{
			TF_list_g[i] = rows[i][0];
		}

		TF_genes = new String[rows.length][];

		for(int i = 0; i < rows.length; i++)
		{
			if(rows[i].length == 1)
				TF_genes[i] = null;
			else
			{
				TF_genes[i] = new String[rows[i].length - 1];

				for(int j = 1; j < rows[i].length; j++)
					TF_genes[i][j - 1] = rows[i][j];
			}

		}

		display_TF_list();

	}

	/**
	 * Loads pathway rows directly in pathway-to-TF form, in the same layout as set_TF_genes; once
	 * set, pathways_TF is used as is and TF_pathways is not inverted over it.
	 */
	public void set_pathway_TFs(String[][] rows)
	{
		pathway_list = new String[rows.length];

		for(int i = 0; i < rows.length; i++)
		{
			pathway_list[i] = rows[i][0];
		}

		pathways_TF = new String[rows.length][];

		for(int i = 0; i < rows.length; i++)
		{
			if(rows[i].length == 1)
				pathways_TF[i] = null;
			else
			{
				pathways_TF[i] = new String[rows[i].length - 1];

				for(int j = 1; j < rows[i].length; j++)
					pathways_TF[i][j - 1] = rows[i][j];
			}

		}

		display_pathway_list();
	}

	/**
	 * Loads gene rows whose cells after the first are the TFs of that gene; Gene_list keeps row
	 * order because convert_geneTF_to_TFgene maps row positions back to names through it.
	 */
	public void set_gene_TFs(String[][] rows)
	{

		Gene_list = new String[rows.length];

		for(int i = 0; i < rows.length; i++)
		{
			Gene_list[i] = rows[i][0];
		}

		Gene_TFs = new String[rows.length][];

		for(int i = 0; i < rows.length; i++)
		{
			if(rows[i].length == 1)
				Gene_TFs[i] = null;
			else
			{
				Gene_TFs[i] = new String[rows[i].length - 1];

				for(int j = 1; j < rows[i].length; j++)
					Gene_TFs[i][j - 1] = rows[i][j];
			}

		}

		display_Gene_TF_list();

	}

	/**
	 * Loads TF rows whose remaining cells are pathways; TF_list_p keeps row order because
	 * convert_TFpathway_to_pathwayTF maps row positions back to TF names through it.
	 */
	public void set_TF_Pathways(String[][] rows)
	{

		TF_list_p = new String[rows.length];

		for(int i = 0; i < rows.length; i++)
		{
			TF_list_p[i] = rows[i][0];
		}

		TF_pathways = new String[rows.length][];

		for(int i = 0; i < rows.length; i++)
		{
			if(rows[i].length == 1)
				TF_pathways[i] = null;
			else
			{
				TF_pathways[i] = new String[rows[i].length - 1];

				for(int j = 1; j < rows[i].length; j++)
					TF_pathways[i][j - 1] = rows[i][j];
			}

		}

		display_TF_pathways_list();

	}

	private void display_TF_pathways_list()
	{
		for(int i = 0; i < TF_list_p.length; i++)
		{

			msg.display_wo_ret(TF_list_p[i] + "\t");

			if(TF_pathways[i] != null)
			{

				for(int j = 0; j < TF_pathways[i].length; j++)
				{
					if(j == TF_pathways[i].length - 1)
						msg.display_wo_ret(TF_pathways[i][j] + "\n");
					else
						msg.display_wo_ret(TF_pathways[i][j] + "\t");
				}

			}
			else
			{

				// A row with no members prints its own name a second time, followed by the notice.
				msg.display_wo_ret(TF_list_p[i] + "has no TF\n");
			}

		}

	}

	private void display_Gene_TF_list()
	{
		for(int i = 0; i < Gene_list.length; i++)
		{

			msg.display_wo_ret(Gene_list[i] + "\t");

			if(Gene_TFs[i] != null)
			{

				for(int j = 0; j < Gene_TFs[i].length; j++)
				{
					if(j == Gene_TFs[i].length - 1)
						msg.display_wo_ret(Gene_TFs[i][j] + "\n");
					else
						msg.display_wo_ret(Gene_TFs[i][j] + "\t");
				}

			}
			else
			{

				msg.display_wo_ret(Gene_list[i] + "has no TF\n");
			}

		}

	}

	// correlation score of the genes of each TF, tested against shuffled gene sets

	public void gene_transcriptionAnalysis(int shaffleNumber)
	{

		// index [][] is a list of inx list for given TFs

		if((TF_genes == null) && (Gene_TFs == null))
			return;

		// When only the gene-to-TF table is loaded, it is inverted first so that TF_list_g and
		// TF_genes exist for the loops below.
		if((TF_genes == null) && (Gene_TFs != null))
			convert_geneTF_to_TFgene();

		// The output file is chosen before any scoring, so the chooser appears even when the run
		// later ends early with no shuffles.
		File f = FileIO.saveSingleFile();

		// Holds every dataset row index as a string, from "0" to n-1; it is reshuffled once per
		// round and handed to Statistics.getRandom_index together with each real group.
		ArrayList arrayList = new ArrayList();
		final int totalNumGenes = dataset.getNumberDataRow();
		for(int i = 0; i < totalNumGenes; i++)
			arrayList.add(i + "");

		Random random = new Random();

		r2 = new float[TF_list_g.length];
		randomR2 = new float[TF_list_g.length];

		index = new int[TF_list_g.length][];
		random_index = new int[TF_list_g.length][];

		for(int i = 0; i < TF_list_g.length; i++)
		{
			// TFs without genes keep an r2 of 0 and a null index, so the r2 > 0 test keeps them
			// out of shuffling, and the saver writes them with 0 genes.
			if(TF_genes[i] == null)
				continue;
			index[i] = dataset.getGeneIndex(TF_genes[i]);
			random_index[i] = new int[index[i].length];
			// getR2 returns -1 for a one-gene group, so such a TF is skipped in the shuffle loop
			// just like an empty one.
			r2[i] = getR2(index[i]);
		}

		// With no shuffles requested, the scores stay in r2 but nothing is written to the chosen
		// file.
		if(shaffleNumber < 1)
			return;

		num_random_r2_above_r2 = new int[TF_list_g.length];

		for(int i = 0; i < TF_list_g.length; i++)
			num_random_r2_above_r2[i] = 0;

		for(int k = 0; k < shaffleNumber; k++)
		{
			// One shuffle serves every TF in the round, so the random groups of different TFs
			// within a round come from the same permutation.
			Collections.shuffle(arrayList, random); // start a new round of shuffle

			for(int i = 0; i < TF_list_g.length; i++)
			{
				if(r2[i] > 0)
				{
					// The buffer has the same length as the real group, so each comparison is
					// between groups of equal size.
					Statistics.getRandom_index(arrayList, index[i], random_index[i]);

					randomR2[i] = getR2(random_index[i]);
					// The comparison is strictly greater: with 1000 rounds and 12 random scores
					// above the real one, the saved probability is 12/1000 = 0.012.
					if(randomR2[i] > r2[i])
						num_random_r2_above_r2[i] += 1;
				}
			}
		}

		saveResult_gene_transcriptionAnalysis(f, shaffleNumber);
	}

	// if gene1 contains given TFs and gene 2 also contains given TFs
	// get the correlation between gene1 and gene2

	public void gene_transcription_pathway_Analysis(int shaffleNumber)
	{

		// Both the TF-to-pathway table and the gene-to-TF table must be loaded; genes per TF then
		// come from TF_genes, which is inverted from Gene_TFs if it is absent.
		if((TF_pathways == null) || (Gene_TFs == null))
			return;

		// A pathway table loaded through set_pathway_TFs takes precedence over inverting
		// TF_pathways.
		if((pathways_TF == null) && (TF_pathways != null))
			convert_TFpathway_to_pathwayTF();

		File f = FileIO.saveSingleFile();

		ArrayList arrayList = new ArrayList();
		final int totalNumGenes = dataset.getNumberDataRow();
		for(int i = 0; i < totalNumGenes; i++)
			arrayList.add(i + "");

		Random random = new Random();

		r2 = new float[pathway_list.length];
		randomR2 = new float[pathway_list.length];

		index = new int[pathway_list.length][];
		random_index = new int[pathway_list.length][];

		for(int i = 0; i < pathway_list.length; i++)
		{
			// The genes of all TFs in the pathway are merged into one deduplicated group, so a
			// gene regulated by two of its TFs counts once.
			String[] geneList = TF_genes_with_given_pathwayTF(pathways_TF[i]);
			if(geneList != null)
			{
				index[i] = dataset.getGeneIndex(geneList);
				random_index[i] = new int[index[i].length];
				r2[i] = getR2(index[i]);
			}
			else
			{
				// Pathways without TFs, or whose TFs have no genes, get score 0 and null index
				// arrays, which the saver writes as an all-zero row.
				r2[i] = 0;
				index[i] = null;
				random_index[i] = null;
			}
		}

		if(shaffleNumber < 1)
			return;

		num_random_r2_above_r2 = new int[pathway_list.length];

		for(int i = 0; i < pathway_list.length; i++)
			num_random_r2_above_r2[i] = 0;

		for(int k = 0; k < shaffleNumber; k++)
		{
			Collections.shuffle(arrayList, random); // start a new round of shuffle

			for(int i = 0; i < pathway_list.length; i++)
			{
				if(r2[i] > 0)
				{
					Statistics.getRandom_index(arrayList, index[i], random_index[i]);

					randomR2[i] = getR2(random_index[i]);
					if(randomR2[i] > r2[i])
						num_random_r2_above_r2[i] += 1;
				}
			}
		}

		saveResult_pathway_TF_genes(f, shaffleNumber);
	}

	// for correlation group score

	public void exclusive_group_correlation_score(int shaffleNumber)
	{

		if((TF_pathways == null) || (Gene_TFs == null))
			return;

		if((pathways_TF == null) && (TF_pathways != null))
			convert_TFpathway_to_pathwayTF();

		File f = FileIO.saveSingleFile();

		ArrayList arrayList = new ArrayList();
		final int totalNumGenes = dataset.getNumberDataRow();
		for(int i = 0; i < totalNumGenes; i++)
			arrayList.add(i + "");

		Random random = new Random();

		r2 = new float[pathway_list.length];
		randomR2 = new float[pathway_list.length];

		index_EGCS = new int[pathway_list.length][][];
		random_index_EGCS = new int[pathway_list.length][][];

		String[][] geneList = null;

		for(int i = 0; i < pathway_list.length; i++)
		{
			// Unlike the merged score, each TF of the pathway keeps its own gene group, and only
			// correlations within a group are scored.
			geneList = TF_genes_with_given_pathwayTF_EGCS(pathways_TF[i]);
			r2[i] = 0;

			if(geneList != null)
			{
				index_EGCS[i] = new int[geneList.length][];
				random_index_EGCS[i] = new int[geneList.length][];

				for(int k = 0; k < geneList.length; k++)
				{
					if(geneList[k] != null)
					{
						index_EGCS[i][k] = dataset.getGeneIndex(geneList[k]);
						random_index_EGCS[i][k] = new int[index_EGCS[i][k].length];

						// Only positive group scores are added, which drops the -1 returned for a
						// one-gene group; for example, groups scoring 0.8, -1 and 1.2 give r2 =
						// 2.0.
						float r = getR2(index_EGCS[i][k]);
						if(r > 0)
							r2[i] += r;
					}
				}
			}
		}

		if(shaffleNumber < 1)
			return;

		num_random_r2_above_r2 = new int[pathway_list.length];

		for(int i = 0; i < pathway_list.length; i++)
			num_random_r2_above_r2[i] = 0;

		for(int n = 0; n < shaffleNumber; n++)
		{
			Collections.shuffle(arrayList, random); // start a new round of shuffle

			for(int i = 0; i < pathway_list.length; i++)
			{
				if(r2[i] > 0)
				{
					// The random total is rebuilt from zero every round over the same per-TF
					// groups, each replaced by a random group of equal size.
					randomR2[i] = 0;

					for(int k = 0; k < index_EGCS[i].length; k++)
					{

						if(index_EGCS[i][k] != null)
						{
							Statistics.getRandom_index(arrayList, index_EGCS[i][k], random_index_EGCS[i][k]);

							float r = getR2(random_index_EGCS[i][k]);
							if(r > 0)
								randomR2[i] += r;
						}
					}

					if(randomR2[i] > r2[i])
						num_random_r2_above_r2[i] += 1;
				}
			}
		}

		saveResult_pathway_TF_genes_EGCS(f, shaffleNumber);
	}

	/**
	 * Returns the sorted union of the genes of the given TFs, or null if none of them has genes;
	 * for example, TF1 with {g2, g1} and TF2 with {g1, g3} give {g1, g2, g3}.
	 */
	private String[] TF_genes_with_given_pathwayTF(String[] pathway_TF)
	{

		if(pathway_TF == null)
			return null;

		TreeSet ts = new TreeSet();

		for(int i = 0; i < pathway_TF.length; i++)
		{
			final String[] gene = getGene_with_given_TF(pathway_TF[i]);

			if(gene != null)
			{

				for(int j = 0; j < gene.length; j++)
				{
					ts.add(gene[j]);
				}
			}
		}

		if(ts.size() > 0)
		{
			final int size = ts.size();
			String[] genelist = new String[size];

			Object[] o = ts.toArray();
			for(int i = 0; i < size; i++)
				genelist[i] = (String) o[i];

			return genelist;
		}

		return null;
	}

	/**
	 * Returns one gene list per TF, in the pathway's TF order, with null for a TF that has no
	 * genes or is not in TF_list_g; a null pathway gives null.
	 */
	private String[][] TF_genes_with_given_pathwayTF_EGCS(String[] pathway_TF)
	{

		if(pathway_TF == null)
			return null;

		String[][] gene = new String[pathway_TF.length][];

		for(int i = 0; i < pathway_TF.length; i++)
		{
			gene[i] = getGene_with_given_TF(pathway_TF[i]);
		}

		return gene;

	}

	/**
	 * Does a linear search of TF_list_g and returns the first matching TF's gene array itself, not
	 * a copy; it inverts the gene-to-TF table first when that is the only table loaded.
	 */
	private String[] getGene_with_given_TF(String TF)
	{
		if((TF_genes == null) && (Gene_TFs != null))
			convert_geneTF_to_TFgene();

		if(TF == null)
			return null;

		for(int i = 0; i < TF_list_g.length; i++)
		{
			if(TF.equals(TF_list_g[i]))
				return TF_genes[i];
		}

		return null;

	}

	/**
	 * Writes one line per TF: its name, gene count, score, and the share of shuffle rounds whose
	 * random score was higher.
	 */
	private void saveResult_gene_transcriptionAnalysis(File f, int shaffleNumber)
	{

		if(f == null)
			return;

		FileWriter wrt;
		try
		{
			wrt = new FileWriter(new File(f.getParent(), f.getName()));

			PrintWriter out = new PrintWriter(wrt);

			out.print("Transcription Factor\tNumber of Genes\tR2\tprobability\n");
			for(int i = 0; i < TF_list_g.length; i++)
			{

				// The gene count is the length of the dataset index array for the TF, not of its
				// name list.
				if(index[i] != null)
					out.print(TF_list_g[i] + "\t" + index[i].length);
				else
					out.print(TF_list_g[i] + "\t" + 0);

				// Groups without a positive score were not shuffled, so the score is written as 0
				// with probability 1.
				if(r2[i] > 0)
				{
					out.print("\t" + r2[i] + "\t" + (float) num_random_r2_above_r2[i] / (float) shaffleNumber + "\n");
				}
				else
				{
					out.print("\t" + 0 + "\t" + 1 + "\n");
				}

			}

			wrt.flush();
			wrt.close();
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage() + "\n");
		}
	}

	/**
	 * The second column counts the TFs of the pathway, taken from pathways_TF, because the
	 * exclusive score has no single gene group to count.
	 */
	private void saveResult_pathway_TF_genes_EGCS(File f, int shaffleNumber)
	{

		if(f == null)
			return;

		FileWriter wrt;
		try
		{
			wrt = new FileWriter(new File(f.getParent(), f.getName()));

			PrintWriter out = new PrintWriter(wrt);

			out.print("Pathway\tNumber of TFs\tR2\tprobability\n");
			for(int i = 0; i < pathway_list.length; i++)
			{

				out.print(pathway_list[i] + "\t" + (pathways_TF[i] == null ? 0 : pathways_TF[i].length));

				if(r2[i] > 0)
				{
					out.print("\t" + r2[i] + "\t" + (float) num_random_r2_above_r2[i] / (float) shaffleNumber + "\n");
				}
				else
				{
					out.print("\t" + 0 + "\t" + 1 + "\n");
				}

			}

			wrt.flush();
			wrt.close();
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage() + "\n");
		}

	}

	/**
	 * Pathways lacking TFs or genes are written as all zeros with probability 1, whatever the
	 * score array holds for them.
	 */
	private void saveResult_pathway_TF_genes(File f, int shaffleNumber)
	{

		if(f == null)
			return;

		FileWriter wrt;
		try
		{
			wrt = new FileWriter(new File(f.getParent(), f.getName()));

			PrintWriter out = new PrintWriter(wrt);

			out.print("Pathway\tNumber of TFs\tNumber of Genes\tR2\tprobability\n");
			for(int i = 0; i < pathway_list.length; i++)
			{
				if((pathways_TF[i] != null) && (index[i] != null))
				{

					out.print(pathway_list[i] + "\t" + pathways_TF[i].length + "\t" + index[i].length);

					if(r2[i] > 0)
					{
						out.print("\t" + r2[i] + "\t" + (float) num_random_r2_above_r2[i] / (float) shaffleNumber + "\n");
					}
					else
					{
						out.print("\t" + 0 + "\t" + 1 + "\n");
					}
				}
				else
				{
					out.print(pathway_list[i] + "\t" + 0 + "\t" + 0 + "\t" + 0 + "\t" + 1 + "\n");
				}

			}

			wrt.flush();
			wrt.close();
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage() + "\n");
		}

	}

	/**
	 * Sums the squared Pearson r over every unordered pair of rows in the group, skipping pairs
	 * where either index is -1; a null group gives -2 and a one-row group gives -1, which callers
	 * treat as no score. For three rows with pairwise r of 0.5, 0.5 and 1, the result is 0.25 +
	 * 0.25 + 1 = 1.5; an empty group gives 0.
	 */
	public float getR2(int[] inx)
	{

		if(inx == null)
			return -2;

		if(inx.length == 1)
			return -1;

		float r2 = 0;
		float rtest = 0;
		for(int i = 0; i < inx.length; i++)
			for(int j = i + 1; j < inx.length; j++)
			{
				if((inx[i] != -1) && (inx[j] != -1))
				{

					rtest = Correlation.pearsonCorrelation_rValue(dataset.getRow(inx[i]).getData(), dataset.getRow(inx[j]).getData());
					// Squaring makes negative and positive correlations count alike.
					r2 += rtest * rtest;

				}
			}

		return r2;
	}

	/**
	 * Inverts gene-to-TF rows into TF-to-gene rows: the TF names become the sorted set of every TF
	 * named anywhere, and each TF gets the genes whose rows mention it, in gene row order. For
	 * example, g1 {A, B} and g2 {B} give A {g1} and B {g1, g2}.
	 */
	private void convert_geneTF_to_TFgene()
	{
		// create the TF list with Gene_TFs;
		// remove duplication

		TreeSet ts = new TreeSet();

		for(int i = 0; i < Gene_TFs.length; i++)
		{
			if(Gene_TFs[i] != null)
			{
				for(int j = 0; j < Gene_TFs[i].length; j++)
				{
					ts.add(Gene_TFs[i][j]);
				}
			}

		}

		Object[] o = ts.toArray();

		TF_list_g = new String[o.length];
		TF_genes = new String[o.length][];

		for(int i = 0; i < o.length; i++)
		{
			TF_list_g[i] = (String) o[i];

			// The returned positions are row numbers in Gene_TFs, which line up with Gene_list
			// because set_gene_TFs builds both from the same rows.
			int[] index = getGeneIndex(TF_list_g[i], Gene_TFs);

			if(index == null)
			{

				TF_genes[i] = null;
			}
			else
			{
				TF_genes[i] = new String[index.length];

				for(int j = 0; j < index.length; j++)
				{
					TF_genes[i][j] = Gene_list[index[j]];
				}
			}

		}

	}

	/**
	 * Performs the same inversion for TF-to-pathway rows: each distinct pathway gets the TFs whose
	 * rows list it, with names taken from TF_list_p by row position.
	 */
	private void convert_TFpathway_to_pathwayTF()
	{
		// create the pathway list with TF_pathways;
		// remove duplication

		TreeSet ts = new TreeSet();

		for(int i = 0; i < TF_pathways.length; i++)
		{
			if(TF_pathways[i] != null)
			{
				for(int j = 0; j < TF_pathways[i].length; j++)
				{
					ts.add(TF_pathways[i][j]);
				}
			}

		}

		Object[] o = ts.toArray();

		pathway_list = new String[o.length];
		pathways_TF = new String[o.length][];

		for(int i = 0; i < o.length; i++)
		{
			pathway_list[i] = (String) o[i];

			int[] index = getGeneIndex(pathway_list[i], TF_pathways);

			if(index == null)
			{

				pathways_TF[i] = null;
			}
			else
			{
				pathways_TF[i] = new String[index.length];

				for(int j = 0; j < index.length; j++)
				{
					pathways_TF[i][j] = TF_list_p[index[j]];
				}
			}

		}

	}

	/**
	 * Echoes the TF-to-gene view in the same tab-separated layout that save_TF_genes writes.
	 */
	private void display_TF_list()
	{
		for(int i = 0; i < TF_list_g.length; i++)
		{
			msg.display_wo_ret(TF_list_g[i]);

			if(TF_genes[i] == null)
			{

				msg.display_wo_ret("\n");
			}
			else
			{
				msg.display_wo_ret("\t");
				for(int j = 0; j < TF_genes[i].length; j++)
				{
					if(j == TF_genes[i].length - 1)
					{
						msg.display_wo_ret(TF_genes[i][j] + "\n");
					}
					else
						msg.display_wo_ret(TF_genes[i][j] + "\t");
				}

			}

		}

	}

	private void display_pathway_list()
	{
		for(int i = 0; i < pathway_list.length; i++)
		{
			msg.display_wo_ret(pathway_list[i]);

			if(pathways_TF[i] == null)
			{

				msg.display_wo_ret("\n");
			}
			else
			{
				msg.display_wo_ret("\t");
				for(int j = 0; j < pathways_TF[i].length; j++)
				{
					if(j == pathways_TF[i].length - 1)
					{
						msg.display_wo_ret(pathways_TF[i][j] + "\n");
					}
					else
						msg.display_wo_ret(pathways_TF[i][j] + "\t");
				}

			}

		}

	}

	/**
	 * Writes the TF-to-gene view as one tab-separated line per TF, name first and genes after,
	 * which is the row layout set_TF_genes takes; if only the gene-to-TF table is loaded, it is
	 * inverted first.
	 */
	public void save_TF_genes()
	{

		if((TF_list_g == null) && (Gene_list == null))
			return;

		if((TF_list_g == null) && (Gene_list != null))
			convert_geneTF_to_TFgene();

		File f = FileIO.saveSingleFile();

		if(f == null)
			return;

		FileWriter wrt;
		try
		{
			wrt = new FileWriter(new File(f.getParent(), f.getName()));

			PrintWriter out = new PrintWriter(wrt);
			for(int i = 0; i < TF_list_g.length; i++)
			{
				out.print(TF_list_g[i]);

				if(TF_genes[i] == null)
				{

					out.print("\n");
				}
				else
				{
					out.print("\t");
					for(int j = 0; j < TF_genes[i].length; j++)
					{
						if(j == TF_genes[i].length - 1)
						{
							out.print(TF_genes[i][j] + "\n");
						}
						else
							out.print(TF_genes[i][j] + "\t");
					}

				}

			}

			wrt.flush();
			wrt.close();
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage() + "\n");
		}

	}

	/**
	 * Writes the pathway-to-TF view line by line, inverting TF_pathways first if no pathway table
	 * was loaded directly.
	 */
	public void save_pathway_TFs()
	{

		if((TF_pathways == null) && (pathways_TF == null))
			return;

		if((pathways_TF == null) && (TF_pathways != null))
			convert_TFpathway_to_pathwayTF();

		File f = FileIO.saveSingleFile();

		if(f == null)
			return;

		FileWriter wrt;
		try
		{
			wrt = new FileWriter(new File(f.getParent(), f.getName()));

			PrintWriter out = new PrintWriter(wrt);
			for(int i = 0; i < pathway_list.length; i++)
			{
				out.print(pathway_list[i]);

				if(pathways_TF[i] == null)
				{

					out.print("\n");
				}
				else
				{
					out.print("\t");
					for(int j = 0; j < pathways_TF[i].length; j++)
					{
						if(j == pathways_TF[i].length - 1)
						{
							out.print(pathways_TF[i][j] + "\n");
						}
						else
							out.print(pathways_TF[i][j] + "\t");
					}

				}

			}

			wrt.flush();
			wrt.close();
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage() + "\n");
		}

	}

	// return the index of rows in rows string that contain name.
	// return null if no one found

	private int[] getGeneIndex(String name, String[][] rows)
	{
		// The first pass marks each row that is non-null and contains the name, and the second
		// pass compacts the marked positions into an ascending array; for example, rows [A, B],
		// null, [B] with name B give marks 1, 0, 1 and the result {0, 2}.
		int[] inx = new int[rows.length];
		int m = 0;

		for(int i = 0; i < rows.length; i++)
		{
			if((rows[i] != null) && getIndex(name, rows[i]))
			{
				inx[i] = 1;
				m++;
			}
			else
			{
				inx[i] = 0;
			}
		}

		// No match gives null rather than an empty array.
		if(m == 0)
			return null;

		int[] index = new int[m];
		m = 0;

		for(int i = 0; i < inx.length; i++)
		{
			if(inx[i] == 1)
				index[m++] = i;
		}

		return index;
	}

	// check if name show in row

	private boolean getIndex(String name, String[] row)
	{
		// Uses an exact, case-sensitive match through String.equals, so name must not be null.
		for(int i = 0; i < row.length; i++)
			if(name.equals(row[i]))
				return true;

		return false;
	}

}
