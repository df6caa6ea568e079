package analysis.lineardiscrimination;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Window for linear discrimination. It builds and lays out the menus, input
 * panels, list selectors, and the tabbed procedure controls, and wires their
 * action listeners.
 */
public class LinearDiscriminationFrame extends JFrame {
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu jMenu1 = new JMenu();
    private JMenuItem jMenuItem1 = new JMenuItem();
    private JMenuItem jMenuItem2 = new JMenuItem();
    private JMenu jMenu2 = new JMenu();
    private JMenuItem jMenuItem_3DPlot = new JMenuItem();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JTextField jTexta = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextb = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JTextField jTextc = new JTextField();
    private JPanel jPanel3 = new JPanel();
    private JScrollPane jScrollPaneCategory1 = new JScrollPane();
    private JList jList_cat1 = new JList<>();
    private JScrollPane jScrollPaneCategory2 = new JScrollPane();
    private JList jList_cat2 = new JList<>();
    private JPanel jPanel5 = new JPanel();
    private JCheckBox jCheckxy = new JCheckBox();
    private JCheckBox jCheckx2 = new JCheckBox();
    private JCheckBox jChecky2 = new JCheckBox();
    private JLabel jLabel6 = new JLabel();
    private JTextField jTextxy = new JTextField();
    private JTextField jTextx2 = new JTextField();
    private JTextField jTexty2 = new JTextField();
    private JLabel jLabel7 = new JLabel();
    private JLabel jLabel8 = new JLabel();
    private JTextField jTextalpha = new JTextField();
    private JPanel jPanel7 = new JPanel();
    private JTextField jTextkmax = new JTextField();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel4 = new JPanel();
    private JRadioButton jRadioSingle = new JRadioButton();
    private JRadioButton jRadioBatch = new JRadioButton();
    private JButton act1 = new JButton();
    private JRadioButton jRadioLinear = new JRadioButton();
    private JRadioButton jRadioQuadratic = new JRadioButton();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JTextField jTextr = new JTextField();
    private JTextField jTextm = new JTextField();
    private JPanel jPanel8 = new JPanel();
    private JRadioButton jRadioLinearG = new JRadioButton();
    private JRadioButton jRadioQuadraticG = new JRadioButton();
    private JButton jButtonGradient = new JButton();
    private JLabel jLabel10 = new JLabel();
    private JTextField jTextt = new JTextField();
    private JScrollPane jScrollPane_exp1 = new JScrollPane();
    private JScrollPane jScrollPane_exp2 = new JScrollPane();
    private JList jList_exp1 = new JList<>();
    private JList jList_exp2 = new JList<>();
    private JButton jButton_GradientRun = new JButton();
    private JButton jButton_perceptionRun = new JButton();
    private JButton plotData = new JButton();
    private JButton jButton2 = new JButton();
    private JLabel jLabel9 = new JLabel();
    private JMenu jMenu_help = new JMenu();
    private JMenuItem jMenuItem_help = new JMenuItem();
    private ButtonGroup actionGroup;
    private ButtonGroup linearQuadraticGroup;
    private ButtonGroup linearQuadraticGradientGroup;

    /**
     * Builds every widget, places it with GridBagLayout and registers its listeners. Call it once
     * per frame: a second call would add another listener to every button and menu item and add
     * each component again.
     */
    private void jbInit() {
        jMenu1.setText("File");
        jMenuItem1.setText("Clear");
        // createEtchedBorder takes the highlight and then the shadow colour: white highlight with
        // a grey shadow.
        jScrollPane_exp1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Selected Gene - X"));
        jScrollPane_exp1.setPreferredSize(new Dimension(150, 50));
        jScrollPane_exp1.setViewportBorder(new LineBorder(Color.black));
        jScrollPane_exp2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Selected Gene - Y"));
        jScrollPane_exp2.setPreferredSize(new Dimension(150, 50));
        jScrollPane_exp2.setViewportBorder(new LineBorder(Color.black));
        jButton_GradientRun.setText("RUN");
        // Each listener only forwards the event to the matching handler method of this frame.
        jButton_GradientRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_GradientRun_actionPerformed(e);
            }
        });
        jButton_perceptionRun.setText("RUN");
        jButton_perceptionRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_perceptionRun_actionPerformed(e);
            }
        });
        plotData.setPreferredSize(new Dimension(85, 30));
        plotData.setText("Plot");
        plotData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plotData_actionPerformed(e);
            }
        });
        jButton2.setText("Close");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel9.setText("Maximum iteration:");
        jLabel9.setForeground(Color.black);
        jLabel9.setFont(new Font("Dialog", 0, 10));
        jMenu_help.setText("Help");
        jMenuItem_help.setText("Help");
        jMenuItem_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem_help_actionPerformed(e);
            }
        });
        // An always-visible vertical bar keeps the viewport width the same whether or not the
        // category items overflow.
        jScrollPaneCategory2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneCategory1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jMenu1.add(jMenuItem1);
        jMenuItem2.setText("Close");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem2_actionPerformed(e);
            }
        });
        jMenu1.add(jMenuItem2);
        jMenuBar1.add(jMenu1);
        jMenu2.setText("Action");
        jMenuItem_3DPlot.setText("3D plot");
        jMenuItem_3DPlot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem_3DPlot_actionPerformed(e);
            }
        });
        jMenu2.add(jMenuItem_3DPlot);
        jMenuBar1.add(jMenu2);
        jMenuBar1.add(jMenu_help);

        this.setTitle("Linear Discrimination");
        jPanel1.setLayout(new GridBagLayout());
        // jPanel1 goes into the content pane's CENTER, so it takes the space left in the frame
        // whatever this preferred size.
        jPanel1.setPreferredSize(new Dimension(400, 500));
        jPanel2.setLayout(new GridBagLayout());
        // Justification 4 is TitledBorder.LEADING, position 2 is TitledBorder.TOP and Font style 0
        // is Font.PLAIN. The same arguments recur on the other titled borders.
        jPanel2.setBorder(new TitledBorder(new EtchedBorder(), "Initial Linear Equation: ax+by+c = 0 and its margin", 4, 2, new Font("Dialog", 0, 10), Color.black));
        jLabel1.setText("a = ");
        jLabel1.setForeground(Color.black);
        jLabel1.setFont(new Font("Dialog", 0, 10));
        // In these GridBagConstraints, anchor 10 is CENTER and fill 1 is BOTH. Weights of 0.0 give
        // the cell no share of extra space. a, b and c take columns 0 to 5 of one row, each label
        // followed by its field.
        jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTexta.setPreferredSize(new Dimension(50, 20));
        jTexta.setText("1.0");
        jTexta.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTexta, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel2.setText("b = ");
        jLabel2.setForeground(Color.black);
        jLabel2.setFont(new Font("Dialog", 0, 10));
        jPanel2.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextb.setPreferredSize(new Dimension(50, 20));
        jTextb.setText("1.0");
        jTextb.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTextb, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel3.setText("c = ");
        jLabel3.setForeground(Color.black);
        jLabel3.setFont(new Font("Dialog", 0, 10));
        jPanel2.add(jLabel3, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextc.setPreferredSize(new Dimension(50, 20));
        jTextc.setText("1.0");
        jTextc.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.add(jTextc, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        // jPanel1 is a two-column grid. Row 0 holds the list selectors and the button column. Rows
        // 1 to 3 (equation, quadratic terms, procedure tabs) span both columns with weightx 1 and
        // weighty 0, so only row 0 grows vertically.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel3.setLayout(new GridBagLayout());
        jPanel3.setPreferredSize(new Dimension(300, 150));
        jScrollPaneCategory1.setPreferredSize(new Dimension(150, 50));
        jScrollPaneCategory1.setBorder(new TitledBorder(new EtchedBorder(), "Select Categories 1", 4, 2, new Font("Dialog", 0, 10), Color.black));
        jScrollPaneCategory1.setViewportView(jList_cat1);
        jPanel3.add(jScrollPaneCategory1, new GridBagConstraints(0, 2, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jScrollPaneCategory2.setPreferredSize(new Dimension(150, 50));
        jScrollPaneCategory2.setBorder(new TitledBorder(new EtchedBorder(), "Select Categories 2", 4, 2, new Font("Dialog", 0, 10), Color.black));
        jScrollPaneCategory2.setViewportView(jList_cat2);
        jPanel3.add(jScrollPaneCategory2, new GridBagConstraints(1, 2, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel3.add(jScrollPane_exp1, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel5.setLayout(new GridBagLayout());
        jPanel5.setBorder(new TitledBorder(new EtchedBorder(), "Quadratic Equation: ax+by+c+dxy+exx+fyy=0", 4, 2, new Font("Dialog", 0, 10), Color.black));
        jCheckxy.setText("xy");
        jPanel5.add(jCheckxy, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jCheckx2.setText("x2");
        jPanel5.add(jCheckx2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jChecky2.setText("y2");
        jPanel5.add(jChecky2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 5, 3, 3), 0, 0));
        jLabel6.setText("Initial Value: ");
        jLabel6.setForeground(Color.black);
        jLabel6.setFont(new Font("Dialog", 0, 10));
        // Anchor 13 is EAST. Row labels sit in column 0, with the checkboxes in row 0 and their
        // initial-value fields in row 1. Each term's checkbox and value share a column: 1 is xy, 2
        // is x2 and 3 is y2.
        jPanel5.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 13, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextxy.setPreferredSize(new Dimension(50, 20));
        jTextxy.setText("1.0");
        jTextxy.setHorizontalAlignment(SwingConstants.RIGHT);
        // Anchor 17 is WEST.
        jPanel5.add(jTextxy, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextx2.setPreferredSize(new Dimension(50, 20));
        jTextx2.setText("1.0");
        jTextx2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTextx2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTexty2.setPreferredSize(new Dimension(50, 20));
        jTexty2.setText("1.0");
        jTexty2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTexty2, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel7.setText("Selection: ");
        jLabel7.setForeground(Color.black);
        jLabel7.setFont(new Font("Dialog", 0, 10));
        jPanel5.add(jLabel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 13, 1, new Insets(3, 3, 3, 3), 0, 0));
        jLabel8.setText("alpha:");
        jLabel8.setForeground(Color.black);
        jLabel8.setFont(new Font("Dialog", 0, 10));
        jPanel5.add(jLabel8, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 0, 3), 0, 0));
        jTextalpha.setPreferredSize(new Dimension(50, 20));
        jTextalpha.setText("1.0");
        jTextalpha.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel5.add(jTextalpha, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jPanel5, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        jPanel7.setLayout(new GridBagLayout());
        jTextkmax.setPreferredSize(new Dimension(50, 20));
        jTextkmax.setText("10000");
        jTextkmax.setHorizontalAlignment(SwingConstants.RIGHT);
        // This column stacks Plot (row 0), Close (row 1), the iteration label (row 2) and this
        // field (row 3). The grid row, not the add order, fixes each position. The default maximum
        // is 10000.
        jPanel7.add(jTextkmax, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(jButton2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(plotData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel7.add(jLabel9, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jPanel1.add(jPanel7, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTabbedPane1.setBorder(new TitledBorder(new EtchedBorder(), "Procedures", 4, 2, new Font("Dialog", 0, 11), Color.black));
        jPanel4.setLayout(new GridBagLayout());
        // Selecting the default before adding it to the group makes it the group's initial
        // selection. The ButtonGroup then keeps Single and Batch mutually exclusive. The other two
        // groups use the same order.
        jRadioSingle.setSelected(true);
        actionGroup = new ButtonGroup();
        actionGroup.add(jRadioSingle);
        actionGroup.add(jRadioBatch);
        jRadioSingle.setText("Single");
        jRadioSingle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioSingle_actionPerformed(e);
            }
        });
        jPanel4.add(jRadioSingle, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioBatch.setText("Batch");
        jRadioBatch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioBatch_actionPerformed(e);
            }
        });
        jPanel4.add(jRadioBatch, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        act1.setForeground(Color.red);
        act1.setFont(new Font("Dialog", 0, 10));
        act1.setText("Apply");
        act1.setMargin(new Insets(0, 0, 0, 0));
        act1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                act1_actionPerformed(e);
            }
        });
        jPanel4.add(act1, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        jRadioLinear.setSelected(true);
        linearQuadraticGroup = new ButtonGroup();
        linearQuadraticGroup.add(jRadioLinear);
        linearQuadraticGroup.add(jRadioQuadratic);
        jRadioLinear.setText("Linear");
        jPanel4.add(jRadioLinear, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioQuadratic.setText("Quadraitc");
        jPanel4.add(jRadioQuadratic, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jLabel4.setText("margin:");
        jLabel4.setForeground(Color.black);
        jLabel4.setFont(new Font("Dialog", 0, 10));
        jPanel4.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(3, 3, 0, 3), 0, 0));
        jLabel5.setText("rate:");
        jLabel5.setForeground(Color.black);
        jLabel5.setFont(new Font("Dialog", 0, 10));
        jPanel4.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 0, 3), 0, 0));
        // jTextr sits in row 1 beside "rate:" and starts at 1.5. jTextm, added below, sits in row
        // 0 beside "margin:" and starts at 0.0001.
        jTextr.setPreferredSize(new Dimension(50, 20));
        jTextr.setText("1.5");
        jTextr.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel4.add(jTextr, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jTextm.setPreferredSize(new Dimension(50, 20));
        jTextm.setText("0.0001");
        jTextm.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel4.add(jTextm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        // Tab indices follow the addTab calls: Perceptron is index 0 and Gradient is index 1.
        jTabbedPane1.addTab("Perceptron", jPanel4);

        jPanel8.setLayout(new GridBagLayout());
        jRadioLinearG.setSelected(true);
        linearQuadraticGradientGroup = new ButtonGroup();
        linearQuadraticGradientGroup.add(jRadioLinearG);
        linearQuadraticGradientGroup.add(jRadioQuadraticG);
        jRadioLinearG.setText("Linear");
        jPanel8.add(jRadioLinearG, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jRadioQuadraticG.setText("Quadraitc");
        jPanel8.add(jRadioQuadraticG, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        jButtonGradient.setForeground(Color.red);
        // Style 1 is Font.BOLD, unlike the plain Apply on the Perceptron tab.
        jButtonGradient.setFont(new Font("Dialog", 1, 10));
        jButtonGradient.setText("Apply");
        jButtonGradient.setMargin(new Insets(0, 0, 0, 0));
        jButtonGradient.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonGradient_actionPerformed(e);
            }
        });
        jPanel8.add(jButtonGradient, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        jLabel10.setText("threshold:");
        jLabel10.setForeground(Color.black);
        jLabel10.setFont(new Font("Dialog", 0, 10));
        // The threshold label and field each span both rows, matching the two-row Apply button
        // beside them.
        jPanel8.add(jLabel10, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, 17, 1, new Insets(13, 3, 13, 3), 0, 0));
        jTextt.setPreferredSize(new Dimension(50, 20));
        jTextt.setText("0.0001");
        jTextt.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel8.add(jTextt, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(13, 3, 13, 8), 0, 0));
        jTabbedPane1.addTab("Gradient", jPanel8);


        jPanel1.add(jTabbedPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The cell comes from the constraints, not from the order of add calls. This late add
        // still lands in column 1, rows 0 to 1, beside the X list and above the category lists in
        // rows 2 to 3.
        jPanel3.add(jScrollPane_exp2, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0, 10, 1, new Insets(3, 3, 3, 3), 0, 0));
        jScrollPane_exp1.setViewportView(jList_exp1);
        jScrollPane_exp2.setViewportView(jList_exp2);

        // Column 4 of this panel holds nothing, and GridBagLayout gives an empty column no width.
        // So RUN sits directly after Apply in column 3.
        jPanel8.add(jButton_GradientRun, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));
        // Placed in column 5, right of Apply in column 4, and spans both rows like Apply.
        jPanel4.add(jButton_perceptionRun, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0, 10, 1, new Insets(10, 3, 10, 3), 0, 0));

        // The Help menu is already on the bar. Adding its item afterwards still works because the
        // menu shows whatever it holds when opened.
        jMenu_help.add(jMenuItem_help);
        this.setJMenuBar(jMenuBar1);
        // The frame is sized directly rather than packed. It opens at 400x500 in the screen's
        // top-left corner, and the preferred sizes only guide the layout inside that area.
        this.setBounds(0, 0, 400, 500);
    }
}
