/*
 * JUnit 3 tests of PipeLineFactory.loadPipeLine. The first test loads a six-step chain and checks
 * order, class names, previous-pipe links and one label. The second covers skipping a class that
 * can't be created, trimming of text, blank-to-null handling and XML that can't be parsed. main
 * runs the tests in JUnit's Swing runner.
 */
package BrariTix;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class PipeLineFactoryTest extends TestCase {
    
    public static void main(String[] args) {
        // Opens JUnit's Swing test runner window on this class.
        TestRunner.run(PipeLineFactoryTest.class);
    }

    /**
     * Constructor for Test.
     * @param name
     */
    public PipeLineFactoryTest(String name) {
        super(name);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * The six pipes are registered in XML order with their labels and previous pipes.
     */
    public void testLoadPipeLine() {
        // The factory reads only class, label and prevPipe; the name and nextPipe elements and the
        // XML comments are ignored. The first pipe's empty prevPipe becomes null.
        PipeLine thePipeLine = PipeLineFactory.loadPipeLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        		"<pipeline>" +
        		"<!-- leave prevPipe blank for start node -->" +
        		"<!-- leave nextPipe blank for end node -->" +
        		"<pipe>" +
        		"  <name>Accession</name>" +
        		"  <label>Accession samples</label>" +
        		"  <class>BrariTix.PipeAccession</class>" +
        		"  <prevPipe></prevPipe>" +
        		"  <nextPipe>BrariTix.PipeSegment</nextPipe>" +
        		"</pipe>" +
        		"<pipe>" +
        		"  <name>Segment</name>" +
        		"  <label>Segment spots in samples</label>" +
        		"  <class>BrariTix.PipeSegment</class>" +
        		"  <prevPipe>BrariTix.PipeAccession</prevPipe>" +
        		"  <nextPipe>BrariTix.PipeLandmark</nextPipe>" +
        		"</pipe>" +
        		"<pipe>" +
        		"  <name>Landmark</name>" +
        		"  <label>Define/Edit landmarks between samples</label>" +
        		"  <class>BrariTix.PipeLandmark</class>" +
        		"  <prevPipe>BrariTix.PipeSegment</prevPipe>" +
        		"  <nextPipe>BrariTix.PipePairSpots</nextPipe>" +
        		"</pipe>" +
        		"<pipe>" +
        		"  <name>Pairspots</name>" +
        		"  <label>Pair spots between samples</label>" +
        		"  <class>BrariTix.PipePairSpots</class>" +
        		"  <prevPipe>BrariTix.PipeLandmark</prevPipe>" +
        		"  <nextPipe>BrariTix.PipeBuildCSD</nextPipe>" +
        		"</pipe>" +
        		"<pipe>" +
        		"  <name>BuildCSD</name>" +
        		"  <label>Build Composite Sample Database (CSD)</label>" +
        		"  <class>BrariTix.PipeBuildCSD</class>" +
        		"  <prevPipe>BrariTix.PipePairSpots</prevPipe>" +
        		"  <nextPipe>BrariTix.PipeCSDMining</nextPipe>" +
        		"</pipe>" +
        		"<pipe>" +
        		"  <name>PipeCSDMining</name>" +
        		"  <label>Analyze Composite Sample Database (CSD)</label>" +
        		"  <class>BrariTix.PipeCSDMining</class>" +
        		"  <prevPipe>BrariTix.PipeBuildCSD</prevPipe>" +
        		"  <nextPipe></nextPipe>" +
        		"</pipe>" +
                " <!--" +
                "BrariTix.PipeAccession" +
                "BrariTix.PipeSegment" +
                "BrariTix.PipeLandmark" +
                "BrariTix.PipePairSpots" +
                "BrariTix.PipeBuildCSD" +
                "BrariTix.PipeCSDMining" +
                "-->" +
                " </pipeline>");
        // Expected order; the pipeline iterates in registration order, which follows the XML
        // order.
        String[] theNames = {"PipeAccession", "PipeSegment", "PipeLandmark",
                             "PipePairSpots", "PipeBuildCSD", "PipeCSDMining"};
        java.util.Iterator theIterator = thePipeLine.getIterator();
        // Starts at null because the first pipe has a blank prevPipe. Each later pipe must name
        // the full class of the one before, e.g. PipeSegment expects "BrariTix.PipeAccession".
        String thePrev = null;
        for (int i = 0; i < theNames.length; i++) {
            Pipe thePipe = (Pipe) theIterator.next();
            assertEquals("BrariTix." + theNames[i], thePipe.getClass().getName());
            assertEquals(thePrev, thePipe.getPreviousPipe());
            thePrev = "BrariTix." + theNames[i];
        }
        // Exactly six pipes, with nothing registered beyond them.
        assertFalse(theIterator.hasNext());
        // getPipe is keyed by the fully qualified class name.
        assertEquals("Define/Edit landmarks between samples",
                     thePipeLine.getPipe("BrariTix.PipeLandmark").getLabel());
    }

    /**
     * A pipe of an unknown class is skipped; XML that can't be parsed gives no pipes.
     */
    public void testLoadPipeLineErrors() {
        // The first pipe's class can't be loaded, so it is reported and skipped. The second has
        // padded label and class text and a whitespace-only prevPipe.
        PipeLine thePipeLine = PipeLineFactory.loadPipeLine("<pipeline>"
            + "<pipe><class>BrariTix.NoSuchPipe</class></pipe>"
            + "<pipe><label> Segment </label><class> BrariTix.PipeSegment </class>"
            + "<prevPipe> </prevPipe></pipe></pipeline>");
        java.util.Iterator theIterator = thePipeLine.getIterator();
        Pipe thePipe = (Pipe) theIterator.next();
        // " Segment " is trimmed to "Segment". The class name is trimmed the same way before
        // Class.forName, which is why this pipe loads at all.
        assertEquals("Segment", thePipe.getLabel());
        // A whitespace-only prevPipe trims to empty and becomes null, marking a start node.
        assertNull(thePipe.getPreviousPipe());
        assertFalse(theIterator.hasNext());
        // Unclosed elements make parsing fail, which gives an empty pipeline instead of an
        // exception.
        assertFalse(PipeLineFactory.loadPipeLine("<pipeline><pipe>").getIterator().hasNext());
    }

}
