/*
 * Tests PopupOptions, a dialog built from triples of name, prompt spec and help text, with one
 * flag and one default value per row. Checkbox rows report "-name:value" or "-noname:value", the
 * choice row reports the picked item plus its suffix, and slider values are kept in hundredths.
 * Done keeps the edits, Reset restores the defaults, and Cancel or closing the window sets
 * cancelFlag.
 */
package PrilaDor.gui;

import java.awt.Choice;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import junit.framework.TestCase;

public class PopupOptionsTest extends TestCase {

    /**
     * The last row, "-quiet", starts ticked through its flag and has a null default.
     */
    private PopupOptions options = new PopupOptions(
        new String[] {
            "-verbose", "", "print more",
            "Speed", "{slow|fast}1", "how fast",
            "Gain", "@1Gain[0,200,.01,2]", "gain",
            "Sample", "#Sample file", "the sample",
            "Out", "$Output folder", "where to write",
            "-quiet", "", "print less"},
        new boolean[] {false, false, false, false, false, true},
        new String[] {"3", "slow,3", "1.5", "a.txt", "/tmp", null},
        "/tmp", "Options");

    protected void tearDown() throws Exception {
        options.dispose();
        super.tearDown();
    }

    private Choice speed() {
        return (Choice) Widgets.all(options, Choice.class).get(0);
    }

    private Scrollbar gain() {
        return (Scrollbar) Widgets.all(options, Scrollbar.class).get(0);
    }

    /** Chooses "fast" and moves the gain slider to 125, as the user does. */
    private void chooseFastAndGain125() {
        speed().select("fast");
        // In AWT, Choice.select and Scrollbar.setValue do not fire listeners, so the test delivers
        // the events itself.
        options.itemStateChanged(new ItemEvent(speed(), ItemEvent.ITEM_STATE_CHANGED, "fast",
                                               ItemEvent.SELECTED));
        gain().setValue(125);
        options.adjustmentValueChanged(new AdjustmentEvent(gain(),
            AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 125));
    }

    public void testEditThenDone() {
        Widgets.tick(options, "-verbose", true);
        // The gain default "1.5" appears on the slider as 150.
        assertEquals(150, gain().getValue());
        chooseFastAndGain125();
        Widgets.tick(options, "-quiet", false);
        ((TextField) Widgets.all(options, TextField.class).get(3)).setText("b.txt");
        Widgets.press(options, "Done");

        assertTrue(options.setNewDefaultFlag);
        assertFalse(options.isVisible());
        String[] results = options.getResults();
        // "-verbose" was ticked with default "3"; unticking the preset "-quiet" gives "-noquiet".
        assertEquals("-verbose:3", results[0]);
        assertEquals("fast,3", results[1]);
        // Slider 125 reads back as "1.25", and "fast" replaces the first part of "slow,3".
        assertEquals("1.25", results[2]);
        assertEquals("b.txt", results[3]);
        assertEquals("/tmp", results[4]);
        assertEquals("-noquiet", results[5]);
    }

    public void testResetAndCancel() {
        List fields = Widgets.all(options, TextField.class);
        ((TextField) fields.get(0)).setText("9");
        Widgets.tick(options, "-verbose", true);
        chooseFastAndGain125();
        // Reset restores every control: text, checkbox, choice and slider.
        Widgets.press(options, "Reset defaults");
        assertEquals("3", ((TextField) fields.get(0)).getText());
        assertFalse(Widgets.checkbox(options, "-verbose").getState());
        assertEquals("slow,3", ((TextField) fields.get(1)).getText());
        assertEquals("slow", speed().getSelectedItem());
        assertEquals("1.5", ((TextField) fields.get(2)).getText());
        assertEquals(150, gain().getValue());
        Widgets.press(options, "Done");
        // After the reset, "-verbose" is unticked, so Done reports "-noverbose:3".
        assertEquals("-noverbose:3", options.getResults()[0]);
        // The changed text is dropped by Cancel; results keep "a.txt" from the last Done.
        options.setChangeTextData("Sample", "c.txt");
        Widgets.press(options, "Cancel");
        assertTrue(options.cancelFlag);
        assertEquals("a.txt", options.getResults()[3]);
        // clearFlags resets cancelFlag, so the next assertion shows that closing the window sets
        // it again.
        options.clearFlags();
        options.windowClosing(new WindowEvent(options, WindowEvent.WINDOW_CLOSING));
        assertTrue(options.cancelFlag);
    }

    public void testTwoChoiceGroupsAndAPromptlessRow() {
        // The first row has a null name; the spec with two brace groups builds two Choice menus,
        // and the combined text is kept in the second text field.
        PopupOptions two = new PopupOptions(
            new String[] {null, "", "no prompt", "Mode", "{a|b}1{c|d}2", "two menus"},
            new boolean[] {false, false}, new String[] {"x", "b,d"}, "/tmp", "Options");
        try {
            List menus = Widgets.all(two, Choice.class);
            assertEquals(2, menus.size());
            two.setChangeTextData("Mode", "a,c");
            assertEquals("a,c", ((TextField) Widgets.all(two, TextField.class).get(1)).getText());
        } finally {
            two.dispose();
        }
    }
}
