/*
 * Tests DbPspot, a spot record that pairs an Rsample spot with a Sample spot. It checks cloning
 * and copying (including how the nextSpot link is handled), swapping the two sides, clearing the
 * Rsample side, detecting loops in the nextSpot chain, and the brief-string, tab-delimited and XML
 * exports.
 */
package PrilaDor.db;

import junit.framework.TestCase;

public class DbPspotTest extends TestCase {

    private DbSample sample(String name) {
        DbSample s = new DbSample();
        s.baseSampleName = name;
        return s;
    }

    public void testCopySwapAndClear() {
        DbPspot spot = new DbPspot(sample("ref"), sample("s1"));
        spot.idxRsample = 0;
        spot.idxSample = 2;
        spot.rSpotNbr = 4;
        spot.sSpotNbr = 9;
        spot.rArea = 40;
        spot.sArea = 90;
        spot.xSmom = 12.345f;
        spot.sDxLM = 1;
        // The spot links to itself; the clone is expected to drop this link, while copySpotValues
        // with true copies it across.
        spot.nextSpot = spot;

        DbPspot clone = spot.clonePspot();
        assertNull(clone.nextSpot);
        assertTrue(clone.copySpotValues(spot, true));
        assertSame(spot, clone.nextSpot);
        // A null source is refused with false.
        assertFalse(clone.copySpotValues(null, true));

        // Each Rsample/Sample pair trades places: rSpotNbr 4 with sSpotNbr 9, rArea 40 with sArea
        // 90, the sample references and the indices; the swapped flag is set.
        clone.swapSampleValues();
        assertEquals(9, clone.rSpotNbr);
        assertEquals(40, clone.sArea);
        assertEquals("s1", clone.dbRsample.baseSampleName);
        assertEquals(2, clone.idxRsample);
        assertTrue(clone.swappedRsampleAndSampleFlag);

        // The Rsample side is copied to both sides: sSpotNbr becomes 4, and both sample references
        // are the same object.
        DbPspot rOnly = spot.clonePspotRsample();
        assertEquals(4, rOnly.sSpotNbr);
        assertSame(rOnly.dbRsample, rOnly.dbSample);

        // sDxLM 1 makes it a non-landmark spot; after it is set to 0 the spot counts as a
        // landmark.
        assertFalse(spot.isLandmarkSpot());
        spot.clearRsampleValues();
        assertEquals(0, spot.rArea);
        assertEquals(90, spot.sArea);
        spot.sDxLM = 0;
        assertTrue(spot.isLandmarkSpot());
    }

    public void testCircularList() {
        DbPspot a = new DbPspot();
        DbPspot b = new DbPspot();
        a.nextSpot = b;
        // The call returns true only when following nextSpot revisits a spot: an open chain a->b
        // gives false, and a loop gives true even when it does not pass back through the start
        // (a->b->c->b).
        assertFalse(a.verifyNotCircularSSFlist(a, "open"));
        b.nextSpot = a;
        assertTrue(a.verifyNotCircularSSFlist(a, null));
        assertFalse(a.verifyNotCircularSSFlist(null, "none"));
        DbPspot c = new DbPspot();
        b.nextSpot = c;
        c.nextSpot = b;
        assertTrue(a.verifyNotCircularSSFlist(a, null));
    }

    public void testStringsAndExport() {
        DbPspot spot = new DbPspot(sample("ref"), sample("s1"));
        spot.spotNumber = 5;
        spot.sSpotNbr = 9;
        spot.idxSample = 2;
        spot.code = DbBaseSpot.AP;
        spot.lmNbrI = 27;
        spot.xSmom = 12.345f;
        spot.sArea = 90;
        // lmNbrI 27 prints as "b", the same name LMset.cvLMSIdx2Name(27) gives, and xSmom 12.345
        // is rounded to two decimals, 12.35.
        assertTrue(spot.toBriefString().startsWith("spot#=5 rsSpt#=(0,9) rsIdx=(0,2) code=AP LM=b"));
        assertTrue(spot.toStringSampleOnly().startsWith("9 '2:s1' AP b (0,0) (12.35,0.00) 90"));
        assertTrue(spot.toStringRsampleOnly().startsWith("0  'ref' AP b"));
        String[] fields = DbPspot.getTabDelimitedFields().split("\t");
        String[] values = spot.toTabDelimitedData().split("\t");
        // The field header has 17 columns, and the data row must match it; column 2 is the code
        // and column 6 is xSmom.
        assertEquals(17, fields.length);
        assertEquals(fields.length, values.length);
        assertEquals("AP", values[2]);
        assertEquals("12.35", values[6]);
        assertTrue(spot.toXML().indexOf("<PairingCode>A</PairingCode>") > 0);
        assertEquals("??", DbLM.cvCodes(8));
        spot.dbSample = null;
        // With dbSample null, the sample-only string falls back to the Rsample name "ref".
        assertTrue(spot.toStringSampleOnly().startsWith("9 '2:ref'"));
    }
}
