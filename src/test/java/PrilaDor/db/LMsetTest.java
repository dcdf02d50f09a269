/*
 * Tests LMset, which stores landmark coordinates indexed [landmark][RSAMPLE or SAMPLE]. The tests
 * cover XML output, edits that depend on setRsampleEditEnable, lookup near a point,
 * nearest-landmark radii, mapping points from one sample to the other, clone, copy, clear and
 * delete, and conversions between index and name. testEditLandmarks runs one long sequence, so
 * each assertion depends on the edits made before it.
 */
package PrilaDor.db;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import junit.framework.TestCase;

public class LMsetTest extends TestCase {

    public void testXMLIsWellFormed() throws Exception {
        LMset lms = new LMset(4);
        lms.setLMSsetRsampleAndSampleNames("ref", "s1");
        lms.appendLandmarkToLMset(10, 20, 12, 21);
        // toXML is parsed by a standard DOM parser, so the output must be well-formed XML.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(lms.toXML())));
        assertEquals("ref", doc.getElementsByTagName("Rsample").item(0).getTextContent());
        assertEquals("s1", doc.getElementsByTagName("Sample").item(0).getTextContent());
        assertEquals("12", doc.getElementsByTagName("sLMx").item(0).getTextContent());
    }

    public void testEditLandmarks() {
        LMset lms = new LMset(8);
        // addLandmarkToLMset is refused until Rsample editing is enabled.
        assertFalse(lms.addLandmarkToLMset(10, 10, 12, 11));
        lms.setRsampleEditEnable(true);
        assertTrue(lms.addLandmarkToLMset(10, 10, 12, 11));
        assertTrue(lms.addLandmarkToLMset(50, 10, 52, 11));
        assertFalse(lms.appendLandmarkToLMset(10, 40, 13, 42));
        assertEquals(3, lms.nbrLandmarks);
        // (48,12) is close to landmark 1 at (50,10); (45,10), 5 away, is too far by default but is
        // found with a radius of 6.
        assertEquals(1, lms.findLMbyXYcoords(LMset.RSAMPLE, 48, 12));
        assertEquals(-1, lms.findLMbyXYcoords(LMset.RSAMPLE, 45, 10));
        assertEquals(1, lms.findLMbyXYcoords(LMset.RSAMPLE, 45, 10, 6));

        lms.computeLMSradii();
        // Landmark 1's nearest neighbour is landmark 0, at distance 50 - 10 = 40.
        assertEquals(0, lms.nearestLM[1][LMset.RSAMPLE]);
        assertEquals(40f, lms.distNearestLM[1][LMset.RSAMPLE], 0f);
        assertEquals(15f, lms.minEffectiveRadius[0], 0f);
        // Landmark 0 maps Rsample (10,10) to Sample (12,11), an offset of (+2,+1), so (101,200)
        // becomes (103,201); the reverse map takes (13,13) to (11,12).
        assertEquals(new java.awt.Point(103, 201), lms.mapRsampleXYtoSampleLMset(101, 200, 0));
        assertEquals(new java.awt.Point(103, 201),
                     lms.cvXYtoOtherSample(101, 200, LMset.RSAMPLE, LMset.SAMPLE, 0));
        assertEquals(new java.awt.Point(11, 12), lms.mapSampleXYtoRsample(13, 13));
        assertNull(lms.mapRsampleXYtoSample(100, 100));

        // The clone is taken before the deletions and must not share arrays with lms: copy still
        // holds 52 later.
        LMset copy = lms.cloneLMset();
        // Deleting by Sample coordinates (52,11) removes landmark 1, and the later landmarks move
        // down, so index 1 now holds 13.
        assertTrue(lms.delLandmarkFromLMset(LMset.SAMPLE, 52, 11));
        assertFalse(lms.delLandmarkFromLMset(LMset.SAMPLE, 90, 90));
        assertEquals(2, lms.nbrLandmarks);
        assertEquals(13, lms.xlm[1][LMset.SAMPLE]);
        assertEquals(52, copy.xlm[1][LMset.SAMPLE]);
        assertFalse(lms.delLandmarkFromLMset(10, 10, 13, 42));
        assertTrue(lms.changeLandmarkToLMset(0, 1, 1, 2, 2));
        // Index 9 is past the landmarks, so the change is refused.
        assertFalse(lms.changeLandmarkToLMset(9, 1, 1, 2, 2));
        lms.setRsampleEditEnable(false);
        // With Rsample editing off, only the Sample side changes; landmark 0 keeps its Rsample x
        // of 1.
        assertTrue(lms.changeLandmarkToLMset(0, 7, 7, 3, 3));
        assertEquals(1, lms.xlm[0][LMset.RSAMPLE]);

        // Only the Sample coordinates are copied, so copy's landmark 0 Sample x becomes 3.
        assertTrue(copy.copySampleLMset(lms));
        assertEquals(3, copy.xlm[0][LMset.SAMPLE]);
        assertFalse(new LMset(2).copyLMset(lms));
        assertTrue(new LMset(8).copyLMset(lms));
        // clearLMset(false) sets the Sample coordinates to -1 but keeps the Rsample ones.
        copy.clearLMset(false);
        assertEquals(-1, copy.xlm[0][LMset.SAMPLE]);
        assertEquals(10, copy.xlm[0][LMset.RSAMPLE]);

        // Rsample (1,1) is already landmark 0, so the call updates that landmark instead of adding
        // one: the count stays 2 and Sample x becomes 4.
        assertTrue(lms.addLandmarkToLMset(1, 1, 4, 4));
        assertEquals(2, lms.nbrLandmarks);
        assertEquals(4, lms.xlm[0][LMset.SAMPLE]);
    }

    public void testAppendedRowsAreUsed() {
        LMset lms = new LMset(2);
        lms.appendLandmarkToLMset(10, 10, 12, 11);
        assertTrue(lms.appendLandmarkToLMset(50, 10, 52, 11));
        assertTrue(lms.appendLandmarkToLMset(10, 40, 13, 42));
        // Three appends to LMset(2) all succeed, and no landmark in the listing is marked OUTside.
        assertEquals(-1, lms.getLMSDBbyNamestr("ref", "s1").indexOf("OUTside"));
    }

    public void testNamesAndReports() {
        // Index 27 is named "b"; 52 is out of range and gives "N.A."; the digit "3" gives index 2
        // and "0" gives -1.
        assertEquals("b", LMset.cvLMSIdx2Name(27));
        assertEquals("N.A.", LMset.cvLMSIdx2Name(52));
        assertEquals(27, LMset.cvLMSname2Idx("b"));
        assertEquals(2, LMset.cvLMSname2Idx("3"));
        assertEquals(-1, LMset.cvLMSname2Idx("0"));
        LMset lms = new LMset(1);
        assertTrue(lms.appendLandmarkToLMset(10, 20, 12, 21));
        // LMset(1) reports maxLMS 2 after one append.
        assertEquals(2, lms.maxLMS);
        lms.useLM[0] = false;
        // With useLM[0] false, the listing marks landmark A as OUTside.
        assertEquals("\nLMset [R:ref, S:s1]\n"
            + "LM[A] Rsample[10,20] Sample[12,21] is OUTside CW both Rsample and Sample\n",
            lms.getLMSDBbyNamestr("ref", "s1"));
        assertEquals("LM[A]= (10,20, 12,21)\n", lms.getLMsetStr());
        assertTrue(lms.cvLMsetToPrintStr(52).startsWith("Illegal"));
    }
}
