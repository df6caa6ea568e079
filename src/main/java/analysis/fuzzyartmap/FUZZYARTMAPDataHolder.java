/*
 * Stores a table of patterns, each row holding a_length input columns followed by b_length output
 * columns, with a per-row integer label, title and clone ID, plus the settings of a two-network
 * category learner. The numeric arrays of both networks (index 0 and 1) are sized from
 * num_category[k] + 1, so index num_category[k] is always a spare slot for the next category.
 * alloc_memory builds these arrays once. realloc_memory then grows one network by one slot after
 * its category count has been raised. alloc_series_memory sizes the per-voter and per-test-pattern
 * tallies, and applyParameters splits patterns into 1-based training and test lists and sets the
 * starting vigilance.
 */
package analysis.fuzzyartmap;

import datatable.DataSet;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.TreeSet;

import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

public class FUZZYARTMAPDataHolder extends DataSet {

  /**
   * Array indices: TRAIN and TEST select the middle dimension of right_wrong, AB selects the rho
   * entry that refresh_system resets, and 0 and 1 pick the first or second network in num_att,
   * num_category, F2, dn and committed.
   */
  public final int TRAIN = 0;
  public final int TEST = 1;
  public final int AB = 0;
  public final int BA = 1;
  public final int ARTa = 0;
  public final int ARTb = 1;
  
  public final int RAND_MAX = 32767;
  
  
  /**
   * 1-based pattern numbers filled by applyParameters; both are null when no training selection
   * was given.
   */
  public int[] selectTrainSet;
  public int[] selectTestSet;
  
  public static File pgmm;
  public static File gfp;
  public static FileWriter gfpWriter;
  public static PrintWriter gfpPW;
  
  public Object[] arraySet;
  public TreeSet set;
  public String[] geneID;
  
  public boolean network_loaded=false;
  public int num_transient_category;
  public int[] num_predict_wrong;
  public int[] num_predict_right;
  public int[] num_pattern_coded;
  public float[] norm1;
  public float[][] dpt;
  public int order;
  public boolean perfect_mismatch;
  public int[] num_att;
  public int[] num_category;
  public String[] agents;
  public String[] printSlide;
  public float[] rho;
  /**
   * Table of (num_category[0] + 1) rows by (num_category[1] + 1) ints; realloc_memory grows it
   * along either axis and fills new cells with zero.
   */
  public int[][] IAMI;
  /**
   * One input buffer per network, each num_att[k] floats long.
   */
  public float[][] pattern;
  /**
   * One float per category per network plus the spare slot; refresh_F2 zeroes every entry.
   */
  public float[][] F2;
  /**
   * Per network, one row of num_att[k] floats per category; rows added by realloc_memory start at
   * dnInit, while rows made by alloc_memory start at zero.
   */
  public float[][][] dn;
  public boolean[][] committed;
  public boolean[] makes_prediction;
  /**
   * One entry per first-network category plus spare; a slot opened by realloc_memory starts at
   * 1.0.
   */
  public float[] confidence;
  /**
   * Indexed [voter][TRAIN or TEST][data category].
   */
  public int[][][] right_wrong;
  public int[] frequency;
  /**
   * Indexed [voter][num_data_category + 1 rows][num_data_category]; only allocated when
   * display_confusion_matrix is set.
   */
  public int[][][] p_table;
  public float[][] C;
  /**
   * Indexed [test pattern][num_data_category + 1].
   */
  public int[][] num_votes;
  public int min_committed_node;
  public int max_committed_node;
  public int tot_committed_nodes;
  public float min_rate_on_test;
  public float max_rate_on_test;
  public float sum_rate_on_test;
  public float sum_sq_rate_on_test;
  public float[] sum_rate;
  public float[] sum_sq_rate;
  public int first_prediction;
  public int actual_result;
  public int tot_right;
  public int tot_wrong;
  public int tot_no_prediction;
  public boolean wrong;
  public boolean no_prediction;
  public int num_right;
  public int num_wrong;
  public int num_perfect_mismatch;
  public int num_no_prediction;
  public boolean got_all_train_right;
  public int[] Index;
  public int[] actual_category;
  public int times_through_training;
  public int min_times_through_training;
  public int max_times_through_training;
  public int tot_times_through_training;

  private String[] colName;
  /**
   * Sized num_pats by (a_length + b_length) in the second constructor; the bounds checks in the
   * accessors read the current fields, which the setters can change after the matrix was sized.
   */
  private Matrix Data;
  private int[] Label;
  private String[] Title;
  private String[] CloneID;
  private int num_pats;
  /**
   * input parameters.
   */
  private int randomInit;
  private int orderedSet;
  private boolean track_on_choice;
  private boolean no_learn_if_wrong;
  private boolean two_binary_categories;
  private boolean on_line;
  private int num_voters;
  private int num_runs;
  private int max_iterations;
  private boolean complement;
  private int a_length;
  private int b_length;
  private int num_data_category;
  private int train_pats;
  private int test_pats;
  private int tot_pats;
  private float dnInit;
  private float Alpha;
  private float epsilon;
  private float rate;
  private float z_bar;
  private float min_arho;
  private float brho;
  private float noise_rate;
  private float noise_tolerance;
  
  private int trace;
  private int explain;
  
  private boolean trace_weight;
  private boolean display_confusion_matrix;


  /**
   * Only the three two-element arrays used by alloc_memory and refresh_system are created; the
   * pattern table, labels, titles and clone IDs stay null.
   */
  public FUZZYARTMAPDataHolder(MessageBoard _msg, DataPlot _dataPlot) { // view 생성을 위한 generator
    super(_msg, _dataPlot);
    num_att = new int[2];
    num_category = new int[2];
    rho = new float[2];
  }

  /**
   * Allocates the pattern storage but not num_att, num_category or rho, which alloc_memory and
   * refresh_system index into.
   */
  public FUZZYARTMAPDataHolder(MessageBoard _msg, DataPlot _dataPlot, int row, int a_col, int b_col) {
    // dataholder 생성을 위한 generator
    super(_msg, _dataPlot);
    num_pats = row;
    a_length = a_col;
    b_length = b_col;
    colName = new String[a_length];
    Data = new Matrix(num_pats, a_length + b_length);
    Label = new int[num_pats];
    Title = new String[num_pats];
    CloneID = new String[num_pats];
  }

  public void setNum_pats(int num_pats) {
    this.num_pats = num_pats;
  }

  public int getNum_pats() {
    return num_pats;
  }

  /**
   * Only the upper bound is checked; a column at or beyond a_length is dropped silently, and a
   * negative index throws.
   */
  public void setColumnName(int col, String colName) {
    if (col < a_length) {
      this.colName[col] = colName;
    }
  }

  public String getColumnName(int col) {
    if (col < a_length) {
      return colName[col];
    }
    else {
      return null;
    }
  }

  /**
   * Float.parseFloat throws NumberFormatException on text that is not a number; out-of-range cells
   * are ignored without error.
   */
  public void setData(int row, int col, String data) {
    if ( (row < num_pats) && (col < a_length + b_length)) { // 제한걸림.
      float temp_data;
      temp_data = Float.parseFloat(data);
      Data.set(row, col, temp_data);
    }
  }

  public void setData(int row, int col, float data) {
    if ( (row < num_pats) && (col < a_length + b_length)) {
      Data.set(row, col, data);
    }
  }

  /**
   * Returns -1 for an out-of-range cell, which cannot be told apart from a stored value of -1.
   */
  public float getDataFuzzyARTMAP(int row, int col) {
    if ( (row < num_pats) && (col < a_length + b_length)) {
      return Data.get(row, col);
    }
    else {
      return -1;
    }
  }

  public Matrix getDataMatrix() {
    return Data;
  }

  /**
   * Integer.parseInt throws NumberFormatException on non-integer text, so labels must be whole
   * numbers.
   */
  public void setLabel(int row, String label) {
    if (row < num_pats) {
      Label[row] = Integer.parseInt(label);
    }
  }

  /**
   * -1 signals a row past num_pats.
   */
  public int getLabel(int row) {
    if (row < num_pats) {
      return Label[row];
    }
    else {
      return -1;
    }
  }

  public void setCloneID(int row, String CloneID) {
    if (row < num_pats) {
      this.CloneID[row] = CloneID;
    }
  }

  public String getCloneID(int row) {
    if (row < num_pats) {
      return CloneID[row];
    }
    else {
      return null;
    }
  }

  public void setTitle(int row, String title) {
    if (row < num_pats) {
      Title[row] = title;
    }
  }

  public String getTitle(int row) {
    if (row < num_pats) {
      return Title[row];
    }
    else {
      return null;
    }
  }

  public void setRandomInit(int randomInit) {
    this.randomInit = randomInit;
  }

  public int getRandomInit() {
    return randomInit;
  }

  public void setOrderedSet(int orderedSet) {
    this.orderedSet = orderedSet;
  }

  public int getOrderedSet() {
    return orderedSet;
  }

  public void setTrack_on_choice(boolean track_on_choice) {
    this.track_on_choice = track_on_choice;
  }

  /**
   * Integer form of the flag: only 1 gives true, and every other value, including 2 or -1, gives
   * false; the other int overloads below follow the same rule.
   */
  public void setTrack_on_choice(int track_on_choice) {
    if (track_on_choice == 1) {
      this.track_on_choice = true;
    }
    else {
      this.track_on_choice = false;
    }
  }

  public boolean getTrack_on_choice() {
    return track_on_choice;
  }

  public void setNo_learn_if_wrong(boolean no_learn_if_wrong) {
    this.no_learn_if_wrong = no_learn_if_wrong;
  }

  public void setNo_learn_if_wrong(int no_learn_if_wrong) {
    if (no_learn_if_wrong == 1) {
      this.no_learn_if_wrong = true;
    }
    else {
      this.no_learn_if_wrong = false;
    }
  }

  public boolean getNo_learn_if_wrong() {
    return no_learn_if_wrong;
  }

  public void setTwo_binary_categories(boolean two_binary_categories) {
    this.two_binary_categories = two_binary_categories;
  }

  public void setTwo_binary_categories(int two_binary_categories) {
    if (two_binary_categories == 1) {
      this.two_binary_categories = true;
    }
    else {
      this.two_binary_categories = false;
    }
  }

  public boolean getTwo_binary_categories() {
    return two_binary_categories;
  }

  public void setOn_line(boolean on_line) {
    this.on_line = on_line;
  }

  public boolean getOn_line() {
    return on_line;
  }

  public void setNum_voters(int num_voters) {
    this.num_voters = num_voters;
  }

  public int getNum_voters() {
    return num_voters;
  }

  public void setNum_runs(int num_runs) {
    this.num_runs = num_runs;
  }

  public int getNum_runs() {
    return num_runs;
  }

  public void setMax_iterations(int max_iterations) {
    this.max_iterations = max_iterations;
  }

  public int getMax_iterations() {
    return max_iterations;
  }

  public void setComplement(boolean complement) {
    this.complement = complement;
  }

  public void setComplement(int complement) {
    if (complement == 1) {
      this.complement = true;
    }
    else {
      this.complement = false;
    }
  }

  public boolean getComplement() {
    return complement;
  }

  public void setA_length(int a_length) {
    this.a_length = a_length;
  }

  public int getA_length() {
    return a_length;
  }

  public void setB_length(int b_length) {
    this.b_length = b_length;
  }

  public int getB_length() {
    return b_length;
  }

  public void setNum_data_category(int num_data_category) {
    this.num_data_category = num_data_category;
  }

  public int getNum_data_category() {
    return num_data_category;
  }

  public void setTrain_pats(int train_pats) {
    this.train_pats = train_pats;
  }

  public int getTrain_pats() {
    return train_pats;
  }

  public void setTest_pats(int test_pats) {
    this.test_pats = test_pats;
  }

  public int getTest_pats() {
    return test_pats;
  }

  public void setTot_pats(int tot_pats) {
    this.tot_pats = tot_pats;
  }

  public int getTot_pats() {
    return tot_pats;
  }

  /**
   * Value written into every weight of a category row that realloc_memory adds.
   */
  public void setDnInit(float dnInit) {
    this.dnInit = dnInit;
  }

  public float getDnInit() {
    return dnInit;
  }

  public void setAlpha(float alpha) {
    Alpha = alpha;
  }

  public float getAlpha() {
    return Alpha;
  }

  public void setEpsilon(float epsilon) {
    this.epsilon = epsilon;
  }

  public float getEpsilon() {
    return epsilon;
  }

  public void setRate(float rate) {
    this.rate = rate;
  }

  public float getRate() {
    return rate;
  }


  public void setZ_bar(float z_bar) {
    this.z_bar = z_bar;
  }

  public float getZ_bar() {
    return z_bar;
  }

  /**
   * refresh_system copies this into rho[AB], so it is the vigilance each pattern starts from.
   */
  public void setMin_arho(float min_arho) {
    this.min_arho = min_arho;
  }

  public float getMin_arho() {
    return min_arho;
  }

  public void setBrho(float brho) {
    this.brho = brho;
  }

  public float getBrho() {
    return brho;
  }

  public void setNoise_rate(float noise_rate) {
    this.noise_rate = noise_rate;
  }

  public float getNoise_rate() {
    return noise_rate;
  }

  public void setNoise_tolerance(float tolerance_rate) {
    this.noise_tolerance = tolerance_rate;
  }

  public float getNoise_tolerance() {
    return noise_tolerance;
  }


  public void setTrace(int trace) {
    this.trace = trace;
  }

  public int getTrace() {
    return trace;
  }

  public void setExplain(int explain) {
    this.explain = explain;
  }

  public int getExplain() {
    return explain;
  }


  public void setTrace_weight(boolean trace_weight) {
    this.trace_weight = trace_weight;
  }

  public void setTrace_weight(int trace_weight) {
    if (trace_weight == 1) {
      this.trace_weight = true;
    }
    else {
      this.trace_weight = false;
    }
  }

  public boolean getTrace_weight() {
    return trace_weight;
  }

  public void setDisplay_confusion_matrix(boolean display_confusion_matrix) {
    this.display_confusion_matrix = display_confusion_matrix;
  }

  public void setDisplay_confusion_matrix(int display_confusion_matrix) {
    if (display_confusion_matrix == 1) {
      this.display_confusion_matrix = true;
    }
    else {
      this.display_confusion_matrix = false;
    }
  }

  public boolean getDisplay_confusion_matrix() {
    return display_confusion_matrix;
  }


  /**
   * Requires num_category, a_length, b_length and complement to be set first. With complement on,
   * each input is stored twice as wide; for example a_length 4 gives num_att[0] = 4 * (1 + 1) = 8.
   * Every category-indexed array gets num_category + 1 entries so the spare slot exists from the
   * start; Java defaults leave weights at 0, flags false and counts 0.
   */
  void alloc_memory() {
    int m;

    m = (complement) ? 1 : 0;
    num_att[0] = a_length * (1 + m);
    num_att[1] = b_length * (1 + m);

    // assango memoria all'ingresso: 0 = codificato x, 1 = codificato y
    pattern = new float[2][];
    for (int alloc_memory_temp = 0; alloc_memory_temp < 2;
         alloc_memory_temp++) {
      pattern[alloc_memory_temp] = new float[num_att[alloc_memory_temp]];
    }
    IAMI = new int[num_category[0] + 1][];
    for (int alloc_memory_i = 0;
         alloc_memory_i < num_category[0] + 1; alloc_memory_i++) {
      IAMI[alloc_memory_i] = new int[num_category[1] + 1];
    }
    F2 = new float[2][];
    for (int alloc_memory_indice = 0; alloc_memory_indice < 2;
         alloc_memory_indice++) {
      F2[alloc_memory_indice] = new float[num_category[
          alloc_memory_indice] + 1];
    }
    // ingresso e uscita del categorization layer
    dn = new float[2][][];
    for (int alloc_memory_i = 0; alloc_memory_i < 2; alloc_memory_i++) {
      dn[alloc_memory_i] = new float[num_category[alloc_memory_i] + 1][];
      for (int alloc_memory_j = 0;
           alloc_memory_j < num_category[alloc_memory_i] + 1;
           alloc_memory_j++) {
        dn[alloc_memory_i][alloc_memory_j] = new float[
            num_att[alloc_memory_i]];
      }
    }
    confidence = new float[num_category[0] + 1];
    // ingressi di controllo di match, prediction
    committed = new boolean[2][];
    for (int alloc_memory_k = 0; alloc_memory_k < 2; alloc_memory_k++) {
      committed[alloc_memory_k] = new boolean[num_category[alloc_memory_k] + 1];
    }
    makes_prediction = new boolean[num_category[0] + 1];
  }

  // Returns true if successful:
  public boolean realloc_memory(int whichART) {

    int _dim = F2.length;
    if (whichART + 1 > _dim) {
      return false;
    }
    else {
      _dim = F2[whichART].length;
      // Example: num_category[0] is now 4 and F2[0] has 5 entries, so F2[0][4] is just set to 0;
      // had it 4 entries, it would be copied into a new 5-entry array.
      if (_dim == num_category[whichART] + 1) {
        F2[whichART][num_category[whichART]] = 0.0f;
      }
      else if (_dim == num_category[whichART]) {
        float[] temp = new float[num_category[whichART]];
        for (int i = 0; i < num_category[whichART]; i++) {
          temp[i] = F2[whichART][i];
        }
        F2[whichART] = new float[num_category[whichART] + 1];
        for (int i = 0; i < num_category[whichART]; i++) {
          F2[whichART][i] = temp[i];
        }
        F2[whichART][num_category[whichART]] = 0.0f;
      }
      else {
        return false; // size of F2[ whichART ] different than should be.
      }

    }

    _dim = committed.length;
    if (whichART + 1 > _dim) {
      return false;
    }
    else {
      _dim = committed[whichART].length;
      if (_dim == num_category[whichART] + 1) {
        committed[whichART][num_category[whichART]] = false;
      }
      else if (_dim == num_category[whichART]) {
        boolean[] tempb = new boolean[num_category[whichART]];
        for (int i = 0; i < num_category[whichART]; i++) {
          tempb[i] = committed[whichART][i];
        }
        committed[whichART] = new boolean[num_category[whichART] + 1];
        for (int i = 0; i < num_category[whichART]; i++) {
          committed[whichART][i] = tempb[i];
        }
        committed[whichART][num_category[whichART]] = false;
      }
      else {
        return false;
      }

    }

    _dim = dn.length;
    if (whichART + 1 > _dim) {
      return false;
    }
    else {
      _dim = dn[whichART].length;
      if (_dim == num_category[whichART] + 1) {
        // A spare row whose length differs from num_att is replaced, so the new category always
        // has exactly num_att weights.
        _dim = dn[whichART][num_category[whichART]].length;
        if (_dim == num_att[whichART]) {
          for (int i = 0; i < num_att[whichART]; i++) {
            dn[whichART][num_category[whichART]][i] = dnInit;
          }
        }
        else {
          dn[whichART][num_category[whichART]] =
              new float[num_att[whichART]];
          for (int i = 0; i < num_att[whichART]; i++) {
            dn[whichART][num_category[whichART]][i] = dnInit;
          }
        }
      }
      else if (_dim == num_category[whichART]) {
        // Existing rows are copied at their own length, so older categories keep their weights
        // unchanged.
        float[][] tempdn = new float[num_category[whichART]][];
        for (int i = 0; i < num_category[whichART]; i++) {
          _dim = dn[whichART][i].length;
          tempdn[i] = new float[_dim];
          for (int j = 0; j < _dim; j++) {
            tempdn[i][j] = dn[whichART][i][j];
          }
        }
        dn[whichART] = new float[num_category[whichART] + 1][];
        for (int i = 0; i < num_category[whichART]; i++) {
          dn[whichART][i] = new float[tempdn[i].length];
          for (int j = 0; j < tempdn[i].length; j++) {
            dn[whichART][i][j] = tempdn[i][j];
          }
        }
        dn[whichART][num_category[whichART]] = new float[num_att[whichART]];
        for (int i = 0; i < num_att[whichART]; i++) {
          dn[whichART][num_category[whichART]][i] = dnInit;
        }
      }
      else {
        return false;
      }

    }

    // Growing the first network adds a row to IAMI and a slot to confidence and makes_prediction;
    // growing the second only widens each IAMI row.
    if (whichART == 0) {
      _dim = IAMI.length;

      // Even when the row already exists it is replaced with a fresh zero row num_category[1] + 1
      // wide.
      if (_dim == num_category[0] + 1) {
        IAMI[num_category[0]] = new int[num_category[1] + 1];
        for (int i = 0; i < num_category[1] + 1; i++) {
          IAMI[num_category[0]][i] = 0;
        }
      }
      else if (_dim == num_category[0]) {
        int[][] tempi = new int[num_category[0]][];
        for (int i = 0; i < num_category[0]; i++) {
          tempi[i] = new int[num_category[1] + 1];
          for (int j = 0; j < num_category[1] + 1; j++) {
            tempi[i][j] = IAMI[i][j];
          }
        }
        IAMI = new int[num_category[0] + 1][];
        for (int i = 0; i < num_category[0]; i++) {
          IAMI[i] = new int[num_category[1] + 1];
          for (int j = 0; j < num_category[1] + 1; j++) {
            IAMI[i][j] = tempi[i][j];
          }
        }
        IAMI[num_category[0]] = new int[num_category[1] + 1];
        for (int i = 0; i < num_category[1] + 1; i++) {
          IAMI[num_category[0]][i] = 0;
        }
      }
      else {
        return false;
      }

      _dim = confidence.length;
      if (_dim == num_category[0] + 1) {
        confidence[num_category[0]] = 1.0f;
      }
      else if (_dim == num_category[0]) {
        float[] temp = new float[num_category[0]];
        for (int i = 0; i < num_category[0]; i++) {
          temp[i] = confidence[i];
        }
        confidence = new float[num_category[0] + 1];
        for (int i = 0; i < num_category[0]; i++) {
          confidence[i] = temp[i];
        }
        // A new category starts with confidence 1.0 and makes_prediction false.
        confidence[num_category[0]] = 1.0f;
      }
      else {
        return false;
      }

      _dim = makes_prediction.length;
      if (_dim == num_category[0] + 1) {
        makes_prediction[num_category[0]] = false;
      }
      else if (_dim == num_category[0]) {
        boolean[] tempb = new boolean[num_category[0]];
        for (int i = 0; i < num_category[0]; i++) {
          tempb[i] = makes_prediction[i];
        }
        makes_prediction = new boolean[num_category[0] + 1];
        for (int i = 0; i < num_category[0]; i++) {
          makes_prediction[i] = tempb[i];
        }
        makes_prediction[num_category[0]] = false;
      }
      else {
        return false;
      }

    }
    else {
      // The second network can only grow after IAMI already has num_category[0] + 1 rows; each row
      // then gains a zero column for the new category.
      _dim = IAMI.length;
      if (_dim != num_category[0] + 1) {
        return false;
      }

      for (int i = 0; i < num_category[0] + 1; i++) {
        _dim = IAMI[i].length;
        if (_dim == num_category[1] + 1) {
          IAMI[i][num_category[1]] = 0;
        }
        else if (_dim == num_category[1]) {
          int[] tempii = new int[num_category[1]];
          for (int j = 0; j < num_category[1]; j++) {
            tempii[j] = IAMI[i][j];
          }
          IAMI[i] = new int[num_category[1] + 1];
          for (int j = 0; j < num_category[1]; j++) {
            IAMI[i][j] = tempii[j];

          }
          IAMI[i][num_category[1]] = 0;
        }
        else {
          return false;
        }

      }

    }

    return true;
  }

  /**
   * Drops every per-network array so they can be reclaimed; after this, alloc_memory must run
   * again before refresh_system or realloc_memory.
   */
  public void free_memory() {
    int i = 0;
    int j = 0;
    int l1 = 0;
    int l2 = 0;

    if (dn != null) {
      l1 = dn.length;
      for (i = 0; i < l1; i++) {
        if (dn[i] != null) {
          l2 = dn[i].length;
          for (j = 0; j < l2; j++) {
            dn[i][j] = null;
          }
          dn[i] = null;
        }
      }
      dn = null;
    }

    if (pattern != null) {
      l1 = pattern.length;
      for (i = 0; i < l1; i++) {
        pattern[i] = null;
      }
      pattern = null;
    }

    if (IAMI != null) {
      l1 = IAMI.length;
      for (i = 0; i < l1; i++) {
        IAMI[i] = null;
      }
      IAMI = null;
    }

    if (F2 != null) {
      l1 = F2.length;
      for (i = 0; i < l1; i++) {
        F2[i] = null;
      }
      F2 = null;
    }

    confidence = null;

    if (committed != null) {
      l1 = committed.length;
      for (i = 0; i < 2; i++) {
        committed[i] = null;
      }
      committed = null;
    }

    makes_prediction = null;
  }

  /**
   * Requires num_voters, num_data_category, tot_pats and test_pats to be set first; the confusion
   * arrays are created only when display_confusion_matrix is already on.
   */
  public void alloc_series_memory() {
    int v, i;

    right_wrong = new int[num_voters][][];
    for (v = 0; v < num_voters; v++) {
      right_wrong[v] = new int[2][];
      for (i = TRAIN; i <= TEST; i++) {
        right_wrong[v][i] = new int[num_data_category];
      }
    }
    sum_rate = new float[num_voters];
    sum_sq_rate = new float[num_voters];

    if (display_confusion_matrix) {
      p_table = new int[num_voters][][];
      //for Confusion matrix
      for (v = 0; v < num_voters; v++) {
        // One row more than there are data categories.
        p_table[v] = new int[num_data_category + 1][];
        for (i = 0; i < num_data_category + 1; i++) {
          p_table[v][i] = new int[num_data_category];
        }
      }
      C = new float[num_voters][];
      for (v = 0; v < num_voters; v++) {
        C[v] = new float[num_data_category];
      }
    }

    Index = new int[tot_pats];
    frequency = new int[num_data_category + 1]; // 1 positione for prediction categories.
    num_votes = new int[test_pats][];
    for (i = 0; i < test_pats; i++) {
      num_votes[i] = new int[num_data_category + 1];
    }
    actual_category = new int[test_pats];
  }

  /**
   * Needs a prior alloc_series_memory, since right_wrong and num_votes are read without null
   * checks.
   */
  public void free_series_data() {
    int i;
    int v;

    int l1, l2;
    l1 = right_wrong.length;
    for (v = 0; v < l1; v++) {
      l2 = right_wrong[v].length;
      for (i = 0; i < l2; i++) {
        right_wrong[v][i] = null;
      }
      right_wrong[v] = null;
    }
    right_wrong = null;

    sum_rate = null;
    sum_sq_rate = null;

    frequency = null;
    Index = null;

    l1 = num_votes.length;
    for (i = 0; i < l1; i++) {
      num_votes[i] = null;
    }
    num_votes = null;

    actual_category = null;

    // The confusion arrays are released only if the flag is still on, so turning it off between
    // allocation and release leaves them in place.
    if (getDisplay_confusion_matrix()) {

      if (p_table != null) {
        l1 = p_table.length;
        for (v = 0; v < l1; v++) {
          l2 = p_table[v].length;
          for (i = 0; i < l2; i++) {
            p_table[v][i] = null;
          }
          p_table[v] = null;
        }
        p_table = null;
      }

      if (C != null) {
        l1 = C.length;
        for (v = 0; v < l1; v++) {
          C[v] = null;
        }
        C = null;
      }
    }
  }

  /**
   * Resets the per-pattern state: no prediction yet, vigilance back to min_arho and every category
   * activity cleared. rho, num_category and F2 must already exist.
   */
  void refresh_system() {
    first_prediction = -1;
    wrong = false;
    no_prediction = true;
    rho[AB] = min_arho;
    order = 1;
    refresh_F2();
  }

  /**
   * Clears num_category[k] + 1 entries per network, which matches the lengths alloc_memory and
   * realloc_memory keep.
   */
  void refresh_F2() {
    int refresh_ART_x, refresh_ART_y;

    for (refresh_ART_x = 0; refresh_ART_x < 2; refresh_ART_x++) {
      for (refresh_ART_y = 0; refresh_ART_y < num_category[refresh_ART_x] + 1;
           refresh_ART_y++) {
        F2[refresh_ART_x][refresh_ART_y] = 0.0f;

      }
    }
  }

  /**
   * Pairs each printSlide entry with the agents entry at the same index; both must be set and
   * agents must be at least as long.
   */
  public String[][] getExpName_and_RepInfo() {
    String[][] expNames = new String[printSlide.length][2];
    for (int i = 0; i < printSlide.length; i++) {
      expNames[i][0] = printSlide[i];
      expNames[i][1] = agents[i];
    }
    return expNames;
  }

  /**
   * Fixed two-entry header, independent of the data.
   */
  public String[] getColName(){
	  String[] colNames = new String[2];
	  colNames[0] = "Sample Name";
	  colNames[1] = "Sample Replicate";
	  
	  return colNames;
  }
  
  /**
   * Takes 0-based pattern indices for training and stores them 1-based; every other pattern
   * becomes a test pattern in ascending order. Example: tot_pats 5 and selection {0, 2} give
   * selectTrainSet {1, 3} and selectTestSet {2, 4, 5}. Indices must be distinct and below
   * tot_pats, otherwise an array index exception is thrown. A null selection clears both lists and
   * returns before the vigilance is read.
   */
  public void applyParameters(String vigilance, int[] selectedTrainingSet){
	  if ( selectedTrainingSet == null){
		  this.selectTrainSet = null;
		  this.selectTestSet = null;
		  return;
	  }
	  
	  int numTrainPattern = 0;
	  
	  // Counts are set before the vigilance is parsed, so bad vigilance text leaves the new split
	  // in place and min_arho unchanged.
	  this.setTrain_pats(selectedTrainingSet.length);
	  this.setTest_pats(this.getTot_pats() - selectedTrainingSet.length);
	  
	  int s = selectedTrainingSet.length;
	  int t = this.getTot_pats();
	  int ss = t - s;
	  selectTrainSet = new int[s];
	  selectTestSet = new int[ss];
	
	  // 1-based pattern numbers; patterns not chosen for training form the test set
	  int[] temp = new int[t];
	  // -1 marks a pattern not chosen for training.
	  for (int i=0; i < t; i++) 
		  temp[i] = -1;
	  for (int i=0; i < s; i++){
		  selectTrainSet[i] = selectedTrainingSet[i]+1;
		  temp[selectTrainSet[i]-1] = 1;
	  }
	  int cur = 0;
	  for (int i=0; i < t; i++){
		  if (temp[i] == -1){
			  selectTestSet[cur] = i+1;
			  cur++;
		  }
	  }
	  
	  getMSG().display("List of training set:\n");
	  for (int i=0; i < s; i++){
		  getMSG().display(selectTrainSet[i]+" ");
	  }
	  getMSG().display("\n");
	  getMSG().display("There is total "+selectTrainSet.length+" patterns in the training set.\n");
	  
	  getMSG().display("List of test set:\n");
	  // Test numbers are joined into one string before display, while training numbers are sent
	  // one message each.
	  String aString="";
	  for (int i=0; i < ss; i++){
		  aString+=selectTestSet[i]+" ";
	  }
	  getMSG().display(aString);
	  getMSG().display("\n");
	  getMSG().display("There is total "+selectTestSet.length+" patterns in the test set.\n");
	  
	  // Vigilance
	  float floatNum;
	  try{
		  floatNum = Float.parseFloat(vigilance);
	  }
	  catch (NumberFormatException e){
		  getMSG().display("Min_arho is not integer.\n");
		  return;
	  } 
	  this.setMin_arho(floatNum);
  }
  
  /**
   * Returns false and leaves min_arho as it was when the text is not a number; Float.parseFloat
   * ignores surrounding whitespace, accepts exponent forms such as "9e-1", and throws
   * NullPointerException on null.
   */
  public boolean setVigilance(String vigilance){
	  // Vigilance
	  float floatNum;
	  try{
		  floatNum = Float.parseFloat(vigilance);
	  }
	  catch (NumberFormatException e){
		  getMSG().display("vigilance is not a decimal.\n");
		  return false;
	  } 
	  this.setMin_arho(floatNum);
	  return true;
  }
}
