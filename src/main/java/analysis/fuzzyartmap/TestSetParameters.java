/*
 * A Swing window for choosing which patterns form the test set, and the minimum vigilance, and for
 * writing both into the shared FUZZYARTMAPDataHolder. The constructor builds the widgets and then
 * shows the holder's current min_arho in the vigilance field. Moving the slider rewrites that
 * field as a two-decimal fraction. Apply parses the test-set text into pattern numbers, stores
 * them and their count in the holder, and lists them in the text area; only then does it read the
 * vigilance field. Close and the window's close box only hide the frame, so what the fields hold
 * is still there the next time it is shown.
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
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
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
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TestSetParameters extends JFrame {

	private JPanel jPanel1;
	private JLabel jLabel1;
	private JTextField testSetText;
	private JLabel jLabel2;
	private JSlider jSlider1;
	private JTextField vigiText;
	private JButton allPara;
	private JButton Clear;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JButton apply;
	private JButton close;
	/**
	 * Holder shared with the rest of the program. Apply writes test_pats, selectTestSet and
	 * min_arho into it, and its total pattern count is the upper bound for every accepted pattern
	 * number.
	 */
	private FUZZYARTMAPDataHolder sdh;
	
	public TestSetParameters(FUZZYARTMAPDataHolder _sdh) 
	{
		sdh = _sdh; 
		initComponents();
		
		// Must run after initComponents, because vigiText is created there. The slider keeps its
		// default position and is not set from this value, so the field shows the stored vigilance
		// until the slider is moved.
		vigiText.setText(""+sdh.getMin_arho());
		
		// Sizes the frame from the preferred sizes of its components, so it has to come after they
		// are all added.
		pack();
	}	

	private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        testSetText = new JTextField();
        jLabel2 = new JLabel();
        jSlider1 = new JSlider();
        vigiText = new JTextField();
        allPara = new JButton();
        Clear = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        apply = new JButton();
        close = new JButton();

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Grid rows: 0 holds the test-set label and field, 1 the vigilance label, 2–3 the slider
        // spanning three columns with the vigilance field in column 3, 4 the four buttons, and 5
        // the scrolling message area across all four columns.
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Test set:");
        jLabel1.setForeground(new Color(0, 102, 102));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel1, gridBagConstraints1);

        testSetText.setBorder(new BevelBorder(BevelBorder.LOWERED));
        testSetText.setBackground(new Color(204, 204, 255));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        jPanel1.add(testSetText, gridBagConstraints1);

        jLabel2.setText("Select vigilance:");
        jLabel2.setForeground(new Color(51, 0, 51));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints1);

        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setMajorTickSpacing(10);
        jSlider1.setForeground(new Color(51, 0, 51));
        jSlider1.setFont(new Font("Dialog", Font.PLAIN, 10));
        jSlider1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSlider1StateChanged(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 7, 0, 0);
        gridBagConstraints1.weightx = 1.0;
        jPanel1.add(jSlider1, gridBagConstraints1);

        vigiText.setBorder(new BevelBorder(BevelBorder.LOWERED));
        vigiText.setBackground(new Color(204, 204, 255));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(10, 5, 10, 5);
        jPanel1.add(vigiText, gridBagConstraints1);

        allPara.setForeground(new Color(0, 51, 51));
        allPara.setText("All Parameters");
        allPara.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                allParaActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(allPara, gridBagConstraints1);

        Clear.setForeground(new Color(0, 51, 51));
        Clear.setText("Clear");
        Clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ClearActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(Clear, gridBagConstraints1);

        // The small preferred size keeps the message area short; longer output scrolls inside it.
        jScrollPane1.setPreferredSize(new Dimension(200, 50));
        jTextArea1.setMinimumSize(new Dimension(500, 500));
        jScrollPane1.setViewportView(jTextArea1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        jPanel1.add(jScrollPane1, gridBagConstraints1);

        apply.setForeground(new Color(0, 51, 51));
        apply.setText("Apply");
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(apply, gridBagConstraints1);

        close.setForeground(new Color(0, 51, 51));
        close.setText("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(close, gridBagConstraints1);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

    }//GEN-END:initComponents

	final void allParaActionPerformed(ActionEvent evt) {
		// Each click builds and shows a new parameter window from the holder and its message
		// object.
		new DisplaySfamParameter(sdh, sdh.getMSG()).setVisible(true);
	}

	final void ClearActionPerformed(ActionEvent evt){
		jTextArea1.setText("");
	}
	
	/**
	 * Accepts comma-separated entries, each either a pattern number or an inclusive range "a-b",
	 * with every number from 1 to the holder's total. For example "2,5-7,9" becomes 2 5 6 7 9 with
	 * test_pats 5. The first invalid entry writes a message to the text area and returns. In that
	 * case nothing has yet been written to the holder.
	 */
	final void applyActionPerformed(ActionEvent evt) {
		int numTrainPattern=0;
		String aString, bString, cString;
		int k, t, t1, t2, i;
		float floatNum;
		StringTokenizer parser;
		StringTokenizer parser2;
		int s;
	   Vector v = new Vector();
	   Object[] arraySet;
		aString = testSetText.getText();
		parser = new StringTokenizer(aString,",");
		// Empty or blank input gives k of 0 and falls to the multi-entry branch. Its loop then
		// does nothing.
		k = parser.countTokens();
		// A lone entry takes its own path, so the ordering check in the multi-entry
		// loop below does not apply to a single number here.
		if(k==1){//only one comma-separated element defined
			aString = parser.nextToken();
			// The tokenizer skips a dash at either end of the entry. So "-4" or "4-" yields one
			// token and is read as the single number 4.
			parser2 = new StringTokenizer(aString,"-");
			if(parser2.countTokens()==1){//only one int value defined
				aString = parser2.nextToken();
				aString=aString.trim();
				
				t1 = 0;
				try{
					t1 = Integer.parseInt(aString);
				}
				catch(NumberFormatException e){
					jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(e.toString());
					return;
				}
				
				if(t1>sdh.getTot_pats()){
					jTextArea1.append(t1+" should not be larger than total number of patterns "+sdh.getTot_pats()+"\n");
					return;
				}
				if(t1<1){
					jTextArea1.append(t1+" should not be less than  "+1+"\n");
					return;
				}
				// The trimmed text is stored rather than t1; every entry is parsed back to int
				// when the array is built at the end.
				v.add(aString);
				sdh.setTest_pats(v.size());
			}
			else if(parser2.countTokens()==2){//two values in span
				aString = parser2.nextToken();
				aString=aString.trim();
				bString = parser2.nextToken();
				bString=bString.trim();
				
				t1 = 0;
				t2 = 0;
				try{
					t1 = Integer.parseInt(aString);
				}
				catch(NumberFormatException e){
					jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(e.toString());
					return;
				}
				try{
					t2 = Integer.parseInt(bString);
				}
				catch(NumberFormatException e){
					jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(e.toString());
					return;
				}
				if(t2-t1 <0){
					jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(t2+" is less than "+t1+".\n");
					return;
				}
				if(t2>sdh.getTot_pats()){
					jTextArea1.append(t2+" should not be larger than total number of patterns "+sdh.getTot_pats()+"\n");
					return;
				}
				if(t1<1){
					jTextArea1.append(t1+" should not be less than  "+1+"\n");
					return;
				}
				
				// A range such as "4-4" adds one pattern, so the counting loop below is not
				// entered.
				if(t1==t2){
					sdh.setTest_pats(1);
					v.add(aString);
				}
				else{
					
					// Counts upward by rebuilding the string. For "3-6" it adds "3","4","5", stops
					// when the text reads 6, and the line after it adds "6", giving 4 patterns.
					// The loop ends because t2 >= t1 was checked above.
					while(Integer.parseInt(aString)!=t2){
						v.add(aString);
						aString=""+(Integer.parseInt(aString)+1);
						aString=aString.trim();
					}
					v.add(aString);
					
					sdh.setTest_pats(v.size());
				}
			}
			else{
				jTextArea1.append("Invalid argument in Train set selection.\n");
				return;
			}				
		}
		else{//zero or more than one elements, all separated by comma
			// Each entry must start above the last number already collected. That rejects
			// descending order, repeats ("5,5") and overlapping ranges ("2-6,4").
			for(i=0; i<k; i++){
				aString = parser.nextToken();
				parser2 = new StringTokenizer(aString,"-");
				if(parser2.countTokens()==1){//only one int value defined
					bString = parser2.nextToken();
					bString=bString.trim();
					
					t = 0;
					try{
						t = Integer.parseInt(bString);
					}
					catch(NumberFormatException e){
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}
					if(t>sdh.getTot_pats()){
						jTextArea1.append(t +" should not be larger than total number of patterns "+sdh.getTot_pats()+"\n");
						return;
					}
					if(t<1){
						jTextArea1.append(t+" should not be less than  "+1+"\n");
						return;
					}
					if(v.size()>0 && t<=Integer.parseInt((String)(v.lastElement()))){
						jTextArea1.append("The input train set is not in ascending order.\n");
						return;
					}
					
					v.add(bString);
				}
				else if(parser2.countTokens()==2){//two values in span
					bString = parser2.nextToken();
					bString=bString.trim();
					
					t1 = 0;
					t2 = 0;
					try{
						t1 = Integer.parseInt(bString);
					}
					catch(NumberFormatException e){
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}
					
					cString = parser2.nextToken();
					cString=cString.trim();
					
					try{
						t2 = Integer.parseInt(cString);	
					}
					catch(NumberFormatException e){
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}
					
					if(t2-t1 <0){
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(t2+" is less than "+t1+".\n");
						return;
					}
					if(t2>sdh.getTot_pats()){
						jTextArea1.append(t2+" should not be larger than total number of patterns "+sdh.getTot_pats()+"\n");
						return;
					}
					if(t1<1){
						jTextArea1.append(t1+" should not be less than  "+1+"\n");
						return;
					}
					// Only the range start is compared with the previous entry; the range's own
					// numbers are known to rise because t2 >= t1 was checked above.
					if(v.size()>0 && t1<=Integer.parseInt((String)(v.lastElement()))){
						jTextArea1.append("The input train set is not in ascending order.\n");
						return;
					}
					
					// Same upward expansion as the single-entry case, appending each number as a
					// string until it reaches t2.
					while(Integer.parseInt(bString)!=t2){
						v.add(bString);
						bString=""+(Integer.parseInt(bString)+1);
					}
					v.add(bString);
				}
				else{
					jTextArea1.append("Invalid argument in Train set selection.\n");
					return;
				}
			}
			
			// Zero for empty input, which leaves an empty test set rather than an error.
			sdh.setTest_pats(v.size());
		}


		if(v!=null){
			s = v.size();
			// A new array sized to the accepted count replaces the holder's previous selection
			// outright.
			sdh.selectTestSet = new int[s];
			arraySet = new Object[s];
			arraySet = v.toArray();
			for (i=0; i<s; i++){
				sdh.selectTestSet[i]=Integer.parseInt((String)(arraySet[i]));
			}
		 jTextArea1.append("List of test set:\n");
		 for (i=0; i<s; i++){
			jTextArea1.append((String.valueOf(sdh.selectTestSet[i]))+" ");
		 }
		 jTextArea1.append("\n");
		 
		jTextArea1.append("There is total "+sdh.selectTestSet.length+" patterns in the training set.\n");
		}
		else{
			sdh.selectTestSet=null;
		}

		
		// The vigilance is read only after the test set has been stored. A parse failure therefore
		// returns with the new test set already in the holder and min_arho unchanged. Any text
		// that parses as a float is accepted, with no range check.
		try{
			floatNum = Float.parseFloat(vigiText.getText());
		}
		catch (NumberFormatException e) {
			jTextArea1.append("Min_arho is not integer.\n");
			return;
		}
		sdh.setMin_arho(floatNum);
		
		}

	/**
	 * Hides the frame without disposing it, so the same instance and its field contents can be
	 * shown again.
	 */
	final void closeActionPerformed(ActionEvent evt) {
      setVisible(false);
	}
	
	/**
	 * Turns the slider's 0–100 position into the vigilance text with two decimals: 100 gives
	 * "1.00", 45 gives "0.45" and 7 gives "0.07". The extra zero below 10 keeps 7 from reading as
	 * 0.7. The text only takes effect in the holder when Apply is pressed.
	 */
	final void jSlider1StateChanged(ChangeEvent evt) {
		JSlider src = (JSlider)evt.getSource();
	   int n=src.getValue();
		if(n==100){
			vigiText.setText("1.00");
		}
		else{
			if(n>=10){
				vigiText.setText("0."+src.getValue());
			}
			else{
				vigiText.setText("0.0"+src.getValue());
			}
		}

	}
		
	/**
	 * The close box hides the frame just as the Close button does.
	 */
	final void exitForm(WindowEvent evt) {
		setVisible(false);
	}
	
}
