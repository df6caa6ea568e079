package myutility.numerical;

/**
 * One-factor (replicate group) layout of a data row: repIndex[i] lists the row positions of
 * group i. Decomposition splits a row into groups, assembling writes groups back by position.
 */
public class FactorAnalysis {

    /**
     * Fills out[i][j] with row[repIndex[i][j]]; out must already have the shape of repIndex.
     */
    public static void decompositionOneFactorData(float[] row, int[][] repIndex, float[][] out){
        for (int i=0;i<repIndex.length;i++){
            for (int j=0;j<repIndex[i].length;j++){
                out[i][j] = row[repIndex[i][j]];
            }
        }
    }

    /**
     * Returns a new array shaped like repIndex holding the grouped values of row.
     */
    public static float[][] decompositionOneFactorData(float[] row, int[][] repIndex){
        float[][] out = new float[repIndex.length][];
        for (int i=0;i<repIndex.length;i++) out[i] = new float[repIndex[i].length];
        decompositionOneFactorData(row,repIndex,out);
        return out;
    }

    /**
     * The inverse of the decomposition: row[repIndex[i][j]] = data[i][j], written into row in place.
     */
    public static void assemblingOneFactorData(float[] row, int[][] repIndex, float[][] data){
        for (int i=0;i<repIndex.length;i++){
            for (int j=0;j<repIndex[i].length;j++){
                row[repIndex[i][j]] = data[i][j];
            }
        }
    }

    /**
     * Assembles grouped data into a new row as long as the largest index in repIndex plus one.
     */
    public static float[] assembleBioRepData(float[][] data, int[][] repIndex){
        int size = 0;
        for (int i=0;i<repIndex.length;i++){
            for (int j=0;j<repIndex[i].length;j++){
                if (repIndex[i][j]+1>size) size = repIndex[i][j]+1;
            }
        }
        float[] row = new float[size];
        assemblingOneFactorData(row,repIndex,data);
        return row;
    }

    /**
     * Groups the labels the same way as the data: result[i][j] = label[repIndex[i][j]].
     */
    public static String[][] replicateGroupDecomposition(String[] label, int[][] repIndex){
        String[][] out = new String[repIndex.length][];
        for (int i=0;i<repIndex.length;i++){
            out[i] = new String[repIndex[i].length];
            for (int j=0;j<repIndex[i].length;j++){
                out[i][j] = label[repIndex[i][j]];
            }
        }
        return out;
    }
}
