/*
 * Tests PopupTableEditDialog, which shows one row of a Table as labelled text fields and moves
 * between rows. Next row, Prev row, Save row and Done write the fields back into tData; Cancel
 * does not. Reset restores the last saved values, and Describe fields shows the help text. setUp
 * adds two rows and help text to a table shared across each test; a row index past the end, or a
 * row holding a null cell, gives no results.
 */
package PrilaDor.gui;

import java.awt.TextArea;
import java.awt.TextField;

import PrilaDor.table.Table;
import junit.framework.TestCase;

public class PopupTableEditDialogTest extends TestCase {

    private Table table = new Table("acc", "acc", new String[] {"Name", "X"}, 0, 2);
    private PopupTableEditDialog dialog;

    protected void setUp() throws Exception {
        table.appendRowToTable(new String[] {"A", "1"});
        table.appendRowToTable(new String[] {"B", "2"});
        table.setHelpData(new String[] {"Name: sample name\n", "X: position\n"});
    }

    protected void tearDown() throws Exception {
        if (dialog != null) {
            dialog.dispose();
        }
        super.tearDown();
    }

    private TextField field(int i) {
        return (TextField) Widgets.all(dialog, TextField.class).get(i);
    }

    public void testEditRows() {
        dialog = new PopupTableEditDialog(null, "Edit", table, "acc", "row", 0, false, false);
        field(1).setText("9");
        // Next row saves row 0 first, so tData[0][1] becomes "9", and then the fields show row 1.
        Widgets.press(dialog, "Next row");
        assertEquals("9", table.tData[0][1]);
        assertEquals("B", field(0).getText());
        // Each field sits in a panel whose first component is its column label.
        assertEquals("Name", ((java.awt.Label) field(0).getParent().getComponent(0)).getText());
        assertSame(field(0), field(0).getParent().getComponent(1));
        Widgets.press(dialog, "Next row");
        // At the last row, Next row stays on row 1.
        assertEquals(1, dialog.rowToEdit);
        Widgets.press(dialog, "Prev row");
        assertEquals("9", field(1).getText());
        field(1).setText("7");
        Widgets.press(dialog, "Reset defaults");
        // Reset restores the saved "9", not the original "2".
        assertEquals("9", field(1).getText());
        field(0).setText("C");
        Widgets.press(dialog, "Save row");
        assertEquals("C", table.tData[0][0]);
        Widgets.press(dialog, "Describe fields");
        TextArea msg = (TextArea) Widgets.all(dialog, TextArea.class).get(0);
        // Describe fields appends the help strings in column order.
        assertTrue(msg.getText().endsWith("Name: sample name\nX: position\n"));
        field(1).setText("5");
        Widgets.press(dialog, "Done");
        assertTrue(dialog.doneFlag);
        // Done saves the current edits before closing.
        assertEquals("5", table.tData[0][1]);
    }

    public void testCancelAndBadRow() {
        dialog = new PopupTableEditDialog(null, "Edit", table, "acc", "row", 1, false, false);
        field(1).setText("8");
        Widgets.press(dialog, "Cancel");
        assertTrue(dialog.doneFlag);
        // Cancel ends the dialog but does not write the "8".
        assertEquals("2", table.tData[1][1]);
        dialog.dispose();
        dialog = new PopupTableEditDialog(null, "Edit", table, "acc", "row", 2, false, false);
        // Row 2 is past the two rows, so there is no data and the results are null.
        assertEquals(0, dialog.nData);
        assertNull(dialog.getNewValueDataResults());
        dialog.dispose();
        // A null cell in the row also gives null results.
        table.tData[1][1] = null;
        dialog = new PopupTableEditDialog(null, "Edit", table, "acc", "row", 1, false, false);
        assertNull(dialog.getNewValueDataResults());
    }
}
