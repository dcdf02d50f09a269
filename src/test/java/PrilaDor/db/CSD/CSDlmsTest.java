/*
 * Tests CSDlms against a landmark table of two ref-s1 rows and one ref-s2 row: building, adding,
 * looking up and removing LMsets, building them from the accession table, and refusing bad input.
 */
package PrilaDor.db.CSD;

import java.io.File;

import PrilaDor.db.LMset;
import PrilaDor.io.FileIO;
import PrilaDor.table.Table;
import junit.framework.TestCase;

public class CSDlmsTest extends TestCase {

    private CSDlms lms;

    protected void setUp() throws Exception {
        File f = File.createTempFile("landmarks", ".txt");
        f.deleteOnExit();
        FileIO.writeTextFile(f.getPath(), "Rsample\tSample\trLMx\trLMy\tsLMx\tsLMy\n"
            + "ref\ts1\t10\t20\t12\t21\n"
            + "ref\ts1\t40\t20\t43\t22\n"
            + "ref\ts2\t50\t60\t55\t66\n");
        lms = new CSDlms();
        assertNotNull(lms.setLandmarkDB(null, f.getPath(), 0));
    }

    /**
     * CSDacc.acc is static and shared, so it is reset for the next test.
     */
    protected void tearDown() throws Exception {
        CSDacc.acc = null;
        super.tearDown();
    }

    public void testAddAndLookupLMsets() {
        // s9 has no rows, so only ref-s1 is built.
        assertEquals(1, lms.updateLMsetsFromDbLM("ref", new String[] {"s1", "s9"}));
        LMset s2 = lms.dbLM.getLmsSetEntryFromDBtable("ref", "s2");
        assertTrue(lms.addLMS(s2));
        assertEquals(2, lms.nLMsetsList);
        assertEquals(1, lms.lookupIdxByLMS("ref-s2"));
        // Set 0, landmark 0: the sample x is 12 and reference x 10; landmark 1 has reference y 20.
        assertEquals(12, lms.getSample_xLM(0, 0));
        assertEquals(10, lms.getRsample_xLM(0, 0));
        assertEquals(20, lms.getRsample_yLM(0, 1));
        // Removal takes a sample name or a full Rsample-Sample name, and later sets move down one
        // index.
        assertTrue(lms.rmvLMS("s1"));
        assertEquals(0, lms.lookupIdxByLMS(s2));
        assertFalse(lms.rmvLMS("s1"));
        assertTrue(lms.rmvLMS("ref-s2"));
        assertEquals(0, lms.nLMsetsList);
        assertTrue(lms.addLMS(s2));
        assertEquals(0, lms.lookupIdxByLMS("ref-s2"));
    }

    public void testLMsetsForTheAccessionPairs() {
        CSDacc.acc = new Table("acc", "acc", new String[] {"Rsample", "Sample"}, 0, 2);
        CSDacc.acc.appendRowToTable(new String[] {"ref", "s2"});
        CSDacc.acc.appendRowToTable(new String[] {"ref", "s3"});
        // Of the two accession pairs only ref-s2 has table rows.
        assertTrue(lms.createLMsetListFromDbLMtable(lms.dbLM));
        assertEquals(1, lms.nLMsetsList);
        assertEquals("ref-s2", lms.getLMSlistsNames()[0]);
        assertEquals(55, lms.getSample_xLM(0, 0));
    }

    public void testHarmlessMistakes() {
        assertEquals(0, lms.updateLMsetsFromDbLM("ref", null));
        // CSDacc.acc is null here, so no list can be built from the accession table.
        assertFalse(lms.createLMsetListFromDbLMtable(lms.dbLM));
        assertFalse(lms.addLMS(new LMset(), null));
        assertEquals(-1, lms.lookupIdxByLMS("ref-s1"));
        assertNull(new CSDlms().setLandmarkDB(null, "/no/such/landmarks.txt", 0));
    }
}
