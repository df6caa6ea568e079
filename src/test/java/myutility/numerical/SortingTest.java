/*
 * Checks that quicksort reorders companion arrays by the same permutation as the key, that
 * lcs_list finds common names, and that replicate groups split and reassemble round trip.
 */
package myutility.numerical;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SortingTest {

    @Test
    void trueSortsDescendingFalseAscendingCarryingCompanions() {
        float[] key = {2, 3, 1};
        String[] name = {"b", "c", "a"};
        float[] median = {20, 30, 10};
        float[] std = {0.2f, 0.3f, 0.1f};
        // true sorts the key descending, and name, median and std follow the same swaps.
        Sorting.quicksort(true, key, name, median, std);
        assertArrayEquals(new float[]{3, 2, 1}, key);
        assertArrayEquals(new String[]{"c", "b", "a"}, name);
        assertArrayEquals(new float[]{30, 20, 10}, median);
        assertArrayEquals(new float[]{0.3f, 0.2f, 0.1f}, std);
        // The number of companion arrays can vary; here only name follows the key.
        Sorting.quicksort(false, key, name);
        assertArrayEquals(new float[]{1, 2, 3}, key);
        assertArrayEquals(new String[]{"a", "b", "c"}, name);
    }

    /** lcs_list's merge needs both lists descending, which quicksort(true,...) must give. */
    @Test
    void lcsListFindsAllCommonNamesOfUnsortedLists() {
        // "c" and "a" are common to both lists and come out in descending order.
        String[] common = DataConversion.lcs_list(new String[]{"b", "d", "a", "c"}, new String[]{"c", "e", "a"}, false);
        assertArrayEquals(new String[]{"c", "a"}, common);
    }

    @Test
    void replicateGroupsRoundTrip() {
        // Each inner array lists the positions in the row that belong to one group.
        int[][] repIndex = {{0, 2}, {1, 3, 4}};
        float[] row = {1, 2, 3, 4, 5};
        // Group 0 takes positions 0 and 2, which gives {1, 3}.
        float[][] groups = FactorAnalysis.decompositionOneFactorData(row, repIndex);
        assertArrayEquals(new float[]{1, 3}, groups[0]);
        assertArrayEquals(new float[]{2, 4, 5}, groups[1]);
        // The same split applies to labels: group 1 takes positions 1, 3 and 4, which are B, D and
        // E.
        assertArrayEquals(new String[]{"B", "D", "E"}, FactorAnalysis.replicateGroupDecomposition(new String[]{"A","B","C","D","E"}, repIndex)[1]);
        assertArrayEquals(row, FactorAnalysis.assembleBioRepData(groups, repIndex));
        float[] back = new float[5];
        // Unlike assembleBioRepData, this fills a caller-supplied array in place.
        FactorAnalysis.assemblingOneFactorData(back, repIndex, groups);
        assertArrayEquals(row, back);
    }
}
