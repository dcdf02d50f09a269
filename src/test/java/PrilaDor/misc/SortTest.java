/*
 * Tests Sort.bubbleSortIndex, which returns the sorted order of the first n elements as indexes
 * and leaves the input array unchanged.
 */
package PrilaDor.misc;

import java.util.Arrays;

import junit.framework.TestCase;

public class SortTest extends TestCase {

    public void testIndexOrderIsStableAndLeavesArray() {
        int[] a = {5, 1, 5, 3, 9};
        // Only 4 elements are sorted: ascending 1,3,5,5 gives 1,3,0,2, and the equal 5s keep their
        // order 0 then 2, so the sort is stable.
        assertTrue(Arrays.equals(new int[] {1, 3, 0, 2}, Sort.bubbleSortIndex(a, 4, true)));
        assertTrue(Arrays.equals(new int[] {0, 2, 3, 1}, Sort.bubbleSortIndex(a, 4, false)));
        assertTrue(Arrays.equals(new int[] {5, 1, 5, 3, 9}, a));

        String[] s = {"pear", "apple", "fig"};
        // Strings sort by their natural order: apple, fig, pear.
        assertTrue(Arrays.equals(new int[] {1, 2, 0}, Sort.bubbleSortIndex(s, 3, true)));
    }
}
