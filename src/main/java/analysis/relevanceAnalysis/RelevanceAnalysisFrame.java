/*
 * A Swing window that gathers settings for a relevance analysis and passes them to a
 * RelevanceAnalysis. The settings are up to three region boundaries, groups of 1-based category
 * numbers, a top-ranking count and a shuffle count. The constructor loads the DataSet into a
 * RelevanceAnalysisDataHolder, gives that holder to the analysis, builds the widgets, then lists
 * the holder's trimmed replicate names as numbered categories. RUN and RUN Shuffle read the text
 * fields again on every click through getRegions, groupCategory and topRanking. Each pushes the
 * group index and top ranking into the analysis and then starts the plain or the shuffled region
 * analysis. Shuffle and Reset call the holder directly, and Save calls the analysis.
 */
package analysis.relevanceAnalysis;

import datatable.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;

public class RelevanceAnalysisFrame extends JFrame
{
   private JMenuBar jMenuBar1 = new JMenuBar();
   private JMenu jMenu1 = new JMenu();
   private JMenuItem jMenuItem2 = new JMenuItem();
   private JSeparator jSeparator1 = new JSeparator();
   private JPanel jPanel2 = new JPanel();
   private JPanel jPanel3 = new JPanel();
   private JLabel jLabel5 = new JLabel();
   private JTextField jTextFieldGroupCategory = new JTextField();
   private JLabel jLabel6 = new JLabel();
   private JTextField jTextField_topRanking = new JTextField();
   private JPanel jPanel1 = new JPanel();
   private JLabel jLabel1 = new JLabel();
   private JTextField jTextField1 = new JTextField();
   private JLabel jLabel2 = new JLabel();
   private JTextField jTextField2 = new JTextField();
   private JLabel jLabel3 = new JLabel();
   private JTextField jTextField3 = new JTextField();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JList jList1 = new JList();
   private JButton jButton2 = new JButton();
   private JPanel jPanel6 = new JPanel();
   private JLabel jLabel_shuffleLabel = new JLabel();
   private JTextField jTextField_shuffleNumber = new JTextField();
   private JButton jButton_shuffleProfile = new JButton();
   private JPanel jPanel7 = new JPanel();
   private JButton shuffle = new JButton();
   private JButton jButton_reset = new JButton();
   private JButton run = new JButton();
   private MessageBoard msg;
   /**
    * The constructor hands this same holder instance to relevanceAnalysis, and the Shuffle and
    * Reset buttons call methods on this instance.
    */
   private RelevanceAnalysisDataHolder rdh;
   private RelevanceAnalysis relevanceAnalysis;
   private DataPlot dataPlot;
   private JMenu jMenu_help = new JMenu();
   private JMenuItem jMenuItem_help = new JMenuItem();

   public RelevanceAnalysisFrame(DataSet ds, MessageBoard _msg, DataPlot _dataPlot)
   {
      // The holder is loaded before relevanceAnalysis.loadData receives it, so the analysis is
      // given an already filled holder.
      rdh = new RelevanceAnalysisDataHolder(_msg, _dataPlot);
      rdh.loadData(ds);
      relevanceAnalysis = new RelevanceAnalysis();
      relevanceAnalysis.loadData(rdh, _msg);
      msg = _msg;
      dataPlot = _dataPlot;

      try
      {
         // Any exception from building the widgets is only printed, and construction goes on to
         // fill the list and pack the frame.
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      // Each entry is prefixed with its 1-based position, for example "1 name" for index 0. These
      // are the numbers the user types into the group category field, and groupCategory subtracts
      // one from them.
      String[] str = new String[rdh.getTrimRepName().length];
      for(int i=0; i<rdh.getTrimRepName().length; i++)
         str[i] = ( i + 1 ) + " " + rdh.getTrimRepName(i);

      jList1.setListData(str);
      // The window icon is set only when FileIO provides one; otherwise the platform default
      // stays.
      if(FileIO.imageIcon != null)
        setIconImage(FileIO.imageIcon.getImage());

      // pack runs after jbInit's setBounds(0,0,300,400), so the final size comes from the
      // components' preferred sizes rather than from those bounds.
      pack();
   }

   private void exitConfirm()
   {
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      WindowListener l = new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               int confirm = JOptionPane.showConfirmDialog(null,"Really Exit?", "Exit Confirmation", JOptionPane.YES_NO_OPTION);
               if (confirm == JOptionPane.YES_OPTION)
               {
                  dispose();
                  System.exit(0);
               }
            }
         };
      this.addWindowListener(l);
   }

   /**
    * jPanel2 is a single-column GridBagLayout with these rows: 0 the category list, 1 the group
    * and top-ranking fields, 2 the region boundary fields, 3 the action buttons, 4 the shuffle
    * panel. Only the list row has weights, so it alone grows when the window is resized. The whole
    * panel sits in the SOUTH of the content pane.
    */
   private void jbInit()
   {
      jMenu1.setText("File");
      jPanel2.setPreferredSize(new Dimension(400, 500));
      jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
      // Ctrl+C triggers Close, which disposes this window through jMenuItem2ActionPerformed.
      jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
      jMenuItem2.setText("Close");
      jMenuItem2.addActionListener(new java.awt.event.ActionListener()
                                   {
         public void actionPerformed(ActionEvent evt)
         {
            jMenuItem2ActionPerformed(evt);
         }
      }
      );
      jMenu_help.setText("Help");
      jMenuItem_help.setText("Help Note");
      jMenuItem_help.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jMenuItem_help_actionPerformed(e);
         }
      });
      jMenu1.add(jMenuItem2);
      jMenu1.add(jSeparator1);
      jMenuBar1.add(jMenu1);
      jMenuBar1.add(jMenu_help);
      setTitle("Relevance Analysis");
      jPanel2.setLayout(new GridBagLayout());
      jPanel3.setLayout(new GridBagLayout());
      jPanel3.setPreferredSize(new Dimension(300, 60));
      jLabel5.setText("Group Category, EX: 2 3, 1 6, 4 5");
      jLabel5.setForeground(Color.blue);
      jTextFieldGroupCategory.setPreferredSize(new Dimension(150, 25));
      jPanel3.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jPanel3.add(jTextFieldGroupCategory, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 20), 0, 0));
      jPanel3.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jPanel3.add(jTextField_topRanking, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 20), 0, 0));
      jPanel2.add(jPanel6, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      jLabel6.setText("Display top ranking:");
      jLabel6.setForeground(Color.blue);
      // By default the ranking tables are limited to 30 entries; topRanking reads this value on
      // each run.
      jTextField_topRanking.setText("30");
      jTextField_topRanking.setHorizontalAlignment(SwingConstants.LEFT);
      jPanel1.setPreferredSize(new Dimension(300, 60));
      jLabel1.setText("Region Boundary --  1: ");
      jLabel1.setForeground(Color.blue);
      jTextField1.setPreferredSize(new Dimension(50, 20));
      jPanel1.add(jLabel1);
      jPanel1.add(jTextField1);
      jPanel1.add(jLabel2);
      jPanel1.add(jTextField2);
      jPanel1.add(jLabel3);
      jPanel1.add(jTextField3);
      jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jScrollPane1.setViewportView(jList1);
      jPanel2.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jLabel2.setText("2:");
      jLabel2.setForeground(Color.blue);
      jTextField2.setPreferredSize(new Dimension(50, 20));
      jLabel3.setText("3:");
      jLabel3.setForeground(Color.blue);
      jTextField3.setPreferredSize(new Dimension(50, 20));
      jScrollPane1.setPreferredSize(new Dimension(250, 250));
      jScrollPane1.setBorder(new TitledBorder(new EtchedBorder(), " Category List (1-N)", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.blue));
      jPanel2.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jButton2.setText("Save");
      jButton2.addActionListener(new java.awt.event.ActionListener()
                                 {
         public void actionPerformed(ActionEvent evt)
         {
            jButton2ActionPerformed(evt);
         }
      }
      );
      jPanel6.setBorder(new TitledBorder(new EtchedBorder(), "Shuffle Profile", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 10), Color.blue));
      jLabel_shuffleLabel.setText("Number of Shuffle:");
      jLabel_shuffleLabel.setForeground(Color.blue);
      jLabel_shuffleLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
      jTextField_shuffleNumber.setPreferredSize(new Dimension(60, 20));
      jPanel6.add(jLabel_shuffleLabel);
      jPanel6.add(jTextField_shuffleNumber);
      jPanel6.add(jButton_shuffleProfile);
      jPanel2.add(jPanel7, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
      jButton_shuffleProfile.setText("RUN Shuffle");
      jButton_shuffleProfile.addActionListener(new java.awt.event.ActionListener()
                                               {
         public void actionPerformed(ActionEvent evt)
         {
            jButton_shuffleProfileActionPerformed(evt);
         }
      }
      );
      shuffle.setText("Shuffle");
      shuffle.addActionListener(new java.awt.event.ActionListener()
                                {
         public void actionPerformed(ActionEvent evt)
         {
            shuffleAction(evt);
         }
      }
      );
      jButton_reset.setText("Reset");
      jButton_reset.addActionListener(new java.awt.event.ActionListener()
                                      {
         public void actionPerformed(ActionEvent evt)
         {
            jButton_resetActionPerformed(evt);
         }
      }
      );
      jPanel7.add(shuffle);
      jPanel7.add(jButton_reset);
      jPanel7.add(run);
      jPanel7.add(jButton2, null);
      getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);
      jMenu_help.add(jMenuItem_help);
      run.setFont(new Font("Dialog", Font.BOLD, 11));
      run.setText("RUN");
      run.addActionListener(new java.awt.event.ActionListener()
                            {
         public void actionPerformed(ActionEvent evt)
         {
            run(evt);
         }
      }
      );
      setJMenuBar(jMenuBar1);
      setBounds(0,0,300,400);
   }

   /**
    * Calls resetIndex on the shared holder; nothing in the analysis or the fields is changed here.
    */
   final void jButton_resetActionPerformed(ActionEvent evt)
   {
      rdh.resetIndex();
   }

   final void jButton_shuffleProfileActionPerformed(ActionEvent evt)
   {
      RUN_shuffle();
   }

   /**
    * Runs the region analysis with shuffling, using the same group and ranking settings as RUN. A
    * blank or non-integer shuffle count makes it return silently, and a count of zero or less does
    * nothing.
    */
   private void RUN_shuffle()
   {
      String s = jTextField_shuffleNumber.getText();
      int numOfShuffle;
      try
      {
         numOfShuffle = Integer.parseInt(s);
      }
      catch(NumberFormatException e)
      {
         numOfShuffle = 0;
         return;
      }

      if(numOfShuffle > 0)
      {
         // Whatever getRegions returns is passed on as it is, including an empty array when no
         // boundary field holds a number.
         float[] region = getRegions();
         int[][] index = groupCategory();
         relevanceAnalysis.setGroupIndex(index);
         relevanceAnalysis.setTopRanking(topRanking());
         relevanceAnalysis.relevanceAnalysisWithRegionShuffle(region, numOfShuffle);
      }
   }

   /**
    * Calls firstShuffle on the shared holder only; the analysis itself is started later by RUN or
    * RUN Shuffle.
    */
   final void shuffleAction(ActionEvent evt)
   {
      rdh.firstShuffle();
   }

   /**
    * Delegates entirely to relevanceAnalysis.saveGeneWithRankingAbove; the frame passes no file or
    * threshold of its own.
    */
   final void jButton2ActionPerformed(ActionEvent evt)
   {
      relevanceAnalysis.saveGeneWithRankingAbove();
   }

   /**
    * Only disposes this window; it does not end the application.
    */
   final void jMenuItem2ActionPerformed(ActionEvent evt)
   {
      dispose();
   }

   final void run(ActionEvent evt)
   {
      RUN();
   }

   /**
    * Runs the unshuffled region analysis. When no boundary field holds a number, it shows a
    * message and starts no analysis.
    */
   private void RUN()
   {
      float[] region = getRegions();

      if(region.length == 0)
      {
         msg.messageDisplay("\nThere is no region setup yet.\n");
      }
      else
      {
         // n boundaries split the data into n + 1 regions, so two filled fields report "number of
         // region 3".
         msg.display("number of region " + (region.length + 1) );
         msg.display("region", region);
         int[][] index = groupCategory();
         relevanceAnalysis.setGroupIndex(index);
         relevanceAnalysis.setTopRanking(topRanking());
         relevanceAnalysis.relevanceAnalysisWithRegion(region);
      }
   }

   /** The number of genes the ranking tables show: the top-ranking field, or all when it is not a number. */
   private int topRanking()
   {
      try
      {
         // The text is trimmed first, so " 30 " gives 30; an empty or non-numeric field falls
         // through to the unlimited value below.
         return Integer.parseInt(jTextField_topRanking.getText().trim());
      }
      catch(NumberFormatException e)
      {
         return Integer.MAX_VALUE;
      }
   }

   /**
    * Parses text such as "2 3, 1 6, 4 5": commas separate groups, spaces separate members, and
    * each number is turned into a 0-based index, giving {{1,2},{0,5},{3,4}}. Returns null when the
    * field is empty, when there are more groups than categories (a message is shown), or when any
    * member is not an integer (no message). Member numbers are not compared with the category
    * count here.
    */
   private int[][] groupCategory()
   {
      int[][] index = null;
      String str = jTextFieldGroupCategory.getText();
      if(str == null || str.equals(""))
         return index;

      StringTokenizer parser = new StringTokenizer(str, ",");
      int numOfGroupCategory = parser.countTokens();
      // Only the number of comma-separated groups is limited here: "1, 2, 3" needs at least three
      // categories.
      if( numOfGroupCategory > rdh.getCategorySize() )
      {
         msg.messageDisplay("Group number is not allowed to be larger than category size.\n");
         return null;
      }

      index = new int[numOfGroupCategory][];
      for(int i=0; i<numOfGroupCategory; i++)
      {
         String str1 = parser.nextToken();
         StringTokenizer par = new StringTokenizer(str1, " ");
         int numInGroup = par.countTokens();
         // A group made only of spaces, such as the middle of "1, ,2", yields an empty member
         // array rather than an error.
         index[i] = new int[numInGroup];
         // j advances only after a successful parse, and a failed parse returns at once, so each
         // pass consumes exactly one token.
         for(int j=0; j<numInGroup; )
         {
            String dumStr = par.nextToken().trim();
            try
            {
               // Subtracting one converts the 1-based numbers shown in the category list into
               // 0-based indices.
               index[i][j]  = Integer.parseInt(dumStr) - 1;
               j++;
            }
            catch(NumberFormatException e)
            {
               return null;
            }
         }//end of for(int j=0;...
      } //end of for(int i=0...
      return index;
   }

   /**
    * Reads the three boundary fields and returns only those that parse as floats. Float.MIN_VALUE,
    * the smallest positive float, marks a field that was blank or not a number, so a boundary
    * typed as exactly that value would also be dropped. For example "5", "" and "2" give the
    * values 5 and 2, which are then sorted.
    */
   private float[] getRegions()
   {
      int numRegion = 0;
      float region1 = Float.MIN_VALUE;
      float region2 = Float.MIN_VALUE;
      float region3 = Float.MIN_VALUE;

      try
      {
         region1 = Float.parseFloat(jTextField1.getText());
      }
      catch(NumberFormatException e){}

      try
      {
         region2 = Float.parseFloat(jTextField2.getText());
      }
      catch(NumberFormatException e){}

      try
      {
         region3 = Float.parseFloat(jTextField3.getText());
      }
      catch(NumberFormatException e){}

      // Counting first sizes the array exactly, so skipped fields leave no gaps. The filled slots
      // are packed to the front in field order before sorting.
      if(region1 != Float.MIN_VALUE) numRegion++;
      if(region2 != Float.MIN_VALUE) numRegion++;
      if(region3 != Float.MIN_VALUE) numRegion++;

      float[] region = new float[numRegion];
      numRegion = 0;
      if(region1 != Float.MIN_VALUE)
         region[numRegion++] = region1;
      if(region2 != Float.MIN_VALUE)
         region[numRegion++] = region2;
      if(region3 != Float.MIN_VALUE)
         region[numRegion++] = region3;

      // The array is ordered here, so the order in which the user fills the three fields does not
      // affect the result.
      Sorting.quicksort(false, region);
      return region;
   }

   void jMenuItem_help_actionPerformed(ActionEvent e)
   {
     // The path is built from FileIO.docPath plus a backslash-separated relative part, and the PDF
     // is opened through FileIO.openPDF.
     String ss = FileIO.docPath + "help\\RelevanceAnalysis.pdf";
     FileIO.openPDF(ss);
   }
}
