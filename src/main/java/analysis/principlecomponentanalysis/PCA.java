/*
 * Runs principal component analysis over the data rows of a PCADataHolder and feeds the result to
 * plots, a table view and tab-separated exports. runPCA must run first. It centres each row by its
 * mean (also passing the standard deviation when cMatrix is true) and decomposes the row-by-row
 * scatter matrix. It then fills the shared state the other public methods read: eigenvectors,
 * eigenvalue percentages, cutOff, reducedMatrix and pcaData. Its returned list indexes plot2D's
 * choices: kept components, then the scree plot, then one entry per experiment column. The Q-Q
 * plot and the array_vs_genes export recompute cutOff from a percentage and rebuild data in the
 * original space through getReducedMatrix.
 */
package analysis.principlecomponentanalysis;

import datatable.DataSet;
import datatable.DataSetTableFrame;

import java.awt.Color;
import java.text.DecimalFormat;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.matrix.EigenvalueDecomposition;
import myutility.matrix.Matrix;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;

import util.Java3DSetup;

public class PCA {
	private PCADataHolder   pdh;
	private MessageBoard     msg;
	
    /**
     * Row 0 holds the largest-eigenvalue component (PC#1). There is one column per experiment
     * column of origMatrix.
     */
    private float[][] pcaData;  //[component][category]
    
	/**
	 * One mean per data row. It is reused by getReducedMatrix to fill the dropped components.
	 */
	private float[] mVector; //[mean vector]
	/**
	 * Filled only when runPCA is called with cMatrix true.
	 */
	private float[] sigmaVector; //[std vector]
	private float[] histo;
	
	private Matrix origMatrix;
	private Matrix eigenValueMatrix;
	private Matrix eigenVectorMatrix;
	private Matrix scatterMatrix;
	private Matrix reducedMatrix;
	private Matrix reducedNewMatrix;
	private EigenvalueDecomposition eig;
	
	/**
	 * Percentages of the total in ascending order, so the largest component's share is the last
	 * entry.
	 */
	float[] eigenValue;
	/**
	 * Index into the ascending eigenvalue order; components at or above this index are kept.
	 * runPCA resets it to 0 before searching for the threshold.
	 */
	int cutOff=0;
	int rowDim;
	int colDim;
	/**
	 * Number of kept components (rowDim - cutOff). It is also the index of "Scree plot" in the
	 * list returned by runPCA.
	 */
	int pcaList=0;
	
	DecimalFormat df;
	DecimalFormat df2;
	
	/**
	 * Updated only through getValueAbove. The float overload keeps it non-negative.
	 */
	float valueAbove=0;
	
	private DataPlot dataPlot;
	
	/**
	 * Falls back to a DataPlot of its own when none is given. df prints axis percentages with one
	 * decimal; df2 prints exported values with five.
	 */
	public PCA (PCADataHolder  _pdh,  MessageBoard _msg, DataPlot  _dataPlot) {
		pdh= _pdh;
		msg=  _msg;
		dataPlot=_dataPlot;
		
		if (dataPlot==null)
			dataPlot=new DataPlot (msg);
		
		df = new DecimalFormat("0.0");
		df2 = new DecimalFormat("0.00000");
	}
	
	/**
	 * Returns null after a message when no data holder is set. cMatrix chooses whether each row's
	 * standard deviation is passed along with its mean when centring.
	 */
	public String[][]  runPCA (boolean cMatrix) {
		
		if (pdh==null) {
			msg.messageDisplay("Data is not loaded yet.\n");
			return null;
		}			
			
		int  colNum=pdh.getNumberExp();
		int  rowNum=pdh.getNumberDataRow();
		String s="";
		
		//get the mean vector
		mVector = new float[rowNum];
		for (int i=0; i < rowNum; i++) {
			mVector[i] = rowAvg(i);
		}
		
		//get the stdv vector
		if (cMatrix==true) {	
			sigmaVector = new float[rowNum];
			for (int i=0; i<rowNum; i++)  {
				sigmaVector[i] = rowSigma(i);
			}
		}
		
		//get the original matrix
		origMatrix =new Matrix(pdh.getValues());
		
		// A copy is centred so that origMatrix keeps raw values. The projection below multiplies
		// the raw, uncentred matrix.
		Matrix v = origMatrix.copy();
		if (cMatrix==true)	{
			for (int i=0; i<v.getColumnDimension(); i++)  
				v.minusVector(mVector, sigmaVector, i);
		}
		else
		{
			for (int i=0; i<v.getColumnDimension(); i++) 
				v.minusVector(mVector, i);
		}
		
		// The scatter matrix is rows x rows, so each eigenvector has one entry per data row. That
		// is why the eigenvector table labels its rows with gene IDs.
		scatterMatrix=v.times(v.transpose());
		
		System.out.println("get scatter matrix");
		
		EigenvalueDecomposition eig = scatterMatrix.eig();
		
		System.out.println("get eigenvalue");
		
		eigenValueMatrix=eig.getD();
		System.out.println("get eigenvalue matrix");
		
		eig.getSumOfEigenValues();	
		eig.getMaxEigenValue(); 
		System.out.println("get maximum eigenvalue");
		eig.getSecondMaxEigenValue();	
		System.out.println("get second maximum eigenvalue");
	    eigenVectorMatrix =eig.getV();
	    System.out.println("get eigen vector");
	    eigenValue = eig.getEigenValueAscendingOrderInPercent();
	    System.out.println("get eigen value ascending order");
	    
	    msg.messageDisplay("\n\n");
	    
	    // Scans from the largest share down and stops at the first one under 0.01. With {0.001,
	    // 0.005, 3, 97}, the scan stops at index 1 and cutOff becomes 2. If no share is that
	    // small, cutOff stays 0 and every component is kept.
	    cutOff=0;
	    for (int i=eigenValue.length-1; i>=0; i--)    {
	  	     if (eigenValue[i]<0.01)   {
	  	    	cutOff =i+1;
	  	    	i=-1;
	  	    }
	    }
	    
	    //save eigen vector
	    StringBuffer ss=new StringBuffer();
	    
	    // Column i is labelled PC#(n-i), so the last column (largest eigenvalue) is PC#1. With n=5
	    // and cutOff=2 the headers read PC#3, PC#2, PC#1.
	    ss.append("GeneID"+"\t");
	    for (int i=cutOff; i<eigenVectorMatrix.getColumnDimension(); i++)   {
	    	
	    	if (i==(eigenVectorMatrix.getColumnDimension()-1))
	    		ss.append("PC#"+String.valueOf(eigenVectorMatrix.getColumnDimension()-i)+"\n");
	    	else
	    		ss.append("PC#"+String.valueOf(eigenVectorMatrix.getColumnDimension()-i)+"\t");
	    }
	    
	    for (int i=0; i<eigenVectorMatrix.getRowDimension(); i++)   {
	    	
	    	ss.append(String.valueOf(pdh.getGeneID(i))+"\t");
	    	for (int j=cutOff; j<eigenVectorMatrix.getColumnDimension(); j++) {
	    		if (j==(eigenVectorMatrix.getColumnDimension()-1))
	    			ss.append(df2.format(eigenVectorMatrix.get(i,j))+"\n");
	    		else
	    			ss.append(df2.format(eigenVectorMatrix.get(i,j))+"\t");
	    	}
	    }
	    
	    msg.messageDisplay("\n" +  ss.toString());
	    //end of save eigen vector
	    
	    
	    Matrix v1=eigenVectorMatrix.transpose();
	    
	    
	    reducedMatrix = v1.times(origMatrix);
	    
	    rowDim=reducedMatrix.getRowDimension();
	    colDim=reducedMatrix.getColumnDimension();
	    
	    // Components below cutOff are still in pcaData but are left out of the returned list.
	    pcaList = rowDim  - cutOff;
	    
	    pcaData=new float[rowDim][colDim];
	    
	    // reducedMatrix rows follow the ascending eigenvalue order. Reversing them puts PC#1 at
	    // pcaData[0].
	    for (int i=0; i<rowDim; i++)  {
	    	pcaData[i]=reducedMatrix.getRow(rowDim-1-i);
	    }
	    
	    s="";
		for (int i=0;i<pcaData.length;i++)  {
			for (int j=0;j<pcaData[0].length;j++)   {
			    s+=String.valueOf(pcaData[i][j])+"\t";
			}
			s+="\n";
		}
		
		//fill out the myPCAList
		String [][] myPCAList=new String[2][];
	
		// With pcaList 3 and colNum 4, indices 0-2 are PC#1-PC#3, index 3 is "Scree plot" and 4-7
		// are column names, for a length of 8. plot2D decodes its index with this layout.
		myPCAList[0]=new String[pcaList+1+colNum];
		myPCAList[1]=new String[pcaList];
    
        for (int i=0; i<pcaList; i++)  {
	    	myPCAList[0][i]="PC#"+(i+1);
	    	myPCAList[1][i]="PC#"+(i+1);
	    }
        
        myPCAList[0][pcaList]="Scree plot";
        
	    String[] cat=pdh.getColumnInfo(0);
	    
	    for (int i=0; i<colNum; i++)  {
	    	  myPCAList[0][pcaList+1+i]=cat[i];
	    }
	    
		//plot 2D for the first 4 data    
	    String[]  label=pdh.getColumnInfo(0);
	    
	    // Plots at most the first four components against experiment position.
	    int num =4;
	    if (num>pcaData.length)
	    	num=pcaData.length;
	    
	    float pcaData_sub[][]=new float[num][];
	   
	    for (int i=0; i<pcaData_sub.length; i++) {
	   	  pcaData_sub[i]=pcaData[i];
	    }
		
		plotMultiXY(null, pcaData_sub, "Experiment", "Intensity", "PCA", label); 
	    
		return myPCAList;
	}
	
	private float rowAvg(int row) {
        return Statistics.mean(pdh.getRowData(row));
  	}
	 
	private float rowSigma(int row) {
	    return Statistics.stdDev(pdh.getRowData(row));
	}
	
	/**
	 * When xVal is null, x runs 1..n over the first series. The first series opens the plot and
	 * the rest are added. Each series' annotation sits at the top-left of the scale, one unit
	 * lower per series.
	 */
	private void plotMultiXY(float[] xVal, float[][] yVal, String xLabel, String yLabel, String title, String[] label)
	{
		if (xVal==null)   { 		  
		  xVal=new float[yVal[0].length];
	      for (int i=0; i<yVal[0].length; i++)  {
			xVal[i]=(float)i+1;
		  }
		}
	  
	    float xScale[]=DataConversion.getScale(xVal);
	    float yScale[]=DataConversion.getScale(yVal);
	  
		dataPlot.setScale(xScale, yScale);
		dataPlot.plotXY_profile(xVal, yVal[0], xLabel, yLabel, title,  MyColor.getGeneColorBasic(0), null, "", true, true);
		
		dataPlot.getPlot().setAnnotation("PCA1", xScale[0]+ 0.5f, yScale[1]- 0.5f, MyColor.getGeneColorBasic(0), 0);
		
		for (int i=1; i<yVal.length; i++)   {
			dataPlot.plotXY_add(xVal, yVal[i], MyColor.getGeneColorBasic(i), null, ""+i, true, true);  
			dataPlot.getPlot().setAnnotation("PCA"+ (i+1), xScale[0]+ 0.5f, yScale[1]- 0.5f- 1.0f*i , MyColor.getGeneColorBasic(i), i);
		}
		
		dataPlot.repaint();
	}
	
	/**
	 * Opens a table of pcaData with rows labelled PC#1 upward. Needs runPCA first.
	 */
	public void  displayDataSet()  {
		
		String[][] rowInfo=new String[pcaData.length][1];
		
		for (int i=0; i<pcaData.length; i++)   {
			rowInfo[i][0]="PC#"+(i+1);
		}
		
		
		String[][] generalInfo=new String[pdh.getColumnInfo().length][1];
		
		for (int i=0; i<pdh.getColumnInfo().length; i++) {
			generalInfo[i][0]="PCA component";
		}
        
        DataSetTableFrame dataFrame = new  DataSetTableFrame(dataPlot,  new  DataSet (pdh.getGneralInfo(), pdh.getColumnInfo(), rowInfo, pcaData, msg, 0, -1, -1, -1, -1, -1, true,   dataPlot), msg);
       
    	dataFrame.setVisible(true);
    	
    }
	
	/**
	 * The index follows the runPCA list layout. It selects the scree plot, a Q-Q plot for an
	 * experiment column, or component index against index2. The cutOff parameter here is a
	 * cumulative percentage and hides the field of the same name.
	 */
	public  void plot2D (int  index, float  cutOff,  String  cat, int  index2, boolean repGroup){ 
		 
		if (index==pcaList)  {
			//plot coordinate of the scree plot
			
			int eLength=eigenValue.length;
			// Plots the kept components' shares, largest first, reading eigenValue from its end.
			float[]  x=new float[pcaList];
			float[]  y=new float[pcaList];
			String[] label=new String[pcaList];
			
			for (int i=0; i<pcaList; i++) {
				x[i]=i+1;
				y[i]=eigenValue[eLength-i-1];
				label[i]="PC#"+(i+1);
			}
			
			 dataPlot.plotXY_profile(x, y, "Component number", "Component in Percent", "scree plot",  Color.blue, null, "", true, true);
			 dataPlot.setScale(DataConversion.getScale(x), DataConversion.getScale(y));
			 dataPlot.repaint();
			
		}
		else if (index>pcaList)   {
			
			msg.display("index > pcaList");
			
			// With pcaList 3 and index 5 this selects experiment column 1.
			int colNum=index-pcaList-1;
			
			if (reducedMatrix==null)
				return;
			
			// Replaces the field cutOff using the percentage. Passing the current valueAbove fails
			// only if it is negative.
			if (getCutOffValue(cutOff)==false)
				return;
			
			if  (getValueAbove(valueAbove)==false)	
				return;
			
			getReducedMatrix();
			
			if (reducedNewMatrix==null)  {
				msg.messageDisplay("Reduced New Matrix is null.\n");
				return;
			}
			
			if (origMatrix==null)  {
				msg.messageDisplay("Original Matrix is null.\n");
				return;
			}
			
			float[]   x = origMatrix.getColumn(colNum);
		    float[]   y = reducedNewMatrix.getColumn(colNum);
		    String[]  label=pdh.getGeneID();
			
		    dataPlot.plotXY_profile(x,y, "original "+cat, "new "+cat, "Q-Q plot", Color.blue, label, "Q-Q plot", false, true);			
			dataPlot.setScale(DataConversion.getScale(x), DataConversion.getScale(y));
			dataPlot.repaint();
		}
		else if (pdh.getRepNameIndex()!=null && repGroup==true) {  
			
			 // Maps a pcaData index back to the ascending eigenValue order. With 5 eigenvalues,
			 // index 0 gives cur1 4, the largest share.
			 int  max=eigenValue.length-1;
			 int  cur1=max-index;
			 int  cur2=max-index2;
		   
		     String []  label=null;
		   
		   //repInfo
		   
			 if (pdh.getRepRow()!=-1)  {
				String[]  geneID = pdh.getColumnInfo(0);
				String[]  repname = pdh.getRepInfo();
				   
				label = new String[repname.length];
		   
				for (int i=0; i<repname.length; i++)   {
					label[i]=geneID[i]+" "+repname[i];
				}
		   }
		   else  {
			   label=pdh.getColumnInfo(0);
		   }
		
		   float[] x = pcaData[index];
		   float[] y = pcaData[index2];
		    
		   // Scores and labels are split by the replicate index, and each group is drawn in its
		   // own colour with its own labels.
		   float[][] xx = FactorAnalysis.decompositionOneFactorData( x, pdh.getRepNameIndex());
		   float[][] yy = FactorAnalysis.decompositionOneFactorData( y, pdh.getRepNameIndex());
		        
		   String[][] labels = FactorAnalysis.replicateGroupDecomposition(label, pdh.getRepNameIndex());   
		    
		   dataPlot.plotXY_profile(xx[0], yy[0], "pc#"+(index+1)+" "+df.format(eigenValue[cur1])+"%","pc#"+(index2+1)+" "+df.format(eigenValue[cur2])+"%", "PCA plot",  MyColor.getGeneColorBasic(0), labels[0], labels[0][0], false, true);
		    
		    for (int i=1; i<xx.length; i++)   {
		    	dataPlot.plotXY_add(xx[i], yy[i],  MyColor.getGeneColorBasic(i), labels[i], labels[i][0], false, true);
		    }
		    dataPlot.setScale(DataConversion.getScale(xx), DataConversion.getScale(yy));
			
			dataPlot.repaint();
		  }
		else {
			 
			 // Single-colour scatter, used when there is no replicate index or repGroup is false.
			 int  max=eigenValue.length-1;
			 int  cur1=max-index;
			 int  cur2=max-index2;
		   
		   String []  label=null;
		   
		   //repInfo
		   
			if (pdh.getRepRow()!=-1)  {	
				String[]  geneID = pdh.getColumnInfo(0);
				String[]  repname = pdh.getRepInfo();
				   
				label = new String[repname.length];
		    
				for (int i=0; i<label.length; i++)   {
					label[i]=geneID[i]+" "+repname[i];
		    	}
		   }
		   else  {
			   label=pdh.getColumnInfo(0);
		   }
		   dataPlot.plotXY_profile(pcaData[index], pcaData[index2], "pc#"+(index+1)+" "+df.format(eigenValue[cur1])+"%","pc#"+(index2+1)+" "+df.format(eigenValue[cur2])+"%", "PCA plot", Color.blue, label, "PCA plot", false, true);
			dataPlot.setScale(DataConversion.getScale(pcaData[index]), DataConversion.getScale(pcaData[index2]));
			
			dataPlot.repaint();
		}
	}
	
  private boolean getCutOffValue(float p)  {
	  
	  //cutOff is set where the cumulative eigenvalue percentage reaches p
	  
	  float  p_eigenValue=0;
	  float  p_test=0;
	     
	  // Sums percentages from the largest down. With {5,15,30,50} and p 60, the sum reaches 80 at
	  // index 2, giving cutOff 2. If p is never reached, cutOff keeps its value. Always returns
	  // true.
	  for (int i=eigenValue.length-1; i>=0; i--)    {
		 p_test+=eigenValue[i];
		 if (p_test>=p)   {
			 cutOff=i;
			 i=-1;
		  }
		 else  {
		     p_eigenValue+=eigenValue[i];
		 }
	  }
	  return true;
  }
  
  /**
   * Empty text resets valueAbove to 0. Unparsable text is reported and returns false, leaving
   * valueAbove unchanged.
   */
  private boolean getValueAbove(String text)   {
 		 
	     if (text.equals(""))  {
	    	valueAbove=0;
	    	return true;
	     }
	    
	     try {
			  valueAbove=Float.parseFloat(text);
	     }
	     catch (NumberFormatException e)   {
	    	 msg.messageDisplay(e.toString()+"\n");
	    	 return false;
		 }
	    
	     return true;
  }
  
  /**
   * A negative value is rejected and the previous valueAbove is kept.
   */
  private boolean  getValueAbove  (final float  f)  
  { 
        if (f>=0) {
        	this.valueAbove = f;
        	return true;
        }
        else
        	return false;
  }
  
  /**
   * reducedMatrix is read before any null check, so callers test it first. The early returns leave
   * reducedNewMatrix as it was, which the Q-Q branch tests for null.
   */
  private  void getReducedMatrix()    {
	      //get replaced 2D matrix(row x reduced col) after PCA analysis
	  
	      Matrix r =reducedMatrix.setZeroAboveCutoff(cutOff);
	  
	      r.getRowDimension();
	      r.getColumnDimension();	  
		  
		  if (eigenVectorMatrix==null)  {
			  msg.messageDisplay("EigenVectorMatrix is null.\n");
			  return;
		  }
		  
		  if (origMatrix==null)  {
			  msg.messageDisplay("Original Matrix is null.\n");
			  return;
		  }
			  
		  // The dropped rows take the projection of the mean vector instead of 0. reducedMatrix is
		  // V transposed times origMatrix, so multiplying by the inverse of V transposed maps back
		  // to the original space: the mean plus the kept components' part of the centred data,
		  // equal to origMatrix up to rounding when the dropped components hold no variance.
		  float[] meanProjection = eigenVectorMatrix.transpose().times(new Matrix(new float[][]{mVector}).transpose()).getColumn(0);
		  for (int i=0; i<cutOff; i++)
			  for (int j=0; j<r.getColumnDimension(); j++)
				  r.set(i, j, meanProjection[i]);
		  reducedNewMatrix =(eigenVectorMatrix.transpose().inverse()).times(r);
	   
  }

  	/**
  	 * Does nothing with fewer than three kept components. Names are made only for the kept
  	 * components, but every row of pcaData is passed to the 3D view.
  	 */
  	public void plot3D()   {
  		
  		if (pcaList<3)
  			return;
  		
  		String[] componentName=new String[pcaList];
		  
    	for (int i=0; i<pcaList; i++) {
    		  componentName[i]="PC#"+(i+1);
    	 }
    	
       int numConponent=pcaData.length;
       
       String[] catName=new String[pdh.getColumnInfo(0).length];
    	
       for (int i=0; i<pdh.getColumnInfo(0).length; i++) { 
    	  catName[i]=new String(pdh.getColumnInfo(0)[i]);
       }
        
      new Java3DSetup(pcaData,  componentName,  catName, msg).setVisible(true);
      
  	}
	
	/**
	 * Prepares cutOff and reducedNewMatrix the same way as the Q-Q plot. Then it writes the
	 * rebuilt matrix with gene IDs as rows and array names as columns.
	 */
	public  void save_PCAresult_array_vs_genes(float  p,  float  valueAbove) {
		
		if (reducedMatrix==null)
			return;
		
	    if (getCutOffValue(p)==false)
	    	return;
		
	    if  (getValueAbove(valueAbove)==false)	
	        return;
	    
	    getReducedMatrix();
		
	    StringBuffer ss =new StringBuffer();
	    
	    ss.append("Gene(row)_vs_Array(col)"+"\t");
	    
	    String[] arrayName=pdh.getColumnInfo(0);
	    
	    for (int i=0; i<pdh.getNumberExp(); i++)   {
	    	
	    	if (i!=pdh.getNumberExp()-1)
	    		ss.append(arrayName[i]+"\t");
	    	else
	    		ss.append(arrayName[i]+"\n");
	    }
	    
	    for (int i=0; i<reducedNewMatrix.getRowDimension(); i++)   {
	    	
	    	ss.append(String.valueOf(pdh.getGeneID(i))+"\t");
	    	for (int j=0; j<reducedNewMatrix.getColumnDimension(); j++) {
	    		if (j==(reducedNewMatrix.getColumnDimension()-1))
	    			ss.append(df2.format(reducedNewMatrix.get(i,j))+"\n");
	    		else
	    			ss.append(df2.format(reducedNewMatrix.get(i,j))+"\t");
	    	}
	    }
	    
	    FileIO.saveResult(FileIO.path, "array_vs_genes.txt", ss.toString());
	}
	
	//save component vs gene matrix
	//the first column is for geneID
	//the first row is for comonent  ID
	
	public void saveGene_vs_component()   {
		
		//save eigen vector
	    StringBuffer ss=new StringBuffer();
	    
	    ss.append("GeneID"+"\t");
	    // Columns run from the largest eigenvalue down, the reverse of the runPCA table. With n=5
	    // and cutOff=2 the headers are PC#1, PC#2, PC#3, and the newline comes at i==cutOff.
	    for (int i=eigenVectorMatrix.getColumnDimension()-1; i>=cutOff; i--)   {
	    	if (i==cutOff)
	    		ss.append("PC#"+String.valueOf(eigenVectorMatrix.getColumnDimension()-i)+"\n");
	    	else
	    		ss.append("PC#"+String.valueOf(eigenVectorMatrix.getColumnDimension()-i)+"\t");
	    }
	    
	    for (int i=0; i<eigenVectorMatrix.getRowDimension(); i++)   {
	    	
	    	ss.append(String.valueOf(pdh.getGeneID(i))+"\t");
	    	for (int j=eigenVectorMatrix.getColumnDimension()-1; j>=cutOff; j--) {
	    		if (j==cutOff)
	    			ss.append(df2.format(eigenVectorMatrix.get(i,j))+"\n");
	    		else
	    			ss.append(df2.format(eigenVectorMatrix.get(i,j))+"\t");
	    	}
	    }
	    
	    FileIO.saveResult(FileIO.path, "gene_vs_component.txt", ss.toString());
	    //end of save eigen vector
		
	}
	
	//the first row is for comonent  ID
	
	public void  save_PCAresult_array_vs_component() {
		
		      StringBuffer ss =new StringBuffer();
		      ss.append("PCA_Component(row)_eigenValue_vs_array(col)"+"\t");
		      String[]  label=pdh.getColumnInfo(0);
		    
		      for (int i=0; i<label.length; i++) {   
		    	  if (i==label.length-1)
		    		  ss.append(label[i]+"\n");
		    	  else
		    		  ss.append(label[i]+"\t");
		      }
		      
		      // Writes one fewer component row than there are array labels. With 6 arrays,
		      // PC#1-PC#5 are written.
		      int  totalComponent=label.length-1;
		     
		      int num=eigenValue.length;
		      
		      for (int i=0; i<totalComponent; i++)   {
		    	 // eigenValue read from its end and pcaData from its start both go largest first,
		    	 // so each row's share matches its scores.
		    	 ss.append(String.valueOf(eigenValue[num-1-i])+"\t");
		    	 for (int j=0; j<pcaData[i].length; j++) {
		    	     if (j==pcaData[i].length-1)
		    	    	ss.append(String.valueOf(pcaData[i][j])+"\n");
		    	     else
		    	    	 ss.append(String.valueOf(pcaData[i][j])+"\t");
		    	 }
		      }
		      
		      FileIO.saveResult(FileIO.path, "pcaComponent_vs_array.txt", ss.toString());
	}
}
