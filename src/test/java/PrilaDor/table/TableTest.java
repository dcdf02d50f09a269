/*
 * Tests Table, which reads a tab-delimited file into tFields and tData, and its static list of
 * tables keyed by name. setUp writes a fresh 3-column, 2-row temp file, and tearDown clears the
 * shared list, because it is static and its entries would otherwise carry over between tests. The
 * tests cover lookups, edits, row and column subsets, delimited, report, HTML and XML output, and
 * the errFlag set by bad input.
 */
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
        // Header plus two data rows, and the final newline does not add a third row.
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
        // A table registers under its name, which here is the file path.
        assertSame(t, Table.lookupTableByName(file));
        assertTrue(t.rmvTableFromTableList());
        assertNull(Table.lookupTableByName(file));

        // Two tables named "b": registering newB replaces b, so removing the stale b fails and
        // lookup finds newB.
        Table a = new Table(file);
        a.name = "a";
        Table b = new Table(file);
        b.name = "b";
        Table newB = new Table(file);
        newB.name = "b";
        assertTrue(a.addTableToTableList());
        assertTrue(b.addTableToTableList());
        assertTrue(a.rmvTableFromTableList());
        assertNull(Table.lookupTableByName("a"));
        assertTrue(newB.addTableToTableList());
        assertFalse(b.rmvTableFromTableList());
        assertSame(newB, Table.lookupTableByName("b"));
    }

    public void testReadErrors() {
        // Duplicate field names set errFlag, as does a missing file.
        FileIO.writeTextFile(file, "X\tX\n1\t2\n");
        assertTrue(new Table(file).errFlag);
        assertTrue(new Table(file + ".missing").errFlag);
        // With false, the file's header line is dropped and the given names are used, so only
        // "1\t2" stays; the lookup of "b" finds field B, so field names match regardless of case.
        Table t = new Table(file, new String[] {"A", "B"}, false);
        assertFalse(t.errFlag);
        assertEquals(1, t.tRows);
        assertEquals("2", t.getFieldRowDatum(0, "b"));
    }

    public void testHeaderSpacesAndHeaderOnlyFile() {
        // A trailing space in a header name does not stop the lookup from finding it.
        FileIO.writeTextFile(file, "Name \tX\nA\t1\n");
        assertEquals(0, new Table(file).lookupFieldIdx("Name"));
        // A file with only a header and no line break gives zero rows but valid fields.
        FileIO.writeTextFile(file, "A\tB");
        Table t = new Table(file);
        assertFalse(t.errFlag);
        assertEquals(0, t.tRows);
        assertEquals("B", t.tFields[1]);
        assertFalse(new Table(file, new String[] {"X", "Y"}, false).errFlag);
    }

    public void testLastLineWithoutLineBreakIsARow() {
        FileIO.writeTextFile(file, "a\tb\nc\td");
        // With true, every line is data, and the last line counts even without a line break.
        Table t = new Table(file, new String[] {"A", "B"}, true);
        assertEquals(2, t.tRows);
        assertEquals("d", t.getFieldRowDatum(1, "B"));
    }

    public void testQueryAndEdit() {
        Table t = new Table(file);
        assertEquals(1, t.lookupRowByFieldNameValuePairs("Name", "B", "X", "3"));
        // No row matches both pairs, and the result is null, not an empty array.
        assertNull(t.getListOfRowsIdxByFieldNameValuePairs("Name", "B", "X", "1"));
        String[][] rows = t.getListOfRowsDataByFieldNameValuePairs("Name", "A", "X", "1");
        // The returned rows are copies: editing one leaves the table's value "2" unchanged.
        rows[0][2] = "changed";
        assertEquals("2", t.getFieldIdxRowDatum(0, 2));
        // Setting null stores an empty string, and an unknown field is refused.
        assertTrue(t.setFieldRowDatum(0, "Y", null));
        assertEquals("", t.getRowDataByFieldNameValue("Name", "A")[2]);
        assertFalse(t.setFieldRowDatum(0, "Z", "1"));
        assertTrue(t.appendRowToTable(new String[] {"C", "5", "6"}));
        // A row shorter than tCols is rejected.
        assertFalse(t.appendRowToTable(new String[] {"D"}));
        assertTrue(t.addColumnToTable("Z", new String[] {"z0", "z1", "z2"}));
        // Y already exists, so only W is added: 3 columns plus Z plus W make 5.
        assertTrue(t.addColumnsToTable(new String[] {"Y", "W"}));
        assertEquals(5, t.tCols);
        assertTrue(t.replaceColumnData("W", "w"));
        assertFalse(t.replaceColumnData("V", "v"));
        // A repeated index is tolerated: deleting rows 0 and 2 of 3 leaves old row 1 with Z = z1,
        // while index 5 is out of range and fails.
        assertTrue(t.deleteRowsFromTable(new int[] {0, 2, 2}));
        assertFalse(t.deleteRowsFromTable(new int[] {5}));
        assertEquals(1, t.tRows);
        assertEquals("z1", t.getFieldRowDatum(0, "Z"));
        // Removing the only row succeeds, and a second removal at index 0 fails on the now empty
        // table.
        assertTrue(t.removeRowFromTable(0));
        assertFalse(t.removeRowFromTable(0));

        t = new Table(file);
        // Rows whose Name is B; an unknown field yields null.
        SimpleTable sub = t.getTableRowsSubset(t, "B", "Name", "sub");
        assertEquals(1, sub.tRows);
        assertEquals("3", sub.tData[0][1]);
        assertNull(t.getTableRowsSubset(t, "B", "Nope", "sub"));
        // Picks columns Y then Name, renaming Y to Why and prefixing it with "<", so row 1's Y
        // value 4 becomes "<4".
        sub = t.getTableRowsSubset(t, new String[] {"Y", "Name"}, new String[] {"Why", null},
                                   new String[] {"<", null}, null, 2, "cols");
        assertEquals("Why", sub.tFields[0]);
        assertEquals("<4", sub.tData[1][0]);
        // Pads to 3 rows by 4 columns, leaving data in place at the upper left and "" elsewhere;
        // asking for the current 2x3 size returns the same object.
        SimpleTable big = t.insertTblInULHCtable(3, 4, "big");
        assertEquals("", big.tData[2][3]);
        assertEquals("B", big.tData[1][0]);
        assertSame(t, t.insertTblInULHCtable(2, 3, "same"));
        // The copy constructor shares the data array rather than copying it.
        Table copy = new Table(t);
        assertSame(t.tData, copy.tData);
    }

    public void testColumnWithoutData() {
        Table t = new Table(file);
        // A column added without data has null cells: lookups skip them, and delimited output
        // writes them as empty.
        assertTrue(t.addColumnToTable("Z", null));
        assertEquals(-1, t.lookupRowByFieldNameValue("Z", "z"));
        assertNull(t.getListOfRowsIdxByFieldNameValuePairs("Z", "z", "Name", "A"));
        assertNull(t.getListOfRowsDataByFieldNameValuePairs("Name", "A", "X", "1")[0][3]);
        assertEquals(0, t.getTableRowsSubset(t, "z", "Z", "none").tRows);
        assertEquals("Z", t.getTableRowsSubset(t, "z", "Z", "none").tFields[3]);
        assertEquals("Name,X,Y,Z\nA,1,2,\nB,3,4,\n", t.cvtTblToDelimData(","));
        // Even a null row gets a new row when column data is replaced, with "" in that column.
        t.tData[1] = null;
        assertTrue(t.replaceColumnData("Z", (String) null));
        assertEquals("", t.tData[1][3]);
    }

    public void testWrite() throws Exception {
        Table t = new Table(file);
        assertEquals("Name,X,Y\nA,1,2\nB,3,4\n", t.cvtTblToDelimData(","));
        // The report puts the title on its own line before the tab-delimited table.
        assertEquals("T\nName\tX\tY\nA\t1\t2\nB\t3\t4\n", t.makeTabDelimReport("T"));
        // The fourth array adds a suffix for each column, so X's 3 prints as "3%".
        String html = t.cvtTblToHTML("Tbl", 2, null, new String[] {null, "%", null}, null);
        assertTrue(html.indexOf("<TH><FONT SIZE=2>Name</FONT></TH>") > 0);
        assertTrue(html.indexOf("<TD><FONT SIZE=2>3%</FONT></TD>") > 0);
        File out = File.createTempFile("table", ".out");
        out.deleteOnExit();
        assertTrue(t.writeTableDelim(out.getPath(), "\t"));
        Table back = new Table(out.getPath());
        assertEquals(2, back.tRows);
        assertEquals("4", back.getFieldRowDatum(1, "Y"));
        // The last file passed to writeTableXML supplies the XML declaration, which is written
        // right before the root Gel element.
        FileIO.writeTextFile(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        assertTrue(t.writeTableXML(out.getPath(), "Gel", null, "db", "Spot", file));
        String xml = FileIO.readTextFile(out.getPath());
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Gel>\n <DatabaseName> db"));
        assertTrue(xml.indexOf("<Spot>\n <Name> B </Name>\n <X> 3 </X>") > 0);
        assertNull(new Table(0, 3, "empty").cvtTblToDelimData(","));
    }
}
