/*
 * Hierarchical agglomerative clustering of the loaded table, run over experiment columns and over
 * data rows, plus export of the table reordered by the resulting trees. runClustering and
 * runGeneClustering wrap each column or row vector in a leaf Node. They then call getNewNodeList
 * repeatedly, each call merging the closest pair, until one root remains, which is kept in root or
 * geneRoot. save and heatMap read those roots later, take the leaf order from them, and write the
 * table or open a heat map in that order. An axis that was not clustered keeps its original order,
 * and both methods do nothing until at least one clustering has run.
 */
package analysis.clustering;

import analysis.heatMap.HeatMapFrame;

import datatable.DataSet;
import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

import myutility.arrayObject.Node;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;

/**
 * Extends DataSet, whose table accessors (getNumberExp, getRowData, getColumnInfo, getRow,
 * getRepRow) supply all the data that is clustered and exported.
 */
public class ClusteringDataHolder extends DataSet {
 
    /**
     * Working list of experiment nodes during runClustering; it shrinks by one per merge and ends
     * holding only the root.
     */
    Node[] node;

    /**
     * Working list of row nodes during runGeneClustering; its array identity is also what
     * getNewNodeList compares against to choose the row counter.
     */
    Node[] geneNode;
    
    
    /**
     * Root of the latest column clustering; while it is null, save and heatMap keep the loaded
     * column order.
     */
    Node root;
    
    Node geneRoot;
    
    float[][] dist;
    
    public ClusteringDataHolder(MessageBoard _msg,DataPlot _dataPlot)
    {
    	super(_msg,_dataPlot);
    }
    
    /**
     * Smaller values mean more similar vectors, since getNewNodeList merges the pair with the
     * minimum value; that is why the correlation mode uses 1 - r.
     */
    private float getDist(float[] d1,float[] d2,int modeSelection)
    {
        // Correlation_rValue is 1 - r (Pearson); mixDist_AND_Correlation and any unlisted value
        // fall through to the correlation and Euclidean combination distance.
        if(modeSelection == this.Correlation_rValue)
            return 1 - Correlation.pearsonCorrelation_rValue(d1,d2);
        else if(modeSelection == this.EucileanDist)
           return Correlation.Eucilean_distance(d1,d2);
        else if(modeSelection == this.CosineDist)
        	return Correlation.Cosine_distance(d1,d2);
        else if(modeSelection == this.CanberraDist)
            return Correlation.Canberra_distance(d1,d2);
        else if(modeSelection == this.SquaredChiSquaredDistance)
        	return Correlation.SquaredChiSquared_distance(d1, d2);
        else
            return Correlation.Correlation_Eucilean_combination_distance(d1,d2);
    }

    /**
     * Compares the nodes' data vectors, so leaves and merged nodes are measured the same way.
     */
    private float getDist(Node n1,Node n2,int modeSelection)
    {
        float testDist = 0;

        float[] data1 = n1.getData();
        float[] data2 = n2.getData();
        float dist = this.getDist(data1,data2,modeSelection);

        return dist;
    }


    private boolean checkLeafParentNode()
    {
        for(int i=0;i<node.length;i++)
            if(node[i].hasParent() == false)
                return true;
        return false;
    }


    //Bottom-up clustering method
    public Node runClustering(int modeSelection)
    {
        // Reset so that the merged nodes of this run are numbered 0, 1, 2, ... in merge order.
        parentNode = 0;

        String[] expName = getColumnInfo(0);

        // One leaf per experiment column, whose vector is that column's value in every data row.
        // At least one column is needed; with exactly one, the merge loop is skipped and that leaf
        // is the root.
        node = new Node[getNumberExp()];
        for(int i=0;i<getNumberExp();i++)
        {
            node[i] = new Node();
            float[] data = new float[getNumberDataRow()];
            for(int j=0;j<getNumberDataRow();j++)
                data[j] = getRowData(j,i);
            node[i].setData(data);
            String name = expName[i];
            node[i].setNodeName(name);
        }

        // Each pass replaces two nodes by their parent, so n leaves take n-1 passes; for example,
        // 4 columns go from 4 to 3 to 2 to 1 entries.
        while(node.length != 1)
        {
        	node = this.getNewNodeList(node,modeSelection);
        }

        root = node[0];
        return node[0];
    }


    //Bottom-up clustering method
    public Node runGeneClustering(int modeSelection)
    {
        // Reset so that the row tree's merged nodes are numbered from 0 independently of the
        // column tree.
        geneParentNode = 0;

        String[] geneName = getRowInfo(0);

        // One leaf per data row, named from the first row info column so that save and heatMap can
        // map the leaf back to its row.
        geneNode = new Node[getNumberDataRow()];
        for(int i=0;i<getNumberDataRow();i++)
        {
            geneNode[i] = new Node();
            RowDataIO rowdata = getRow(i);
            float[] data = rowdata.getData();
            geneNode[i].setData(data);
            String name = geneName[i];
            geneNode[i].setNodeName(name);
        }

        while(geneNode.length != 1)
        {
        	geneNode = this.getNewNodeList(geneNode,modeSelection);
        }

        geneRoot = geneNode[0];
        return geneNode[0];
    }


    /**
     * Performs one merge step: it scans every pair i<j, picks the pair with the smallest distance,
     * and returns a new array without those two but with their parent appended last. Because the
     * test is strict, ties keep the first pair found in scan order. If no distance is below
     * Float.MAX_VALUE, for instance when all are NaN, the default indices 1 and 0 are merged.
     */
    private Node[] getNewNodeList(Node[] _node,int modeSelection)
    {
        float minimumDist = Float.MAX_VALUE;
        float dist = Float.MAX_VALUE;

        int indexRow = 1;
        int indexColumn = 0;
        //get minimum
        for(int i=0;i<_node.length-1;i++)
        {
            for(int j=i+1;j<_node.length;j++)
            {                
                dist=this.getDist(_node[i],_node[j],modeSelection);
                if(minimumDist>dist)
                {
                    minimumDist=dist;
                    indexRow=j;
                    indexColumn=i;
                }
            }
        }

        //create a new node
        Node newNode = new Node();
        // Example: for [A,B,C] with dist(A,C) smallest, indexColumn is 0 and indexRow is 2, the
        // parent joins C and A, and the returned array is [B, parent].
        newNode.setDataFromMergedNodes(_node[indexRow],_node[indexColumn]);
        newNode.setNodeName
            ("ChildrenNode_"+_node[indexRow].getNodeName()+"_AND_"+_node[indexColumn].getNodeName());
        newNode.setChildrenDist(minimumDist);
        // Reference comparison chooses the counter: runGeneClustering passes the geneNode field
        // itself, reassigned after each step, so row merges use geneParentNode and column merges
        // use parentNode.
        newNode.setNodeNumber(_node == geneNode ? geneParentNode++ : parentNode++);

        //set parent nodes
        _node[indexRow].setParentNode(newNode);
        _node[indexColumn].setParentNode(newNode);

        Node[] newNodeSet = new Node[_node.length-1];
        int k=0;
        for(int i=0;i<_node.length;i++)
        {
            if(i!=indexRow && i!=indexColumn)
                newNodeSet[k++] = _node[i];
        }
        // k ends at length-2 after skipping the two merged nodes, which leaves exactly the last
        // slot for the parent.
        newNodeSet[k] = newNode;
        return newNodeSet;
    }


    public Node getRoot()
    {
        return root;
    }
   
    public void save()
    {
        // Nothing to export until at least one axis has been clustered.
        if(root==null && geneRoot==null)
            return;
        int[] index = null;
        if(root != null)
        {
            // Leaf order of the column tree becomes the output column order; leaf names are mapped
            // back to their original column positions through getColumnIndex.
            Node[] myNode = root.toArrayLeaves();
            String[] expName = new String[myNode.length];
            for(int i=0;i<myNode.length;i++)
            {
                expName[i] = new String(myNode[i].getNodeName());
            }
            index = getColumnIndex(expName);
        }
        else
        {
            // For an unclustered axis, the identity order keeps the columns as loaded.
            index = new int[getNumberExp()];
            for(int i=0;i<index.length;i++)
                index[i] = i;
        }

        int[] geneIndex = null;
        if(geneRoot != null)
        {
            Node[] myNode = geneRoot.toArrayLeaves();
            String[] geneName = new String[myNode.length];
            for(int i=0;i<myNode.length;i++)
            {
                geneName[i] = new String(myNode[i].getNodeName());
            }
            geneIndex = getRowIndex(geneName);
        }
        else
        {
            geneIndex = null;
            geneIndex = new int[getNumberDataRow()];
            for(int i=0;i<geneIndex.length;i++)
                geneIndex[i] = i;
        }


        try{
            // A null file means no file was chosen, and the method returns without writing.
            File f = FileIO.saveSingleFile();
            if (f == null)
                return;
            FileWriter wrt = new FileWriter(new File(f.getPath()));
            PrintWriter out = new PrintWriter(wrt);

            // Output is tab separated: a header of experiment names, an optional replicate row,
            // then one line per data row starting with its first row info value, all in tree
            // order.
            out.print("experiment"+"\t");
            for(int i=0;i<getNumberExp();i++)
            {
                int w = index[i];
                if(i < getNumberExp()-1)
                    out.print(getColumnInfo(0)[w] + "\t");
                else
                    out.print(getColumnInfo(0)[w] + "\n");
            }

            // -1 marks a table without a replicate row, so that line is written only when one
            // exists.
            if(getRepRow() != -1)
            {
                out.print("replicate"+"\t");

                for(int i=0;i<getNumberExp();i++)
                {
                    int w = index[i];
                    if(i < getNumberExp()-1)
                        out.print(getColumnInfo(this.getRepRow())[w] + "\t");
                    else
                        out.print(getColumnInfo(this.getRepRow())[w] + "\n");
                }
            }

            for(int i=0;i<getNumberDataRow();i++)
            {
                // v is the original position of the i-th row in gene-tree order; w does the same
                // for columns.
                int v = geneIndex[i];
                RowDataIO rowdata = this.getRow(v);
                float[] data = rowdata.getData();
                out.print(rowdata.getRowInfo(0).toString()+"\t");
                for(int j=0;j<getNumberExp();j++)
                {
                    int w = index[j];
                    if(j<getNumberExp()-1)
                        out.print(data[w]+"\t");
                    else
                        out.print(data[w]+"\n");
                }
            }

            // PrintWriter does not throw on write errors, so its error flag is checked and turned
            // into an IOException that reaches the dialog below.
            if(out.checkError())
                throw new IOException("Could not write " + f.getPath());
            wrt.flush();
            wrt.close();
            wrt = null;
        }catch(IOException e){
            JOptionPane.showMessageDialog(null, "Could not save the file: " + e.getMessage());
        };
    }


    public void heatMap()
    {
        // Uses the same reordering as save, but the result feeds a HeatMapFrame instead of a file.
        if(root==null && geneRoot==null)
            return;

        int[] index = null;
        if(root != null)
        {
            Node[] myNode = root.toArrayLeaves();
            String[] expName = new String[myNode.length];
            for(int i=0;i<myNode.length;i++)
            {
                expName[i] = new String(myNode[i].getNodeName());
            }
            index = getColumnIndex(expName);
        }
        else
        {
            index = new int[getNumberExp()];
            for(int i=0;i<index.length;i++)
                index[i] = i;
        }

        int[] geneIndex = null;
        if(geneRoot != null)
        {
            Node[] myNode = geneRoot.toArrayLeaves();
            String[] geneName = new String[myNode.length];
            for(int i=0;i<myNode.length;i++)
            {
                geneName[i] = new String(myNode[i].getNodeName());
            }
            geneIndex = getRowIndex(geneName);
        }
        else
        {
            geneIndex = null;
            geneIndex = new int[getNumberDataRow()];
            for(int i=0;i<geneIndex.length;i++)
                geneIndex[i] = i;
        }


        //build the reordered tables and plot the heatMap
        String[][] colInfo = null;
	    // Column labels have two rows when a replicate row exists: experiment names, then
	    // replicate labels.
	    if(this.getRepRow() != -1)
	    	colInfo = new String[2][index.length];
	    else colInfo = new String[1][index.length];
	    
	    // Row i of the heat map is original row geneIndex[i], and column j is original column
	    // index[j].
	    String[][] rowInfo = new String[geneIndex.length][1];
	    float[][] data = new float[geneIndex.length][index.length];
	    
	    for(int i=0;i<getNumberExp();i++)
        {
	    	int w = index[i];
	    	colInfo[0][i] = this.getColumnInfo(0)[w];
        }
	    if(this.getRepRow() != -1)
	    	for(int i=0;i<getNumberExp();i++)
	    	{
	    		int w = index[i];
	    		colInfo[1][i] = this.getColumnInfo(this.getRepRow())[w];
	    	}

	    for(int i=0;i<getNumberDataRow();i++)
        {
	    	int v = geneIndex[i];
	    	RowDataIO rowdata = this.getRow(v);
	    	rowInfo[i][0] = rowdata.getRowInfo(0).toString();                
	    	float[] d = rowdata.getData();
	    	for(int j=0;j<getNumberExp();j++)
	    	{
	    		int w = index[j];
	    		data[i][j] = d[w];
	    	}
        }
	    (new HeatMapFrame(colInfo,rowInfo,data,super.getMSG(),super.getDataPlot())).setVisible(true); 
    }
    
    /**
     * Counters for numbering the internal nodes of the column and row trees; getNewNodeList
     * post-increments the one that matches the array it merges.
     */
    int parentNode = 0;
    int geneParentNode = 0;

    /**
     * Mode values passed to runClustering and runGeneClustering and compared in getDist to pick
     * the distance function.
     */
    static public int EucileanDist = 0;
    static public int CanberraDist = 1;
    static public int Correlation_rValue = 2;
    static public int SquaredChiSquaredDistance = 3;
    static public int mixDist_AND_Correlation = 4;
    static public int CosineDist = 5;
}
