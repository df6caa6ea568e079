/*
 * Provides a non-resizable Swing frame for choosing which numbered patterns form the training set
 * and what minimum vigilance to use, reading and writing both on a shared FUZZYARTMAPDataHolder.
 * The constructor builds the layout with jbInit and then fills the controls from the holder with
 * setDefault. Small listener classes forward slider and button events back to the package-private
 * methods here. Moving a slider only rewrites the text fields. Nothing reaches the holder until
 * Apply parses the training text, derives the complementary test set, logs both to the text area
 * and stores the vigilance.
 */
package analysis.fuzzyartmap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;

public class SetParameters extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private JSlider jSliderTrainTest = new JSlider();
    private JTextField jTextField_training = new JTextField();
    private JLabel selectPats = new JLabel();
    private JSlider jSliderVigelance = new JSlider();
    private JTextField jTextField2 = new JTextField();
    private JLabel vigilance = new JLabel();
    private JButton fullPara = new JButton();
    private JButton applyPara = new JButton();
    private JButton closePara = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea jTextArea1 = new JTextArea();
    private JTextField jTextField_test = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton Clear = new JButton();
    private JButton jButtonDefault = new JButton();

    /**
     * Shared holder: read for the total pattern count and current settings, and written by Apply
     * with the train/test counts, the selection arrays and min_arho.
     */
    FUZZYARTMAPDataHolder sdh;

    /**
     * sdh must be assigned before jbInit, because jbInit reads the total pattern count to size the
     * train/test slider. An exception from jbInit is only printed, so construction still goes on
     * to setDefault. pack runs last and sizes the frame to its components' preferred sizes, which
     * replaces the 400x300 bounds set in jbInit.
     */
    public SetParameters(FUZZYARTMAPDataHolder dataHolder) {
        sdh = dataHolder;
        try {
            jbInit();

        } catch (Exception e) {
            e.printStackTrace();
        }
        setDefault();
        pack();
    }

    /**
     * Resets the controls from the holder: the training field becomes "1-n", the test field
     * "(n+1)-total", and both sliders move to match. The change listeners are already attached, so
     * a setValue that moves a slider calls SetVigilance or TrainTest, and these rewrite the same
     * fields in their own format. For example, a min_arho of 0.755 leaves the vigilance field
     * showing "0.75". Nothing is written back to the holder.
     */
    private void setDefault() {
        jTextField2.setText("" + sdh.getMin_arho());
        jTextField_training.setText("1-" + sdh.getTrain_pats());
        jTextField_test.setText("" + (sdh.getTrain_pats() + 1) + "-" + sdh.getTot_pats());

        jSliderVigelance.setValue((int) Math.floor(100 * sdh.getMin_arho()));
        jSliderTrainTest.setValue(sdh.getTrain_pats());

        // Tick spacing for the train/test slider is chosen by testing, in order, whether a
        // quarter, a third or a fifth of the total (integer division) is even. Any branch that
        // passes an evenness test has an even major spacing, so its minor spacing comes out as 2.
        // For example, 40 patterns gives 40/4 = 10, so major is 10 and minor is 2. With 36, 36/4 =
        // 9 is odd but divisible by 3, so major is 9 and minor is 3. With 100, 25 and 33 are odd,
        // then 20 is even, so major is 20 and minor is 2.
        int majorSpacing, minorSpacing;

        int totalPats = sdh.getTot_pats();
        if (((totalPats / 4) % 2) == 0) {
            majorSpacing = totalPats / 4;
            if ((majorSpacing % 2) == 0) {
                minorSpacing = 2;
            } else if ((majorSpacing % 3) == 0) {
                minorSpacing = 3;
            } else if ((majorSpacing % 5) == 0) {
                minorSpacing = 1;
            } else {
                minorSpacing = majorSpacing;
            }
        } else if (((totalPats / 4) % 3) == 0) {
            majorSpacing = totalPats / 4;
            minorSpacing = 3;
        } else if (((totalPats / 3) % 2) == 0) {
            majorSpacing = totalPats / 3;
            if ((majorSpacing % 2) == 0) {
                minorSpacing = 2;
            } else if ((majorSpacing % 3) == 0) {
                minorSpacing = 3;
            } else {
                minorSpacing = 1;
            }
        } else if (((totalPats / 5) % 2) == 0) {
            majorSpacing = totalPats / 5;
            if ((majorSpacing % 2) == 0) {
                minorSpacing = 2;
            } else if ((majorSpacing % 3) == 0) {
                minorSpacing = 3;
            } else {
                minorSpacing = 1;
            }
        } else if (((totalPats / 2) % 2) == 0) {
            majorSpacing = 2;
            minorSpacing = 1;
        } else {
            majorSpacing = 1;
            minorSpacing = 1;
        }

        jSliderTrainTest.setMajorTickSpacing(majorSpacing);
        jSliderTrainTest.setMinorTickSpacing(minorSpacing);
    }



    /**
     * Builds the GridBag layout. Row 0 holds the caption and rows 1-2 the train/test slider. Row 3
     * holds the training and test fields, row 4 the vigilance caption, and rows 5-6 the vigilance
     * slider with its field. Row 7 holds the five buttons and row 8 the scrolling message area.
     */
    private void jbInit() {
        setTitle("Adjust Parameters");
        setResizable(false);
        // Closing the window goes through exitForm, which hides the frame.
        addWindowListener(new ExitWindowListener(this));
        jPanel1.setLayout(new GridBagLayout());
        jSliderTrainTest.setPaintLabels(true);
        jSliderTrainTest.setPaintTicks(true);
        // The slider runs from 1 to the total pattern count, so its value is the number of leading
        // patterns used for training.
        jSliderTrainTest.setMinimum(1);
        jSliderTrainTest.setMaximum(sdh.getTot_pats());
        jSliderTrainTest.setForeground(new Color(0, 102, 102));
        jSliderTrainTest.setFont(new Font("Dialog", Font.PLAIN, 10));
        jSliderTrainTest.addChangeListener(new TrainTestChangeListener(this));
        jPanel1.add(jSliderTrainTest, new GridBagConstraints(0, 1, 5, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        jTextField_training.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jTextField_training.setForeground(new Color(204, 0, 0));
        jTextField_training.setBackground(new Color(204, 204, 255));
        jTextField_training.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(jTextField_training, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        selectPats.setText("Select train/test patterns:");
        selectPats.setForeground(new Color(0, 102, 102));
        jPanel1.add(selectPats, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), 0, 0));
        // No range is set, so this slider keeps the JSlider default of 0 to 100, which
        // SetVigilance shows as hundredths.
        jSliderVigelance.setPaintLabels(true);
        jSliderVigelance.setPaintTicks(true);
        jSliderVigelance.setMajorTickSpacing(10);
        jSliderVigelance.setForeground(new Color(51, 0, 102));
        jSliderVigelance.setFont(new Font("Dialog", Font.PLAIN, 10));
        jSliderVigelance.addChangeListener(new VigilanceChangeListener(this));
        jPanel1.add(jSliderVigelance, new GridBagConstraints(0, 5, 4, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 7, 0, 0), 0, 0));
        jTextField2.setPreferredSize(new Dimension(50, 20));
        jTextField2.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jTextField2.setForeground(new Color(51, 0, 102));
        jTextField2.setBackground(new Color(204, 204, 255));
        jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(jTextField2, new GridBagConstraints(4, 5, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 10, 7), 0, 0));
        vigilance.setText("Select vigilance:");
        vigilance.setForeground(new Color(51, 0, 102));
        jPanel1.add(vigilance, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
        fullPara.setPreferredSize(new Dimension(80, 25));
        fullPara.setForeground(new Color(0, 51, 51));
        fullPara.setText("All Parameters");
        fullPara.setMargin(new Insets(0, 0, 0, 0));
        // Each click opens a new DisplaySfamParameter frame built from the holder and its getMSG
        // value.
        fullPara.addActionListener(e -> new DisplaySfamParameter(sdh, sdh.getMSG()).setVisible(true));
        jPanel1.add(fullPara, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        applyPara.setPreferredSize(new Dimension(80, 25));
        applyPara.setForeground(new Color(0, 51, 51));
        applyPara.setText("Apply");
        applyPara.setMargin(new Insets(0, 0, 0, 0));
        applyPara.addActionListener(new ApplyActionListener(this));
        jPanel1.add(applyPara, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        closePara.setPreferredSize(new Dimension(80, 25));
        closePara.setForeground(new Color(0, 51, 51));
        closePara.setText("Close");
        closePara.setMargin(new Insets(0, 0, 0, 0));
        closePara.addActionListener(new CloseActionListener(this));
        jPanel1.add(closePara, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jScrollPane1.setPreferredSize(new Dimension(200, 100));
        jTextArea1.setPreferredSize(new Dimension(1000, 50000));
        jScrollPane1.setViewportView(jTextArea1);
        jPanel1.add(jScrollPane1, new GridBagConstraints(0, 8, 5, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
        jTextField_test.setPreferredSize(new Dimension(50, 20));
        jTextField_test.setForeground(new Color(0, 102, 102));
        jPanel1.add(jTextField_test, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jLabel1.setText("Train set in ascending order:");
        jLabel1.setForeground(new Color(0, 102, 102));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        jLabel2.setText("Test Set:");
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel1.add(jLabel2, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        Clear.setPreferredSize(new Dimension(80, 25));
        Clear.setForeground(new Color(0, 51, 51));
        Clear.setText("Clear");
        Clear.setMargin(new Insets(0, 0, 0, 0));
        Clear.addActionListener(new ClearActionListener(this));
        jPanel1.add(Clear, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jButtonDefault.setPreferredSize(new Dimension(80, 25));
        jButtonDefault.setForeground(new Color(0, 51, 51));
        jButtonDefault.setText("Default");
        jButtonDefault.setMargin(new Insets(0, 0, 0, 0));
        jButtonDefault.addActionListener(new DefaultActionListener(this));
        jPanel1.add(jButtonDefault, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        setBounds(0, 0, 400, 300);

    }

    /**
     * Restores the controls from the holder and discards any unapplied edits in the text fields.
     */
    final void jButtonDefault(ActionEvent evt) {
        setDefault();
    }

    /**
     * Empties only the message area; the holder and the input fields are untouched.
     */
    final void ClearActionPerformed(ActionEvent evt) {
        jTextArea1.setText("");
    }
    /**
     * Hides the frame without applying pending edits; the field contents stay for the next
     * showing.
     */
    final void closeParaActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
    /**
     * Parses the training field, stores the train/test counts and selection arrays on the holder,
     * logs them, and then stores the vigilance. Accepted forms are one number, one range "a-b", or
     * a comma list of numbers and ranges that must rise strictly. A parse or range error appends a
     * message to the text area and returns before the arrays and vigilance are touched.
     */
    final void applyParaActionPerformed(ActionEvent evt) {


        int index;
        int numTrainPattern = 0;
        int trainSet, testSet;



        // Collects the selected pattern numbers as strings. It is set to null for a single range
        // starting at 1, which the holder then describes by counts alone with null selection
        // arrays.
        Vector v = new Vector();
        String aString = jTextField_training.getText();
        // The comma token count picks the path: one token means a single number or range, and any
        // other count goes to the list loop below.
        StringTokenizer parser = new StringTokenizer(aString, ",");
        int tokenCount = parser.countTokens();
        if (tokenCount == 1) {
            aString = parser.nextToken();
            StringTokenizer parser2 = new StringTokenizer(aString, "-");
            // A lone number such as "5" selects just that pattern, giving one training pattern and
            // total-1 test patterns once it passes the 1..total check.
            if (parser2.countTokens() == 1) {
                aString = parser2.nextToken();
                aString = aString.trim();
                int startPat = 0;
                try {
                    startPat = Integer.parseInt(aString);
                } catch (NumberFormatException e) {
                    jTextArea1.append("Invalid argument in Train set selection.\n");
                    jTextArea1.append(e.toString());
                    return;
                }
                if (startPat > sdh.getTot_pats()) {
                    jTextArea1.append(String.valueOf(startPat) +" should not be larger than total number of patterns " + sdh.getTot_pats() + "\n");
                    return;
                } else if (startPat < 1) {
                    jTextArea1.append(String.valueOf(startPat) +" should not be less than  " +1 + "\n");
                    return;
                }
                v.add(aString);

                sdh.setTrain_pats(v.size());
                sdh.setTest_pats(sdh.getTot_pats() - v.size());

            } else if (parser2.countTokens() == 2) {

                aString = parser2.nextToken();
                aString = aString.trim();
                String bString = parser2.nextToken();
                bString = bString.trim();

                int startPat = 0, endPat = 0;

                try {
                    startPat = Integer.parseInt(aString);
                } catch (NumberFormatException e) {
                    jTextArea1.append("Invalid argument in Train set selection.\n");
                    jTextArea1.append(e.toString());
                    return;
                }
                try {
                    endPat = Integer.parseInt(bString);
                } catch (NumberFormatException e) {
                    jTextArea1.append("Invalid argument in Train set selection.\n");
                    jTextArea1.append(e.toString());
                    return;
                }

                // Checks run in order: a descending range, an end past the total, then a start
                // below 1. Because startPat == 1 is tested before startPat == endPat, "1-1" is
                // stored as counts only (train 1, test total-1) with v cleared. A range "a-a" with
                // a > 1 selects the single pattern a.
                if ((endPat - startPat) < 0) {
                    jTextArea1.append("Invalid argument in Train set selection.\n");
                    jTextArea1.append(String.valueOf(endPat) +" is less than " + startPat +".\n");
                    return;
                } else if (endPat > sdh.getTot_pats()) {
                    jTextArea1.append(String.valueOf(endPat) +" should not be larger than total number of patterns " + sdh.getTot_pats() + "\n");
                    return;

                } else if (startPat < 1) {
                    jTextArea1.append(String.valueOf(startPat) +" should not be less than  " +1 + "\n");
                    return;

                } else if (startPat == 1) {
                    sdh.setTrain_pats(endPat);
                    sdh.setTest_pats(sdh.getTot_pats() - endPat);
                    v = null;

                } else if (startPat == endPat) {
                    sdh.setTrain_pats(1);
                    sdh.setTest_pats(sdh.getTot_pats() - 1);
                    v.add(aString);
                } else {
                    // Expands a-b into every number from a to b inclusive. For example, "3-6"
                    // gives 3, 4, 5 and 6, which is a training count of 4.
                    while (Integer.parseInt(aString) != endPat) {
                        v.add(aString);
                        aString = "" + (Integer.parseInt(aString) + 1);
                        aString = aString.trim();
                    }
                    v.add(aString);
                    sdh.setTrain_pats(v.size());
                    sdh.setTest_pats(sdh.getTot_pats() - v.size());
                }
            } else {
                jTextArea1.append("Invalid argument in Train set selection.\n");
                return;
            }

        } else {// comma-separated selections
            // An empty training field gives zero tokens and also lands here. The loop then does
            // nothing, the training count becomes 0, and every pattern goes to the test set.
            for (index = 0; index < tokenCount; index++) {
                aString = parser.nextToken();
                StringTokenizer parser2 = new StringTokenizer(aString, "-");
                if (parser2.countTokens() == 1) {
                    String bString = parser2.nextToken();
                    bString = bString.trim();
                    int pat = 0;
                    try {
                        pat = Integer.parseInt(bString);
                    } catch (NumberFormatException e) {
                        jTextArea1.append("Invalid argument in Train set selection.\n");
                        jTextArea1.append(e.toString());
                        return;
                    }
                    // Each number must lie in 1..total and exceed the last value collected. So
                    // "2,2" and "4-6,5" are both rejected as not ascending.
                    if (pat > sdh.getTot_pats()) {
                        jTextArea1.append(String.valueOf(pat) + " should not be larger than total number of patterns " + sdh.getTot_pats() + "\n");
                        return;
                    } else if (pat < 1) {
                        jTextArea1.append(String.valueOf(pat) +" should not be less than  " + 1 + "\n");
                        return;

                        //Pattern should in ascending order in this program
                    } else if (v.size() > 0 && pat <= Integer.parseInt((String) v.lastElement())) {
                        jTextArea1.append("The input train set is not in ascending order.\n");
                        return;

                    }
                    v.add(bString);
                } else if (parser2.countTokens() == 2) {

                    String bString = parser2.nextToken();
                    bString = bString.trim();

                    int startPat = 0, endPat = 0;
                    try {
                        startPat = Integer.parseInt(bString);
                    } catch (NumberFormatException e) {
                        jTextArea1.append("Invalid argument in Train set selection.\n");
                        jTextArea1.append(e.toString());
                        return;
                    }
                    String cString = parser2.nextToken();
                    cString = cString.trim();
                    try {
                        endPat = Integer.parseInt(cString);
                    } catch (NumberFormatException e) {
                        jTextArea1.append("Invalid argument in Train set selection.\n");
                        jTextArea1.append(e.toString());
                        return;
                    }
                    // Applies the same range checks as the single-range case, plus the ascending
                    // rule against the previous token. Unlike that case, a range starting at 1 is
                    // expanded into explicit numbers here.
                    if ((endPat - startPat) < 0) {
                        jTextArea1.append("Invalid argument in Train set selection.\n");
                        jTextArea1.append(String.valueOf(endPat) +" is less than " + startPat +".\n");
                        return;
                    } else if (endPat > sdh.getTot_pats()) {
                        jTextArea1.append(String.valueOf(endPat)  +" should not be larger than total number of patterns " + sdh.getTot_pats() + "\n");
                        return;
                    } else if (startPat < 1) {
                        jTextArea1.append(String.valueOf(startPat) +" should not be less than  " +1 + "\n");
                        return;
                    } else if (v.size() > 0 && startPat <= Integer.parseInt((String) v.lastElement())) {
                        jTextArea1.append("The input train set is not in ascending order.\n");
                        return;
                    } else {
                        while (Integer.parseInt(bString) != endPat) {
                            v.add(bString);
                            bString = "" + (Integer.parseInt(bString) + 1);
                        }
                        v.add(bString);

                    }
                } else {
                    jTextArea1.append("Invalid argument in Train set selection.\n");
                    return;
                }


            }

            // The counts come from the expanded list. For example, "2,4-5" with 10 patterns gives
            // 3 training and 7 test patterns.
            sdh.setTrain_pats(v.size());
            sdh.setTest_pats(sdh.getTot_pats() - v.size());
        }//end else - comma-separated selections

        // Builds the selection arrays from v. temp marks each training pattern's slot with 1, with
        // pattern p at index p-1. Every slot left at -1 becomes a test pattern, in ascending
        // order. With 10 patterns and "2,4-5", training is {2,4,5} and test is {1,3,6,7,8,9,10}.
        // Every accepted path yields distinct numbers in 1..total, so the test array is filled
        // exactly.
        if (v != null) {

            trainSet = v.size();
            testSet = sdh.getTot_pats() - trainSet;
            sdh.selectTrainSet = new int[trainSet];
            sdh.selectTestSet = new int[testSet];
            int[] temp = new int[sdh.getTot_pats()];


            for (index = 0; index < sdh.getTot_pats(); index++) {
                temp[index] = -1;
            }

            Object[] arraySet = new Object[trainSet];
            arraySet = v.toArray();
            for (index = 0; index < trainSet; index++) {
                sdh.selectTrainSet[index] = Integer.parseInt((String) arraySet[index]);
                temp[sdh.selectTrainSet[index] - 1] = 1;
            }


            int cursor = 0;
            for (index = 0; index < sdh.getTot_pats(); index++) {
                if (temp[index] == -1) {
                    sdh.selectTestSet[cursor] = index + 1;
                    cursor++;
                }
            }

            jTextArea1.append("List of training set:\n");
            for (index = 0; index < trainSet; index++) {
                jTextArea1.append(String.valueOf(sdh.selectTrainSet[index]) + " ");
            }
            jTextArea1.append("\n");
            jTextArea1.append("There is total " + sdh.selectTrainSet.length + " patterns in the training set.\n");

            jTextArea1.append("List of test set:\n");
            // The test list goes both into the log and into the test field, replacing its range
            // text with the explicit numbers.
            aString = "";
            for (index = 0; index < testSet; index++) {
                aString += String.valueOf(sdh.selectTestSet[index]) + " ";
            }

            jTextField_test.setText(aString);
            jTextArea1.append(aString);
            jTextArea1.append("\n");
            jTextArea1.append("There is total " + sdh.selectTestSet.length + " patterns in the test set.\n");

        } else {
            sdh.selectTrainSet = null;
            sdh.selectTestSet = null;
        }

        // Vigilance is parsed last. If the value is bad, the message is logged after the
        // train/test selection has already been stored, and min_arho keeps its previous value.
        float floatNum;
        try {
            floatNum = Float.parseFloat(jTextField2.getText());
        } catch (NumberFormatException e) {
            jTextArea1.append("Min_arho is not integer.\n");
            return;
        }
        sdh.setMin_arho(floatNum);


    }

    /**
     * Mirrors the vigilance slider into the text field as a two-decimal fraction: 100 gives
     * "1.00", 37 gives "0.37" and 5 gives "0.05". The value reaches the holder only when Apply
     * parses this field.
     */
    final void SetVigilance(ChangeEvent evt) {
        JSlider src = (JSlider) evt.getSource();
        int value = src.getValue();
        if (value == 100) {
            jTextField2.setText("1.00");
        } else {
            if (value >= 10) {

                jTextField2.setText("0." + src.getValue());
            } else {
                jTextField2.setText("0.0" + src.getValue());
            }
        }
    }

    /**
     * Mirrors the train/test slider as a leading split. A value of 30 out of 100 shows "1-30" and
     * "31-100", and at the maximum the test field shows "0".
     */
    final void TrainTest(ChangeEvent evt) {
        JSlider src = (JSlider) evt.getSource();
        int value = src.getValue();
        if (value == sdh.getTot_pats()) {
            jTextField_training.setText("1-" + sdh.getTot_pats());
            jTextField_test.setText("0");
        } else {
            jTextField_training.setText("1-" + value);
            jTextField_test.setText("" + (value + 1) + "-" + sdh.getTot_pats());
        }
    }


    /**
     * Window-close handler: hides the frame and keeps it and its field contents for the next time
     * it is shown.
     */
    final void exitForm(WindowEvent evt) {
        setVisible(false);
    }
}
