/*
 * Runs a fuzzy ARTMAP classifier whose state all lives in a shared data holder: two ART modules,
 * index 0 for the input side (A) and index 1 for the class side (B), each with weights dn, node
 * counts num_category, vigilance rho and choice values F2, plus the A-to-B map IAMI. pre_scan_data
 * tallies class frequencies, the init_ methods reset counters, weights and vote tables, and
 * process, or train_process followed by test_process, feeds each pattern through B_then_A after
 * IO.read_pattern has filled sdh.pattern. Results go into counters and vote tables, and
 * collect_statistics, count_votes and calculate_correlation_coeff aggregate them. Trace text for
 * each pattern is gathered in bString, which callers append and then clear.
 */
package analysis.fuzzyartmap;

import java.io.BufferedReader;

public class FuzzyArtMap {

    /**
     * Value last returned by B_then_A (its first_prediction); when a prediction is wrong it
     * indexes arraySet to name the predicted class in the report.
     */
    private int predict_category;

    /**
     * Class node found by ART(1, 1) for a test pattern in analyze_predicting, compared there with
     * predict_category.
     */
    private int desired_category;

    private BufferedReader in;

    /**
     * Holds every array and counter the methods read and write; this class keeps almost no state
     * of its own.
     */
    private FUZZYARTMAPDataHolder sdh;
    private IO myIO;

    /**
     * Per-pattern trace and warning text written by data_category and B_then_A; each caller
     * appends it to its own output and then resets it to "" so text is not reported twice.
     */
    private String bString;

    public FuzzyArtMap(FUZZYARTMAPDataHolder _sdh, IO _io) {
        sdh = _sdh;
        myIO = _io;
    }

    /**
     * Min-max scales each attribute column j of dpt over the first num_pats rows into [0, 1].
     * Entries equal to -1 are skipped, both when finding the range and when rescaling, so they
     * stay -1. A column made only of -1 leaves max at -9999 and min at 9999, takes the else
     * branch, and changes nothing.
     */
    public void normalize()
    {
        int i, j;
        float max;
        float min;

        for(j=0;j<sdh.getA_length();j++)
        {
            // Starting bounds that any real value in the usual range replaces on the first
            // comparison.
            max=-9999;
            min=9999;
            for(i=0;i<sdh.getNum_pats();i++)
            {
                if(sdh.dpt[i][j]!=-1)
                {
                    if(sdh.dpt[i][j]>max) max=sdh.dpt[i][j];
                    if(sdh.dpt[i][j]<min) min=sdh.dpt[i][j];
                }
            }
            // A constant column would divide by zero, so all its present values become 1 instead.
            if(max==min)
            {
                for(i=0;i<sdh.getNum_pats();i++)
                {
                    if(sdh.dpt[i][j]!=-1) sdh.dpt[i][j]=1;
                }
            }
            else
            {
                for(i=0;i<sdh.getNum_pats();i++)
                {
                    // Example: a column holding 2, 4 and 6 has min 2 and max 4 apart, giving 0,
                    // 0.5 and 1.
                    if(sdh.dpt[i][j]!=-1) sdh.dpt[i][j]=(sdh.dpt[i][j]-min)/(max-min);
                }
            }
        }
    }

    public void init_system() {
    }

    /**
     * Clears the totals that collect_statistics and count_votes accumulate over a series of runs.
     * Minimum trackers start high (100 for percentages and iteration counts, 99999 for node
     * counts) and maximum trackers start low, so the first run's values replace them.
     */
    public void init_series() {
        int i;

        sdh.min_times_through_training = 100;
        sdh.max_times_through_training = 0;
        sdh.tot_times_through_training = 0;

        sdh.tot_committed_nodes = 0;
        sdh.min_committed_node = 99999;
        sdh.max_committed_node = -1;

        sdh.min_rate_on_test = 100;
        sdh.max_rate_on_test = 0;

        sdh.tot_no_prediction = 0;
        sdh.sum_rate_on_test = 0;
        sdh.sum_sq_rate_on_test = 0;

        int v;

        // right_wrong[v][0][c] counts correct voted predictions and right_wrong[v][1][c] counts
        // conflicting ones for class c, as count_votes fills them.
        for (v = 0; v < sdh.getNum_voters(); ++v) {
            for (i = 0; i < 2; ++i)
                for (int j = 0; j < sdh.getNum_data_category(); ++j)
                    sdh.right_wrong[v][i][j] = 0;
        }

        for (v = 0; v < sdh.getNum_voters(); ++v) {
            sdh.sum_rate[v] = 0;
            sdh.sum_sq_rate[v] = 0;
        }

        // p_table has one extra row, index num_data_category, for votes that went to no
        // prediction; it is cleared only when the confusion matrix is shown, which is also the
        // only time count_votes writes it.
        if (sdh.getDisplay_confusion_matrix()) {
            for (v = 0; v < sdh.getNum_voters(); ++v)
                for (int ps_x = 0; ps_x < (sdh.getNum_data_category() + 1); ++ps_x) // row is the color computed
                                                // based on vote
                    for (int ps_y = 0; ps_y < sdh.getNum_data_category(); ++ps_y) // column is
                                                // true color
                        sdh.p_table[v][ps_x][ps_y] = 0;
        }
    }

    /**
     * Resets Index to the identity order, reads every one of the tot_pats patterns, and classes
     * each pattern's B vector through data_category. Patterns with a bad class code are tallied in
     * the extra bucket at index num_data_category, so frequency needs num_data_category + 1 slots.
     * Returns the read text, any warnings and the per-class counts, and calls free_memory when
     * done.
     */
    public String pre_scan_data()
    {
    	
        int i;
        int B_winner;

        String aString = "";

        /* First set up indices */
        for (i = 0; i < sdh.getTot_pats(); ++i)
            sdh.Index[i] = i;

        for (i = 0; i <= sdh.getNum_data_category(); ++i)
            sdh.frequency[i] = 0;

        for (i = 0; i < sdh.getTot_pats(); ++i) {
            // read_pattern loads pattern i into sdh.pattern; pattern[1] is the class vector that
            // data_category inspects.
            aString += myIO.read_pattern(i);
            B_winner = data_category(sdh.pattern[1], sdh.getB_length(), i);
            aString += bString;
            bString = "";
            if (B_winner == -1)
                B_winner = sdh.getNum_data_category();
            ++sdh.frequency[B_winner];
        }
        aString += "Number of Data Category = " + sdh.getNum_data_category()
                + "\n";
        // Stops before the extra bucket, so patterns with bad class codes are counted but their
        // total is not printed.
        for (i = 0; i < sdh.getNum_data_category(); ++i)
            aString += "Frequency of Category " + (i + 1) + " = "
                    + sdh.frequency[i] + "\n";
        aString += "\n";

        sdh.free_memory();

        return aString;
    }

    
    
    /* Reports class of pattern, return -1 if there imperfect class coding */
    private int data_category(float v[], int n, int pc) {
        int i;
        int num_cat = 0;

        /* the category in v[0..n-1] with perfect sparse coding */
        int cat = 0;

        bString = "";

        // Counts components above 0.5; only exactly one such component gives a class. Examples:
        // {0, 1, 0} returns 1; {1, 1, 0} has two hits and {0, 0, 0} has none, so both return -1
        // and add a warning.
        for (i = 0; i < n; ++i) {
            if (v[i] > 0.5) {
                cat = i;
                ++num_cat;
            }
        }

        if(num_cat == 1)
            return cat;
        bString += "Warning: Error in class of pattern " + pc + "\n";
        return -1;
    }

    /* Shuffle the indices to randomize */
    public void setup_index(int num_pats) {
        int i, j, t;

        // Swaps each of the first num_pats positions with a random position j in [0, num_pats);
        // the double remainder keeps j in range before the cast. Entries of Index past num_pats
        // are left as they are.
        for (i = 0; i < num_pats; ++i) {
            j = (int) (Math.random() * sdh.RAND_MAX % num_pats);
            t = sdh.Index[i];
            sdh.Index[i] = sdh.Index[j];
            sdh.Index[j] = t;
        }
    }

    /* sdh.num_votes is test_pats x (num_data_category + 1) */
    /* ith column will be used to record votes toward class i */
    /* last column will be used to record votes towards no_prediction */
    public void init_votes() {
        int i, j;

        // Clears each test pattern's vote row, including the last column, which holds
        // no-prediction votes, and its recorded actual category.
        for (j = 0; j < sdh.getTest_pats(); ++j) {
            for (i = 0; i <= sdh.getNum_data_category(); ++i)
                sdh.num_votes[j][i] = 0;
            sdh.actual_category[j] = 0;
        }
    }

    /**
     * Covers A nodes 0 through num_category[0] inclusive; the top index is the uncommitted node
     * that ART can hand out next, so these arrays need num_category + 1 rows.
     */
    public void init_ARTMAP() {
        int x, y;

        for (x = 0; x <= sdh.num_category[0]; ++x) {
            sdh.confidence[x] = 1;
            sdh.makes_prediction[x] = false;
            for (y = 0; y <= sdh.num_category[1]; ++y)
                sdh.IAMI[x][y] = 0;
        }
    }

    /**
     * Sets every node of both modules, including the spare top node, to uncommitted with weights
     * at DnInit. A vigilance starts at min_arho, which IA_reset raises during match tracking,
     * while B vigilance is brho.
     */
    void init_ARTs() {
        int x, y, z;

        for (x = 0; x < 2; ++x) {
            for (z = 0; z <= sdh.num_category[x]; ++z) {
                sdh.committed[x][z] = false;
                for (y = 0; y < sdh.num_att[x]; ++y)
                    sdh.dn[x][z][y] = sdh.getDnInit();
            }

        }

        sdh.rho[0] = sdh.getMin_arho();
        sdh.rho[1] = sdh.getBrho();

    }

    /**
     * Trains the B module on one pattern per class before any real training, so each class code
     * gets a B node. refresh_F2 runs first so choice values from earlier patterns do not exclude
     * nodes.
     */
    void init_ARTB() {

        sdh.refresh_F2();

        int i, j;

        if (sdh.getTwo_binary_categories()) {

            // Two-class mode uses the two-element codes {0, 1} and {1, 0}.
            sdh.pattern[1][0] = 0;
            sdh.pattern[1][1] = 1;
            B_only(0);

            sdh.pattern[1][0] = 1;
            sdh.pattern[1][1] = 0;
            B_only(0);

        } else {
            // Builds a one-hot code for class i. With complement coding the second half holds 1
            // minus the first half, so for B_length 3 and i = 1 the pattern is {0, 1, 0, 1, 0, 1}.
            for (i = 0; i < sdh.getB_length(); ++i) {
                for (j = 0; j < sdh.getB_length(); ++j) {
                    // Every slot is cleared first so the previous class's 1 does not remain.
                    sdh.pattern[1][j] = 0;
                    if (sdh.getComplement())
                        sdh.pattern[1][j + sdh.getB_length()] = 1;

                }
                sdh.pattern[1][i] = 1;
                if (sdh.getComplement())
                    sdh.pattern[1][i + sdh.getB_length()] = 0;

                B_only(0);
            }
        }
    }

    /**
     * Only phase 0 learns, and only while reallocate is still true; in any other case the call
     * does nothing.
     */
    public void B_only(int phase) {
        if ((phase == 0) && reallocate) {
            learn(1, ART(1, 0));
        }
    }

    /**
     * Fuzzy ART update: each weight moves toward min(input, weight), and only when the input is
     * smaller, so weights never grow. An uncommitted node uses rate 1 and takes the minimum at
     * once, while a committed node uses getRate(). Example: rate 0.5, weight 0.8 and input 0.4
     * give 0.5 * 0.8 + 0.5 * 0.4 = 0.6.
     */
    public void learn(int whichART, int f2) {
        if (!reallocate)
            return;

        int x;
        float cur_rate;

        if (sdh.committed[whichART][f2])
            cur_rate = sdh.getRate();
        else
            cur_rate = 1;

        // When no_learn_if_wrong is on, weights change only while sdh.wrong is true; when it is
        // off they always change.
        if (!(sdh.getNo_learn_if_wrong()) || sdh.wrong) {
            for (x = 0; x < sdh.num_att[whichART]; ++x)
                if (sdh.pattern[whichART][x] < sdh.dn[whichART][f2][x])
                    sdh.dn[whichART][f2][x] = (1 - cur_rate)
                            * sdh.dn[whichART][f2][x] + cur_rate
                            * sdh.pattern[whichART][x];
        }
        // The node is marked committed even when the weight update above was skipped.
        sdh.committed[whichART][f2] = true;

    }

    /**
     * Full train-then-test run. On-line mode makes one training pass. Off-line mode repeats passes
     * until max_iterations is reached or every training pattern ends right or in a perfect
     * mismatch. The test pass then runs in phase 1, with no learning, and records votes. The whole
     * trace goes to printWriter, and only the warning text is returned.
     */
    public String process() {
        int pat_count;

        boolean done_training = false;

        String aString = "";
        String cString = "";



        sdh.times_through_training = 0;

        boolean mySelection = false;

        // With a selection, patterns are fetched through the 1-based ids in selectTrainSet and
        // selectTestSet (id 5 reads pattern 4). Without one, training patterns are 0 to train_pats
        // - 1 and test patterns follow from index train_pats.
        if(sdh.selectTrainSet != null)
        {
            mySelection = true;
        }

        /* Loop for several Training Set on-line learning iterations */
        while (!done_training) {
            sdh.num_wrong = sdh.num_right = sdh.num_perfect_mismatch = sdh.num_no_prediction = 0;
            done_training = true;
            sdh.got_all_train_right = true;
            if (sdh.getTrace() >= 1)
            {
                aString += "-- Learning Iteration " + (sdh.times_through_training + 1) + "\n";
            }

            for (pat_count = 0; pat_count < sdh.getTrain_pats(); ++pat_count) {

                // refresh_system runs before every pattern so per-pattern flags and choice values
                // start fresh for B_then_A.
                sdh.refresh_system();

                if(mySelection == true)
                {
                	aString += myIO.read_pattern(sdh.selectTrainSet[pat_count]-1);
                    predict_category = B_then_A(0, sdh.selectTrainSet[pat_count]-1);
                    aString += bString;
                    bString = "";
                    if (sdh.no_prediction)
                        aString += sdh.printSlide[(sdh.selectTrainSet[pat_count]-1)] + " has no prediction.\n\n";
                    else if (sdh.wrong)
                        aString += sdh.printSlide[(sdh.selectTrainSet[pat_count]-1)] + " has wrong prediction as "
                                + (String) sdh.arraySet[predict_category] + ".\n\n";
                }
                else
                {
                	aString += myIO.read_pattern(pat_count);
                    predict_category = B_then_A(0, pat_count);
                    aString += bString;
                    bString = "";
                    if (sdh.no_prediction)
                    	aString += sdh.printSlide[pat_count] + " has no prediction.\n\n";
                    else if (sdh.wrong)
                    	aString += sdh.printSlide[pat_count] + " has wrong prediction as "
                                + (String) sdh.arraySet[predict_category] + ".\n\n";
                }

                
                
                record_train_performance(predict_category);
            }
            if (sdh.getTrace() >= 1)
            {
                aString += myIO.report_train_performance();
            }
            ++sdh.times_through_training;

            if (!sdh.getOn_line()) {
                // Example: with max_iterations 10 and 50 training patterns, a third pass ending
                // with 48 right and 2 perfect mismatches stops training.
                if ((sdh.times_through_training < sdh.getMax_iterations())
                        && (sdh.num_right + sdh.num_perfect_mismatch) != sdh
                                .getTrain_pats()) {
                    done_training = false;
                    continue;
                }
                // The warning is still given when the shortfall is made up only of perfect
                // mismatches.
                if (sdh.num_right != sdh.getTrain_pats())
                {
                    cString += "WARNING : Training stopped when 100%% recognition not achieved\n\n";
                }
            }
        }

        if (sdh.getTrace() >= 1)
        {
            aString += "\n\nTesting ...\n\n";
        }

        /* Do all Test Set by itself */
        sdh.num_wrong = sdh.num_right = sdh.num_perfect_mismatch = sdh.num_no_prediction = 0;
        for (pat_count = 0; pat_count < sdh.getTest_pats(); ++pat_count) {
            sdh.refresh_system();

            if(mySelection == true)
            {
            	aString += myIO.read_pattern(sdh.selectTestSet[pat_count]-1);
                predict_category = B_then_A(1, sdh.selectTestSet[pat_count]-1);
                aString += bString;
                bString = "";

                if (sdh.no_prediction)
                    aString += sdh.printSlide[sdh.selectTestSet[pat_count]-1] + " has no prediction.\n";
                else if (sdh.wrong)
                    aString += sdh.printSlide[sdh.selectTestSet[pat_count]-1] + " has wrong prediction as "
                            + (String) sdh.arraySet[predict_category] + ".\n";
            }
            else
            {
            	aString += myIO.read_pattern(pat_count + sdh.getTrain_pats());
                // pat_id here is the position in the test list, not the pattern index given to
                // read_pattern; B_then_A uses it only in trace text and in IA_reset's warning.
                predict_category = B_then_A(1, pat_count);
                aString += bString;
                bString = "";

                if (sdh.no_prediction)
                    aString += sdh.printSlide[pat_count + sdh.getTrain_pats()] + " has no prediction.\n";
                else if (sdh.wrong)
                    aString += sdh.printSlide[pat_count + sdh.getTrain_pats()] + " has wrong prediction as "
                            + (String) sdh.arraySet[predict_category] + ".\n";
            }
            aString += record_test_performance(pat_count, predict_category);

            // Stores the B node this test pattern's class code selects, without learning;
            // count_votes compares its vote winner against it.
            sdh.actual_category[pat_count] = ART(1, 1);
            // Once a memory reallocation has failed, the run ends here, before the report, the
            // statistics and the print.
            if (!reallocate)
                return "There is in realloc_memory.\n";
        }

        if (sdh.getTrace() >= 1) {
            aString += myIO.report_test_performance();
        }

        collect_statistics();

        if (sdh.getTrace_weight())
            aString += myIO.display_weight();

        myIO.printWriter.print(aString);
        return cString;

    }

    /**
     * Repeats process's training loop on its own and leaves the test pass to test_process. The
     * returned text is the same trace sent to printWriter, with the warning included in it.
     */
    public String train_process()
    {
        int pat_count;

        boolean done_training = false;

        String aString = "";

        sdh.times_through_training = 0;

        boolean mySelection = false;

        if(sdh.selectTrainSet != null)
        {
            mySelection = true;
        }

        /* Loop for several Training Set on-line learning iterations */
        while (!done_training) {
            sdh.num_wrong = sdh.num_right = sdh.num_perfect_mismatch = sdh.num_no_prediction = 0;
            done_training = true;
            sdh.got_all_train_right = true;
            if (sdh.getTrace() >= 1)
            {
                aString += "-- Learning Iteration " + (sdh.times_through_training + 1) + "\n";
            }

            for (pat_count = 0; pat_count < sdh.getTrain_pats(); ++pat_count) {

                sdh.refresh_system();

                if(mySelection == true)
                {
                    aString += myIO.read_pattern(sdh.selectTrainSet[pat_count]-1);
                    predict_category = B_then_A(0, sdh.selectTrainSet[pat_count]-1);
                    aString += bString;
                    bString = "";
                    if (sdh.no_prediction == true)
                        aString += sdh.printSlide[sdh.selectTrainSet[pat_count]-1] + " has no prediction.\n";
                    else if (sdh.wrong == true)
                        aString += sdh.printSlide[(sdh.selectTrainSet[pat_count]-1)] + " has wrong prediction as "
                                + (String) sdh.arraySet[predict_category] + ".\n";
                }
                else
                {
                    aString += myIO.read_pattern(pat_count);
                    predict_category = B_then_A(0, pat_count);
                    aString += bString;
                    bString = "";
                    if (sdh.no_prediction == true)
                        aString += sdh.printSlide[pat_count] + " has no prediction.\n";
                    else if (sdh.wrong == true)
                        aString += sdh.printSlide[pat_count] + " has wrong prediction as "
                                + (String) sdh.arraySet[predict_category] + ".\n";
                }
                record_train_performance(predict_category);
            }
            if (sdh.getTrace() >= 1)
            {
                aString += myIO.report_train_performance();
            }
            ++sdh.times_through_training;

            if (sdh.getOn_line() == false) {
                if ((sdh.times_through_training < sdh.getMax_iterations()) && ((sdh.num_right + sdh.num_perfect_mismatch) != sdh.getTrain_pats()))
                {
                    done_training = false;
                    continue;
                }
                if (sdh.num_right != sdh.getTrain_pats())
                {
                    aString += "WARNING : Training stopped when 100%% recognition not achieved\n";
                }
            }
        }

        myIO.printWriter.print(aString);
        return aString;
    }

    /**
     * Runs process's test pass on its own, with no per-pattern wrong or no-prediction lines. The
     * test report is added even when trace is 0, and collect_statistics is not called. Selection
     * mode is decided by selectTrainSet being non-null, but the test ids are read from
     * selectTestSet.
     */
    public String test_process()
    {
    	int pat_count;

        @SuppressWarnings("unused")
		boolean done_training = false;

        String aString = "";

        boolean mySelection = false;

        if(sdh.selectTrainSet != null)
        {
            mySelection = true;
        }
        if (sdh.getTrace() >= 1)
        {
            aString += "Testing ...\n\n";
        }

        /* Do all Test Set by itself */
        sdh.num_wrong = sdh.num_right = sdh.num_perfect_mismatch = sdh.num_no_prediction = 0;

        for (pat_count = 0; pat_count < sdh.getTest_pats(); ++pat_count) {
            sdh.refresh_system();

            if(mySelection == true)
            {
                aString += myIO.read_pattern(sdh.selectTestSet[pat_count]-1);
                predict_category = B_then_A(1, sdh.selectTestSet[pat_count]-1);
                aString += bString;
                bString = "";
            }
            else
            {
                aString += myIO.read_pattern(pat_count + sdh.getTrain_pats());
                predict_category = B_then_A(1, pat_count);
                aString += bString;
                bString = "";
            }

            aString += record_test_performance(pat_count, predict_category);
            sdh.actual_category[pat_count] = ART(1, 1);
            if (reallocate == false)
                return "There is in realloc_memory.\n";
        }

        aString += myIO.report_test_performance();

        myIO.printWriter.print(aString);
        return aString;

    }

    /**
     * Classifies one pattern; in phase 0 it also trains on it. The B winner for the class code is
     * found first and, in training, learned. A winners are then tried until one confirms the
     * mapped B node, a node with no prediction is reached, or match tracking reaches a perfect
     * mismatch. sdh.wrong is set on any mismatch and never cleared here, so a pattern that needed
     * a search counts as wrong even if a later node confirms.
     */
    public int B_then_A(int phase, int pat_id) {
        int B_winner, A_winner;
        boolean predict = false;
        boolean reset = false;

        bString = "";

        sdh.perfect_mismatch = false;

        if (sdh.getTrace() >= 2)
        {
            bString += "Pattern " + pat_id + " :\n";
        }

        B_winner = ART(1, phase);
        if (phase == 0)
            learn(1, B_winner);
        sdh.actual_result = B_winner;

        // Each pass runs ART(0) again; nodes IA_reset marked with F2 = -1 stay out of the choice,
        // so the search moves on to the next best A node.
        do {
            A_winner = ART(0, phase);

            if (sdh.getTrace() >= 2)
            {
                bString += "A_winner " + A_winner + " B_winner " + B_winner + "\n";
            }

            if (sdh.makes_prediction[A_winner]) {
                predict = true;
                sdh.no_prediction = false;

                // Keeps only the lowest B index mapped by the first predicting A node seen for
                // this pattern; later passes do not change first_prediction once it is no longer
                // -1.
                for (int B_then_A_x = 0; B_then_A_x <= sdh.num_category[1]; ++B_then_A_x) {
                    if (sdh.IAMI[A_winner][B_then_A_x] == 1 && sdh.first_prediction == -1) {
                        sdh.first_prediction = B_then_A_x;
                    }
                }

                // The mapped B node matches the true class, so in training the A node learns and
                // its confidence rises (reduce argument 0).
                if (sdh.IAMI[A_winner][B_winner] == 1) {
                    if (sdh.getTrace() >= 2)
                        bString += "Expectation confirmed\n\n";
                    reset = false;
                    if (phase == 0) {
                        learn(0, A_winner);
                        change_confidence(A_winner, 0, phase);
                    }
                } else {
                    if (sdh.getTrace() >= 2)
                        bString += "Expectation mismatched.\n";
                    // The mapped class is wrong: match tracking in IA_reset raises A vigilance and
                    // excludes this node, and in training its confidence falls.
                    reset = true;
                    sdh.wrong = true;
                    bString += IA_reset(A_winner, phase, pat_id);
                    if (phase == 0)
                        change_confidence(A_winner, 1, phase);
                }
            } else {
                // This A node maps to nothing yet, usually the spare uncommitted node. In training
                // both winners learn and the A node is linked to the B node; in testing the search
                // just ends.
                if (sdh.getTrace() >= 2)
                    bString += "No prediction.\n";
                sdh.wrong = true;
                predict = false;
                if (phase == 0) {
                    learn(0, A_winner);
                    learn(1, B_winner);
                    learn_prediction(A_winner, B_winner);
                }
            }

        } while (predict && reset && !sdh.perfect_mismatch);

        // Returns the class seen from the first predicting node; it stays at whatever
        // first_prediction held before if no predicting node was reached.
        return sdh.first_prediction;
    }

    /**
     * Scores every node from 0 to num_category inclusive, the top one being the uncommitted spare,
     * and picks the highest score; ties go to the lower index because the comparison is strict. A
     * winner failing vigilance is set to -1 and the search repeats. In phase 0, choosing the spare
     * node commits it and grows the node count.
     */
    private int ART(int whichART, int phase) {
        int winner;
        int f2;
        float maxChoice;
        boolean mismatch;

        for (f2 = 0; f2 <= sdh.num_category[whichART]; ++f2)
            sdh.F2[whichART][f2] = choiceOrderFunction(whichART, f2);

        do {
            maxChoice = -1;
            winner = -1;

            for (f2 = 0; f2 <= sdh.num_category[whichART]; ++f2) {
                if (maxChoice < sdh.F2[whichART][f2]) {
                    maxChoice = sdh.F2[whichART][f2];
                    winner = f2;
                }
            }

            mismatch = ARTreset(whichART, winner);
        } while (mismatch); // end of F2 top-down processing

        // The spare node becoming the winner adds a new node; if realloc_memory fails, reallocate
        // turns false, which stops all later learning and aborts testing.
        if ((winner == sdh.num_category[whichART]) && (phase == 0)) {
            ++sdh.num_category[whichART];
            if (!sdh.realloc_memory(whichART))
                reallocate = false;
        }

        return winner;

    }

    /**
     * Choice value |I AND w| / (alpha + |w|), where AND takes the smaller of each pair. Example: I
     * = {0.2, 0.8}, w = {0.5, 0.5} and alpha 0.001 give 0.7 / 1.001, about 0.699. Nodes already
     * holding -1 return -1 and so can never win.
     */
    private float choiceOrderFunction(int whichART, int f2) {
        int x;
        float numerator = 0, denominator = 0;

        if(sdh.F2[whichART][f2] == -1)
            return -1;

        for (x = 0; x < sdh.num_att[whichART]; ++x) {
            denominator += sdh.dn[whichART][f2][x];
            if (sdh.pattern[whichART][x] < sdh.dn[whichART][f2][x])
                numerator += sdh.pattern[whichART][x];
            else
                numerator += sdh.dn[whichART][f2][x];
        }
        denominator += sdh.getAlpha();

        return numerator / denominator;

    }

    /*
     * Returns true if ART mismatch under parameters given in
     * whichART, f2
     */
    private boolean ARTreset(int whichART, int f2) {
        // A node failing vigilance gets F2 = -1, so both this search and any later ART call on the
        // same pattern skip it.
        if (matchFunction(whichART, f2) < sdh.rho[whichART]) {
            sdh.F2[whichART][f2] = (float) -1.0;
            return true;
        }
        return false;
    }

    /**
     * Match value |I AND w| / |I|, the part of the input the weights cover. With the example from
     * choiceOrderFunction it is 0.7 / 1.0 = 0.7, which passes vigilance 0.6 and fails 0.75.
     */
    private float matchFunction(int whichART, int f2) {
        int x;
        float numerator = 0, denominator = 0;

        for (x = 0; x < sdh.num_att[whichART]; ++x) {
            denominator += sdh.pattern[whichART][x];
            if (sdh.pattern[whichART][x] < sdh.dn[whichART][f2][x])
                numerator += sdh.pattern[whichART][x];
            else
                numerator += sdh.dn[whichART][f2][x];
        }
        return numerator / denominator;
    }

    /**
     * Moves confidence by noise_rate times (target - confidence), where the target is 1 after a
     * right prediction and 0 after a wrong one. Example: rate 0.1, confidence 1 and a wrong
     * prediction give 1 + 0.1 * (1 - 1 - 1) = 0.9. Falling below noise_tolerance recycles the
     * node. Only phase 0 has an effect.
     */
    public void change_confidence(int A_node, int reduce_confidence, int phase) {
        if (phase == 0) {
            float t = sdh.getNoise_rate() * (1 - sdh.confidence[A_node] - reduce_confidence);
            sdh.confidence[A_node] = t+sdh.confidence[A_node];
            if (sdh.confidence[A_node] < sdh.getNoise_tolerance())
                destroy(A_node);
        }
    }

    private void destroy(int A_node) { // If node A_node is destroyed, recycle
                                        // it
        int destx;
        // Returns the node to the uncommitted state. num_category[0] is not lowered, so the node
        // stays in the search range and can be chosen again.
        for (destx = 0; destx < sdh.num_att[0]; ++destx)
            sdh.dn[0][A_node][destx] = sdh.getDnInit(); // Restore
                                                                    // uncommited
                                                                    // node
        for (destx = 0; destx <= sdh.num_category[1]; ++destx)
            sdh.IAMI[A_node][destx] = 0; // Restore uncommited node
        sdh.confidence[A_node] = 1;
        sdh.makes_prediction[A_node] = false;
        sdh.committed[0][A_node] = false;
    }

    /**
     * Match tracking after a wrong prediction: A vigilance is raised just above this node's match
     * so the node fails and a closer one must be found. Example: match 0.7 and epsilon 0.001 set
     * rho[0] to 0.701. Reaching 1 means no node can pass, which is flagged as a perfect mismatch
     * and ends B_then_A's loop.
     */
    public String IA_reset(int A_node, int phase, int pat_id) {
        float match;

        boolean subset_choice = false;

        String aString = "";

        sdh.wrong = true;

        int p;
        if (sdh.getTrack_on_choice() && choiceOrderFunction(0, A_node) >= 0.99)
            subset_choice = true;

        match = matchFunction(0, A_node);
        if (sdh.getTrack_on_choice()) {
            // With track_on_choice on, vigilance rises only when the node's choice value is at
            // least 0.99; rho[0] is only ever raised here, never lowered.
            if (subset_choice && (sdh.rho[0] < match + sdh.getEpsilon())) {
                sdh.rho[0] = match + sdh.getEpsilon();
            }
        } else if (sdh.rho[0] < match + sdh.getEpsilon()) {
            sdh.rho[0] = match + sdh.getEpsilon();
        }

        if (sdh.rho[0] >= 1) {
            sdh.perfect_mismatch = true;
        	p = pat_id+1;
            // Reports the 1-based position and the 1-based Index entry for that position.
            aString += "WARNING: PERFECT_MISMATCH ON PATTERN " + p + " : " + (sdh.Index[pat_id]+1) + "\n";
            ++sdh.num_perfect_mismatch;
        } else {
            if (phase == 0)
                sdh.got_all_train_right = false;
            // Excludes this node from the next ART(0) search for the same pattern.
            sdh.F2[0][A_node] = (float) -1.0; // F2 top-down search
                                                        // continued until no
                                                        // mismatch
        }

        return aString;
    }

    public void learn_prediction(int A_node, int B_node) {

        // Clears the whole row before setting one entry, so each A node maps to exactly one B
        // node.
        for (int learn_prediction_x = 0; learn_prediction_x <= sdh.num_category[1]; ++learn_prediction_x) {
            sdh.IAMI[A_node][learn_prediction_x] = 0;
        }

        sdh.IAMI[A_node][B_node] = 1;
        sdh.makes_prediction[A_node] = true;
    }

    /**
     * No prediction takes precedence over wrong, so each pattern adds to exactly one of the three
     * counters.
     */
    public void record_train_performance() {
        if (sdh.no_prediction)
            ++sdh.num_no_prediction;
        else if (sdh.wrong)
            ++sdh.num_wrong;
        else
            ++sdh.num_right;
    }

    public void record_train_performance(int i)
    {
        // the category argument is unused
        record_train_performance();
    }

    /**
     * Puts a vote of num_voters + 1 in the predicted class's column, or in the no-prediction
     * column at index num_data_category, and counts the result. Returns an error line when
     * no_prediction is set but a prediction value exists.
     */
    public String record_test_performance(int pat, int predict) {
        String aString = "";

        if (sdh.no_prediction) {
            if (predict != -1)
                aString += "Error\n";
            ++sdh.num_no_prediction;
            sdh.num_votes[pat][sdh.getNum_data_category()] = (sdh
                    .getNum_voters() + 1);
        } else {
            sdh.num_votes[pat][predict] = (sdh.getNum_voters() + 1);
            if (sdh.wrong)
                ++sdh.num_wrong;
            else
                ++sdh.num_right;
        }
        return aString;
    }

    public void collect_statistics() {
        // Folds this run into the series totals used to report the min, max and mean.
        sdh.tot_times_through_training += sdh.times_through_training;
        if (sdh.times_through_training > sdh.max_times_through_training)
            sdh.max_times_through_training = sdh.times_through_training;
        if (sdh.times_through_training < sdh.min_times_through_training)
            sdh.min_times_through_training = sdh.times_through_training;
        if (sdh.min_committed_node > sdh.num_category[0])
            sdh.min_committed_node = sdh.num_category[0];
        if (sdh.max_committed_node < sdh.num_category[0])
            sdh.max_committed_node = sdh.num_category[0];
        sdh.tot_committed_nodes += sdh.num_category[0];

        // Example: 45 right out of 50 test patterns gives 90.0; the sum and sum of squares let a
        // mean and spread be worked out over runs.
        float rate_on_test = (float) (100 * sdh.num_right)
                / (float) sdh.getTest_pats();
        sdh.sum_rate_on_test += rate_on_test;
        sdh.sum_sq_rate_on_test += rate_on_test * rate_on_test;
        if (rate_on_test < sdh.min_rate_on_test)
            sdh.min_rate_on_test = rate_on_test;
        if (rate_on_test > sdh.max_rate_on_test)
            sdh.max_rate_on_test = rate_on_test;
    }

    /**
     * For each test pattern, picks the column with the most votes, the no-prediction column
     * included. Ties go to the class with the larger frequency from pre_scan_data, and equal
     * frequencies keep the lower index. Example: votes {3, 3, 0} with frequencies {10, 20} select
     * column 1. The winner is then scored against actual_category.
     */
    public void count_votes(int v) {

        int i, j, right = 0;

        for (j = 0; j < sdh.getTest_pats(); ++j) {
            int max_vote = sdh.num_votes[j][0];
            int max = 0;
            for (i = 1; i <= sdh.getNum_data_category(); ++i) {
                if ((sdh.num_votes[j][i] > max_vote)
                        || ((sdh.num_votes[j][i] == max_vote) && (sdh.frequency[i] > sdh.frequency[max]))) {
                    max_vote = sdh.num_votes[j][i];
                    max = i;
                }
            }

            if (max == sdh.getNum_data_category()) // the no-prediction column
                                                // has the most votes
                {
                ++sdh.tot_no_prediction;
            } else if (max == sdh.actual_category[j]) { // column maximum indicates
                                                // true category of pattern j is predicted
                ++right;
                ++sdh.right_wrong[v][0][max]; // count a class consistent
                                                        // prediction for true
                                                        // category max
            } else
                // count a class conflict prediction
                ++sdh.right_wrong[v][1][max]; // for true category max

            if (sdh.getDisplay_confusion_matrix())
                ++sdh.p_table[v][max][sdh.actual_category[j]]; // confusion matrix of votes
                                                // for voter column v
        }

        // record RATE of this voter for PQ inequality use
        float rate = (float) (100 * right) / (float) sdh.getTest_pats();
        sdh.sum_rate[v] += rate;
        sdh.sum_sq_rate[v] += rate * rate;
        // end voter v
    }

    /**
     * For each voter and class i, splits results from p_table (rows are predicted, columns are
     * true) into p (predicted i and truly i), o (predicted i, truly another class), u (truly i,
     * predicted another class or nothing) and n (all other results over num_runs runs). It then
     * sets C = (p*n - u*o) / sqrt((n+u)(n+o)(p+u)(p+o)). Example: p 8, o 2, u 1 and n 9 give 70 /
     * sqrt(9900), about 0.70.
     */
    public void calculate_correlation_coeff() {
        int v, i, j;
        int p, o, u, n;
        float t;

        for (v = 0; v < sdh.getNum_voters(); ++v)
            for (i = 0; i < sdh.getNum_data_category(); ++i) {
                p = sdh.p_table[v][i][i];

                o = 0;
                for (j = 0; j < sdh.getNum_data_category(); ++j)
                    o += sdh.p_table[v][i][j];

                o -= p;

                u = 0;
                // Runs to num_data_category inclusive so the no-prediction row counts as a miss
                // for class i.
                for (j = 0; j < (sdh.getNum_data_category() + 1); ++j)
                    u += sdh.p_table[v][j][i];

                u -= p;
                // n = all test results over the runs not counted in p, o or u
                n = sdh.getNum_runs() * sdh.getTest_pats() - u - p - o;

                sdh.C[v][i] = p * n - u * o;
                t = (float) Math.sqrt((float) (n + u) * (n + o) * (p + u)
                                * (p + o));
                sdh.C[v][i] = sdh.C[v][i] / t;
            }
    }

    /**
     * Allocates per-A-node statistics for the committed nodes 0 to num_category[0] - 1, without
     * the spare node, and fills norm1. It must run before analyze_coding and analyze_predicting,
     * which write these arrays.
     */
    public void analyze_net() {
        String aString = "";

        sdh.num_pattern_coded = new int[sdh.num_category[0]];
        sdh.num_predict_right = new int[sdh.num_category[0]];
        sdh.num_predict_wrong = new int[sdh.num_category[0]];
        sdh.norm1 = new float[sdh.num_category[0]];
        calculate_norm();

    }

    private void calculate_norm() {
        // norm1[i] is the sum of node i's weights, the |w| used in the choice function's
        // denominator.
        for (int i = 0; i < sdh.num_category[0]; i++) {
            sdh.norm1[i] = 0;
            for (int j = 0; j < sdh.num_att[0]; j++) {
                sdh.norm1[i] += sdh.dn[0][i][j];
            }
        }
    }

    /* Analyze net coding efficiency with Training set */
    public String analyze_coding() {
        int i;
        int cat = 0;

        bString = "";

        String aString = "";

        aString += "\nAnalyzing Coding Statistics with Training Set ..\n";

        aString += "\nAnalyzing net. Please wait ...\n";

        boolean mySelection = false;
        if(sdh.selectTrainSet != null)
        {
            mySelection = true;
        }

        // Resets Index to the identity order, which IA_reset's warning reads.
        for (i = 0; i < sdh.getTot_pats(); ++i)
            sdh.Index[i] = i;
        /*
         * The default to be applied to the case in which there
         * is no sdh.Index
         */

        for (i = 0; i < sdh.num_category[0]; ++i)
            sdh.num_pattern_coded[i] = 0;

        // Classify the training set without learning
        for (i = 0; i < sdh.getTrain_pats(); ++i) {
            sdh.refresh_system();
            if(mySelection == true)
            {
                aString += myIO.read_pattern(sdh.selectTrainSet[i]-1);
            }
            else
            {
                aString += myIO.read_pattern(i);
            }

            // Phase 1 finds the best A node without learning or adding nodes, then counts how many
            // training patterns each node codes.
            cat = ART(0, 1);
            ++sdh.num_pattern_coded[cat];
        }

        return aString;
    }

    /* Analyze net predicting efficiency with Test Set */
    public String analyze_predicting() {
        int i;
        int cat;

        boolean mySelection = false;
        if(sdh.selectTrainSet != null)
        {
            mySelection = true;
        }

        String aString = "";

        aString += "\nAnalyzing Predicting Statistics with Test Set ..\n";

        aString += "\nAnalyzing net. Please wait ...\n";

        // Resets Index to the identity order, as analyze_coding does.
        for (i = 0; i < sdh.getTot_pats(); ++i)
            sdh.Index[i] = i;
        /*
         * The default to be applied to the case in which there
         * is no sdh.Index
         */

        for (i = 0; i < sdh.num_category[0]; ++i) {
            sdh.num_predict_right[i] = 0;
            sdh.num_predict_wrong[i] = 0;
        }
        // Classify the test set without learning

        for (i = 0; i < sdh.getTest_pats(); ++i) {
            sdh.refresh_system();

            if(mySelection == true)
            {
                aString += myIO.read_pattern(sdh.selectTestSet[i]-1);
                predict_category = B_then_A(1, sdh.selectTestSet[i]-1);
                aString += bString;
                bString = "";
            }
            else
            {
                aString += myIO.read_pattern(i + sdh.getTrain_pats());
                predict_category = B_then_A(1, i);
                aString += bString;
                bString = "";
            }

            // Runs the A and B searches again on the same pattern; nodes marked -1 during B_then_A
            // stay excluded because refresh_system runs only before each pattern.
            cat = ART(0, 1);
            desired_category = ART(1, 1);
            // add up net predicting statistics
            if (predict_category == desired_category) {
                ++sdh.num_predict_right[cat];
            } else
                ++sdh.num_predict_wrong[cat];
        }
        // Uses num_pattern_coded from analyze_coding, so that method must run first.
        count_transient_categories();

        return aString;
    }

    /**
     * Counts committed A nodes that coded no training pattern in analyze_coding.
     */
    private void count_transient_categories() {
        sdh.num_transient_category = 0;
        for (int i = 0; i < sdh.num_category[0]; i++) {
            if (sdh.num_pattern_coded[i] == 0)
                ++sdh.num_transient_category;
        }
    }

    public String getBString() {
        return bString;
    }

    public void setBString(String string) {
        bString = string;
    }

    /**
     * Starts true and is set false only by ART when realloc_memory fails; after that learn and
     * B_only do nothing and the test loops return early.
     */
    private boolean reallocate = true;
}
