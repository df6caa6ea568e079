/*
 * Static helpers that reshape tab-delimited text and float arrays into the forms that plots and
 * statistics use: splitting lines into fields, log2 and 2^x transforms, MA and volcano
 * conversions, scaling, histograms, and adjustments per replicate group. Many methods overwrite
 * the arrays they are given instead of returning copies, so a caller that needs the original
 * values must copy them first. Two static fields are shared by every caller:
 * agilentColumnNameIndex, rebuilt each time agilentData_start sees a line starting with FEATURES,
 * and numNonZero, set by replaceZeroByItsAverage. The methods that write files read input line by
 * line, write through a PrintWriter and print I/O failures instead of throwing them. Replicate
 * groups are passed as int[][] rows, each row listing positions in one flat data array.
 */
package myutility.numerical;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import myutility.arrayObject.ColorStringClassIO;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.statistics.Statistics;
import myutility.statistics.StatisticsAnalysis;

/**
 * Holds only static methods and static fields, so every call shares the same column index and
 * non-zero count; the public constructor keeps no state.
 */
public class DataConversion {
    /**
     * Fourteen target headers; their order fixes the order of entries in agilentColumnNameIndex
     * and of the header written when agilentFileConversion gets no column list.
     */
    public static String[] agilentColumnName = {"ProbeName","GeneName","Description","LogRatio","gProcessedSignal","rProcessedSignal","gProcessedSigError","rProcessedSigError","gMeanSignal","rMeanSignal","gNumPix","rNumPix","gBGMeanSignal","rBGMeanSignal"};
    /**
     * One entry per agilentColumnName entry, holding that header's position in the most recent
     * FEATURES line, or -1 if it was absent; overwritten on each FEATURES line seen.
     */
    public static int[] agilentColumnNameIndex;
    /**
     * Count of non-zero values in the d most recently passed to replaceZeroByItsAverage; stays
     * stale until that method runs again.
     */
    public static int numNonZero;
    public DataConversion() {
    }

    /**
     * Splits the line on tabs, keeping empty fields, and answers "FEATURES" only when the first
     * field is exactly FEATURES, rebuilding agilentColumnNameIndex as a side effect; any other
     * line, including an empty one, gives null. The columnName argument is not read here.
     */
    public static String agilentData_start(String str,String[] columnName){
        String[] readInLine = convertStringTokebizerToArray(new StringTokenizer(str,"\t",true),"\t");
        if (readInLine.length>0&&readInLine[0].equals("FEATURES")){
            createAgilentColumnNameIndex(readInLine);
            return "FEATURES";
        }
        return null;
    }

    /**
     * Allocates a fresh array on every call, so positions from an earlier header never carry over.
     */
    public static void createAgilentColumnNameIndex(String[] s){
        agilentColumnNameIndex = new int[agilentColumnName.length];
        for (int i=0;i<agilentColumnName.length;i++){
            agilentColumnNameIndex[i] = getAgilentColumnNameIndex(agilentColumnName[i],s);
        }
    }

    /**
     * Linear search that returns the first matching position, so a duplicated header resolves to
     * its leftmost copy; a missing header gives -1.
     */
    public static int getAgilentColumnNameIndex(String s,String[] str){
        for (int i=0;i<str.length;i++){
            if (str[i].equals(s)) return i;
        }
        return -1;
    }

    /**
     * Writes a companion file next to the input whose first line is the input's file name,
     * followed by one tab-joined header line produced when the FEATURES line is reached. Lines
     * before FEATURES are skipped; I/O failures are printed and the finally block closes whatever
     * was opened.
     */
    public static void agilentFileConversion(File f,String[] columnName){
        StringTokenizer token1 = new StringTokenizer(f.getName(),".");
        FileWriter wrt;
        PrintWriter out = null;
        FileReader reader;    //FileInput
        BufferedReader readIn = null;  //Buffured input
        String str;
        String[] readInLine;
        boolean dataStart = false;
        boolean dyeSwapTest = false;

        // For "scan.txt" the output is "scan_nmg.txt"; only the first two dot-separated pieces are
        // used, and a name with no dot makes the second nextToken throw NoSuchElementException
        // before any file is opened.
        String outputFileName = ""+token1.nextToken()+"_nmg."+token1.nextToken();
        try{
            wrt = new FileWriter(new File(f.getParent(),outputFileName));
            out = new PrintWriter(wrt);
            reader  = new FileReader(new File(f.getPath()));
            readIn  = new BufferedReader(reader);
            out.println(f.getName());
            while(readIn.ready()){
                str = readIn.readLine();
                // The dataStart test comes first, so after the header has been found
                // agilentData_start is no longer called and later lines starting with FEATURES are
                // not treated as a new header.
                if (!dataStart&&(agilentData_start(str,columnName)!=null)&&(agilentData_start(str,columnName).equals("FEATURES"))){
                    dataStart = true;  //Here, meta line stop and actual data start
                    // A null columnName writes all fourteen default headers; otherwise the
                    // caller's names are written as given, each followed by a tab except the last,
                    // which ends the line.
                    if (columnName==null){   //Here need some possible selection of a subset of columns.
                        for (int i=0;i<agilentColumnName.length;i++){
                            if (i==agilentColumnName.length-1)
                                out.println(agilentColumnName[i]);
                            else
                                out.print(agilentColumnName[i]+"\t");
                        }
                    }
                    else{
                        for (int i=0;i<columnName.length;i++){
                            if (i==columnName.length-1)
                                out.println(columnName[i]);
                            else
                                out.print(columnName[i]+"\t");
                        }
                    }
                }
                else if(dataStart){
                    // After the header each line is split with empty fields kept, and dyeSwapTest
                    // turns true on the first line whose first field is DATA.
                    readInLine = convertStringTokebizerToArray(new StringTokenizer(str,"\t",true),"\t");
                    if (readInLine.length>0&&readInLine[0].equals("DATA")&&dyeSwapTest==false) dyeSwapTest = true;
                }
            }
            readIn.close();
            reader.close();
            wrt.flush();
            wrt.close();
        }
        catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException " + e.toString());
        }
        catch (IOException e) {
            System.out.println("IOException " + e.toString());
        }
        finally {
            if (out!=null) out.close();
            try { if (readIn!=null) readIn.close(); } catch (IOException e) { }
        }
    }

    /**
     * A null array is ignored; files are handled in order, and because I/O failures are caught
     * inside the per-file call, a failing file does not stop the ones after it.
     */
    public static void agilentFileConversion(java.io.File[] f,String[] columeName){
        if (f!=null){
            for (int i=0;i<f.length;i++){
                agilentFileConversion(f[i],columeName);
            }
        }
    }

    /**
     * Averages data over each group of positions in index (one group per time point), then returns
     * the step between consecutive averages. Example: data {1,3,5,7}, index {{0,1},{2,3}} gives
     * averages {2,6} and rates {4}.
     */
    public static float[] single_celline_timeCourse_rate(float[] data,int[][] index){
        float[] avg = new float[index.length];
        for (int i=0;i<index.length;i++){
            avg[i] = 0;
            for (int j=0;j<index[i].length;j++){
                avg[i] += data[index[i][j]];
            }
            // An empty group divides 0 by 0 and yields NaN for that average, which then spreads
            // into the neighbouring rates.
            avg[i] = avg[i]/index[i].length;
        }
        // One fewer rate than time points; an index with no groups asks for a length of -1 and
        // throws NegativeArraySizeException.
        float[] rate = new float[avg.length-1];
        for (int i=0;i<avg.length-1;i++){
            rate[i] = avg[i+1]-avg[i];
        }
        return rate;
    }

    /**
     * Runs the single-line rate for each cell line and concatenates the results in cell-line
     * order, so two lines with three time points each give four values: two from the first, then
     * two from the second.
     */
    public static float[] multi_cellline_timeCourse_rate(float[] data,int[][][] index){
        int numCellLine = index.length;
        float[][] dd = new float[numCellLine][];
        for (int i=0;i<index.length;i++){
            dd[i] = single_celline_timeCourse_rate(data,index[i]);
        }
        // First pass only totals the lengths so the output can be sized exactly; the counter is
        // reset and reused as the write position.
        int size = 0;
        for (int i=0;i<dd.length;i++){
            size +=dd[i].length;
        }
        float[] multiRate = new float[size];
        size = 0;
        for (int i=0;i<dd.length;i++){
            for (int j=0;j<dd[i].length;j++){
                multiRate[size++] = dd[i][j];
            }
        }
        return multiRate;
    }

    /**
     * Reads a 0/1 matrix whose header row names a factor per column and whose first column names a
     * gene, and writes "gene<TAB>factor..." for every row holding at least one "1". Output goes to
     * FileIO.path, and the returned File is set even if writing later fails.
     */
    public static File TF_gene_matrix(File f,String delimit){
        File savedFile = null;
        String fileName = f.getName();
        StringTokenizer parser;
        FileWriter wrt;
        PrintWriter out = null;
        FileReader reader;    //FileInput
        BufferedReader readIn = null;  //Buffured input
        String str;
        String[] readInLine;
        String[] TF;
        boolean hasTF;

        parser = new StringTokenizer(fileName,".",true);
        // With delimit "." element 0 is the text before the first dot, so "genes.txt" becomes
        // "genes_converted.txt".
        fileName = DataConversion.convertStringTokebizerToArray(parser,delimit)[0]+"_converted.txt";
        Vector<String> v = new Vector<String>();

        try{
            wrt = new FileWriter(savedFile = new File(FileIO.path,fileName));
            out = new PrintWriter(wrt);
            reader  = new FileReader(new File(f.getPath()));
            readIn  = new BufferedReader(reader);
            if (readIn.ready()){
                str = readIn.readLine();
                parser = new StringTokenizer(str,"\t",true);
            }
            // Header fields are indexed by column, so TF[i] names the factor for column i of each
            // data row; TF[0] is the gene column's header and is never written.
            TF = DataConversion.convertStringTokebizerToArray(parser,delimit);
            while(readIn.ready()){
                str = readIn.readLine();
                parser = new StringTokenizer(str,"\t",true);
                readInLine = DataConversion.convertStringTokebizerToArray(parser,delimit);
                hasTF = false;
                // Column 0 is the gene name, so scanning starts at 1; only the exact text "1"
                // counts, so "1.0" or " 1" is treated as absent. Example: header "gene A B" and
                // row "g1 1 0" write "g1<TAB>A".
                for (int i=1;i<readInLine.length;i++){
                    if (readInLine[i].equals("1")){
                        if (!hasTF){
                            out.write(readInLine[0]);
                            hasTF = true;
                        }
                        out.write("\t"+TF[i]);
                    }
                }
                // Rows with no "1" produce no output line at all, so the output can have fewer
                // rows than the input.
                if (hasTF){
                    out.write("\n");
                }
            }
            readIn.close();
            reader.close();
            wrt.flush();
            wrt.close();
        }
        catch (FileNotFoundException e) {
            System.out.println("FileNotFoundException " + e.toString());
        }
        catch (IOException e) {
            System.out.println("IOException " + e.toString());
        }
        finally {
            if (out!=null) out.close();
            try { if (readIn!=null) readIn.close(); } catch (IOException e) { }
        }
        return savedFile;
    }

    /**
     * Returns {ceil(min-1), floor(max+1)}, integer bounds at least as wide as the data. Example:
     * min 2.3 and max 7.6 give {2,8}; whole-number limits widen by one, so min 2 gives a lower
     * bound of 1.
     */
    public static float[] getScale(float[] x){
        float[] d = new float[2];
        d[0] = (float)Math.ceil(Statistics.minVal(x)-1);
        d[1] = (float)Math.floor(Statistics.maxVal(x)+1);
        return d;
    }

    /**
     * Combines two arrays by keeping the smaller lower bound and the larger upper bound of their
     * separate scales.
     */
    public static float[] getScale(float[] x1, float[] x2){
        float[] d = new float[2];
        d[0] = (float)Math.ceil(Statistics.minVal(x1)-1);
        float t = (float)Math.ceil(Statistics.minVal(x2)-1);
        if (d[0]>t) d[0] = t;
        d[1] = (float)Math.floor(Statistics.maxVal(x1)+1);
        t = (float)Math.floor(Statistics.maxVal(x2)+1);
        if (d[1]<t) d[1] = t;
        return d;
    }

    /**
     * Same as the two-array form across every row; x must have at least one row, since row 0 seeds
     * the bounds.
     */
    public static float[] getScale(float[][] x){
        float[] d = new float[2];
        d[0] = (float)Math.ceil(Statistics.minVal(x[0])-1);
        d[1] = (float)Math.floor(Statistics.maxVal(x[0])+1);
        for (int i=1;i<x.length;i++){
            if (d[0]>(float)Math.ceil(Statistics.minVal(x[i])-1)) d[0] = (float)Math.ceil(Statistics.minVal(x[i])-1);
            if (d[1]<(float)Math.floor(Statistics.maxVal(x[i])+1)) d[1] = (float)Math.floor(Statistics.maxVal(x[i])+1);
        }
        return d;
    }

    /**
     * Returns {mean, spread}, or null when x is null. When log2conversion is set, x (and xdev if
     * it matches in length) are rewritten in place as log2 values before averaging, so the
     * caller's arrays change.
     */
    public static float[] averageWithDeviation(float[] x,float[] xdev,boolean log2conversion){
        // A deviation becomes the distance log2(x+dev) - log2(x), so it turns asymmetric: x=4,
        // dev=4 becomes x=2, dev=1.
        if ((log2conversion)&&(x!=null)&&(xdev!=null)&&(x.length==xdev.length)){
            for (int i=0;i<x.length;i++){
                float dum = x[i]+xdev[i];
                x[i] = (float)Math.log(x[i])/ConstantValue.log2;
                dum = (float)Math.log(dum)/ConstantValue.log2;
                xdev[i] = dum - x[i];
            }
        }
        else if ((log2conversion)&&(x!=null)){
            for (int i=0;i<x.length;i++){
                x[i] = (float)Math.log(x[i])/ConstantValue.log2;
            }
        }
        float[] u = new float[2];
        // Inverse-variance weighting: each value weighs 1/dev^2, the mean is sum(w*x)/sum(w) and
        // the spread is 1/sqrt(sum w). Example: x {1,3}, dev {1,1} gives mean 2 and spread about
        // 0.707.
        if ((x!=null)&&(xdev!=null)&&(xdev.length==x.length)){
            float w;     //weight
            float sum_of_Weight = 0;
            float weighted_average = 0;
            for (int i=0;i<x.length;i++){
                // A zero deviation would give an infinite weight, so it is given weight 1 instead.
                if (xdev[i]!=0.) w = 1/( xdev[i]*xdev[i] );
                else w = 1;
                sum_of_Weight +=w;
                weighted_average +=w*x[i];
            }
            // Weights are positive, so the sum stays 0 only for an empty x, which returns {1,1}.
            if (sum_of_Weight!=0){
                u[0] = weighted_average/sum_of_Weight;
                u[1] = (float)1/(float)Math.sqrt(sum_of_Weight);
            }
            else{
                u[0] = 1;
                u[1] = 1;
            }
            return u;
        }
        else if (x!=null){
            u[0] = Statistics.average(x);
            u[1] = Statistics.stdDev(x);
            return u;
        }

        return null;
    }

    /**
     * In place: x becomes log2(x) and sigx becomes log2(x+sigx) - log2(x); the upper bound is
     * taken before x is overwritten. Example: x=4, sigx=4 gives x=2, sigx=1.
     */
    public static void Intensity_to_log2Intensity_WithDeviation_Conversion(float[] x, float[] sigx){
        for (int i=0;i<x.length;i++){
            float dum1Dev = x[i]+sigx[i];
            x[i] = (float)Math.log(x[i])/ConstantValue.log2;         //log2(x)
            sigx[i] = (float)Math.log(dum1Dev)/ConstantValue.log2 - x[i];
        }
    }

    /**
     * Inverse of the conversion above: the upper bound 2^(x+sigx) is taken before x is replaced by
     * 2^x. Example: x=2, sigx=1 gives x=4, sigx=4.
     */
    public static void log2Intensity_to_Intensity_WithDeviation_Conversion(float[] x, float[] sigx){
        for (int i=0;i<x.length;i++){
            float dum1Dev = (float)Math.exp((x[i]+sigx[i])*ConstantValue.log2);
            x[i] = (float)Math.exp(x[i]*ConstantValue.log2);         //2^x
            sigx[i] = dum1Dev - x[i];
        }
    }

    /**
     * Single-value form returning {2^x, 2^(x+sigx) - 2^x} without touching its arguments.
     */
    public static float[] log2Intensity_to_Intensity_WithDeviation_Conversion(float x, float sigx){
        float[] u = new float[2];
        float dum1Dev = (float)Math.exp((x+sigx)*ConstantValue.log2);
        u[0] = (float)Math.exp(x*ConstantValue.log2);
        u[1] = dum1Dev - u[0];
        return u;
    }

    /**
     * In place; any value at or below 1 becomes 1 rather than its logarithm, so 8 gives 3 but 0.5
     * and 1 both give 1.
     */
    public static void Intensity_to_log2Intensity_Conversion(float[] x){
        for (int i=0;i<x.length;i++){
            if (x[i]>1)
                x[i] = (float)Math.log(x[i])/ConstantValue.log2;         //log2(x)
            else
                x[i] = 1;
        }
    }

    /**
     * In place; values at or below 1 become 1 instead of 2^x, so 3 gives 8 while 1 gives 1, not 2.
     */
    public static void log2Intensity_to_Intensity_Conversion(float[] x){
        for (int i=0;i<x.length;i++){
            if (x[i]>1)
                x[i] = (float)Math.exp(x[i]*ConstantValue.log2);         //2^x
            else
                x[i] = 1;
        }
    }

    /**
     * In place MA transform: x becomes the mean of the pair and y becomes y - x. Example: x=2, y=6
     * gives x=4, y=4.
     */
    public static void MAConversion(float[] x,float[] y){
        for (int i=0;i<x.length;i++){
            // The mean is held aside and y is updated before x is overwritten, because both
            // results need the original x.
            float dum = (float).5*(x[i]+y[i]);
            y[i] = y[i] - x[i];
            x[i] = dum;
        }
    }

    /**
     * Same MA transform, with both deviations replaced by their sum, so after the call sigxx and
     * sigyy hold equal values.
     */
    public static void MADeviationConversion(float[] xx,float[] yy,float[] sigxx,float[] sigyy){
        for (int i=0;i<xx.length;i++){
            float dum = (float).5*(xx[i]+yy[i]);
            yy[i] = yy[i] - xx[i];
            xx[i] = dum;
            sigxx[i] += sigyy[i];
            sigyy[i] = sigxx[i];
        }
    }

    /**
     * In place: xx becomes the difference y - x and yy becomes -log2(1 - erff(|z|)), where z is
     * the difference divided by sqrt(sigx^2 + sigy^2 + RAThreshold^2 (x^2 + y^2)). Returns the
     * same yy array.
     */
    public static float[] volcanoPlotConversion(float[] xx,float[] yy,float[] sigxx,float[] sigyy,float RAThreshold){
        float dum;
        for (int i=0;i<xx.length;i++){
            // z must be computed before xx is overwritten. Example: x=1, y=3, zero deviations and
            // RAThreshold=1 give z = 2/sqrt(10), about 0.632.
            dum = (yy[i]-xx[i])/(float)Math.sqrt(sigxx[i]*sigxx[i]+sigyy[i]*sigyy[i]+RAThreshold*RAThreshold*(xx[i]*xx[i]+yy[i]*yy[i]));
            xx[i] = yy[i] - xx[i];
            dum = 1-Statistics.erff(Math.abs(dum));
            yy[i] = -(float)Math.log(dum)/ConstantValue.log2;
        }
        return yy;
    }

    /**
     * In place: each point is shifted by a vector built from interception and the slope angle,
     * then rotated by 45 degrees minus that angle. A slope under 0.00001 in size leaves the points
     * unchanged.
     */
    public static void linearTransformation(float interception, float slope, float[] x, float[] y){
        float dum;
        float dum1, dum2; //dummy
        if (Math.abs(slope)<0.00001){
            return;
        }
        for (int i=0;i<x.length;i++){
            // With slope 1 the angle is 45 degrees, so the rotation angle below is 0 and only the
            // shift applies: x gains interception/2 and y loses interception/2.
            dum1 = (float)Math.atan(slope);
            dum2 = interception*(float)Math.cos(dum1);
            x[i] += dum2*(float)Math.cos(dum1);
            y[i] -= dum2*(float)Math.sin(dum1);
            dum1 = 0.7853982F - dum1;     //shift, then rotate by 45 degrees minus the slope angle
            dum2 = (float)Math.cos(dum1);
            dum1 = (float)Math.sin(dum1);
            // Standard counter-clockwise rotation; the new x is held in dum because y still needs
            // the old x.
            dum = dum2*x[i] - dum1*y[i];
            y[i] = dum1*x[i] + dum2*y[i];
            x[i] = dum;
        }
    }

    /**
     * In place, y becomes y + x*(1 - interception) - slope. Example: interception 0.5, slope 2 and
     * point (4,1) give y = 1. A slope under 0.00001 in size skips the whole update.
     */
    public static void shearTransformation(float interception, float slope, float[] x, float[] y){
        if (Math.abs(slope)<0.00001){
            return;
        }
        for (int i=0;i<x.length;i++){
            y[i] = y[i]+x[i]*(1-interception)-slope;
       }
    }

    /**
     * Expects a tokenizer that returns delimiters, and turns its tokens into fields, keeping empty
     * fields between, before and after delimiters. Traces with a tab: "a\t\tb" gives {a,"",b};
     * "\tx" gives {"",x}; "a\t" gives {a,""}; a lone tab gives {"",""}; an empty line gives an
     * empty array.
     */
    public static String[] convertStringTokebizerToArray(StringTokenizer p, String delimit){
        boolean isTab = true;
        Object obj[];
        Vector<Object> v = new Vector<Object>();
        String foo;
        while(p.hasMoreTokens()){
            foo = p.nextToken();
            // isTab records whether the last token was a delimiter, so a delimiter right after
            // another delimiter (or at the start) marks an empty field.
            if (!foo.equals(delimit)){
                v.addElement(foo);
                isTab = false;
            }
            else{
                // A delimiter as the very last token also closes one trailing empty field.
                if (isTab){
                    v.addElement("");
                    if (!p.hasMoreTokens()) v.addElement("");
                }
                else{
                    if (!isTab){
                        isTab = true;
                        if (!p.hasMoreTokens()) v.addElement("");
                    }
                }
            }
        }
        obj = v.toArray();
        String[] str = new String[obj.length];
        for (int i=0;i<obj.length;i++){
            str[i] = (String)obj[i];
        }
        return str;
    }

    /**
     * Splits on tabs with the same empty-field rules as convertStringTokebizerToArray, then parses
     * each field; the tokenizer must return its tab delimiters.
     */
    public static float[] convertStringTokebizerToData(StringTokenizer p){
        boolean isTab = true;
        Object obj[];
        Vector<Object> v = new Vector<Object>();
        String foo;
        while(p.hasMoreTokens()){
            foo = p.nextToken();
            if (!foo.equals("\t")){
                v.addElement(foo);
                isTab = false;
            }
            else{
                if (isTab){
                    v.addElement("");
                    if (!p.hasMoreTokens()) v.addElement("");
                }
                else{
                    if (!isTab){
                        isTab = true;
                        if (!p.hasMoreTokens()) v.addElement("");
                    }
                }
            }
        }
        obj = v.toArray();
        String s[] = new String[obj.length];
         for (int i=0;i<obj.length;i++){
            s[i] = (String)obj[i];
        }
        float[] d = new float[obj.length];
        for (int i=0;i<obj.length;i++){
            try {
                // Empty or non-numeric fields become 0, so "1\t\tx" gives {1,0,0} and a real 0
                // cannot be told apart from a missing value.
                d[i] = Float.parseFloat((String)obj[i]);
            } catch (NumberFormatException e) {
                d[i] = 0;
            }
        }
        return d;
    }

    /**
     * Splits on tabs like convertStringTokebizerToArray, then drops every empty field, so
     * "a\t\tb\t" gives {a,b}.
     */
    public static String[] convertStringTokebizerToArray2(StringTokenizer p){
        boolean isTab = true;
        Object obj[];
        Vector<Object> v = new Vector<Object>();
        String foo;
        while(p.hasMoreTokens()){
            foo = p.nextToken();
            if (!foo.equals("\t")){
                v.addElement(foo);
                isTab = false;
            }
            else{
                if (isTab){
                    v.addElement("");
                    if (!p.hasMoreTokens()) v.addElement("");
                }
                else{
                    if (!isTab){
                        isTab = true;
                        if (!p.hasMoreTokens()) v.addElement("");
                    }
                }
            }
        }
        obj = v.toArray();
        int num = 0;
        // First pass counts empty fields so the result can be sized; second pass copies the rest
        // in order.
        for (int i=0;i<obj.length;i++){
            if (((String)obj[i]).equals("\t")||((String)obj[i]).equals(""))
                ++num;
        }
        String[] str = new String[obj.length-num];
        num = 0;
        for (int i=0;i<obj.length;i++){
            if ((!((String)obj[i]).equals("\t"))&&(!((String)obj[i]).equals("")))
                str[num++] = (String)obj[i];
        }
        return str;
    }

    /**
     * Min-max scaling into a new array, so {2,4,6} gives {0,0.5,1}. When all values are equal the
     * input array itself is returned, not a copy.
     */
    public static float[] profileNormalization(float[] a){
        float[] b = new float[a.length];
        float max = Statistics.maxVal(a);
        float min = Statistics.minVal(a);
        float diff = max - min;
        if (diff==0) return a;
        else{
            for (int i=0;i<a.length;i++){
                b[i] = (a[i]-min)/diff;
            }
        }
        return b;
    }

    /**
     * Rows and columns swap into a new array sized from row 0, so every row must be at least as
     * long as the first and data must have at least one row.
     */
    public static float[][] transposeData(float[][] data){
        float[][] d = new float[data[0].length][data.length];
        for (int i=0;i<data[0].length;i++){
            for (int j=0;j<data.length;j++){
                d[i][j] = data[j][i];
            }
        }
        return d;
    }

    /**
     * Same transpose written into a caller-supplied array, which must be at least [columns][rows].
     */
    public static void transposeData(float[][] data, float[][] transposedData){
        for (int i=0;i<data[0].length;i++){
            for (int j=0;j<data.length;j++){
                transposedData[i][j] = data[j][i];
            }
        }
    }

    /**
     * Each cell is copied with new String, so a null cell throws NullPointerException.
     */
    public static String[][] transposeString(String[][] str){
        String[][] s = new String[str[0].length][str.length];
        for (int i=0;i<str[0].length;i++){
            for (int j=0;j<str.length;j++){
                s[i][j] = new String(str[j][i]);
            }
        }
        return s;
    }

    /**
     * When one side is null the other array itself is returned, not a copy; only when both exist
     * is a new array filled with a followed by b.
     */
    public static String[] cascadeArray(String[] a, String[] b){
        if ((a==null)&&(b==null))
            return null;
        if ((a==null)&&(b!=null))
            return b;
        if ((a!=null)&&(b==null))
            return a;
        String[] c = new String[a.length+b.length];
        for (int i=0;i<a.length;i++){
            c[i] = a[i];
        }
        for (int i=a.length;i<a.length+b.length;i++){
            c[i] = b[i-a.length];
        }
        return c;
    }

    /**
     * Same joining rules as cascadeArray, for floats.
     */
    public static float[] cascadeFloatArray(float[] a, float[] b){
        if ((a==null)&&(b==null))
            return null;
        if ((a==null)&&(b!=null))
            return b;
        if ((a!=null)&&(b==null))
            return a;
        float[] c = new float[a.length+b.length];
        for (int i=0;i<a.length;i++){
            c[i] = a[i];
        }
        for (int i=a.length;i<a.length+b.length;i++){
            c[i] = b[i-a.length];
        }
        return c;
    }

    /**
     * Any cell that does not parse makes the whole result null. Every row is sized by the length
     * of row 0, so a longer later row runs past its end.
     */
    public static float[][] convertStringToFloat(String[][] str){
        float[][] d = new float[str.length][str[0].length];
        for (int i=0;i<str.length;i++){
            for (int j=0;j<str[i].length;j++){
                try{
                    d[i][j] = Float.parseFloat(str[i][j]);
                }catch (NumberFormatException e){
                    return null;
                }
            }
        }
        return d;
    }

    /**
     * Parses each element's toString; one failure makes the whole result null.
     */
    public static float[] convertColorStringClassToFloat(ColorStringClassIO[] str){
        float[] d = new float[str.length];
        for (int i=0;i<str.length;i++){
            try{
                d[i] = Float.parseFloat(str[i].toString());
            }catch (NumberFormatException e){
                return null;
            }
        }
        return d;
    }

    /**
     * One unparsable element makes the whole result null rather than a partial array.
     */
    public static float[] convertStringToFloat(String[] str){
        float[] d = new float[str.length];
        for (int i=0;i<str.length;i++){
            try{
                d[i] = Float.parseFloat(str[i]);
            }catch (NumberFormatException e){
                return null;
            }
        }
        return d;
    }

    /**
     * Skips row 0, splits every remaining cell on spaces, drops tokens that parse as integers and
     * joins the rest without separators. Example: rows after the first {"1 ACG 2","TT"} give
     * "ACGTT". Null or single-row input gives null; a zero-row array gives an empty char array.
     */
    public static char[] getCharDataWithoutFirstLine(String[][] str){
        if ((str==null)||(str.length==1)) return null;
        String s = "";
        String t;
        StringTokenizer p;
        for (int i=1;i<str.length;i++){
            for (int j=0;j<str[i].length;j++){
                t = str[i][j];
                p = new StringTokenizer(t," ");
                while(p.hasMoreTokens()){
                    t = p.nextToken();
                    try{
                        Integer.parseInt(t);
                    }catch (NumberFormatException e){
                        s += t;
                    }
                }
            }
        }
        // Trimming only affects the joined text's ends; spaces never reach it because they were
        // the split character.
        s = s.trim();
        Display.display("getCharDataWithoutFirstLine:"+s);
        return s.toCharArray();
    }

    /**
     * Collapses all space-separated tokens from every string into one line, each token followed by
     * one space, so {"a  b"," c"} gives "a b c " with a trailing space.
     */
    public static String trimLine(String[] str){
        String s = "";  //String tab space is defined as one " ".
        if (str==null) return s;
        String t;
        StringTokenizer p;
        for (int i=0;i<str.length;i++){
            t = str[i];
            p = new StringTokenizer(t," ");
            while(p.hasMoreTokens()){
                t = p.nextToken().trim();
                if (!t.equals("")) s +=(t+" ");
            }
        }
        Display.display("trimLine:"+s);
        return s;
    }

    /**
     * In place centering so the values sum to about zero, using Statistics.mean.
     */
    public static void rowDataSubtractionAverage(float[] _data){
        int item = _data.length;
        float avg = Statistics.mean(_data);
        for (int i=0;i<item;i++){
            _data[i] -= avg;
        }
    }

    /**
     * In place division by the mean; a zero mean turns every value into an infinity or NaN.
     */
    public static void rowDataNormalization(float[] _data){
        int item = _data.length;
        float avg = Statistics.mean(_data);
        for (int i=0;i<item;i++){
            _data[i] /= avg;
        }
    }

    /**
     * In place logit of min-max scaled values: y becomes ln(s/(1-s)) with s = (y - min')/(max' -
     * min'). Example: {1,2} gives min' 0.99 and max' 2.02, so 1 becomes about -4.63 and 2 about
     * 3.92.
     */
    public static void logisticConversion(float[] y){
        int num = y.length;
        // Moving the bounds 1% outward keeps s strictly inside (0,1), avoiding log(0) and division
        // by zero, only when the minimum and maximum are positive.
        float min = Statistics.minVal(y)*(float).99;
        float max = Statistics.maxVal(y)*(float)1.01;
        float max_min = max-min;
        for (int i=0;i<num;i++){
            y[i] = (y[i] - min)/max_min;
            y[i] = y[i]/(1-y[i]);
            y[i] = (float)Math.log(y[i]);
        }
    }

    /**
     * Same logit transform, but results go into convertedData and y1 is left unchanged;
     * convertedData must be at least as long as y1.
     */
    public static void logisticConversion(float[] y1, float[] convertedData){
        int num = y1.length;
        float min = Statistics.minVal(y1)*(float).99;
        float max = Statistics.maxVal(y1)*(float)1.01;
        float max_min = max-min;
        for (int i=0;i<num;i++){
            convertedData[i] = (y1[i] - min)/max_min;
            convertedData[i] = convertedData[i]/(1-convertedData[i]);
            convertedData[i] = (float)Math.log(convertedData[i]);
        }
    }

    /**
     * In place log2; values at or below 1 become 0, so anything in (0,1) loses its negative
     * logarithm.
     */
    public static void log2Conversion(float[] _data){
        int item = _data.length;
        for (int i=0;i<item;i++){
            if (_data[i]<=1)
                _data[i] = 0;
            else
                _data[i] = (float)Math.log(_data[i])/ConstantValue.log2;
        }
    }

    /**
     * In place 2^x with no clamping.
     */
    public static void exp2Conversion(float[] _data){
        int item = _data.length;
        for (int i=0;i<item;i++){
            _data[i] = (float)Math.exp(_data[i]*ConstantValue.log2);
        }
    }

    /**
     * Single-value 2^x.
     */
    public static float exp2Conversion(float _data){
        return (float)Math.exp(_data*ConstantValue.log2);
    }

    /**
     * Single-value log2 with no clamping, unlike the array form: 0 gives negative infinity and a
     * negative value gives NaN.
     */
    public static float log2Conversion(float _data){
        return (float)Math.log(_data)/ConstantValue.log2;
    }

    public static void minusOperation(float[] _data){
        int item = _data.length;
        for (int i=0;i<item;i++){
            _data[i] = -_data[i];
        }
    }

    /**
     * Treats the array as consecutive pairs: each pair (a,b) becomes (a-b, (a+b)/2), so {5,3}
     * gives {2,4}. An odd length throws ArrayIndexOutOfBoundsException on the last element.
     */
    public static void columnSubtractionAndAverage(float[] _data){
        int item = _data.length;
        for (int i=0;i<item;i+=2){
            float foo1 = _data[i];
            float foo2 = _data[i+1];
            _data[i] = foo1 - foo2;
            _data[i+1] = (foo1 + foo2)/2 ;
        }
    }

    /**
     * In place product of matching elements; null or mismatched lengths make it a silent no-op.
     */
    public static void arrayMultiplication(float[] a, float[] b){
        if ((a==null)||(b==null)||(a.length!=b.length)) return;
        for (int i=0;i<a.length;i++){
            a[i] *=b[i];
        }
    }

    public static float[] arrayTotalIntensity(float[] total, float[] b, float[] p){  //(total - b) x p, written back into total
        float[] pp = null;
        if ((total==null)||(b==null)||(p==null)||(total.length!=b.length)||(b.length!=p.length)) return pp;
        for (int i=0;i<total.length;i++){
            total[i] = (total[i]-b[i])*p[i];
        }
        pp = total;
        return pp;
    }

    /**
     * Reads a histogram laid out as getHistogramData returns it (row 0 centres, row 1 counts) and
     * returns the centre of the highest count; strict comparison means ties keep the first bin.
     */
    public static float getHistoMaxPositin(float[][] d){
        float t = d[1][0];
        float p = d[0][0];
        for (int i=0;i<d[0].length;i++){
            if (d[1][i]>t){
                t = d[1][i];
                p = d[0][i];
            }
        }
        return p;
    }

    /**
     * Adds counts into histoData using only the spacing of the first two bin entries, so bins are
     * taken to start at 0. Example: width 0.5 puts 0.7 in bin 1; with three bins 1.5 gives index
     * 3, which equals the bin count and is pulled back to 2. Negative or larger values go out of
     * range.
     */
    public static void getHistogramData(float[] d,float[] bin,float[] histoData){
            int index;
            int nBins = bin.length;
            float yMaxVal = 1;
            float yMinVal = 0;
            float binWidth = bin[1]-bin[0];
            for (int i=0;i<d.length;i++) {
              index = (int) ((d[i])/binWidth);
              if(index==nBins) index--;
              histoData[index]++;
            }
    }

    /**
     * Returns {bin centres, counts} over the data's own range.
     */
    public static float[][] getHistogramData(float[] d){
        int index;
        int nBins = 1;
        // Bin count by sample size: more than 100 values gives size/25 (1000 gives 40, 10000 would
        // give 400 but is capped at 300); 21 to 100 gives 5; 6 to 20 gives 3; fewer gives 1.
        if (d.length>100) nBins = d.length/25;
        else if (d.length>20) nBins = 5;
        else if (d.length>5) nBins = 3;
        if (nBins>300) nBins = 300;
        float[][] data = new float[2][nBins];

        float yMaxVal = Statistics.maxVal(d);
        float yMinVal = Statistics.minVal(d);
        float binWidth = (yMaxVal-yMinVal)/nBins;
        for (int i=0;i<nBins;i++){
            data[0][i] = (i+(float)0.5)*binWidth+yMinVal;
        }

        for (int i=0;i<d.length;i++) {
          // The maximum value lands exactly on index nBins and is pulled into the last bin. If all
          // values are equal the width is 0, each index is NaN cast to int, which Java makes 0, so
          // everything is counted in bin 0.
          index = (int) ((d[i]-yMinVal)/binWidth);
          if(index==nBins) index--;
          ++data[1][index];
        }
        return data;
    }
///multi dimensional data
    public static float[][] getMultiHistogramData(float[][] d){
        // Histograms several series on one shared set of bins: the bin count follows the longest
        // series and the range covers every series. Row 0 holds the centres and row j+1 the counts
        // for d[j].
        int index;
        int numItem = d[0].length;
        for (int i=0;i<d.length;i++){
            if (numItem<d[i].length) numItem = d[i].length;
        }

        int nBins = 1;
        if (numItem>100) nBins = numItem/25;
        else if (numItem>20) nBins = 5;
        else if (numItem>5) nBins = 3;
        if (nBins>300) nBins = 300;

        float[][] data = new float[d.length+1][nBins];

        float yMaxVal = Statistics.maxVal(d[0]);
        float yMinVal = Statistics.minVal(d[0]);
        float max, min;
        for (int i=0;i<d.length;i++){
            max = Statistics.maxVal(d[i]);
            min = Statistics.minVal(d[i]);
            if (yMaxVal<max) yMaxVal = max;
            if (yMinVal>min) yMinVal = min;
        }
        
        float binWidth = (yMaxVal-yMinVal)/nBins;
        for (int i=0;i<nBins;i++){
            data[0][i] = (i+(float)0.5)*binWidth+yMinVal;
        }
        for (int j=0;j<d.length;j++){
            for (int i=0;i<d[j].length;i++) {
                // Same last-bin clamp as the single-series form, so each series' maximum, and the
                // overall maximum, stays in range.
                index = (int) ((d[j][i]-yMinVal)/binWidth);
                if(index==nBins) index--;
                ++data[j+1][index];
            }
        }
        return data;
    }

    /**
     * Fills avg[i] and div[i] with the mean and standard deviation of row i; both arrays must have
     * at least one slot per row.
     */
    public static void get_Rep_Avg_Std(float[][] data,float[] avg, float[] div){
        for (int i=0;i<data.length;i++){
            avg[i] = Statistics.mean(data[i]);
            div[i] = Statistics.stdDev(data[i]);
        }
    }

    /**
     * Statistics.Shuffle is run on every group's row of shuffledIndex first, using r and that
     * group's list; then each value at repIndex[i][j] is stored at position shuffledIndex[i][j].
     * Both index arrays must share the same shape.
     */
    public static void shuffle_within_group(Random r,int[][] repIndex,float[] data,int[][] shuffledIndex, float[] shuffledData, ArrayList[] arrayList){
        for (int i=0;i<repIndex.length;i++){
            Statistics.Shuffle(shuffledIndex[i],r,arrayList[i]);
        }
        for (int i=0;i<repIndex.length;i++){
            for (int j=0;j<repIndex[i].length;j++){
                shuffledData[shuffledIndex[i][j]] = data[repIndex[i][j]];
            }
        }
    }

    /**
     * Deep copy of a jagged int array, keeping each row's own length.
     */
    public static int[][] getNewInt(int[][] index){
        int[][] newindex = new int[index.length][];
        for (int i=0;i<index.length;i++){
            newindex[i] = new int[index[i].length];
            for (int j=0;j<index[i].length;j++) {
                newindex[i][j] = index[i][j];
            }
        }
        return newindex;
    }
    
    /**
     * In place division by the total so the values sum to 1, e.g. {1,3} gives {0.25,0.75}; returns
     * the same array, and a zero total gives infinities or NaN.
     */
    public static float[] array_normalization(float[] data){
        float sum = Statistics.sum(data);
        for (int i=0;i<data.length;i++){
            data[i] = data[i]/sum;
        }
        return data;
    }

    /**
     * One base name per file, in the same order as the input.
     */
    public static String[] getFileName(java.io.File[] f){
        String[] fileName = new String[f.length];
        for (int i=0;i<f.length;i++){
            fileName[i] = getFileName(f[i]);
        }
        return fileName;
    }

    /**
     * Text before the first dot, trimmed: "run1.data.txt" gives "run1".
     */
    public static String getFileName(java.io.File f){
        String fileName = f.getName();
        StringTokenizer p = new StringTokenizer(fileName,".");
        return p.nextToken().trim();
    }

    /**
     * Runs vennDiagram2 on every pairing of a table from the first list with a table from the
     * second, each pair writing its own file.
     */
    public static void vennDiagram(String[][][] str1, String[] filename1, String[][][] str2, String[] fileName2, int startRow,int startCol, int comparisonCol){
        for (int i=0;i<str1.length;i++){
            for (int j=0;j<str2.length;j++){
                vennDiagram2(str1[i],filename1[i],str2[j],fileName2[j],startRow,startCol,comparisonCol);
            }
        }
    }

    /**
     * Finds rows of two tables whose comparisonCol values match and writes them side by side, with
     * the header rows before startRow merged the same way, to "intsec_<name1>_<name2>_<count>.txt"
     * in FileIO.path.
     */
    public static void vennDiagram2(String[][] str1, String fileName1, String[][] str2, String fileName2, int startRow,int startCol, int comparisonCol){
        int m = startRow;
        int n = startRow;
        boolean union = true;
        Vector<String[]> v1 = new Vector<String[]>();
        Vector<String[]> v2 = new Vector<String[]>();
        // Two-pointer walk from startRow: equal keys are paired and both sides advance; otherwise
        // the side holding the larger key advances, a walk that finds every match when both tables
        // are in descending key order.
        while (union){
            // Bounds are tested before any comparison, so the walk stops as soon as either table
            // runs out.
            if ((m==str1.length)||(n==str2.length)) union = false;
            else if (str1[m][comparisonCol].compareTo(str2[n][comparisonCol])==0){
                v1.add(str1[m]);
                v2.add(str2[n]);
                ++m;
                ++n;
            }
            else if(str1[m][comparisonCol].compareTo(str2[n][comparisonCol])<0)
                ++n;
            else
                ++m;
        }
        // No matching rows means no file is written.
        if (v1.size()==0) return;
        int vSize = v1.size();

        // The header rows are merged by position, so both tables need at least startRow rows.
        String[][] newStr = new String[startRow+vSize][];
        for (int i=0;i<startRow;i++){
            newStr[i] = stringArrayAdd(str1[i],str2[i],startCol);
        }
        Object[] o1 = v1.toArray();
        String[][] s1 = new String[o1.length][];
        for (int i=0;i<o1.length;i++) s1[i] = (String[])o1[i];
        Object[] o2 = v2.toArray();
        String [][]s2 = new String[o2.length][];
        for (int i=0;i<o2.length;i++) s2[i] = (String[])o2[i];

        for (int i=0;i<vSize;i++){
            newStr[i+startRow] = stringArrayAdd(s1[i],s2[i],startCol);
        }
        try{
            FileWriter wrt = new FileWriter(new File(FileIO.path,"intsec_"+fileName1+"_"+fileName2+"_"+vSize+".txt"));
            PrintWriter out = new PrintWriter(wrt);
            for (int i=0;i<newStr.length;i++){
                for (int j=0;j<newStr[i].length;j++){
                    if (j==newStr[i].length-1)
                       out.print(newStr[i][j]+"\n");
                    else
                       out.print(newStr[i][j]+"\t");
                }
            }
            wrt.flush();
            wrt.close();
       }
       // catch IOException if any
       catch (IOException e) {
         System.out.println(e.getMessage() + "\n");
       }
    }

    /**
     * Joins two rows as: s1's first startCol fields, s2's first startCol fields, s1's remaining
     * fields, then s2's remaining fields. Example: two 4-field rows with startCol 1 give s1[0],
     * s2[0], s1[1..3], s2[1..3].
     */
    public static String[] stringArrayAdd(String[] s1, String[] s2, int startCol){
        String[] str = new String[s1.length+s2.length];
        for (int i=0;i<startCol;i++){
            str[i] = s1[i];
        }
        for (int i=startCol;i<2*startCol;i++){
            str[i] = s2[i-startCol];
        }
        for (int i=startCol;i<s1.length;i++){
            str[startCol+i] = s1[i];
        }
        for (int i=startCol;i<s2.length;i++){
            str[s1.length+i] = s2[i];
        }
        return str;
    }

    /**
     * Keeps every row of the first table, header rows included, then appends only rows from
     * startRow onward of each later table. Example: two 5-row tables with startRow 1 give 9 rows.
     * Rows are shared, not copied.
     */
    public static String[][] mergeData(String[][][] str,int startRow){
        Vector<String[]> v = new Vector<String[]>();
        for (int i=0;i<str[0].length;i++) v.add(str[0][i]);
        for (int j=1;j<str.length;j++){
            for (int i=startRow;i<str[j].length;i++){
                v.add(str[j][i]);
            }
        }
        Object[] o = v.toArray();
        String[][] s = new String[o.length][];
        for (int i=0;i<o.length;i++) s[i] = (String[])o[i];
        return s;
    }

    /**
     * Counts the pair (x[i], y[j]) in cell [indexX][indexY] for every i and j below numBin, so
     * both arrays need at least numBin entries. Example: min 0, width 1 and x[i]=2.5 give indexX
     * 2; an index equal to numBin is pulled back into the last cell.
     */
    public static float[][] threeDimensionBin(float[] x, float[] y, int numBin, float binWidth, float min){
        float[][] z = new float[numBin][numBin];
        for (int i=0;i<numBin;i++){
            for (int j=0;j<numBin;j++){
                int indexX = (int)((x[i]-min)/binWidth);
                int indexY = (int)((y[j]-min)/binWidth);
                if (indexX==numBin) --indexX;
                if (indexY==numBin) --indexY;
                ++z[indexX][indexY];
            }
        }
        return z;
    }

    /**
     * Bin centres for a 0.1-wide grid over [min,max], capped at 500 bins: a range of 60 gives
     * about 600 bins, capped to 500 with a width of 0.12. x and y are not read.
     */
    public static float[] threeDimensionBinCenter(float[] x, float[] y, float min, float max){
        int numBin = (int)((max-min)/0.1f);
        if (numBin>500) numBin=500;
        float[] data = new float[numBin];
        float binWidth = (max-min)/numBin;
        for (int i=0;i<numBin;i++){
            data[i] = (i+(float)0.5)*binWidth+min;
        }
        return data;
    }

    /**
     * Flattens every row into one tab-separated line ended by a single newline.
     */
    public static String getStringRow(float[][] x){
        StringBuffer s = new StringBuffer();
        for (int j=0;j<x.length;j++){
            for (int i=0;i<x[j].length;i++){
                if (j==x.length-1&&i==x[j].length-1)
                    s.append(x[j][i]+"\n");
                else
                    s.append(x[j][i]+"\t");
            }
        }
        return s.toString();
    }

    /**
     * One tab-separated line ended by a newline; an empty array gives an empty string.
     */
    public static String getStringRow(float[] x){
        StringBuffer s = new StringBuffer();
        for (int j=0;j<x.length;j++){
            if (j==x.length-1)
                s.append(x[j]+"\n");
            else
                s.append(x[j]+"\t");
        }
        return s.toString();
    }

    /**
     * Returns the strings found in both arrays, or null when there are none. When sorted is false
     * both inputs are sorted in place first, so the caller's arrays are reordered.
     */
    public static String[] lcs_list(String[] a, String[] b, boolean sorted){
        if(!sorted){
            Sorting.quicksort(true,a);
            Sorting.quicksort(true,b);
        }
        int i=0;
        int j = 0;
        int k;
        int num;
        Vector<String> c  = new Vector<String>();
        // The walk advances the side holding the larger key, so a duplicate is kept once for each
        // pairing it gets.
        while(i<a.length && j<b.length){
            num = a[i].compareTo(b[j]);
            if (num>0){
                ++i;
            }
            else if (num==0){
                c.add(a[i]);
                ++i;++j;
            }
            else
                ++j;
        }
        if (c.size()==0)
            return null;
        Object[] o = c.toArray();
        String[] s = new String[o.length];
        for (k=0;k<o.length;k++) s[k] = (String)o[k];
        return s;
    }

    /**
     * New array holding the input in reverse order; the input is left unchanged.
     */
    public static float[] reverse_array_order(float[] a){
        float[] b = new float[a.length];
        for (int i=0;i<a.length;i++){
            b[i] = a[a.length-1-i];
        }
        return b;
    }

    /**
     * Same layout as getStringRow for a 2D array, built by string concatenation.
     */
    public static String floatArrayToString(float[][] d){
        String str = "";
        for (int i=0;i<d.length;i++){
            for (int j=0;j<d[i].length;j++){
                if (i==d.length-1&&j==d[i].length-1)
                    str += (d[i][j]+"\n");
                else
                    str += (d[i][j]+"\t");
            }
        }
        return str;
    }

    /**
     * Zeros in each replicate group are replaced by that group's mean of non-zero values. If any
     * group has fewer than two non-zero values, the whole of d is zeroed in place and returned
     * instead. numNonZero is set to the number of non-zero values d had.
     */
    public static float[] replaceZeroByItsAverage(float[] d,int[][] repIndex,float[][] decomposedData){
        numNonZero = 0;
        for (int i=0;i<d.length;i++)
            if (d[i]!=0) numNonZero++;
        // decomposedData is filled from d through repIndex by FactorAnalysis, and rebuilt into a
        // flat array by assembleBioRepData at the end.
        FactorAnalysis.decompositionOneFactorData(d,repIndex,decomposedData);
        Random r = new Random();
        float avg;
        for (int i=0;i<decomposedData.length;i++){
            avg = Statistics.meanExcludeZero(decomposedData[i]);
            // Statistics.nonZeroDataNumber is shared state set by the meanExcludeZero call just
            // above, so it must be read before any other Statistics call. Groups handled before a
            // failing group are already changed in decomposedData when d is zeroed.
            if (Statistics.nonZeroDataNumber<2){
                for (int k=0;k<d.length;k++){
                    d[k] = 0;
                }
                return d;
            }
            for (int j=0;j<decomposedData[i].length;j++){
                if (decomposedData[i][j]==0){
                    decomposedData[i][j] = avg;
                }
            }
        }
        return FactorAnalysis.assembleBioRepData(decomposedData,repIndex);
    }

    /**
     * Subtracts each group's mean of non-zero values from every member of that group, zeros
     * included, so a zero becomes minus that mean. If any group's average comes back null, d is
     * zeroed in place and returned.
     */
    public static float[] subtractReplicateAverage(float[] d,int[][] repIndex,float[][] decomposedData){
        FactorAnalysis.decompositionOneFactorData(d,repIndex,decomposedData);
        float[] result; //0 - average
        for (int i=0;i<decomposedData.length;i++){
            // result[0] is the group average that is subtracted; only that slot is read.
            result = StatisticsAnalysis.averageExcludeZero(decomposedData[i]);
            if (result==null){
                for (int k=0;k<d.length;k++){
                    d[k] = 0;
                }
                return d;
            }
            for (int j=0;j<decomposedData[i].length;j++){
                decomposedData[i][j] -= result[0];
            }
        }
        return FactorAnalysis.assembleBioRepData(decomposedData, repIndex);
    }

    /**
     * Shifts each group so its mean of non-zero values equals the grand mean of d. Example: grand
     * mean 5 and a group mean of 7 subtract 2 from that group. A null group average zeros d in
     * place and returns it.
     */
    public static float[] get_equal_between_group_average(float[] d,int[][] repIndex,float[][] decomposedData){
       // The grand mean is taken before decomposition and counts zeros, while each group mean
       // leaves zeros out.
       float grandAVG = Statistics.mean(d);

       FactorAnalysis.decompositionOneFactorData(d,repIndex,decomposedData);
       float[] result; //0 - average
       float diff;
       
       for (int i=0;i<decomposedData.length;i++){
           result = StatisticsAnalysis.averageExcludeZero(decomposedData[i]);
           if (result==null){
               for (int k=0;k<d.length;k++){
                   d[k] = 0;
               }
               return d;
           }
           diff = result[0]-grandAVG;
           for (int j=0;j<decomposedData[i].length;j++){
               decomposedData[i][j] -= diff;
           }
       }
       return FactorAnalysis.assembleBioRepData(decomposedData, repIndex);
    }

    /**
     * Subtracts the first group's mean of non-zero values from every element of d in place and
     * returns d itself; decomposedData is still filled as a side effect.
     */
    public static float[] subtractFirstReplicateAverage(float[] d,int[][] repIndex,float[][] decomposedData){
        FactorAnalysis.decompositionOneFactorData(d,repIndex,decomposedData);
        float avg;
        float[] firstRepData = decomposedData[0];
        avg = Statistics.meanExcludeZero(decomposedData[0]);
        for (int i=0;i<d.length;i++){
            d[i] -= avg;
        }
        return d;
    }

}
