package myutility.arrayObject;

import java.awt.Color;
import java.util.ArrayList;

import myutility.plot2D.DataPoint;

/**
 * A node of the binary tree built by bottom-up clustering. A leaf holds one data vector; a merged
 * node holds its two children, the distance between them and their leaf-weighted mean vector.
 * The dendrogram panel stores its drawing coordinates, colour and flip flag here.
 */
public class Node {

    private Node parentNode, childNodeLeft, childNodeRight;
    private float[] data;
    private int leafCount = 1;
    private float childrenDist;
    private String nodeName;
    private int nodeNumber;
    private Color color = Color.black;
    /** When true, the right subtree is listed (and drawn) before the left one. */
    private boolean flip;
    private boolean vertical;
    private float hx1, hy1, hx2, hy2, vx1, vy1, vx2, vy2;
    private int stringX, stringY;
    private DataPoint dataPoint;

    public Node() {
    }

    /**
     * Makes this node the parent of the two nodes; the second, which the clustering takes from the
     * lower list position, becomes the left child, so leaves keep their input order where they can.
     * Its data is the mean of the children's data weighted by their leaf counts, i.e. the mean of
     * all leaves below it.
     */
    public void setDataFromMergedNodes(Node right, Node left) {
        childNodeLeft = left;
        childNodeRight = right;
        leafCount = left.leafCount + right.leafCount;
        data = new float[left.data.length];
        for (int i = 0; i < data.length; i++)
            data[i] = (left.data[i] * left.leafCount + right.data[i] * right.leafCount) / leafCount;
    }

    /** Colours this node and every node below it. */
    public void setColorToAllNodes(Color c) {
        for (Node n : toArrayAllNodes())
            n.color = c;
    }

    /** Leaves from left to right; a flipped node lists its right subtree first. */
    public Node[] toArrayLeaves() {
        ArrayList<Node> v = new ArrayList<Node>();
        collect(v, true);
        return v.toArray(new Node[0]);
    }

    /** This node and all nodes below it, parents before their children. */
    public Node[] toArrayAllNodes() {
        ArrayList<Node> v = new ArrayList<Node>();
        collect(v, false);
        return v.toArray(new Node[0]);
    }

    private void collect(ArrayList<Node> v, boolean leavesOnly) {
        boolean leaf = childNodeLeft == null && childNodeRight == null;
        if (leaf || !leavesOnly)
            v.add(this);
        Node first = flip ? childNodeRight : childNodeLeft;
        Node second = flip ? childNodeLeft : childNodeRight;
        if (first != null)
            first.collect(v, leavesOnly);
        if (second != null)
            second.collect(v, leavesOnly);
    }

    /** Moves the node's control point, keeping its distance label. */
    public void updateLocation(float x, float y) {
        dataPoint = new DataPoint(x, y, String.valueOf(childrenDist));
    }

    public boolean hasParent() { return parentNode != null; }
    public Node getParentNode() { return parentNode; }
    public void setParentNode(Node n) { parentNode = n; }
    public Node getChildNodeLeft() { return childNodeLeft; }
    public Node getChildNodeRight() { return childNodeRight; }
    public float[] getData() { return data; }
    public void setData(float[] d) { data = d; }
    public float getChildrenDist() { return childrenDist; }
    public void setChildrenDist(float d) { childrenDist = d; }
    public String getNodeName() { return nodeName; }
    public void setNodeName(String s) { nodeName = s; }
    public int getNodeNumber() { return nodeNumber; }
    public void setNodeNumber(int n) { nodeNumber = n; }
    public Color getColor() { return color; }
    public boolean getFlip() { return flip; }
    public void setFlip(boolean b) { flip = b; }
    public boolean getVertical() { return vertical; }
    public void setVertical(boolean b) { vertical = b; }
    public DataPoint getDataPoint() { return dataPoint; }
    public void setDataPoint(DataPoint p) { dataPoint = p; }
    public void setStringPosition(int x, int y) { stringX = x; stringY = y; }

    public void setHorizontalLine(float x1, float y1, float x2, float y2) {
        hx1 = x1; hy1 = y1; hx2 = x2; hy2 = y2;
    }

    public void setVerticalLine(float x1, float y1, float x2, float y2) {
        vx1 = x1; vy1 = y1; vx2 = x2; vy2 = y2;
    }

    public float getHorizontalLineX1() { return hx1; }
    public float getHorizontalLineY1() { return hy1; }
    public float getHorizontalLineX2() { return hx2; }
    public float getHorizontalLineY2() { return hy2; }
    public float getVerticalLineX1() { return vx1; }
    public float getVerticalLineY1() { return vy1; }
    public float getVerticalLineX2() { return vx2; }
    public float getVerticalLineY2() { return vy2; }
}
