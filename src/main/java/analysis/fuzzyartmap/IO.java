/*
 * Moves the state of a network held in a shared FUZZYARTMAPDataHolder to and from text and files.
 * read_pattern loads one row of the data matrix into the working pattern, optionally
 * complement-coded. The report methods build summaries of counts, weights and per-voter
 * statistics. save_net and load_net write and read the whole network as tab-separated lines in one
 * shared layout. open_files must run before report_test_performance, display_weight and
 * print_series_data, because they print into the log writer it creates, and close_files1 closes
 * that writer afterwards. The file methods report I/O failures as returned message text rather
 * than by throwing.
 */
package analysis.fuzzyartmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import myutility.io.FileIO;

/**
 * The JFrame base is passed as the parent component of the file chooser opened in load_net.
 */
public class IO extends JFrame
{
  /**
   * Shared holder of the data matrix, network arrays and run statistics; every method except
   * getDate and getTime reads or writes its fields directly.
   */
  private FUZZYARTMAPDataHolder sdh;
  private BufferedReader in;
  private int[] label;
  /**
   * Log writer pair created by open_files and closed by close_files1; report_test_performance,
   * display_weight and print_series_data print into printWriter, so they need open_files to have
   * succeeded first.
   */
  FileWriter w;
  PrintWriter printWriter;
  /**
   * Given a new pattern before each use, so the format it last held means nothing from one method
   * to the next.
   */
  DecimalFormat df;
  /**
   * dataFilename is set by load_net to the name of the file it opened.
   */
  String dataFilename, filename;
  GregorianCalendar date;
  public String[] result;
   
  public IO(FUZZYARTMAPDataHolder holder) { sdh = holder; }
 
  public String getDate()
  {
    date = new GregorianCalendar();
    Date d = date.getTime();   
    String aDate = d.toString();
    // Date.toString yields space-separated fields: weekday, month, day, time, zone, year. The
    // weekday, time and zone tokens are read and dropped, leaving month, day and year joined with
    // no separator, which open_files uses as the log file name.
    StringTokenizer parser = new StringTokenizer(aDate, " ");
    String token = parser.nextToken(), dateStr = parser.nextToken();
    dateStr += parser.nextToken();
    token = parser.nextToken();
    token = parser.nextToken();
    dateStr += parser.nextToken();
    return dateStr;    
  }

  public String getTime()
  {
    // Returns the full Date.toString text, weekday through year; like getDate it also replaces the
    // date field.
    date = new GregorianCalendar();
    Date d = date.getTime();
    return d.toString();
  }

  /**
   * The first A_length values of row id of dpt go to pattern[0] and the next B_length values to
   * pattern[1]. The method returns an error message, with pattern already partly overwritten, when
   * an A value lies outside [0,1]; otherwise it returns trace text or an empty string.
   */
  public String read_pattern(int id)
   {
     String output = "";
     int m, position;

     for(position = 0; position < sdh.getA_length(); position++)
      sdh.pattern[0][position] = sdh.dpt[id][position];
     for(position = 0; position < sdh.getB_length(); position++)
      sdh.pattern[1][position] = sdh.dpt[id][position + sdh.getA_length()];

     // Without complement coding, -1.0 on the A side becomes 1.0 and any other value outside [0,1]
     // stops the method; the B side is copied as is, with no range check.
     if(!sdh.getComplement())
      {
       for(position = 0; position < sdh.getA_length(); position++)
        {
          if(sdh.pattern[0][position] == -1.0f) sdh.pattern[0][position] = 1.0f;
          else if((sdh.pattern[0][position] > 1) || (sdh.pattern[0][position] < 0))
           {
             output += "Error in Input Pattern: Normalization required\n";
             return output;
           }
        }
      }
     else
      {
       // With complement coding each A value x also fills slot position + A_length with 1 - x, and
       // a -1.0 sets both slots to 1. With A_length 2 and a row starting 0.25, -1, pattern[0]
       // becomes 0.25, 1, 0.75, 1.
       for(position = 0; position < sdh.getA_length(); position++)
        {
          if(sdh.pattern[0][position] == -1.0f)
           {
             sdh.pattern[0][position] = 1.0f;
             sdh.pattern[0][position + sdh.getA_length()] = 1;
           }
          else if((sdh.pattern[0][position] > 1) || (sdh.pattern[0][position] < 0))
           {
             output += "Error in Input Pattern: Normalization required\n";
             return output;
           }
          else sdh.pattern[0][position + sdh.getA_length()] = 1 - sdh.pattern[0][position];
        }
       // B values get the same complement in slot position + B_length, with no check for -1 or
       // range; with B_length 1 and a B value 0.6, pattern[1] becomes 0.6, 0.4.
       for(position = 0; position < sdh.getB_length(); position++) 
        sdh.pattern[1][position + sdh.getB_length()] = 1 - sdh.pattern[1][position];
      }

     // At trace level 3 or more the pattern is listed under its 1-based number from Index. The
     // count printed per side comes from num_att[m], not from A_length or B_length.
     if(sdh.getTrace() >= 3)
      {
       output += "Pattern " + (sdh.Index[id] + 1) + " :\n";
       for(m = 0; m < 2; m++)
        {
         for(position = 0; position < sdh.num_att[m]; position++)
          output += " " + sdh.pattern[m][position] + "\n";
         output += "\n";
        }
      }
     return output;
   }
  
    /**
     * The rate is 100 * num_right divided by getTrain_pats as a float, so 45 right of 60 patterns
     * prints 75.0; with zero training patterns the division is not finite. Unlike the test report,
     * nothing is written to the log.
     */
    public String report_train_performance()
    {
      String output = "";

     output += "Total of " + sdh.getTrain_pats() + " training patterns.\n";
     output += "Number of correct prediction : " + sdh.num_right + "\n";
     output += "Number of wrong prediction   : " + sdh.num_wrong + "\n";
     output += "Number of no prediction      : " + sdh.num_no_prediction + "\n";
     df = new DecimalFormat("0.0");
     output += "Discrimination rate of " + df.format(100 * sdh.num_right / (float)sdh.getTrain_pats()) +
          "% on training set achieved.\n\n";

     return output;
    }

    /**
     * Same counts as the training report but over getTest_pats. The text is also printed to the
     * log writer, so open_files must have run.
     */
    String report_test_performance()
    {
	String output = "";

     output += "Total of " + sdh.getTest_pats() + " test patterns.\n";
     output += "Number of correct prediction : " + sdh.num_right + "\n";
     output += "Number of wrong prediction   : " + sdh.num_wrong + "\n";
     output += "Number of no prediction      : " + sdh.num_no_prediction + "\n";
     df = new DecimalFormat("0.0");
     output += "Prediction rate of " + df.format(100 * sdh.num_right / (float)sdh.getTest_pats()) +
          "% on test set achieved.\n\n";

     printWriter.print(output);
     return output;
    }

    /**
     * For each ARTa category j below num_category[0], prints all num_att[0] weights in dn[0][j],
     * then its num_category[1] map field entries from IAMI[j]. The text goes only to the log; the
     * returned string is always empty.
     */
    String display_weight()
    {
      String output = "";
      String confusionText = "";
      int j,k;

      for(j = 0; j < sdh.num_category[0]; j++)
       {
        output += "Category " + (j + 1) + " ARTa Weight: \n";
	// The two loops split the weights at num_att[0]/2 but print both halves in the same
	// one-per-line form.
	for(k = 0; k < sdh.num_att[0]/2; k++)
	  output += "" +
	    sdh.dn[0][j][k] + "\n";
       for(k = sdh.num_att[0]/2; k < sdh.num_att[0]; k++)
	  output += "" +
	    sdh.dn[0][j][k] + "\n";
        output += "Category " + (j + 1) + " Map Field  : \n";
        for(k = 0; k < sdh.num_category[1]; k++)
          output += "" + sdh.IAMI[j][k] + "\n";
        output += "\n";
       }
     printWriter.print(output);
     return confusionText;
    }

    /**
     * Writes the multi-run summary to the log and returns confusion-matrix text for the last voter
     * count only, or an empty string when display_confusion_matrix is off. It also leaves
     * sdh.tot_right and sdh.tot_wrong holding the totals of the last voter count, with tot_wrong
     * including tot_no_prediction.
     */
    String print_series_data()
    {
      int k, j;
      int tot_right, tot_wrong, tot_freq = 0;
      String output = "";
      String confusionText = "";

      output += "-------------------------------------------------------------------------\n";
      output += "" + sdh.getTrain_pats() + " training patterns. " +
                     sdh.getTest_pats() + " test patterns.\n";
      // Averages divide by runs times voters and cast to int, which truncates: 250 committed nodes
      // over 5 runs and 10 voters prints 5, and 259 would still print 5.
      output += "On average " + (int)(sdh.tot_committed_nodes/(float)(sdh.getNum_runs() * sdh.getNum_voters())) +
                " committed nodes, Min of " + sdh.min_committed_node +
                " and Max of " + sdh.max_committed_node + "\n";
      output += "" + sdh.min_times_through_training + " - " + sdh.max_times_through_training +
           " training iterations with average of " +
           (int)(sdh.tot_times_through_training/(float)(sdh.getNum_runs() * sdh.getNum_voters())) + " iterations.\n";
      output += "(Vigilance is set to " + sdh.getMin_arho() + ". Statistics collected from " + sdh.getNum_runs() + " runs.)\n";
      output += "-------------------------------------------------------------------------\n\n";

      // Pass v reports results for v + 1 voters, reading entry v of right_wrong, sum_rate,
      // sum_sq_rate, p_table and C.
      for(int v = 0; v < sdh.getNum_voters(); v++)
       {
        // Reset for each voter count. sdh.tot_right and sdh.tot_wrong are then taken from the
        // right and wrong counts below, whether or not the confusion matrix is printed.
        tot_right = tot_wrong = sdh.tot_right = sdh.tot_wrong = 0;

        output += "With " + (v + 1) + " voters :\n";
        output += "------------------------------------------------------------------------------------------------\n";
        output += "Prediction\t\tRight\tWrong\tTotal\tP(Right)\n";
        output += "------------------------------------------------------------------------------------------------\n";

        df = new DecimalFormat("0.000");
	// One row per map category k: right_wrong[v][0][k] is the right count and right_wrong[v][1][k]
	// the wrong count, and P(Right) is right over their sum, so a category with neither gives 0/0.
	for(k = 0; k < sdh.num_category[1]; k++)
	{
          String temp = (String)sdh.arraySet[k]; 
          int length = temp.length();

          // Labels are cut or space-padded to exactly 15 characters so the tab columns line up;
          // arraySet entries must be Strings, or the cast fails.
          if(length > 15) temp = temp.substring(0, 15);
          else
           for(j = length; j < 15; j++) temp += " ";
                                                                                
	   output += temp + "\t:\t";
	   output += sdh.right_wrong[v][0][k] + "\t" + sdh.right_wrong[v][1][k] + "\t";
	   output += (sdh.right_wrong[v][0][k] + sdh.right_wrong[v][1][k]) + "\t";
	   output += df.format(sdh.right_wrong[v][0][k] /
                      (float)(sdh.right_wrong[v][0][k] + sdh.right_wrong[v][1][k])) + "\n";
          tot_right += sdh.right_wrong[v][0][k];
          tot_wrong += sdh.right_wrong[v][1][k];
	}
        sdh.tot_right = tot_right;
        sdh.tot_wrong = tot_wrong;
        // The no-prediction count fills both the Wrong and Total columns. The printed Total row
        // uses the local tot_wrong, which leaves it out, while sdh.tot_wrong adds it in.
        output += "No Prediction\t:\t\t" + sdh.tot_no_prediction + "\t" + sdh.tot_no_prediction + "\n";
        sdh.tot_wrong += sdh.tot_no_prediction;
        output += "------------------------------------------------------------------------------------------------\n";
        output += "Total          \t:\t";
        output += tot_right + "\t" + tot_wrong + "\t" + (tot_right + tot_wrong) + "\t";
        output += df.format(tot_right / (float)(tot_right + tot_wrong)) + "\n";
        output += "------------------------------------------------------------------------------------------------\n";
        // Standard deviation is the square root of the mean of squares minus the squared mean over
        // the runs; Math.abs keeps a tiny negative left by float rounding from turning into NaN.
        // Rates 0.8 and 0.6 over 2 runs give sqrt(0.5 - 0.49) = 0.1.
        output += "  with standard deviation of " +
                     Math.sqrt(Math.abs(sdh.sum_sq_rate[v]/(float)(sdh.getNum_runs()) -
                      (sdh.sum_rate[v]/(float)sdh.getNum_runs()) *
                      (sdh.sum_rate[v]/(float)sdh.getNum_runs()))) + ".\n\n";

      // The matrix goes into the log for every voter count but is copied into confusionText only
      // when v is the last one, so the return value holds just that matrix.
      if(sdh.getDisplay_confusion_matrix())
       {
        output += "----------------------------------------------------------------------\n";
         if(v == sdh.getNum_voters() - 1)
            confusionText += "\n----------------------------------------------------------------------\n";
        output += "Actual Category -- >";
         if(v == sdh.getNum_voters() - 1) confusionText += "Actual Category -- >";
	for(j = 0; j < sdh.num_category[1]; j++)
          {
           output += "\t" + (String)sdh.arraySet[j];
           if(v == sdh.getNum_voters() - 1)
            confusionText += "\t" + (String)sdh.arraySet[j];
          }
	output += "\n";
	output += "-----------------------------------------------------------------------";
        output += "\nPredict\n";
         if(v == sdh.getNum_voters() - 1)
          {
            confusionText += "\n";
            confusionText += "-----------------------------------------------------------------------";
            confusionText += "\nPredict\n";
          }

	// Row k lists p_table[v][k][j] for each actual category j. The extra row at index
	// num_category[1] holds the no-prediction counts, so p_table[v] needs num_category[1] + 1
	// rows.
	for(k = 0; k < sdh.num_category[1]; k++)
	{
          String temp = (String)sdh.arraySet[k]; 
          int length = temp.length();
          if(length > 15) temp = temp.substring(0, 15);
          else
          {
           for(j = length; j < 15; j++) temp += " ";
          }
	  output += temp + ":";
          if(v == sdh.getNum_voters() - 1) confusionText += temp + ":";

	  for(j = 0; j < sdh.num_category[1]; j++)
            {
             output += "\t" + sdh.p_table[v][k][j];
             if(v == sdh.getNum_voters() - 1)
              confusionText += "\t" + sdh.p_table[v][k][j];
            }
	  output += "\n";
	  if(v == sdh.getNum_voters() - 1) confusionText += "\n";
	}
        output += "No Prediction:";
         if(v == sdh.getNum_voters() - 1) confusionText += "No Prediction:";
       for(j = 0; j < sdh.num_category[1]; j++)
        {
          output += "\t" + sdh.p_table[v][sdh.num_category[1]][j];
           if(v == sdh.getNum_voters() - 1)
            confusionText += "\t" + sdh.p_table[v][sdh.num_category[1]][j];
        }
       output += "\n";
       output += "-----------------------------------------------------------------------\n";
       output += "\n";
       if(v == sdh.getNum_voters() - 1)
        {
          confusionText += "\n";
          confusionText += "-----------------------------------------------------------------------\n";
          confusionText += "\n";
        }

       // The number of coefficients listed comes from getNum_data_category, not from
       // num_category[1] used for the tables above.
       output += "Correlation Coefficients are as follows :\n";
       df = new DecimalFormat("0.00");
       for(k = 0; k < sdh.getNum_data_category(); k++)
	output += "\tC[" + k + "] = " + df.format(sdh.C[v][k]) + "\n";
       output += "\n";
        }
       }

      df = new DecimalFormat("0.0");
      output += "Total of " + sdh.tot_no_prediction +
            " no-predictions.  Range of P(right) : (" + df.format(sdh.min_rate_on_test) + "," +
             df.format(sdh.max_rate_on_test) + ")\n";
       df = new DecimalFormat("0.0");
      // Uses the same variance formula as the per-voter line, but over all runs times voters, from
      // sum_rate_on_test and sum_sq_rate_on_test.
      output += "Overall Standard deviation of Success Rate is " +
        df.format(Math.sqrt(Math.abs(sdh.sum_sq_rate_on_test/((float)(sdh.getNum_voters() * sdh.getNum_runs()))
             - (sdh.sum_rate_on_test/((float)(sdh.getNum_voters() * sdh.getNum_runs()))) *
              (sdh.sum_rate_on_test/(float)(sdh.getNum_voters() * sdh.getNum_runs()))))) + ".\n";
      df = new DecimalFormat("0.00");

      if(sdh.getTrace() > 0)
	{
          // The total sums frequency through index getNum_data_category inclusive, one entry more
          // than is listed, so each percentage is of that larger total: frequencies 30, 50 and 20
          // give 30.00% and 50.00%.
          for(k = 0; k <= sdh.getNum_data_category(); k++)
            tot_freq += sdh.frequency[k];
	  output += "Frequency of occurrance : \n";
          for(k = 0; k < sdh.getNum_data_category(); k++)
	    output += "\tCategory " + (String)sdh.arraySet[k] + " :  " +
              df.format(100 * sdh.frequency[k]/(float)tot_freq) + "%\n";
  	  output += "\n";
	}

      // All of this text goes only to the log, so open_files must have run first.
      printWriter.print(output);
      return confusionText;
    }

    /**
     * Asks for a save file through FileIO.saveSingleFile and writes one line per ARTa category:
     * its number, num_pattern_coded, norm1, the prediction count (right plus wrong), then the
     * right and wrong counts. It ends with the transient category count plus one. A cancelled
     * choice returns an empty string, and an IOException returns its message.
     */
    public String write_stat_result()
    {
     int i;
     String output = "";
     FileWriter wrt;
     PrintWriter out;
     
     try
     {
       File f = FileIO.saveSingleFile();
       if (f == null) {
         return "";
       }
       wrt = new FileWriter(new File(f.getPath()));
       out = new PrintWriter(wrt);

       out.println("--------------------------------------------------------");
       out.println("Category ARTa\tCode\tNorm\tPredict\tCorrect\tWrong");
       out.println("--------------------------------------------------------");

       // 0.## drops trailing zeros, so 2.0 prints as 2, 0.5 as 0.5 and 1.234 as 1.23.
       df = new DecimalFormat("0.##");
       for(i = 0; i < sdh.num_category[0]; i++)
         out.println((i+1) + "\t\t\t" + sdh.num_pattern_coded[i] + "\t" +
         df.format(sdh.norm1[i]) + "\t" +
         (sdh.num_predict_right[i] + sdh.num_predict_wrong[i]) + "\t" +
          sdh.num_predict_right[i] + "\t" + sdh.num_predict_wrong[i]);

       out.println("Total of " + (sdh.num_transient_category + 1) + " transient categories.");
       out.println("--------------------------------------------------------");
       out.close();
       wrt.close();
     }
     catch(IOException e)
      { output += e.getMessage() + "\n"; }

     return output;
    }

    /**
     * Writes every row of dpt, A_length + B_length values each, tab-separated with a trailing tab
     * after each value. The file name is aName up to its first dot plus .nor, so sample.train.txt
     * gives sample.nor. An empty name, or one made only of dots, makes nextToken throw
     * NoSuchElementException, which the catch does not cover.
     */
    public String write_norm_dat(String aName)
    {
     int i, j;
     String output = "";
     FileWriter wrt;
     PrintWriter out;

     try
     {
       StringTokenizer parser = new StringTokenizer(aName, ".");
       String filename = parser.nextToken();
       filename += ".nor";

       // Written into the output folder FileIO.path.
       wrt = new FileWriter(new File(FileIO.path, filename));
       out = new PrintWriter(wrt);
       for(i = 0; i < sdh.getNum_pats(); i++)
         {
           for(j = 0; j < (sdh.getA_length() + sdh.getB_length()); j++)
            {
              out.print(sdh.dpt[i][j] + "\t");
            }
           out.println("");
         }
       out.close();
       wrt.close();
     }
     catch(IOException e)
      { output += e.getMessage() + "\n";}

     return output;
    }

    /**
     * The log name is getDate plus .log, relative to the working directory, so a second call on
     * the same day opens the same name and FileWriter truncates that file. On failure, w and
     * printWriter keep whatever they held before.
     */
    public String open_files()
    {
     String output = "", filename;

     filename = getDate() + ".log";
     try
     {
       w = new FileWriter(filename);
       printWriter = new PrintWriter(w);
     }
     catch(IOException e)
      { output += e.getMessage() + "\n"; }

     return output;
    }

    /**
     * Closes the log writer pair from open_files and, when trace weights are on, the static gfpPW
     * and gfpWriter of FUZZYARTMAPDataHolder, each printer before its writer. It needs open_files
     * to have succeeded; otherwise printWriter is null.
     */
    public String close_files1()
    {
     String output = "";

     try
     {
       printWriter.close();
       w.close();

       if(sdh.getTrace_weight())
        {
          FUZZYARTMAPDataHolder.gfpPW.close();
          FUZZYARTMAPDataHolder.gfpWriter.close();
        }
     }
     catch(IOException e)
      { output += e.getMessage() + "\n"; }

     return output;
    }

    /**
     * First come a line with the two num_att values and one with the two num_category values. Each
     * ART i then gets a line of num_category[i] + 1 committed flags (1 or 0) and num_category[i] +
     * 1 rows of num_att[i] weights. Last come num_category[0] + 1 map field rows of
     * num_category[1] + 1 integers, one confidence line and one makes_prediction line. Short
     * arrays are padded with zeros; longer ones are cut to the count, except weight rows, which
     * are written whole.
     */
    public String save_net()
    {
     int i, j, k, length, bLength, cLength;
     String output = "";
     FileWriter wrt;
     PrintWriter out;

     try
     {
       File f = FileIO.saveSingleFile();
       if (f == null) {
         return "";
       }
       wrt = new FileWriter(new File(f.getPath()));
       out = new PrintWriter(wrt);
       length = sdh.num_att.length;
       // Each length check returns a message instead of writing on, and the chosen file has
       // already been created by then.
       if(length != 2) return "num_att length should be 2.\n";
       for(i = 0; i < length - 1; i++) out.print(sdh.num_att[i] + "\t");
       out.print(sdh.num_att[length - 1] + "\n");
       length = sdh.num_category.length;
       if(length != 2) return "num_category length should be 2.\n";
       for(i = 0; i < length - 1; i++) out.print(sdh.num_category[i] + "\t");
       out.print(sdh.num_category[length - 1] + "\n");

       length = sdh.committed.length;
       if(length != 2) return "committed length should be 2.\n";
       if(sdh.dn.length != 2) return "dn length should be 2\n";
       // Weights, and later the confidence values, are written with four decimals, so they load
       // back rounded: 0.123456 is saved as 0.1235.
       df = new DecimalFormat("0.0000");
       for(i = 0; i < length; i++)
        {
          bLength = sdh.committed[i].length;
          if(bLength != sdh.dn[i].length)
            return "committed[i] length should be equal to dn[i] length\n";
          // For a short committed array, the flags present are written and zeros pad the line to
          // num_category[i] + 1 entries. With num_category[i] 3 and flags true, false, the line is
          // 1, 0, 0, 0.
          if(bLength < sdh.num_category[i] + 1)
	   {
            for(k = 0; k < bLength; k++)
              if(sdh.committed[i][k]) out.print("1\t");
              else out.print("0\t");
            for(k = bLength; k < sdh.num_category[i]; k++)
              out.print("0\t");
            out.print("0\n");
            for(j = 0; j < bLength; j++)
             {
              cLength = sdh.dn[i][j].length;
              // A short weight row is padded with 0.0 up to num_att[i] values; a row at least that
              // long is written whole.
              if(cLength < sdh.num_att[i])
                {
                  for(k = 0; k < cLength; k++)
                   out.print(df.format(sdh.dn[i][j][k]) + "\t");
                  for(k = cLength; k < sdh.num_att[i] - 1; k++)
                   out.print("0.0\t");
                  out.print("0.0\n");
                }
              else
               {
                for(k = 0; k < cLength - 1; k++)
                 out.print(df.format(sdh.dn[i][j][k]) + "\t");
                out.print(df.format(sdh.dn[i][j][cLength - 1]) + "\n");
               }
             }
	    // Rows missing from dn, up to index num_category[i], are written as all-zero weight rows,
	    // so the row count matches what load_net expects.
	    for(j = bLength; j < sdh.num_category[i] + 1; j++)
	     {
              for(k = 0; k < sdh.num_att[i] - 1; k++)
               out.print("0.0\t");
              out.print("0.0\n");
	     }
           }
          else
	   {
            // load_net reads exactly num_category[i] + 1 flags and rows for this ART. This branch
            // writes that many of each; any extra flags and rows are not written.
            for(k = 0; k < sdh.num_category[i]; k++)
              if(sdh.committed[i][k]) out.print("1\t");
              else out.print("0\t");
            if(sdh.committed[i][sdh.num_category[i]]) out.print("1\n");
            else out.print("0\n");
            for(j = 0; j < sdh.num_category[i] + 1; j++)
              {
               cLength = sdh.dn[i][j].length;
               if(cLength < sdh.num_att[i])
                {
	          for(k = 0; k < cLength; k++)
                   out.print(df.format(sdh.dn[i][j][k]) + "\t");
	          for(k = cLength; k < sdh.num_att[i] - 1; k++)
                   out.print("0.0\t");
                  out.print("0.0\n");
                }
               else
                {
                 for(k = 0; k < cLength - 1; k++)
                   out.print(df.format(sdh.dn[i][j][k]) + "\t");
                  out.print(df.format(sdh.dn[i][j][cLength - 1]) + "\n");
                }
              }
           }
        }

       // Map field rows follow the same rule: missing entries and rows become 0 up to
       // num_category[0] + 1 rows of num_category[1] + 1 values, and extra ones are not written.
       length = sdh.IAMI.length;
       if(length < sdh.num_category[0] + 1)
	{
    	  for(i = 0; i < length; i++)
	   {
            bLength = sdh.IAMI[i].length;
            if(bLength < sdh.num_category[1] + 1)
              {
	        for(k = 0; k < bLength; k++)
                  out.print(sdh.IAMI[i][k] + "\t");
	        for(k = bLength; k < sdh.num_category[1]; k++)
                 out.print("0\t");
                out.print("0\n");
              }
            else
              {
	        for(k = 0; k < sdh.num_category[1]; k++)
                  out.print(sdh.IAMI[i][k] + "\t");
                out.print(sdh.IAMI[i][sdh.num_category[1]] + "\n");
              }
           }
    	  for(i = length; i < sdh.num_category[0] + 1; i ++)
           {
	    for(k = 0; k < sdh.num_category[1]; k++)
              out.print("0\t");
            out.print("0\n");
           }
	}
       else
	{
    	  for(i = 0; i < sdh.num_category[0] + 1; i++)
	   {
            bLength = sdh.IAMI[i].length;
            if(bLength < sdh.num_category[1] + 1)
              {
	        for(k = 0; k < bLength; k++)
                  out.print(sdh.IAMI[i][k] + "\t");
	        for(k = bLength; k < sdh.num_category[1]; k++)
                 out.print("0\t");
                out.print("0\n");
              }
            else
              {
	        for(k = 0; k < sdh.num_category[1]; k++)
                  out.print(sdh.IAMI[i][k] + "\t");
                out.print(sdh.IAMI[i][sdh.num_category[1]] + "\n");
              }
           }
	}

       // Confidence and makes_prediction each take one line of num_category[0] + 1 entries, padded
       // with zeros when short.
       length = sdh.confidence.length;
       if(length < sdh.num_category[0] + 1)
	{
          for(k = 0; k < length; k++)
            out.print(df.format(sdh.confidence[k]) + "\t");
	  for(k = length; k < sdh.num_category[0]; k++)
            out.print("0.0\t");
          out.print("0.0\n");
	}
       else
	{
          for(k = 0; k < sdh.num_category[0]; k++)
            out.print(df.format(sdh.confidence[k]) + "\t");
          out.print(df.format(sdh.confidence[sdh.num_category[0]]) + "\n");
        }

       length = sdh.makes_prediction.length;
       if(length < sdh.num_category[0] + 1)
	{
          for(k = 0; k < length; k++)
           {
            if(sdh.makes_prediction[k]) out.print("1\t");
            else out.print("0\t");
           }
          for(k = length; k < sdh.num_category[0]; k++)
            out.print("0\t");
          out.print("0\n");
	}
       else
	{
          for(k = 0; k < sdh.num_category[0]; k++)
           {
            if(sdh.makes_prediction[k]) out.print("1\t");
            else out.print("0\t");
           }
          if(sdh.makes_prediction[sdh.num_category[0]]) out.print("1\n");
          else out.print("0\n");
        }

       out.close();
       wrt.flush();
       wrt.close();
     }
     catch(IOException e)
      { output += e.getMessage() + "\n"; }

     return output;
    }

    /**
     * Lets the user pick a file, then rebuilds the network arrays in sdh from it in the order
     * save_net writes them. Each section reads one line per row, splits it on tabs, takes the
     * expected number of tokens and fills missing ones with 0 or false, ignoring extras. A parse
     * failure returns a message at once, with sdh already reallocated and only partly filled; an
     * IOException returns its message.
     */
    public String load_net()
    {
	   int j, k, t, count;
      StringTokenizer parser;

     try
     {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File("."));
        // Only the cancel option returns early; any other result goes on to read the selected
        // file.
        int choice = chooser.showOpenDialog(this);
        if (choice == JFileChooser.CANCEL_OPTION) {
          return "";
        }
        File f = chooser.getSelectedFile();

       dataFilename = f.getName();
       FileReader reader = new FileReader(f.getPath());
       BufferedReader readIn = new BufferedReader(reader);
       try
       {
       // When ready reports no input, every section is skipped, yet the method still sets
       // network_loaded and returns the success message.
       if(readIn.ready())
       {

          // get num att
          parser = new StringTokenizer(readIn.readLine(), "\t");
          // The first two lines must each hold two tab-separated integers. A missing line or token
          // throws instead of returning a message, because readLine gives null at end of file and
          // nextToken fails on an empty tokenizer.
          sdh.num_att = new int[2];
          try
          {
	    sdh.num_att[0] = Integer.parseInt(parser.nextToken());
	    sdh.num_att[1] = Integer.parseInt(parser.nextToken());
          }
          catch(NumberFormatException e)
           { return "num_att is not an integer.\n"; }

          // get num category
          parser = new StringTokenizer(readIn.readLine(), "\t");
          sdh.num_category = new int[2];
          try
          {
	    sdh.num_category[0] = Integer.parseInt(parser.nextToken());
	    sdh.num_category[1] = Integer.parseInt(parser.nextToken());
          }
          catch(NumberFormatException e)
           { return "num_category is not an integer.\n"; }

          // Both size pairs are stored before the previous network's memory is released and new
          // memory allocated, and network_loaded is set before any further section is parsed.
          if(sdh.network_loaded)
          {
           sdh.free_memory();
           sdh.free_series_data();
          }

          sdh.alloc_memory();
          sdh.alloc_series_memory();
          sdh.network_loaded = true;

          // get committed
          sdh.committed = new boolean[2][];
          // get dn
          sdh.dn = new float[2][][];

          // For each ART, one line of num_category[i] + 1 committed flags, where only the integer
          // 1 means true, followed by num_category[i] + 1 weight rows of num_att[i] floats.
          for(int i = 0; i < 2; i++)
          { 
           // get next line
           parser = new StringTokenizer(readIn.readLine(), "\t");
           count = parser.countTokens();

           sdh.committed[i] = new boolean[sdh.num_category[i] + 1];

           if(count >= sdh.num_category[i] + 1)
            {
              for(k = 0; k < sdh.num_category[i] + 1; k++)
              {
               try
               {
                 t = Integer.parseInt(parser.nextToken());
                 if(t == 1) sdh.committed[i][k] = true;
                 else sdh.committed[i][k] = false;
               }
               catch(NumberFormatException e)
               { return "num_category is not an integer.\n"; }
              }
            }
	   else
	    {
              for(k = 0; k < sdh.num_category[i] + 1; k++)
              {
                  if(k < count)
                  { 
                   try
                   {
                     t = Integer.parseInt(parser.nextToken());
                     if(t == 1) sdh.committed[i][k] = true;
                     else sdh.committed[i][k] = false;
                   }
                   catch(NumberFormatException e)
                   { return "num_category is not an integer.\n"; }
                  }
                  else sdh.committed[i][k] = false;
              }
	    }

          // get dn
          sdh.dn[i] = new float[sdh.num_category[i] + 1][];
          for(j = 0; j < sdh.num_category[i] + 1; j++)
          {
	    parser = new StringTokenizer(readIn.readLine(), "\t");
            count = parser.countTokens();

            sdh.dn[i][j] = new float[sdh.num_att[i]];
            // Tokens beyond num_att[i] are ignored, which matches save_net writing over-long
            // weight rows whole.
            if(count >= sdh.num_att[i])
             {
              for(k =0; k < sdh.num_att[i]; k++)
               {
                try
                {
	          sdh.dn[i][j][k] = Float.parseFloat(parser.nextToken());
                }
                catch(NumberFormatException e)
                { return "dn is not an Double.\n"; }
               }
             }
            else
             {
              // A short row keeps its first count values and sets the rest to 0: a row reading
              // only 0.5 with num_att[i] 3 loads as 0.5, 0, 0.
              for(k =0; k < sdh.num_att[i]; k++)
               {
                if(k < count)
                 {
                  try
                  {
	            sdh.dn[i][j][k] = Float.parseFloat(parser.nextToken());
                  }
                  catch(NumberFormatException e)
                  { return "dn is not an Double.\n"; }
                 }
                else sdh.dn[i][j][k] = 0;
               }
             }
          }
         }

          // get IAMI
          sdh.IAMI = new int[sdh.num_category[0] + 1][];
          // Map field: num_category[0] + 1 rows of num_category[1] + 1 integers, zero-filled when
          // a line is short.
          for(int i = 0; i < sdh.num_category[0] + 1; i++)
          { 
            sdh.IAMI[i] = new int[sdh.num_category[1] + 1];

            // get next line
            parser = new StringTokenizer(readIn.readLine(), "\t");
            count = parser.countTokens();
            if(count >= sdh.num_category[1] + 1)
             {
               for(int m = 0; m < sdh.num_category[1] + 1; m ++)
               {
                 try
                 {
                  sdh.IAMI[i][m] = Integer.parseInt(parser.nextToken());
                 }
                 catch(NumberFormatException e)
                 { return "IAMI is not an integer.\n"; }
               }
             }
            else
             {
               for(int m = 0; m < sdh.num_category[1] + 1; m ++)
               {
                if(m < count)
                {
                 try
                 {
                  sdh.IAMI[i][m] = Integer.parseInt(parser.nextToken());
                 }
                 catch(NumberFormatException e)
                 { return "IAMI is not an integer.\n"; }
                }
                else sdh.IAMI[i][m] = 0;
               }
             }
          }

          // get confidence
          sdh.confidence = new float[sdh.num_category[0] + 1];
          // get next line
          parser = new StringTokenizer(readIn.readLine(), "\t");
          // Confidence is one line of num_category[0] + 1 floats; a short line is padded with 0.
          count = parser.countTokens();
          if(count >= sdh.num_category[0] + 1)
           {
              for(k = 0; k < sdh.num_category[0] + 1; k++)
              {
               try
               {
                 sdh.confidence[k] = Float.parseFloat(parser.nextToken());
               }
               catch(NumberFormatException e)
               { return "confidence is not an Double.\n"; }
              }
           }
          else
            {
              for(k = 0; k < sdh.num_category[0] + 1; k++)
              {
               if(k < count)
                {
                 try
                 {
                   sdh.confidence[k] = Float.parseFloat(parser.nextToken());
                 }
                 catch(NumberFormatException e)
                 { return "confidence is not an Double.\n"; }
                }
               else sdh.confidence[k] = 0;
              }
            }

          // get makes_prediction
          sdh.makes_prediction = new boolean[sdh.num_category[0] + 1];

          // get next line
          parser = new StringTokenizer(readIn.readLine(), "\t");
          // makes_prediction is one line; as with committed, only 1 counts as true and missing
          // entries are false.
          count = parser.countTokens();

          if(count >= sdh.num_category[0] + 1)
           {
            for(k = 0; k < sdh.num_category[0] + 1; k++)
             {
               t = 0;
               try
               {
                 t = Integer.parseInt(parser.nextToken());
               }
               catch(NumberFormatException e)
               { return "makes_prediction is not an integer.\n"; }
               if(t == 1) sdh.makes_prediction[k] = true;
               else sdh.makes_prediction[k] = false;
             }
           }
          else
           {
            for(k = 0; k < sdh.num_category[0] + 1; k++)
             {
               t = 0;
               if(k < count)
                {
                 try
                 {
                   t = Integer.parseInt(parser.nextToken());
                 }
                 catch(NumberFormatException e)
                 { return "makes_prediction is not an integer.\n"; }
                 if(t == 1) sdh.makes_prediction[k] = true;
                 else sdh.makes_prediction[k] = false;
                }
               else sdh.makes_prediction[k] = false;
             }
           }
       }
       }
       finally
       { readIn.close(); }
     }
     catch(IOException e)
      { return e.getMessage() + "\n"; }

     // Reached once the finally block has closed the reader, including when ready reported no
     // input.
     sdh.network_loaded = true;
     return "net was successfully loaded.";
    }
}// end of IO
