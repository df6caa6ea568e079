package analysis.lineardiscrimination;

import datatable.DataSet;

import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;

/**
 * LDdataHolder extends DataSet, holds the original dataset of the LinearDiscriminationController object.
 */
public class LDdataHolder extends DataSet {
  /** index of the categorical row */
  private int categoryRow = -1;

  /** name of the categories */
  private Object[] categoryName;

  /** index of samples corresponding to each category */
  private int[][] categoryIndex = null;

  /**
   * constructor
   * @param _msg MessageBoard
   * @param _dataPlot DataPlot
   */
  public LDdataHolder(MessageBoard _msg, DataPlot _dataPlot) {
    super(_msg, _dataPlot);
  }

  /**
   * sorting by gene id
   */
  public void sortGeneID() {
    super.sortGeneID();
  }

  /**
   * get the gene expression levels of one gene (rowNum) with a particular category (catNum)
   * @param rowNum int
   * @param catNum int
   * @return float[]
   */
  public float[] getCategoryRow(int rowNum, int catNum) {

    // categoryIndex is set only when loadData finds a replicate row; before that this call throws
    // NullPointerException.
    float[] data = new float[categoryIndex[catNum].length];

    for (int i = 0; i < data.length; i++) {
      // Each entry of categoryIndex[catNum] is a column index into the gene's row.
      data[i] = getRow(rowNum).getAData(categoryIndex[catNum][i]);
    }
    return data;
  }

  /**
   * get the experiment names for a category
   * @param rowNum int
   * @param catNum int
   * @return String[]
   */
  public String[] getExpName(int rowNum, int catNum) {
    String[] data = new String[categoryIndex[catNum].length];

    for (int i = 0; i < data.length; i++) {
      // Names are taken from row 0 of the column info, at the same columns as the category.
      data[i] = getColumnInfo(0)[categoryIndex[catNum][i]];
    }
    return data;
  }

  /**
   * load data into the LDdataHolder
   * @param ds DataSet
   */
  public void loadData(DataSet ds) {
    super.loadData(ds, true);

    // check if there is a replicate row
    if (getRepRow() != -1) {
      // The replicate row is the category row, and its index and names come from the loaded set
      // when present.
      categoryRow = getRepRow();
      categoryIndex = getRepNameIndex();
      categoryName = getTrimRepName();
      // create the separated category names if not loaded from file
      if (categoryName == null || categoryIndex == null) {
        createReplicateNameIndex(getColumnInfo()[categoryRow]);
        categoryIndex = getRepNameIndex();
        categoryName = getTrimRepName();
      }
    }

    // sort genes by ID
    sortGeneID();
  }

  /**
   * get category Names
   * @return Object[]
   */
  public Object[] getCategoryName() {
    return categoryName;
  }

  /**
   * get categorical row
   * @return int
   */
  public int getCategoryRow() {
    return categoryRow;
  }
}
