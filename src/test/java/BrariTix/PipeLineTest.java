/*
 * Tests a two-step PipeLine loaded from XML, where Next names Start as its previous pipe, so
 * running Next first runs Start if Start has not yet succeeded. It also checks the batch menu
 * built from the pipeline, and that PipeLineFactoryTest.main opens the JUnit Swing runner.
 */
package BrariTix;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import junit.framework.TestCase;

public class PipeLineTest extends TestCase {

    /** A pipe that counts its runs and answers the result it is given. */
    public static class Start extends PipeAbstract {
        int runs;
        /**
         * Positive by default, so Start succeeds unless a test lowers it.
         */
        int result = 1;

        public int doOperation() {
            runs++;
            // Stored in status too, so getStatus reports the last run's result.
            status = result;
            return result;
        }
    }

    /** The pipe after Start. */
    public static class Next extends Start {
    }

    /**
     * Nested classes are named by their binary names with '$'; JUnit 3 makes a new test instance
     * per test method, so each test gets its own pipes.
     */
    private PipeLine pipeLine = PipeLineFactory.loadPipeLine("<pipeline>"
        + "<pipe><label>Start</label><class>BrariTix.PipeLineTest$Start</class><prevPipe/></pipe>"
        + "<pipe><label>Next</label><class>BrariTix.PipeLineTest$Next</class>"
        + "<prevPipe>BrariTix.PipeLineTest$Start</prevPipe></pipe></pipeline>");
    private Start start = (Start) pipeLine.getPipe("BrariTix.PipeLineTest$Start");
    private Next next = (Next) pipeLine.getPipe("BrariTix.PipeLineTest$Next");

    /**
     * The second run of Next does not rerun Start, whose status is already 1, so Start runs once
     * and Next twice; an unknown class name gives -1.
     */
    public void testRunAlongPreviousPipes() {
        next.result = 5;
        assertEquals(5, pipeLine.doOperation("BrariTix.PipeLineTest$Next"));
        assertEquals(5, pipeLine.doOperation("BrariTix.PipeLineTest$Next"));
        assertEquals(1, start.runs);
        assertEquals(2, next.runs);
        assertEquals(-1, pipeLine.doOperation("BrariTix.NoSuchPipe"));
        try {
            pipeLine.setPipe(new Start());
            fail("a second pipe of the same class was registered");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * With Start answering 0, Next is refused with -1 without running, while running Start itself
     * returns its own 0.
     */
    public void testUnmetDependency() {
        start.result = 0;
        assertEquals(-1, pipeLine.doOperation(next));
        assertEquals(0, next.runs);
        assertEquals(0, pipeLine.doOperation(start));
    }

    /**
     * Item 1 is Next; firing it runs Start then Next once each, and a null pipeline throws and
     * leaves the previous menu in place.
     */
    public void testMenuRunsTheChosenPipe() {
        PipeLineMenuBuilder.setMenu(pipeLine);
        Menu menu = PipeLineMenuBuilder.getMenu();
        assertEquals("Pipeline Batch", menu.getLabel());
        assertEquals(2, menu.getItemCount());
        MenuItem item = menu.getItem(1);
        assertEquals("Next", item.getLabel());
        ActionListener[] listeners = item.getActionListeners();
        listeners[0].actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "Next"));
        assertEquals(1, start.runs);
        assertEquals(1, next.runs);
        try {
            PipeLineMenuBuilder.setMenu(null);
            fail("a null pipeline was accepted");
        } catch (NullPointerException e) {
        }
        assertSame(menu, PipeLineMenuBuilder.getMenu());
    }

    public void testMainOpensTheSwingRunner() {
        PipeLineFactoryTest.main(new String[0]);
        JFrame runner = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isShowing() && "JUnit".equals(frames[i].getTitle())) {
                runner = (JFrame) frames[i];
            }
        }
        assertNotNull(runner);
        JComboBox suite = (JComboBox) findComboBox(runner.getContentPane());
        assertEquals("BrariTix.PipeLineFactoryTest", suite.getSelectedItem());
        runner.dispose();
    }

    private static java.awt.Component findComboBox(java.awt.Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (c.getComponent(i) instanceof JComboBox) {
                return c.getComponent(i);
            }
        }
        return null;
    }
}
