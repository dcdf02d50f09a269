/*
 * Tests CSDnorm's per-sample D-prime ratio sums and means over a list of Rspots, and its tab, XML
 * and text output.
 */
package PrilaDor.db.CSD;

import PrilaDor.db.DbPspot;
import PrilaDor.db.DbSample;
import junit.framework.TestCase;

public class CSDnormTest extends TestCase {

    protected void tearDown() throws Exception {
        // nSamplesDB is static and shared, so it is reset after the test.
        CSDglb.nSamplesDB = 0;
        super.tearDown();
    }

    private static CSDRspot rspot(int idNbr, float dPrime0, float dPrime1) {
        CSDRspot rspot = new CSDRspot();
        rspot.idNbr = idNbr;
        rspot.spotList = new DbPspot[] {new DbPspot(), new DbPspot()};
        rspot.spotList[0].sDprime = dPrime0;
        rspot.spotList[1].sDprime = dPrime1;
        return rspot;
    }

    public void testRatioList() {
        // Two samples, so each Rspot's two paired spots give one value per sample.
        CSDglb.nSamplesDB = 2;
        CSDnorm norm = new CSDnorm("n1");
        assertFalse(norm.set_ratio_list(null));
        assertTrue(norm.set_ratio_list(new CSDRspot[] {rspot(4, 2f, 1f), rspot(8, 4f, 5f)}));
        assertEquals(8, norm.ratioMeanSpotNbrs[1]);
        // Sample 0 sums 2+4=6; sample 1 averages (1+5)/2=3.
        assertEquals(6f, norm.sumDprimeRatioMeanSpots[0], 0f);
        assertEquals(3f, norm.meanDprimeRatioMeanSpots[1], 0f);
        assertEquals(2.5f, norm.normalizeData(2.5f, 1), 0f);

        norm.dbSample = new DbSample();
        norm.dbSample.baseSampleName = "s1";
        // Name, sample name and method 1, tab-separated.
        assertEquals("n1\ts1\t1", norm.toTabDelimitedData());
        assertEquals(3, CSDnorm.getTabDelimitedFields().split("\t").length);
        assertTrue(norm.toXML().indexOf("<Sample>s1</Sample>") > 0);
        assertTrue(norm.toString().indexOf(" curNormMethod=1\n") > 0);
    }
}
