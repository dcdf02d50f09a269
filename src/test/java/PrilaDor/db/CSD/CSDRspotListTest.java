/*
 * Tests CSDRspotList both through CSDlistInterface (init, regrow, rightSize, clear) and directly:
 * which Rspots add accepts, exact and nearest coordinate lookups, sorting, removal, XML output,
 * adding by number and replacing the whole list.
 */
package PrilaDor.db.CSD;

import junit.framework.TestCase;

public class CSDRspotListTest extends TestCase {

    /**
     * Other fields keep their defaults, so eRspotFlag is false unless a test sets it.
     */
    private static CSDRspot rspot(int idNbr, float x, float y) {
        CSDRspot rspot = new CSDRspot();
        rspot.idNbr = idNbr;
        rspot.xRspot = x;
        rspot.yRspot = y;
        return rspot;
    }

    public void testListInterface() {
        CSDlistInterface list = new CSDRspotList();
        list.init(1);
        CSDRspotList rspots = (CSDRspotList) list;
        assertTrue(rspots.add(rspot(5, 1f, 1f)));
        assertTrue(list.regrow(3));
        assertTrue(rspots.add(rspot(6, 2f, 2f)));
        // rightSize trims the array to the two Rspots held.
        assertTrue(list.rightSize());
        assertEquals(2, rspots.rspotsList.length);
        assertEquals(6, rspots.lookupRspotByRspotIDnbr(6).idNbr);
        list.clear();
        assertNull(rspots.lookupRspotByRspotIDnbr(5));
    }

    public void testAddLookupSortAndRemove() throws Exception {
        CSDRspotList list = new CSDRspotList("L", "t0", "T");
        assertTrue(list.add(rspot(7, 10f, 10f)));
        assertTrue(list.add(rspot(3, 40f, 40f)));
        CSDRspot e = rspot(9, 20f, 20f);
        e.eRspotFlag = true;
        assertTrue(list.add(e));
        // Id -1 and the Rspot at (60,60) are both expected to be refused.
        assertFalse(list.add(rspot(-1, 1f, 1f)));
        assertFalse(list.add(rspot(4, 60f, 60f)));

        // (10.4,10.9) matches the Rspot at (10,10) while (11,10) does not.
        assertEquals(7, list.lookupRspotByExactRspotXYcoord(10.4f, 10.9f).idNbr);
        assertNull(list.lookupRspotByExactRspotXYcoord(11f, 10f));
        // (37,42) is sqrt(9+4), about 3.6, from (40,40), within 5, and that Rspot sits at index 1.
        assertEquals(3, list.lookupRspotByNearestRspotXYcoord(37, 42, 5f).idNbr);
        assertEquals(1, list.minBestFitXYIdx);
        // The plain lookup skips e, the E Rspot at (20,20), and reports -1 as the best distance;
        // the E lookup finds it.
        assertNull(list.lookupRspotByNearestRspotXYcoord(20f, 20f, 5f));
        assertEquals(-1f, list.minBestFitXYdistance, 0f);
        assertSame(e, list.lookupRspotByNearestERspotXYcoord(21f, 21f, 5f));

        list.sort();
        assertEquals(3, list.getRspotsNbrs()[0]);
        assertEquals(7, list.getRspotsList()[1].idNbr);
        assertTrue(list.remove(7));
        assertFalse(list.remove(7));
        assertNull(list.lookupRspotByExactRspotXYcoord(10f, 10f));
        assertNull(list.lookupRspotByRspotIDnbr(7));

        java.io.StringWriter out = new java.io.StringWriter();
        java.io.BufferedWriter buf = new java.io.BufferedWriter(out);
        assertTrue(list.writeXML(buf, true));
        buf.flush();
        assertEquals(list.toXML(true), out.toString());
    }

    public void testAddByNumberSortAndSetList() {
        CSDRspotList list = new CSDRspotList();
        assertTrue(list.add(8));
        assertEquals(0, list.lookupIdxByRspot(8));
        assertTrue(list.add(rspot(7, 10f, 10f)));
        CSDRspot e = rspot(2, 20f, 20f);
        e.eRspotFlag = true;
        assertTrue(list.add(e));
        list.sort();
        // Sorting puts E Rspot 2 after 7 and 8 despite its lower number.
        assertEquals(7, list.getRspotsNbrs()[0]);
        assertEquals(2, list.getRspotsNbrs()[2]);
        assertEquals(7, list.lookupRspotByNearestRspotXYcoord(10f, 10f, 5f).idNbr);
        assertTrue(list.toXML(false).indexOf("<ERspot>\n <nbr>2</nbr>") > 0);

        assertTrue(list.setRspotsList(new CSDRspot[] {rspot(4, 30f, 30f)}));
        // A second setRspotsList replaces the first list instead of adding to it, leaving one
        // Rspot and no E Rspots.
        assertTrue(list.setRspotsList(new CSDRspot[] {rspot(5, 50f, 50f)}));
        assertEquals(1, list.nbrRspots);
        assertEquals(0, list.nbrERspots);
        assertEquals(5, list.lookupRspotByExactRspotXYcoord(50f, 50f).idNbr);
        assertNull(list.lookupRspotByExactRspotXYcoord(10f, 10f));
    }
}
