/*
 * Shows a Swing window where the user picks which patterns in a FUZZYARTMAPDataHolder are used for
 * training and sets its minimum vigilance. The constructor builds the widgets and copies the
 * holder's current vigilance into the text field, and moving the slider rewrites that field as a
 * two-decimal fraction. Apply parses the train-set text, checks each number against the holder's
 * total pattern count, and stores the train and test counts and 1-based index arrays in the
 * holder. It then prints the chosen list and stores the vigilance. Input problems are appended to
 * the text area, and Apply stops at the first one.
 */
package analysis.fuzzyartmap;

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


public class TrainSetParameters extends JFrame
{
	private JPanel jPanel1;
	private JLabel jLabel1;
	private JTextField trainSetText;
	private JLabel jLabel2;
	private JSlider jSlider1;
	private JTextField vigiText;
	private JButton setall;
	private JButton apply;
	private JButton close;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JButton clear;

	/**
	 * Shared model that Apply writes into and that the All Parameters button hands on, so changes
	 * made here show up wherever the same holder is used.
	 */
	private FUZZYARTMAPDataHolder sdh;//model

	public TrainSetParameters(FUZZYARTMAPDataHolder sdh)
    {
		this.sdh = sdh;
		// The widgets must exist before the vigilance field can be filled, so this call comes
		// first. The slider itself is not moved to match that value.
		initComponents();
		vigiText.setText("" + sdh.getMin_arho());
		// Sizes the non-resizable frame to the preferred sizes set in initComponents.
		pack();
	}

	/**
	 * Builds the grid layout. Row 0 holds the train-set label and field, row 1 the vigilance
	 * label, rows 2-3 the slider and vigilance field, row 4 the All Parameters, Clear, Apply and
	 * Close buttons in columns 0 to 3, and row 5 the scrolling message area.
	 */
	private void initComponents()
    {
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		trainSetText = new JTextField();
		jLabel2 = new JLabel();
		jSlider1 = new JSlider();
		vigiText = new JTextField();
		setall = new JButton();
		apply = new JButton();
		close = new JButton();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		clear = new JButton();
		setTitle("Select trainning set");
		setResizable(false);
		// Closing the window only hides it, through exitForm, so the same frame and its message
		// log can be shown again.
		this.addWindowListener(new WindowAdapter()
        {
			public void windowClosing(WindowEvent evt)
            {
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new GridBagLayout());
		jLabel1.setText("Train set:");
		jLabel1.setForeground(new Color(0,102,102));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		jPanel1.add(jLabel1, gridBagConstraints1);

		trainSetText.setBorder(new BevelBorder(BevelBorder.LOWERED));
		trainSetText.setBackground(new Color(204,204,255));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		jPanel1.add(trainSetText, gridBagConstraints1);

		jLabel2.setText("Select vigilance:");
		jLabel2.setForeground(new Color(51,0,51));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 4;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(10,0,0,0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		jPanel1.add(jLabel2, gridBagConstraints1);

		jSlider1.setPaintLabels(true);
		jSlider1.setPaintTicks(true);
		jSlider1.setMajorTickSpacing(10);
		jSlider1.setForeground(new Color(51,0,51));
		jSlider1.setFont(new Font("Dialog", Font.PLAIN, 10));
		// Every slider move overwrites the vigilance field, including any value the user typed
		// there.
		jSlider1.addChangeListener(new javax.swing.event.ChangeListener()
        {
			public void stateChanged(ChangeEvent evt)
            {
				jSlider1StateChanged(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(0,7,0,0);
		gridBagConstraints1.weightx = 1.0;
		jPanel1.add(jSlider1, gridBagConstraints1);

		vigiText.setBorder(new BevelBorder(BevelBorder.LOWERED));
		vigiText.setBackground(new Color(204,204,255));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10,5,10,5);
		jPanel1.add(vigiText, gridBagConstraints1);

		setall.setPreferredSize(new Dimension(75, 25));
		setall.setForeground(new Color(0,51,51));
		setall.setText("All Parameters");
		setall.setMargin(new Insets(0,0,0,0));
		setall.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
            {
				setallActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		jPanel1.add(setall, gridBagConstraints1);

		apply.setPreferredSize(new Dimension(75, 25));
		apply.setForeground(new Color(0,51,51));
		apply.setText("Apply");
		apply.setMargin(new Insets(0,0,0,0));
		apply.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
            {
				applyActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		jPanel1.add(apply, gridBagConstraints1);

		close.setForeground(new Color(0,51,51));
		close.setText("Close");
		close.setMargin(new Insets(0,0,0,0));
		close.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
            {
				closeActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		jPanel1.add(close, gridBagConstraints1);

		jScrollPane1.setPreferredSize(new Dimension(250, 50));
		jTextArea1.setMinimumSize(new Dimension(500, 500));
		jScrollPane1.setViewportView(jTextArea1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.gridwidth = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		jPanel1.add(jScrollPane1, gridBagConstraints1);

		clear.setPreferredSize(new Dimension(75, 25));
		clear.setForeground(new Color(0,51,51));
		clear.setText("Clear");
		clear.setMargin(new Insets(0,0,0,0));
		clear.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
            {
				clearActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(5,5,5,5);
		jPanel1.add(clear, gridBagConstraints1);

		getContentPane().add(jPanel1, "Center");

	}


	/**
	 * Empties only the message log. It does not touch the holder's train set or vigilance.
	 */
	final void clearActionPerformed(ActionEvent evt)
    {
		jTextArea1.setText("");
	}

	/**
	 * Turns the slider's integer position into a decimal string with two places. With the default
	 * 0 to 100 range, 100 gives "1.00", 75 gives "0.75", 10 gives "0.10" and 5 gives "0.05". Apply
	 * later reads this string back with Float.parseFloat.
	 */
	final void jSlider1StateChanged(ChangeEvent evt)
    {
		JSlider src = (JSlider) evt.getSource();
		int n = src.getValue();

		if(n== 100)
        {
			vigiText.setText("1.00");
		}
		else if (n >=10)
        {
			vigiText.setText("0." + src.getValue());
		}
		else
        {
			vigiText.setText("0.0" + src.getValue());
		}
	}

	/**
	 * Hides rather than disposes, so the values already stored in the holder stay in effect.
	 */
	final void closeActionPerformed(ActionEvent evt)
    {
        setVisible(false);
	}

	/**
	 * Accepts a single number such as "5", a single range such as "3-6", or a comma-separated list
	 * such as "1,4-6,9". Every number must lie between 1 and the holder's total pattern count.
	 * Ranges must not run backwards, and in a list each entry must start above the last number
	 * already added. The chosen pattern numbers are collected as strings in v, which then sets the
	 * train and test counts and the index arrays.
	 */
	final void applyActionPerformed(ActionEvent evt)
    {
		int numTrainPattern = 0;
		String aString;
		Vector v = new Vector();

		aString =  trainSetText.getText();
		StringTokenizer parser = new StringTokenizer(aString, ",");
		// When the text holds no commas there is one token, and the first branch handles it. An
		// empty field gives zero tokens and falls to the list branch, whose loop adds nothing, so
		// the training set is empty and every pattern becomes a test pattern.
		int k = parser.countTokens();

        if (k ==1){
			aString = parser.nextToken();
			StringTokenizer parser2 = new StringTokenizer(aString, "-");
			if (parser2.countTokens() == 1){
				aString = parser2.nextToken();
				aString = aString.trim();
				int t1 = 0;
				try {
					t1 = Integer.parseInt(aString);
				}
				catch(NumberFormatException e)
				{    jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(e.toString());
					return;
				}
				// Both bounds are checked before anything is stored, so a rejected entry leaves
				// the holder's previous train set unchanged.
				if(t1 > sdh.getTot_pats())
				{
					jTextArea1.append(t1 + " should not be larger than total number of patterns " + sdh.getTot_pats()+"\n" );
					return;
				}
				if(t1 < 1){
					jTextArea1.append(t1 + " should not be less than  " + 1 +"\n" );
					return;
				}
				v.add(aString);
				sdh.setTrain_pats(v.size());
				sdh.setTest_pats(sdh.getTot_pats()- v.size());
			}
			else if (parser2.countTokens() == 2){
				aString = parser2.nextToken();
				aString = aString.trim();
				String bString = parser2.nextToken();
				bString = bString.trim();

				int t1 = 0, t2 = 0;
                                try {
                                	t1 = Integer.parseInt(aString);
		                }
                		catch(NumberFormatException e)
		                {    jTextArea1.append("Invalid argument in Train set selection.\n");
                         		jTextArea1.append(e.toString());
		                       	 return;
                		}
				try {
                                        t2 = Integer.parseInt(bString);
	                        }
        	                catch(NumberFormatException e)
                	        {    jTextArea1.append("Invalid argument in Train set selection.\n");
                               		 jTextArea1.append(e.toString());
                               		 return;
                        	}

    				// The checks run in this order: reversed range, upper bound past the total,
    				// lower bound below 1. A range like "0-200" with 100 patterns therefore
    				// reports 200 before it reports 0.
    				if((t2 - t1 ) < 0){
					jTextArea1.append("Invalid argument in Train set selection.\n");
					jTextArea1.append(t2 + " is less than "+ t1 +".\n");
					return;
                        	}
	                       	if(t2 > sdh.getTot_pats())
        	                {
					jTextArea1.append(t2 + " should not be larger than total number of patterns " + sdh.getTot_pats()+"\n" );
                	                return;
					}
				if(t1 < 1){
					jTextArea1.append(t1 + " should not be less than  " + 1 +"\n" );
					return;
				}

				// A range whose ends are equal, such as "2-2", adds one pattern, the same as a
				// single number.
				if(t1 == t2 )  {
					sdh.setTrain_pats(1);
					sdh.setTest_pats(sdh.getTot_pats()- 1);
					v.add(aString);
				}
				else {
					// t1 <= t2 was checked above, so counting up from the start string reaches the
					// end number. "3-6" adds 3, 4, 5 and 6.
					while(Integer.parseInt(aString) != t2){
						v.add(aString);
						aString = Integer.parseInt(aString) + 1 +"";
						aString = aString.trim();
					}
					v.add(aString);
					sdh.setTrain_pats(v.size());
					sdh.setTest_pats(sdh.getTot_pats()- v.size());

                                }
                        }
			else {
				jTextArea1.append("Invalid argument in Train set selection.\n");
                 	        return;
			}
		}

		else {
			// Each comma-separated token is either a single number or a dash range, validated like
			// the single-token case. Ascending order is also enforced, so the list can never hold
			// a pattern number twice.
			for(int i = 0; i < k; i++){
				aString = parser.nextToken();

				StringTokenizer parser2 = new StringTokenizer(aString, "-");
			if (parser2.countTokens() == 1){
					String bString = parser2.nextToken();
					bString = bString.trim();
					int t = 0;
					try {
						t = Integer.parseInt(bString);
					}
					catch(NumberFormatException e)
					{    jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}
					if(t > sdh.getTot_pats())
                		        {
		                                jTextArea1.append(t +  " should not be larger than total number of patterns " + sdh.getTot_pats()+"\n" );
                		                return;
		                        }
					if(t < 1){
						jTextArea1.append(t + " should not be less than  " + 1 +"\n" );
						return;
					}

                                        // v holds only strings that already parsed as integers, so
                                        // parsing the last one here cannot fail. For "4-6,5" the 5
                                        // is rejected because 6 was already added.
                                        if(v.size()>0 && t <= Integer.parseInt((String)v.lastElement())) {
                                                jTextArea1.append("The input train set is not in ascending order.\n");
                                                return;
                                         }
				v.add(bString);
                		}
		                else if (parser2.countTokens() == 2){
					String bString = parser2.nextToken();
					bString = bString.trim();
					int t1 = 0, t2 = 0;
					try {
						t1 = Integer.parseInt(bString);
					}
					catch(NumberFormatException e)
					{
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}
					String cString = parser2.nextToken();
					cString = cString.trim();
					try {
						t2 = Integer.parseInt(cString);
					}
					catch(NumberFormatException e)
					{
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(e.toString());
						return;
					}

					if((t2 - t1 ) < 0){
						jTextArea1.append("Invalid argument in Train set selection.\n");
						jTextArea1.append(t2 + " is less than "+ t1 +".\n");
						return;
					}
					if(t2 > sdh.getTot_pats())
					{
						jTextArea1.append(t2 + " should not be larger than total number of patterns " + sdh.getTot_pats()+"\n" );
						return;
					}
					if(t1 < 1){
						jTextArea1.append(t1 + " should not be less than  " + 1 +"\n" );
						return;
					}

					if(v.size()>0 && t1 <= Integer.parseInt((String)v.lastElement())) {
						jTextArea1.append("The input train set is not in ascending order.\n");
						return;
                                        }

					// This ends because t1 <= t2 was checked above. "4-6" adds 4, 5 and 6.
					while(Integer.parseInt(bString) != t2){
						v.add(bString);
						bString = Integer.parseInt(bString) + 1 + "";
					}
					v.add(bString);
				}
				else {
					jTextArea1.append("Invalid argument in Train set selection.\n");
					return;
				}

			}
			// The counts are stored only after every token passes. One bad token anywhere returns
			// before the holder changes.
			sdh.setTrain_pats(v.size());
			sdh.setTest_pats(sdh.getTot_pats()- v.size());
		}

		if(v != null) {
			// s is the number of training patterns, t the total and ss the remaining test
			// patterns. Because v has no repeats and every entry is between 1 and t, exactly ss
			// slots of temp stay unmarked.
			int s=v.size(), t = sdh.getTot_pats(), ss = t-s;
			sdh.selectTrainSet = new int[s];
			sdh.selectTestSet = new int[ss];
			// temp marks which patterns were chosen. Slot i stands for pattern i+1: 1 means
			// training, and -1 means it goes to the test set.
			int [] temp = new int[t];
			for(int i = 0; i < t; i++)
				temp[i] = -1;

			Object[] arraySet = new Object[s];
			arraySet = v.toArray();
			for(int i = 0; i< s; i ++){
				sdh.selectTrainSet[i] = Integer.parseInt((String)arraySet[i]);
				// Pattern numbers are 1-based and array slots 0-based, so pattern 1 marks temp[0].
				temp[sdh.selectTrainSet[i]-1] = 1;
			}
			// patterns not chosen for training form the test set
			int cur = 0;
			// The test set is built in ascending order. With 10 patterns and training set
			// 1,4,5,6,9 it becomes 2,3,7,8,10.
			for(int i = 0; i< t; i ++){
				if(temp[i] == -1){
					sdh.selectTestSet[cur] = i + 1;
					cur ++;
				}
			}
			// The chosen list is printed back so the user can check how ranges were expanded.
			jTextArea1.append("List of training set:\n");
			for(int i = 0; i< s; i ++){
				jTextArea1.append(sdh.selectTrainSet[i] + " ");
			}
			jTextArea1.append("\n");
			jTextArea1.append("There is total " + sdh.selectTrainSet.length + " patterns in the training set.\n");

		}
		else {
                        sdh.selectTrainSet = null;
                }

		float floatNum;
		try
        {
			// This read comes after the train set is stored, so bad vigilance text leaves the new
			// train set in place but keeps the old vigilance.
			floatNum = Float.parseFloat(vigiText.getText());
		}
		catch (NumberFormatException e)
        {
	    	jTextArea1.append("Min_arho is not integer.\n");
			return;
		}

		sdh.setMin_arho(floatNum);


	}

	/**
	 * Opens a new parameter window on the same holder each time it is clicked, passing the
	 * holder's own message value.
	 */
	final void setallActionPerformed(ActionEvent evt)
    {
		new DisplaySfamParameter(sdh, sdh.getMSG()).setVisible(true);
	}

	/** Hides the window when it is closed */
	final void exitForm(WindowEvent evt)
    {
		setVisible(false);
	}
}
