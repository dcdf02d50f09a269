/*
 * Tests Roi and RoiList: inclusive corner bounds and hit tests on one ROI, and list rules for
 * growth, duplicate names, null entries and which ROI is shown.
 */
package PrilaDor.image;

import java.awt.Color;

import junit.framework.TestCase;

public class RoiListTest extends TestCase {

    public void testAddGrowsAFullList() {
        // The list is sized for 2, yet the third add must still succeed by growing it.
        RoiList list = new RoiList(2);
        for (int i = 0; i < 3; i++) {
            assertTrue(list.addRoi(new Roi("r" + i), true, i, Color.blue));
        }
        assertEquals(3, list.nRoi);
        assertTrue(list.containsRoi("r0"));
        assertTrue(list.containsRoi("r2"));
        // Showing only index 2 turns off the flag of index 0.
        assertTrue(list.setSingleROItoDisplay(2));
        assertFalse(list.roiList[0].showRoiFlag);
        assertTrue(list.showRoiFlag[2]);
    }

    public void testRoiCornersAndHits() {
        Roi roi = new Roi("spot", 4);
        // A new named ROI has no corners, so it is invalid and contains no point.
        assertFalse(roi.isValid());
        assertFalse(roi.isXYinROI(-1, -1));
        roi.setULHC(0, 5);
        roi.setLRHC(10, 5);
        assertTrue(roi.isValid());
        // Bounds are inclusive: x 0..10 on row 5 contains (10,5) but not (11,5).
        assertTrue(roi.isXYinROI(10, 5));
        assertFalse(roi.isXYinROI(11, 5));
        assertFalse(roi.isValid(5, 0, 5, 10));
        assertEquals("ROI(spot,4)[0:10, 5:5]", roi.getROIStr());
        Roi copy = new Roi();
        copy.setROI(roi);
        // A null source leaves the copied corners unchanged.
        copy.setROI(null);
        assertTrue(copy.isXYinROI(3, 5));
        copy.clear();
        assertFalse(copy.isValid());

        RoiList list = new RoiList();
        assertTrue(list.addRoi(roi, false, 4, Color.red));
        // A second ROI named "spot" is refused; an unnamed ROI is accepted, while null is refused.
        assertFalse(list.addRoi(new Roi(1, 1, 2, 2, "spot", 5), true, 5, Color.red));
        assertTrue(list.addRoi(new Roi(), true, 6, Color.red));
        assertFalse(list.addRoi(null, true, 7, Color.red));
        assertFalse(list.containsRoi(""));
        // Index 9 is past the list, so the call fails.
        assertFalse(list.setSingleROItoDisplay(9));
        assertFalse(list.showRoiFlag[1]);
    }
}
