/*
 * Tests DbLM reading a tab-delimited landmark table, and grouping its rows by the Rsample/Sample
 * name pair into an LMset. An unreadable path must leave the table fields null.
 */
package PrilaDor.db;

import java.io.File;

import PrilaDor.io.FileIO;
import junit.framework.TestCase;

public class DbLMTest extends TestCase {

    public void testReadLandmarkTable() throws Exception {
        File f = File.createTempFile("landmarks", ".txt");
        f.deleteOnExit();
        // Rows 1 and 3 share the pair ref/s1, so that pair collects two landmarks in file order.
        FileIO.writeTextFile(f.getPath(), "Rsample\tSample\trLMx\trLMy\tsLMx\tsLMy\n"
            + "ref\ts1\t10\t20\t12\t21\n"
            + "ref\ts2\t50\t60\t55\t66\n"
            + "ref\ts1\t40\t20\t43\t22\n");

        DbLM db = new DbLM(LMset.PARAM_MAXLANDMARKS);
        assertTrue(db.readLandmarkDatabase(f.getPath(), 0, false));
        assertEquals(3, db.tlm.tRows);

        LMset lms = db.getLmsSetEntryFromDBtable("ref", "s1", true);
        assertEquals("s1", lms.sampleName);
        assertEquals(2, lms.nbrLandmarks);
        // Landmark 1 is the third file row: Rsample x 40 and Sample y 22.
        assertEquals(40, lms.xlm[1][LMset.RSAMPLE]);
        assertEquals(22, lms.ylm[1][LMset.SAMPLE]);
        assertEquals(15f, lms.minEffectiveRadius[0], 0f);
        // No row names s9, so the lookup returns null.
        assertNull(db.getLmsSetEntryFromDBtable("ref", "s9"));
    }

    public void testUnreadableFileKeepsTable() {
        DbLM db = new DbLM(4);
        // On a missing file the read returns false and sets neither tlm nor lmsFile.
        assertFalse(db.readLandmarkDatabase("/no/such/landmarks.txt", 0, false));
        assertNull(db.tlm);
        assertNull(db.lmsFile);
    }
}
