/*
 * Tests the summary objects CSDtotals and CSDsizes. testTotalsOverSamplesAndPairs fills the static
 * CSDglb sample list and pair list, then checks the sums, maxima and minima that
 * getSpotTotalsFromSamples derives from them, and the tab-delimited, text and XML reports built
 * from those totals. testSizesReports sets two CSDsizes fields and finds them in each report
 * format. The CSDglb lists are static and shared by every test in the run, so tearDown must empty
 * them again.
 */
package PrilaDor.db.CSD;

import PrilaDor.db.DbPairSamples;
import PrilaDor.db.DbSample;
import junit.framework.TestCase;

public class CSDtotalsTest extends TestCase {

    /**
     * The four CSDglb fields are static, so without this reset a later test would still see this
     * test's sample and pair arrays.
     */
    protected void tearDown() throws Exception {
        CSDglb.nSamplesDB = 0;
        CSDglb.dbSamplesListDB = null;
        CSDglb.nSPFlistsDB = 0;
        CSDglb.dbSPFlistsDB = null;
        super.tearDown();
    }

    private static DbSample sample(String name, int area) {
        DbSample s = new DbSample();
        s.baseSampleName = name;
        s.totSampleArea = area;
        // maxAreaFound is half the area, so ref gives 50 and s1 gives 30; their sum, 80, is the
        // expected maxAreaFound total.
        s.maxAreaFound = area / 2;
        return s;
    }

    public void testTotalsOverSamplesAndPairs() {
        CSDtotals totals = new CSDtotals();
        // No CSDglb lists are loaded yet, so the call is expected to report failure.
        assertFalse(totals.getSpotTotalsFromSamples());

        DbSample ref = sample("ref", 100);
        DbSample s1 = sample("s1", 60);
        DbPairSamples pair = new DbPairSamples();
        pair.dbRsample = ref;
        pair.dbSample = s1;
        pair.rAreaMax = 50;
        pair.sAreaMax = 80;
        pair.hSP2 = 3;
        pair.dLmax = 2.5f;
        // pair2 has no samples, only sAreaMax 30 and hSP2 4; its 30 becomes the expected areaMin,
        // and its 4 adds to pair's 3 to give nbrLblSP 7.
        DbPairSamples pair2 = new DbPairSamples();
        pair2.sAreaMax = 30;
        pair2.hSP2 = 4;
        CSDglb.nSamplesDB = 2;
        CSDglb.dbSamplesListDB = new DbSample[] {ref, s1};
        CSDglb.nSPFlistsDB = 2;
        CSDglb.dbSPFlistsDB = new DbPairSamples[] {pair, pair2};

        assertTrue(totals.getSpotTotalsFromSamples());
        // areaMax 80 is pair.sAreaMax, the largest area in the pairs; totSampleArea 160 is 100 +
        // 60 from the two samples.
        assertEquals(80, totals.areaMax);
        assertEquals(30, totals.areaMin);
        assertEquals(7, totals.nbrLblSP);
        assertEquals(2.5f, totals.dLmax, 0f);
        assertEquals(160, totals.totSampleArea);
        assertEquals(80, totals.maxAreaFound);
        // A second call must give the same totals, 160 and not 320, so the sums are rebuilt on
        // each call rather than added to the old ones.
        assertTrue(totals.getSpotTotalsFromSamples());
        assertEquals(160, totals.totSampleArea);

        // Row 0 holds field names and row 2 the values; both rows must have the same number of
        // tab-separated columns.
        String[] rows = totals.getTabDelimitedFieldsAndData().split("\n");
        assertEquals(rows[0].split("\t").length, rows[2].split("\t").length);
        assertEquals("80", rows[2].split("\t")[0]);
        assertTrue(totals.toString().startsWith("Global CSD statistics\n---------------------\n"
                                                + "Sample #1 [ref]\nSample #2 [s1]\n"));
        assertTrue(totals.toXML().indexOf("<totSampleArea>160</totSampleArea>") > 0);
        assertTrue(totals.toStringSample(pair).indexOf("Max of areaMax=[R:50,S:80]") > 0);
    }

    public void testSizesReports() {
        CSDsizes sizes = new CSDsizes();
        sizes.maxSamples = 12;
        sizes.maxOCL = 7;
        String[] rows = sizes.getTabDelimitedFieldsAndData().split("\n");
        String[] fields = rows[0].split("\t");
        String[] values = rows[2].split("\t");
        assertEquals(fields.length, values.length);
        assertEquals("maxOCL", fields[2]);
        assertEquals("7", values[2]);
        assertEquals("maxSamples", fields[6]);
        assertEquals("12", values[6]);
        // Column 13 is a field this test never sets, so "1000" is its default value.
        assertEquals("1000", values[13]);
        assertTrue(sizes.toString().indexOf(" maxSamples=12\n") > 0);
        assertTrue(sizes.toString().indexOf(" maxOCL=7\n") > 0);
        assertTrue(sizes.toXML().indexOf("<maxSamples>12</maxSamples>") > 0);
        assertTrue(sizes.toXML().indexOf("<maxOCL>7</maxOCL>") > 0);
    }
}
