/*
 * Tests PopupNameListSelectorDialog through the Widgets helper, which ticks checkboxes and presses
 * buttons by firing the same listener calls a click would. When the last constructor flag is true,
 * ticking one name clears the others and unticking the only ticked name keeps it ticked. Each test
 * builds its own dialog, and tearDown disposes it.
 */
package PrilaDor.gui;

import java.awt.event.WindowEvent;

import junit.framework.TestCase;

public class PopupNameListSelectorDialogTest extends TestCase {

    private PopupNameListSelectorDialog dialog;

    protected void tearDown() throws Exception {
        dialog.dispose();
        super.tearDown();
    }

    public void testTickSeveralNames() {
        dialog = new PopupNameListSelectorDialog(null, "Pick", "names",
            new String[] {"c", "a", "b"}, new String[] {"b"}, false, false, false);
        Widgets.tick(dialog, "c", true);
        Widgets.tick(dialog, "a", true);
        Widgets.tick(dialog, "b", false);
        // Nothing is selected until Done is pressed.
        assertNull(dialog.getSelectedList());
        Widgets.press(dialog, "Done");
        String[] picked = dialog.getSelectedList();
        // "b" was unticked, so only "a" and "c" remain, returned in sorted order even though "c"
        // was ticked first.
        assertEquals(2, picked.length);
        assertEquals("a", picked[0]);
        assertEquals("c", picked[1]);
        assertFalse(dialog.isVisible());
        // Disabling the dialog also disables its checkboxes.
        dialog.setEnabled(false);
        assertFalse(Widgets.checkbox(dialog, "a").isEnabled());
        dialog.setEnabled(true);
        assertTrue(Widgets.checkbox(dialog, "a").isEnabled());
    }

    public void testAtMostOneAndCancel() {
        dialog = new PopupNameListSelectorDialog(null, "Pick", "names",
            new String[] {"x", "y", "z"}, new String[] {"y"}, false, false, true);
        Widgets.tick(dialog, "z", true);
        // Ticking "z" clears the preset "y".
        assertFalse(Widgets.checkbox(dialog, "y").getState());
        Widgets.tick(dialog, "z", false);
        assertTrue(Widgets.checkbox(dialog, "z").getState());
        // Closing the window keeps the selection, but Cancel afterwards clears it.
        dialog.windowClosing(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertEquals("z", dialog.getSelectedList()[0]);
        Widgets.press(dialog, "Cancel");
        assertNull(dialog.getSelectedList());
    }

    public void testNoNames() {
        dialog = new PopupNameListSelectorDialog(null, "Pick", "names",
            null, null, false, false, false);
        // With null name lists, quitting leaves no selection.
        dialog.quit(true);
        assertNull(dialog.getSelectedList());
    }
}
