package PrilaDor.table;

import java.io.File;

import PrilaDor.io.FileIO;
import junit.framework.TestCase;

public class TableTest extends TestCase {

    private String file;

    protected void setUp() throws Exception {
        File f = File.createTempFile("table", ".txt");
        f.deleteOnExit();
        file = f.getPath();
        FileIO.writeTextFile(file, "Name\tX\tY\nA\t1\t2\nB\t3\t4\n");
    }

    protected void tearDown() throws Exception {
        Table.clearTableList();
        super.tearDown();
    }

    public void testReadAndRegister() {
        Table t = new Table(file);
        assertFalse(t.errFlag);
        assertEquals(2, t.tRows);
        assertEquals(3, t.tCols);
        assertEquals(-1, t.lookupRowByFieldNameValue("Name", "C"));
        assertEquals("4", t.getFieldRowDatum(1, "Y"));
        assertTrue(t.addTableToTableList());
        assertSame(t, Table.lookupTableByName(file));
        assertTrue(t.rmvTableFromTableList());
        assertNull(Table.lookupTableByName(file));
    }
}
