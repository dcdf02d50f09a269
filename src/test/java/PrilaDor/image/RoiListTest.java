package PrilaDor.image;

import java.awt.Color;

import junit.framework.TestCase;

public class RoiListTest extends TestCase {

    public void testAddGrowsAFullList() {
        RoiList list = new RoiList(2);
        for (int i = 0; i < 3; i++) {
            assertTrue(list.addRoi(new Roi("r" + i), true, i, Color.blue));
        }
        assertEquals(3, list.nRoi);
        assertTrue(list.containsRoi("r0"));
        assertTrue(list.containsRoi("r2"));
        assertTrue(list.setSingleROItoDisplay(2));
        assertFalse(list.roiList[0].showRoiFlag);
        assertTrue(list.showRoiFlag[2]);
    }
}
