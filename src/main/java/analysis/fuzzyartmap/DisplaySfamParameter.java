/*
 * Shows the fuzzy ARTMAP settings held in a FUZZYARTMAPDataHolder as editable text fields in a
 * Swing window and writes edited values back to that holder. The constructor keeps the holder and
 * the message board, builds the grid in jbInit, then fills every field from the holder's getters,
 * showing each boolean setting as "1" or "0". Pressing Update parses the fields in a fixed order,
 * integer fields first and float fields after, and calls the matching setter right after each
 * successful parse. The first field that fails to parse reports through the message board and ends
 * the update, so the settings read before it stay applied. Close and the window's close box both
 * dispose the frame.
 */
package analysis.fuzzyartmap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import myutility.misc.MessageBoard;

/** This class outputs parameter setting of SFAM */
public class DisplaySfamParameter extends JFrame {
  /**
   * Outer panel with a GridBagLayout of six columns (0 to 5) and ten rows (0 to 9). Columns 0/1,
   * 2/3 and 4/5 each hold a label and its field, and row 9 of columns 4 and 5 holds the button
   * panel.
   */
  private JPanel jPanel1 = new JPanel();
  /**
   * Boolean setting shown as 1 or 0. Update stores true only for the integer 1, so any other
   * integer stores false.
   */
  private JTextField jTextFieldNo_learn_if_wrong = new JTextField();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  /**
   * Holds an integer. Column 1 fields are 25 pixels wide, column 3 fields 30 and column 5 fields
   * 50, so every field in a column has the same preferred width.
   */
  private JTextField jTextFieldRandonInit = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextFieldOrderedSet = new JTextField();
  private JTextField jTextFieldTrack_on_choice = new JTextField();
  /**
   * Holds a float that Update reads with Float.parseFloat.
   */
  private JTextField jTextFieldDninit = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JTextField jTextFieldAlpha = new JTextField();
  private JLabel jLabel7 = new JLabel();
  private JTextField jTextFieldComplement = new JTextField();
  private JLabel jLabel8 = new JLabel();
  private JTextField jTextFieldTwo_binary_catergory = new JTextField();
  private JLabel jLabel9 = new JLabel();
  private JTextField jTextFieldEpsilon = new JTextField();
  private JLabel jLabel10 = new JLabel();
  private JTextField jTextFieldOn_line = new JTextField();
  private JLabel jLabel11 = new JLabel();
  private JTextField jTextFieldMax_iterations = new JTextField();
  private JLabel jLabel12 = new JLabel();
  /**
   * Field for the float rate, placed in column 5, row 2, beside the bold "Rate" label.
   */
  private JTextField jTextField1Rate = new JTextField();
  private JLabel jLabel13 = new JLabel();
  private JTextField jTextFieldNum_voters = new JTextField();
  private JLabel jLabel14 = new JLabel();
  private JTextField jTextFieldNum_data_category = new JTextField();
  private JLabel jLabel15 = new JLabel();
  private JTextField jTextFieldZ_bar = new JTextField();
  private JLabel jLabel16 = new JLabel();
  private JTextField jTextFieldNum_runs = new JTextField();
  private JLabel jLabel17 = new JLabel();
  private JTextField jTextFieldTrain_pats = new JTextField();
  private JLabel jLabel18 = new JLabel();
  /**
   * Shown under the label "Vigilance"; it reads and writes the holder's Min_arho value as a float.
   */
  private JTextField jTextFieldMin_arho = new JTextField();
  private JLabel jLabel19 = new JLabel();
  private JTextField jTextFieldA_length = new JTextField();
  private JLabel jLabel20 = new JLabel();
  private JTextField jTextFieldTest_pats = new JTextField();
  private JLabel jLabel21 = new JLabel();
  private JTextField jTextFieldBrho = new JTextField();
  private JTextField jTextFieldB_length = new JTextField();
  private JLabel jLabel22 = new JLabel();
  private JLabel jLabel23 = new JLabel();
  private JTextField jTextFieldTot_pats = new JTextField();
  private JLabel jLabel24 = new JLabel();
  private JTextField jTextFieldNoise_rate = new JTextField();
  private JLabel jLabel25 = new JLabel();
  /**
   * Unlike Trace weight, this setting is a plain integer and is stored unchanged, not mapped to
   * true or false.
   */
  private JTextField jTextFieldTrace = new JTextField();
  private JLabel jLabel26 = new JLabel();
  private JTextField jTextFieldTrace_weight = new JTextField();
  private JLabel jLabel27 = new JLabel();
  private JTextField jTextFieldNoise_tolerance = new JTextField();
  private JLabel jLabel28 = new JLabel();
  /**
   * Integer setting, stored as typed, like Trace.
   */
  private JTextField jTextFieldExplain = new JTextField();
  private JLabel jLabel29 = new JLabel();
  private JTextField jTextFieldDisplay_confusion_matrix = new JTextField();
  private JLabel jLabel31 = new JLabel();
  /**
   * Holds the Update and Close buttons in a one-row, two-column grid, which gives both buttons the
   * same width.
   */
  private JPanel jPanel2 = new JPanel();
  private JButton jButtonUpdate = new JButton();
  private JButton jButtonClose = new JButton();
  /**
   * Read once by the constructor to fill the fields and written by jButtonUpdate. The setters act
   * on the instance passed in, so any other code holding the same reference sees the new values.
   */
  FUZZYARTMAPDataHolder sdh;
  /**
   * Used only by jButtonUpdate, to report a field that fails to parse or to confirm a full update.
   */
  MessageBoard msg;

/** Constructor of the class
@param _sdh FUZZYARTMAPDataHolder instance
@param _msg MessageBoard instance
*/
  public DisplaySfamParameter(FUZZYARTMAPDataHolder _sdh, MessageBoard _msg) {
    // The references are stored before jbInit and before the fields are filled, because the
    // filling code below reads sdh.
    sdh = _sdh;
    msg = _msg;
    try {
      // If building the layout throws, the stack trace is printed and construction still goes on
      // to fill the fields and pack the frame.
      jbInit();
    }
    catch(Exception e) {
      // The exception is not rethrown, so a caller gets a frame even when part of the layout
      // failed to build.
      e.printStackTrace();
    }
    // The text is the value's plain string form. For example, 3 becomes "3", which
    // Integer.parseInt in Update reads back as 3, so an unchanged field writes the same value
    // again.
    jTextFieldRandonInit.setText("".concat(String.valueOf(String.valueOf(sdh.getRandomInit()))));
    // Same conversion as above; this field sits in column 1, row 1, under the "Ordered set" label.
    jTextFieldOrderedSet.setText("".concat(String.valueOf(String.valueOf(sdh.getOrderedSet()))));
    // Boolean settings are written as "1" or "0", so Update can read every field with
    // Integer.parseInt and compare the result to 1.
    if(sdh.getNo_learn_if_wrong())
      jTextFieldNo_learn_if_wrong.setText("1");
    else
      jTextFieldNo_learn_if_wrong.setText("0");
    if(sdh.getTrack_on_choice())
      jTextFieldTrack_on_choice.setText("1");
    else
      jTextFieldTrack_on_choice.setText("0");
    // If the getter returns a float, its toString form may use exponent notation (1.0E-4 for
    // 0.0001f). Float.parseFloat in Update accepts that form, so the value survives an unchanged
    // Update.
    jTextFieldDninit.setText("".concat(String.valueOf(String.valueOf(sdh.getDnInit()))));
    jTextFieldAlpha.setText("".concat(String.valueOf(String.valueOf(sdh.getAlpha()))));
    if(sdh.getComplement())
      jTextFieldComplement.setText("1");
    else
      jTextFieldComplement.setText("0");
    // The field's name is spelled "catergory", but it reads and writes the holder's
    // Two_binary_categories setting.
    if(sdh.getTwo_binary_categories())
      jTextFieldTwo_binary_catergory.setText("1");
    else
      jTextFieldTwo_binary_catergory.setText("0");
    // Epsilon appears in column 5, row 1, in dark red beside a bold label.
    jTextFieldEpsilon.setText("".concat(String.valueOf(String.valueOf(sdh.getEpsilon()))));
    if(sdh.getOn_line())
      jTextFieldOn_line.setText("1");
    else
      jTextFieldOn_line.setText("0");
    // Integer fields from here on are filled in one after another; their grid positions come from
    // jbInit, not from this order.
    jTextFieldMax_iterations.setText("".concat(String.valueOf(String.valueOf(sdh.getMax_iterations()))));
    jTextField1Rate.setText("".concat(String.valueOf(String.valueOf(sdh.getRate()))));
    jTextFieldNum_voters.setText("".concat(String.valueOf(String.valueOf(sdh.getNum_voters()))));
    jTextFieldNum_data_category.setText("".concat(String.valueOf(String.valueOf(sdh.getNum_data_category()))));
    // Z_bar is written back as a float by Update, so a whole number typed here is stored as, for
    // example, 2.0.
    jTextFieldZ_bar.setText("".concat(String.valueOf(String.valueOf(sdh.getZ_bar()))));
    jTextFieldNum_runs.setText("".concat(String.valueOf(String.valueOf(sdh.getNum_runs()))));
    jTextFieldTrain_pats.setText("".concat(String.valueOf(String.valueOf(sdh.getTrain_pats()))));
    // Filled from getMin_arho but shown under the "Vigilance" label in column 5, row 3.
    jTextFieldMin_arho.setText("".concat(String.valueOf(String.valueOf(sdh.getMin_arho()))));
    jTextFieldA_length.setText("".concat(String.valueOf(String.valueOf(sdh.getA_length()))));
    jTextFieldTest_pats.setText("".concat(String.valueOf(String.valueOf(sdh.getTest_pats()))));
    // b rho is one of the highlighted float parameters in column 5.
    jTextFieldBrho.setText("".concat(String.valueOf(String.valueOf(sdh.getBrho()))));
    jTextFieldB_length.setText("".concat(String.valueOf(String.valueOf(sdh.getB_length()))));
    jTextFieldTot_pats.setText("".concat(String.valueOf(String.valueOf(sdh.getTot_pats()))));
    jTextFieldNoise_rate.setText("".concat(String.valueOf(String.valueOf(sdh.getNoise_rate()))));
    // Trace is filled as a number, not as 1/0, because the holder's getter is used directly rather
    // than through a boolean test.
    jTextFieldTrace.setText("".concat(String.valueOf(String.valueOf(sdh.getTrace()))));
    // Trace weight, unlike Trace, is a boolean and follows the 1/0 rule.
    if(sdh.getTrace_weight())
      jTextFieldTrace_weight.setText("1");
    else
      jTextFieldTrace_weight.setText("0");
    jTextFieldNoise_tolerance.setText("".concat(String.valueOf(String.valueOf(sdh.getNoise_tolerance()))));
    // Explain is also filled with its numeric value rather than through a boolean test.
    jTextFieldExplain.setText("".concat(String.valueOf(String.valueOf(sdh.getExplain()))));
    // Last of the boolean settings, shown in column 3, row 9.
    if(sdh.getDisplay_confusion_matrix())
      jTextFieldDisplay_confusion_matrix.setText("1");
    else
      jTextFieldDisplay_confusion_matrix.setText("0");
    // Sizes the frame from the preferred sizes set in jbInit (fields 20 pixels high). The
    // constructor never makes the frame visible; the caller has to do that.
    pack();
  }

  /**
   * Places every label, field and button in jPanel1. Each GridBagConstraints argument list is
   * gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady. All
   * weights are 0, so the grid keeps its preferred size and stays centered when the window grows.
   */
  private void jbInit() {
    // Routes the window's close box to exitForm, which disposes the frame the same way the Close
    // button does.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        exitForm(evt);
      }
    });
    jPanel1.setLayout(new GridBagLayout());
    // The titled border frames the whole grid of parameters.
    jPanel1.setBorder(new TitledBorder("Fuzzy Art Map Parameters"));
    jTextFieldNo_learn_if_wrong.setPreferredSize(new Dimension(30, 20));
    // Numbers line up at the right edge of each field.
    jTextFieldNo_learn_if_wrong.setHorizontalAlignment(SwingConstants.RIGHT);
    // Anchor 10 is GridBagConstraints.CENTER and fill 1 is BOTH, so the field is stretched to fill
    // its cell; a wider field elsewhere in the same column would widen this one too.
    jPanel1.add(jTextFieldNo_learn_if_wrong, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel5.setText("No learn if wrong");
    jLabel5.setForeground(Color.black);
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    // Anchor 13 is GridBagConstraints.EAST. Because fill is BOTH, the label fills its cell and its
    // right alignment is what places the text against the field. The left inset of 10 separates
    // this column pair from the one before it.
    jPanel1.add(jLabel5, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jLabel6.setText("Alpha");
    jLabel6.setForeground(Color.black);
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    // Bold labels and dark red field text (102, 0, 0) set Alpha,
    // Epsilon, Rate, Vigilance and b rho apart from the other parameters.
    jLabel6.setFont(new Font("Dialog", Font.BOLD, 11));
    // Alpha sits in column 4, row 0, at the top of the highlighted float group that runs down
    // columns 4 and 5.
    jPanel1.add(jLabel6, new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldRandonInit.setPreferredSize(new Dimension(25, 20));
    jTextFieldRandonInit.setHorizontalAlignment(SwingConstants.RIGHT);
    // This field uses anchor EAST while the other fields use CENTER; with fill BOTH the cell is
    // filled either way.
    jPanel1.add(jTextFieldRandonInit, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel3.setText("dn init");
    jLabel3.setForeground(Color.black);
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    // dn init is in row 6 of column 4, among the highlighted parameters but without the bold font
    // or dark red text.
    jPanel1.add(jLabel3, new GridBagConstraints(4, 6, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 5, 0, 5), 0, 0));
    jLabel2.setText("Track on choice");
    jLabel2.setForeground(Color.black);
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldOrderedSet.setPreferredSize(new Dimension(25, 20));
    jTextFieldOrderedSet.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldOrderedSet, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jTextFieldTrack_on_choice.setPreferredSize(new Dimension(30, 20));
    jTextFieldTrack_on_choice.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTrack_on_choice, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jTextFieldDninit.setPreferredSize(new Dimension(50, 20));
    jTextFieldDninit.setHorizontalAlignment(SwingConstants.RIGHT);
    // Fields in column 5 get a right inset of 10, which keeps them clear of the panel's border.
    jPanel1.add(jTextFieldDninit, new GridBagConstraints(5, 6, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel1.setText("Randon Init");
    jLabel1.setForeground(Color.black);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    // Row 0, column 0 is the top-left cell of the grid.
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldAlpha.setPreferredSize(new Dimension(50, 20));
    jTextFieldAlpha.setForeground(new Color(102, 0, 0));
    jTextFieldAlpha.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldAlpha, new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel7.setText("Complement");
    jLabel7.setForeground(Color.black);
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    // Column 0 labels from here down use a left inset of 0 instead of 10, since nothing lies to
    // their left.
    jPanel1.add(jLabel7, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldComplement.setPreferredSize(new Dimension(25, 20));
    jTextFieldComplement.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldComplement, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel8.setText("Two binary categories");
    jLabel8.setForeground(Color.black);
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel8, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldTwo_binary_catergory.setPreferredSize(new Dimension(30, 20));
    jTextFieldTwo_binary_catergory.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTwo_binary_catergory, new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel9.setText("Epsilon");
    jLabel9.setForeground(Color.black);
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setFont(new Font("Dialog", Font.BOLD, 11));
    // This label uses anchor CENTER instead of EAST; with fill BOTH and right alignment its text
    // still sits against the Epsilon field.
    jPanel1.add(jLabel9, new GridBagConstraints(4, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldEpsilon.setPreferredSize(new Dimension(50, 20));
    jTextFieldEpsilon.setForeground(new Color(102, 0, 0));
    jTextFieldEpsilon.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldEpsilon, new GridBagConstraints(5, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel10.setText("On line");
    jLabel10.setForeground(Color.black);
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel10, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldOn_line.setPreferredSize(new Dimension(25, 20));
    jTextFieldOn_line.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldOn_line, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel11.setText("Maximum iterations");
    jLabel11.setForeground(Color.black);
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel11, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldMax_iterations.setPreferredSize(new Dimension(30, 20));
    jTextFieldMax_iterations.setHorizontalAlignment(SwingConstants.RIGHT);
    // Maximum iterations is an integer field in column 3, row 3.
    jPanel1.add(jTextFieldMax_iterations, new GridBagConstraints(3, 3, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel12.setText("Rate");
    jLabel12.setForeground(Color.black);
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setFont(new Font("Dialog", Font.BOLD, 11));
    jPanel1.add(jLabel12, new GridBagConstraints(4, 2, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextField1Rate.setPreferredSize(new Dimension(50, 20));
    jTextField1Rate.setForeground(new Color(102, 0, 0));
    jTextField1Rate.setHorizontalAlignment(SwingConstants.RIGHT);
    // The Rate field shares the dark red text of the other highlighted float fields.
    jPanel1.add(jTextField1Rate, new GridBagConstraints(5, 2, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel13.setText("Number voters");
    jLabel13.setForeground(Color.black);
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel13, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 5, 0, 5), 0, 0));
    jTextFieldNum_voters.setPreferredSize(new Dimension(25, 20));
    jTextFieldNum_voters.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldNum_voters, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel14.setText("Number data category");
    jLabel14.setForeground(Color.black);
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel14, new GridBagConstraints(2, 4, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldNum_data_category.setPreferredSize(new Dimension(30, 20));
    jTextFieldNum_data_category.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldNum_data_category, new GridBagConstraints(3, 4, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel15.setText("Z bar");
    jLabel15.setForeground(Color.black);
    jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel15, new GridBagConstraints(4, 5, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldZ_bar.setPreferredSize(new Dimension(50, 20));
    jTextFieldZ_bar.setHorizontalAlignment(SwingConstants.RIGHT);
    // Z bar is in column 5 but is neither bold nor dark red.
    jPanel1.add(jTextFieldZ_bar, new GridBagConstraints(5, 5, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel16.setText("Number runs");
    jLabel16.setForeground(Color.black);
    jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel16, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldNum_runs.setPreferredSize(new Dimension(25, 20));
    jTextFieldNum_runs.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldNum_runs, new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel17.setText("Train patterns");
    jLabel17.setForeground(Color.black);
    jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel17, new GridBagConstraints(2, 5, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldTrain_pats.setPreferredSize(new Dimension(30, 20));
    jTextFieldTrain_pats.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTrain_pats, new GridBagConstraints(3, 5, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel18.setText("Vigilance");
    jLabel18.setForeground(Color.black);
    jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel18.setFont(new Font("Dialog", Font.BOLD, 11));
    // The bold "Vigilance" label names the Min_arho field placed beside it in column 5, row 3.
    jPanel1.add(jLabel18, new GridBagConstraints(4, 3, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldMin_arho.setPreferredSize(new Dimension(50, 20));
    jTextFieldMin_arho.setForeground(new Color(102, 0, 0));
    jTextFieldMin_arho.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldMin_arho, new GridBagConstraints(5, 3, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel19.setText("a_length");
    jLabel19.setForeground(Color.black);
    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel19, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldA_length.setPreferredSize(new Dimension(25, 20));
    jTextFieldA_length.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldA_length, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel20.setText("Test patterns");
    jLabel20.setForeground(Color.black);
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel20, new GridBagConstraints(2, 6, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldTest_pats.setPreferredSize(new Dimension(30, 20));
    jTextFieldTest_pats.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTest_pats, new GridBagConstraints(3, 6, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel21.setText("b rho");
    jLabel21.setForeground(Color.black);
    jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel21.setFont(new Font("Dialog", Font.BOLD, 11));
    jPanel1.add(jLabel21, new GridBagConstraints(4, 4, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldBrho.setPreferredSize(new Dimension(50, 20));
    jTextFieldBrho.setForeground(new Color(102, 0, 0));
    jTextFieldBrho.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldBrho, new GridBagConstraints(5, 4, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jTextFieldB_length.setPreferredSize(new Dimension(25, 20));
    jTextFieldB_length.setHorizontalAlignment(SwingConstants.RIGHT);
    // The b_length field is added before its label; adding order does not matter, only the gridx
    // and gridy values do.
    jPanel1.add(jTextFieldB_length, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel22.setText("b_length");
    jLabel22.setForeground(Color.black);
    jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel22, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jLabel23.setText("Total patterns");
    jLabel23.setForeground(Color.black);
    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel23, new GridBagConstraints(2, 7, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldTot_pats.setPreferredSize(new Dimension(30, 20));
    jTextFieldTot_pats.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTot_pats, new GridBagConstraints(3, 7, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel24.setText("Noise rate");
    jLabel24.setForeground(Color.black);
    jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel24, new GridBagConstraints(4, 7, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldNoise_rate.setPreferredSize(new Dimension(50, 20));
    jTextFieldNoise_rate.setHorizontalAlignment(SwingConstants.RIGHT);
    // Noise rate is a float field in column 5, row 7.
    jPanel1.add(jTextFieldNoise_rate, new GridBagConstraints(5, 7, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel25.setText("Trace");
    jLabel25.setForeground(Color.black);
    jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel25, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldTrace.setPreferredSize(new Dimension(25, 20));
    jTextFieldTrace.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTrace, new GridBagConstraints(1, 8, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel26.setText("Trace weight");
    jLabel26.setForeground(Color.black);
    jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel26, new GridBagConstraints(2, 8, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldTrace_weight.setPreferredSize(new Dimension(30, 20));
    jTextFieldTrace_weight.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldTrace_weight, new GridBagConstraints(3, 8, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel27.setText("Noise tolerance");
    jLabel27.setForeground(Color.black);
    jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel27, new GridBagConstraints(4, 8, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldNoise_tolerance.setPreferredSize(new Dimension(50, 20));
    jTextFieldNoise_tolerance.setHorizontalAlignment(SwingConstants.RIGHT);
    // Noise tolerance fills the last float cell, column 5, row 8.
    jPanel1.add(jTextFieldNoise_tolerance, new GridBagConstraints(5, 8, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 10), 0, 0));
    jLabel28.setText("Explain");
    jLabel28.setForeground(Color.black);
    jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel28, new GridBagConstraints(0, 9, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jTextFieldExplain.setPreferredSize(new Dimension(25, 20));
    jTextFieldExplain.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jTextFieldExplain, new GridBagConstraints(1, 9, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel29.setText("Display confusion matrix");
    jLabel29.setForeground(Color.black);
    jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
    jPanel1.add(jLabel29, new GridBagConstraints(2, 9, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 10, 0, 5), 0, 0));
    jTextFieldDisplay_confusion_matrix.setPreferredSize(new Dimension(30, 20));
    jTextFieldDisplay_confusion_matrix.setHorizontalAlignment(SwingConstants.RIGHT);
    // Display confusion matrix is the last boolean field, in column 3, row 9.
    jPanel1.add(jTextFieldDisplay_confusion_matrix, new GridBagConstraints(3, 9, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    jLabel31.setText("Ordered set");
    jLabel31.setForeground(Color.black);
    // The "Ordered set" label goes in column 0, row 1, under "Randon Init".
    jPanel1.add(jLabel31, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 1, new Insets(0, 0, 0, 5), 0, 0));
    jPanel2.setLayout(new GridLayout(1, 2));
    // The Update button's dark red text matches the highlighted fields.
    jButtonUpdate.setForeground(new Color(102, 0, 0));
    jButtonUpdate.setText("Update");
    // A click on Update runs jButtonUpdate on the event thread, reading every field and writing to
    // sdh.
    jButtonUpdate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonUpdate(evt);
      }
    });
    jPanel2.add(jButtonUpdate);
    jButtonClose.setText("Close");
    // A click on Close runs jButtonClose, which only disposes the frame.
    jButtonClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonClose(evt);
      }
    });
    jPanel2.add(jButtonClose);
    // gridwidth 2 lets the button panel span columns 4 and 5 of row 9, the cells left free under
    // Noise tolerance.
    jPanel1.add(jPanel2, new GridBagConstraints(4, 9, 2, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 5, 0, 5), 0, 0));
    // "Center" is BorderLayout.CENTER; a JFrame's content pane uses BorderLayout unless it is
    // changed, so the panel takes the whole window.
    getContentPane().add(jPanel1, "Center");
  }

  /**
   * Disposing closes the window without writing anything; values stored by earlier Update clicks
   * stay in the holder.
   */
  final void jButtonClose(ActionEvent evt) {
    dispose();
  }

  /**
   * Reads every field in a fixed order and stores each value as soon as it parses. Integer fields
   * go first: RandomInit, OrderedSet, the boolean settings, then counts and sizes. Float fields
   * follow, starting with DnInit. If Max iterations holds "abc", the seven settings read before it
   * are already stored, "Max_iterations is not integer." is shown and nothing after it changes.
   */
  final void jButtonUpdate(ActionEvent evt) {
    // These starting values never reach a setter, because every failed parse returns before its
    // setter runs.
    int intNum = 0;
    float floatNum = 0.0f;

    try {
      // Integer.parseInt throws NumberFormatException on an empty field, on surrounding spaces and
      // on a decimal such as "3.5", but accepts a sign, as in "+3" or "-3".
      intNum = Integer.parseInt(jTextFieldRandonInit.getText());
    }
    catch(NumberFormatException e) {
      // The return ends the update here; no later field is read.
      msg.display("RandomInit is not integer.\n");
      return;
    }
    // Stored right away, before the next field is checked.
    sdh.setRandomInit(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldOrderedSet.getText());
    }
    catch(NumberFormatException e) {
      msg.display("OrderedSet is not integer.\n");
      return;
    }
    sdh.setOrderedSet(intNum);

    try {
      // A boolean field still has to be a valid integer; "true" or "yes" fails here.
      intNum = Integer.parseInt(jTextFieldNo_learn_if_wrong.getText());
    }
    catch(NumberFormatException e) {
      msg.display("No_learn_if_wrong is not integer.\n");
      return;
    }
    // Only exactly 1 means true. For example, "2" or "-1" parses and stores false, and the field
    // still shows what was typed.
    if(intNum == 1)
      sdh.setNo_learn_if_wrong(true);
    else
      sdh.setNo_learn_if_wrong(false);

    try {
      intNum = Integer.parseInt(jTextFieldTrack_on_choice.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Track_on_choice is not integer.\n");
      return;
    }
    // Same 1-means-true rule as the field above.
    if(intNum == 1)
      sdh.setTrack_on_choice(true);
    else
      sdh.setTrack_on_choice(false);

    try {
      intNum = Integer.parseInt(jTextFieldComplement.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Complement is not integer.\n");
      return;
    }
    // Same rule for Complement.
    if(intNum == 1)
      sdh.setComplement(true);
    else
      sdh.setComplement(false);

    try {
      intNum = Integer.parseInt(jTextFieldTwo_binary_catergory.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Two_binary_categories is not integer.\n");
      return;
    }
    // Same rule for Two binary categories.
    if(intNum == 1)
      sdh.setTwo_binary_categories(true);
    else
      sdh.setTwo_binary_categories(false);

    try {
      intNum = Integer.parseInt(jTextFieldOn_line.getText());
    }
    catch(NumberFormatException e) {
      msg.display("On_line is not integer.\n");
      return;
    }
    // Same rule for On line.
    if(intNum == 1)
      sdh.setOn_line(true);
    else
      sdh.setOn_line(false);

    try {
      intNum = Integer.parseInt(jTextFieldMax_iterations.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Max_iterations is not integer.\n");
      return;
    }
    // Stored as typed; no range is checked here, so 0 or a negative count reaches the holder
    // unchanged.
    sdh.setMax_iterations(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldNum_voters.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Num_voters is not integer.\n");
      return;
    }
    sdh.setNum_voters(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldNum_data_category.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Num_data_category is not integer.\n");
      return;
    }
    // Like the other counts, any integer is passed through without a range check.
    sdh.setNum_data_category(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldNum_runs.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Num_runs is not integer.\n");
      return;
    }
    sdh.setNum_runs(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldTrain_pats.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Train_pats is not integer.\n");
      return;
    }
    // Train, test and total pattern counts are stored one at a time, with no check that they agree
    // with each other.
    sdh.setTrain_pats(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldA_length.getText());
    }
    catch(NumberFormatException e) {
      msg.display("A_length is not integer.\n");
      return;
    }
    sdh.setA_length(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldTest_pats.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Test_pats is not integer.\n");
      return;
    }
    sdh.setTest_pats(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldB_length.getText());
    }
    catch(NumberFormatException e) {
      msg.display("B_length is not integer.\n");
      return;
    }
    // b_length is stored as typed, like a_length.
    sdh.setB_length(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldTot_pats.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Tot_pats is not integer.\n");
      return;
    }
    sdh.setTot_pats(intNum);


    try {
      intNum = Integer.parseInt(jTextFieldTrace.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Trace is not integer.\n");
      return;
    }
    // Trace is stored as the parsed integer itself, not as a boolean.
    sdh.setTrace(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldTrace_weight.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Trace_weight is not integer.\n");
      return;
    }
    // Trace weight goes back to the 1-means-true rule.
    if(intNum == 1)
      sdh.setTrace_weight(true);
    else
      sdh.setTrace_weight(false);

    try {
      intNum = Integer.parseInt(jTextFieldExplain.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Explain is not integer.\n");
      return;
    }
    // Explain, like Trace, keeps its integer value.
    sdh.setExplain(intNum);

    try {
      intNum = Integer.parseInt(jTextFieldDisplay_confusion_matrix.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Display_confusion_matrix is not integer.\n");
      return;
    }
    // Last integer field; only float fields remain after this.
    if(intNum == 1)
      sdh.setDisplay_confusion_matrix(true);
    else
      sdh.setDisplay_confusion_matrix(false);

    // Float.parseFloat ignores surrounding whitespace and accepts forms such as "1e-3", "NaN" and
    // "Infinity", so those values reach the holder. An empty field still fails.
    try {
      floatNum = Float.parseFloat(jTextFieldDninit.getText());
    }
    catch(NumberFormatException e) {
      msg.display("DnInit is not integer.\n");
      return;
    }
    // DnInit is stored as soon as it parses, before Alpha is read.
    sdh.setDnInit(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldAlpha.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Alpha is not integer.\n");
      return;
    }
    // The float fields are read in a different order from their places on screen: DnInit, Alpha,
    // Epsilon, Min_arho, Noise_rate, Brho, Noise_tolerance, Rate and Z_bar.
    sdh.setAlpha(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldEpsilon.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Epsilon is not integer.\n");
      return;
    }
    sdh.setEpsilon(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldMin_arho.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Min_arho is not integer.\n");
      return;
    }
    // The value typed under "Vigilance" is stored through setMin_arho.
    sdh.setMin_arho(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldNoise_rate.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Noise_rate is not integer.\n");
      return;
    }
    sdh.setNoise_rate(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldBrho.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Brho is not integer.\n");
      return;
    }
    // b rho is read after Noise rate, though it appears above it on screen.
    sdh.setBrho(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldNoise_tolerance.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Noise_tolerance is not integer.\n");
      return;
    }
    sdh.setNoise_tolerance(floatNum);

    try {
      floatNum = Float.parseFloat(jTextField1Rate.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Rate is not integer.\n");
      return;
    }
    // Rate is read near the end, though it sits in the third row of the float column.
    sdh.setRate(floatNum);

    try {
      floatNum = Float.parseFloat(jTextFieldZ_bar.getText());
    }
    catch(NumberFormatException e) {
      msg.display("Z_bar is not integer.\n");
      return;
    }
    // Z_bar is the last field read; reaching here means every field parsed.
    sdh.setZ_bar(floatNum);

    // This message appears only when every field has parsed and been stored.
    msg.display("Parameters are updated successfully.\n");
  }

  /**
   * Runs when the window's close box is used, with the same effect as the Close button.
   */
  final void exitForm(WindowEvent evt) {
    dispose();
  }
}
